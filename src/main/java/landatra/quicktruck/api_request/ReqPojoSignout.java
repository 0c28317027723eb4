/*
 * Pairs a device_id and a user_id as two strings in one mutable request object, each empty by
 * default until its setter is called.
 */
package landatra.quicktruck.api_request;

public class ReqPojoSignout {
    private String device_id = "";
    private String user_id = "";

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
