/*
 * Holds the app's shared constants and mutable global state, all as static members of one class.
 * API endpoints are read once at class load from JVM system properties, each with a built-in
 * default. Fixed codes follow: preference keys, page and status codes, notification and payment
 * values, and date patterns. Mutable statics (C_Ride_ fields, the courier lookups and the user
 * objects) are read and written directly from any screen, so one screen sees what another wrote.
 * Nothing here resets them between flows.
 */
package landatra.quicktruck.utils;

import android.os.Environment;
import android.view.View;

import java.io.File;
import java.util.ArrayList;

import landatra.quicktruck.R;
import landatra.quicktruck.api_response.Res_User_Info;
import landatra.quicktruck.api_response.Ride_List.Res_Ride_Item_List;
import landatra.quicktruck.api_response.Ride_List.Res_Ride_List;
import landatra.quicktruck.api_response.Ride_List.Res_Ride_Location_List;
import landatra.quicktruck.api_response.courier.Res_Address_By_Zip;
import landatra.quicktruck.api_response.courier.Res_Courier_Plans;
import landatra.quicktruck_core.utils.BaseVars;

public class Vars extends BaseVars {
    /**
     * The system property, when set, replaces the default URL. Unlike Maps_URL and Static_URL this
     * field is not final and can be reassigned later.
     */
    public static String Development_URL = System.getProperty("quicktruck.api.url", "http://server.example/quicktruck/public/api/");
    public static final String Maps_URL = System.getProperty("quicktruck.maps.url", "https://maps.googleapis.com/");
    public static final String URL_Policy = "https://www.google.co.in/";
    public static final String URL_Terms = "https://www.google.co.in/";
    public static String Module = "";
    /**
     * Integer codes 0 to 3, where 0 is the value for no fragment.
     */
    public static final int ConsC_No_Frag = 0;
    public static final int ConsC_Select_Location = 1;
    public static final int ConsC_Select_Items = 2;
    public static final int ConsC_Calculate_Fare = 3;
    /**
     * Shared View references kept in static fields; they stay null until some caller assigns them.
     */
    public static View Custom_Progress, Custom_Progress_Frag;
    /**
     * The ride page codes and the courier page codes below reuse "0", "1" and "2", so a page value
     * alone does not say which set it came from.
     */
    public static final String Page_Create_Ride = "0";
    public static final String Page_Rides_List = "1";
    public static final String Page_Ride_Details = "2";

    public static final String Page_Create_Courier = "0";
    public static final String Page_Courier_List = "1";
    public static final String Page_Courier_Details = "2";
    public static final String Page_Wallet = "3";

    /**
     * Each preference key's string equals its own constant name, so a stored key can be matched
     * back to the constant by text.
     */
    public static final String Pref_Current_Latitude = "Pref_Current_Latitude";
    public static final String Pref_Current_Longitude = "Pref_Current_Longitude";
    public static final String Pref_Hook_Refresh_Courier = "Pref_Hook_Refresh_Courier";
    public static final String Pref_Hook_Refresh_Ride = "Pref_Hook_Refresh_Ride";
    public static final String Pref_Hook_Ride_Update = "Pref_Hook_Ride_Update";
    public static final String Pref_Notification_Update_Status = "Pref_Notification_Update_Status";
    public static final String Pref_OTP_Verified = "Pref_OTP_Verified";
    public static final String Pref_User_CCP = "Pref_User_CCP";
    public static final String Pref_User_COD = "Pref_User_COD";
    public static final String Pref_User_Email = "Pref_User_Email";
    public static final String Pref_User_Email_Verified = "Pref_User_Email_Verified";
    public static final String Pref_User_First_Name = "Pref_User_First_Name";
    public static final String Pref_User_Id = "Pref_User_Id";
    public static final String Pref_User_Image = "Pref_User_Image";
    public static final String Pref_User_Info = "Pref_User_Info";
    public static final String Pref_User_Last_Name = "Pref_User_Last_Name";
    public static final String Pref_User_Name = "Pref_User_Name";
    public static final String Pref_User_Password = "Pref_User_Password";
    public static final String Pref_User_Phone = "Pref_User_Phone";
    public static final String Pref_User_Phone_Verified = "Pref_User_Phone_Verified";
    public static final String Pref_User_Source = "Pref_User_Source";
    public static final String Pref_User_Source_Id = "Pref_User_Source_Id";
    public static final String Pref_User_Type = "Pref_User_Type";
    public static final String Pref_User_Wallet = "Pref_User_Wallet";

    // Built from the initial Development_URL value when the class loads
    public static final String Development_URL_Add_Update_Items = Development_URL + "addrideitem";
    /**
     * Like the add-item URL above, these upload URLs are string concatenations on Development_URL,
     * e.g. the default base plus "updatepic".
     */
    public static final String Development_URL_Update_Profile_Pic = Development_URL + "updatepic";
    public static final String Development_URL_Add_Upload_Invoice = Development_URL + "uploadinvoice";
    public static final String Development_URL_Add_Upload_EWayBill = Development_URL + "uploadewaybill";
    public static final String Development_URL_Add_Upload_Insurance = Development_URL + "uploadinsurance";
    /**
     * Ids are kept as strings, with "0" as the starting value before any item or ride is chosen.
     */
    public static String Current_Item_Id = "0";
    public static String Current_Ride_Id = "0";

    public static final String Cons_Text_None = "none";
    public static final String Cons_Text_Insurance = "insurance";

    public static final String Cons_Text_Personal = "personal";
    public static final String Cons_Text_Commercial = "commercial";

    public static final String Cons_Text_Invoice = "invoice";
    public static final String Cons_Text_EWayBill = "ewaybill";

    /**
     * The two delivery-by values compared against server text; the constant name and its string
     * value differ.
     */
    public static final String Cons_Text_Easy2Ship = "quicktruck";
    public static final String Cons_Text_Self = "self";

    /**
     * Ride statuses are compared as text, so "10" must match exactly and is not ordered
     * numerically against "9". Payment_Cod and On_The_Way both carry "13".
     */
    public static final String Cons_Status_New = "1";
    public static final String Cons_Status_Confirmed_By_Rider = "2";
    public static final String Cons_Status_Payment_Completed = "3";
    public static final String Cons_Status_Request_Ride = "4";
    public static final String Cons_Status_Accepted_By_Driver = "5";
    public static final String Cons_Status_Driver_Arrived = "6";
    public static final String Cons_Status_Running = "7";
    public static final String Cons_Status_Stage_Completed = "8";
    public static final String Cons_Status_Ride_End = "9";
    public static final String Cons_Status_Driver_Cancel = "10";
    public static final String Cons_Status_Rider_Cancel = "11";
    public static final String Cons_Status_No_Driver_Canceled = "12";
    public static final String Cons_Status_Payment_Cod = "13";
    public static final String Cons_Status_On_The_Way = "13";
    public static final String Cons_Status_Cancelled_By_Admin = "14";

    /**
     * Numeric codes 1 to 3, separate from the COURIER_METHOD_ strings further down, which carry
     * the same three categories as text.
     */
    public static final int Cons_Domestic = 1;
    public static final int Cons_International = 2;
    public static final int Cons_Imports = 3;

    /**
     * Notification types "1" to "4" here continue with "5" and "6" further down, forming one
     * sequence of values.
     */
    public static final String Notification_Type_Ride_Accept = "1";
    public static final String Notification_Type_Ride_Update = "2";
    public static final String Notification_Type_No_Driver = "3";
    public static final String Notification_Type_Ride_Cancel = "4";

    public static final String COURIER_TYPE_DOCUMENT = "Document";
    public static final String COURIER_TYPE_PARCEL = "Parcel";

    public static final String COURIER_METHOD_DOMESTIC = "Domestic";
    public static final String COURIER_METHOD_INTERNATIONAL = "International";
    public static final String COURIER_METHOD_IMPORT = "Import";

    public static final String CONS_COURIER_NEW = "1";
    public static final String CONS_COURIER_PAYMENT_COMPLETED = "2";
    public static final String CONS_COURIER_AGENT_ACCEPTED = "3";
    public static final String CONS_COURIER_AGENT_ON_THE_WAY = "4";
    public static final String CONS_COURIER_AGENT_ARRIVED = "5";
    public static final String CONS_COURIER_ACCEPTED_FOR_DELIVERY = "6";
    public static final String CONS_COURIER_DECLINED = "7";
    public static final String CONS_COURIER_SENT = "8";
    public static final String CONS_COURIER_CANCEL_BY_AGENT = "9";
    public static final String CONS_COURIER_CANCEL_BY_CUSTOMER = "10";

    /**
     * Payment values are matched case-sensitively, and "Wallet" is capitalised while the other two
     * are lower case.
     */
    public static final String PAYMENT_WALLET = "Wallet";
    public static final String PAYMENT_NETBANKING = "netbanking";
    public static final String PAYMENT_COD = "cod";

    public static final String Notification_Type_Courier_Update = "5";
    public static final String Notification_Type_Ride_Paid = "6";

    /**
     * Null until some caller assigns the ride being viewed.
     */
    public static Res_Ride_List C_Ride_Details;
    public static int Create_Position = 0;
    /**
     * Computed once at class load. File(File, String) joins the child to the parent even with its
     * leading slash, giving a QuickTruck folder directly under the external storage root.
     */
    public static final File roots = new File(Environment.getExternalStorageDirectory(), "/QuickTruck");

    public static final String Static_URL = System.getProperty("quicktruck.static.url", "http://server.example/mobile_app_api/");
    public static final int MinDurationRideLater = 1;

    public static final String RIDER_ID = "rider_id";
    public static final String RIDE_ID = "ride_id";

    /**
     * Kept as a string flag starting at "0".
     */
    public static String App_Start = "0";
    public static final String key_ringtone = "key_ringtone";
    public static final String NOTIFICATION_MESSAGE = "message";
    public static final String REGISTRATION_COMPLETE = "registrationComplete";

    public static int Location_Id = 2;

    /**
     * Work-in-progress fields for the ride being created; each starts at "0" or "", and
     * C_Ride_Insurance starts at "none", the same text as Cons_Text_None.
     */
    public static String C_Ride_Type = "0";
    public static String C_Ride_DateTime = "";
    public static String C_Ride_Truck = "0";
    public static String C_Ride_Date = "";

    public static String C_Ride_Pick_Contact_Name = "";
    public static String C_Ride_Drop_Contact_Name = "";

    public static String C_Ride_Pick_Contact_Number = "";
    public static String C_Ride_Drop_Contact_Number = "";

    public static String C_Ride_Pick_Email = "";
    public static String C_Ride_Drop_Email = "";

    public static String C_Ride_Note = "";
    public static String C_Ride_Loaded_Type = "";
    public static String C_Ride_Can_Stack = "";
    public static String C_Ride_Category = "";
    public static String C_Ride_EwayBill = "";
    public static String C_Ride_EwayBill_image = "";
    public static String C_Ride_Insurance = "none";
    public static String C_Ride_Helpers_Count = "0";
    public static String C_Ride_Helpers_Type = "0";
    public static String C_Ride_Time = "0";
    public static String C_Ride_Truck_Type_Name = "0";

    /**
     * Helper codes 1, 2 and 3; 3 means both and equals 1 | 2 numerically.
     */
    public static final int Cons_Helper_Load = 1;
    public static final int Cons_Helper_Unload = 2;
    public static final int Cons_Helper_Load_Unload = 3;

    /**
     * Estimates are held as strings with "0" as the value before any fare or distance is
     * calculated.
     */
    public static String C_Ride_Estimated_Duration = "0";
    public static String C_Ride_Estimated_Distance = "0";
    public static String C_Ride_Estimated_Fare = "0";

    /**
     * Shared lists that start empty at class load and are not cleared anywhere in this class.
     */
    public static ArrayList<Res_Ride_Location_List> C_Ride_listLocations = new ArrayList<>();
    public static ArrayList<Res_Ride_Item_List> C_Ride_listItems = new ArrayList<>();

    /**
     * Five drawables each; locationCircles and locationPin are parallel, so index i (0 to 4) picks
     * the circle and pin for the same stop, and a sixth stop would need a sixth entry in both.
     */
    public static final int[] locationCircles = {
            R.drawable.circular_location_1, R.drawable.circular_location_2,
            R.drawable.circular_location_3, R.drawable.circular_location_4,
            R.drawable.circular_location_5
    };

    public static final int[] locationPin = {
            R.drawable.ic_pin_1, R.drawable.ic_pin_2,
            R.drawable.ic_pin_3, R.drawable.ic_pin_4,
            R.drawable.ic_pin_5
    };

    /**
     * Patterns in java.text.SimpleDateFormat form with 12-hour hh plus an a marker, so
     * DatePattern5 renders like "05:30 PM". DatePattern1 and DatePattern3 are the same string.
     */
    public static final String DatePattern1 = "dd-MM-yyyy hh:mm a";
    public static final String DatePattern2 = "EEE, MMM dd yyyy hh:mm a";
    public static final String DatePattern3 = "dd-MM-yyyy hh:mm a";
    public static final String DatePattern4 = "dd-MM-yyyy";
    public static final String DatePattern5 = "hh:mm a";

    public static boolean OnBackAllowed = false;
    public static String title = "title";
    public static String search = "search";
    public static String key_branch = "key_branch";
    /**
     * Six labels, indexes 0 to 5, ordered from lowest to highest rating.
     */
    public static String[] str_Default_Ratting = {"Very Poor", "Poor", "Fair", "Good", "Excellent", "Out Standing"};
    public static String PAGE = "page";
    /**
     * Held as a long, in metres by its name, with 500 as the starting value.
     */
    public static long MINIMUM_METERS = 500;
    /**
     * Pickup and drop address results start as separate empty objects, not null, so their fields
     * can be read before any lookup fills them.
     */
    public static Res_Address_By_Zip staPickAddressByZip = new Res_Address_By_Zip();
    public static Res_Address_By_Zip staDropAddressByZip = new Res_Address_By_Zip();
    public static ArrayList<Res_Courier_Plans> staPlanList = new ArrayList<>();
    public static boolean isValidateEnabled = false;
    /**
     * Eleven entries with an empty string at index 0, so indexes 1 to 10 line up with the
     * CONS_COURIER_ codes; for example "8" parsed to 8 gives "Courier Sent".
     */
    public static String[] Courier_Status_Name = {"", "Payment Pending", "Waiting for agent",
            "Agent Accepted", "Agent On The Way", "Agent Arrived","Courier Approved, Waiting to Send",
            "Courier Declined by Agent", "Courier Sent", "Order Canceled, No Agent", "Order Canceled by You"};

    /**
     * Two separate user objects are created, so writing to sta_User does not change staUserInfo.
     */
    public static Res_User_Info sta_User = new Res_User_Info();
    public static Res_User_Info staUserInfo = new Res_User_Info();

    /**
     * Starts as an empty string until some caller assigns it.
     */
    public static String C_CREATE_PLAN = "";
}
