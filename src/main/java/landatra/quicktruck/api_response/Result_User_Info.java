/*
 * Holds one response envelope: the status, message and message_code strings plus a Res_User_Info
 * payload, each read and replaced through its own getter and setter pair.
 */
package landatra.quicktruck.api_response;

public class Result_User_Info {
    private String status = "";
    private String message = "";
    private String message_code = "";
    /**
     * Starts as a fresh Res_User_Info, so getData() is non-null until setData(null) is called.
     */
    private Res_User_Info data = new Res_User_Info();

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

    public String getMessage_code() {
        return message_code;
    }

    public void setMessage_code(String message_code) {
        this.message_code = message_code;
    }

    public Res_User_Info getData() {
        return data;
    }

    public void setData(Res_User_Info data) {
        this.data = data;
    }
}
