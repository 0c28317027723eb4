/*
 * Pairs a status string with a list of Res_Driver_List entries; the list starts empty, and getData
 * returns that same list, not a copy.
 */
package landatra.quicktruck.api_response;

import java.util.ArrayList;

public class Result_Driver_List {
    private String status = "";
    private ArrayList<Res_Driver_List> data = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<Res_Driver_List> getData() {
        return data;
    }

    public void setData(ArrayList<Res_Driver_List> data) {
        this.data = data;
    }
}
