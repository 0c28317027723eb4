/*
 * Fills the page from a Res_Ride_List passed serialized in the intent or fetched by its id. The
 * ride is fetched again on every onResume, whenever the refresh-hook preference changes, and after
 * an image removal or a cancel. Each fetch replaces rideInfo with the first ride returned and
 * rebuilds every view and adapter through PreparePage. The map, fare, documents, driver and truck
 * screens receive the current rideInfo or rideId. OnClickRideItems, OnClickRemove and
 * onChooseCancelReason act on that same rideInfo, rideId and reason list.
 */
package landatra.quicktruck.activity.truck;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import landatra.quicktruck.BaseActivity;
import landatra.quicktruck.R;
import landatra.quicktruck.adapter.truck.DocumentImagesAdapter;
import landatra.quicktruck.adapter.truck.RideCancelReasonAdapter;
import landatra.quicktruck.adapter.truck.RideHistoryItemImagesAdapter;
import landatra.quicktruck.adapter.truck.RideHistoryItemsAdapter;
import landatra.quicktruck.adapter.truck.RideLocationStagesAdapter;
import landatra.quicktruck.api_request.ReqDeleteDocumentImage;
import landatra.quicktruck.api_request.ReqUserWithRide;
import landatra.quicktruck.api_response.Result_Ride_List;
import landatra.quicktruck.api_response.Ride_List.Res_Document_Images;
import landatra.quicktruck.api_response.Ride_List.Res_Ride_Item_Images;
import landatra.quicktruck.api_response.Ride_List.Res_Ride_List;
import landatra.quicktruck.pojo.PojoCancelReasons;
import landatra.quicktruck.utils.APICalls;
import landatra.quicktruck.utils.Support;
import landatra.quicktruck.utils.Vars;
import retrofit2.Response;

/**
 * One ride: its status, stops, items, documents, driver and truck, with the ways to track it, see
 * its fare, add its documents and cancel it. Started with the ride ("ride_info") or its "id"; it
 * reloads the ride whenever the ride-refresh hook changes.
 */
public class RideDetails extends BaseActivity {
    ImageView imgBack;
    TextView txt_Ride_Status, txt_Tracking_Code, txt_DateTime, txt_Fare, txt_Driver, txt_Truck;
    RecyclerView recycler_Locations, recycler_Items, recycler_Invoice, recycler_EWayBill, recycler_Insurance;
    Button btn_Track, btn_Fare, btn_Documents, btn_Cancel;
    /**
     * Replaced wholesale by each fetch; the click handlers read whichever ride is current when
     * tapped.
     */
    Res_Ride_List rideInfo = new Res_Ride_List();
    /**
     * Empty means no ride is known, and getRetro_AccessRide then sends nothing.
     */
    String rideId = "";
    ArrayList<PojoCancelReasons> listReasons = new ArrayList<>();
    RideCancelReasonAdapter reasonAdapter;
    SharedPreferences sharedpreferences;
    SharedPreferences.OnSharedPreferenceChangeListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ride_details);
        Support.AccessUserInfo(this);

        imgBack = findViewById(R.id.imgBack);
        txt_Ride_Status = findViewById(R.id.txt_Ride_Status);
        txt_Tracking_Code = findViewById(R.id.txt_Tracking_Code);
        txt_DateTime = findViewById(R.id.txt_DateTime);
        txt_Fare = findViewById(R.id.txt_Fare);
        txt_Driver = findViewById(R.id.txt_Driver);
        txt_Truck = findViewById(R.id.txt_Truck);
        recycler_Locations = findViewById(R.id.recycler_Locations);
        recycler_Items = findViewById(R.id.recycler_Items);
        recycler_Invoice = findViewById(R.id.recycler_Invoice);
        recycler_EWayBill = findViewById(R.id.recycler_EWayBill);
        recycler_Insurance = findViewById(R.id.recycler_Insurance);
        btn_Track = findViewById(R.id.btn_Track);
        btn_Fare = findViewById(R.id.btn_Fare);
        btn_Documents = findViewById(R.id.btn_Documents);
        btn_Cancel = findViewById(R.id.btn_Cancel);
        // Stops and items scroll vertically; the three document lists below scroll horizontally.
        for (RecyclerView recyclerView : new RecyclerView[]{recycler_Locations, recycler_Items})
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        for (RecyclerView recyclerView : new RecyclerView[]{recycler_Invoice, recycler_EWayBill, recycler_Insurance})
            recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("ride_info")) {
            // The passed ride is shown at once, before the fetch in onResume brings a fresh copy.
            rideInfo = (Res_Ride_List) bundle.getSerializable("ride_info");
            // Later fetches, removals and cancels all use this id.
            rideId = rideInfo.getId();
            PreparePage();
        } else if (bundle != null && bundle.containsKey("id")) {
            // With only an id, the page stays empty until the first fetch succeeds.
            rideId = bundle.getString("id");
        }

        imgBack.setOnClickListener(v -> onBackPressed());
        // Sends the ride as it is at tap time; before any load, that is the empty default object.
        btn_Track.setOnClickListener(v -> startActivity(new Intent(this, RideDetailsMap.class).putExtra("ride_info", rideInfo)));
        btn_Fare.setOnClickListener(v -> startActivity(new Intent(this, CashPaymentActivity.class).putExtra("id", rideId)));
        btn_Documents.setOnClickListener(v -> startActivity(new Intent(this, UploadEWayBillActivity.class).putExtra("id", rideId)));
        btn_Cancel.setOnClickListener(v -> showCancelReasons());
        txt_Driver.setOnClickListener(v -> {
            // Only the first driver is used; with none, nothing opens.
            if (rideInfo.getDriver_info().size() > 0)
                startActivity(new Intent(this, DriverInfo.class).putExtra("driver_info", rideInfo.getDriver_info().get(0)));
        });
        txt_Truck.setOnClickListener(v -> {
            if (rideInfo.getTruck_info().size() > 0) {
                Intent intent = new Intent(this, TruckInfo.class).putExtra("truck_info", rideInfo.getTruck_info().get(0));
                // The truck type is optional and is added only when present.
                if (rideInfo.getTruck_type_info().size() > 0)
                    intent.putExtra("truck_type_info", rideInfo.getTruck_type_info().get(0));
                startActivity(intent);
            }
        });

        sharedpreferences = getSharedPreferences("QuickTruck", Context.MODE_PRIVATE);
        listener = (preferences, key) -> {
            // Only the ride-refresh key triggers a reload.
            if (Vars.Pref_Hook_Refresh_Ride.equals(key))
                getRetro_AccessRide();
        };
        // The listener lives in a field because SharedPreferences holds its listeners weakly.
        sharedpreferences.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume follows onCreate, so this is also the first load; it also refreshes the ride
        // after the fare or document screens return.
        getRetro_AccessRide();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before teardown so a later preference change cannot reload a destroyed
        // screen.
        sharedpreferences.unregisterOnSharedPreferenceChangeListener(listener);
        super.onDestroy();
    }

    private void PreparePage() {
        txt_Ride_Status.setText(Support.getRideStatusName(this, rideInfo.getIsRideLater(), rideInfo.getStatus()));
        txt_Tracking_Code.setText(rideInfo.getTracking_code());
        // Date and time are joined with a space and reformatted with Vars.DatePattern2.
        txt_DateTime.setText(Support.FormatDateTimeForShow(rideInfo.getRide_date() + " " + rideInfo.getRide_time(), Vars.DatePattern2));
        txt_Fare.setText(Support.FormatEstimatedFare(this, Support.GetRideFare(rideInfo)));
        // Falls back to the no-driver label when the list is empty.
        txt_Driver.setText(rideInfo.getDriver_info().size() > 0 ? rideInfo.getDriver_info().get(0).getDriverName() : getString(R.string.label_no_driver_yet));
        txt_Truck.setText(rideInfo.getTruck_info().size() > 0 ? rideInfo.getTruck_info().get(0).getPlate() : "");
        recycler_Locations.setAdapter(new RideLocationStagesAdapter(this, rideInfo.getLocation()));
        recycler_Items.setAdapter(new RideHistoryItemsAdapter(this, rideInfo.getItems()));
        // Uses the images of the first invoice entry, or an empty list; the text constant tells
        // the adapter which document it shows.
        recycler_Invoice.setAdapter(new DocumentImagesAdapter(this, documents(rideInfo.getInvoice_document().size() > 0 ? rideInfo.getInvoice_document().get(0).getDocument() : null), Vars.Cons_Text_Invoice));
        recycler_EWayBill.setAdapter(new DocumentImagesAdapter(this, documents(rideInfo.getEway_document().size() > 0 ? rideInfo.getEway_document().get(0).getDocument() : null), Vars.Cons_Text_EWayBill));
        recycler_Insurance.setAdapter(new DocumentImagesAdapter(this, documents(rideInfo.getInsurance_document().size() > 0 ? rideInfo.getInsurance_document().get(0).getDocument() : null), Vars.Cons_Text_Insurance));
        int status = Support.ConvertToInteger(rideInfo.getStatus());
        // Cancel shows for a numeric status below 7 or one equal to Vars.Cons_Status_On_The_Way:
        // "3" gives 3 < 7, so it is visible, while "9" is hidden unless it is that constant.
        btn_Cancel.setVisibility(status < 7 || rideInfo.getStatus().equals(Vars.Cons_Status_On_The_Way) ? View.VISIBLE : View.GONE);
    }

    private ArrayList<Res_Document_Images> documents(ArrayList<Res_Document_Images> images) {
        // Turns a missing image list into an empty one so the adapters never receive null.
        return images == null ? new ArrayList<>() : images;
    }

    public void getRetro_AccessRide() {
        if (rideId.isEmpty()) return;
        ReqUserWithRide request = new ReqUserWithRide();
        request.setUser_id(Vars.staUserInfo.getId());
        request.setRide_id(rideId);
        APICalls.getRetro_Call(this, APICalls.service_development.GetIndividualRideList(request), false, new APICalls.OnApiResult() {
            @Override
            public void onSuccess(Response<Object> response) {
                Result_Ride_List result = APICalls.onPojoBuilder(response, Result_Ride_List.class);
                // A null result or an empty ride list leaves the page unchanged; otherwise only
                // the first ride is used.
                if (result != null && result.getRides().size() > 0) {
                    rideInfo = result.getRides().get(0);
                    PreparePage();
                }
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    /** An item's photos, in a dialog. */
    public void OnClickRideItems(int position) {
        // position indexes the items of the current rideInfo, so it must be valid for the list
        // last loaded.
        ArrayList<String> urls = new ArrayList<>();
        for (Res_Ride_Item_Images image : rideInfo.getItems().get(position).getImages())
            urls.add(image.getImage_url());
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The recycler is built in code and is the whole dialog content, scrolling sideways
        // through the photo URLs.
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(new RideHistoryItemImagesAdapter(this, urls));
        dialog.setContentView(recyclerView);
        dialog.show();
    }

    public void OnClickRemove(String imageId, String document) {
        // The document type and image id come from the caller; the ride id is this screen's.
        ReqDeleteDocumentImage request = new ReqDeleteDocumentImage();
        request.setUser_id(Vars.staUserInfo.getId());
        request.setRide_id(rideId);
        request.setType(document);
        request.setImage_id(imageId);
        APICalls.getRetro_Call(this, APICalls.service_development.GetRemoveDocumentImage(request), true, new APICalls.OnApiResult() {
            @Override
            public void onSuccess(Response<Object> response) {
                // Reloading redraws the document lists from the server's current data.
                getRetro_AccessRide();
            }

            // Failed removals and cancels change nothing on screen.
            @Override
            public void onFailure(String message) {
            }
        });
    }

    private void showCancelReasons() {
        // A new adapter is built each time over the same listReasons list that
        // onChooseCancelReason updates.
        reasonAdapter = new RideCancelReasonAdapter(this, listReasons);
        pick_Dialog = Support.showCancelReasons(this, listReasons, reasonAdapter, this::getRetro_CancelRide);
    }

    public void onChooseCancelReason(int position) {
        // Needs reasonAdapter, which exists only after the dialog has been opened.
        Support.selectCancelReason(listReasons, position, reasonAdapter);
    }

    private void getRetro_CancelRide(String reason) {
        APICalls.getRetro_Call(this, APICalls.service_development.getCancelRide(Vars.staUserInfo.getId(), rideId, reason), true, new APICalls.OnApiResult() {
            @Override
            public void onSuccess(Response<Object> response) {
                // Reloading updates the status and, with it, the cancel button's visibility.
                getRetro_AccessRide();
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }
}
