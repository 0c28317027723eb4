/*
 * A serializable data holder that gathers everything known about one courier booking: identifiers,
 * status and timestamp as strings, shipment details, parties, billing, assignment, payment and
 * plan. Each field has a plain getter and setter with no validation, defaults or cross-field
 * checks, so a caller can fill any subset and the rest stay null. No serialVersionUID is declared,
 * so the JVM computes one from the class shape, and adding, removing or retyping a field changes
 * it for serialized copies.
 */
package landatra.quicktruck.api_response.courier;

import java.io.Serializable;

import landatra.quicktruck.api_request.courier.Req_Domestic;
import landatra.quicktruck.api_request.courier.Req_GST;
import landatra.quicktruck.api_request.courier.Req_Imports;
import landatra.quicktruck.api_request.courier.Req_International;
import landatra.quicktruck.api_request.courier.Req_Pickup_Address;
import landatra.quicktruck.api_request.courier.Req_Receiver;
import landatra.quicktruck.api_request.courier.Req_Sender;

public class Res_Couriers implements Serializable
{
    /**
     * Kept as raw text; no parsing or format check is done here, so whatever string is set comes
     * back unchanged.
     */
    private String date_time;

    /**
     * Nothing here links this value to which of domestic, international or imports is filled; a
     * caller must keep them consistent itself.
     */
    private String courier_type;

    private String courier_id;

    private String order_id;

    private String status;

    /**
     * These three shipment-detail fields reuse request-package types, so editing those request
     * classes also changes the shape of this response.
     */
    private Req_Domestic domestic;

    private Req_International international;

    private Req_Imports imports;

    /**
     * Customer, order, agent, payment and plan use response-package types, while receiver, sender,
     * GST and pickup reuse request types.
     */
    private Res_Customer_Info customer_info;

    private Req_Receiver receiver_info;

    private Req_Sender sender_info;

    private Res_Order_Info order_info;

    private Req_GST gst_info;

    private Req_Pickup_Address pickup_info;

    private Res_Agent_Info agent_info;

    private Res_Payment_Info payment_info;

    private Res_Courier_Plans plan_info;

    /**
     * Getters hand back the stored reference itself, so a caller that mutates a returned nested
     * object changes this instance too.
     */
    public String getDate_time ()
    {
        return date_time;
    }

    public void setDate_time (String date_time)
    {
        this.date_time = date_time;
    }

    public String getCourier_type ()
    {
        return courier_type;
    }

    public void setCourier_type (String courier_type)
    {
        this.courier_type = courier_type;
    }

    public String getCourier_id ()
    {
        return courier_id;
    }

    public void setCourier_id (String courier_id)
    {
        this.courier_id = courier_id;
    }

    public String getOrder_id ()
    {
        return order_id;
    }

    public void setOrder_id (String order_id)
    {
        this.order_id = order_id;
    }

    public String getStatus ()
    {
        return status;
    }

    public void setStatus (String status)
    {
        this.status = status;
    }

    public Req_Domestic getDomestic ()
    {
        return domestic;
    }

    public void setDomestic (Req_Domestic domestic)
    {
        this.domestic = domestic;
    }

    public Req_International getInternational ()
    {
        return international;
    }

    public void setInternational (Req_International international)
    {
        this.international = international;
    }

    public Req_Imports getImports ()
    {
        return imports;
    }

    public void setImports (Req_Imports imports)
    {
        this.imports = imports;
    }

    public Res_Customer_Info getCustomer_info ()
    {
        return customer_info;
    }

    public void setCustomer_info (Res_Customer_Info customer_info)
    {
        this.customer_info = customer_info;
    }

    public Req_Receiver getReceiver_info ()
    {
        return receiver_info;
    }

    public void setReceiver_info (Req_Receiver receiver_info)
    {
        this.receiver_info = receiver_info;
    }

    public Req_Sender getSender_info ()
    {
        return sender_info;
    }

    public void setSender_info (Req_Sender sender_info)
    {
        this.sender_info = sender_info;
    }

    public Res_Order_Info getOrder_info ()
    {
        return order_info;
    }

    public void setOrder_info (Res_Order_Info order_info)
    {
        this.order_info = order_info;
    }

    public Req_GST getGst_info ()
    {
        return gst_info;
    }

    public void setGst_info (Req_GST gst_info)
    {
        this.gst_info = gst_info;
    }

    public Req_Pickup_Address getPickup_info ()
    {
        return pickup_info;
    }

    public void setPickup_info (Req_Pickup_Address pickup_info)
    {
        this.pickup_info = pickup_info;
    }

    /**
     * Like the accessors above, these return null until the matching setter has been called.
     */
    public Res_Agent_Info getAgent_info() {
        return agent_info;
    }

    public void setAgent_info(Res_Agent_Info agent_info) {
        this.agent_info = agent_info;
    }

    public Res_Payment_Info getPayment_info() {
        return payment_info;
    }

    public void setPayment_info(Res_Payment_Info payment_info) {
        this.payment_info = payment_info;
    }

    public Res_Courier_Plans getPlan_info() {
        return plan_info;
    }

    public void setPlan_info(Res_Courier_Plans plan_info) {
        this.plan_info = plan_info;
    }
}
