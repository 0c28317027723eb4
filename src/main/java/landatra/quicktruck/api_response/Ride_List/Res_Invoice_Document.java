/*
 * Pairs an invoice_number with a list of Res_Document_Images entries, shaped like the eway and
 * insurance document holders. The list starts empty, getDocument returns the live list, and
 * toString embeds the list's own toString output.
 */
package landatra.quicktruck.api_response.Ride_List;

import java.io.Serializable;
import java.util.ArrayList;

public class Res_Invoice_Document implements Serializable {
	private ArrayList<Res_Document_Images> document=new ArrayList<>();
	private String invoice_number="";

	public ArrayList<Res_Document_Images> getDocument() {
		return document;
	}

	public void setDocument(ArrayList<Res_Document_Images> document) {
		this.document = document;
	}

	public String getInvoice_number() {
		return invoice_number;
	}

	public void setInvoice_number(String invoice_number) {
		this.invoice_number = invoice_number;
	}

	@Override
	public String toString()
	{
		return "ClassPojo [document = "+document+", invoice_number = "+invoice_number+"]";
	}
}
