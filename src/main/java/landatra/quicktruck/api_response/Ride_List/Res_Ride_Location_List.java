/*
 * Describes one stop of a ride with strings that start empty: its id, coordinates and name, a
 * second coordinate string with a time, and a status.
 */
package landatra.quicktruck.api_response.Ride_List;

import java.io.Serializable;

public class Res_Ride_Location_List implements Serializable {
    private String location_id = "";
    /**
     * The coordinates are one string, not separate numbers, so a reader must split and parse them
     * itself.
     */
    private String latlong = "";
    private String location_name = "";
    /**
     * Kept apart from latlong, so the two coordinate values can differ for the same stop.
     */
    private String reach_latlng = "";
    private String reach_at = "";
    private String status = "";

    public String getLocation_id() {
        return location_id;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    public String getLatlong() {
        return latlong;
    }

    public void setLatlong(String latlong) {
        this.latlong = latlong;
    }

    public String getLocation_name() {
        return location_name;
    }

    public void setLocation_name(String location_name) {
        this.location_name = location_name;
    }

    public String getReach_latlng() {
        return reach_latlng;
    }

    public void setReach_latlng(String reach_latlng) {
        this.reach_latlng = reach_latlng;
    }

    public String getReach_at() {
        return reach_at;
    }

    public void setReach_at(String reach_at) {
        this.reach_at = reach_at;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
