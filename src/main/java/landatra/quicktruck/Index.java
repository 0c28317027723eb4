/*
 * Startup screen that gates entry to the app. It obtains a location permission and enabled
 * location settings, refreshes the ride and truck type tables from the server, starts three
 * background services, and waits for a stored position. It then compares the installed version
 * with a remote value and routes to login, OTP verification or the home screen. Each step starts
 * the next one from its callback, so the order is fixed: onCreate, the settings check,
 * getRetro_Access_RideTypes, getRetro_Access_TruckTypes, startBackgroundService, then
 * checkVersion. A failed request shows an error and the chain stops there.
 */
package landatra.quicktruck;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;

import retrofit2.Response;

import landatra.quicktruck.activity.Truck_Home;
import landatra.quicktruck.activity.onboard.Login;
import landatra.quicktruck.activity.onboard.OTPVerifyActivity;
import landatra.quicktruck.api_response.Res_Ride_Type;
import landatra.quicktruck.api_response.Res_Truck_Types;
import landatra.quicktruck.api_response.Result_Ride_Types;
import landatra.quicktruck.api_response.Result_Truck_Types;
import landatra.quicktruck.api_response.Result_User_Info;
import landatra.quicktruck.database.DBAdapter;
import landatra.quicktruck.service.Access_Drivers;
import landatra.quicktruck.service.Access_Lookup;
import landatra.quicktruck.service.Location_Pick_Service;
import landatra.quicktruck.utils.APICalls;
import landatra.quicktruck.utils.Support;
import landatra.quicktruck.utils.Vars;
import landatra.quicktruck_core.utils.Pojo_App_Information;

public class Index extends BaseActivity {
    /**
     * Request code that onPermissionsGranted and onPermissionsDenied match to recognise the answer
     * to the location permission request.
     */
    public final static int PERMISSION_LOCATION = 2711;
    /**
     * Request code passed to startResolutionForResult and matched again in onActivityResult.
     */
    public static final int REQUEST_CHECK_SETTINGS = 2710;
    /**
     * Main-looper handler, so the position poller runs on the UI thread and can start activities
     * directly.
     */
    Handler handlerLatLng = new Handler(Looper.getMainLooper());
    Runnable runnableLatLng;
    /**
     * Guards startBackgroundService and is never reset, so the services and the poller start at
     * most once per instance of this screen.
     */
    boolean backgroundStarted = false;
    /**
     * Counts poll retries while no position is stored; startBackgroundService resets it when
     * polling begins.
     */
    int Repeat = 0;
    /**
     * Static, so every instance of this screen shares it; see onCreate for how it is counted.
     */
    protected static PowerManager.WakeLock wakeLock;
    LocationManager locationManager;
    DBAdapter db;
    @SuppressWarnings("deprecation")
    @SuppressLint("InvalidWakeLockTag")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        Support.updateLanguage(this);

        // Startup runs full screen and keeps the display on until this screen is destroyed.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        PowerManager powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        // One counted lock for every start of this screen: each onCreate acquires it once and its
        // onDestroy releases it once.
        if (wakeLock == null) wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,"MyApp::MyWakelockTag");
        wakeLock.acquire();
        try {
            // A failure creating or preparing the database is swallowed, so startup continues
            // without stopping here.
            db = new DBAdapter(Index.this,this.getFilesDir().getAbsolutePath());
            db.prepareDatabase();
        } catch (Exception ignored) {
        }
        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);

        // Either permission is enough. Without one, both are requested and the answer arrives in
        // onPermissionsGranted or onPermissionsDenied.
        if(!IsLocationPermissionGranted()) {
            showLocationPermissionAlert();
        } else {
            // With the GPS provider off, Play services is asked to resolve the settings; otherwise
            // the chain goes straight to fetching ride types.
            if(!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
                displayLocationSettingsRequest();
            }
            else {
                getRetro_Access_RideTypes();
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        // Takes the same branch as onCreate once the permission arrives.
        if(requestCode == PERMISSION_LOCATION) {
            if(!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
                displayLocationSettingsRequest();
            } else {
                getRetro_Access_RideTypes();
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode) {
        // A denial asks again immediately, so this screen cannot move on without a location
        // permission.
        if(requestCode == PERMISSION_LOCATION)
            showLocationPermissionAlert();
    }

    private void showLocationPermissionAlert() {
        String[] perms = { Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION };
        super.requestAppPermissions(perms, PERMISSION_LOCATION);
    }

    /**
     * Starts the location and lookup services, then polls the stored latitude and longitude once a
     * second until both are non-zero.
     */
    public void startBackgroundService() {
        // Repeated calls start the services and the poller only once.
        if(!backgroundStarted) {
            Repeat=0;
            backgroundStarted = true;
            startService(new Intent(Index.this, Location_Pick_Service.class));
            startService(new Intent(Index.this, Access_Lookup.class));
            startService(new Intent(Index.this, Access_Drivers.class));
            runnableLatLng = () -> {
                // The "0.0" default makes a position that has not been written yet read as zero.
                double lat = Support.ConvertToDouble(Support.GetPrefDefault(this, "Pref_Current_Latitude", "0.0"));
                double lng = Support.ConvertToDouble(Support.GetPrefDefault(this, "Pref_Current_Longitude", "0.0"));

                // A zero coordinate reposts after one second while Repeat is at most 10. Repeat
                // climbs from 0 to 11 over eleven retries, so the twelfth run, about twelve
                // seconds after the first post, stops waiting.
                if(lat == 0 || lng == 0) {
                    if(Repeat <= 10) {
                        Repeat++;
                        handlerLatLng.postDelayed(runnableLatLng, 1000);
                        return;
                    }
                }
                // With a position, the version check runs. If it is still missing after the
                // retries, this screen is relaunched in a cleared task, which starts the whole
                // chain over.
                if(lat != 0 && lng != 0) {
                    checkVersion();
                }
                else {
                    startActivity(new Intent(Index.this, Index.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
            };
            handlerLatLng.postDelayed(runnableLatLng, 1000);
        }
    }

    /**
     * Fetches and activates remote config and stores three values in Vars, then either prompts for
     * an update or routes the user. The listener runs on completion whether or not the fetch
     * succeeded, so the values read may be the previously activated or default ones.
     */
    public void checkVersion() {
        MyApplication.getFirebaseRemote().fetchAndActivate().addOnCompleteListener(this, task -> {
            Vars.SMS_ENABLED = MyApplication.getFirebaseRemote().getString("qt_sms_enable");
            Vars.CUSTOMER_VERSION  = MyApplication.getFirebaseRemote().getString("qt_android_customer_version_code");
            Vars.DRIVER_VERSION  = MyApplication.getFirebaseRemote().getString("qt_android_driver_version_code");

            Pojo_App_Information pojo_app_information = Support.getApplicationInfo(this);
            // The version names are compared part by part, e.g. installed "1.2" against remote "1.3"
            // shows the update prompt and blocks routing.
            if(Support.CompareVersions(pojo_app_information.getVersion_name(), Vars.CUSTOMER_VERSION) < 0) {
                // pick_Dialog is inherited. The first pass builds and shows it. A pass while it is
                // showing dismisses it and rechecks. A pass after it was dismissed clears it and
                // rechecks, which builds a fresh dialog.
                if(pick_Dialog==null) {
                    pick_Dialog = new Dialog(this);
                    pick_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // The dialog is cancelable, but nothing routes onward while the installed
                    // version is older than the remote one.
                    pick_Dialog.setCancelable(true);
                    pick_Dialog.setContentView(R.layout.pop_alert);
                    TextView pop_Header = pick_Dialog.findViewById(R.id.pop_Header);
                    TextView txt_PopMessage = pick_Dialog.findViewById(R.id.txt_PopMessage);
                    pop_Header.setText(R.string.app_update);
                    txt_PopMessage.setText(R.string.app_update_desc);
                    Button btn_PopOk = pick_Dialog.findViewById(R.id.btn_PopOk);
                    btn_PopOk.setOnClickListener(v -> {
                        pick_Dialog.dismiss();
                        // The store app is tried first; if no app can handle it, the
                        // ActivityNotFoundException falls back to the store web page.
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id="+pojo_app_information.getPackage_name())));
                        } catch (ActivityNotFoundException exception) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id="+pojo_app_information.getPackage_name())));
                        }
                    });
                    pick_Dialog.show();
                }
                else if(pick_Dialog.isShowing()) {
                    pick_Dialog.dismiss();
                    checkVersion();
                } else {
                    pick_Dialog = null;
                    checkVersion();
                }
            } else {
                // No stored user id leads to login. A stored id whose OTP flag is not "1" also
                // leads to login, so only a verified user's profile is fetched.
                if(Support.GetPrefDefault(this, "Pref_User_Id", "").equals("")) {
                    Intent intent = new Intent(this, Login.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    if(Support.GetPrefDefault(this, "Pref_OTP_Verified", "0").equals("1")) {
                        getRetro_AccessUserInfo(Support.GetPrefDefault(this, "Pref_User_Id", ""));
                    } else {
                        Intent intent = new Intent(this, Login.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending poll so it cannot start activities after this screen is gone.
        handlerLatLng.removeCallbacks(runnableLatLng);
        // The isHeld check avoids releasing a counted lock whose count is already zero, which
        // would throw.
        if (wakeLock.isHeld()) wakeLock.release();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK continues the chain. RESULT_CANCELED shows the settings request again, so
        // declining loops back to the same dialog.
        if (requestCode == REQUEST_CHECK_SETTINGS) {
            try {
                if (resultCode == Activity.RESULT_OK) {
                    getRetro_Access_RideTypes();
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    displayLocationSettingsRequest();
                }
            } catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    /**
     * True when either fine or coarse location is granted.
     */
    private boolean IsLocationPermissionGranted() {
        return (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION )== PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION )== PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Asks Play services whether the current settings satisfy a high-accuracy request with a 10 s
     * interval and a 5 s fastest interval. Satisfied settings continue to ride types. A resolvable
     * failure shows the system dialog, whose answer comes back to onActivityResult.
     * SETTINGS_CHANGE_UNAVAILABLE ends the chain with nothing shown.
     */
    private void displayLocationSettingsRequest() {

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

        Task<LocationSettingsResponse> result = LocationServices.getSettingsClient(this).checkLocationSettings(builder.build());
        result.addOnCompleteListener(task -> {
            try {
                task.getResult(ApiException.class);
                // All location settings are satisfied. The client can initialize location requests here.

                getRetro_Access_RideTypes();

            } catch (ApiException exception) {
                switch (exception.getStatusCode()) {
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            // Cast to a resolvable exception.
                            ResolvableApiException resolvable = (ResolvableApiException)exception;
                            // Show the dialog by calling startResolutionForResult(),
                            // and check the result in onActivityResult().
                            resolvable.startResolutionForResult(Index.this, REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException | ClassCastException e) {
                            // Ignore the error.
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings are not satisfied. However, we have no way
                        // to fix the settings so we won't show the dialog.
                        break;
                }
            }
        });
    }

    /**
     * Loads the rider profile for the stored id and saves it. It then routes by the OTP flag, read
     * again after the update: a verified user goes home, anyone else goes to OTP verification.
     */
    private void getRetro_AccessUserInfo(String user_id) {
        APICalls.getRetro_Call(this, APICalls.service_development.getAccessRiderInfo(user_id), false, new APICalls.OnApiResult() {
            @Override
            public void onSuccess(Response<Object> response) {
                Result_User_Info results = APICalls.onPojoBuilder(response, Result_User_Info.class);
                if (results != null) {
                    Support.UpdateProfileInfo(Index.this, results.getData());
                    Support.AccessUserInfo(Index.this);
                    if(Support.GetPrefDefault(Index.this, "Pref_OTP_Verified", "0").equals("1")) {
                        Intent intent = new Intent(Index.this, Truck_Home.class);
                        // The launching intent's extras are forwarded whole, but only when they
                        // carry a "page" key; isFirst is added either way.
                        Bundle extras = getIntent().getExtras();
                        if (extras != null) {
                            if (extras.containsKey("page")) {
                                intent.putExtras(extras);
                            }
                        }
                        intent.putExtra("isFirst", true);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(Index.this, OTPVerifyActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                } else {
                    // A response that does not parse into Result_User_Info shows a generic error
                    // and routes nowhere.
                    Support.ShowErrorAlert(Index.this, getString(R.string.error));
                }
            }
            @Override
            public void onFailure(String error) {
                Log.e("Error", error);
                Support.ShowErrorAlert(Index.this, error);
            }
        });
    }

    /**
     * Replaces the ride_types table with the server list. The table is cleared before the inserts,
     * so it holds only the latest list. A null parsed result ends the chain with nothing shown.
     */
    private void getRetro_Access_RideTypes() {

        APICalls.getRetro_Call(this, APICalls.service_development.GetRideTypes(), false, new APICalls.OnApiResult() {
            @Override
            public void onSuccess(Response<Object> response) {
                Result_Ride_Types results = APICalls.onPojoBuilder(response, Result_Ride_Types.class);
                if (results != null) {
                    ArrayList<Res_Ride_Type> res_ride_types = results.getRide_types();
                    db.ClearTable("ride_types");
                    for (int i = 0; i < res_ride_types.size(); i++)
                            db.Insert_Ride_Types(res_ride_types.get(i));
                    getRetro_Access_TruckTypes();
                }
            }
            @Override
            public void onFailure(String error) {
                Support.ShowErrorAlert(Index.this, error);
            }
        });
    }

    private void getRetro_Access_TruckTypes() {
        // Same replace pattern for truck_types, called with a fixed "0.0,0.0" argument. Its
        // success is the only place where the background services are started.
        APICalls.getRetro_Call(this, APICalls.service_development.GetTruckTypes("0.0,0.0"), false, new APICalls.OnApiResult() {
            @Override
            public void onSuccess(Response<Object> response) {
                Result_Truck_Types results = APICalls.onPojoBuilder(response, Result_Truck_Types.class);
                if (results != null) {
                    ArrayList<Res_Truck_Types> res_truck_types = results.getTruck_types();
                    db.ClearTable("truck_types");
                    for (int i = 0; i < res_truck_types.size(); i++)
                            db.Insert_Truck_Types(res_truck_types.get(i));
                    startBackgroundService();
                }
            }
            @Override
            public void onFailure(String error) {
                Support.ShowErrorAlert(Index.this, error);
            }
        });
    }
}
