/*
 * Holds one type entry as five strings: id, type_name, image, short_description and
 * details_description. Every field starts as "", so an instance whose setters are never called
 * returns empty strings rather than null.
 */
package landatra.quicktruck.api_response;

public class Res_Ride_Type {
    private String id = "";
    private String type_name = "";
    /**
     * image is a plain string; whatever reference it holds, this class neither loads nor checks
     * it.
     */
    private String image = "";
    private String short_description = "";
    private String details_description = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getShort_description() {
        return short_description;
    }

    public void setShort_description(String short_description) {
        this.short_description = short_description;
    }

    public String getDetails_description() {
        return details_description;
    }

    public void setDetails_description(String details_description) {
        this.details_description = details_description;
    }
}
