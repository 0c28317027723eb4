/*
 * Describes one feature of a courier plan with name, description and image strings, each starting
 * empty. It is Serializable, so it can travel inside a serialized Res_Courier_Plans.
 */
package landatra.quicktruck.pojo.courier;

import java.io.Serializable;

public class Pojo_Courier_Plan_Features implements Serializable {
    private String name = "";
    private String description = "";
    private String image = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
