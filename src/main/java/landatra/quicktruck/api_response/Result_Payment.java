/*
 * Holds three strings: status, ride_status and message. The fields are public and also have
 * accessors. Each starts as "", so reads return null only after something stores null.
 */
package landatra.quicktruck.api_response;

public class Result_Payment {
    public String status="";
    public String ride_status="";
    public String message="";

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRide_status() {
        return ride_status;
    }

    public void setRide_status(String ride_status) {
        this.ride_status = ride_status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
