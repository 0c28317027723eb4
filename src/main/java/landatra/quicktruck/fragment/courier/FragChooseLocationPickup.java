/*
 * Lets the user pick a pickup point by moving a map under a fixed centre pin, then sends the
 * chosen address and coordinates to the host Courier_Home. Once location permission is granted and
 * GPS is on, a GoogleApiClient delivers fused location fixes, and the first fix after the map is
 * ready centres the camera there. Each time the camera comes to rest after moving, its centre is
 * reverse-geocoded on an AsyncTask, which writes the address into txt_Pickup_Location and the
 * coordinates into FinalLatLng. Tapping the address opens CustomPlacePicker, and the select button
 * hands the shown text and FinalLatLng to onUpdatePickup.
 */
package landatra.quicktruck.fragment.courier;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;
import java.util.Locale;

import landatra.quicktruck.BaseFragment;
import landatra.quicktruck.R;
import landatra.quicktruck.activity.Courier_Home;
import landatra.quicktruck.activity.truck.CustomPlacePicker;
import landatra.quicktruck.api_request.courier.Req_Pickup_Address;
import landatra.quicktruck.api_response.Res_Places;
import landatra.quicktruck.utils.Support;
import landatra.quicktruck_core.base.CoreBaseActivity;

public class FragChooseLocationPickup extends BaseFragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener, OnMapReadyCallback {
    /**
     * Request code under which onActivityResult only re-records latLng from the last fix, without
     * moving the camera or looking up an address.
     */
    public static int REFRESH = 65;
    public static final int Pick_Place_API = 100;
    /**
     * Request code whose results onActivityResult reads with PlaceAutocomplete.getPlace and
     * geocodes directly.
     */
    private static final int PLACE_AUTOCOMPLETE_REQUEST_CODE = 547;
    /**
     * Request code given to requestAppPermissions and matched in onPermissionsGranted.
     */
    public static final int PERMISSION_LOCATION = 2711;
    /**
     * Both intervals are 1000 * 10 = 10000 ms, so fused updates are asked for about every 10
     * seconds and no faster.
     */
    private static final long INTERVAL = 1000 * 10;
    private static final long FASTEST_INTERVAL = 1000 * 10;
    LocationManager locationManager;
    /**
     * Request code for the location-settings dialog started in displayLocationSettingsRequest.
     */
    public static final int REQUEST_CHECK_SETTINGS = 2710;
    /**
     * Coordinates of the last geocoded point as "lat,lng". It stays "" until the first lookup
     * finishes, and the select button would send that empty value before then.
     */
    String FinalLatLng = "";
    ImageView imgAppBack, img_Back, imgPin;
    TextView txt_Pickup_Location;
    Button btn_Select_Location;
    private GoogleMap mGoogleMap;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    SupportMapFragment mCustomMapFragment;
    private LatLng latLng;
    /**
     * Zoom used when centring on a fix or on the saved Location.
     */
    float defaultZoom = 16;
    /**
     * True until a location fix arrives while the map is ready. It makes that fix, and only that
     * one, move the camera and fetch an address.
     */
    boolean Init = true;
    /**
     * Last known position; 0 until onLocationChanged runs or onMapReady parses Location.
     */
    double currentLatitude = 0;
    double currentLongitude = 0;
    /**
     * Starting point as "lat,lng", read once in onMapReady. Null or "0.0,0.0" leaves the camera
     * unmoved.
     */
    String Location;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_choose_location_pickup, container, false);
        imgAppBack = view.findViewById(R.id.imgAppBack);
        img_Back = view.findViewById(R.id.img_Back);
        imgPin = view.findViewById(R.id.img_pin);
        txt_Pickup_Location = view.findViewById(R.id.txt_Pickup_Location);
        btn_Select_Location = view.findViewById(R.id.btn_Select_Location);
        imgPin.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_pin_1));
        img_Back.setOnClickListener(this);
        txt_Pickup_Location.setOnClickListener(this);
        btn_Select_Location.setOnClickListener(this);
        // The LocationManager is only used to check whether the GPS provider is on.
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Only coarse location is requested. When it is granted, onPermissionsGranted handles
        // PERMISSION_LOCATION by starting updates or by asking for GPS.
        requestAppPermissions(new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION},
                PERMISSION_LOCATION);
        // The map loads asynchronously, so mGoogleMap stays null until onMapReady. Fixes that
        // arrive earlier are stored but not shown.
        initilizeMap();
        return view;
    }

    /**
     * Function to load map. If map is not created it will create it for you
     */
    private void initilizeMap() {
        // Once onMapReady has set mGoogleMap, no new map request is made. R.id.map must hold a
        // SupportMapFragment in the inflated layout, or getMapAsync is called on null.
        if (mGoogleMap == null) {
            mCustomMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
            mCustomMapFragment.getMapAsync(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mCustomMapFragment.onResume();
        // On every return to the screen, updates restart the same way onPermissionsGranted starts
        // them. If GPS is off, nothing starts here.
        if (IsLocationPermissionGranted() && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            createLocationRequest();
            ConnectGoogleApiClient();
            EnableMyLocationButton();
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onLocationChanged(Location location) {
        currentLatitude = location.getLatitude();
        currentLongitude = location.getLongitude();
        // Only the first fix once the map is ready moves the camera and fills the address. Later
        // fixes only refresh currentLatitude and currentLongitude, which REFRESH and
        // CenterCurrentLocation read.
        if (mGoogleMap == null) return;
        if (Init) {
            CenterCurrentLocation(Init);
        }
        // This line is reached only when the map is ready, so fixes that arrive before onMapReady
        // leave the first centring pending.
        Init = false;
    }

    /**
     * Set by every camera move and cleared on the next idle, so each settled move triggers one
     * address lookup. It starts true, so the first idle after the map loads also looks up an
     * address.
     */
    private boolean MoveFlag = true;

    /**
     * Stores the map, shows the my-location button if permitted, and wires the camera listeners
     * that drive the address lookups from panning.
     */
    @Override
    public void onMapReady(final GoogleMap googleMap) {
        mGoogleMap = googleMap;
        EnableMyLocationButton();
        mGoogleMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
            @Override
            public void onCameraMove() {
                MoveFlag = true;
            }
        });

        mGoogleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                if (MoveFlag) {
                    MoveFlag = false;
                    // The pin sits over the map centre, so the camera target is the point the user
                    // has chosen.
                    LatLng latLng = mGoogleMap.getCameraPosition().target;
                    updateLocation(latLng);
                }
            }
        });
        // Example: "12.9716,77.5946" splits into 12.9716 and 77.5946, which become the current
        // position and the camera centre at zoom 16. A string without a comma throws on index 1.
        if (Location != null && !Location.equals("0.0,0.0")) {
            final String lastLastLng[] = Location.split(",");
            currentLatitude = Double.parseDouble(lastLastLng[0]);
            currentLongitude = Double.parseDouble(lastLastLng[1]);
            latLng = new LatLng(Double.parseDouble(lastLastLng[0]), Double.parseDouble(lastLastLng[1]));
            cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, defaultZoom);
            mGoogleMap.moveCamera(cameraUpdate);
        }
    }

    /**
     * Must run before ConnectGoogleApiClient, because onConnected passes mLocationRequest to
     * requestLocationUpdates. Every caller here keeps that order.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    protected void ConnectGoogleApiClient() {
        // The client of an earlier pass, reconnected by onStart, is replaced by this one.
        if (mGoogleApiClient != null)
            mGoogleApiClient.disconnect();
        mGoogleApiClient = new GoogleApiClient.Builder(activity)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        mGoogleApiClient.connect();
    }

    /**
     * Needs both a permission and a loaded map. It is called from onMapReady and from each start
     * path, so whichever of the two comes last turns the button on.
     */
    void EnableMyLocationButton() {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (mGoogleMap != null)
            mGoogleMap.setMyLocationEnabled(true);
    }

    /**
     * Either fine or coarse permission is enough, matching the checks in EnableMyLocationButton
     * and startLocationUpdates.
     */
    private boolean IsLocationPermissionGranted() {
        return ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        switch (requestCode) {
            case PERMISSION_LOCATION:
                // With permission granted but GPS off, the user is first asked to turn location
                // on. Updates then start only from the SUCCESS branch of the settings callback or
                // from a later onResume.
                if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    displayLocationSettingsRequest(activity);
                } else {
                    createLocationRequest();
                    ConnectGoogleApiClient();
                    EnableMyLocationButton();
                }
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode) {
    }

    /**
     * Uses a separate, short-lived client just for the settings check. That client is disconnected
     * as soon as the result arrives, and the location client is built only on SUCCESS.
     */
    private void displayLocationSettingsRequest(Context context) {
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API).build();
        googleApiClient.connect();

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(@NonNull LocationSettingsResult result) {
                googleApiClient.disconnect();
                final Status status = result.getStatus();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // All location settings are satisfied. The client can initialize location
                        // requests here.
                        createLocationRequest();
                        ConnectGoogleApiClient();
                        EnableMyLocationButton();
                        Log.e("Map", "All location settings are satisfied.");
                        break;
                    // The dialog is started from the activity, so its result goes to the host
                    // activity's onActivityResult under REQUEST_CHECK_SETTINGS rather than to this
                    // fragment.
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            // Show the dialog by calling startResolutionForResult().
                            Log.e("Map", "Location settings are not satisfied. Show the user a dialog to " +
                                    "upgrade location settings ");

                            status.startResolutionForResult(activity, REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException e) {
                            Log.e("Map", "PendingIntent unable to execute request.");
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        Log.e("Map", "Location settings are inadequate, and cannot be fixed here. Dialog " +
                                "not created.");
                        break;
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Null until a start path has built the client. After that, the same client reconnects
        // here and onConnected requests updates again.
        if (mGoogleApiClient != null)
            mGoogleApiClient.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The client is disconnected while the fragment is stopped. onStart reconnects it.
        if (mGoogleApiClient != null)
            mGoogleApiClient.disconnect();
    }

    /**
     * Does nothing without permission or before the client connects. onConnected calls it again
     * once the connection is up.
     */
    protected void startLocationUpdates() {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // With false, CenterCurrentLocation only replaces latLng with the last fix and neither
        // moves the camera nor geocodes.
        if (requestCode == REFRESH && resultCode == Activity.RESULT_OK) {
            CenterCurrentLocation(false);
        }
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                Place place = PlaceAutocomplete.getPlace(activity, intent);
                Log.e("Info", "Place: " + place.getName());
                // Moves to the place, then zooms to 15 over 1000 ms. updateLocation geocodes the
                // picked point directly.
                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(place.getLatLng()));
                mGoogleMap.animateCamera(CameraUpdateFactory.zoomTo(15), 1000, new GoogleMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                updateLocation(place.getLatLng());
            } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                Status status = PlaceAutocomplete.getStatus(activity, intent);
                Log.e("Error", status.getStatusMessage());
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Log.e("Canceled", "Canceled");
            }
        }
        if (requestCode == Pick_Place_API && resultCode == Activity.RESULT_OK) {
            // Only a result carrying a Res_Places under "places" moves the map, using its latlng
            // string parsed by Support.FormatLatLngFromString. No updateLocation call is made
            // here, so the address text comes from the camera listeners once the camera settles.
            Bundle bundle = intent.getExtras();
            Res_Places res_places = new Res_Places();
            if (bundle != null) {
                if (bundle.containsKey("places")) {
                    res_places = (Res_Places) bundle.getSerializable("places");
                    // Show the place on the Map
                    mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(Support.FormatLatLngFromString(res_places.getLatlng())));
                    mGoogleMap.animateCamera(CameraUpdateFactory.zoomTo(15), 1000, new GoogleMap.CancelableCallback() {
                        @Override
                        public void onFinish() {
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
            }
        }
    }

    /**
     * Sets latLng from the last fix. With moveCamera true, it also jumps the camera there at
     * defaultZoom and, while Init is still true, geocodes that point. onLocationChanged passes
     * Init (true) before clearing it, so the first centring fills the address.
     */
    private void CenterCurrentLocation(boolean moveCamera) {
        Log.e("Load", "initially");
        latLng = new LatLng(currentLatitude, currentLongitude);
        if (moveCamera) {
            cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, defaultZoom);
            mGoogleMap.moveCamera(cameraUpdate);
            Log.e("Load", "initially");
            if (Init) {
                updateLocation(latLng);
            }
        }
    }

    /**
     * Holds the last camera update built by onMapReady or CenterCurrentLocation; each one is used
     * right after it is built.
     */
    private CameraUpdate cameraUpdate;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgAppBack:
            case R.id.img_Back:
                activity.onBackPressed();
                break;
            case R.id.txt_Pickup_Location:
                // Opens CustomPlacePicker, whose result comes back under Pick_Place_API.
                openAddressPicker(getResources().getString(R.string.choose_location));
                break;
            case R.id.btn_Select_Location:
                // FinalLatLng changes with the address text, once the geocode finishes.
                final String txtPickUpLocation = txt_Pickup_Location.getText().toString().trim();
                // Bundles the shown text with FinalLatLng. The cast below needs the host activity
                // to be Courier_Home.
                Req_Pickup_Address req_pickup_address = new Req_Pickup_Address();
                req_pickup_address.setAddress(txtPickUpLocation);
                req_pickup_address.setLatlng(FinalLatLng);
                    ((Courier_Home) activity).onUpdatePickup(req_pickup_address);
                break;
        }

    }

    /**
     * The title travels to the picker as the "header" extra.
     */
    public void openAddressPicker(String title) {
        Intent i = new Intent(activity, CustomPlacePicker.class);
        i.putExtra("header", title);
        startActivityForResult(i, Pick_Place_API);
    }

    /**
     * Each call starts a new task. execute() runs AsyncTask work one task at a time on the shared
     * serial executor, so addresses arrive in the order the points were chosen.
     */
    private void updateLocation(LatLng latLng) {
        new doGetAddress(latLng).execute();
    }

    /**
     * Getting Address from Lat Lng By Using Geo Coder
     */
    public String GetAddressFromLatLong(LatLng latlng) {
        // Runs from doInBackground because Geocoder lookups block. Returns the first address line
        // of at most one match, or "" when there is no match or the lookup throws, for example an
        // IOException with no network or geocoder service.
        String address = "";
        Geocoder geocoder;
        List<Address> addresses;
        try {
            geocoder = new Geocoder(activity, Locale.getDefault());
            addresses = geocoder.getFromLocation(latlng.latitude, latlng.longitude, 1);
            if (addresses.size() > 0) {
                address = addresses.get(0).getAddressLine(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return address;
    }

    /**
     * Sets BaseFragment's activity before onCreateView reads it. The host must be an
     * AppCompatActivity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (AppCompatActivity) context;
    }

    /**
     * Reverse-geocodes one point off the main thread. It then writes the address and that same
     * point's coordinates together, so FinalLatLng and the text come from the same lookup.
     */
    public class doGetAddress extends AsyncTask<Void, Void, String> {
        LatLng latLng;

        public doGetAddress(LatLng latLng) {
            this.latLng = latLng;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... voids) {
            return GetAddressFromLatLong(latLng);
        }

        @Override
        protected void onPostExecute(String address) {
            super.onPostExecute(address);
            // onPostExecute runs on the main thread, so the TextView can be updated here.
            // LatLng(12.9716, 77.5946) gives "12.9716,77.5946".
            FinalLatLng = latLng.latitude + "," + latLng.longitude;
            txt_Pickup_Location.setText(address);
            CoreBaseActivity.hideProgress(activity);
        }
    }
}
