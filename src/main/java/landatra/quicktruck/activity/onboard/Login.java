/*
 * Builds the demo list from two string arrays paired by index; tapping an entry fills both fields
 * with its phone and logs in right away. Login and forgot-password each check their input, then
 * call the development service. A successful login stores the profile, sets the OTP-verified flag
 * and restarts the task at Truck_Home. A successful forgot-password puts the returned user in
 * Vars.staUserInfo and opens OTPVerifyActivity in reset mode. A rejection shows the server's
 * message in an alert, and a null parse result shows nothing.
 */
package landatra.quicktruck.activity.onboard;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import landatra.quicktruck.BaseActivity;
import landatra.quicktruck.R;
import landatra.quicktruck.activity.Truck_Home;
import landatra.quicktruck.adapter.DemoLoginAdapter;
import landatra.quicktruck.api_response.Result_User_Info;
import landatra.quicktruck.pojo.PojoLoginDemo;
import landatra.quicktruck.utils.APICalls;
import landatra.quicktruck.utils.APICode;
import landatra.quicktruck.utils.Support;
import landatra.quicktruck.utils.Vars;
import retrofit2.Response;

/**
 * Log in with a mobile number or e-mail and a password. The demo accounts log in with their
 * mobile number as the password. Forgot password checks the number and goes on through the OTP
 * screen to Reset_Password.
 */
public class Login extends BaseActivity {
    EditText edt_User_Name, edt_Password;
    Button btn_Login;
    TextView txt_Forgot_Password, txt_Register;
    RecyclerView recycler_Demo_Login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        edt_User_Name = findViewById(R.id.edt_User_Name);
        edt_Password = findViewById(R.id.edt_Password);
        btn_Login = findViewById(R.id.btn_Login);
        txt_Forgot_Password = findViewById(R.id.txt_Forgot_Password);
        txt_Register = findViewById(R.id.txt_Register);
        recycler_Demo_Login = findViewById(R.id.recycler_Demo_Login);

        ArrayList<PojoLoginDemo> listDemo = new ArrayList<>();
        String[] names = getResources().getStringArray(R.array.array_demo_login_names);
        String[] phones = getResources().getStringArray(R.array.array_demo_login_phones);
        // Phones are read at the same index as names, so that array must be at least as long.
        for (int i = 0; i < names.length; i++) {
            PojoLoginDemo demo = new PojoLoginDemo();
            demo.setName(names[i]);
            demo.setPhone(phones[i]);
            listDemo.add(demo);
        }
        recycler_Demo_Login.setLayoutManager(new LinearLayoutManager(this));
        // Filling both fields shows the user which credentials are being sent.
        recycler_Demo_Login.setAdapter(new DemoLoginAdapter(this, listDemo, demoLogin -> {
            edt_User_Name.setText(demoLogin.getPhone());
            edt_Password.setText(demoLogin.getPhone());
            getRetro_Login(demoLogin.getPhone(), demoLogin.getPhone());
        }));

        btn_Login.setOnClickListener(v -> {
            // The user name is trimmed, but the password is sent as typed, spaces included.
            String userName = edt_User_Name.getText().toString().trim();
            String password = edt_Password.getText().toString();
            // Both checks run before deciding, so two empty fields get their errors at once.
            boolean flag = false;
            if (userName.isEmpty()) {
                edt_User_Name.setError(getString(R.string.enter_the_mobile_number));
                flag = true;
            }
            if (password.isEmpty()) {
                edt_Password.setError(getString(R.string.enter_the_password));
                flag = true;
            }
            if (!flag)
                getRetro_Login(userName, password);
        });

        txt_Forgot_Password.setOnClickListener(v -> {
            String phone = edt_User_Name.getText().toString().trim();
            // Only a valid phone number is accepted here, not an e-mail.
            if (Support.ValidatePhoneNumber(phone))
                getRetro_ForgotPassword(phone);
            else
                edt_User_Name.setError(getString(R.string.enter_the_valid_mobile_number));
        });

        txt_Register.setOnClickListener(v -> startActivity(new Intent(this, Register.class)));
    }

    private void getRetro_Login(String userName, String password) {
        APICalls.getRetro_Call(this, APICalls.service_development.getLogin(userName, password), true, new APICalls.OnApiResult() {
            @Override
            public void onSuccess(Response<Object> response) {
                Result_User_Info result = APICalls.onPojoBuilder(response, Result_User_Info.class);
                if (result != null) {
                    if (result.getStatus().equals(APICode.Success)) {
                        Support.UpdateProfileInfo(Login.this, result.getData());
                        // This is the same flag OTPVerifyActivity sets after a matched code, so a
                        // password login counts as verified.
                        Support.SetPref(Login.this, "Pref_OTP_Verified", "1");
                        Intent intent = new Intent(Login.this, Truck_Home.class);
                        // Clears the back stack, so pressing back in Truck_Home does not return to
                        // this screen.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    } else {
                        Support.SingleButtonAlert(Login.this, getString(R.string.error), result.getMessage(), "", true);
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                // Transport failures get a toast, while answers with a non-success status get the
                // alert above.
                Support.showToast(Login.this, getString(R.string.login_failed));
            }
        });
    }

    private void getRetro_ForgotPassword(String phone) {
        APICalls.getRetro_Call(this, APICalls.service_development.getForgotPassword(phone), true, new APICalls.OnApiResult() {
            @Override
            public void onSuccess(Response<Object> response) {
                Result_User_Info result = APICalls.onPojoBuilder(response, Result_User_Info.class);
                if (result != null) {
                    if (result.getStatus().equals(APICode.Success)) {
                        // OTPVerifyActivity reads the phone and country code from
                        // Vars.staUserInfo, so this must be set before it starts.
                        Vars.staUserInfo = result.getData();
                        Intent intent = new Intent(Login.this, OTPVerifyActivity.class);
                        intent.putExtra("reset", true);
                        startActivity(intent);
                    } else {
                        Support.SingleButtonAlert(Login.this, getString(R.string.error), result.getMessage(), "", true);
                    }
                }
            }

            // A failed forgot-password request shows nothing.
            @Override
            public void onFailure(String message) {
            }
        });
    }
}
