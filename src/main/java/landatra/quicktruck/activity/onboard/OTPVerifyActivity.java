/*
 * Requests a code for the phone in Vars.staUserInfo when the screen opens and on each resend tap,
 * and keeps the returned code in strOTP. When verify is tapped, the entered PIN is compared with
 * that code on the device. When BaseVars.SMS_ENABLED is "0", the returned code is typed into the
 * PIN view for the user.
 */
package landatra.quicktruck.activity.onboard;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import me.philio.pinentry.PinEntryView;

import landatra.quicktruck.BaseActivity;
import landatra.quicktruck.R;
import landatra.quicktruck.activity.Truck_Home;
import landatra.quicktruck.api_response.ResultOTP;
import landatra.quicktruck.utils.APICalls;
import landatra.quicktruck.utils.APICode;
import landatra.quicktruck.utils.Support;
import landatra.quicktruck.utils.Vars;
import landatra.quicktruck_core.utils.BaseVars;
import retrofit2.Response;

/**
 * The code sent to the user's mobile is entered here. A match marks the number verified and
 * opens the truck home, or Reset_Password when started with "reset" from Login.
 */
public class OTPVerifyActivity extends BaseActivity {
    TextView txtOtpTitle, txtResend;
    PinEntryView pinEntryView;
    Button btnVerify;
    /**
     * Empty until a request succeeds; since an empty PIN is rejected first, verify cannot pass
     * before then.
     */
    String strOTP = "";
    boolean isReset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verify);

        txtOtpTitle = findViewById(R.id.txtOtpTitle);
        txtResend = findViewById(R.id.txtResend);
        pinEntryView = findViewById(R.id.pinEntryView);
        btnVerify = findViewById(R.id.btnVerify);
        isReset = getIntent().getBooleanExtra("reset", false);
        // In reset mode the user comes from Login's forgot-password response, and this call is
        // skipped.
        if (!isReset)
            Support.AccessUserInfo(this);

        btnVerify.setOnClickListener(v -> {
            String strPin = pinEntryView.getText().toString().trim();
            if (strPin.isEmpty()) {
                Support.showAlertWithOutTitle(this, getString(R.string.please_enter_otp));
            } else if (!strPin.equals(strOTP)) {
                Support.showAlertWithOutTitle(this, getString(R.string.invalid_pin));
            } else {
                // The same verified flag Login sets after a password login.
                Support.SetPref(this, "Pref_OTP_Verified", "1");
                Intent intent = new Intent(this, isReset ? Reset_Password.class : Truck_Home.class);
                // Clears the back stack so back cannot return to the code entry.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        txtResend.setOnClickListener(v -> getRetro_AccessOTP());
        getRetro_AccessOTP();
    }

    private void getRetro_AccessOTP() {
        // Replaces the XXXX placeholder: country code "91" and phone "9876543210" give
        // "91-9876543210".
        txtOtpTitle.setText(getString(R.string.please_enter_the_otp_sent_to_XXXX).replace("XXXX",
                Vars.staUserInfo.getCcp() + "-" + Vars.staUserInfo.getPhone()));
        // Clears the old entry before a new code is requested.
        pinEntryView.setText("");
        APICalls.getRetro_Call(this, APICalls.service_development.getAccessOTP(Vars.staUserInfo.getPhone()), true, new APICalls.OnApiResult() {
            @Override
            public void onSuccess(Response<Object> response) {
                ResultOTP result = APICalls.onPojoBuilder(response, ResultOTP.class);
                if (result != null && result.getStatus().equals(APICode.Success)) {
                    strOTP = result.getOtp();
                    if (BaseVars.SMS_ENABLED.equals("0"))
                        pinEntryView.setText(strOTP);
                }
            }

            // On failure, strOTP keeps any earlier code, which verify still accepts.
            @Override
            public void onFailure(String message) {
            }
        });
    }
}
