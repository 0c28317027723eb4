/*
 * Shows the final fare breakdown of one ride whose id arrives in the launching intent under "id".
 * Each resume asks the server for that ride, and a successful reply with at least one ride stores
 * the first in rideInfo and fills the page through PreparePage. A preference listener, active only
 * between onResume and onPause, repeats the same fetch when the "Pref_Hook_Refresh_Ride" key
 * changes. Once the ride has ended with an advance payment and no rider feedback, the screen hands
 * over to RideDetails and closes.
 */
package landatra.quicktruck.activity.truck;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import retrofit2.Response;

import landatra.quicktruck.BaseActivity;
import landatra.quicktruck.R;
import landatra.quicktruck.api_request.ReqUserWithRide;
import landatra.quicktruck.api_response.Result_Ride_List;
import landatra.quicktruck.api_response.Ride_List.Res_Ride_List;
import landatra.quicktruck.utils.APICalls;
import landatra.quicktruck.utils.Support;
import landatra.quicktruck.utils.Vars;

public class CashPaymentActivity extends BaseActivity {

    SharedPreferences sharedpreferences;
    SharedPreferences.OnSharedPreferenceChangeListener listener;

    ImageView img_Back;
    TextView txt_Fare, txt_Ride_Fare, txt_Taxes, txt_CGST, txt_SGST, txt_CESS, txt_Surge_Price,
            txt_Surge_Night_Charges, txt_Round_Off_Fare, txt_Final_Fare, txt_Trip_Id;

    Res_Ride_List rideInfo;
    String str_Ride_Id = "", str_Status = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_payment);
        // This "QuickTruck" preferences file is the one the listener watches, so a write to its
        // refresh key from elsewhere triggers a new fetch.
        sharedpreferences = getSharedPreferences("QuickTruck", Context.MODE_PRIVATE);
        Support.AccessUserInfo(this);

        initUI();

        // Built once here, but registered in onResume and unregistered in onPause, so a refresh
        // signal only reloads the ride while the screen is in the foreground.
        listener = (sharedPreferences, key) -> {
            if (key.equals("Pref_Hook_Refresh_Ride")) {
                UpdateStatusFromNotification();
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        Support.CheckBalance(this);
        sharedpreferences.registerOnSharedPreferenceChangeListener(listener);

        // Refetching on every resume means returning to the screen always shows the server's
        // current fare and status.
        PrepareOtherInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        sharedpreferences.unregisterOnSharedPreferenceChangeListener(listener);
    }

    private void initUI() {
        img_Back = findViewById(R.id.img_Back);
        txt_Fare = findViewById(R.id.txt_Fare);
        txt_Trip_Id = findViewById(R.id.txt_Trip_Id);
        txt_Ride_Fare = findViewById(R.id.txt_Ride_Fare);
        txt_Taxes = findViewById(R.id.txt_Taxes);
        txt_CGST = findViewById(R.id.txt_CGST);
        txt_SGST = findViewById(R.id.txt_SGST);
        txt_CESS = findViewById(R.id.txt_CESS);
        txt_Surge_Price = findViewById(R.id.txt_Surge_Price);
        txt_Surge_Night_Charges = findViewById(R.id.txt_Surge_Night_Charges);
        txt_Round_Off_Fare = findViewById(R.id.txt_Round_Off_Fare);
        txt_Final_Fare = findViewById(R.id.txt_Final_Fare);

        img_Back.setOnClickListener(view -> finish());
    }

    private void PrepareOtherInfo() {
        Bundle extras = getIntent().getExtras();
        // rideInfo is reset to an empty object before the request, and PreparePage only runs once
        // a reply supplies a real ride. Without an "id" extra no request is sent, and the views
        // keep their layout defaults.
        rideInfo = new Res_Ride_List();
        if (extras != null && extras.containsKey("id")) {
            getRetro_AccessCurrentRide(extras.getString("id"));
        }
    }

    /**
     * Called only from the fetch callback, after rideInfo holds a server ride. The top fare and
     * the final fare row both show final_total_fare.
     */
    public void PreparePage() {
        str_Ride_Id = rideInfo.getId();
        str_Status = rideInfo.getStatus();

        txt_Trip_Id.setText(rideInfo.getTracking_code());
        txt_Fare.setText(Support.FormatAmount(this, rideInfo.getFinal_fare_info().getFinal_total_fare()));
        txt_Ride_Fare.setText(Support.FormatAmount(this, rideInfo.getFinal_fare_info().getRide_fare()));
        txt_Taxes.setText(Support.FormatAmount(this, rideInfo.getFinal_fare_info().getTax_fare()));
        txt_Round_Off_Fare.setText(Support.FormatAmount(this, rideInfo.getFinal_fare_info().getRound_off_fare()));
        txt_Final_Fare.setText(Support.FormatAmount(this, rideInfo.getFinal_fare_info().getFinal_total_fare()));

        // The tax and surge rows are optional. A row is set to GONE when Support.isValidAmount
        // rejects its amount, and shown again when a later fetch gives one.
        if (Support.isValidAmount(rideInfo.getFinal_fare_info().getCgst_fare())) {
            findViewById(R.id.rl_CGST).setVisibility(View.VISIBLE);
            txt_CGST.setText(Support.FormatAmount(this, rideInfo.getFinal_fare_info().getCgst_fare()));
        } else {
            findViewById(R.id.rl_CGST).setVisibility(View.GONE);
        }

        if (Support.isValidAmount(rideInfo.getFinal_fare_info().getCess_fare())) {
            findViewById(R.id.rl_CESS).setVisibility(View.VISIBLE);
            txt_CESS.setText(Support.FormatAmount(this, rideInfo.getFinal_fare_info().getCess_fare()));
        } else {
            findViewById(R.id.rl_CESS).setVisibility(View.GONE);
        }

        if (Support.isValidAmount(rideInfo.getFinal_fare_info().getSgst_fare())) {
            findViewById(R.id.rl_SGST).setVisibility(View.VISIBLE);
            txt_SGST.setText(Support.FormatAmount(this, rideInfo.getFinal_fare_info().getSgst_fare()));
        } else {
            findViewById(R.id.rl_SGST).setVisibility(View.GONE);
        }

        if (Support.isValidAmount(rideInfo.getFinal_fare_info().getSurge_fare())) {
            findViewById(R.id.rl_surge_fare).setVisibility(View.VISIBLE);
            txt_Surge_Price.setText(Support.FormatAmount(this, rideInfo.getFinal_fare_info().getSurge_fare()));
        } else {
            findViewById(R.id.rl_surge_fare).setVisibility(View.GONE);
        }

        if (Support.isValidAmount(rideInfo.getFinal_fare_info().getSurge_night_fare())) {
            findViewById(R.id.rl_surge_night_fare).setVisibility(View.VISIBLE);
            txt_Surge_Night_Charges.setText(Support.FormatAmount(this, rideInfo.getFinal_fare_info().getSurge_night_fare()));
        } else {
            findViewById(R.id.rl_surge_night_fare).setVisibility(View.GONE);
        }

        // Hand-off rule: the status must equal Vars.Cons_Status_Ride_End, the advance payment
        // string must not be exactly "0", and the rider feedback must be "". For example, an ended
        // ride with advance "150" and no feedback opens RideDetails for the same id and closes
        // this screen, while advance "0" keeps the fare page open.
        if (str_Status.equals(Vars.Cons_Status_Ride_End)) {
            if (!rideInfo.getPayment().getAdvance_payment().equals("0")) {
                if (rideInfo.getRider_feedback().equals("")) {
                    Intent intent = new Intent(CashPaymentActivity.this, RideDetails.class);
                    intent.putExtra("id", str_Ride_Id);
                    startActivity(intent);
                    finish();
                }
            }
        }
    }

    private void UpdateStatusFromNotification() {
        // Refreshes the ride this screen was opened for, even before the resume fetch has filled rideInfo.
        getRetro_AccessCurrentRide(getIntent().getStringExtra("id"));
    }

    private void getRetro_AccessCurrentRide(String id) {
        // The request pairs the user id held in Vars.staUserInfo with the ride id being shown.
        ReqUserWithRide request = new ReqUserWithRide();
        request.setUser_id(Vars.staUserInfo.getId());
        request.setRide_id(id);

        APICalls.getRetro_Call(this,
                APICalls.service_development.GetIndividualRideList(request),
                true,
                new APICalls.OnApiResult() {
                    @Override
                    public void onSuccess(Response<Object> response) {
                        Result_Ride_List result = APICalls.onPojoBuilder(response, Result_Ride_List.class);
                        // Only the first ride in the result is used. A null result, an empty
                        // list or a failure leaves the page as it was.
                        if (result != null && result.getRides().size() > 0) {
                            rideInfo = result.getRides().get(0);
                            PreparePage();
                        }
                    }

                    // Failures are ignored here, so the page keeps whatever it last showed.
                    @Override
                    public void onFailure(String message) {
                    }
                }
        );
    }
}
