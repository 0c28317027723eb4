/*
 * Wraps a plan lookup response: status and message, pick-up and drop addresses as
 * Res_Address_By_Zip, and a list of Res_Courier_Plans.
 */
package landatra.quicktruck.api_response.courier;

import java.util.ArrayList;

public class Result_Plans {
    private String status = "";
    private String message = "";
    /**
     * Both addresses are created eagerly, so getPick_address().getCity() returns "" instead of
     * throwing when no address was set.
     */
    private Res_Address_By_Zip pick_address = new Res_Address_By_Zip();
    private Res_Address_By_Zip drop_address = new Res_Address_By_Zip();
    /**
     * Starts empty. An empty list means no plans were set, which differs from the null left by
     * setPlans(null).
     */
    private ArrayList<Res_Courier_Plans> plans = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Res_Address_By_Zip getPick_address() {
        return pick_address;
    }

    public void setPick_address(Res_Address_By_Zip pick_address) {
        this.pick_address = pick_address;
    }

    public Res_Address_By_Zip getDrop_address() {
        return drop_address;
    }

    public void setDrop_address(Res_Address_By_Zip drop_address) {
        this.drop_address = drop_address;
    }

    public ArrayList<Res_Courier_Plans> getPlans() {
        return plans;
    }

    public void setPlans(ArrayList<Res_Courier_Plans> plans) {
        this.plans = plans;
    }
}
