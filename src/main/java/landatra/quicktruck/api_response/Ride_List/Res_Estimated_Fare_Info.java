/*
 * Holds the breakdown of an estimated fare as strings: ride fare, insurance, helpers, tax with its
 * cgst, sgst and cess parts, surge and night charges, and the estimated total. Gson's
 * SerializedName renames two keys, so for the total and the night charge the JSON names differ
 * from the Java field names. No amount is computed or checked here, so whether the parts add up to
 * the total depends entirely on what was set.
 */
package landatra.quicktruck.api_response.Ride_List;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Res_Estimated_Fare_Info implements Serializable {
    private String ride_fare = "";
    private String insurance_fare = "";
    /**
     * With Gson, the JSON key estimated_fare fills this field and serialization writes it back
     * under that key. A key named estimated_total_fare would not match, because no alternate names
     * are given.
     */
    @SerializedName("estimated_fare")
    private String estimated_total_fare = "";
    private String helper_fare = "";
    private String tax_fare = "";
    private String cgst_fare = "";
    private String sgst_fare = "";
    private String cess_fare = "";
    private String surge_fare = "";
    /**
     * The JSON key night_fare maps here, while surge_fare above keeps its own name as its key.
     */
    @SerializedName("night_fare")
    private String surge_night_fare = "";

    public String getSurge_fare() {
        return surge_fare;
    }

    public void setSurge_fare(String surge_fare) {
        this.surge_fare = surge_fare;
    }

    public String getSurge_night_fare() {
        return surge_night_fare;
    }

    public void setSurge_night_fare(String surge_night_fare) {
        this.surge_night_fare = surge_night_fare;
    }

    public String getCess_fare() {
        return cess_fare;
    }

    public void setCess_fare(String cess_fare) {
        this.cess_fare = cess_fare;
    }

    public String getCgst_fare() {
        return cgst_fare;
    }

    public void setCgst_fare(String cgst_fare) {
        this.cgst_fare = cgst_fare;
    }

    public String getSgst_fare() {
        return sgst_fare;
    }

    public void setSgst_fare(String sgst_fare) {
        this.sgst_fare = sgst_fare;
    }

    public String getRide_fare() {
        return ride_fare;
    }

    public void setRide_fare(String ride_fare) {
        this.ride_fare = ride_fare;
    }

    public String getInsurance_fare() {
        return insurance_fare;
    }

    public void setInsurance_fare(String insurance_fare) {
        this.insurance_fare = insurance_fare;
    }

    public String getEstimated_total_fare() {
        return estimated_total_fare;
    }

    public void setEstimated_total_fare(String estimated_total_fare) {
        this.estimated_total_fare = estimated_total_fare;
    }

    public String getHelper_fare() {
        return helper_fare;
    }

    public void setHelper_fare(String helper_fare) {
        this.helper_fare = helper_fare;
    }

    public String getTax_fare() {
        return tax_fare;
    }

    public void setTax_fare(String tax_fare) {
        this.tax_fare = tax_fare;
    }

    @Override
	public String toString()
	{
		// Prints only the first five amounts; the cgst, sgst, cess, surge and night values do not
		// appear in the output.
		return "ClassPojo [ride_fare = "+ride_fare+", insurance_fare = "+insurance_fare+", estimated_total_fare = "+estimated_total_fare+", helper_fare = "+helper_fare+", tax_fare = "+tax_fare+"]";
	}
}
