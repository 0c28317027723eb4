/*
 * Pairs an eway_number with a list of Res_Document_Images entries. The list starts empty rather
 * than null, and getDocument returns that same list, so adding to the returned list changes this
 * object.
 */
package landatra.quicktruck.api_response.Ride_List;

import java.io.Serializable;
import java.util.ArrayList;

public class Res_Eway_Document implements Serializable {
    private ArrayList<Res_Document_Images> document = new ArrayList<>();
    private String eway_number = "";

    public ArrayList<Res_Document_Images> getDocument() {
        return document;
    }

    public void setDocument(ArrayList<Res_Document_Images> document) {
        this.document = document;
    }

    public String getEway_number() {
        return eway_number;
    }

    public void setEway_number(String eway_number) {
        this.eway_number = eway_number;
    }

    @Override
	public String toString()
	{
		return "ClassPojo [document = "+document+", eway_number = "+eway_number+"]";
	}
}
