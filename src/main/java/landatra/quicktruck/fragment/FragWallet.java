/*
 * Shows the wallet balance and lets the user top it up. On creation the view asks the server for
 * the user's info, showing a progress layout until the call returns and then the formatted
 * balance. Picking or typing an amount and tapping add opens the card list screen with request
 * code 1102; when it returns RESULT_OK, onActivityResult posts the amount kept in
 * int_Process_Amount to the add-money call, whose response updates the stored profile and the
 * shown balance. That field is the shared state linking the tap to the later result, so it must be
 * set before the card list screen is started.
 */
package landatra.quicktruck.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.razorpay.Checkout;

import retrofit2.Response;

import landatra.quicktruck.BaseFragment;
import landatra.quicktruck.R;
import landatra.quicktruck.activity.CardListActivity;
import landatra.quicktruck.activity.Courier_Home;
import landatra.quicktruck.activity.Truck_Home;
import landatra.quicktruck.activity.truck.WalletTransactionHistory;
import landatra.quicktruck.api_response.Result_User_Info;
import landatra.quicktruck.utils.APICalls;
import landatra.quicktruck.utils.Support;
import landatra.quicktruck.utils.Vars;

public class FragWallet extends BaseFragment implements View.OnClickListener {

    TextView txt_Balance_Amount;
    EditText ext_Amount;
    Button btn_RS100, btn_RS200, btn_RS500, btn_Add_Money;
    /**
     * Covers the balance while the info call runs; AccessWalletAmount shows it and hides the
     * balance text, and that call's callbacks swap them back.
     */
    RelativeLayout relative_Progress;

    /** The amount the user entered, kept for the payment's result. */
    int int_Process_Amount;


    public FragWallet() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_wallet, container, false);

        // Loads the payment checkout's resources ahead of time, before any payment is started.
        Checkout.preload(activity);

        initView(view);

        // Must come after initView, since it touches relative_Progress and txt_Balance_Amount,
        // which stay null until found there.
        AccessWalletAmount();

        return view;
    }

    private void initView(View view) {

        ImageView imgAppMenu = view.findViewById(R.id.imgAppMenu);
        // Same host check as the support screen: a failed cast to Truck_Home falls into the catch,
        // which calls the menu on Courier_Home.
        imgAppMenu.setOnClickListener(v -> {
            try {
                // if Truck Menu Click Action Perform
                ((Truck_Home) activity).onClickMenu();
            } catch (Exception e) {
                // if Courier Menu Click Action Perform
                ((Courier_Home) activity).onClickMenu();
            }
        });

        ImageView imgWalletHistory = view.findViewById(R.id.imgWalletHistory);
        imgWalletHistory.setOnClickListener(v -> {
            startActivity(new Intent(activity, WalletTransactionHistory.class));
        });

        txt_Balance_Amount = view.findViewById(R.id.txt_Balance_Amount);
        ext_Amount = view.findViewById(R.id.ext_Amount);

        btn_RS100 = view.findViewById(R.id.btn_RS100);
        btn_RS200 = view.findViewById(R.id.btn_RS200);
        btn_RS500 = view.findViewById(R.id.btn_RS500);
        btn_Add_Money = view.findViewById(R.id.btn_Add_Money);

        relative_Progress = view.findViewById(R.id.relative_Progress);


        // The quick-pick buttons display amounts through Support.FormatAmount, while their taps
        // put only the bare digits into the amount field.
        btn_RS100.setText(Support.FormatAmount(activity, "100"));
        btn_RS200.setText(Support.FormatAmount(activity, "200"));
        btn_RS500.setText(Support.FormatAmount(activity, "500"));

        btn_RS100.setOnClickListener(this);
        btn_RS200.setOnClickListener(this);
        btn_RS500.setOnClickListener(this);
        btn_Add_Money.setOnClickListener(this);
    }

    /**
     * Switches to the loading state, then requests the info for the id held in Vars.staUserInfo;
     * both callbacks of that request restore the balance text.
     */
    public void AccessWalletAmount() {
        relative_Progress.setVisibility(View.VISIBLE);
        txt_Balance_Amount.setVisibility(View.GONE);
        getRetro_AccessUserInfo(Vars.staUserInfo.getId());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_RS100:
                ext_Amount.setText("100");
                break;
            case R.id.btn_RS200:
                ext_Amount.setText("200");
                break;
            case R.id.btn_RS500:
                ext_Amount.setText("500");
                break;
            case R.id.btn_Add_Money:
                String Amount = ext_Amount.getText().toString();
                // An empty field is rejected at once; other text goes through
                // Support.ConvertToInteger, and any value that comes out as 0 or less gets the
                // same error, e.g. "0".
                if (Amount.length() == 0) {
                    ext_Amount.setError(getString(R.string.enter_the_valid_amount));
                } else {
                    // Kept in the field because the payment result arrives later in
                    // onActivityResult, which sends this value rather than the field's text,
                    // cleared by then.
                    int_Process_Amount = Support.ConvertToInteger(Amount);
                    if (int_Process_Amount > 0) {
                        Intent startPayment = new Intent(activity, CardListActivity.class);
                        // The amount travels as text, e.g. 250 becomes "250", together with from
                        // set to payment for the card list screen.
                        startPayment.putExtra("amount", "" + int_Process_Amount);
                        startPayment.putExtra("from", "payment");
                        // Request code 1102 must match the check in onActivityResult, or the
                        // result is never handled.
                        startActivityForResult(startPayment, 1102);
                    } else {
                        ext_Amount.setError(getString(R.string.enter_the_valid_amount));
                    }
                }
                break;
        }
    }

    private void getRetro_AccessUserInfo(String userId) {
        APICalls.getRetro_Call(activity, APICalls.service_development.getAccessRiderInfo(userId), false, new APICalls.OnApiResult() {
            @Override
            public void onSuccess(Response<Object> response) {
                // On a null result the balance text is shown again without a new value, so the
                // screen leaves the loading state on success, null and failure alike.
                Result_User_Info result = APICalls.onPojoBuilder(response, Result_User_Info.class);
                if (result != null) {
                    // Order matters: the balance on the next lines is read from Vars.staUserInfo
                    // after these two support calls have run.
                    Support.UpdateProfileInfo(activity, result.getData());
                    Support.AccessUserInfo(activity);
                    txt_Balance_Amount.setText(Support.FormatAmount(activity,Vars.staUserInfo.getWallet_balance()));
                    relative_Progress.setVisibility(View.GONE);
                    txt_Balance_Amount.setVisibility(View.VISIBLE);
                } else {
                    relative_Progress.setVisibility(View.GONE);
                    txt_Balance_Amount.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onFailure(String errorMsg) {
                relative_Progress.setVisibility(View.GONE);
                txt_Balance_Amount.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Records the paid amount on the server; a non-null result refreshes the balance as the info
     * call does. The progress layout is not shown first, so the old balance stays visible while
     * this runs.
     */
    private void getRetro_AddMoneyToWallet(String userId, String amount) {
        APICalls.getRetro_Call(activity, APICalls.service_development.getAddMoney(userId, amount), false, new APICalls.OnApiResult() {
            @Override
            public void onSuccess(Response<Object> response) {
                Result_User_Info result = APICalls.onPojoBuilder(response, Result_User_Info.class);
                if (result != null) {
                    Support.UpdateProfileInfo(activity, result.getData());
                    Support.AccessUserInfo(activity);
                    txt_Balance_Amount.setText(Support.FormatAmount(activity,Vars.staUserInfo.getWallet_balance()));
                    relative_Progress.setVisibility(View.GONE);
                    txt_Balance_Amount.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result for code 1102 from the add-money tap is handled; any other request code
        // just goes to super.
        if (requestCode == 1102) {
            if (resultCode == Activity.RESULT_OK) {
                data.getStringExtra("transaction_id");
                // Clears the field after a successful payment; the amount sent comes from
                // int_Process_Amount, set when the payment screen was started.
                ext_Amount.setText("");
                getRetro_AddMoneyToWallet(Vars.staUserInfo.getId(), int_Process_Amount + "");
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // A cancelled payment keeps the typed amount and only shows a message; any other
                // result code does nothing here.
                Toast.makeText(activity, R.string.payment_process_cancelled, Toast.LENGTH_LONG).show();
            }
        }
    }

}
