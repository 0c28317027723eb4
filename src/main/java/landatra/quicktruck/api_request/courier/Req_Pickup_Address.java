/*
 * Pairs a free-text address with a latlng string in one serializable object; the two are never
 * checked against each other.
 */
package landatra.quicktruck.api_request.courier;

import java.io.Serializable;

public class Req_Pickup_Address implements Serializable {
    private String address = "";
    private String latlng = "";

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatlng() {
        return latlng;
    }

    public void setLatlng(String latlng) {
        this.latlng = latlng;
    }
}
