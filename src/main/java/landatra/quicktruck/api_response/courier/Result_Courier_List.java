/*
 * Wraps a courier list response: status and message strings and a list of Res_Couriers. The list
 * starts empty, so it can be iterated even when none was set.
 */
package landatra.quicktruck.api_response.courier;

import java.util.ArrayList;

public class Result_Courier_List {
    private String status = "";
    private String message = "";
    private ArrayList<Res_Couriers> couriers = new ArrayList<>();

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

    public ArrayList<Res_Couriers> getCouriers() {
        return couriers;
    }

    public void setCouriers(ArrayList<Res_Couriers> couriers) {
        this.couriers = couriers;
    }
}
