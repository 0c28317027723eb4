/*
 * Holds eleven strings for one parcel: pickup and drop city plus pincode, type, width, length,
 * weight, height, purpose and product_value. Its fields are those of Req_Domestic plus the two
 * city names, all defaulting to "" and all behind plain getters and setters. Being Serializable
 * with only String fields, an instance can be written whole to an object stream.
 */
package landatra.quicktruck.api_request.courier;

import java.io.Serializable;

public class Req_Imports implements Serializable {
    /**
     * City and pincode are separate fields with no cross-check, so a city that does not match its
     * pincode is kept as is.
     */
    private String pick_city = "";
    private String pick_pincode = "";
    private String drop_city = "";
    private String drop_pincode = "";
    private String type = "";
    private String width = "";
    private String length = "";
    /**
     * weight and the sizes beside it are text; "1.2" stays "1.2" and an empty value stays empty,
     * with no conversion to zero.
     */
    private String weight = "";
    private String height = "";
    private String purpose = "";
    private String product_value = "";

    public String getPick_city() {
        return pick_city;
    }

    public void setPick_city(String pick_city) {
        this.pick_city = pick_city;
    }

    public String getPick_pincode() {
        return pick_pincode;
    }

    public void setPick_pincode(String pick_pincode) {
        this.pick_pincode = pick_pincode;
    }

    public String getDrop_city() {
        return drop_city;
    }

    public void setDrop_city(String drop_city) {
        this.drop_city = drop_city;
    }

    public String getDrop_pincode() {
        return drop_pincode;
    }

    public void setDrop_pincode(String drop_pincode) {
        this.drop_pincode = drop_pincode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getProduct_value() {
        return product_value;
    }

    public void setProduct_value(String product_value) {
        this.product_value = product_value;
    }
}
