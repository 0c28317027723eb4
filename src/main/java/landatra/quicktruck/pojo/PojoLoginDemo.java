/*
 * Holds a name and a phone as two strings that start empty, with plain accessors and no other
 * behaviour.
 */
package landatra.quicktruck.pojo;

public class PojoLoginDemo {
    private String name = "";
    private String phone = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
