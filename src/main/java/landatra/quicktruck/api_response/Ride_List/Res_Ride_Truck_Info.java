/*
 * Holds a truck's particulars for a ride: the registration certificate, type and model names,
 * permit number, plate, year and policy number, together with four image strings. Every field is a
 * String initialised to "", so getters never return null unless a setter was given null.
 */
package landatra.quicktruck.api_response.Ride_List;

import java.io.Serializable;

public class Res_Ride_Truck_Info implements Serializable {
    private String registration_certificate = "";
    private String truck_type_name = "";
    private String model_name = "";
    private String permit_no = "";
    private String plate = "";
    /**
     * year is text like every other field, so comparing or sorting by it needs parsing first.
     */
    private String year = "";
    private String policy_number = "";
    /**
     * The *_image fields are plain strings; the class neither checks nor loads what they refer to.
     */
    private String registration_image = "";
    private String insurance_image = "";
    private String permit_image = "";
    /**
     * off_image also appears on Res_Ride_Truck_Type_Info, but the two are separate fields, and
     * setting one does not change the other.
     */
    private String off_image = "";

    public String getRegistration_certificate() {
        return registration_certificate;
    }

    public void setRegistration_certificate(String registration_certificate) {
        this.registration_certificate = registration_certificate;
    }

    public String getTruck_type_name() {
        return truck_type_name;
    }

    public void setTruck_type_name(String truck_type_name) {
        this.truck_type_name = truck_type_name;
    }

    public String getModel_name() {
        return model_name;
    }

    public void setModel_name(String model_name) {
        this.model_name = model_name;
    }

    public String getPermit_no() {
        return permit_no;
    }

    public void setPermit_no(String permit_no) {
        this.permit_no = permit_no;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getPolicy_number() {
        return policy_number;
    }

    public void setPolicy_number(String policy_number) {
        this.policy_number = policy_number;
    }

    public String getRegistration_image() {
        return registration_image;
    }

    public void setRegistration_image(String registration_image) {
        this.registration_image = registration_image;
    }

    public String getInsurance_image() {
        return insurance_image;
    }

    public void setInsurance_image(String insurance_image) {
        this.insurance_image = insurance_image;
    }

    public String getPermit_image() {
        return permit_image;
    }

    public void setPermit_image(String permit_image) {
        this.permit_image = permit_image;
    }

    public String getOff_image() {
        return off_image;
    }

    public void setOff_image(String off_image) {
        this.off_image = off_image;
    }
}
