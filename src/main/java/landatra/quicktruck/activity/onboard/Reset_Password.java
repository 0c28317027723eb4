/*
 * Lets the signed-in user set a new password. It greets them by name from Vars.staUserInfo, checks
 * that the two fields are filled and match, then sends the new password with the user id. On a
 * success message code it stores a digest of the password in preferences, refreshes the stored
 * profile and restarts the task at Truck_Home.
 */
package landatra.quicktruck.activity.onboard;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import retrofit2.Response;

import landatra.quicktruck.BaseActivity;
import landatra.quicktruck.R;
import landatra.quicktruck.activity.Truck_Home;
import landatra.quicktruck.api_response.Result_User_Info;
import landatra.quicktruck.utils.APICalls;
import landatra.quicktruck.utils.APICode;
import landatra.quicktruck.utils.Support;
import landatra.quicktruck.utils.Vars;

public class Reset_Password extends BaseActivity implements View.OnClickListener {

    /**
     * Filled in UpdateInfo from Vars.staUserInfo; the id is what the reset request sends.
     */
    String str_User_id = "", str_Name = "";
    TextView txt_User_Name;
    EditText edt_New_Password, edt_Confirm_Password;
    Button btn_Update;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset__password);

        txt_User_Name = findViewById(R.id.txt_User_Name);
        edt_New_Password = findViewById(R.id.edt_New_Password);
        edt_Confirm_Password = findViewById(R.id.edt_Confirm_Password);
        btn_Update = findViewById(R.id.btn_Update);
        btn_Update.setOnClickListener(this);

        UpdateInfo();
    }

    /**
     * Reads Vars.staUserInfo with no null check, so it has to be set before this activity starts.
     */
    private void UpdateInfo() {

        str_User_id = Vars.staUserInfo.getId();
        str_Name = Vars.staUserInfo.getFirst_name() + " " + Vars.staUserInfo.getLast_name();
        String helloString = getString(R.string.hello_XXXX);
        // The XXXX placeholder becomes the full name wrapped in <B> tags, which Html.fromHtml
        // renders as bold.
        helloString = helloString.replace("XXXX", "<B>" + str_Name + "</B>");
        txt_User_Name.setText(Html.fromHtml(helloString));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_Update:
                // Neither password is trimmed, so spaces count as part of the password.
                String str_New_Password = edt_New_Password.getText().toString();
                String str_Confirm_Password = edt_Confirm_Password.getText().toString();

                boolean flag = false;
                if (str_New_Password.equals("")) {
                    edt_New_Password.setError(getString(R.string.enter_the_new_password));
                    flag = true;
                }

                if (str_Confirm_Password.equals("")) {
                    edt_Confirm_Password.setError(getString(R.string.enter_the_confirm_password));
                    flag = true;
                }

                // The match check runs only when both fields are filled, so an empty confirm field
                // shows its own error, not a mismatch.
                if (!flag) {
                    if (!str_New_Password.equals(str_Confirm_Password)) {

                        edt_Confirm_Password.setError(getString(R.string.mismatched_confirm_password));
                        flag = true;
                    }
                }

                if (!flag){
                    getRetro_UpdatePassword(str_New_Password);
                }
                break;
        }
    }

    private void getRetro_UpdatePassword(String password) {
        APICalls.getRetro_Call(this, APICalls.service_development.getAccessResetPassword(str_User_id, password), true, new APICalls.OnApiResult() {
            @Override
            public void onSuccess(Response<Object> responseStr) {
                Result_User_Info result = APICalls.onPojoBuilder(responseStr, Result_User_Info.class);

                if (result != null) {
                    // Success is judged by the message code here. Other codes, a null result and
                    // call failures all leave the screen unchanged with no message.
                    if (result.getMessage_code().equals(APICode.Success)) {
                        // Stores the value Support.DigestPassword returns for the new password
                        // under Pref_User_Password, not the typed text itself.
                        Support.SetPref(getApplicationContext(), "Pref_User_Password", Support.DigestPassword(password));
                        Support.UpdateProfileInfo(Reset_Password.this, result.getData());

                        Intent intentActMain = new Intent(Reset_Password.this, Truck_Home.class);
                        // Opens Truck_Home with isFirst set to true and clears the task, so Back
                        // cannot return to this screen.
                        intentActMain.putExtra("isFirst", true);
                        intentActMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intentActMain);
                    }
                }
            }

            @Override
            public void onFailure(String result) {
            }
        });
    }
}
