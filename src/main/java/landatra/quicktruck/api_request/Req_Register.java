/*
 * Collects seventeen string values in one mutable request object: first and last name, email, ccp,
 * phone, password, image, source and source_id, email_verified and mobile_verified, pan_number,
 * aadhar_number, company_name, vat_number, address and position. Every field starts as "", has
 * exactly one getter and one setter, and nothing here validates, trims or links fields, so any
 * rule between them is up to the caller.
 */
package landatra.quicktruck.api_request;

public class Req_Register {
    private String first_name = "";
    private String last_name = "";
    private String email = "";
    /**
     * ccp and phone are held as separate strings; nothing here joins them, so a caller that needs
     * both must set both.
     */
    private String ccp = "";
    private String phone = "";
    /**
     * The password is stored as the plain string passed to setPassword; no hashing or masking
     * happens in this class, and getPassword returns the same text.
     */
    private String password = "";
    private String image = "";
    /**
     * source and source_id are independent; setting one neither clears nor checks the other, so
     * each stays "" until its own setter runs.
     */
    private String source = "";
    private String source_id = "";
    /**
     * The two verification fields are strings, not booleans, so no true or false values are
     * enforced here; any text, including "", is kept as given.
     */
    private String email_verified = "";
    private String mobile_verified = "";
    /**
     * pan_number and aadhar_number are plain text with no format or length check.
     */
    private String pan_number = "";
    private String aadhar_number = "";
    /**
     * The company fields default to "" like the rest, so an object that never sets them still
     * holds them as empty strings.
     */
    private String company_name = "";
    private String vat_number = "";
    private String address = "";
    private String position = "";

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCcp() {
        return ccp;
    }

    public void setCcp(String ccp) {
        this.ccp = ccp;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource_id() {
        return source_id;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public String getEmail_verified() {
        return email_verified;
    }

    public void setEmail_verified(String email_verified) {
        this.email_verified = email_verified;
    }

    public String getMobile_verified() {
        return mobile_verified;
    }

    public void setMobile_verified(String mobile_verified) {
        this.mobile_verified = mobile_verified;
    }

    public String getPan_number() {
        return pan_number;
    }

    public void setPan_number(String pan_number) {
        this.pan_number = pan_number;
    }

    public String getAadhar_number() {
        return aadhar_number;
    }

    public void setAadhar_number(String aadhar_number) {
        this.aadhar_number = aadhar_number;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getVat_number() {
        return vat_number;
    }

    public void setVat_number(String vat_number) {
        this.vat_number = vat_number;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
