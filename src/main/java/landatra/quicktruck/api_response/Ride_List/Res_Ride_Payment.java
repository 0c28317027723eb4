/*
 * Wraps a single advance_payment string, empty by default. Res_Ride_List starts each ride with a
 * fresh instance of it.
 */
package landatra.quicktruck.api_response.Ride_List;

import java.io.Serializable;

public class Res_Ride_Payment implements Serializable {
    private String advance_payment = "";

    public String getAdvance_payment() {
        return advance_payment;
    }

    public void setAdvance_payment(String advance_payment) {
        this.advance_payment = advance_payment;
    }
}
