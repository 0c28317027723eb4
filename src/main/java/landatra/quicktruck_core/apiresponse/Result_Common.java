/*
 * Carries a status and a message for an API reply; both start as "" rather than null until set.
 */
package landatra.quicktruck_core.apiresponse;

public class Result_Common {
    private String status = "";
    private String message = "";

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
}
