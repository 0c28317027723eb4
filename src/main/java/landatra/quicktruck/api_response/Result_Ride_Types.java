/*
 * Holds a status string and a list of Res_Ride_Type entries; the list starts empty and
 * getRide_types returns that same list, not a copy.
 */
package landatra.quicktruck.api_response;

import java.util.ArrayList;

public class Result_Ride_Types {
    private String status = "";
    private ArrayList<Res_Ride_Type> ride_types = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<Res_Ride_Type> getRide_types() {
        return ride_types;
    }

    public void setRide_types(ArrayList<Res_Ride_Type> ride_types) {
        this.ride_types = ride_types;
    }
}
