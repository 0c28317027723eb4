/*
 * Names a truck type and carries its off_image string, both starting empty; a ride keeps a list of
 * these in truck_type_info.
 */
package landatra.quicktruck.api_response.Ride_List;

import java.io.Serializable;

public class Res_Ride_Truck_Type_Info implements Serializable {
    private String name = "";
    private String off_image = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOff_image() {
        return off_image;
    }

    public void setOff_image(String off_image) {
        this.off_image = off_image;
    }
}
