/*
 * Holds a name and a weight as two strings, both null until set, with a getter and setter for
 * each.
 */
package landatra.quicktruck.pojo.courier;

public class Pojo_Weight {

    String Name;

    String Weight;

    public String getWeight() {
        return Weight;
    }

    public void setWeight(String weight) {
        Weight = weight;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
