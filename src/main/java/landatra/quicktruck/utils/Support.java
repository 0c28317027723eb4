/*
 * Shared helpers for the truck and courier screens. Settings and the signed-in profile live in one
 * private SharedPreferences file. UpdateProfileInfo writes the profile as JSON plus separate
 * fields, and AccessUserInfo reads it back into Vars.staUserInfo, which initNavDrawer and
 * CheckBalance read, so it has to run first for them to see a user. The booking in progress lives
 * in the Vars C_Ride fields, reset by ClearedForNewRide and filled from a server ride by
 * ForwardSuccessCurrentRide. Most parsing and formatting goes through ConvertToDouble, so bad or
 * missing numbers read as 0 instead of throwing.
 */
package landatra.quicktruck.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import landatra.quicktruck.R;
import landatra.quicktruck.activity.Courier_Home;
import landatra.quicktruck.activity.Truck_Home;
import landatra.quicktruck.api_request.courier.Req_Receiver;
import landatra.quicktruck.api_request.courier.Req_Sender;
import landatra.quicktruck.api_response.Res_User_Info;
import landatra.quicktruck.api_response.Ride_List.Res_Ride_List;
import landatra.quicktruck.pojo.PojoCancelReasons;
import landatra.quicktruck_core.utils.BaseSupport;
import landatra.quicktruck_core.utils.Pojo_App_Information;
import landatra.quicktruck_core.utils.Pojo_Language;

public class Support extends BaseSupport {
    /**
     * Every preference helper here reads and writes this one file. Renaming it starts an empty
     * store, and values saved under the old name are no longer seen.
     */
    private static final String PrefName = "QuickTruck";

    /**
     * apply() writes to disk in the background but updates the in-memory copy at once, so a
     * GetPref right after sees the new value. A null value removes the key, after which GetPref
     * returns "".
     */
    public static void SetPref(Context context, String key, String value) {
        context.getSharedPreferences(PrefName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * Returns "" rather than null for a missing key, so callers test isEmpty().
     */
    public static String GetPref(Context context, String key) {
        return GetPrefDefault(context, key, "");
    }

    public static String GetPrefDefault(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(PrefName, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static String GetCurrentTimeMillis() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** The device's Android id, or an id made once and kept when the device gives none. */
    @SuppressLint("HardwareIds")
    public static String GetDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id != null && !id.isEmpty()) return id;
        // The generated id is saved the first time, so later calls return the same id for as long
        // as the app's data is kept.
        id = GetPref(context, "Pref_Device_Id");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            SetPref(context, "Pref_Device_Id", id);
        }
        return id;
    }

    /** Stores the signed-in user's profile, whole and in the key fields other screens read. */
    public static void UpdateProfileInfo(Context context, Res_User_Info user) {
        // A null user leaves whatever profile is already stored untouched.
        if (user == null) return;
        // This JSON copy is the one AccessUserInfo reads back; the separate keys below serve
        // screens that need a single field.
        SetPref(context, Vars.Pref_User_Info, new Gson().toJson(user));
        SetPref(context, "Pref_User_Id", user.getId());
        SetPref(context, "Pref_User_First_Name", user.getFirst_name());
        SetPref(context, "Pref_User_Last_Name", user.getLast_name());
        // Joined with one space. A null part is written as the text "null", so first name "Ann"
        // with a null last name gives "Ann null".
        SetPref(context, "Pref_User_Name", user.getFirst_name() + " " + user.getLast_name());
        SetPref(context, "Pref_User_Email", user.getEmail());
        SetPref(context, "Pref_User_Image", user.getImage());
        SetPref(context, "Pref_User_Phone", user.getPhone());
        SetPref(context, "Pref_User_CCP", user.getCcp());
        SetPref(context, "Pref_User_Wallet", user.getWallet_balance());
    }

    /** Loads the stored profile into Vars.staUserInfo; an empty profile when none is stored. */
    public static void AccessUserInfo(Context context) {
        Res_User_Info user = null;
        try {
            // Empty or malformed JSON leaves user null; Gson returns null for an empty string and
            // throws on bad JSON, which is caught here.
            user = new Gson().fromJson(GetPref(context, Vars.Pref_User_Info), Res_User_Info.class);
        } catch (Exception ignored) {
        }
        // The profile also needs a stored user id to count. Without one, the result is a blank
        // Res_User_Info, so staUserInfo is never null after this call.
        Vars.staUserInfo = user != null && !GetPref(context, "Pref_User_Id").isEmpty() ? user : new Res_User_Info();
    }

    /** Tells the user when the wallet is in debt, which a new booking must settle first. */
    public static void CheckBalance(Activity activity) {
        // Skipped while the activity is finishing, so no dialog is attached to a window that is
        // going away.
        if (Vars.staUserInfo == null || activity.isFinishing()) return;
        // An unreadable balance counts as 0, so no alert is shown. "-12.5" is below 0, and XXXX in
        // the message is replaced by the currency symbol and "-12.50".
        double balance = ConvertToDouble(Vars.staUserInfo.getWallet_balance());
        if (balance < 0) {
            showAlertWithOutTitle(activity, activity.getString(R.string.negative_balance_XXXX)
                    .replace("XXXX", FormatAmount(activity, Vars.staUserInfo.getWallet_balance())));
        }
    }

    /**
     * Resets each booking field to its empty marker: "0" for ids, counts and numbers, "" for text,
     * and Cons_Text_None for insurance. The lists are replaced with new ones rather than cleared,
     * so a list an earlier screen still holds isn't emptied under it.
     */
    public static void ClearedForNewRide() {
        Vars.C_Ride_Details = null;
        Vars.C_Ride_Type = "0";
        Vars.C_Ride_DateTime = "";
        Vars.C_Ride_Truck = "0";
        Vars.C_Ride_Date = "";
        Vars.C_Ride_Time = "0";
        Vars.C_Ride_Pick_Contact_Name = Vars.C_Ride_Drop_Contact_Name = "";
        Vars.C_Ride_Pick_Contact_Number = Vars.C_Ride_Drop_Contact_Number = "";
        Vars.C_Ride_Pick_Email = Vars.C_Ride_Drop_Email = "";
        Vars.C_Ride_Note = Vars.C_Ride_Loaded_Type = Vars.C_Ride_Can_Stack = Vars.C_Ride_Category = "";
        Vars.C_Ride_EwayBill = Vars.C_Ride_EwayBill_image = "";
        Vars.C_Ride_Insurance = Vars.Cons_Text_None;
        Vars.C_Ride_Helpers_Count = Vars.C_Ride_Helpers_Type = "0";
        Vars.C_Ride_Truck_Type_Name = "0";
        Vars.C_Ride_Estimated_Duration = Vars.C_Ride_Estimated_Distance = Vars.C_Ride_Estimated_Fare = "0";
        Vars.C_Ride_listLocations = new ArrayList<>();
        Vars.C_Ride_listItems = new ArrayList<>();
    }

    /** Makes the first ride of a reply the ride being booked: its stops, items, truck and estimate. */
    public static void ForwardSuccessCurrentRide(ArrayList<Res_Ride_List> rides) {
        // Needs at least one ride; an empty list throws IndexOutOfBoundsException here.
        Res_Ride_List ride = rides.get(0);
        Vars.C_Ride_Details = ride;
        Vars.Current_Ride_Id = ride.getId();
        // Copied into new lists, so edits made during booking leave the lists inside
        // C_Ride_Details as they were.
        Vars.C_Ride_listLocations = new ArrayList<>(ride.getLocation());
        Vars.C_Ride_listItems = new ArrayList<>(ride.getItems());
        Vars.C_Ride_Truck = ride.getTruck_type();
        // When the ride has no truck type info, the previous truck name stays in place.
        if (ride.getTruck_type_info().size() > 0) Vars.C_Ride_Truck_Type_Name = ride.getTruck_type_info().get(0).getName();
        Vars.C_Ride_Category = ride.getRide_category();
        Vars.C_Ride_Estimated_Fare = ride.getEstimated_fare_info().getEstimated_total_fare();
        Vars.C_Ride_Estimated_Distance = ride.getRide_km();
        Vars.C_Ride_Estimated_Duration = ride.getRide_hrs();
    }

    /** The home's drawer, its menu handled by the home and its header showing the signed-in user. */
    public static DrawerLayout initNavDrawer(Activity activity) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        // The activity must implement OnNavigationItemSelectedListener, or this cast throws
        // ClassCastException.
        navigationView.setNavigationItemSelectedListener((NavigationView.OnNavigationItemSelectedListener) activity);
        View header = navigationView.getHeaderView(0);
        // Without a loaded profile the header keeps its layout defaults.
        if (Vars.staUserInfo != null) {
            ((TextView) header.findViewById(R.id.txt_User_Name)).setText(Vars.staUserInfo.getFirst_name() + " " + Vars.staUserInfo.getLast_name());
            ((TextView) header.findViewById(R.id.txt_Mobile_Number)).setText(formatPhoneCCP(Vars.staUserInfo.getCcp(), Vars.staUserInfo.getPhone()));
            showImage(activity, header.findViewById(R.id.img_User_Image), Vars.staUserInfo.getImage(), R.drawable.ic_dummy_user);
        }
        // The edit icon goes through the same menu handler as the Profile item, so opening the
        // profile is handled in one place.
        header.findViewById(R.id.img_Edit_Profile).setOnClickListener(v -> navigationView.getMenu().performIdentifierAction(R.id.nav_Profile, 0));
        return drawer;
    }

    /** The drawer header's link to the other module's home. */
    public static void switchTruckAndCourier(Activity activity, boolean isCourier) {
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        TextView txtSwitch = navigationView.getHeaderView(0).findViewById(R.id.txt_Switch_Module);
        // isCourier means the caller is the courier home, so the link names and opens the truck
        // home, and the reverse.
        txtSwitch.setText(isCourier ? R.string.switch_to_truck : R.string.switch_to_courier);
        txtSwitch.setOnClickListener(v -> {
            activity.startActivity(new Intent(activity, isCourier ? Truck_Home.class : Courier_Home.class));
            // The current home is finished so Back doesn't return to it after switching.
            activity.finish();
        });
    }

    /**
     * Any failure gives 0: null throws inside the try, and "abc" fails to parse. Surrounding
     * spaces are trimmed first, so " 12.5 " gives 12.5.
     */
    public static double ConvertToDouble(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** The password's SHA-256 digest in hex: what the app keeps of a password, never the password itself. */
    public static String DigestPassword(String password) {
        try {
            StringBuilder hex = new StringBuilder();
            // SHA-256 gives 32 bytes. Each byte becomes two lowercase hex digits, with negative
            // bytes printed as their unsigned value (-1 gives "ff"), so the result is always 64
            // characters.
            for (byte b : java.security.MessageDigest.getInstance("SHA-256").digest(password.getBytes(java.nio.charset.StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            // Java platforms are required to provide SHA-256, so this is reached only on a broken
            // runtime.
            throw new IllegalStateException(e);
        }
    }

    /** Compares dotted version names part by part, as numbers, so "1.10" comes after "1.9"; a missing part counts as 0. */
    public static int CompareVersions(String first, String second) {
        String[] a = first.split("\\."), b = second.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // Returns the sign from Double.compare. "2.0.1" against "2.0" gets equal first two
            // parts, then 1 against a missing 0, so it is positive. A non-numeric part such as
            // "0-beta" reads as 0.
            int compared = Double.compare(i < a.length ? ConvertToDouble(a[i]) : 0, i < b.length ? ConvertToDouble(b[i]) : 0);
            if (compared != 0) return compared;
        }
        return 0;
    }

    public static double stringToDouble(String value) {
        return ConvertToDouble(value);
    }

    public static float ConvertToFloat(String value) {
        return (float) ConvertToDouble(value);
    }

    public static int ConvertToInteger(String value) {
        // The cast drops the fraction toward zero: "7.9" gives 7 and "-2.5" gives -2. Values
        // beyond the int range clamp to its limits.
        return (int) ConvertToDouble(value);
    }

    public static String FormatAmount(Context context, String amount) {
        // Formatted with Locale.US, so the decimal mark is always a dot whatever the app language.
        // "5" gives the currency symbol and "5.00", and unreadable text gives "0.00".
        return context.getString(R.string.currency_symbol) + " " + String.format(Locale.US, "%.2f", ConvertToDouble(amount));
    }

    public static String FormatEstimatedFare(Context context, String fare) {
        return FormatAmount(context, fare);
    }

    public static String FormatDistance(String km) {
        // "12" gives "12.00 km".
        return String.format(Locale.US, "%.2f km", ConvertToDouble(km));
    }

    /** Seconds as "2 h 5 min", or "25 min" under an hour. */
    public static String FormatEstimatedDuration(Context context, String seconds) {
        // Rounded to the nearest minute. "7500" seconds is 125 minutes, passed as 2 and 5 to the
        // hours string. "3570" is 59.5, which rounds to 60 and so takes the hours branch with 1
        // and 0.
        long minutes = Math.round(ConvertToDouble(seconds) / 60);
        if (minutes < 60) return context.getString(R.string.duration_min, minutes);
        return context.getString(R.string.duration_h_min, minutes / 60, minutes % 60);
    }

    public static String FormatDateForShow(String dateTime, String pattern) {
        return FormatDateTimeForShow(dateTime, pattern);
    }

    /** A server time in GMT, shown in the device's time zone; "" when it can't be read. */
    public static String FormatDateToGMTTimeForShow(String dateTime, String pattern) {
        try {
            // Only the input is read as GMT; the output format keeps the device's default zone,
            // which converts the time.
            SimpleDateFormat in = new SimpleDateFormat(ServerDateTimePattern, Locale.US);
            in.setTimeZone(TimeZone.getTimeZone("GMT"));
            return new SimpleDateFormat(pattern, Locale.US).format(in.parse(dateTime));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    public static String getCurrentTime() {
        return new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date());
    }

    public static String getCurrentDateTime() {
        // Uses the device's time zone, not GMT, in the server's pattern.
        return new SimpleDateFormat(ServerDateTimePattern, Locale.US).format(new Date());
    }

    /** "lat,lng" into a point; (0, 0) when it isn't one. */
    public static LatLng FormatLatLngFromString(String latlng) {
        // "12.9, 77.6" gives (12.9, 77.6) once ConvertToDouble trims the spaces. "12.9" or null
        // has no two parts, and a non-numeric part reads as 0.
        String[] parts = latlng == null ? new String[0] : latlng.split(",");
        if (parts.length != 2) return new LatLng(0, 0);
        return new LatLng(ConvertToDouble(parts[0]), ConvertToDouble(parts[1]));
    }

    public static boolean isValidLocation(LatLng latLng) {
        // An exact (0, 0) counts as no location, matching the fallback of FormatLatLngFromString.
        return latLng.latitude != 0 || latLng.longitude != 0;
    }

    public static String FormatSenderAddress(Req_Sender s) {
        return joinAddress(s.getAddress1(), s.getAddress2(), s.getAddress3(), s.getCity(), s.getState(), s.getCountry(), s.getZipcode());
    }

    public static String FormatReceiverAddress(Req_Receiver r) {
        return joinAddress(r.getAddress1(), r.getAddress2(), r.getAddress3(), r.getCity(), r.getState(), r.getCountry(), r.getZipcode());
    }

    /**
     * Skips null or blank parts and trims the rest: "12 Main St", "", "Pune" and null give "12
     * Main St, Pune".
     */
    private static String joinAddress(String... parts) {
        StringBuilder address = new StringBuilder();
        for (String part : parts) {
            if (part == null || part.trim().isEmpty()) continue;
            if (address.length() > 0) address.append(", ");
            address.append(part.trim());
        }
        return address.toString();
    }

    /** The first run of exactly `length` digits in a picked entry such as "110001 [New Delhi]"; "" when none. */
    public static String GetPincode(String text, int length) {
        // The lookarounds stop a part of a longer number from matching. With length 6, "1100012
        // [x]" gives "" while "Flat 4, 110001" gives "110001".
        Matcher m = Pattern.compile("(?<![0-9])[0-9]{" + length + "}(?![0-9])").matcher(text == null ? "" : text);
        return m.find() ? m.group() : "";
    }

    /** The final fare once the ride has one, else the estimate. */
    public static String GetRideFare(Res_Ride_List ride) {
        String fare = ride.getFinal_fare_info().getFinal_total_fare();
        // A final fare of "0", empty or unreadable falls back to the estimate.
        return ConvertToDouble(fare) != 0 ? fare : ride.getEstimated_fare_info().getEstimated_total_fare();
    }

    public static String getRideStatusName(Context context, String isRideLater, String status) {
        String[] names = context.getResources().getStringArray(R.array.array_ride_status);
        int index = ConvertToInteger(status);
        // A ride booked for later shows as scheduled while its status is confirmed by the rider or
        // its payment is completed.
        if ("1".equals(isRideLater) && (status.equals(Vars.Cons_Status_Confirmed_By_Rider) || status.equals(Vars.Cons_Status_Payment_Completed)))
            return context.getString(R.string.scheduled);
        // The status number indexes the string array. Index 0, negative values and numbers past
        // its end give "".
        return index > 0 && index < names.length ? names[index] : "";
    }

    public static boolean isValidAmount(String amount) {
        // "0", "-5" and unreadable text are all invalid.
        return ConvertToDouble(amount) > 0;
    }

    public static String formatPhoneCCP(String ccp, String phone) {
        // "+91" and "98765" give "+91 98765"; a null or empty code returns the phone alone.
        return ccp == null || ccp.isEmpty() ? phone : ccp + " " + phone;
    }

    public static boolean ValidateMailId(String email) {
        // Spaces around the address are trimmed before matching, so they don't make it invalid.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    public static Pojo_App_Information getApplicationInfo(Context context) {
        Pojo_App_Information info = new Pojo_App_Information();
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // If the package lookup fails, the version name is left unset; the package name below
            // is always filled.
            info.setVersion_name(packageInfo.versionName);
        } catch (Exception ignored) {
        }
        info.setPackage_name(context.getPackageName());
        return info;
    }

    public static ArrayList<Pojo_Language> getLanguages(Context context) {
        String current = GetPrefDefault(context, Vars.Pref_App_Language, "en");
        String[] codes = context.getResources().getStringArray(R.array.array_language_codes);
        String[] names = context.getResources().getStringArray(R.array.array_language_names);
        ArrayList<Pojo_Language> languages = new ArrayList<>();
        // Codes and names are paired by index, so the names array must be at least as long as the
        // codes array. Only the entry equal to the stored code, "en" when none is stored, is
        // marked as current.
        for (int i = 0; i < codes.length; i++) languages.add(new Pojo_Language(codes[i], names[i], codes[i].equals(current)));
        return languages;
    }

    /** Applies the chosen language to the app's resources. */
    public static void updateLanguage(Context context) {
        // This changes the JVM default locale and this context's resources. Strings already read
        // and views already built keep the old language until they are loaded again.
        Locale locale = new Locale(GetPrefDefault(context, Vars.Pref_App_Language, "en"));
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static MarkerOptions getCustomMarker(Context context, String title, LatLng latLng, int drawable) {
        return new MarkerOptions().position(latLng).title(title).icon(BitmapDescriptorFactory.fromResource(drawable));
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Physical pixels, not density-independent units.
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from, so the call
        // does nothing.
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showImage(Context context, ImageView imageView, String url, int placeholder) {
        // A null or empty URL shows the placeholder directly, since Picasso rejects an empty path.
        if (url == null || url.isEmpty()) imageView.setImageResource(placeholder);
        else Picasso.get().load(url).placeholder(placeholder).into(imageView);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showAlertWithOutTitle(Activity activity, String message) {
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(R.string.ok, null).show();
    }

    public static void ShowErrorAlert(Activity activity, String message) {
        SingleButtonAlert(activity, activity.getString(R.string.error), message, "", true);
    }

    /** One-button alert; an empty button text shows OK. */
    public static void SingleButtonAlert(Activity activity, String title, String message, String button, boolean cancelable) {
        // A null button listener still closes the dialog when tapped.
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(button.isEmpty() ? activity.getString(R.string.ok) : button, null).show();
    }

    /** A dialog listing the app's cancel reasons through the screen's adapter; OK hands on the one selected. */
    public static Dialog showCancelReasons(Activity activity, ArrayList<PojoCancelReasons> reasons, RecyclerView.Adapter<?> adapter, Consumer<String> onChosen) {
        // The caller's list is cleared and refilled in place, so the adapter passed in must be
        // bound to this same list to show the reasons.
        reasons.clear();
        for (String reason : activity.getResources().getStringArray(R.array.array_cancel_reasons)) {
            PojoCancelReasons pojo = new PojoCancelReasons();
            pojo.setReasons(reason);
            reasons.add(pojo);
        }
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pop_cancel_reason);
        RecyclerView recyclerView = dialog.findViewById(R.id.recycler_Reasons);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        dialog.findViewById(R.id.btn_Cancel).setOnClickListener(v -> dialog.dismiss());
        // With nothing selected, OK does nothing and the dialog stays open. Rows are selected
        // through selectCancelReason.
        dialog.findViewById(R.id.btn_Ok).setOnClickListener(v -> {
            for (PojoCancelReasons reason : reasons) {
                if (reason.isSelection()) {
                    // Dismissed before the callback runs, so the callback can open its own dialog
                    // or screen.
                    dialog.dismiss();
                    onChosen.accept(reason.getReasons());
                }
            }
        });
        dialog.show();
        return dialog;
    }

    /** Marks only the reason at this position as selected. */
    public static void selectCancelReason(ArrayList<PojoCancelReasons> reasons, int position, RecyclerView.Adapter<?> adapter) {
        for (int i = 0; i < reasons.size(); i++)
            reasons.get(i).setSelection(i == position);
        // The whole list is redrawn because the old and the new selection both change.
        adapter.notifyDataSetChanged();
    }

    public static void vibrate(Context context, long millis) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Needs the VIBRATE permission. With no vibrator service the call does nothing.
        if (vibrator != null) vibrator.vibrate(millis);
    }
}
