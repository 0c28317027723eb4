/*
 * A serializable holder for four text details about how an order was dispatched, with one getter
 * and setter per field and a debug string of all values. Nothing is checked or converted, so any
 * string, including null, is stored and returned as given.
 */
package landatra.quicktruck.api_response.courier;

import java.io.Serializable;

public class Res_Order_Info implements Serializable
{
    private String sent_via;

    private String customer_signaure;

    private String sent_on;

    private String tracking_id;

    public String getSent_via ()
    {
        return sent_via;
    }

    public void setSent_via (String sent_via)
    {
        this.sent_via = sent_via;
    }

    public String getCustomer_signaure ()
    {
        return customer_signaure;
    }

    public void setCustomer_signaure (String customer_signaure)
    {
        this.customer_signaure = customer_signaure;
    }

    public String getSent_on ()
    {
        return sent_on;
    }

    public void setSent_on (String sent_on)
    {
        this.sent_on = sent_on;
    }

    public String getTracking_id ()
    {
        return tracking_id;
    }

    public void setTracking_id (String tracking_id)
    {
        this.tracking_id = tracking_id;
    }

    @Override
    public String toString()
    {
        // Joins all four fields in declaration order; a null field prints as the text null, and
        // the label is ClassPojo rather than the class name.
        return "ClassPojo [sent_via = "+sent_via+", customer_signaure = "+customer_signaure+", sent_on = "+sent_on+", tracking_id = "+tracking_id+"]";
    }
}
