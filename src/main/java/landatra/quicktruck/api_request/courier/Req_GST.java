/*
 * Serializable bean holding a gstin and company name; both fields start as empty strings, so the
 * getters return "" rather than null until their setters are called.
 */
package landatra.quicktruck.api_request.courier;

import java.io.Serializable;

public class Req_GST implements Serializable {
    private String gstin = "";
    private String company_name = "";

    public String getGstin() {
        return gstin;
    }

    public void setGstin(String gstin) {
        this.gstin = gstin;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }
}
