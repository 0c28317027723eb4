/*
 * Describes one driver's position and state. It holds driver, device and vehicle identifiers and
 * names, a map icon, latitude and longitude, online, battery, charging and app status values, and
 * a last-update value. Every field is a String that starts empty, so a missing value reads as ""
 * rather than null.
 */
package landatra.quicktruck.pojo;

public class Pojo_Driver_Locations {
    private String driver_id = "";
    private String driver_name = "";
    private String device_id = "";
    private String vehicle_category = "";
    /**
     * map_icon is only a string; nothing here loads it.
     */
    private String map_icon = "";
    /**
     * Latitude and longitude are separate strings. Placing a point needs both parsed to numbers,
     * and Double.parseDouble throws NumberFormatException on the empty default.
     */
    private String latitude = "";
    private String longitude = "";
    private String vehicle_type_id = "";
    private String vehicle_name = "";
    /**
     * The status fields are free text with no allowed values set here, so comparisons must match
     * whatever the setter received.
     */
    private String online_status = "";
    private String battery_status = "";
    private String charging_status = "";
    private String app_status = "";
    /**
     * last_update is text as well, so ordering drivers by it works only if the strings sort in
     * time order.
     */
    private String last_update = "";

    public String getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getVehicle_category() {
        return vehicle_category;
    }

    public void setVehicle_category(String vehicle_category) {
        this.vehicle_category = vehicle_category;
    }

    public String getMap_icon() {
        return map_icon;
    }

    public void setMap_icon(String map_icon) {
        this.map_icon = map_icon;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getVehicle_type_id() {
        return vehicle_type_id;
    }

    public void setVehicle_type_id(String vehicle_type_id) {
        this.vehicle_type_id = vehicle_type_id;
    }

    public String getVehicle_name() {
        return vehicle_name;
    }

    public void setVehicle_name(String vehicle_name) {
        this.vehicle_name = vehicle_name;
    }

    public String getOnline_status() {
        return online_status;
    }

    public void setOnline_status(String online_status) {
        this.online_status = online_status;
    }

    public String getBattery_status() {
        return battery_status;
    }

    public void setBattery_status(String battery_status) {
        this.battery_status = battery_status;
    }

    public String getCharging_status() {
        return charging_status;
    }

    public void setCharging_status(String charging_status) {
        this.charging_status = charging_status;
    }

    public String getApp_status() {
        return app_status;
    }

    public void setApp_status(String app_status) {
        this.app_status = app_status;
    }

    public String getLast_update() {
        return last_update;
    }

    public void setLast_update(String last_update) {
        this.last_update = last_update;
    }
}
