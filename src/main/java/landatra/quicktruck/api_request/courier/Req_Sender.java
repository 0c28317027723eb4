/*
 * Holds ten strings for one contact with a postal address: name, mobile_number, email, address1 to
 * address3, city, state, country and zipcode. Its fields match Req_Receiver one for one, yet the
 * types are separate, so converting between them means copying each field.
 */
package landatra.quicktruck.api_request.courier;

import java.io.Serializable;

public class Req_Sender implements Serializable {
    private String name = "";
    private String mobile_number = "";
    private String email = "";
    private String address1 = "";
    /**
     * All three address lines are independent; nothing requires address1 to be set before address2
     * or address3, and unset lines read as "".
     */
    private String address2 = "";
    private String address3 = "";
    private String city = "";
    private String state = "";
    private String country = "";
    /**
     * Keeping zipcode and mobile_number as text preserves leading zeros and a leading plus sign.
     */
    private String zipcode = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public void setMobile_number(String mobile_number) {
        this.mobile_number = mobile_number;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getAddress3() {
        return address3;
    }

    public void setAddress3(String address3) {
        this.address3 = address3;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }
}
