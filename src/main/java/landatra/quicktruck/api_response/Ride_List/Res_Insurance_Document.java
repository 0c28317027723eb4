/*
 * Pairs a policy_number with a list of Res_Document_Images entries. The list starts empty, and
 * getDocument hands out the same instance, so changes made through it affect this object.
 * setDocument replaces the list outright, even with null.
 */
package landatra.quicktruck.api_response.Ride_List;

import java.io.Serializable;
import java.util.ArrayList;

public class Res_Insurance_Document implements Serializable {
	private ArrayList<Res_Document_Images> document=new ArrayList<>();
	private String policy_number="";

	public ArrayList<Res_Document_Images> getDocument() {
		return document;
	}

	public void setDocument(ArrayList<Res_Document_Images> document) {
		this.document = document;
	}

	public String getPolicy_number() {
		return policy_number;
	}

	public void setPolicy_number(String policy_number) {
		this.policy_number = policy_number;
	}

	@Override
	public String toString()
	{
		return "ClassPojo [document = "+document+", policy_number = "+policy_number+"]";
	}
}
