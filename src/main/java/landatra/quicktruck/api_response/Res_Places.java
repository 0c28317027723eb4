/*
 * Holds one place entry as five strings: full_name, place_id, primary_name, secondary_name and
 * latlng. It is Serializable and has only String fields, so an instance can travel whole through
 * an object stream.
 */
package landatra.quicktruck.api_response;

import java.io.Serializable;

public class Res_Places implements Serializable {
    private String full_name = "";
    private String place_id = "";
    private String primary_name = "";
    private String secondary_name = "";
    /**
     * latlng is one string, so splitting it into two numbers is left to the code that reads it.
     */
    private String latlng = "";

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getPlace_id() {
        return place_id;
    }

    public void setPlace_id(String place_id) {
        this.place_id = place_id;
    }

    public String getPrimary_name() {
        return primary_name;
    }

    public void setPrimary_name(String primary_name) {
        this.primary_name = primary_name;
    }

    public String getSecondary_name() {
        return secondary_name;
    }

    public void setSecondary_name(String secondary_name) {
        this.secondary_name = secondary_name;
    }

    public String getLatlng() {
        return latlng;
    }

    public void setLatlng(String latlng) {
        this.latlng = latlng;
    }
}
