/*
 * Pairs an image id with its URL as two strings that start empty; because the class is
 * Serializable, instances can be written with Java serialization.
 */
package landatra.quicktruck.api_response.Ride_List;

import java.io.Serializable;

public class Res_Document_Images implements Serializable {
    private String image_id = "";
    private String image_url = "";

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
