/*
 * Gathers seven strings in one request object: user_id, ride_id, ride_location, ride_hrs, ride_km,
 * truck_type and status, each readable and writable through its own getter and setter.
 */
package landatra.quicktruck.api_request;

public class ReqSaveRideLocation {
    private String user_id = "";
    private String ride_id = "";
    /**
     * ride_location is a single string, so whatever structure it carries is built and split by
     * callers, not here.
     */
    private String ride_location = "";
    /**
     * ride_hrs and ride_km are text rather than numbers; "2.5" is stored and returned as "2.5",
     * and a non-numeric value is accepted just as readily.
     */
    private String ride_hrs = "";
    private String ride_km = "";
    private String truck_type = "";
    private String status = "";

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

    public String getRide_location() {
        return ride_location;
    }

    public void setRide_location(String ride_location) {
        this.ride_location = ride_location;
    }

    public String getRide_hrs() {
        return ride_hrs;
    }

    public void setRide_hrs(String ride_hrs) {
        this.ride_hrs = ride_hrs;
    }

    public String getRide_km() {
        return ride_km;
    }

    public void setRide_km(String ride_km) {
        this.ride_km = ride_km;
    }

    public String getTruck_type() {
        return truck_type;
    }

    public void setTruck_type(String truck_type) {
        this.truck_type = truck_type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
