package landatra.quicktruck_core.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class BaseSupport {
    public static final String ServerDateTimePattern = "yyyy-MM-dd HH:mm:ss";

    /**
     * Reformats a server date-time ("yyyy-MM-dd HH:mm:ss", or a date alone) with the given pattern;
     * "" when it can't be read.
     */
    public static String FormatDateTimeForShow(String dateTime, String pattern) {
        for (String from : new String[]{ServerDateTimePattern, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat in = new SimpleDateFormat(from, Locale.US);
                in.setLenient(false);
                return new SimpleDateFormat(pattern, Locale.US).format(in.parse(dateTime.trim()));
            } catch (Exception ignored) {
            }
        }
        return "";
    }

    /** A mobile number without its country code: 6 to 15 digits. */
    public static boolean ValidatePhoneNumber(String phone) {
        return phone != null && phone.trim().matches("[0-9]{6,15}");
    }
}
