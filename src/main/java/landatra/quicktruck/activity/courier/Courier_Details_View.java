/*
 * Loads the courier from the courier-list endpoint, searching the pending list and then the
 * completed list for the matching id, and fills the page from the first match. A listener on the
 * "QuickTruck" preferences reloads the courier when the refresh-hook key changes, and it is
 * removed in onDestroy. Cancelling opens a reason dialog over listReasons, and
 * onChooseCancelReason updates the marked reason. The reason the dialog hands back goes to the
 * cancel endpoint, after which the courier is loaded again.
 */
package landatra.quicktruck.activity.courier;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import landatra.quicktruck.BaseActivity;
import landatra.quicktruck.R;
import landatra.quicktruck.adapter.courier.CourierCancelReasonAdapter;
import landatra.quicktruck.adapter.courier.Courier_Plan_Features_Adapter;
import landatra.quicktruck.api_response.courier.Res_Couriers;
import landatra.quicktruck.api_response.courier.Result_Courier_List;
import landatra.quicktruck.pojo.PojoCancelReasons;
import landatra.quicktruck.utils.APICalls;
import landatra.quicktruck.utils.Support;
import landatra.quicktruck.utils.Vars;
import retrofit2.Response;

/**
 * One courier ("id"): sender, receiver, plan and its features, payment and status, and cancelling
 * it with a reason while no parcel has been sent. It reloads when the courier-refresh hook changes.
 */
public class Courier_Details_View extends BaseActivity {
    ImageView imgBack;
    TextView txt_Status, txt_Courier_Type, txt_Sender, txt_Receiver, txt_Plan_Name, txt_Payment;
    RecyclerView recycler_Features;
    Button btn_Cancel;
    /**
     * Stays empty without an "id" extra; then no courier matches and the page is never filled.
     */
    String courierId = "";
    ArrayList<PojoCancelReasons> listReasons = new ArrayList<>();
    CourierCancelReasonAdapter reasonAdapter;
    SharedPreferences sharedpreferences;
    /**
     * Kept in a field because SharedPreferences holds its listeners weakly; an unreferenced lambda
     * could be collected and stop firing.
     */
    SharedPreferences.OnSharedPreferenceChangeListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courier_details);
        Support.AccessUserInfo(this);

        imgBack = findViewById(R.id.imgBack);
        txt_Status = findViewById(R.id.txt_Status);
        txt_Courier_Type = findViewById(R.id.txt_Courier_Type);
        txt_Sender = findViewById(R.id.txt_Sender);
        txt_Receiver = findViewById(R.id.txt_Receiver);
        txt_Plan_Name = findViewById(R.id.txt_Plan_Name);
        txt_Payment = findViewById(R.id.txt_Payment);
        recycler_Features = findViewById(R.id.recycler_Features);
        btn_Cancel = findViewById(R.id.btn_Cancel);
        recycler_Features.setLayoutManager(new LinearLayoutManager(this));

        if (getIntent().getExtras() != null)
            courierId = getIntent().getExtras().getString("id", "");
        imgBack.setOnClickListener(v -> onBackPressed());
        btn_Cancel.setOnClickListener(v -> showCancelReasons());

        sharedpreferences = getSharedPreferences("QuickTruck", Context.MODE_PRIVATE);
        listener = (preferences, key) -> {
            // Changes to any other key are ignored.
            if (Vars.Pref_Hook_Refresh_Courier.equals(key))
                getRetro_AccessCourier();
        };
        sharedpreferences.registerOnSharedPreferenceChangeListener(listener);
        getRetro_AccessCourier();
    }

    @Override
    protected void onDestroy() {
        sharedpreferences.unregisterOnSharedPreferenceChangeListener(listener);
        super.onDestroy();
    }

    private void PreparePage(Res_Couriers courier) {
        int status = Support.ConvertToInteger(courier.getStatus());
        // The parsed status is used as an array index, so it must fall inside
        // Vars.Courier_Status_Name.
        txt_Status.setText(Vars.Courier_Status_Name[status]);
        txt_Courier_Type.setText(courier.getCourier_type());
        txt_Sender.setText(courier.getSender_info().getName() + "\n" + Support.FormatSenderAddress(courier.getSender_info()));
        txt_Receiver.setText(courier.getReceiver_info().getName() + "\n" + Support.FormatReceiverAddress(courier.getReceiver_info()));
        txt_Payment.setText(Support.FormatAmount(this, courier.getPayment_info().getTotal_payment()) + " - " + courier.getPayment_info().getPayment_mode());
        // Without plan info, the plan name and features are left as they were.
        if (courier.getPlan_info() != null) {
            txt_Plan_Name.setText(courier.getPlan_info().getPlan_name());
            recycler_Features.setAdapter(new Courier_Plan_Features_Adapter(this, courier.getPlan_info().getFeatures()));
        }
        // Cancel shows only while the numeric status is below Vars.CONS_COURIER_SENT and the raw
        // status is not the declined code; otherwise the button is removed from the layout.
        btn_Cancel.setVisibility(status < Support.ConvertToInteger(Vars.CONS_COURIER_SENT) && !courier.getStatus().equals(Vars.CONS_COURIER_DECLINED) ? View.VISIBLE : View.GONE);
    }

    /** The courier is looked for among the pending ("1"), then the completed ("2") couriers. */
    public void getRetro_AccessCourier() {
        // Every reload starts with the pending list.
        getRetro_AccessCourier("1");
    }

    private void getRetro_AccessCourier(String type) {
        APICalls.getRetro_Call(this, APICalls.service_static.GetAccessCourierList(Vars.staUserInfo.getId(), type), false, new APICalls.OnApiResult() {
            @Override
            public void onSuccess(Response<Object> response) {
                Result_Courier_List result = APICalls.onPojoBuilder(response, Result_Courier_List.class);
                // The status is compared with the string "true"; a null or any other result leaves
                // the page unchanged and ends the search.
                if (result != null && result.getStatus().equals("true")) {
                    for (Res_Couriers courier : result.getCouriers()) {
                        if (courier.getCourier_id().equals(courierId)) {
                            PreparePage(courier);
                            // Returning here also skips the fallback to the completed list.
                            return;
                        }
                    }
                    // Only the pending pass falls back, so at most two requests are made; a
                    // courier found in neither list leaves the page as it was.
                    if (type.equals("1"))
                        getRetro_AccessCourier("2");
                }
            }

            // Failures are ignored and the page keeps its last content.
            @Override
            public void onFailure(String message) {
            }
        });
    }

    private void showCancelReasons() {
        // A new adapter is built each time over the same listReasons list, which
        // onChooseCancelReason later updates through it.
        reasonAdapter = new CourierCancelReasonAdapter(this, listReasons);
        pick_Dialog = Support.showCancelReasons(this, listReasons, reasonAdapter, this::getRetro_CancelCourier);
    }

    public void onChooseCancelReason(int position) {
        // Depends on reasonAdapter, which exists only after the dialog has been opened once.
        Support.selectCancelReason(listReasons, position, reasonAdapter);
    }

    private void getRetro_CancelCourier(String reason) {
        APICalls.getRetro_Call(this, APICalls.service_static.GetCancelCourier(Vars.staUserInfo.getId(), courierId, reason), true, new APICalls.OnApiResult() {
            @Override
            public void onSuccess(Response<Object> response) {
                // Reloading refreshes the status and, with it, whether cancel is still offered.
                getRetro_AccessCourier();
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }
}
