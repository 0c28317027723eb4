/*
 * Pairs a location's display name with its latlong string; the setters store each value unchanged,
 * the getters return it as is, and both start as null.
 */
package landatra.quicktruck.api_request;

public class ReqSaveLocations {
    private String latlong;
    private String location_name;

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
}
