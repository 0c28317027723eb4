/*
 * Holds one user record as fourteen strings: id, first and last name, email, ccp, phone, image,
 * password, source, company_name, vat_number, address, position and wallet_balance. It is
 * Serializable with only String fields, so an instance can be written whole to an object stream.
 * Its fields overlap Req_Register but add id and wallet_balance and lack source_id,
 * email_verified, mobile_verified, pan_number and aadhar_number, so copying between the two types
 * must skip those.
 */
package landatra.quicktruck.api_response;

import java.io.Serializable;

public class Res_User_Info implements Serializable {
    /**
     * id defaults to "" like every field, so an empty id means it was never set, not that it is
     * zero.
     */
    private String id = "";
    private String first_name = "";
    private String last_name = "";
    private String email = "";
    private String ccp = "";
    private String phone = "";
    private String image = "";
    private String password = "";
    private String source = "";
    private String company_name = "";
    private String vat_number = "";
    private String address = "";
    private String position = "";
    /**
     * wallet_balance is text, not a number; a value like "120.75" must be parsed before any
     * arithmetic, and the empty default is not the same as "0".
     */
    private String wallet_balance = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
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

    public String getWallet_balance() {
        return wallet_balance;
    }

    public void setWallet_balance(String wallet_balance) {
        this.wallet_balance = wallet_balance;
    }
}
