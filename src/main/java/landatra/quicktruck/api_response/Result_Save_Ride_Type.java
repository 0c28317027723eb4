/*
 * Holds three strings, status, message and ride_id, each "" by default, so a ride_id that was
 * never set reads as empty rather than null.
 */
package landatra.quicktruck.api_response;

public class Result_Save_Ride_Type {
    private String status = "";
    private String message = "";
    private String ride_id = "";

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRide_id() {
        return ride_id;
    }

    public void setRide_id(String ride_id) {
        this.ride_id = ride_id;
    }
}
