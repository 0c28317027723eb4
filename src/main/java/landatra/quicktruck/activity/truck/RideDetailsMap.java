/*
 * Shows one truck ride on a Google map: a marker for each stop, a Directions route between
 * consecutive stops, the assigned driver's details and a live, animated driver marker. The ride
 * comes either as a serialized intent extra or, given only an id, from an API call whose callback
 * fills the page. PreparePage turns the ride into the parallel lists LocationLatLongList and
 * LocationNames, fills the driver panel and, for active statuses, subscribes to the driver's
 * Firebase location node. onMapReady plots whatever those lists hold and starts one FetchUrl per
 * stop pair; FetchUrl downloads in the background and hands the text to ParserTask, whose
 * UI-thread step adds the polyline. Each Firebase update goes to updateLocation, which creates or
 * animates the driver marker, and onDestroy removes that listener.
 */
package landatra.quicktruck.activity.truck;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import landatra.quicktruck.BaseActivity;
import landatra.quicktruck.MyApplication;
import landatra.quicktruck.R;
import landatra.quicktruck.adapter.truck.RideHistoryLocationsAdapter;
import landatra.quicktruck.api_request.ReqUserWithRide;
import landatra.quicktruck.api_response.Result_Ride_List;
import landatra.quicktruck.api_response.Ride_List.Res_Ride_Driver_Info;
import landatra.quicktruck.api_response.Ride_List.Res_Ride_List;
import landatra.quicktruck.api_response.Ride_List.Res_Ride_Location_List;
import landatra.quicktruck.pojo.Pojo_Firebase_Location;
import landatra.quicktruck.utils.APICalls;
import landatra.quicktruck.utils.DataParser;
import landatra.quicktruck.utils.Support;
import landatra.quicktruck.utils.Vars;

/**
 * View Ride details map
 */

public class RideDetailsMap extends BaseActivity implements OnMapReadyCallback, View.OnClickListener {


    /**
     * Null until onMapReady stores the map; updateLocation and ParserTask draw on it, and the
     * ride-by-id callback tests it to decide whether to redraw.
     */
    private GoogleMap mGoogleMap;
    SupportMapFragment supportMapFragment;
    LinearLayout linear_Driver_Info, linear_Waiting_Assign;
    ImageView img_Driver_Image, imgBack, imgSOS;
    FloatingActionButton fab_Call;
    TextView txt_Driver_Phone, txt_Driver_Name, txt_Ride_Status;
    RecyclerView recycler_Locations;
    RideHistoryLocationsAdapter ride_history_locations_adapter;
    Res_Ride_List rideInfo;
    /**
     * Stops of the ride, taken from rideInfo in PreparePage; the locations adapter shows this list
     * as it is.
     */
    ArrayList<Res_Ride_Location_List> res_Location_Lists;
    ArrayList<Res_Ride_Driver_Info> res_Driver_Info;
    /**
     * LocationNames and LocationLatLongList are parallel: addLocations appends to both, so index i
     * in one matches index i in the other when onMapReady pairs a marker label with its position.
     */
    ArrayList<String> LocationNames;
    ArrayList<LatLng> LocationLatLongList;
    /**
     * Stays empty until StartRunningListener sets the driver's Firebase path; onDestroy reads an
     * empty value as no listener attached.
     */
    String RoomPath = "";
    private ValueEventListener valueEventListener;
    /**
     * Live driver marker, created on the first location update and only moved and rotated after
     * that.
     */
    private Marker makerDrivers;

    int REQUEST_PHONE_CALL = 123;

    //The display zoom for the map
    int defaultZoom = 14;

    //The ride status
    String Status = "";

    //The previous and current driver locations
    LatLng Prev_latlng = null, Current_latlng = null;

    //The truck marker icon
    Bitmap mMarkerIcon;

    /**
     * Driver fields start as empty strings so the call button and the image loader can test for ""
     * when no driver is assigned.
     */
    String str_Driver_Id = "", str_Driver_Name = "", str_Driver_Phone = "", str_Driver_Image = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ride_details_map);
        Support.AccessUserInfo(this);

        imgBack = findViewById(R.id.imgBack);
        imgSOS = findViewById(R.id.imgSOS);
        recycler_Locations = findViewById(R.id.recycler_Locations);
        linear_Waiting_Assign = findViewById(R.id.linear_Waiting_Assign);

        fab_Call = findViewById(R.id.fab_Call);
        txt_Driver_Phone = findViewById(R.id.txt_Driver_Phone);

        txt_Driver_Name = findViewById(R.id.txt_Driver_Name);
        linear_Driver_Info = findViewById(R.id.linear_Driver_Info);
        img_Driver_Image = findViewById(R.id.img_Driver_Image);
        txt_Ride_Status = findViewById(R.id.txt_Ride_Status);

        //Phone call action
        fab_Call.setOnClickListener(this);

        //Back button click action
        imgBack.setOnClickListener(this);
        imgSOS.setOnClickListener(this);

        // LocationNames must exist before PrepareOtherInfo, because a serialized ride is prepared
        // at once and appends to it straight away.
        LocationNames = new ArrayList<>();
        LocationLatLongList = new ArrayList<>();

        // PrepareOtherInfo runs before the map is requested. onMapReady plots what
        // LocationLatLongList holds when the map arrives; a ride loaded later by id is drawn when
        // it arrives.
        PrepareOtherInfo();
        // Only requests the map; onMapReady runs later, after PrepareOtherInfo has finished.
        initializeMap();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Support.CheckBalance(this);
    }

    /**
     * Prepare other info than map
     */
    private void PrepareOtherInfo() {

        //Ride icon
        mMarkerIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_truck_top_view);

        //Access intent info
        final Bundle bundle = getIntent().getExtras();

        // An empty ride object is the default, so rideInfo is not null even when the intent
        // carries neither extra; then nothing is prepared and the map has no stops.
        rideInfo = new Res_Ride_List();
        if (bundle != null) {
            // "ride_info" wins over "id" when both are present; a serialized ride is shown at
            // once, while an id only starts a request and the page fills in from its callback.
            if (bundle.containsKey("ride_info")) {
                rideInfo = (Res_Ride_List) bundle.getSerializable("ride_info");
                PreparePage();
            } else if (bundle.containsKey("id")) {
                //Access Current Ride
                getRetro_AccessCurrentRide(bundle.getString("id"));
            }
        }
    }

    /**
     * Turns rideInfo into page state; called from PrepareOtherInfo or from the ride-by-id
     * callback, and needs the views bound in onCreate.
     */
    public void PreparePage() {

        res_Location_Lists = rideInfo.getLocation();
        res_Driver_Info = rideInfo.getDriver_info();

        Status = rideInfo.getStatus();
        // Status line joins the localized status name with the ride's one-time code, e.g. "<status
        // name> - OTP: 1234".
        txt_Ride_Status.setText(Support.getRideStatusName(RideDetailsMap.this, rideInfo.getIsRideLater(), Status) + " - OTP: " + rideInfo.getRide_otp());

        //Prepare Locations
        LocationLatLongList = new ArrayList<>();
        // Finished or cancelled rides plot each stop's reach_latlng value; any other status plots
        // the planned latlong. Stops whose chosen field is null or empty are skipped, so the
        // plotted list can be shorter than res_Location_Lists.
        if (Status.equals(Vars.Cons_Status_Ride_End) || Status.equals(Vars.Cons_Status_Payment_Completed)
                || Status.equals(Vars.Cons_Status_Rider_Cancel) || Status.equals(Vars.Cons_Status_Driver_Cancel)) {
            for (int i = 0; i < res_Location_Lists.size(); i++) {
                if (res_Location_Lists.get(i).getReach_latlng() != null && res_Location_Lists.get(i).getReach_latlng().length() > 0) {
                    addLocations(res_Location_Lists.get(i).getReach_latlng(), res_Location_Lists.get(i).getLocation_name());
                }
            }
        } else {
            for (int i = 0; i < res_Location_Lists.size(); i++) {
                if (res_Location_Lists.get(i).getLatlong() != null && res_Location_Lists.get(i).getLatlong().length() > 0) {
                    addLocations(res_Location_Lists.get(i).getLatlong(), res_Location_Lists.get(i).getLocation_name());
                }
            }
        }


        //If not assigned the driver, show waiting until assign option
        if (res_Driver_Info.size() == 0) {
            linear_Driver_Info.setVisibility(View.GONE);
            fab_Call.setVisibility(View.GONE);
            linear_Waiting_Assign.setVisibility(View.VISIBLE);
        } else {
            linear_Driver_Info.setVisibility(View.VISIBLE);
            fab_Call.setVisibility(View.VISIBLE);
            linear_Waiting_Assign.setVisibility(View.GONE);

            // Only the first driver entry is used; any further entries are ignored.
            str_Driver_Id = res_Driver_Info.get(0).getId();
            str_Driver_Name = res_Driver_Info.get(0).getDriverName();
            str_Driver_Phone = res_Driver_Info.get(0).getPhone();
            str_Driver_Image = res_Driver_Info.get(0).getImage();
            txt_Driver_Name.setText(str_Driver_Name);
            txt_Driver_Phone.setText(Support.formatPhoneCCP(res_Driver_Info.get(0).getCcp(), str_Driver_Phone));

            // The stop list is bound to the recycler only when a driver is assigned.
            PrepareRecyclerLocations();
        }
        // With no driver, str_Driver_Image is still "", so ShowImage loads nothing.
        ShowImage(img_Driver_Image, str_Driver_Image);

        // Live tracking starts only for these four statuses; any other status gives a static map.
        if (Status.equals(Vars.Cons_Status_On_The_Way) || Status.equals(Vars.Cons_Status_Running)
                || Status.equals(Vars.Cons_Status_Stage_Completed) || Status.equals(Vars.Cons_Status_Ride_End)) {
            //Start the Listener for update driver location
            StartRunningListener();
        }
    }

    /************************************************ Adapter  **********************************************/

    /**
     * Prepare recycler view of Ride locations
     */
    private void PrepareRecyclerLocations() {
        // The adapter gets the full res_Location_Lists, including stops left off the map for
        // lacking coordinates.
        ride_history_locations_adapter = new RideHistoryLocationsAdapter(this, res_Location_Lists);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recycler_Locations.setLayoutManager(mLayoutManager);
        recycler_Locations.setItemAnimator(new DefaultItemAnimator());
        recycler_Locations.setAdapter(ride_history_locations_adapter);
    }

    //Add a containing location info to ArrayList to plot on map
    private void addLocations(String latlong, String LocationName) {
        // latlong must be "lat,lng" in decimal degrees; "12.97,77.59" gives LatLng(12.97, 77.59).
        // A string without a comma throws ArrayIndexOutOfBoundsException and a non-numeric part
        // throws NumberFormatException, neither caught here; parts after the second are ignored.
        String tempLatlng[] = latlong.split(",");
        double lat = Double.parseDouble(tempLatlng[0]);
        double lng = Double.parseDouble(tempLatlng[1]);

        LatLng latLng = new LatLng(lat, lng);
        LocationLatLongList.add(latLng);
        LocationNames.add(LocationName);
    }

    /************************************************ Cab Info Show Image  **********************************************/

    private void ShowImage(ImageView imgLoc, String file_name) {
        // An empty name means no image, and the view keeps what it shows.
        if (!file_name.equals("")) {
            Picasso.get()
                    .load(file_name)
                    .into(imgLoc);
        }

    }

    /************************************************ Map Functionality  **********************************************/

    //Prepare Google Map
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // This can run twice: from the map fragment and again from the ride-by-id callback. If the
        // map arrives before that ride, LocationLatLongList is empty, get(0) throws and the catch
        // leaves the map blank until the second call draws it.
        try {
            mGoogleMap = googleMap;

            //Initially show the first pickup location
            final CameraUpdate center = CameraUpdateFactory.newLatLngZoom(LocationLatLongList.get(0), defaultZoom);
            mGoogleMap.moveCamera(center);

            for (int i = 0; i < LocationLatLongList.size(); i++) {
                // Marker i takes the name and pin icon at the same index, so Vars.locationPin
                // needs at least as many entries as plotted stops; otherwise the catch ends
                // marking early.
                MarkerOptions marker = Support.getCustomMarker(this, LocationNames.get(i), LocationLatLongList.get(i), Vars.locationPin[i]);
                mGoogleMap.addMarker(marker);
            }

            // Getting URL to the Google Directions API between source location to destination separated by locations
            if (!LocationLatLongList.isEmpty()) {
                // One Directions request per consecutive pair: stops A, B, C yield A→B and B→C,
                // each drawn as its own polyline in colorPolyline. A single stop yields none.
                for (int i = 0; i < LocationLatLongList.size(); i++) {
                    //When crossed this point, source location changes to destination
                    if ((i + 1) < LocationLatLongList.size()) {
                        FetchUrl fetchUrl = new FetchUrl(ContextCompat.getColor(getApplicationContext(), R.color.colorPolyline));
                        String url = getUrl(LocationLatLongList.get(i), LocationLatLongList.get((i + 1)));
                        // execute returns at once; the line appears only after FetchUrl and then
                        // ParserTask finish.
                        fetchUrl.execute(url);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /************************************************ Click Listener **********************************************/

    //Action for click
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //Call the driver clicked
            case R.id.fab_Call:
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call; an empty number, as when no driver is assigned, does nothing.
                if (!str_Driver_Phone.equals("")) {
                    //Open the dialer with the driver's phone number
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + str_Driver_Phone));
                    startActivity(intent);
                }
                break;

            case R.id.imgSOS:
                // The SOS request sends the id of the currently held rideInfo.
                getRetro_SOSSent();
                break;

            //Back button clicked
            case R.id.imgBack:
                onBackPressed();
                break;
        }
    }

    /**
     * getMapAsync calls onMapReady on the main thread once the fragment's map is ready; the null
     * test skips the request when a map is already held.
     */
    private void initializeMap() {
        if (mGoogleMap == null) {
            supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            supportMapFragment.getMapAsync(this);
        }
    }

    //The draw Map functionality. It will plot polyline at given locations.
    private class FetchUrl extends AsyncTask<String, Void, String> {

        /**
         * Handed unchanged to ParserTask, so stop-to-stop routes and the driver-to-first-stop line
         * can differ in color.
         */
        int LineColor;

        FetchUrl(int color) {
            LineColor = color;
        }

        @Override
        protected String doInBackground(String... url) {

            // For storing data from web service
            String data = "";

            // A failed download leaves data as "", which ParserTask cannot parse, so no line is
            // drawn for that pair.
            try {
                // Fetching the data from web service
                data = downloadUrl(url[0]);
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // onPostExecute runs on the UI thread, so parsing is moved to a second background
            // task.
            ParserTask parserTask = new ParserTask(LineColor);
            // Invokes the thread for parsing the JSON data
            parserTask.execute(result);
        }
    }

    //Downloading data in non-ui thread
    private String downloadUrl(String strUrl) throws IOException {
        // Returns the whole response body or "" when connecting or reading fails; such failures
        // are logged, not thrown, so only closing the stream can throw IOException out of here.
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(strUrl);

            // Creating an http connection to communicate with url
            urlConnection = (HttpURLConnection) url.openConnection();

            // Connecting to url
            urlConnection.connect();

            // Reading data from url
            urlConnection.setReadTimeout(15000);
            iStream = urlConnection.getInputStream();

            // Reads with the platform default charset.
            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));

            StringBuffer sb = new StringBuffer();

            String line = "";
            // readLine drops line terminators, so the joined text has none; JSON parsing does not
            // need them.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

            data = sb.toString();

            br.close();

        } catch (Exception e) {
            Log.d("Exception", e.toString());
        } finally {
            // Runs on success and failure alike, closing the stream and releasing the connection.
            if (iStream != null) {
                iStream.close();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return data;
    }

    //Prepare url for the destination
    private String getUrl(LatLng origin, LatLng dest) {
        // Origin of route
        String str_origin = "origin=" + origin.latitude + "," + origin.longitude;
        // Destination of route
        String str_dest = "destination=" + dest.latitude + "," + dest.longitude;
        // Sensor enabled
        String sensor = "sensor=false";
        // Building the parameters to the web service
        String parameters = str_origin + "&" + str_dest + "&" + sensor;
        // Get Google API Key
        String google_api_key = getResources().getString(R.string.api_key);

        // Building the url to the web service
        String url = Vars.Maps_URL + "maps/api/directions/json?" + parameters + "&key=" + google_api_key;
        // Origin (12.97, 77.59) and destination (13.01, 77.62) give Vars.Maps_URL +
        // "maps/api/directions/json?origin=12.97,77.59&destination=13.01,77.62&sensor=false&key="
        // followed by the api_key string resource; coordinates use Double's default text with no
        // rounding.
        return url;
    }

    /**
     * A class to parse the Google Directions response in JSON format
     */
    private class ParserTask extends AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {
        /**
         * The only constructor overwrites this initial blue.
         */
        int LineColor = Color.BLUE;

        ParserTask(int color) {
            LineColor = color;
        }

        // Parsing the data in non-ui thread
        @Override
        protected List<List<HashMap<String, String>>> doInBackground(String... jsonData) {

            JSONObject jObject;
            List<List<HashMap<String, String>>> routes = null;

            try {
                // Empty or invalid text makes the JSONObject constructor throw; the catch leaves
                // routes null, which onPostExecute treats as nothing to draw.
                jObject = new JSONObject(jsonData[0]);
                DataParser parser = new DataParser();
                // Starts parsing data
                routes = parser.parse(jObject);
            } catch (Exception e) {
                Log.d("ParserTask", e.toString());
                e.printStackTrace();
            }
            return routes;
        }

        // Executes in UI thread, after the parsing process
        @Override
        protected void onPostExecute(List<List<HashMap<String, String>>> result) {
            ArrayList<LatLng> points;
            PolylineOptions lineOptions = null;

            if (result == null) {
                return;
            }
            // Traversing through all the routes
            for (int i = 0; i < result.size(); i++) {
                // Both are rebuilt for each route, so at most one polyline is added per task.
                points = new ArrayList<>();
                lineOptions = new PolylineOptions();

                // Fetching i-th route
                List<HashMap<String, String>> path = result.get(i);

                // Fetching all the points in i-th route
                for (int j = 0; j < path.size(); j++) {
                    HashMap<String, String> point = path.get(j);

                    // Each point map needs "lat" and "lng" number strings; a missing key gives
                    // parseDouble a null, which throws on the UI thread.
                    double lat = Double.parseDouble(point.get("lat"));
                    double lng = Double.parseDouble(point.get("lng"));
                    LatLng position = new LatLng(lat, lng);

                    points.add(position);
                }

                // Adding all the points in the route to LineOptions
                lineOptions.addAll(points);
                // Width is in screen pixels.
                lineOptions.width(10);
                lineOptions.color(LineColor);
            }

            // Drawing polyline in the Google Map for the last route
            if (lineOptions != null) {
                // An empty result list leaves lineOptions null, so only a log entry is written.
                mGoogleMap.addPolyline(lineOptions);
            } else {
                Log.d("onPostExecute", "without Polylines drawn");
            }
        }
    }

    /************************************************* Firebase Functionality ******************************/

    //Start the listener for the running status
    private void StartRunningListener() {

        //Start the location change listener
        RoomPath = "Taxi/Live/drivers/" + str_Driver_Id;

        //noinspection ConstantConditions
        valueEventListener = MyApplication.getFirebaseRef().child(RoomPath).addValueEventListener(new ValueEventListener() {
            // Runs once with the node's current value and again on every change. A missing node
            // maps to null, updateLocation then throws, and the catch keeps the listener
            // registered.
            public void onDataChange(DataSnapshot dataSnapshot) {
                //Access the location changes
                try {
                    Pojo_Firebase_Location post = dataSnapshot.getValue(Pojo_Firebase_Location.class);

                    //Update the Locations
                    updateLocation(post);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void onCancelled(DatabaseError error) {
                // Cancellation is only logged; no retry is made.
                Log.e("Data snapshot error", "" + error);
            }
        });
    }

    /* Remove event listener */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // RoomPath is non-empty only after StartRunningListener ran, so untracked rides skip
        // removal.
        if (!RoomPath.isEmpty())
            //noinspection ConstantConditions
            MyApplication.getFirebaseRef().child(RoomPath).removeEventListener(valueEventListener);
    }

    public void updateLocation(Pojo_Firebase_Location cur_loc) {
        // Firebase stores latitude and longitude as strings, parsed here to doubles.
        final LatLng finalPosition = new LatLng(Double.parseDouble(cur_loc.latitude), Double.parseDouble(cur_loc.longitude));

        // While On_The_Way, every update requests a route from the driver's position to the first
        // stop in colorAccent, adding one more polyline each time.
        if (Status.equals(Vars.Cons_Status_On_The_Way)) {
            FetchUrl fetchUrl = new FetchUrl(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
            String url = getUrl(finalPosition, LocationLatLongList.get(0));
            fetchUrl.execute(url);
        }

        // The first update places the marker directly, with Prev and Current both set to that
        // position.
        if (makerDrivers == null) {
            Current_latlng = finalPosition;
            Prev_latlng = finalPosition;
            MarkerOptions taxiIcon = new MarkerOptions().position(finalPosition).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_truck_top_view));
            makerDrivers = mGoogleMap.addMarker(taxiIcon);
        } else {
            // Later updates shift the old Current into Prev and the new position into Current,
            // then animate between them.
            final LatLng startPosition = Prev_latlng = Current_latlng;
            Current_latlng = finalPosition;
            // Frames run on the main looper because map markers may only be changed on the UI
            // thread.
            final Handler handler = new Handler(Looper.getMainLooper());
            final long start = SystemClock.uptimeMillis();
            final Interpolator interpolator = new AccelerateDecelerateInterpolator();

            handler.post(new Runnable() {
                long elapsed;
                float t;
                float v;

                @Override
                public void run() {

                    elapsed = SystemClock.uptimeMillis() - start;
                    // t climbs from 0 to 1 over 1000 ms; 500 ms in gives t = 0.5, and the next
                    // lines place the marker at the midpoint of the two positions.
                    t = Math.min(1f, elapsed / 1000.0f);

                    v = interpolator.getInterpolation(t);

                    LatLng currentPosition = new LatLng(startPosition.latitude * (1 - t) + (finalPosition.latitude) * t,
                            startPosition.longitude * (1 - t) + (finalPosition.longitude) * t);
                    Location startLocation = new Location("");
                    Location endLocation = new Location("");
                    startLocation.setLatitude(Prev_latlng.latitude);
                    startLocation.setLongitude(Prev_latlng.longitude);

                    endLocation.setLatitude(Current_latlng.latitude);
                    endLocation.setLongitude(Current_latlng.longitude);

                    makerDrivers.setPosition(currentPosition);
                    // Rotation is the bearing from Prev_latlng to Current_latlng, so the truck
                    // icon points along its last move, the same angle in every frame of one move.
                    makerDrivers.setRotation(startLocation.bearingTo(endLocation));
                    makerDrivers.setAnchor(0.5f, 0.5f);
                    makerDrivers.setFlat(true);

                    if (t < 1) {
                        // Frames repeat every 16 ms until t reaches 1, roughly 60 frames for one
                        // move.
                        handler.postDelayed(this, 16);
                    }
                }
            });
        }
    }

    /************************************************* Retrofit Functionality ******************************/

    // Access Current Ride
    private void getRetro_AccessCurrentRide(String ride_id) {
        // The request pairs the user id held in Vars.staUserInfo with the ride id.
        ReqUserWithRide reqInfo = new ReqUserWithRide();
        reqInfo.setUser_id(Vars.staUserInfo.getId());
        reqInfo.setRide_id(ride_id);

        Call<Object> call_res = APICalls.service_development.GetIndividualRideList(reqInfo);

        APICalls.getRetro_Call(this, call_res, true, new APICalls.OnApiResult() {
            @Override
            public void onSuccess(Response<Object> response) {
                // A null result or an empty rides list leaves the page unfilled.
                final Result_Ride_List Result_Ride_List = APICalls.onPojoBuilder(response, landatra.quicktruck.api_response.Result_Ride_List.class);
                if (Result_Ride_List != null && Result_Ride_List.getRides().size() > 0) {
                    // Only the first returned ride is shown.
                    rideInfo = (Res_Ride_List) Result_Ride_List.getRides().get(0);
                    PreparePage();
                    // A map that was ready before the ride arrived draws it now.
                    if (mGoogleMap != null) onMapReady(mGoogleMap);
                }
            }

            // A failure does nothing here, so the page stays without ride data.
            @Override
            public void onFailure(String failureMessage) {
            }
        });
    }

    // SOS Sent Call
    public void getRetro_SOSSent() {
        Call<Object> call = APICalls.service_development.getSOSSend(rideInfo.getId());
        APICalls.getRetro_Call(this, call, true, new APICalls.OnApiResult() {
            @Override
            public void onSuccess(Response<Object> response) {
                // The confirmation shows only on success; a failure shows nothing from this
                // callback.
                Toast.makeText(RideDetailsMap.this, R.string.sos_sent, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(String failureMessage) {
            }
        });
    }
}
