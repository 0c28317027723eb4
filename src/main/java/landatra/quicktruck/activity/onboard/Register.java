/*
 * Collects a new account's details, typed in or prefilled from a Google or Facebook sign-in,
 * checks them on the device, then runs a chain of server calls: an email-exists check, a
 * mobile-exists check, an OTP request and finally the registration itself. Every step reads and
 * writes the one Req_Register held in `user`: social sign-in fills it first, and the Register
 * button completes it from the form. The screen switches between two scroll views, the form and
 * the OTP entry, and the OTP pane is made visible only after the mobile-exists check comes back
 * without a success status. A successful registration stores the returned profile and restarts the
 * task at Truck_Home.
 */
package landatra.quicktruck.activity.onboard;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import java.util.Arrays;

import me.philio.pinentry.PinEntryView;

import retrofit2.Response;

import landatra.quicktruck.BaseActivity;
import landatra.quicktruck.R;
import landatra.quicktruck.activity.Truck_Home;
import landatra.quicktruck.activity.truck.ActWebview;
import landatra.quicktruck.api_request.Req_Register;
import landatra.quicktruck.api_response.ResultOTP;
import landatra.quicktruck.api_response.Result_User_Info;
import landatra.quicktruck.utils.APICalls;
import landatra.quicktruck.utils.APICode;
import landatra.quicktruck.utils.Support;
import landatra.quicktruck_core.apiresponse.Result_Common;
import landatra.quicktruck_core.utils.BaseVars;

public class Register extends BaseActivity implements View.OnClickListener {

    EditText edt_First_Name, edt_Last_Name, edt_Email, edt_Mobile_Number, edt_Password, edt_Confirm_Password;
    EditText edt_Company_Name, edt_vat_number, edt_Address, edt_position;

    TextView txt_Login, txt_Terms, txt_Policy;
    TextView txtPassword, txtConfirmPassword;
    TextView txtOtpTitle, txtResend;

    ImageView imgBack, img_User;
    Button btn_Register;
    Button btnVerify;

    /**
     * Request code that ties the Google sign-in intent to its result in onActivityResult; results
     * with any other code go to the Facebook branch.
     */
    private final int RC_SIGN_IN = 100;
    private GoogleSignInOptions gso;
    GoogleSignInClient mGoogleSignInClient;

    LoginButton loginButton;
    CallbackManager callbackManager;

    RelativeLayout relative_Google_Register, relative_Facebook_Register;
    LinearLayout linear_Social_Register;
    ScrollView scrollOTP, scrollRegister;
    PinEntryView pinEntryView;
    /**
     * Records which social button was pressed last; onActivityResult hands non-Google results to
     * the Facebook callback manager only when this is "facebook".
     */
    String type = "";

    /**
     * The one registration request for the whole screen. onCreate sets its defaults, the social
     * handlers add provider data, and the Register button adds the form fields. OTP resend and the
     * final submission read it back.
     */
    Req_Register user = new Req_Register();
    /**
     * OTP returned by the server for the current phone. It stays empty until an OTP request
     * succeeds, and Verify rejects every pin while it is empty.
     */
    String strOTP = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);


        scrollOTP = findViewById(R.id.scrollOTP);
        scrollRegister = findViewById(R.id.scrollRegister);

        relative_Google_Register = findViewById(R.id.relative_Google_Register);
        relative_Facebook_Register = findViewById(R.id.relative_Facebook_Register);
        linear_Social_Register = findViewById(R.id.linear_Social_Register);
        img_User = findViewById(R.id.img_User);


        imgBack = findViewById(R.id.imgBack);

        edt_First_Name = findViewById(R.id.edt_First_Name);
        edt_Last_Name = findViewById(R.id.edt_Last_Name);
        edt_Email = findViewById(R.id.edt_Email);
        edt_Mobile_Number = findViewById(R.id.edt_Mobile_Number);
        edt_Password = findViewById(R.id.edt_Password);
        edt_Confirm_Password = findViewById(R.id.edt_Confirm_Password);

        edt_Company_Name = findViewById(R.id.edt_Company_Name);
        edt_vat_number = findViewById(R.id.edt_vat_number);
        edt_Address = findViewById(R.id.edt_Address);
        edt_position = findViewById(R.id.edt_position);

        txtPassword = findViewById(R.id.txtPassword);
        txtConfirmPassword = findViewById(R.id.txtConfirmPassword);
        txtOtpTitle = findViewById(R.id.txtOtpTitle);
        txtResend = findViewById(R.id.txtResend);

        pinEntryView = findViewById(R.id.pinEntryView);
        btn_Register = findViewById(R.id.btn_Register);
        btnVerify = findViewById(R.id.btnVerify);

        txt_Terms = findViewById(R.id.txt_Terms);
        txt_Policy = findViewById(R.id.txt_Policy);
        txt_Login = findViewById(R.id.txt_Login);

        btnVerify.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        txtResend.setOnClickListener(this);

        // The screen starts on the form; the OTP pane is shown only by the mobile-exists step.
        scrollOTP.setVisibility(View.GONE);
        scrollRegister.setVisibility(View.VISIBLE);

        relative_Google_Register.setOnClickListener(this);
        relative_Facebook_Register.setOnClickListener(this);
        btn_Register.setOnClickListener(this);
        txt_Terms.setOnClickListener(this);
        txt_Policy.setOnClickListener(this);
        txt_Login.setOnClickListener(this);


        // Defaults for a plain sign-up. Source "normal" is what makes the password fields
        // mandatory in the Register checks, and both social handlers overwrite these values.
        user.setSource("normal");
        user.setSource_id("0");
        user.setImage("");
        user.setEmail_verified("0");

        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail().build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        loginButton = findViewById(R.id.login_button);
        loginButton.setPermissions(Arrays.asList("public_profile"));

        // Facebook login results come in through onActivityResult, which passes them to this
        // manager when type is "facebook"; the manager then calls the callback registered below.
        callbackManager = CallbackManager.Factory.create();
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {

                // Fetches the profile with the login's access token. The lambda runs later, when
                // the Graph response arrives.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), (object, response) -> {
                    // getString throws if any of the four fields read here is missing from the
                    // response. The catch then only prints the trace, user keeps its earlier
                    // values and the form is not switched to social mode.
                    try {
                        String id = object.getString("id");
                        String first_name = object.getString("first_name");
                        String last_name = object.getString("last_name");
                        String email = object.getString("email");
                        // The picture address is built from the user id, not read from the
                        // response.
                        String image_url = "http://graph.facebook.com/" + id + "/picture?type=large";
                        // Logs the Facebook session out at once; only the profile values copied
                        // into user are kept.
                        if (LoginManager.getInstance() != null){
                            LoginManager.getInstance().logOut();
                        }

                        user.setFirst_name(first_name);
                        user.setLast_name(last_name);
                        user.setSource("facebook");
                        user.setSource_id(id);
                        user.setImage(image_url);
                        user.setEmail_verified("1");
                        user.setEmail(email);
                        user.setPassword("fb");

                        UpdateSocialRegister();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                Bundle parameters = new Bundle();
                // Lists the fields to request; the callback reads only id, first_name, last_name
                // and email.
                parameters.putString("fields", "id,first_name, last_name, name,email,gender, birthday");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                Log.e("Error", "Cancel");
            }

            @Override
            public void onError(FacebookException e) {
                System.out.println("onError");
            }
        });
    }

    /**
     * Switches the form to social mode after a Google or Facebook sign-in. It shows the profile
     * image, hides the social buttons and all four password views, then fills and locks each name
     * or email field whose value in user is non-empty. An empty value leaves its field editable: a
     * one-word Google display name gives empty first and last names, so both fields stay open for
     * typing.
     */
    public void UpdateSocialRegister() {
        img_User.setVisibility(View.VISIBLE);
        linear_Social_Register.setVisibility(View.GONE);
        edt_Password.setVisibility(View.GONE);
        edt_Confirm_Password.setVisibility(View.GONE);
        txtPassword.setVisibility(View.GONE);
        txtConfirmPassword.setVisibility(View.GONE);


        if (!user.getFirst_name().equals("")) {
            edt_First_Name.setText(user.getFirst_name());
            edt_First_Name.setEnabled(false);
        }
        if (!user.getLast_name().equals("")) {
            edt_Last_Name.setText(user.getLast_name());
            edt_Last_Name.setEnabled(false);
        }
        if (!user.getEmail().equals("")) {
            edt_Email.setText(user.getEmail());
            edt_Email.setEnabled(false);
        }
        // The image loads only when one was supplied; a Google account with no photo sets it to
        // "".
        if (!user.getImage().equals("")) {
            Support.showImage(this, img_User, user.getImage(), R.drawable.dummy_user);
        }

    }

    @Override
    public void onClick(View v) {

        // One dispatcher serves every click listener registered in onCreate, keyed on the view id.
        switch (v.getId()) {

            case R.id.relative_Google_Register:
                type = "google";
                Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                startActivityForResult(signInIntent, RC_SIGN_IN);
                break;

            case R.id.relative_Facebook_Register:
                type = "facebook";
                // Clicks the Facebook LoginButton in code, so its registered callback handles the
                // outcome.
                loginButton.performClick();
                break;

            case R.id.btnVerify:
                String strPin = pinEntryView.getText().toString().trim();

                // An empty pin and a wrong pin get different alerts. Only a pin equal to a
                // non-empty strOTP submits the registration built up in user.
                if (strPin.equals("")) {

                    Support.showAlertWithOutTitle(this, getString(R.string.please_enter_otp));

                } else if (!strOTP.equals("") && strPin.equals(strOTP)) {
                    // only the received OTP is accepted
                    getRetro_Register(user);
                } else {
                    Support.showAlertWithOutTitle(this, getString(R.string.invalid_pin));
                }
                break;

            case R.id.imgBack:
                // From the form, Back closes the screen. From the OTP pane it only returns to the
                // form, and user and strOTP keep their values.
                if (scrollRegister.getVisibility() == View.VISIBLE) {
                    finish();
                } else {
                    scrollOTP.setVisibility(View.GONE);
                    scrollRegister.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.btn_Register:

                String F_Name = edt_First_Name.getText().toString().trim();
                String L_Name = edt_Last_Name.getText().toString().trim();
                String Phone = edt_Mobile_Number.getText().toString().trim();
                String E_mail = edt_Email.getText().toString().trim();
                // The country code comes from a string resource, not from anything the user typed.
                String C_CP = getString(R.string.country_code);
                // Passwords and the company, VAT, address and position fields are not trimmed.
                // Surrounding spaces are kept, and an address of only spaces passes the empty
                // check.
                String Password = edt_Password.getText().toString();
                String Confirm_Password = edt_Confirm_Password.getText().toString();
                String Company = edt_Company_Name.getText().toString();
                String VAT = edt_vat_number.getText().toString();
                String Addr = edt_Address.getText().toString();
                String Position = edt_position.getText().toString();
                // Each check below sets flag and puts an error on its field without stopping, so
                // one press marks every missing field. Company, VAT and position are never
                // checked.
                boolean flag = false;

                if (F_Name.equals("")) {
                    flag = true;
                    edt_First_Name.setError(getString(R.string.enter_the_first_name));
                }

                if (L_Name.equals("")) {
                    flag = true;
                    edt_Last_Name.setError(getString(R.string.enter_the_last_namee));
                }

                if (Phone.equals("")) {
                    flag = true;
                    edt_Mobile_Number.setError(getString(R.string.enter_the_mobile_number));
                } else if (!Support.ValidatePhoneNumber(Phone)) {
                    flag = true;
                    edt_Mobile_Number.setError(getString(R.string.enter_the_valid_mobile_number));
                }

                if (E_mail.equals("")) {
                    flag = true;
                    edt_Email.setError(getString(R.string.enter_the_email_address));
                }

                // Password checks apply only when the source is "normal". After a social sign-in
                // these fields are hidden and may stay empty.
                if (Password.equals("") && user.getSource().equals("normal")) {
                    flag = true;
                    edt_Password.setError(getString(R.string.enter_the_password));
                }

                if (Confirm_Password.equals("") && user.getSource().equals("normal")) {
                    flag = true;
                    edt_Confirm_Password.setError(getString(R.string.enter_the_confirm_password));
                }

                if (Addr.equals("")) {
                    flag = true;
                    edt_Address.setError(getString(R.string.enter_the_address));
                }

                // The mismatch check runs only when every earlier check passed, so it cannot
                // replace a missing-field error on the same view. For example, password "abc" with
                // an empty confirm shows only the enter-confirm message.
                if (!flag && user.getSource().equals("normal")) {
                    if (!Password.equals(Confirm_Password)) {
                        flag = true;
                        edt_Confirm_Password.setError(getString(R.string.mismatched_confirm_password));
                    }
                }

                // Copies the visible form into user, overwriting any social name or email with
                // what the fields show, and starts the server chain with the email check.
                if(!flag) {
                    user.setFirst_name(F_Name);
                    user.setLast_name(L_Name);
                    user.setEmail(E_mail);
                    user.setPhone(Phone);
                    user.setPassword(Password);
                    user.setCcp(C_CP);
                    user.setMobile_verified("0");
                    user.setPan_number("");
                    user.setAadhar_number("");
                    user.setCompany_name(Company);
                    user.setVat_number(VAT);
                    user.setAddress(Addr);
                    user.setPosition(Position);
                    getRetro_VerifyEmailExist();
                }


                break;

            case R.id.txt_Terms:
                String terms = "https://www.google.com";
                // Opens the in-app web view, passing the address and a localised title as extras.
                Intent intentTerms = new Intent(this, ActWebview.class).putExtra("URL", terms).putExtra("Title", getString(R.string.terms_conditions));
                startActivity(intentTerms);
                break;

            case R.id.txt_Policy:
                String policy = "https://www.google.com";
                Intent intentpolicy = new Intent(this, ActWebview.class).putExtra("URL", policy).putExtra("Title", getString(R.string.header_policy));
                startActivity(intentpolicy);
                break;

            case R.id.txt_Login:
                // Closes this screen and returns to whichever screen opened it.
                finish();
                break;

            case R.id.txtResend:
                // Resends to the phone stored in user. That value is set only by a Register press
                // that passed every check.
                getRetro_MobileVerification(user.getPhone());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Google results are recognised by request code. All other results reach the Facebook
        // manager only if Facebook was the last button tapped.
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        } else {
            if (type.equals("facebook")) {
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }

        }
    }

    /**
     * Reads the Google account from the finished sign-in task. getResult throws ApiException when
     * sign-in failed, and that case shows the login-failed toast.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount acct = completedTask.getResult(ApiException.class);

            String first_name = "", last_name = "";
            if (acct != null) {
                String personName = acct.getDisplayName();
                String personId = acct.getId();
                String email = acct.getEmail();
                // Splits the display name on runs of whitespace. Two words map to first and last
                // name. With three words the first two are joined without a space, so "A B C"
                // gives first "AB" and last "C". Any other word count leaves both names empty.
                String[] parts = personName.split("\\s+");
                if (parts.length == 2) {
                    first_name = parts[0];
                    last_name = parts[1];
                } else if (parts.length == 3) {
                    first_name = parts[0] + parts[1];
                    last_name = parts[2];
                }

                Uri personPhoto = acct.getPhotoUrl();
                String image = "";
                if (personPhoto != null) {
                    image = personPhoto.toString();
                }

                // Signs the Google client out; only the account values copied into user are kept.
                mGoogleSignInClient.signOut();

                user.setFirst_name(first_name);
                user.setLast_name(last_name);
                user.setSource("google");
                user.setSource_id(personId);
                user.setImage(image);
                // Social sign-ups mark the email as verified, unlike the "0" default set for plain
                // sign-ups.
                user.setEmail_verified("1");
                user.setEmail(email);
                user.setPassword("google");

                UpdateSocialRegister();

            } else {
                Toast.makeText(this, R.string.authentication_failure, Toast.LENGTH_SHORT).show();
            }

        } catch (ApiException e) {
            Toast.makeText(this, R.string.login_failed, Toast.LENGTH_LONG).show();
        }
    }

    // """""""""""""""""""""""""""""""Retrofit"""""""""""""""""""""""""""""""""""""""""""""
    private void getRetro_VerifyEmailExist() {
        // A success status here means the email is already registered, so the chain stops with an
        // alert; any other status moves on to the mobile check. A null parsed result or a call
        // failure ends the chain with no message.
        APICalls.getRetro_Call(this, APICalls.service_development.getVerifyEmailExist(user.getEmail()), true, new APICalls.OnApiResult() {
            @Override
            public void onSuccess(Response<Object> responseStr) {
                Result_Common result = APICalls.onPojoBuilder(responseStr, Result_Common.class);
                if (result != null) {
                    if (result.getStatus().equals(APICode.Success)) {

                        Support.SingleButtonAlert(Register.this, getString(R.string.error), getString(R.string.email_already_exist), "", false);


                    } else {
                        getRetro_VerifyMobileNumber();
                    }
                }
            }

            @Override
            public void onFailure(String result) {

            }
        });
    }

    private void getRetro_VerifyMobileNumber() {
        // Same pattern for the phone: a success status means it is taken. Otherwise the OTP pane
        // replaces the form and an OTP is requested.
        APICalls.getRetro_Call(this, APICalls.service_development.getVerifyMobileExist(user.getPhone()), true, new APICalls.OnApiResult() {
            @Override
            public void onSuccess(Response<Object> responseStr) {
                Result_Common result = APICalls.onPojoBuilder(responseStr, Result_Common.class);
                if (result != null) {
                    if (result.getStatus().equals(APICode.Success)) {

                        Support.SingleButtonAlert(Register.this, getString(R.string.error), getString(R.string.phone_number_already_exist), "", false);

                    } else {
                        scrollOTP.setVisibility(View.VISIBLE);
                        scrollRegister.setVisibility(View.GONE);
                        getRetro_MobileVerification(user.getPhone());
                    }
                }
            }

            @Override
            public void onFailure(String result) {

            }
        });
    }

    /**
     * Before the request it writes the OTP title, with XXXX replaced by ccp + "-" + phone, and
     * clears the pin. Both callers pass user.getPhone() as mobile, so the title and the request
     * show the same number.
     */
    private void getRetro_MobileVerification(String mobile) {
        String text = getString(R.string.please_enter_the_otp_sent_to_XXXX);
        text = text.replace("XXXX", user.getCcp() + "-" + user.getPhone());
        txtOtpTitle.setText(text);
        pinEntryView.setText("");
        APICalls.getRetro_Call(this, APICalls.service_development.getAccessOTP(mobile), true, new APICalls.OnApiResult() {
            @Override
            public void onSuccess(Response<Object> responseStr) {
                ResultOTP result = APICalls.onPojoBuilder(responseStr, ResultOTP.class);
                if (result != null) {
                    if (result.getStatus().equals(APICode.Success)) {

                        // When SMS_ENABLED is "0", the pin field is prefilled with the OTP from
                        // the response, so Verify can pass without an SMS.
                        if(BaseVars.SMS_ENABLED.equals("0")) {
                            pinEntryView.setText(result.getOtp());
                        }

                        // Kept for the Verify check. A resend replaces it, and a non-success
                        // status leaves the previous code in place.
                        strOTP = result.getOtp();
                    } else {
                        Support.SingleButtonAlert(Register.this, getString(R.string.error), getString(R.string.invalid_code), "", false);
                    }
                }
            }

            @Override
            public void onFailure(String result) {
            }
        });
    }

    /**
     * Sends the whole request. The argument order has to follow getAccessRegister's parameter
     * list, including the fixed "1" passed after email_verified. The parameter shadows the field,
     * but the only caller passes that same field.
     */
    private void getRetro_Register(Req_Register user) {
        APICalls.getRetro_Call(this, APICalls.service_development.
                getAccessRegister(
                        user.getFirst_name(),
                        user.getLast_name(),
                        user.getEmail(),
                        user.getCcp(),
                        user.getPhone(),
                        user.getPassword(),
                        user.getImage(),
                        user.getSource(),
                        user.getSource_id(),
                        user.getEmail_verified(),
                        "1",
                        user.getCompany_name(),
                        user.getVat_number(),
                        user.getAddress(),
                        user.getPosition()), true, new APICalls.OnApiResult() {
            @Override
            public void onSuccess(Response<Object> responseStr) {
                Result_User_Info result = APICalls.onPojoBuilder(responseStr, Result_User_Info.class);
                if (result != null) {
                    if (result.getStatus().equals(APICode.Success)) {

                        // On success it saves the returned profile and the Pref_OTP_Verified flag,
                        // then opens Truck_Home with NEW_TASK and CLEAR_TASK, so Back cannot
                        // return to the onboarding screens. Any other status shows the server's
                        // message.
                        Support.UpdateProfileInfo(Register.this, result.getData());
                        Support.SetPref(Register.this, "Pref_OTP_Verified", "1");
                        Intent intentLogin = new Intent(Register.this, Truck_Home.class);
                        intentLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intentLogin);

                    } else {
                        Support.SingleButtonAlert(Register.this, getString(R.string.error), result.getMessage(), "", true);
                    }
                }
            }

            @Override
            public void onFailure(String result) {

            }
        });
    }
}
