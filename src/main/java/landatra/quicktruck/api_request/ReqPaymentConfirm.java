/*
 * Collects six string values in one mutable request object: user_id, ride_id, payment_mode,
 * transaction_id, advance_payment and status, each with its own getter and setter.
 */
package landatra.quicktruck.api_request;

public class ReqPaymentConfirm {
    private String user_id = "";
    private String ride_id = "";
    private String payment_mode = "";
    private String transaction_id = "";
    /**
     * advance_payment is kept as a String, not a number, so no parsing or rounding happens here; a
     * value such as "250.50" is returned exactly as it was set.
     */
    private String advance_payment = "";
    /**
     * status is free text as well; nothing here limits it to a fixed set of values.
     */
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

    public String getPayment_mode() {
        return payment_mode;
    }

    public void setPayment_mode(String payment_mode) {
        this.payment_mode = payment_mode;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public String getAdvance_payment() {
        return advance_payment;
    }

    public void setAdvance_payment(String advance_payment) {
        this.advance_payment = advance_payment;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
