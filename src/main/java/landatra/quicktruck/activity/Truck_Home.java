/*
 * Runs the truck home screen: a navigation drawer, a content frame whose fragment is swapped per
 * menu item or ride-creation step, and a banner pager of ongoing rides. Ride-creation state lives
 * in static Vars fields that the step fragments also read and write. ValidateLocations measures
 * each leg of the route over HTTP, saves the route to the backend, reloads the ride and then
 * ShowFrags displays the step held in Vars.Create_Position. Confirming a ride branches on payment
 * type, and the card screen returns through onActivityResult. A preference-key change reloads the
 * banner, and the messaging token is fetched and sent at start.
 */
package landatra.quicktruck.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import landatra.quicktruck.BaseActivity;
import landatra.quicktruck.Index;
import landatra.quicktruck.R;
import landatra.quicktruck.activity.truck.AboutActivity;
import landatra.quicktruck.activity.truck.AddEditItems;
import landatra.quicktruck.activity.truck.ChooseLocation;
import landatra.quicktruck.activity.truck.RideDetails;
import landatra.quicktruck.activity.truck.WalletTransactionHistory;
import landatra.quicktruck.adapter.truck.OnGoingRideAdapter;
import landatra.quicktruck.api_request.ReqConfirmRide;
import landatra.quicktruck.api_request.ReqDeleteItem;
import landatra.quicktruck.api_request.ReqPaymentConfirm;
import landatra.quicktruck.api_request.ReqPojoSignout;
import landatra.quicktruck.api_request.ReqPojoUpdateToken;
import landatra.quicktruck.api_request.ReqSaveLocations;
import landatra.quicktruck.api_request.ReqSaveRideLocation;
import landatra.quicktruck.api_request.ReqUserWithRide;
import landatra.quicktruck.api_response.Result_Ride_List;
import landatra.quicktruck.api_response.Result_Save_Ride_Type;
import landatra.quicktruck.api_response.Result_User_Info;
import landatra.quicktruck.api_response.Ride_List.Res_Ride_List;
import landatra.quicktruck.fragment.FragProfile;
import landatra.quicktruck.fragment.FragSupport;
import landatra.quicktruck.fragment.FragWallet;
import landatra.quicktruck.fragment.truck.FragNotifications;
import landatra.quicktruck.fragment.truck.FragRateCard;
import landatra.quicktruck.fragment.truck.FragRides;
import landatra.quicktruck.fragment.truck.FragSetting;
import landatra.quicktruck.fragment.truck.create_ride.FragCConfirmRide;
import landatra.quicktruck.fragment.truck.create_ride.FragCSelectAddItems;
import landatra.quicktruck.fragment.truck.create_ride.FragCSelectTruckOnMap;
import landatra.quicktruck.utils.APICalls;
import landatra.quicktruck.utils.APICode;
import landatra.quicktruck.utils.Support;
import landatra.quicktruck.utils.Vars;

/**
 * The public static truckHome holds the instance most recently passed through onCreate. The class
 * also receives drawer selections and view clicks through the two listener interfaces it
 * implements.
 */
public class Truck_Home extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {
    /**
     * Request code handed to requestPermissions in readPhoneNumber.
     */
    private final int PERMISSION_REQUEST_CODE = 106;
    public static Truck_Home truckHome;
    public Dialog pick_Dialog, pick_Payment_Dialog;
    /**
     * nf is a US-locale number format. df2 is nf cast to DecimalFormat with the pattern "#.##"
     * applied, so distances keep at most two decimals and use a dot separator: 12.8 formats as
     * "12.8" and 12.0 as "12".
     */
    NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
    private static DecimalFormat df2;
    /**
     * Same object as this. The API calls, toasts and intents use it as their Context.
     */
    Activity activity;
    /**
     * Sum over all route legs, in metres while legs are being measured. getRetro_SaveRideLocation
     * overwrites it with kilometres, and ValidateLocations sets it back to zero before each new
     * measurement.
     */
    double rideDistance = 0;
    /**
     * Sum of the leg durations reported by the distance service, sent unconverted as the ride
     * hours field.
     */
    long rideDuration = 0;
    /**
     * Set by the first back press on the map step and reset 2000 ms later by a posted runnable. A
     * second press inside that window exits.
     */
    boolean doubleBackToExitPressedOnce = false;
    /**
     * fragment is the last fragment chosen from the drawer, the redirect, or the location step of
     * ShowFrags, and onBackPressed tests its type. Current_Fragment is the step fragment ShowFrags
     * last created; getRetro_RemoveRideItems refreshes it.
     */
    Fragment fragment = null, Current_Fragment;
    /**
     * Shared field, but each use calls beginTransaction first, so no transaction is committed
     * twice.
     */
    FragmentTransaction ft;
    SharedPreferences sharedpreferences;
    //Current Rides
    RelativeLayout relative_Current_Ride;
    /**
     * Pager and dot indicator inside relative_Current_Ride that show ongoing rides.
     * getRetro_AccessOnGoingRide assigns a new adapter each time it loads rides.
     */
    ViewPager pagerCurrentRide;
    CircleIndicator indicator;
    /**
     * Replaced by an empty list at the start of every getRetro_AccessOnGoingRide call. The
     * server's rides replace it when the call succeeds. showCurrentRide decides visibility from
     * its emptiness.
     */
    ArrayList<Res_Ride_List> currentRideList;
    OnGoingRideAdapter onGoingRideAdapter;
    /**
     * Stored by getRetro_ConfirmRide so that onActivityResult can hand it to razorPaymentCompleted
     * once the card screen returns.
     */
    String paymentType = "";
    /**
     * Kept in a field so the same object registered in onResume can be unregistered in onDestroy.
     */
    SharedPreferences.OnSharedPreferenceChangeListener listener;
    DrawerLayout drawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: user info and Vars.Module are set before the drawer and module switch are
        // initialised. Views are bound before RedirectPagePrepare may show fragments. The listener
        // is created here, before onResume registers it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        sharedpreferences = getSharedPreferences("QuickTruck", Context.MODE_PRIVATE);
        Support.AccessUserInfo(this);
        Vars.Module = "truck";
        // The drawer is rebuilt again in onResume and after user info loads, because its header
        // depends on the stored profile.
        drawer = Support.initNavDrawer(this);
        Support.switchTruckAndCourier(this, false);
        truckHome = this;
        activity = this;
        pagerCurrentRide = findViewById(R.id.pagerCurrentRide);
        indicator = findViewById(R.id.indicator);
        relative_Current_Ride = findViewById(R.id.relative_CurrentRide);
        relative_Current_Ride.setOnClickListener(this);
        // Token upload, initial page selection and permission request are started in this order.
        // The token and permission results arrive asynchronously.
        updateFirebaseToken();
        RedirectPagePrepare();
        readPhoneNumber();
        /*SharedPreference Setter*/
        listener = (preferences, key) -> {
            // Only the key "Pref_Hook_Refresh_Ride" reloads the ongoing-ride banner. Writes to
            // other keys are ignored.
            if (key.equals("Pref_Hook_Refresh_Ride")) {
                getRetro_AccessOnGoingRide();
            }
        };
    }

    /**
     * Opens the drawer from the start edge, the same edge that onBackPressed and
     * onNavigationItemSelected close.
     */
    public void onClickMenu() {
        drawer.openDrawer(GravityCompat.START);
    }

    private void updateFirebaseToken() {
        // Asynchronous token fetch. A failed task returns without storing anything or retrying. A
        // successful one stores the token under "Pref_FCM_TOKEN" and sends it through
        // getRetro_UpdateToken, which in turn calls back here when no device id is available.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        return;
                    }
                    String token = task.getResult();
                    Support.SetPref(this, "Pref_FCM_TOKEN", token);
                    getRetro_UpdateToken(token);
                });
    }

    /**
     * Chooses the first screen from the launch extras. A "page" extra selects the rides list, the
     * wallet, or the rides list with RideDetails opened on top for the given "id". An unmatched
     * page value commits no fragment. Without "page", an "isFirst" flag hands over to Courier_Home
     * and finishes this activity. Otherwise a fresh ride starts on the map step.
     */
    public void RedirectPagePrepare() {
        Bundle b = getIntent().getExtras();
        if (b != null && b.containsKey("page")) {
            String redirectPage = b.getString("page");
            switch (redirectPage) {
                case Vars.Page_Rides_List:
                    FragRides rides = new FragRides();
                    ft = getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.content_frame, rides);
                    ft.commit();
                    break;
                case Vars.Page_Ride_Details:
                    rides = new FragRides();
                    ft = getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.content_frame, rides);
                    ft.commit();
                    // Rides list is committed first, so returning from RideDetails lands on it.
                    String Ride_id = b.getString("id");
                    Intent intent = new Intent(this, RideDetails.class);
                    intent.putExtra("id", Ride_id);
                    startActivity(intent);
                    break;
                case Vars.Page_Wallet:
                    FragWallet fragWallet = new FragWallet();
                    ft = getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.content_frame, fragWallet);
                    ft.commit();
            }
        } else if (b != null && b.getBoolean("isFirst")) {
            startActivity(new Intent(this, Courier_Home.class).putExtra("isFirst", true));
            finish();
        } else {
            FragCSelectTruckOnMap fragCSelectTruckOnMap = new FragCSelectTruckOnMap();
            // A ride id of "0" and the ConsC_No_Frag position mark a ride not yet saved. Clearing
            // the shared ride fields stops a previous draft from leaking into it.
            Vars.Current_Ride_Id = "0";
            Vars.Create_Position = Vars.ConsC_No_Frag;
            Support.ClearedForNewRide();
            // Recording the map fragment here enables the double-press exit check in
            // onBackPressed.
            fragment = fragCSelectTruckOnMap;
            ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.content_frame, fragCSelectTruckOnMap);
            ft.commit();
        }
    }

    /**
     * Asks for the three permissions together when any one is missing. Below API 23, hasPermission
     * reports them as granted, so nothing is requested.
     */
    private void readPhoneNumber() {
        String[] requestPermission = {Manifest.permission.READ_CONTACTS, Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_PHONE_STATE};
        if (!hasPermission(requestPermission)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                super.requestPermissions(requestPermission, PERMISSION_REQUEST_CODE);
            }
        }
    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen. It reloads stored user info, rebuilds the drawer,
        // checks the balance, registers the preference listener, then reloads ongoing rides and
        // the server profile.
        super.onResume();
        Support.AccessUserInfo(this);
        drawer = Support.initNavDrawer(this);
        Bundle b = getIntent().getExtras();
        if (b != null && b.containsKey("page")) {
            String redirectPage = b.getString("page");
            // The launch intent is not replaced anywhere here, so an activity opened on the wallet
            // page skips the balance check on every resume, not only the first.
            if (!redirectPage.equals(Vars.Page_Wallet))
                Support.CheckBalance(this);
        } else
            Support.CheckBalance(this);
        sharedpreferences.registerOnSharedPreferenceChangeListener(listener);
        getRetro_AccessOnGoingRide();
        // Profile is reloaded for the stored user id, with an empty string when none is stored.
        getRetro_AccessUserInfo(Support.GetPrefDefault(this, "Pref_User_Id", ""));
    }

    @Override
    public void onBackPressed() {
        // Priority: an open drawer is closed first. The exit confirmation applies only on the map
        // step with an empty back stack. Everything else falls to the default behaviour, which
        // pops the item or fare steps that ShowFrags pushed.
        if (drawer != null && drawer.isDrawerOpen(GravityCompat.START))
            drawer.closeDrawer(GravityCompat.START);
        else if (fragment instanceof FragCSelectTruckOnMap && getSupportFragmentManager().getBackStackEntryCount() == 0) {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, getResources().getString(R.string.back_press_hint), Toast.LENGTH_SHORT).show();
            // Handler on the main looper clears the flag after 2000 ms. A second press later than
            // that restarts the hint instead of exiting.
            new Handler(Looper.getMainLooper()).postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
        } else
            super.onBackPressed();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_Profile) {
            hideCurrentRide();
            fragment = new FragProfile();

        } else if (id == R.id.nav_Create_Ride) {
            // Starting a new ride resets the id to "0", positions the flow on location selection,
            // and clears the shared draft fields before the map fragment is shown.
            showCurrentRide();
            Vars.Current_Ride_Id = "0";
            Vars.Create_Position = Vars.ConsC_Select_Location;
            Support.ClearedForNewRide();
            fragment = new FragCSelectTruckOnMap();
        } else if (id == R.id.nav_Rides) {
            hideCurrentRide();
            fragment = new FragRides();
        } else if (id == R.id.nav_Notifications) {
            hideCurrentRide();
            fragment = new FragNotifications();
        } else if (id == R.id.nav_settings) {
            hideCurrentRide();
            fragment = new FragSetting();
        } else if (id == R.id.nav_wallet) {
            hideCurrentRide();
            fragment = new FragWallet();
        } else if (id == R.id.nav_rate_card) {
            hideCurrentRide();
            fragment = new FragRateCard();
        } else if (id == R.id.nav_Support) {
            hideCurrentRide();
            fragment = new FragSupport();
        } else if (id == R.id.nav_About) {
            hideCurrentRide();
            Intent i = new Intent(this, AboutActivity.class);
            startActivity(i);
        } else if (id == R.id.nav_invite) {
            hideCurrentRide();
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            // Share text combines the app name with a store-listing address built from this
            // package name and is sent as plain text.
            String Share = "Hey check out " + getString(R.string.app_name) + " at: https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
            intent.putExtra(Intent.EXTRA_TEXT, Share);
            intent.setType("text/plain");
            startActivity(intent);
        } else if (id == R.id.nav_Logout) {
            hideCurrentRide();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.logout);
            // Logout happens only after the server call in getRetro_Logout succeeds. Cancel just
            // dismisses.
            builder.setMessage(R.string.dialog_logout).setPositiveButton(R.string.yes, (dialog, which) -> getRetro_Logout())
                    .setNegativeButton(R.string.cancel, (dialog, which) -> {

                    });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
        if (fragment != null) {
            ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.content_frame, fragment);
            ft.commit();
        }
        // Closing the drawer and returning true happen for every item, including those that open
        // other screens.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onClick(View v) {
        int viewID = v.getId();
        if (viewID == R.id.ic_history) {
            Intent i = new Intent(activity, WalletTransactionHistory.class);
            startActivity(i);
        }
    }

    /**
     * The location count is sent as a string extra, so a count of 2 arrives as "2".
     */
    public void onClickChooseLocation(String locId, String location, int count) {
        Intent intent = new Intent(this, ChooseLocation.class);
        intent.putExtra("Loc_Id", locId);
        intent.putExtra("Location", location);
        intent.putExtra("position", count + "");
        startActivity(intent);
    }

    public void onClickMoveToAddItems() {
        // Moving to the items step first validates and measures the route; the step is shown only
        // after the route is saved.
        ValidateLocations(Vars.ConsC_Select_Items);
    }

    public void onClickCalculateFare(String calFrom) {
        // "location" re-measures and saves the route before the fare step. Any other value only
        // reloads the saved ride and jumps to the fare step.
        if (calFrom.equals("location"))
            ValidateLocations(Vars.ConsC_Calculate_Fare);
        else
            getRetro_AccessIndividualRide(Vars.ConsC_Calculate_Fare, "Create");
    }

    public void onClickOpenAddItems(String item_id) {
        Intent intent = new Intent(this, AddEditItems.class);
        intent.putExtra("Item_Id", item_id);
        startActivity(intent);
    }

    public void onClickOpenRideDetails(Res_Ride_List rideInfo) {
        // Rides still in New or Confirmed-by-rider status reopen in the creation flow at location
        // selection, loaded by their id. Other statuses open the details screen with the ride
        // object passed as an extra.
        if (rideInfo.getStatus().equals(Vars.Cons_Status_New) || rideInfo.getStatus().equals(Vars.Cons_Status_Confirmed_By_Rider)) {
            Vars.Create_Position = Vars.ConsC_Select_Location;
            Vars.Current_Ride_Id = rideInfo.getId();
            getRetro_AccessIndividualRide(Vars.ConsC_Select_Location, "Create");
        } else {
            Intent intent = new Intent(this, RideDetails.class);
            intent.putExtra("ride_info", rideInfo);
            intent.putExtra("from", "List");
            startActivity(intent);
        }
    }

    public void onClickBackToLocation() {
        getRetro_AccessIndividualRide(Vars.ConsC_Select_Location, "Create");
    }

    /**
     * Addresses are checked before the truck type, and each failure gives its own toast plus a 500
     * ms vibration. On success both sums are cleared and leg 0 is measured. That measurement
     * chains through the remaining legs, the save and the reload, which finally shows the
     * requested step.
     */
    public void ValidateLocations(int step) {
        if (validateAddress()) {
            if (validateTruckAndHelper()) {
                rideDistance = 0;
                rideDuration = 0;
                getRetro_Calculate_Distance(0, step);
            } else {
                Toast.makeText(activity, getResources().getString(R.string.select_truck_type), Toast.LENGTH_LONG).show();
                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(500);
            }
        } else {
            Toast.makeText(activity, getResources().getString(R.string.select_pick_drop), Toast.LENGTH_LONG).show();
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(500);
        }
    }

    /**
     * Maps Vars.Create_Position to a fragment. The item and fare steps are added to the back
     * stack, so back returns to the previous step. The location step replaces the frame without a
     * back-stack entry and becomes fragment, which makes the double-press exit apply. Any other
     * position commits nothing but still hides the banner.
     */
    public void ShowFrags() {
        FragCSelectTruckOnMap fragCSelectTruckOnMap = null;
        switch (Vars.Create_Position) {
            case Vars.ConsC_Select_Location:
                fragCSelectTruckOnMap = new FragCSelectTruckOnMap();
                Current_Fragment = fragCSelectTruckOnMap;
                break;
            case Vars.ConsC_Select_Items:
                FragCSelectAddItems fragCSelectAddItems = new FragCSelectAddItems();
                Current_Fragment = fragCSelectAddItems;
                ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.content_frame, fragCSelectAddItems);
                ft.addToBackStack("Name");
                ft.commit();
                break;
            case Vars.ConsC_Calculate_Fare:
                FragCConfirmRide fragCConfirmRide = new FragCConfirmRide();
                Current_Fragment = fragCConfirmRide;
                ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.content_frame, fragCConfirmRide);
                ft.addToBackStack("Name");
                ft.commit();
                break;
        }
        if (fragCSelectTruckOnMap != null) {
            fragment = fragCSelectTruckOnMap;
            ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.content_frame, fragCSelectTruckOnMap);
            ft.commit();
        }
        // Banner is shown only while selecting locations.
        if (Vars.Create_Position == Vars.ConsC_Select_Location)
            showCurrentRide();
        else
            hideCurrentRide();
    }

    /**
     * Requires currentRideList to be non-null; onResume creates it through
     * getRetro_AccessOnGoingRide before user interaction begins. An empty list hides the banner
     * instead of showing an empty pager.
     */
    public void showCurrentRide() {
        if (!currentRideList.isEmpty())
            relative_Current_Ride.setVisibility(View.VISIBLE);
        else
            hideCurrentRide();
    }

    public void hideCurrentRide() {
        relative_Current_Ride.setVisibility(View.GONE);
    }

    /**
     * Checks only Vars.C_Ride_Truck. A value of "0" or an empty string counts as no truck chosen.
     */
    private boolean validateTruckAndHelper() {
        boolean isValid = true;
        if (Vars.C_Ride_Truck.equals("0") || Vars.C_Ride_Truck.equals(""))
            isValid = false;
        return isValid;
    }

    /**
     * Needs at least two locations, none still at "0.0,0.0", the value the flow uses for an unset
     * point. For example, [pickup, "0.0,0.0"] fails, and a single location fails whatever its
     * value.
     */
    public boolean validateAddress() {
        boolean isValidAddress = true;
        if (Vars.C_Ride_listLocations.size() >= 2) {
            for (int i = 0; i < Vars.C_Ride_listLocations.size(); i++) {
                if (Vars.C_Ride_listLocations.get(i).getLatlong().equals("0.0,0.0"))
                    isValidAddress = false;
            }
        } else
            isValidAddress = false;
        return isValidAddress;
    }

    private void ShowAlert(String Msg) {
        Toast.makeText(activity, Msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Below API 23 it returns true at the first element. Otherwise it returns false at the first
     * permission not granted, and true only when every one is granted. An empty array returns
     * false, because the flag starts false and the loop never runs.
     */
    Boolean hasPermission(String[] requestPermission) {
        boolean allPermissionGranted = false;
        for (String permission : requestPermission) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return true;
            } else {
                allPermissionGranted = this.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
                if (!allPermissionGranted)
                    return false;
            }
        }
        return allPermissionGranted;
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super so no preference change reaches this activity while it is being
        // destroyed.
        sharedpreferences.unregisterOnSharedPreferenceChangeListener(listener);
        super.onDestroy();
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
    }


    /**
     * Removal runs only from the yes button. Both buttons dismiss the dialog explicitly.
     */
    public void AlertDeleteItem(String itemId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.remove_cionfirmation));
        builder.setPositiveButton(getResources().getString(R.string.yes), (dialog, whichButton) -> {
            getRetro_RemoveRideItems(itemId);
            dialog.dismiss();
        });
        builder.setNegativeButton(getResources().getString(R.string.no), (dialog, which) -> {
            dialog.dismiss();
        });
        builder.create().show();
    }

    private void getRetro_AccessUserInfo(String userId) {
        // On success the server profile is stored, reloaded into the shared user info, and the
        // drawer is rebuilt so its header shows the new data. A null parse result changes nothing,
        // and failures are only logged.
        APICalls.getRetro_Call(this, APICalls.service_development.getAccessRiderInfo(userId), false, new APICalls.OnApiResult() {
            @Override
            public void onSuccess(Response<Object> response) {
                Result_User_Info result = APICalls.onPojoBuilder(response, Result_User_Info.class);
                if (result != null) {
                    Support.UpdateProfileInfo(Truck_Home.this, result.getData());
                    Support.AccessUserInfo(Truck_Home.this);
                    drawer = Support.initNavDrawer(Truck_Home.this);
                }
            }

            @Override
            public void onFailure(String error) {
                Log.e("Error", error);
            }
        });
    }

    /**
     * Measures the leg from location position to position + 1 and adds it to the running sums. It
     * then recurses to the next leg or, after the last leg, saves the route. With three locations,
     * call 0 measures 0→1 and, since 3 ≠ 2, calls 1, which measures 1→2; 3 equals 1 + 2, so the
     * save runs. The caller must supply at least two locations.
     */
    public void getRetro_Calculate_Distance(int position, int step) {
        // Origins and destinations are the stored "lat,long" strings, with driving mode, a fixed
        // language and the key from resources.
        String Url = Vars.Maps_URL + "maps/api/distancematrix/json?origins=" + Vars.C_Ride_listLocations.get(position).getLatlong() + "&destinations=" + Vars.C_Ride_listLocations.get(position + 1).getLatlong() + "&mode=driving&language=en-GB&key="
                + getResources().getString(R.string.api_key);
        // The synchronous OkHttp execute blocks, so the request runs on a new thread and every
        // result is posted back to the UI thread.
        new Thread(() -> {
            okhttp3.Request request = new okhttp3.Request.Builder()
                    .url(Url)
                    .build();
            try {
                okhttp3.Response response = APICalls.okHttpClient.newCall(request).execute();
                if (!response.isSuccessful()) {
                    response.close();
                    // The thrown IOException lands in the catch below, which shows the generic
                    // error toast.
                    throw new IOException("Error : " + response);
                } else {
                    // Body is read and parsed on the worker thread. Malformed JSON throws
                    // JSONException into the same catch as network errors.
                    final String jsonFormat = response.body().string();
                    JSONObject jobjParent = new JSONObject(jsonFormat);
                    // Sums are updated and the next leg started on the UI thread, so updates to
                    // rideDistance and rideDuration from successive legs never run concurrently.
                    runOnUiThread(() -> {
                        // Stays false unless the first element of the first row reports status
                        // "OK". A missing field, or any other status, leads to the check_address
                        // alert below and ends the chain.
                        boolean stage1 = false;
                        try {
                            JSONArray resultRows = jobjParent.getJSONArray("rows");
                            JSONArray resultElements = ((JSONObject) resultRows.get(0)).getJSONArray("elements");
                            JSONObject resultsItem = (JSONObject) resultElements.get(0);
                            if (resultsItem.getString("status").equals("OK")) {
                                // The service reports the value fields in metres and seconds; they
                                // are unboxed when added to the sums.
                                Long legDistance = resultsItem.getJSONObject("distance").getLong("value");
                                Long legDuration = resultsItem.getJSONObject("duration").getLong("value");
                                rideDistance = rideDistance + legDistance;
                                rideDuration = rideDuration + legDuration;
                                stage1 = true;
                            }
                        } catch (Exception e) {
                        }
                        try {
                            if (stage1) {
                                // Last leg reached: save the route, otherwise measure the next leg
                                if ((Vars.C_Ride_listLocations.size()) == (position + 2)) {
                                    getRetro_SaveRideLocation(step);
                                } else {
                                    getRetro_Calculate_Distance(position + 1, step);
                                }
                            } else
                                ShowAlert(getResources().getString(R.string.check_address));

                        } catch (Exception e) {
                        }
                    });
                }
            } catch (IOException | JSONException e) {
                // Network and parse failures end the chain with the generic error toast, posted to
                // the UI thread.
                e.printStackTrace();
                runOnUiThread(() -> ShowAlert(getResources().getString(R.string.error)));
            }
        }).start();
    }

    /**
     * Loads the ride for the current user and Vars.Current_Ride_Id, then copies it into the shared
     * ride fields. With callFrom "Create", any step other than ConsC_No_Frag becomes the position
     * that ShowFrags displays. With "Payment" or "COD", the details screen opens and this activity
     * finishes. A null result or an empty ride list does nothing, as do failures.
     */
    public void getRetro_AccessIndividualRide(int step, String callFrom) {
        ReqUserWithRide withRide = new ReqUserWithRide();
        withRide.setUser_id(Vars.staUserInfo.getId());
        withRide.setRide_id(Vars.Current_Ride_Id);
        APICalls.getRetro_Call(activity, APICalls.service_development.GetIndividualRideList(withRide), true, new APICalls.OnApiResult() {
            @Override
            public void onSuccess(Response<Object> response) {
                Result_Ride_List result = APICalls.onPojoBuilder(response, Result_Ride_List.class);
                if (result != null) {
                    if (result.getRides().size() > 0) {
                        Support.ForwardSuccessCurrentRide(result.getRides());
                        if (callFrom.equals("Create")) {
                            if (step != Vars.ConsC_No_Frag) {
                                Vars.Create_Position = step;
                                ShowFrags();
                            }
                        } else if (callFrom.equals("Payment") || callFrom.equals("COD")) {
                            Intent intent = new Intent(Truck_Home.this, RideDetails.class);
                            intent.putExtra("id", Vars.Current_Ride_Id);
                            intent.putExtra("from", "create");
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    public void getRetro_SaveRideLocation(int step) {
        // Points still at "0.0,0.0" are left out of the saved route.
        ArrayList<ReqSaveLocations> rideLocationsItems = new ArrayList<>();
        for (int m = 0; m < Vars.C_Ride_listLocations.size(); m++) {
            if (!Vars.C_Ride_listLocations.get(m).getLatlong().equals("0.0,0.0")) {
                ReqSaveLocations locationsItem = new ReqSaveLocations();
                locationsItem.setLatlong(Vars.C_Ride_listLocations.get(m).getLatlong());
                locationsItem.setLocation_name(Vars.C_Ride_listLocations.get(m).getLocation_name());
                rideLocationsItems.add(locationsItem);
            }
        }
        // Saves only when the summed distance is non-zero and greater than Vars.MINIMUM_METERS.
        // The comparison is in metres because the division by 1000 comes after it.
        if (rideDistance != 0 && !(rideDistance <= Vars.MINIMUM_METERS)) {
            df2 = (DecimalFormat) nf;
            df2.applyPattern("#.##");
            // For example, 12800 m becomes 12.8 km and is sent as "12.8".
            rideDistance = rideDistance / 1000.0;
            ReqSaveRideLocation locationList = new ReqSaveRideLocation();
            locationList.setUser_id(Vars.staUserInfo.getId());
            locationList.setRide_id(Vars.Current_Ride_Id);
            locationList.setRide_location(new Gson().toJson(rideLocationsItems));
            locationList.setRide_hrs(rideDuration + "");
            locationList.setRide_km(df2.format(rideDistance));
            locationList.setTruck_type(Vars.C_Ride_Truck);
            locationList.setStatus(Vars.Cons_Status_New);
            APICalls.getRetro_Call(activity, APICalls.service_development.GetSaveUpdateRideLocation(locationList), true, new APICalls.OnApiResult() {
                @Override
                public void onSuccess(Response<Object> response) {
                    Result_Save_Ride_Type result = APICalls.onPojoBuilder(response, Result_Save_Ride_Type.class);
                    if (result == null) return;
                    // The returned id replaces the current one, so the ride reload, confirmation,
                    // payment and item removal all target the saved ride.
                    Vars.Current_Ride_Id = result.getRide_id();
                    getRetro_AccessIndividualRide(step, "Create");
                }

                @Override
                public void onFailure(String error) {
                }
            });
        } else {
            // Too short a route is rejected with an alert and a 50 ms vibration.
            rideDistance = 0;
            Support.showAlertWithOutTitle(this, getResources().getString(R.string.select_different_locations));
            Support.vibrate(this, 50);
        }
    }

    /**
     * Sends the delete request. Without waiting for it, the entries whose item id matches are
     * dropped from the shared item list and the step fragment refreshes. A successful response
     * refreshes it a second time.
     */
    public void getRetro_RemoveRideItems(String itemId) {
        ReqDeleteItem reqDeleteItem = new ReqDeleteItem();
        reqDeleteItem.setUser_id(Vars.staUserInfo.getId());
        reqDeleteItem.setRide_id(Vars.Current_Ride_Id);
        reqDeleteItem.setItem_id(itemId);
        APICalls.getRetro_Call(activity, APICalls.service_development.GetRemoveRideItems(reqDeleteItem), true, new APICalls.OnApiResult() {
            @Override
            public void onSuccess(Response<Object> response) {
                // Calling the fragment's onResume directly re-runs its refresh logic.
                // Current_Fragment must have been set by ShowFrags first.
                Current_Fragment.onResume();
            }

            @Override
            public void onFailure(String error) {

            }
        });
        for (int removeCount = 0; removeCount < Vars.C_Ride_listItems.size(); removeCount++) {
            if (Vars.C_Ride_listItems.get(removeCount).getItem_id().equals(itemId)) {
                Vars.C_Ride_listItems.remove(removeCount);
            }
        }
        Current_Fragment.onResume();
    }

    /**
     * Copies the draft's contact, schedule, helper, insurance, note, load and stacking fields from
     * Vars into the confirm request, with rideType as the ride-later flag. Success branches on
     * paymentType. "Wallet" records the estimated fare as paid from the wallet with transaction id
     * "0". "cod" records a zero advance. "netbanking" opens the card screen under request 1102.
     * Any other value does nothing after confirmation.
     */
    public void getRetro_ConfirmRide(String rideType, String paymentType) {
        this.paymentType = paymentType;
        ReqConfirmRide confirmRideReq = new ReqConfirmRide();
        confirmRideReq.setUser_id(Vars.staUserInfo.getId());
        confirmRideReq.setRide_id(Vars.Current_Ride_Id);
        confirmRideReq.setDate(Vars.C_Ride_Date);
        confirmRideReq.setTime(Vars.C_Ride_Time);
        confirmRideReq.setPickup_contact_name(Vars.C_Ride_Pick_Contact_Name);
        confirmRideReq.setPickup_contact_phone(Vars.C_Ride_Pick_Contact_Number);
        confirmRideReq.setPickup_contact_email(Vars.C_Ride_Pick_Email);
        confirmRideReq.setDrop_contact_name(Vars.C_Ride_Drop_Contact_Name);
        confirmRideReq.setDrop_contact_phone(Vars.C_Ride_Drop_Contact_Number);
        confirmRideReq.setDrop_contact_email(Vars.C_Ride_Drop_Email);
        confirmRideReq.setCategory(Vars.C_Ride_Category);
        confirmRideReq.setIs_ride_later(rideType);
        confirmRideReq.setHelper_count(Vars.C_Ride_Helpers_Count);
        confirmRideReq.setHelper_type(Vars.C_Ride_Helpers_Type);
        confirmRideReq.setInsurance(Vars.C_Ride_Insurance);
        confirmRideReq.setNote(Vars.C_Ride_Note);
        confirmRideReq.setLoad_type(Vars.C_Ride_Loaded_Type);
        confirmRideReq.setCan_stack(Vars.C_Ride_Can_Stack);
        APICalls.getRetro_Call(activity, APICalls.service_development.GetConfirmRide(confirmRideReq), true, new APICalls.OnApiResult() {
            @Override
            public void onSuccess(Response<Object> response) {
                switch (paymentType) {
                    case "Wallet":
                        getRetro_UpdatePaymentStatus(Vars.C_Ride_Estimated_Fare, "Wallet", "0");
                        break;
                    case "cod":
                        getRetro_UpdatePaymentStatus("0", "Cod", "");
                        break;
                    case "netbanking":
                        Intent intent = new Intent(activity, CardListActivity.class);
                        // Fare is turned into a string, parsed and rounded to a whole number, so
                        // "349.6" is sent as "350".
                        intent.putExtra("amount", "" + Math.round(Double.parseDouble(Vars.C_Ride_Estimated_Fare + "")));
                        intent.putExtra("from", "payment");
                        startActivityForResult(intent, 1102);
                        break;
                }
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }

    public void getRetro_AccessOnGoingRide() {
        // Reset before the request so showCurrentRide sees an empty list until the server answers.
        currentRideList = new ArrayList<>();
        APICalls.getRetro_Call(activity, APICalls.service_development.GetOngoingRideList(Vars.staUserInfo.getId()), false, new APICalls.OnApiResult() {
            @Override
            public void onSuccess(Response<Object> response) {
                Result_Ride_List result = APICalls.onPojoBuilder(response, Result_Ride_List.class);
                // A null result or a non-success status leaves the banner as it was.
                if (result != null && result.getStatus().equals(APICode.Success)) {
                    if (result.getRides().size() > 0) {
                        currentRideList = result.getRides();
                        if (currentRideList.size() > 0) {
                            onGoingRideAdapter = new OnGoingRideAdapter(Truck_Home.this, currentRideList);
                            pagerCurrentRide.setAdapter(onGoingRideAdapter);
                            indicator.setViewPager(pagerCurrentRide);
                            // A single ride hides the dots, and two or more show them.
                            if (currentRideList.size() == 1)
                                indicator.setVisibility(View.GONE);
                            else
                                indicator.setVisibility(View.VISIBLE);
                            // showCurrentRide makes the banner visible whenever rides exist,
                            // whatever step is on screen.
                            showCurrentRide();
                        } else
                            hideCurrentRide();
                    } else
                        hideCurrentRide();
                }
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }

    public void getRetro_UpdateToken(final String token) {
        // A device id is required to send the token. Without one, updateFirebaseToken fetches the
        // token again and calls back here.
        if (!Support.GetDeviceId(this).isEmpty()) {
            ReqPojoUpdateToken tokenUpdateReq = new ReqPojoUpdateToken();
            tokenUpdateReq.setToken(token);
            tokenUpdateReq.setDevice_id(Support.GetDeviceId(this));
            tokenUpdateReq.setUser_id(Vars.staUserInfo.getId());
            APICalls.getRetro_Call(activity, APICalls.service_development.getUpdateToken(tokenUpdateReq), false, new APICalls.OnApiResult() {
                @Override
                public void onSuccess(Response<Object> response) {
                    // Success sets Vars.App_Start to "1".
                    Vars.App_Start = "1";
                }

                @Override
                public void onFailure(String error) {
                    // Tried again after a pause, not at once.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> getRetro_UpdateToken(token), 10000);
                }
            });
        } else
            updateFirebaseToken();
    }

    /**
     * Local session data is cleared only after the server confirms sign-out. A failure leaves the
     * user logged in without a message.
     */
    public void getRetro_Logout() {
        ReqPojoSignout signoutReq = new ReqPojoSignout();
        signoutReq.setDevice_id(Support.GetDeviceId(this));
        signoutReq.setUser_id(Vars.staUserInfo.getId());
        APICalls.getRetro_Call(activity, APICalls.service_development.getSignout(signoutReq), false, new APICalls.OnApiResult() {
            @Override
            public void onSuccess(Response<Object> response) {
                // Clears the static user and the stored id, name, email, image, phone and
                // messaging token, then starts Index as the root of a new, cleared task so this
                // screen cannot be returned to.
                Vars.staUserInfo = null;
                Support.SetPref(Truck_Home.this, "Pref_User_Id", "");
                Support.SetPref(Truck_Home.this, "Pref_User_Name", "");
                Support.SetPref(Truck_Home.this, "Pref_User_Email", "");
                Support.SetPref(Truck_Home.this, "Pref_User_Image", "");
                Support.SetPref(Truck_Home.this, "Pref_User_Phone", "");
                Support.SetPref(Truck_Home.this, "Pref_FCM_TOKEN", "");
                Intent mainIntent = new Intent(Truck_Home.this, Index.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mainIntent);
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }

    /**
     * Records the payment as completed, with its mode, transaction id and advance amount. Success
     * reloads the ride with "Payment", which opens the details screen and finishes this activity.
     */
    public void getRetro_UpdatePaymentStatus(String walletAmount, String paymentMode, String transaction_id) {
        ReqPaymentConfirm paymentConfirm = new ReqPaymentConfirm();
        paymentConfirm.setUser_id(Vars.staUserInfo.getId());
        paymentConfirm.setRide_id(Vars.Current_Ride_Id);
        paymentConfirm.setPayment_mode(paymentMode);
        paymentConfirm.setTransaction_id(transaction_id);
        paymentConfirm.setAdvance_payment(walletAmount);
        paymentConfirm.setStatus(Vars.Cons_Status_Payment_Completed);
        APICalls.getRetro_Call(activity, APICalls.service_development.GetPaymentConfirmation(paymentConfirm), true, new APICalls.OnApiResult() {
            @Override
            public void onSuccess(Response<Object> response) {
                getRetro_AccessIndividualRide(Vars.ConsC_No_Frag, "Payment");
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }

    public void getRetro_AddMoneyToWallet(String userId, String advancePay) {
        // Adds advancePay to the user's wallet. Success stores the returned profile and redraws
        // the current creation step.
        APICalls.getRetro_Call(activity, APICalls.service_development.getAddMoney(userId, advancePay), false, new APICalls.OnApiResult() {
            @Override
            public void onSuccess(Response<Object> response) {
                Result_User_Info result = APICalls.onPojoBuilder(response, Result_User_Info.class);
                if (result != null) {
                    Support.UpdateProfileInfo(Truck_Home.this, result.getData());
                    ShowFrags();
                }
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }

    /**
     * Routes by the exact, case-sensitive type string. "Wallet" tops up the wallet by the
     * estimated fare. "netbanking" records the payment with the card transaction id. "cod" records
     * a zero advance. Other values do nothing.
     */
    public void razorPaymentCompleted(String paymentType, String transaction_id) {
        if (paymentType.equals("Wallet"))
            getRetro_AddMoneyToWallet(Vars.staUserInfo.getId(), Vars.C_Ride_Estimated_Fare);
        else if (paymentType.equals("netbanking"))
            getRetro_UpdatePaymentStatus(Vars.C_Ride_Estimated_Fare, "NetBanking", transaction_id);
        else if (paymentType.equals("cod"))
            getRetro_UpdatePaymentStatus("0", "Cod", "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1102, started in getRetro_ConfirmRide, is handled. On success the stored
        // paymentType and the returned transaction id continue the payment. A cancel that carries
        // data shows its "message" extra, and other results are ignored.
        if (requestCode == 1102) {
            if (resultCode == RESULT_OK) {
                String transaction_id = data.getStringExtra("transaction_id");
                razorPaymentCompleted(paymentType, transaction_id);
            } else if (resultCode == RESULT_CANCELED && data != null) {
                Toast.makeText(activity, data.getStringExtra("message"), Toast.LENGTH_LONG).show();
            }
        }
    }
}
