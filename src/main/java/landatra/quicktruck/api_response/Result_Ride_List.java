/*
 * Holds a status, a message and a list of Res_Ride_List rides; the list starts empty and getRides
 * hands back that same instance, so adding to it changes this object.
 */
package landatra.quicktruck.api_response;

import java.util.ArrayList;
import landatra.quicktruck.api_response.Ride_List.Res_Ride_List;

public class Result_Ride_List {
    private String status = "";
    private String message = "";
    private ArrayList<Res_Ride_List> rides = new ArrayList<>();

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

    public ArrayList<Res_Ride_List> getRides() {
        return rides;
    }

    /**
     * Passing null here replaces the empty default, after which getRides returns null.
     */
    public void setRides(ArrayList<Res_Ride_List> rides) {
        this.rides = rides;
    }
}
