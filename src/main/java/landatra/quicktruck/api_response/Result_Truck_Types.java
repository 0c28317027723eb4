/*
 * Holds a status string and a list of Res_Truck_Types entries; the list starts empty, and
 * setTruck_types swaps in the given list as is, null included.
 */
package landatra.quicktruck.api_response;

import java.util.ArrayList;

public class Result_Truck_Types {
    private String status = "";
    private ArrayList<Res_Truck_Types> truck_types = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<Res_Truck_Types> getTruck_types() {
        return truck_types;
    }

    public void setTruck_types(ArrayList<Res_Truck_Types> truck_types) {
        this.truck_types = truck_types;
    }
}
