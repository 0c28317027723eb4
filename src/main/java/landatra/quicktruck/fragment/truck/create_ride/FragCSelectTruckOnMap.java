/*
 * Builds a ride request on a map: the user picks up to five stops and a truck type, and drivers of
 * that type are shown near the first stop. The stops live in the shared Vars.C_Ride_listLocations
 * list, where the latlong "0.0,0.0" marks a stop not yet chosen, and the chosen truck id lives in
 * Vars.C_Ride_Truck. onCreateView wires both lists, onMapReady centres the map and draws the stop
 * pins, and onResume re-syncs the truck selection and tidies the stop list. Each redraw of the
 * stops reloads the truck types for the first stop. Choosing a truck starts a driver fetch whose
 * success schedules the next poll, and onPause ends that chain.
 */
package landatra.quicktruck.fragment.truck.create_ride;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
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
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

import landatra.quicktruck.BaseFragment;
import landatra.quicktruck.R;
import landatra.quicktruck.activity.Truck_Home;
import landatra.quicktruck.adapter.truck.LocationListAdapter;
import landatra.quicktruck.adapter.truck.TruckTypeAdapter;
import landatra.quicktruck.api_response.Res_Driver_List;
import landatra.quicktruck.api_response.Res_Truck_Types;
import landatra.quicktruck.api_response.Result_Driver_List;
import landatra.quicktruck.api_response.Result_Truck_Types;
import landatra.quicktruck.api_response.Result_User_Info;
import landatra.quicktruck.api_response.Ride_List.Res_Ride_Location_List;
import landatra.quicktruck.utils.APICalls;
import landatra.quicktruck.utils.Support;
import landatra.quicktruck.utils.Vars;

public class FragCSelectTruckOnMap extends BaseFragment implements View.OnClickListener, OnMapReadyCallback{

    private SupportMapFragment supportMapFragment;
    /**
     * Index of the last truck tapped in recycler_Truck_Type; the tap listener's parameter of the
     * same name shadows it, hence the this. assignment.
     */
    int selectedCategoryPosition=0;
    GoogleMap mGoogleMap;
    TextView txtAddItems, txtCalculateFare;
    RecyclerView recycler_Ride_Locations, recycler_Truck_Type;
    RelativeLayout relative_Add_Location;

    //Locations Array List
    ArrayList<Marker> listMakerLocation, listMakerDrivers;
    private ArrayList<Res_Truck_Types> listTruck;
    private TruckTypeAdapter mAdapter_Truck;

    private LocationListAdapter mAdapter;
    /**
     * Collects the positions of the chosen stops so focusCenterToMap can fit the camera around
     * them; prepareLocationsMakers starts it afresh on each redraw.
     */
    LatLngBounds.Builder boundBuilder = new LatLngBounds.Builder();
    LatLng pickupLatLong;
    /**
     * Street-level zoom used by moveCameraToLatLong when centring on a single point.
     */
    private float defaultZoom = 14f;
    CameraUpdate cameraUpdate;

    /**
     * Main-thread handler and the pending poll it holds; both are kept so the waiting poll can be
     * cancelled before a new one is posted or when the screen pauses.
     */
    Handler driversHandler;
    Runnable driversRunnable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frags_c_select_truck_on_map, container, false);

        // Refreshes the stored profile of the signed-in user in the background; the result does
        // not feed anything else on this screen.
        getUserInfo(Vars.staUserInfo.getId());

        boundBuilder = new LatLngBounds.Builder();
        ImageView imgMenu = view.findViewById(R.id.imgAppMenu);
        imgMenu.setOnClickListener(v -> ((Truck_Home)activity).onClickMenu());

        txtAddItems = view.findViewById(R.id.txtAddItems);
        txtCalculateFare = view.findViewById(R.id.txtCalculateFare);
        recycler_Ride_Locations = view.findViewById(R.id.recycler_Ride_Locations);
        relative_Add_Location = view.findViewById(R.id.relative_Add_Location);

        initMap();

        recycler_Truck_Type = view.findViewById(R.id.recycler_Truck_Type);

        // The pickup point comes from the first stop's "lat,lng" string, e.g. "12.5,77.6" gives
        // LatLng(12.5, 77.6). With no stops it falls back to the device position saved in
        // preferences. It must be set before the map is ready, because onMapReady only centres and
        // draws when it is non-null.
        if(Vars.C_Ride_listLocations!=null && Vars.C_Ride_listLocations.size()>0)
        {
            String latLong = Vars.C_Ride_listLocations.get(0).getLatlong();
            String[] latlongs = latLong.split(",");
            List<String> listLatLong = Arrays.asList(latlongs);

            pickupLatLong = new LatLng(
                    Support.ConvertToDouble(listLatLong.get(0)),
                    Support.ConvertToDouble(listLatLong.get(1))
            );
        }
        else
        {
            pickupLatLong = new LatLng(
                    Support.ConvertToDouble(Support.GetPref(activity,"Pref_Current_Latitude")),
                    Support.ConvertToDouble(Support.GetPref(activity,"Pref_Current_Longitude"))
            );
        }

        listMakerDrivers = new ArrayList<>();

        listMakerLocation = new ArrayList<>();

        listTruck = db.Access_Truck_Types();

        // Tapping the truck that is already selected opens its info popup, and the selection is
        // re-applied in either case. Every other truck is unselected so exactly one row shows as
        // chosen, and drivers are then fetched with the loader visible.
        mAdapter_Truck = new TruckTypeAdapter(listTruck, (selectedCategoryPosition) -> {
            // Update the truck ID after a truck is selected from the list
            if(Vars.C_Ride_Truck.equals(listTruck.get(selectedCategoryPosition).getId()))
            {
                mAdapter_Truck.showPopUpTruckInfo(listTruck.get(selectedCategoryPosition));
            }

            Vars.C_Ride_Truck = listTruck.get(selectedCategoryPosition).getId();
            this.selectedCategoryPosition=selectedCategoryPosition;
            for(int i=0;i<listTruck.size();i++){
                listTruck.get(i).setSelected(false);

            }
            listTruck.get(selectedCategoryPosition).setSelected(true);
            mAdapter_Truck.notifyDataSetChanged();

            getRetro_AccessDrivers(driversSearchLatLng(), Vars.C_Ride_Truck, true);


        });

        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        recycler_Truck_Type.setLayoutManager(horizontalLayoutManager);
        recycler_Truck_Type.setItemAnimator(new DefaultItemAnimator());
        recycler_Truck_Type.setHasFixedSize(true);
        recycler_Truck_Type.setNestedScrollingEnabled(false);
        recycler_Truck_Type.setAdapter(mAdapter_Truck);

        // The adapter gets this fragment so its rows can call back into OnClickSelectLocation and
        // OnClickRemoveLocation.
        mAdapter = new LocationListAdapter(activity, Vars.C_Ride_listLocations, this);
        LinearLayoutManager mLayoutManager_Pickup = new LinearLayoutManager(activity);
        recycler_Ride_Locations.setLayoutManager(mLayoutManager_Pickup);
        recycler_Ride_Locations.setItemAnimator(new DefaultItemAnimator());
        recycler_Ride_Locations.setAdapter(mAdapter);

        relative_Add_Location.setOnClickListener(this);
        txtAddItems.setOnClickListener(this);
        txtCalculateFare.setOnClickListener(this);

        return view;
    }

    /**
     * Schedules one driver fetch 2 seconds from now. The fetch's success handler calls this method
     * again, so polling continues at about one fetch per response while the screen is resumed. A
     * failed fetch schedules nothing, so the chain stops there until another fetch succeeds.
     */
    public void SearchNearestDrivers()
    {
        // A new chain replaces the poll still waiting from an earlier one.
        if (driversHandler != null)
            driversHandler.removeCallbacks(driversRunnable);
        driversHandler = new Handler( Looper.getMainLooper() );
        driversHandler.postDelayed( driversRunnable = new Runnable() {
            public void run() {

                // While the truck id is "0" no request is sent; the same runnable re-posts itself
                // every 3 seconds until a truck is set.
                if(!Vars.C_Ride_Truck.equals("0"))
                {
                    getRetro_AccessDrivers(driversSearchLatLng(), Vars.C_Ride_Truck, false);
                }
                else{
                    driversHandler.postDelayed(this, 3000);
                }
            }
        }, 2000 );
    }

    /** Where drivers are looked for: the first stop, or the saved device position while that stop is missing or a placeholder. */
    private String driversSearchLatLng()
    {
        // The "0.0,0.0" check keeps a stop that is still unchosen from sending the search to that
        // point.
        if(Vars.C_Ride_listLocations==null || Vars.C_Ride_listLocations.size()==0 || Vars.C_Ride_listLocations.get(0).getLatlong().equals("0.0,0.0"))
        {
            return Support.GetPref(activity,"Pref_Current_Latitude")+","+Support.GetPref(activity,"Pref_Current_Longitude");
        }
        return Vars.C_Ride_listLocations.get(0).getLatlong();
    }

    /**
     * Positions 0 to 4 open the location chooser for that stop. Any higher position only shows the
     * limit toast and vibrates for 500 ms, keeping the ride at five stops.
     */
    public void OnClickSelectLocation(int position)
    {
        if(position < 5)
        {
            ((Truck_Home)activity).onClickChooseLocation(Vars.C_Ride_listLocations.get(position).getLocation_id(), Vars.C_Ride_listLocations.get(position).getLatlong(), position);
        }
        else
        {
            Toast.makeText(activity, R.string.max_limit_exceeded, Toast.LENGTH_LONG).show();
            ((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(500);
        }
    }

    public void OnClickRemoveLocation(int position)
    {
        // After the removal the remaining stops are renumbered so their ids match their new
        // positions; e.g. ids 0,1,2,3 with index 1 removed become 0,1,2.
        Vars.C_Ride_listLocations.remove(position);

        ArrayList<Res_Ride_Location_List> listNow = new ArrayList<>();
        listNow.addAll(Vars.C_Ride_listLocations);
        Vars.C_Ride_listLocations.clear();
        int j=0;
        for (int i = 0; i < listNow.size(); i++) {
            listNow.get(i).setLocation_id(""+(j));
            Vars.C_Ride_listLocations.add(listNow.get(i));
            j++;
        }

        // A fresh adapter is attached instead of notifying the old one, so the list is rebuilt
        // from the renumbered entries.
        mAdapter = new LocationListAdapter(activity, Vars.C_Ride_listLocations, this);
        recycler_Ride_Locations.setAdapter(mAdapter);

        if(Vars.C_Ride_listLocations.size() < 5){
            relative_Add_Location.setVisibility(View.VISIBLE);
        }else{
            relative_Add_Location.setVisibility(View.GONE);
        }

        // Redrawing also drops the removed stop's pin, since pin icons are chosen by list
        // position.
        prepareLocationsMakers();
    }

    @Override
    public void onPause() {
        // The poll waiting in the handler is removed. A fetch already on the network checks
        // isResumed before rescheduling, so it does not restart the chain.
        super.onPause();
        // The one waiting poll is removed, and a poll still on the network does not reschedule.
        if(driversHandler!=null)
        {
            driversHandler.removeCallbacks(driversRunnable);
        }
    }

    /**
     * The map lives in a child SupportMapFragment; getMapAsync delivers it later to onMapReady, so
     * mGoogleMap stays null until then.
     */
    private void initMap() {
        if (mGoogleMap == null)
        {
            FragmentManager fragmentManager = getChildFragmentManager();
            supportMapFragment = (SupportMapFragment)fragmentManager.findFragmentById(R.id.map);
            supportMapFragment.getMapAsync(this);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        if (pickupLatLong != null)
        {
            moveCameraToLatLong(pickupLatLong);
            prepareLocationsMakers();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.relative_Add_Location:

                // A new placeholder stop is appended with an id equal to the old size, e.g. size 3
                // gives id "3" at index 3. The chooser then opens for that last index, which
                // RefreshLocationsList relies on to drop the entry if it is never filled.
                if (Vars.C_Ride_listLocations != null && Vars.C_Ride_listLocations.size() < 5) {
                    String pos = "" + (Vars.C_Ride_listLocations.size());

                    Res_Ride_Location_List res_ride_list = new Res_Ride_Location_List();
                    res_ride_list.setLocation_id("" + pos);
                    res_ride_list.setLatlong("0.0,0.0");
                    res_ride_list.setLocation_name(getResources().getString(R.string.choose_location));

                    Vars.C_Ride_listLocations.add(res_ride_list);

                    String locationId = "" + pos;
                    String latlong = "0.0,0.0";
                    ((Truck_Home)activity).onClickChooseLocation(locationId, latlong, (Vars.C_Ride_listLocations.size()-1));
                }
                break;

            case R.id.txtAddItems:
                ((Truck_Home)activity).onClickMoveToAddItems();
                break;

            case R.id.txtCalculateFare:
                ((Truck_Home)activity).onClickCalculateFare("location");
                break;
        }
    }

    /**
     * Tidies the shared stop list whenever the screen resumes, e.g. after returning from the
     * location chooser.
     */
    public void RefreshLocationsList()
    {
        // Unchosen placeholders are dropped and the ids renumbered only when there are more than
        // two stops, so the first two rows always stay. E.g. [A, empty, B] becomes [A as 0, B as
        // 1].
        if(Vars.C_Ride_listLocations.size() > 2)
        {
            ArrayList<Res_Ride_Location_List> listNow = new ArrayList<>();
            listNow.addAll(Vars.C_Ride_listLocations);
            Vars.C_Ride_listLocations.clear();
            int j=0;

            for (int i = 0; i < listNow.size(); i++) {
                if(!listNow.get(i).getLatlong().equals("0.0,0.0"))
                {
                    listNow.get(i).setLocation_id("" + (j));
                    Vars.C_Ride_listLocations.add(listNow.get(i));
                    j++;
                }
            }
        }

        // With no stops at all, two placeholders are created and the first is then filled in from
        // the pickup point by reverse geocoding.
        if(Vars.C_Ride_listLocations.size() == 0)
        {
            for (int i = 0; i < 2; i++) {
                Res_Ride_Location_List res_ride_list = new Res_Ride_Location_List();
                res_ride_list.setLocation_id("" + i);
                res_ride_list.setLatlong("0.0,0.0");
                res_ride_list.setLocation_name(getResources().getString(R.string.choose_location));
                Vars.C_Ride_listLocations.add(res_ride_list);
            }

            new doGetAddress(pickupLatLong).execute();
        }

        // A single stop gets a second placeholder with id "1", so a ride always shows at least a
        // start and an end.
        if(Vars.C_Ride_listLocations.size() == 1)
        {
            Res_Ride_Location_List res_ride_list = new Res_Ride_Location_List();
            res_ride_list.setLocation_id("1");
            res_ride_list.setLatlong("0.0,0.0");
            res_ride_list.setLocation_name(getResources().getString(R.string.choose_location));
            Vars.C_Ride_listLocations.add(res_ride_list);
        }

        // The add-stop row is shown only when every stop is chosen and there are fewer than five.
        // E.g. [A, empty] hides it, and [A, B] shows it.
        boolean hasEmptyLoc = false;
        for (int i = 0; i < Vars.C_Ride_listLocations.size(); i++) {
            if(Vars.C_Ride_listLocations.get(i).getLatlong().equals("0.0,0.0"))
            {
                hasEmptyLoc = true;
            }
        }

        if(!hasEmptyLoc && Vars.C_Ride_listLocations.size() < 5){
            relative_Add_Location.setVisibility(View.VISIBLE);
        }else{
            relative_Add_Location.setVisibility(View.GONE);
        }

        // Without a map the pins are drawn later by onMapReady.
        if(mGoogleMap!=null)
        {
            prepareLocationsMakers();
        }
    }


    /**
     * Turns a LatLng into a readable address on a background thread and writes both into the first
     * stop.
     */
    public class doGetAddress extends AsyncTask<Void,Void,String>
    {
        LatLng value;
        public doGetAddress(LatLng latLng)
        {
            value = latLng;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(Void... voids) {
            // Builds a Geocoding API request from the configured maps base URL, the coordinates
            // and the app's key resource.
            return getAddressByURL(Vars.Maps_URL + "maps/api/geocode/json?latlng="+value.latitude+","+value.longitude+"&key="+activity.getResources().getString(R.string.api_key));
        }

        @Override
        protected void onPostExecute(String JSON_String)
        {
            super.onPostExecute(JSON_String);

            // Any failure to parse the reply, including an empty results array or a null string,
            // falls back to the undefined-address text, so the first stop always receives a name.
            String Address = "";
            try {
                JSONObject json = new JSONObject(JSON_String);
                JSONArray array = (JSONArray) json.get("results");
                Address = array.getJSONObject(0).getString("formatted_address");
            }
            catch (Exception ex){
                Address = getString(R.string.undefined_address);
            }

            // The coordinates are stored even when no address was found, so the first stop stops
            // being a placeholder and gets a pin.
            Vars.C_Ride_listLocations.get(0).setLatlong(value.latitude+","+value.longitude);
            Vars.C_Ride_listLocations.get(0).setLocation_name(Address);

            mAdapter.reloadAdapter(Vars.C_Ride_listLocations);
            prepareLocationsMakers();
        }

    }
    @Override
    public void onResume() {
        super.onResume();

        // Truck selection is restored first, then the stop list is tidied; a notify follows
        // because RefreshLocationsList changes the shared list in place without telling the
        // adapter.
        RefreshTruckList();
        RefreshLocationsList();
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void onPermissionsGranted(int requestCode) {
    }

    @Override
    public void onPermissionsDenied(int requestCode) {
    }

    /**
     * Marks as selected only the truck whose id equals Vars.C_Ride_Truck, so the highlight follows
     * the shared choice even after the list is replaced.
     */
    public void RefreshTruckList()
    {
        for(int i=0;i<listTruck.size();i++)
        {
            listTruck.get(i).setSelected(listTruck.get(i).getId().equals(Vars.C_Ride_Truck));
        }

        mAdapter_Truck.reloadAdapter(listTruck);
    }

    private void getRetro_AccessDrivers(String latLong, String truckID, boolean showLoader)

    {
        // The loader is shown only for fetches started by a truck tap, not for background polls.
        APICalls.getRetro_Call(activity, APICalls.service_development.getAccessDrivers("0", latLong, truckID), showLoader, new APICalls.OnApiResult() {
            @Override
            public void onSuccess(Response<Object> response) {

                Result_Driver_List result = APICalls.onPojoBuilder(response, Result_Driver_List.class);

                if(result!=null)
                {
                    // A response that cannot be parsed leaves the current driver pins in place,
                    // but polling still continues.
                    prepareDriverMakers(result.getData());
                }

                // A screen left while this fetch was on its way polls no more.
                if (isResumed())
                    SearchNearestDrivers();

            }

            @Override
            public void onFailure(String message) {
            }
        });

    }

    private void moveCameraToLatLong(LatLng latLong)
    {
        // The instant move positions the map at once; the animation to the same target then has no
        // visible travel.
        cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLong,defaultZoom);
        mGoogleMap.moveCamera(cameraUpdate);
        mGoogleMap.animateCamera(cameraUpdate);
    }

    /**
     * Old driver pins are removed first. New ones are added only for drivers whose truck type
     * equals the current choice, so a stale response for another truck adds no pins.
     */
    private void prepareDriverMakers(ArrayList<Res_Driver_List> listlocations)
    {
        for(int i=0;i<listMakerDrivers.size();i++)
        {
            listMakerDrivers.get(i).remove();
        }

        if (listlocations!=null && listlocations.size() > 0)
        {
            listMakerDrivers = new ArrayList<>();
            for(int i=0;i<listlocations.size();i++)
            {
                Res_Driver_List res_driver = listlocations.get(i);

                if(res_driver.getTruck_type().equals(Vars.C_Ride_Truck))
                {
                    MarkerOptions markerOptions = new MarkerOptions().snippet("")
                            .position(Support.FormatLatLngFromString(res_driver.getCurrent_latlng()))
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_truck_top_view))
                            .title("driver");

                    listMakerDrivers.add(mGoogleMap.addMarker(markerOptions));
                }

            }
        }
    }
    /**
     * Redraws the stop pins from the shared list, then reloads the truck types for the first stop
     * and fits the camera to the pins.
     */
    private void prepareLocationsMakers(){
        boundBuilder = new LatLngBounds.Builder();

        for(int i=0;i<listMakerLocation.size();i++)
        {
            listMakerLocation.get(i).remove();
        }

        if (Vars.C_Ride_listLocations != null && Vars.C_Ride_listLocations.size() > 0){
            listMakerLocation = new ArrayList<>();

            for(int i=0;i<Vars.C_Ride_listLocations.size();i++)
            {
                if(Vars.C_Ride_listLocations.get(i).getLatlong()!=null && !Vars.C_Ride_listLocations.get(i).getLatlong().equals("0.0,0.0"))
                {
                    // Each stop's pin image is picked by its position in the list and scaled to
                    // 120 by 120 pixels, so the first stop always gets the first pin image.
                    BitmapDrawable bitmapdraw=(BitmapDrawable) activity.getResources().getDrawable(Vars.locationPin[i]);
                    Bitmap bitmap=bitmapdraw.getBitmap();
                    Bitmap smallMarker = Bitmap.createScaledBitmap(bitmap, 120, 120, false);

                    MarkerOptions markerOptions = new MarkerOptions().snippet("")
                            .position(Support.FormatLatLngFromString(Vars.C_Ride_listLocations.get(i).getLatlong()))
                            .icon(BitmapDescriptorFactory.fromBitmap(smallMarker))
                            .title(Vars.C_Ride_listLocations.get(i).getLocation_name());

                    // Before the map is ready onMapReady draws the stops.
                    if (mGoogleMap != null)
                        listMakerLocation.add(mGoogleMap.addMarker(markerOptions));

                    // Only positions that pass the validity check widen the bounds, so
                    // focusCenterToMap frames real stops only.
                    if(Support.isValidLocation(Support.FormatLatLngFromString(Vars.C_Ride_listLocations.get(i).getLatlong()))){
                        boundBuilder.include(Support.FormatLatLngFromString(Vars.C_Ride_listLocations.get(i).getLatlong()));
                    }

                }
            }

        }

        getRetro_Access_TruckTypes(Vars.C_Ride_listLocations.get(0).getLatlong());

        focusCenterToMap();
    }

    private void getUserInfo(String ID)
    {
        APICalls.getRetro_Call(activity, APICalls.service_development.getAccessRiderInfo(ID), true, new APICalls.OnApiResult() {
            @Override
            public void onSuccess(Response<Object> response) {

                Result_User_Info result = APICalls.onPojoBuilder(response, Result_User_Info.class);
                if (result != null){
                    Support.UpdateProfileInfo(activity, result.getData());
                }

            }

            @Override
            public void onFailure(String message) {
            }
        });

    }


    /**
     * Fits the camera to the stop bounds inside an area of screen width minus 500 by a quarter of
     * the screen height, with 50 pixels padding. E.g. a 1080 by 2160 screen gives 580 by 540. If
     * no stop was included, build() throws, and a missing map throws as well; both are caught and
     * the camera stays where it is.
     */
    void focusCenterToMap()
    {
        try {
            int padding = 500;

            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(boundBuilder.build(), Support.getScreenWidth(activity)-padding, Support.getScreenHeight(activity)/4, 50);
            mGoogleMap.animateCamera(cameraUpdate);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * The server returns the truck types offered at this point; they replace listTruck, and
     * RefreshTruckList re-marks the current choice and reloads the adapter with the new list.
     */
    private void getRetro_Access_TruckTypes(String latLong) {

        APICalls.getRetro_Call(activity, APICalls.service_development.GetTruckTypes(latLong), false, new APICalls.OnApiResult() {
            @Override
            public void onSuccess(Response<Object> response) {
                Result_Truck_Types result = APICalls.onPojoBuilder(response, Result_Truck_Types.class);
                if (result != null){

                    listTruck = result.getTruck_types();
                    RefreshTruckList();
                }
            }

            @Override
            public void onFailure(String message) {

            }
        });
    }

}
