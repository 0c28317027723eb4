/*
 * Holds four strings, status, message, message_code and otp, each starting as "" with one getter
 * and one setter; ResultOTP extends it without adding anything.
 */
package landatra.quicktruck.api_response;

public class Result_OTP {
    private String status = "";
    private String message = "";
    private String message_code = "";
    /**
     * otp is text, so a code with leading zeros such as "0420" keeps them.
     */
    private String otp = "";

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

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }
}
