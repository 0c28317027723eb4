/*
 * Keeps a contact's name and phone as strings that start empty, plus a selectedStatus flag that
 * starts false until setSelectedStatus changes it.
 */
package landatra.quicktruck.pojo;

public class PojoContact {
    private String name = "";
    private String phone = "";
    private boolean selectedStatus;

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

    public boolean isSelectedStatus() {
        return selectedStatus;
    }

    public void setSelectedStatus(boolean selectedStatus) {
        this.selectedStatus = selectedStatus;
    }
}
