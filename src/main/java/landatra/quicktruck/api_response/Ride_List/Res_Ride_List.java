/*
 * Models one ride as returned in a ride list. It holds identifying strings such as id, status and
 * tracking code, plus scheduling and trip values. It also holds three nested objects for the final
 * fare, the estimated fare and payment, and eight lists for stops, items, driver, truck, truck
 * type and three kinds of documents. Every field starts non-null: strings as "", objects and lists
 * as new empty instances. A freshly built ride can therefore be read in full without null checks.
 * Each getter hands back the stored reference, and each setter swaps that reference in place.
 */
package landatra.quicktruck.api_response.Ride_List;

import java.io.Serializable;
import java.util.ArrayList;

public class Res_Ride_List implements Serializable {
    /**
     * Every scalar value, including dates, times, distance, hours and the ride-later flag, is kept
     * as text. Parsing and comparing are left to callers, which must cope with "".
     */
    private String id = "";
    private String status = "";
    private String tracking_code = "";
    private String ride_date = "";
    private String ride_time = "";
    private String isRideLater = "";
    private String ride_otp = "";
    private String ride_category = "";
    private String insurance_type = "";
    private String ride_km = "";
    private String ride_hrs = "";
    private String truck_type = "";
    private String rider_feedback = "";
    /**
     * Created eagerly, so getFinal_fare_info() returns an object even when no fare was ever set;
     * the same holds for the estimated fare and payment below.
     */
    private Res_Final_Fare_Info final_fare_info = new Res_Final_Fare_Info();
    private Res_Estimated_Fare_Info estimated_fare_info = new Res_Estimated_Fare_Info();
    private Res_Ride_Payment payment = new Res_Ride_Payment();
    /**
     * Each list below starts empty. An empty list and a list replaced by null read differently,
     * since only the empty list is safe to iterate.
     */
    private ArrayList<Res_Ride_Location_List> location = new ArrayList<>();
    private ArrayList<Res_Ride_Item_List> items = new ArrayList<>();
    /**
     * driver_info, truck_info and truck_type_info are lists. A reader that wants one driver or
     * truck must check that the list is non-empty before calling get(0).
     */
    private ArrayList<Res_Ride_Driver_Info> driver_info = new ArrayList<>();
    private ArrayList<Res_Ride_Truck_Info> truck_info = new ArrayList<>();
    private ArrayList<Res_Ride_Truck_Type_Info> truck_type_info = new ArrayList<>();
    /**
     * Java serialization of a ride succeeds only if every nested type is Serializable as well:
     * these document types and the fare, payment, location, item, driver and truck types.
     * ArrayList itself is Serializable.
     */
    private ArrayList<Res_Invoice_Document> invoice_document = new ArrayList<>();
    private ArrayList<Res_Eway_Document> eway_document = new ArrayList<>();
    private ArrayList<Res_Insurance_Document> insurance_document = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTracking_code() {
        return tracking_code;
    }

    public void setTracking_code(String tracking_code) {
        this.tracking_code = tracking_code;
    }

    public String getRide_date() {
        return ride_date;
    }

    public void setRide_date(String ride_date) {
        this.ride_date = ride_date;
    }

    public String getRide_time() {
        return ride_time;
    }

    public void setRide_time(String ride_time) {
        this.ride_time = ride_time;
    }

    /**
     * Returns the flag as a string, not a boolean, so any check must compare text.
     */
    public String getIsRideLater() {
        return isRideLater;
    }

    public void setIsRideLater(String isRideLater) {
        this.isRideLater = isRideLater;
    }

    public String getRide_otp() {
        return ride_otp;
    }

    public void setRide_otp(String ride_otp) {
        this.ride_otp = ride_otp;
    }

    public String getRide_category() {
        return ride_category;
    }

    public void setRide_category(String ride_category) {
        this.ride_category = ride_category;
    }

    public String getInsurance_type() {
        return insurance_type;
    }

    public void setInsurance_type(String insurance_type) {
        this.insurance_type = insurance_type;
    }

    public String getRide_km() {
        return ride_km;
    }

    public void setRide_km(String ride_km) {
        this.ride_km = ride_km;
    }

    public String getRide_hrs() {
        return ride_hrs;
    }

    public void setRide_hrs(String ride_hrs) {
        this.ride_hrs = ride_hrs;
    }

    public String getTruck_type() {
        return truck_type;
    }

    public void setTruck_type(String truck_type) {
        this.truck_type = truck_type;
    }

    public String getRider_feedback() {
        return rider_feedback;
    }

    public void setRider_feedback(String rider_feedback) {
        this.rider_feedback = rider_feedback;
    }

    public Res_Final_Fare_Info getFinal_fare_info() {
        return final_fare_info;
    }

    /**
     * Accepts null, which replaces the eager default and makes getFinal_fare_info() return null
     * afterwards.
     */
    public void setFinal_fare_info(Res_Final_Fare_Info final_fare_info) {
        this.final_fare_info = final_fare_info;
    }

    public Res_Estimated_Fare_Info getEstimated_fare_info() {
        return estimated_fare_info;
    }

    public void setEstimated_fare_info(Res_Estimated_Fare_Info estimated_fare_info) {
        this.estimated_fare_info = estimated_fare_info;
    }

    public Res_Ride_Payment getPayment() {
        return payment;
    }

    public void setPayment(Res_Ride_Payment payment) {
        this.payment = payment;
    }

    /**
     * Returns the live list; changes made through it are seen by every holder of this ride.
     */
    public ArrayList<Res_Ride_Location_List> getLocation() {
        return location;
    }

    /**
     * Stores the caller's list as is, so the caller's later changes show up here too.
     */
    public void setLocation(ArrayList<Res_Ride_Location_List> location) {
        this.location = location;
    }

    public ArrayList<Res_Ride_Item_List> getItems() {
        return items;
    }

    public void setItems(ArrayList<Res_Ride_Item_List> items) {
        this.items = items;
    }

    public ArrayList<Res_Ride_Driver_Info> getDriver_info() {
        return driver_info;
    }

    public void setDriver_info(ArrayList<Res_Ride_Driver_Info> driver_info) {
        this.driver_info = driver_info;
    }

    public ArrayList<Res_Ride_Truck_Info> getTruck_info() {
        return truck_info;
    }

    public void setTruck_info(ArrayList<Res_Ride_Truck_Info> truck_info) {
        this.truck_info = truck_info;
    }

    public ArrayList<Res_Ride_Truck_Type_Info> getTruck_type_info() {
        return truck_type_info;
    }

    public void setTruck_type_info(ArrayList<Res_Ride_Truck_Type_Info> truck_type_info) {
        this.truck_type_info = truck_type_info;
    }

    public ArrayList<Res_Invoice_Document> getInvoice_document() {
        return invoice_document;
    }

    public void setInvoice_document(ArrayList<Res_Invoice_Document> invoice_document) {
        this.invoice_document = invoice_document;
    }

    public ArrayList<Res_Eway_Document> getEway_document() {
        return eway_document;
    }

    public void setEway_document(ArrayList<Res_Eway_Document> eway_document) {
        this.eway_document = eway_document;
    }

    public ArrayList<Res_Insurance_Document> getInsurance_document() {
        return insurance_document;
    }

    public void setInsurance_document(ArrayList<Res_Insurance_Document> insurance_document) {
        this.insurance_document = insurance_document;
    }
}
