/*
 * Holds extra charge amounts: one string each for helper unloading, helper loading, combined
 * loading and unloading, and insurance. All start as "", and toString prints every field in one
 * bracketed line.
 */
package landatra.quicktruck.api_response.Ride_List;

import java.io.Serializable;

/**
 * Serializable works without extra effort because every field is a String, and String is itself
 * serializable.
 */
public class Res_Additional_Fare_Info implements Serializable {
	private String helper_unload="";
	private String helper_load="";
	private String easy2ship_insurance="";
	private String helper_load_unload="";

	public String getHelper_unload ()
	{
		return helper_unload;
	}

	public void setHelper_unload (String helper_unload)
	{
		this.helper_unload = helper_unload;
	}

	public String getHelper_load ()
	{
		return helper_load;
	}

	public void setHelper_load (String helper_load)
	{
		this.helper_load = helper_load;
	}

	public String getEasy2ship_insurance ()
	{
		return easy2ship_insurance;
	}

	public void setEasy2ship_insurance (String easy2ship_insurance)
	{
		this.easy2ship_insurance = easy2ship_insurance;
	}

	public String getHelper_load_unload() {
		return helper_load_unload;
	}

	public void setHelper_load_unload(String helper_load_unload) {
		this.helper_load_unload = helper_load_unload;
	}

	@Override
	public String toString()
	{
		return "ClassPojo [helper_unload = "+helper_unload+", helper_load = "+helper_load+", easy2ship_insurance = "+easy2ship_insurance+", helper_load_unload = "+helper_load_unload+"]";
	}
}
