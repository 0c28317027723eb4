/*
 * Carries one driver's details for a ride as plain strings. Each starts as "", so getters return
 * empty text rather than null until a setter runs.
 */
package landatra.quicktruck.api_response.Ride_List;

import java.io.Serializable;

public class Res_Ride_Driver_Info implements Serializable {
    private String id = "";
    private String driver_name = "";
    private String phone = "";
    private String ccp = "";
    private String image = "";
    private String ratting = "";
    private String email = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The accessor is named getDriverName while the field is driver_name; renaming one does not
     * rename the other.
     */
    public String getDriverName() {
        return driver_name;
    }

    public void setDriverName(String driver_name) {
        this.driver_name = driver_name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCcp() {
        return ccp;
    }

    public void setCcp(String ccp) {
        this.ccp = ccp;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * getRating and setRating read and write the field spelled ratting.
     */
    public String getRating() {
        return ratting;
    }

    public void setRating(String ratting) {
        this.ratting = ratting;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
