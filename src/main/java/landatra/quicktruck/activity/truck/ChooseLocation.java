/*
 * Lets the user place one entry of the shared ride location list, Vars.C_Ride_listLocations, on a
 * map, with the entry chosen by the "Loc_Id" extra. The camera starts at the "Location" extra, or
 * at the stored current position when that extra is "0.0,0.0". Whenever the camera comes to rest
 * after moving, its centre becomes FinalLatLng. A background task then reverse-geocodes that point
 * through the Maps geocode URL, shows the address and pulls out city and state. For position "0"
 * it also asks the server whether trucks serve that area, enabling or disabling the select button.
 * Places chosen in CustomPlacePicker move the camera, and the select button writes the point and
 * address into the matching list entry.
 */
package landatra.quicktruck.activity.truck;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

import landatra.quicktruck.BaseActivity;
import landatra.quicktruck.R;
import landatra.quicktruck.api_response.Res_Places;
import landatra.quicktruck.utils.APICalls;
import landatra.quicktruck.utils.Support;
import landatra.quicktruck.utils.APICode;
import landatra.quicktruck.utils.Vars;
import landatra.quicktruck_core.apiresponse.Result_Common;
import landatra.quicktruck_core.base.CoreBaseActivity;

public class ChooseLocation extends BaseActivity implements View.OnClickListener, OnMapReadyCallback {

    /**
     * Request code for CustomPlacePicker, matched again in onActivityResult.
     */
    public static final int Pick_Place_API = 100;
    /**
     * FinalLatLng holds the last looked-up centre as "lat,lng". It stays "" until updateLocation
     * first runs, and that value is what Select writes into the list.
     */
    String Loc_ID, Location, FinalLatLng = "";
    ImageView img_Back, imgPin;
    TextView txt_Pickup_Location;
    Button btn_Select_Location;
    Context mCon;
    SupportMapFragment mCustomMapFragment;
    private GoogleMap mGoogleMap;
    LinearLayout linear_no_trucks;
    RelativeLayout card_Current_Location;
    String position;

    /**
     * Zoom used for the first placement and for the current-location card. Places from the picker
     * are shown at 15 instead.
     */
    float defaultZoom = 18;
    /**
     * Init is true only when the screen opens without a preset point, or after the
     * current-location card is tapped. It decides whether CenterCurrentLocation starts an address
     * lookup itself.
     */
    boolean Init = true;
    double currentLatitude = 0, currentLongitude = 0;

    private CameraUpdate cameraUpdate;
    private LatLng latLng;

    /**
     * Set on every camera move and cleared at idle, so each gesture gives one lookup. It starts
     * true, so the first idle after the initial placement also triggers one.
     */
    boolean MoveFlag = true;

    public ChooseLocation() {
        mCon = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose__location);

        Bundle extra = getIntent().getExtras();
        // Expected extras are "Loc_Id", "Location" as "lat,lng" or "0.0,0.0", and "position" as a
        // numeric string.
        Loc_ID = extra.getString("Loc_Id");
        Location = extra.getString("Location");
        position = extra.getString("position");
        if (!Location.equals("0.0,0.0")) {
            Init = false;
        }

        currentLatitude = Support.ConvertToDouble(Support.GetPref(this, "Pref_Current_Latitude"));
        currentLongitude = Support.ConvertToDouble(Support.GetPref(this, "Pref_Current_Longitude"));

        img_Back = findViewById(R.id.img_Back);
        imgPin = findViewById(R.id.img_pin);
        // position picks the pin image by index into Vars.locationPin, so "0" uses the first
        // entry.
        imgPin.setImageDrawable(ContextCompat.getDrawable(mCon, Vars.locationPin[Support.ConvertToInteger(position)]));
        txt_Pickup_Location = findViewById(R.id.txt_Pickup_Location);
        card_Current_Location = findViewById(R.id.card_Current_Location);
        btn_Select_Location = findViewById(R.id.btn_Select_Location);

        linear_no_trucks = findViewById(R.id.linear_no_trucks);

        img_Back.setOnClickListener(this);
        txt_Pickup_Location.setOnClickListener(this);
        btn_Select_Location.setOnClickListener(this);
        card_Current_Location.setOnClickListener(this);
        initilizeMap();
    }

    private void initilizeMap() {
        // The map is requested only while mGoogleMap is unset; onMapReady stores it.
        if (mGoogleMap == null) {
            mCustomMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            mCustomMapFragment.getMapAsync(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Support.CheckBalance(this);
        mCustomMapFragment.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Pick_Place_API) {
            if (resultCode == RESULT_OK) {
                Bundle extras = data.getExtras();
                new Res_Places();
                if (extras != null && extras.containsKey("places")) {
                    final Res_Places places = (Res_Places) extras.getSerializable("places");

                    // The camera jumps to the picked place and then zooms to 15 over 1000 ms. Once
                    // the zoom finishes, the picker's name is shown and the centre is stored and
                    // looked up, and the geocoded address later replaces that text.
                    mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(Support.FormatLatLngFromString(places.getLatlng())));
                    mGoogleMap.animateCamera(CameraUpdateFactory.zoomTo(15.0f), 1000, new GoogleMap.CancelableCallback() {
                        @Override
                        public void onFinish() {
                            txt_Pickup_Location.setText(places.getFull_name());
                            updateLocation(mGoogleMap.getCameraPosition().target);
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
     * The camera only moves when isCurrent is true and the map is ready. The lookup runs directly
     * only when Init is set, because a preset location gets its address from the idle listener
     * instead.
     */
    private void CenterCurrentLocation(boolean isCurrent) {
        latLng = new LatLng(currentLatitude, currentLongitude);
        if (isCurrent && mGoogleMap != null) {
            cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, defaultZoom);
            mGoogleMap.moveCamera(cameraUpdate);
            if (Init) {
                updateLocation(latLng);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_Select_Location:
                // Every entry whose id equals Loc_ID is updated. If none matches, nothing is
                // stored, but the screen still closes.
                for (int i = 0; i < Vars.C_Ride_listLocations.size(); i++) {
                    if (Vars.C_Ride_listLocations.get(i).getLocation_id().equals(Loc_ID)) {
                        Vars.C_Ride_listLocations.get(i).setLatlong(FinalLatLng);
                        Vars.C_Ride_listLocations.get(i).setLocation_name(txt_Pickup_Location.getText().toString());
                    }
                }
                finish();
                break;
            case R.id.card_Current_Location:
                // Init is forced true and the stored coordinates are read again, so the re-centred
                // point is resolved at once even if it matches the previous centre.
                Init = true;
                currentLatitude = Support.ConvertToDouble(Support.GetPref(this, "Pref_Current_Latitude"));
                currentLongitude = Support.ConvertToDouble(Support.GetPref(this, "Pref_Current_Longitude"));

                CenterCurrentLocation(true);
                break;
            case R.id.img_Back:
                finish();
                break;
            case R.id.txt_Pickup_Location:
                openAddressPicker(getResources().getString(R.string.choose_location));
                break;
            default:
                break;
        }
    }

    public void openAddressPicker(String Header) {
        Intent gpsOptionsIntent = new Intent(
                this, CustomPlacePicker.class);
        gpsOptionsIntent.putExtra("header", Header);
        startActivityForResult(gpsOptionsIntent, Pick_Place_API);
    }

    private String city, state;

    private void updateLocation(LatLng latLng) {
        // For example, latitude 12.97 and longitude 77.59 become "12.97,77.59".
        FinalLatLng = String.valueOf(latLng.latitude) + "," + String.valueOf(latLng.longitude);
        new doGetAddress(latLng).execute();
    }

    public String GetAddressFromLatLong(LatLng latLng) {
        String addressStr = "";
        try {
            Geocoder geocoder = new Geocoder(mCon, Locale.getDefault());

            List<Address> addressList = geocoder.getFromLocation(
                    latLng.latitude, latLng.longitude, 1);
            if (addressList.size() > 0) {
                addressStr = addressList.get(0).getAddressLine(0);
                city = addressList.get(0).getSubAdminArea();
                state = addressList.get(0).getAdminArea();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return addressStr;
    }

    /**
     * Runs the geocode request off the main thread. onPostExecute then updates the views on the
     * main thread.
     */
    public class doGetAddress extends AsyncTask<Void, Void, String> {
        LatLng value;

        public doGetAddress(LatLng value) {
            this.value = value;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            // The URL joins Vars.Maps_URL, the geocode path, the point and the API key from string
            // resources. getAddressByURL returns the response body that onPostExecute parses.
            String url = Vars.Maps_URL + "maps/api/geocode/json?latlng="
                    + value.latitude + "," + value.longitude + "&key="
                    + getResources().getString(R.string.api_key);
            return getAddressByURL(url);
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            // Clearing these before parsing stops a previous point's city or state from surviving
            // a lookup that lacks them.
            city = "";
            state = "";
            try {
                // Shows the first result's formatted_address. Any exception, including an empty
                // results array, shows the undefined-address string instead.
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = (JSONArray) jsonObject.get("results");
                String address = jsonArray.getJSONObject(0).getString("formatted_address");

                txt_Pickup_Location.setText(address);
            } catch (Exception e) {
                txt_Pickup_Location.setText(R.string.undefined_address);
            }

            // Scans every result's address_components. The first component typed
            // administrative_area_level_1 becomes state and the first typed locality becomes city.
            // The break only leaves the types loop, but the "" checks stop later matches from
            // overwriting. For example, components Bengaluru (locality) and then Karnataka
            // (administrative_area_level_1) give city "Bengaluru" and state "Karnataka".
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = (JSONArray) jsonObject.get("results");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONArray jsonArray_AddComp = jsonArray.getJSONObject(i).getJSONArray("address_components");
                    for (int j = 0; j < jsonArray_AddComp.length(); j++) {
                        String value = jsonArray_AddComp.getJSONObject(j).getString("long_name");
                        JSONArray jsonArrayTypes = jsonArray_AddComp.getJSONObject(j).getJSONArray("types");
                        for (int k = 0; k < jsonArrayTypes.length(); k++) {
                            if (jsonArrayTypes.get(k).equals("administrative_area_level_1") && state.equals("")) {
                                state = value;
                            } else if (jsonArrayTypes.get(k).equals("locality") && city.equals("")) {
                                city = value;
                            }

                            if (!city.equals("") && !state.equals("")) {
                                break;
                            }
                        }
                    }
                }

            } catch (Exception ignored) {
            }

            CoreBaseActivity.hideProgress(ChooseLocation.this);

            // Only the position "0" entry is checked for availability. city and state can still be
            // "" here when no components matched, and they are sent as they are.
            if (position.equals("0") && city != null && state != null) {
                APICalls.getRetro_Call(ChooseLocation.this,
                        APICalls.service_development.getAccessAvailability(city, state),
                        true,
                        new APICalls.OnApiResult() {
                            @Override
                            public void onSuccess(Response<Object> response) {
                                Result_Common result = APICalls.onPojoBuilder(response, Result_Common.class);
                                if (result != null) {
                                    // Status "1" enables the select button and hides the no-trucks
                                    // notice. Any other status disables it and dims it to half
                                    // alpha. A null result or a failure leaves the button
                                    // unchanged.
                                    if (result.getStatus().equals(APICode.Success)) {
                                        btn_Select_Location.setEnabled(true);
                                        btn_Select_Location.setAlpha(1f);
                                        btn_Select_Location.setClickable(true);
                                        linear_no_trucks.setVisibility(View.GONE);
                                    } else {
                                        btn_Select_Location.setEnabled(false);
                                        btn_Select_Location.setAlpha(0.5f);
                                        btn_Select_Location.setClickable(false);
                                        linear_no_trucks.setVisibility(View.VISIBLE);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(String message) {
                            }
                        });
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        // Any camera motion marks the next idle as needing a lookup and hides the progress
        // display.
        mGoogleMap.setOnCameraMoveListener(() -> {
            MoveFlag = true;
            hideProgress(this);
        });

        // MoveFlag is cleared before the lookup, so repeated idle callbacks without movement in
        // between do not refetch.
        mGoogleMap.setOnCameraIdleListener(() -> {
            if (MoveFlag) {
                MoveFlag = false;
                updateLocation(mGoogleMap.getCameraPosition().target);
            }
        });
        // A preset "lat,lng" is split on the comma, for example "12.9,77.6" into 12.9 and 77.6,
        // and also stored as the current coordinates. Init is false here, so the address comes
        // from the camera-idle listener.
        if (!Location.equals("0.0,0.0")) {
            String[] loc = Location.split(",");
            currentLatitude = Double.parseDouble(loc[0]);
            currentLongitude = Double.parseDouble(loc[1]);

            latLng = new LatLng(Double.parseDouble(loc[0]), Double.parseDouble(loc[1]));
            cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, defaultZoom);
            mGoogleMap.moveCamera(cameraUpdate);
        } else {
            CenterCurrentLocation(true);
        }
    }

    /**
     * No permission-dependent work exists on this screen, so the callback is empty.
     */
    @Override
    public void onPermissionsGranted(int requestCode) {
    }
}
