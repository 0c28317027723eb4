/*
 * Describes one item on a ride: its id, name, count, description, the four size and weight values,
 * and its images. Every value is a string, numbers included, so any arithmetic needs parsing and
 * must handle the empty default.
 */
package landatra.quicktruck.api_response.Ride_List;

import java.io.Serializable;
import java.util.ArrayList;

public class Res_Ride_Item_List implements Serializable {
    private String item_id = "";
    private String item_name = "";
    private String count = "";
    private String description = "";
    private String length = "";
    private String height = "";
    private String width = "";
    private String weight = "";
    /**
     * Starts as an empty list, so callers can iterate it without a null check unless
     * setImages(null) was called.
     */
    private ArrayList<Res_Ride_Item_Images> images = new ArrayList<>();

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * Returns the stored list itself, so adding to it changes this item's images.
     */
    public ArrayList<Res_Ride_Item_Images> getImages() {
        return images;
    }

    /**
     * Replaces the list reference outright rather than copying its elements.
     */
    public void setImages(ArrayList<Res_Ride_Item_Images> images) {
        this.images = images;
    }
}
