/*
 * Holds one shared code string, "1", under the name Success.
 */
package landatra.quicktruck.utils;

public class APICode {
    public static String Success = "1";
}
