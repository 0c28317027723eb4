/*
 * Describes one driver entry: a truck type, a current_latlng position string and a driver
 * identifier. Each field starts as an empty string, so the getters return "" rather than null
 * until a value is set.
 */
package landatra.quicktruck.api_response;

public class Res_Driver_List {
    private String truck_type = "";
    private String current_latlng = "";
    private String driver_id = "";

    public String getTruck_type() {
        return truck_type;
    }

    public void setTruck_type(String truck_type) {
        this.truck_type = truck_type;
    }

    public String getCurrent_latlng() {
        return current_latlng;
    }

    public void setCurrent_latlng(String current_latlng) {
        this.current_latlng = current_latlng;
    }

    public String getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }
}
