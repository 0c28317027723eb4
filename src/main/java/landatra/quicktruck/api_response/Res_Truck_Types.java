/*
 * Holds one truck type: its name and variant, fare figures, minimum distance and duration,
 * capacity, two image references and an available truck count, plus a selection flag. Every
 * server-side value is kept as a String, so fares and counts need parsing before any arithmetic.
 * The selection flag is the one boolean; setSelected changes it and isSelected reads it.
 */
package landatra.quicktruck.api_response;

public class Res_Truck_Types {
        /**
         * Starts false. Its getter is isSelected() and its setter setSelected(), which follow the
         * boolean bean pattern instead of the underscore names used elsewhere in the class.
         */
        private boolean isSelected=false;
        private String variant="";
        private String id="";
        private String updated_at="";
        /**
         * base_fare and the two additional fares are text. An unset value is "", which numeric
         * parsing rejects, so callers have to handle that case.
         */
        private String base_fare="";
        private String details="";
        private String min_distance="";
        private String name="";
        private String created_at="";
        private String min_duration="";
        private String capacity="";
        private String off_image="";
        private String additional_duration_fare="";
        private String additional_distance_fare="";
        private String on_image="";
        private String variant_type="";
        /**
         * available_trucks is the only String field that defaults to "0" instead of "". If it was
         * never set, Integer.parseInt returns 0 here instead of throwing NumberFormatException. A
         * setter can still replace it with "" or null.
         */
        private String available_trucks="0";

    public String getAvailable_trucks() {
        return available_trucks;
    }

    public void setAvailable_trucks(String available_trucks) {
        this.available_trucks = available_trucks;
    }

    public String getVariant_type() {
        return variant_type;
    }

    public void setVariant_type(String variant_type) {
        this.variant_type = variant_type;
    }
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
    /**
     * The getters and setters below store and return the reference as given, with no trimming or
     * validation.
     */
    public String getId ()
    {
        return id;
    }

    public void setId (String id)
    {
        this.id = id;
    }

    public String getName ()
    {
        return name;
    }

    public void setName (String name)
    {
        this.name = name;
    }

    public String getVariant ()
    {
        return variant;
    }

    public void setVariant (String variant)
    {
        this.variant = variant;
    }

    public String getUpdated_at ()
    {
        return updated_at;
    }

    public void setUpdated_at (String updated_at)
    {
        this.updated_at = updated_at;
    }

    public String getBase_fare ()
    {
        return base_fare;
    }

    public void setBase_fare (String base_fare)
    {
        this.base_fare = base_fare;
    }

    public String getDetails ()
    {
        return details;
    }

    public void setDetails (String details)
    {
        this.details = details;
    }

    public String getMin_distance ()
    {
        return min_distance;
    }

    public void setMin_distance (String min_distance)
    {
        this.min_distance = min_distance;
    }

    public String getCreated_at ()
    {
        return created_at;
    }

    public void setCreated_at (String created_at)
    {
        this.created_at = created_at;
    }

    public String getMin_duration ()
    {
        return min_duration;
    }

    public void setMin_duration (String min_duration)
    {
        this.min_duration = min_duration;
    }

    public String getCapacity ()
    {
        return capacity;
    }

    public void setCapacity (String capacity)
    {
        this.capacity = capacity;
    }

    public String getOff_image ()
    {
        return off_image;
    }

    public void setOff_image (String off_image)
    {
        this.off_image = off_image;
    }

    public String getAdditional_duration_fare ()
    {
        return additional_duration_fare;
    }

    public void setAdditional_duration_fare (String additional_duration_fare)
    {
        this.additional_duration_fare = additional_duration_fare;
    }

    public String getAdditional_distance_fare ()
    {
        return additional_distance_fare;
    }

    public void setAdditional_distance_fare (String additional_distance_fare)
    {
        this.additional_distance_fare = additional_distance_fare;
    }

    public String getOn_image ()
    {
        return on_image;
    }

    public void setOn_image (String on_image)
    {
        this.on_image = on_image;
    }
}
