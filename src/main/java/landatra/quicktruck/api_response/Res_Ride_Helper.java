package landatra.quicktruck.api_response;

/**
 * Holds one option as five strings plus a selected flag, each with a getter and setter; the flag
 * lets a list of these objects mark which entries are chosen.
 */
public class Res_Ride_Helper {
    private String id = "";
    private String name = "";
    private String details = "";
    private String additional = "";
    private String image = "";
    /**
     * selected is the only non-String field; as a primitive boolean it starts false and can never
     * be null, so every new instance begins unselected.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getAdditional() {
        return additional;
    }

    public void setAdditional(String additional) {
        this.additional = additional;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
