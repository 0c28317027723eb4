/*
 * Holds an address looked up by zip code as city, zipcode, state and country strings, each empty
 * until set.
 */
package landatra.quicktruck.api_response.courier;

/**
 * It does not implement Serializable, so it cannot be written with Java serialization, either
 * alone or inside another object.
 */
public class Res_Address_By_Zip {
    private String city = "";
    private String zipcode = "";
    private String state = "";
    private String country = "";

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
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
}
