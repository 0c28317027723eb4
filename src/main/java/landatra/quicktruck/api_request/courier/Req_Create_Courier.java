/*
 * Gathers every part of a courier booking into one object: the scalar choices for type, plan and
 * payment mode, and separate nested objects for the imports, international and domestic details,
 * the pickup address, the sender, the receiver and the tax details. The setters only store
 * references, so the caller builds each nested object first and then attaches it. Nothing here
 * checks that the nested parts match courier_type or that any of them is non-null.
 */
package landatra.quicktruck.api_request.courier;

import java.io.Serializable;

/**
 * Implementing Serializable lets Java serialization write the whole object graph, which succeeds
 * only if the type of every non-null nested field is itself serializable.
 */
public class Req_Create_Courier implements Serializable {
    String courier_type;
    String plan;
    String payment_mode;
    /**
     * imports, international and domestic are independent references, and more than one can be set
     * at once because setting one never clears the others.
     */
    Req_Imports imports;
    Req_International international;
    Req_Domestic domestic;
    Req_Pickup_Address pickup_address;
    Req_Sender sender_details;
    Req_Receiver receiver_details;
    Req_GST gst_details;

    public String getPayment_mode() {
        return payment_mode;
    }

    public void setPayment_mode(String payment_mode) {
        this.payment_mode = payment_mode;
    }

    public String getCourier_type() {
        return courier_type;
    }

    public void setCourier_type(String courier_type) {
        this.courier_type = courier_type;
    }

    public Req_Domestic getDomestic() {
        return domestic;
    }

    public void setDomestic(Req_Domestic domestic) {
        this.domestic = domestic;
    }

    public Req_International getInternational() {
        return international;
    }

    public void setInternational(Req_International international) {
        this.international = international;
    }

    public Req_Imports getImports() {
        return imports;
    }

    public void setImports(Req_Imports imports) {
        this.imports = imports;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public Req_Sender getSender_details() {
        return sender_details;
    }

    public void setSender_details(Req_Sender sender_details) {
        this.sender_details = sender_details;
    }

    public Req_Receiver getReceiver_details() {
        return receiver_details;
    }

    public void setReceiver_details(Req_Receiver receiver_details) {
        this.receiver_details = receiver_details;
    }

    public Req_GST getGst_details() {
        return gst_details;
    }

    public void setGst_details(Req_GST gst_details) {
        this.gst_details = gst_details;
    }

    public Req_Pickup_Address getPickup_address() {
        return pickup_address;
    }

    public void setPickup_address(Req_Pickup_Address pickup_address) {
        this.pickup_address = pickup_address;
    }
}
