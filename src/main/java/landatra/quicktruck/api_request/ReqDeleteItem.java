/*
 * Bundles user_id, ride_id and item_id as strings in one mutable request object; each defaults to
 * "" and each setter stores its argument unchanged, null included.
 */
package landatra.quicktruck.api_request;

public class ReqDeleteItem {
    private String user_id = "";
    private String ride_id = "";
    private String item_id = "";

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

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }
}
