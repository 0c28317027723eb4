/*
 * Holds the values a client sends to confirm a ride: who to contact at pickup and drop, when the
 * ride runs, and the load and helper options chosen. It is a plain mutable holder with no logic.
 * Callers fill it through the setters, and any reader gets each field back unchanged. Every value,
 * including counts and yes/no choices, is a String, so any formatting or parsing happens outside
 * this class.
 */
package landatra.quicktruck.api_request;

/**
 * The fields have no access modifier, so classes in the same package can read or write them
 * directly without going through the setters. No field has an initializer, so each starts as null
 * until it is set.
 */
public class ReqConfirmRide {
    String drop_contact_phone;
    /**
     * is_ride_later is a String flag rather than a boolean, so its accepted format is set by the
     * caller. Nothing here checks that date and time agree with it.
     */
    String is_ride_later;
    String date;
    String time;
    String drop_contact_name;
    String pickup_contact_phone;
    String pickup_contact_name;
    String ride_id;
    String user_id;
    String drop_contact_email;
    String pickup_contact_email;
    String category;
    /**
     * helper_count is stored as text, so setting it runs no range check and no numeric parsing; a
     * value like "2" passes through as a two-character string.
     */
    String helper_count;
    String insurance;
    String helper_type;
    String can_stack;
    String load_type;
    String note;

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getPickup_contact_email() {
        return pickup_contact_email;
    }

    public void setPickup_contact_email(String pickup_contact_email) {
        this.pickup_contact_email = pickup_contact_email;
    }

    public String getDrop_contact_email() {
        return drop_contact_email;
    }

    public void setDrop_contact_email(String drop_contact_email) {
        this.drop_contact_email = drop_contact_email;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getRide_id() {
        return ride_id;
    }

    public void setRide_id(String ride_id) {
        this.ride_id = ride_id;
    }

    public String getPickup_contact_name() {
        return pickup_contact_name;
    }

    public void setPickup_contact_name(String pickup_contact_name) {
        this.pickup_contact_name = pickup_contact_name;
    }

    public String getPickup_contact_phone() {
        return pickup_contact_phone;
    }

    public void setPickup_contact_phone(String pickup_contact_phone) {
        this.pickup_contact_phone = pickup_contact_phone;
    }

    public String getDrop_contact_name() {
        return drop_contact_name;
    }

    public void setDrop_contact_name(String drop_contact_name) {
        this.drop_contact_name = drop_contact_name;
    }

    public String getDrop_contact_phone() {
        return drop_contact_phone;
    }

    public void setDrop_contact_phone(String drop_contact_phone) {
        this.drop_contact_phone = drop_contact_phone;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getIs_ride_later() {
        return is_ride_later;
    }

    public void setIs_ride_later(String is_ride_later) {
        this.is_ride_later = is_ride_later;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getHelper_count() {
        return helper_count;
    }

    public void setHelper_count(String helper_count) {
        this.helper_count = helper_count;
    }

    public String getHelper_type() {
        return helper_type;
    }

    public void setHelper_type(String helper_type) {
        this.helper_type = helper_type;
    }

    public String getInsurance() {
        return insurance;
    }

    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }

    public String getLoad_type() {
        return load_type;
    }

    public void setLoad_type(String load_type) {
        this.load_type = load_type;
    }

    public String getCan_stack() {
        return can_stack;
    }

    public void setCan_stack(String can_stack) {
        this.can_stack = can_stack;
    }
}
