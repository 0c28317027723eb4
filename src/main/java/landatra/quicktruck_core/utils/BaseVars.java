/*
 * Static shared values: three strings can be replaced at run time, the preference key cannot.
 */
package landatra.quicktruck_core.utils;

public class BaseVars {
    public static String SMS_ENABLED = "1";
    public static String CUSTOMER_VERSION = "0";
    public static String DRIVER_VERSION = "0";
    public static final String Pref_App_Language = "Pref_App_Language";
}
