/*
 * Describes one courier plan. It holds an id, an amount, a cash comment and a cash amount, a name,
 * details, delivery text, an image, and a list of feature entries. All scalar fields start as
 * empty strings and the features list starts empty, so a plan can be shown before every field is
 * filled.
 */
package landatra.quicktruck.api_response.courier;

import java.io.Serializable;
import java.util.ArrayList;

import landatra.quicktruck.pojo.courier.Pojo_Courier_Plan_Features;

public class Res_Courier_Plans implements Serializable {
    private String id = "";
    /**
     * amount and cash_amount are text, so any sum or comparison needs parsing, with "" handled as
     * a missing value.
     */
    private String amount = "";
    private String cash_comment = "";
    private String cash_amount = "";
    private String plan_name = "";
    private String details = "";
    private String delivery = "";
    private String image = "";
    /**
     * The element type Pojo_Courier_Plan_Features is Serializable, so a plan and its features can
     * go through Java serialization together.
     */
    private ArrayList<Pojo_Courier_Plan_Features> features = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCash_comment() {
        return cash_comment;
    }

    public void setCash_comment(String cash_comment) {
        this.cash_comment = cash_comment;
    }

    public String getCash_amount() {
        return cash_amount;
    }

    public void setCash_amount(String cash_amount) {
        this.cash_amount = cash_amount;
    }

    public String getPlan_name() {
        return plan_name;
    }

    public void setPlan_name(String plan_name) {
        this.plan_name = plan_name;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getDelivery() {
        return delivery;
    }

    public void setDelivery(String delivery) {
        this.delivery = delivery;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Returns the live list rather than a copy.
     */
    public ArrayList<Pojo_Courier_Plan_Features> getFeatures() {
        return features;
    }

    public void setFeatures(ArrayList<Pojo_Courier_Plan_Features> features) {
        this.features = features;
    }
}
