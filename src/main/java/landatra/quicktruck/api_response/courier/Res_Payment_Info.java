/*
 * Holds a total payment and a payment mode, both strings defaulting to empty. total_payment stays
 * text, so it must be parsed before any arithmetic.
 */
package landatra.quicktruck.api_response.courier;

import java.io.Serializable;

public class Res_Payment_Info implements Serializable {
    private String total_payment = "";
    private String payment_mode = "";

    public String getTotal_payment() {
        return total_payment;
    }

    public void setTotal_payment(String total_payment) {
        this.total_payment = total_payment;
    }

    public String getPayment_mode() {
        return payment_mode;
    }

    public void setPayment_mode(String payment_mode) {
        this.payment_mode = payment_mode;
    }
}
