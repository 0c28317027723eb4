/*
 * Groups four string values, user_id, ride_id, type and image_id, into one mutable request object
 * with a getter and a setter for each field.
 */
package landatra.quicktruck.api_request;

public class ReqDeleteDocumentImage {
    /**
     * Each field starts as "", so a value that is never set reads as an empty string, not null.
     */
    private String user_id = "";
    private String ride_id = "";
    private String type = "";
    private String image_id = "";

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getRide_id() {
        return ride_id;
    }

    public void setRide_id(String ride_id) {
        this.ride_id = ride_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }
}
