/*
 * Shows and edits the signed-in user's profile inside its host home activity. Every text view is
 * filled from the shared Vars.staUserInfo record. Tapping an edit icon builds a small dialog in
 * the inherited pick_Dialog field. Its OK handler checks the input and calls a matching getRetro_
 * method. That method's success callback stores the returned user data with
 * Support.UpdateProfileInfo, redraws the page through refreshPage and calls Support.initNavDrawer.
 * A phone change takes two server calls: one returns an OTP kept in str_OTP, and the update is
 * sent once the typed pin matches it. A new photo is cropped with the CropImage library and
 * uploaded as a multipart form on a background thread.
 */
package landatra.quicktruck.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;

import me.philio.pinentry.PinEntryView;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import landatra.quicktruck.BaseFragment;
import landatra.quicktruck.R;
import landatra.quicktruck.activity.Courier_Home;
import landatra.quicktruck.activity.Truck_Home;
import landatra.quicktruck.api_response.Result_OTP;
import landatra.quicktruck.api_response.Result_User_Info;
import landatra.quicktruck.utils.APICalls;
import landatra.quicktruck.utils.APICode;
import landatra.quicktruck.utils.Support;
import landatra.quicktruck.utils.Vars;
import landatra.quicktruck_core.utils.BaseSupport;

/**
 * Acts as the click listener for every edit icon and the photo row, so onClick dispatches by view
 * id. The activity field, pick_Dialog and the permission helper it uses are inherited from
 * BaseFragment.
 */
public class FragProfile extends BaseFragment implements View.OnClickListener {

    /**
     * Static handle that onCreateView reassigns to whichever instance last created its view.
     */
    public static FragProfile fragProfile;

    RelativeLayout relativeProfileProgress, rlPassword, relative_Customer, relative_Company, relative_Choose_Photo;
    ImageView img_Name_Edit,
            img_Mobile_Edit,
            img_Email_Edit,
            img_Password_Edit,
            img_User_Image,
            img_Company_Edit,
            img_Vat_Edit,
            img_Address_Edit,
            img_Position_Edit;
    TextView txt_Name,
            txt_Mobile,
            txt_Email,
            txt_Password,
            txt_Company_Name,
            txt_Vat_Number,
            txt_Address,
            txt_Position;

    /**
     * These are fields rather than locals because getRetro_GenerateOTP swaps their visibility from
     * its callback, after UpdateMobile has already returned.
     */
    LinearLayout linear_Mobile_Enter, linear_OTP_Verification;
    /**
     * Pin box of the current mobile dialog, reassigned each time UpdateMobile builds a new one.
     */
    PinEntryView pinEntryView;
    private NavigationView navigationView;

    /**
     * Local path of the last cropped image, which getRetro_UpdateProfilePic uploads.
     */
    String picturePath = "";
    /**
     * Code from the last successful OTP request, which the Proceed handler compares against. It is
     * replaced only when a later request succeeds, so returning to the entry panel does not clear
     * it.
     */
    String str_OTP = "";

    /**
     * Request code passed to requestAppPermissions for the storage and camera permissions
     * together, and matched again in onPermissionsGranted.
     */
    public static int REQUEST_PERMISSION_READ_EXTERNAL_STORAGE = 12;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_profile, container, false);

        fragProfile = this;

        ImageView imgAppMenu = view.findViewById(R.id.imgAppMenu);
        imgAppMenu.setOnClickListener(view1 -> {

            // Casts the host to Truck_Home first. If that cast throws because the host is a
            // Courier_Home, the catch makes the same menu call on Courier_Home.
            try {
                ((Truck_Home) activity).onClickMenu();
            } catch (Exception e) {
                ((Courier_Home) activity).onClickMenu();
            }
        });

        rlPassword = view.findViewById(R.id.rlPassword);
        relative_Customer = view.findViewById(R.id.relative_Customer);
        relative_Company = view.findViewById(R.id.relative_Company);
        relative_Choose_Photo = view.findViewById(R.id.relative_Choose_Photo);
        relativeProfileProgress = view.findViewById(R.id.relativeProfileProgress);

        img_Name_Edit = view.findViewById(R.id.img_Name_Edit);
        img_Mobile_Edit = view.findViewById(R.id.img_Mobile_Edit);
        img_Email_Edit = view.findViewById(R.id.img_Email_Edit);
        img_Password_Edit = view.findViewById(R.id.img_Password_Edit);
        img_Company_Edit = view.findViewById(R.id.img_Company_Edit);
        img_Vat_Edit = view.findViewById(R.id.img_Vat_Edit);
        img_Address_Edit = view.findViewById(R.id.img_Address_Edit);
        img_Position_Edit = view.findViewById(R.id.img_Position_Edit);

        txt_Name = view.findViewById(R.id.txt_Name);
        txt_Mobile = view.findViewById(R.id.txt_Mobile);
        txt_Email = view.findViewById(R.id.txt_Email);
        txt_Password = view.findViewById(R.id.txt_Password);

        txt_Company_Name = view.findViewById(R.id.txt_Company_Name);
        txt_Vat_Number = view.findViewById(R.id.txt_Vat_Number);
        txt_Address = view.findViewById(R.id.txt_Address);
        txt_Position = view.findViewById(R.id.txt_Position);
        img_User_Image = view.findViewById(R.id.img_User_Image);

        relative_Customer.setOnClickListener(this);
        relative_Company.setOnClickListener(this);
        relative_Choose_Photo.setOnClickListener(this);
        img_Name_Edit.setOnClickListener(this);
        img_Mobile_Edit.setOnClickListener(this);
        img_Email_Edit.setOnClickListener(this);
        img_Password_Edit.setOnClickListener(this);
        img_Company_Edit.setOnClickListener(this);
        img_Vat_Edit.setOnClickListener(this);
        img_Address_Edit.setOnClickListener(this);
        img_Position_Edit.setOnClickListener(this);

        // The spinner starts hidden; in this class only the photo upload shows it.
        relativeProfileProgress.setVisibility(View.GONE);
        // Asks the server for the latest record. The page is first drawn from the cached
        // Vars.staUserInfo by onResume, and the reply's callback redraws it when it arrives.
        getUserInfo(Vars.staUserInfo.getId());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on every return to the foreground, so the views always match the current
        // Vars.staUserInfo.
        refreshPage();
    }

    /**
     * Copies the cached user record into the views. It is called from onResume, from the user-info
     * callback, after every successful update and after the photo upload.
     */
    public void refreshPage() {
        // Also clears the upload spinner, so any caller that reaches here leaves it hidden.
        relativeProfileProgress.setVisibility(View.GONE);

        // Runs before any getter below reads Vars.staUserInfo.
        Support.AccessUserInfo(activity);
        // First and last name are joined by one space, so an empty last name leaves a trailing
        // space.
        txt_Name.setText(Vars.staUserInfo.getFirst_name() + " " + Vars.staUserInfo.getLast_name());
        // The same Support.formatPhoneCCP helper formats the number for the drawer header and the
        // mobile dialog label.
        txt_Mobile.setText(Support.formatPhoneCCP(Vars.staUserInfo.getCcp(), Vars.staUserInfo.getPhone()));
        txt_Email.setText(Vars.staUserInfo.getEmail());

        txt_Company_Name.setText(Vars.staUserInfo.getCompany_name());
        txt_Vat_Number.setText(Vars.staUserInfo.getVat_number());
        txt_Address.setText(Vars.staUserInfo.getAddress());
        txt_Position.setText(Vars.staUserInfo.getPosition());

        // Social logins have no editable e-mail or password
        if (Vars.staUserInfo.getSource().equals("google") || Vars.staUserInfo.getSource().equals("facebook")) {
            // Both branches set the same fixed mask on txt_Password; only the edit controls differ
            // between them.
            img_Email_Edit.setVisibility(View.GONE);
            img_Password_Edit.setVisibility(View.GONE);
            rlPassword.setVisibility(View.GONE);
            txt_Password.setText("******");
        } else {
            // Any other source value, including an empty one, brings the e-mail and password
            // editors back.
            img_Email_Edit.setVisibility(View.VISIBLE);
            img_Password_Edit.setVisibility(View.VISIBLE);
            rlPassword.setVisibility(View.VISIBLE);
            txt_Password.setText("******");
        }

        // An empty image URL skips the load and leaves whatever img_User_Image already shows.
        // While a URL loads, Picasso shows the dummy user drawable.
        if (!Vars.staUserInfo.getImage().equals(""))
            Picasso.get()
                    .load(Vars.staUserInfo.getImage())
                    .placeholder(R.drawable.ic_dummy_user)
                    .into(img_User_Image);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the host activity's title each time the view is created.
        activity.setTitle(getResources().getString(R.string.profile));
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; an id with no case does nothing.
        switch (view.getId()) {
            case R.id.img_Name_Edit:
                UpdateName();
                break;

            case R.id.img_Mobile_Edit:
                UpdateMobile();
                break;

            case R.id.img_Email_Edit:
                UpdateEmail();
                break;

            case R.id.img_Password_Edit:
                UpdatePassword();
                break;

            case R.id.img_Company_Edit:
                UpdateCompanyName();
                break;

            case R.id.img_Vat_Edit:
                UpdateVatNumber();
                break;

            case R.id.img_Address_Edit:
                UpdateAddress();
                break;

            case R.id.img_Position_Edit:
                UpdatePosition();
                break;

            case R.id.relative_Choose_Photo:
                // From Lollipop up, the crop screen opens only after the permission helper reports
                // a grant in onPermissionsGranted. Older versions open it at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    requestAppPermissions(
                            new String[]{
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA
                            },
                            REQUEST_PERMISSION_READ_EXTERNAL_STORAGE);
                } else {
                    // Passing the fragment routes the crop result to this fragment's
                    // onActivityResult.
                    CropImage.activity()
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .start(activity, this);
                }
                break;
        }
    }


    /**
     * Builds and shows the name dialog in pick_Dialog. If a dialog is already held, the method
     * clears it and calls itself again. With a showing dialog, the first call dismisses it, the
     * second finds it non-null but hidden and sets it to null, and the third builds the new one.
     * So every tap gets a freshly built dialog, and each Update method below repeats this pattern.
     */
    private void UpdateName() {
        if (pick_Dialog == null) {
            pick_Dialog = new Dialog(activity);
            pick_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Being cancelable, back or an outside tap closes the dialog but leaves pick_Dialog
            // set. The next tap then goes through the null-reset branch.
            pick_Dialog.setCancelable(true);
            pick_Dialog.setContentView(R.layout.pop_update_name);

            EditText edtFirstName = pick_Dialog.findViewById(R.id.edtFirstName);
            EditText edtLastName = pick_Dialog.findViewById(R.id.edtLastName);
            Button btnCancel = pick_Dialog.findViewById(R.id.btn_Cancel);
            Button btnOk = pick_Dialog.findViewById(R.id.btn_Ok);


            // Prefilled from saved preferences, not from Vars.staUserInfo.
            edtFirstName.setText(Support.GetPref(activity, "Pref_User_First_Name"));
            edtLastName.setText(Support.GetPref(activity, "Pref_User_Last_Name"));

            btnOk.setOnClickListener(view -> {
                Support.hideKeyboard(activity);
                String strFirstName = edtFirstName.getText().toString();
                String strLastName = edtLastName.getText().toString();
                // Only the first name is required; an empty last name is sent as it is.
                if (!strFirstName.equals("")) {
                    getRetro_UpdateName(Vars.staUserInfo.getId(), strFirstName, strLastName);
                } else {
                    edtFirstName.setError(getString(R.string.please_enter_the_name));
                    Vibrator v = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                    // A 500 ms vibration is the error feedback that every validation failure in
                    // this class uses.
                    v.vibrate(500);
                }
            });
            btnCancel.setOnClickListener(view -> {
                pick_Dialog.dismiss();
            });

            pick_Dialog.show();

        } else {
            if (pick_Dialog.isShowing()) {
                pick_Dialog.dismiss();
                UpdateName();
            } else {
                // A hidden dialog, closed by cancel, back or a finished update, is dropped so the
                // recursive call rebuilds it.
                pick_Dialog = null;
                UpdateName();
            }
        }
    }

    /**
     * Opens the e-mail dialog with an empty field and recycles pick_Dialog the same way UpdateName
     * does.
     */
    private void UpdateEmail() {
        if (pick_Dialog == null) {
            pick_Dialog = new Dialog(activity);
            pick_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            pick_Dialog.setCancelable(true);
            pick_Dialog.setContentView(R.layout.pop_update_email);

            EditText edtEmail = pick_Dialog.findViewById(R.id.edt_Email);
            Button btnCancel = pick_Dialog.findViewById(R.id.btn_Cancel);
            Button btnOk = pick_Dialog.findViewById(R.id.btn_Ok);

            btnOk.setOnClickListener(view -> {
                Support.hideKeyboard(activity);
                String strEmail = edtEmail.getText().toString();

                // Requires a non-empty address that Support.ValidateMailId accepts. Any failure
                // shows the same enter_email error.
                if (!strEmail.equals("") && strEmail.length() > 0 && Support.ValidateMailId(strEmail)) {
                    getRetro_UpdateEmail(Vars.staUserInfo.getId(), strEmail);
                } else {
                    edtEmail.setError(getResources().getString(R.string.enter_email));
                    Vibrator v = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                    v.vibrate(500);
                }
            });
            btnCancel.setOnClickListener(view -> {
                pick_Dialog.dismiss();
            });

            pick_Dialog.show();

        } else {
            if (pick_Dialog.isShowing()) {
                pick_Dialog.dismiss();
                UpdateEmail();
            } else {
                pick_Dialog = null;
                UpdateEmail();
            }
        }
    }

    /**
     * Opens the password dialog, where the relative_POP_Update layout submits and relative_RideNow
     * dismisses. pick_Dialog is recycled as in UpdateName.
     */
    private void UpdatePassword() {
        if (pick_Dialog == null) {
            pick_Dialog = new Dialog(activity);
            pick_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            pick_Dialog.setCancelable(true);
            pick_Dialog.setContentView(R.layout.pop_update_password);

            TextInputLayout text_Old_Password = pick_Dialog.findViewById(R.id.text_Old_Password);
            EditText edt_Old_Password = pick_Dialog.findViewById(R.id.edt_Old_Password);
            EditText edt_New_Password = pick_Dialog.findViewById(R.id.edt_New_Password);
            EditText edt_Confirm_Password = pick_Dialog.findViewById(R.id.edt_Confirm_Password);
            RelativeLayout relative_POP_Update = pick_Dialog.findViewById(R.id.relative_POP_Update);
            RelativeLayout relative_RideNow = pick_Dialog.findViewById(R.id.relative_RideNow);

            // Hides the old-password box when the cached password is empty; the submit check below
            // follows the same rule.
            if (Vars.staUserInfo.getPassword().equals("")) {
                text_Old_Password.setVisibility(View.GONE);
            } else {
                text_Old_Password.setVisibility(View.VISIBLE);
            }

            relative_POP_Update.setOnClickListener(view -> {
                Support.hideKeyboard(activity);
                String strOldPassword = edt_Old_Password.getText().toString();
                String strNewPassword = edt_New_Password.getText().toString();
                String strConfirmPassword = edt_Confirm_Password.getText().toString();

                // Each empty-field check runs on its own and sets cancel, so all empty fields are
                // flagged in one tap.
                boolean cancel = false;

                // The old password is required only when the cached one is non-empty, matching the
                // hidden box.
                if (strOldPassword.equals("") && !Vars.staUserInfo.getPassword().equals("")) {
                    edt_Old_Password.setError(getResources().getString(R.string.enter_old_password));
                    cancel = true;
                }

                if (strNewPassword.equals("")) {
                    edt_New_Password.setError(getResources().getString(R.string.enter_new_password));
                    cancel = true;
                }

                if (strConfirmPassword.equals("")) {
                    edt_Confirm_Password.setError(getResources().getString(R.string.enter_valid_password));
                    cancel = true;
                }

                // The match check runs only when all fields are filled. For example, new "abc1"
                // with confirm "abc2" flags the confirm box, while an empty confirm gets only its
                // empty-field error.
                if (!cancel) {
                    if (!strNewPassword.equals(strConfirmPassword)) {
                        edt_Confirm_Password.setError(getResources().getString(R.string.password_missmatched));
                        cancel = true;
                    }
                }

                if (!cancel) {
                    // The old password may be empty here, when the cached password is empty.
                    getRetro_UpdatePassword(Vars.staUserInfo.getId(), strOldPassword, strNewPassword);
                } else {
                    Vibrator v = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                    v.vibrate(500);
                }
            });
            relative_RideNow.setOnClickListener(view -> {
                pick_Dialog.dismiss();
            });

            pick_Dialog.show();

        } else {
            if (pick_Dialog.isShowing()) {
                pick_Dialog.dismiss();
                UpdatePassword();

            } else {
                pick_Dialog = null;
                UpdatePassword();
            }
        }
    }

    /**
     * Two-step dialog. The entry panel takes a country code and number and asks the server for an
     * OTP. The verification panel then takes the pin and, if it equals str_OTP, sends the phone
     * update. The edit icon on the verification panel goes back to the entry panel.
     */
    private void UpdateMobile() {
        if (pick_Dialog == null) {
            pick_Dialog = new Dialog(activity);
            pick_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            pick_Dialog.setCancelable(true);
            pick_Dialog.setContentView(R.layout.pop_update_mobile);

            linear_Mobile_Enter = pick_Dialog.findViewById(R.id.linear_Mobile_Enter);
            linear_OTP_Verification = pick_Dialog.findViewById(R.id.linear_OTP_Verification);

            EditText edt_Mobile_Number = pick_Dialog.findViewById(R.id.edt_Mobile_Number);
            EditText edtCcp = pick_Dialog.findViewById(R.id.edtCCP);
            TextView txtInvalidPin = pick_Dialog.findViewById(R.id.txtInvalidPin);

            TextView txt_Mobile_Number = pick_Dialog.findViewById(R.id.txt_Mobile_Number);
            ImageView img_Mobile_Number_Edit = pick_Dialog.findViewById(R.id.img_Mobile_Number_Edit);

            pinEntryView = pick_Dialog.findViewById(R.id.pinEntryView);
            TextView txt_Resend_Code = pick_Dialog.findViewById(R.id.txt_Resend_Code);
            TextView txt_Proceed = pick_Dialog.findViewById(R.id.txt_Proceed);
            Button btnCancel = pick_Dialog.findViewById(R.id.btn_Cancel);
            Button btnOk = pick_Dialog.findViewById(R.id.btn_Ok);

            // Always opens on the entry panel; getRetro_GenerateOTP switches to verification when
            // its request succeeds.
            linear_Mobile_Enter.setVisibility(View.VISIBLE);
            linear_OTP_Verification.setVisibility(View.GONE);

            img_Mobile_Number_Edit.setOnClickListener(view -> {
                linear_Mobile_Enter.setVisibility(View.VISIBLE);
                linear_OTP_Verification.setVisibility(View.GONE);
            });

            btnOk.setOnClickListener(view -> {
                Support.hideKeyboard(activity);
                // Both values are trimmed, but only the number goes through
                // BaseSupport.ValidatePhoneNumber; the country code is not checked.
                String strMobileNumber = edt_Mobile_Number.getText().toString().trim();
                String strCcp = edtCcp.getText().toString().trim();

                if (BaseSupport.ValidatePhoneNumber(strMobileNumber)) {
                    // The verification label is set before the request, so it shows the number the
                    // OTP was asked for.
                    txt_Mobile_Number.setText(Support.formatPhoneCCP(strCcp, strMobileNumber));
                    getRetro_GenerateOTP(Vars.staUserInfo.getId(), strCcp, strMobileNumber);
                } else {
                    edt_Mobile_Number.setError(getResources().getString(R.string.enter_valid_mobile_number));
                    Vibrator v = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                    v.vibrate(500);
                }
            });
            btnCancel.setOnClickListener(view -> {
                pick_Dialog.dismiss();
            });

            // The entered pin is checked against the OTP returned by the server
            txt_Proceed.setOnClickListener(view -> {
                Support.hideKeyboard(activity);
                // Compares the typed pin with str_OTP as plain strings. A mismatch shows
                // txtInvalidPin and keeps the dialog open.
                String strOTP = pinEntryView.getText().toString();
                if (!strOTP.equals(str_OTP)) {
                    txtInvalidPin.setVisibility(View.VISIBLE);
                    Vibrator v = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                    v.vibrate(500);

                } else {
                    txtInvalidPin.setVisibility(View.GONE);
                    // Both fields are read again at this point: the number is trimmed, but the
                    // country code here is not.
                    String strMobileNumber = edt_Mobile_Number.getText().toString().trim();
                    String strCcp = edtCcp.getText().toString();
                    getRetro_UpdatePhoneNumber(Vars.staUserInfo.getId(), strCcp, strMobileNumber);
                }
            });

            // Resend repeats the OTP request without trimming either field. An invalid number is
            // ignored without showing any error.
            txt_Resend_Code.setOnClickListener(view -> {
                Support.hideKeyboard(activity);
                String strMobileNumber = edt_Mobile_Number.getText().toString();
                String strCcp = edtCcp.getText().toString();
                if (BaseSupport.ValidatePhoneNumber(strMobileNumber)) {
                    txt_Mobile_Number.setText(Support.formatPhoneCCP(strCcp, strMobileNumber));
                    getRetro_GenerateOTP(Vars.staUserInfo.getId(), strCcp, strMobileNumber);
                }
            });
            pick_Dialog.show();

        } else {
            if (pick_Dialog.isShowing()) {
                pick_Dialog.dismiss();
                UpdateMobile();

            } else {
                pick_Dialog = null;
                UpdateMobile();
            }
        }
    }

    private void UpdateCompanyName() {
        if (pick_Dialog == null) {
            pick_Dialog = new Dialog(activity);
            pick_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            pick_Dialog.setCancelable(true);
            pick_Dialog.setContentView(R.layout.pop_update_company_name);

            EditText edt_Company_Name = pick_Dialog.findViewById(R.id.edt_Company_Name);
            Button btnCancel = pick_Dialog.findViewById(R.id.btn_Cancel);
            Button btnOk = pick_Dialog.findViewById(R.id.btn_Ok);

            btnOk.setOnClickListener(view -> {
                Support.hideKeyboard(activity);
                String strCompanyName = edt_Company_Name.getText().toString();
                if (!strCompanyName.equals("")) {
                    getRetro_UpdateCompanyName(Vars.staUserInfo.getId(), strCompanyName);
                } else {
                    edt_Company_Name.setError(getString(R.string.please_enter_the_company_name));
                    Vibrator v = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                    v.vibrate(500);
                }
            });
            btnCancel.setOnClickListener(view -> {
                pick_Dialog.dismiss();
            });

            pick_Dialog.show();

        } else {
            if (pick_Dialog.isShowing()) {
                pick_Dialog.dismiss();
                UpdateCompanyName();
            } else {
                pick_Dialog = null;
                UpdateCompanyName();
            }
        }

    }

    private void UpdateVatNumber() {
        if (pick_Dialog == null) {
            pick_Dialog = new Dialog(activity);
            pick_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            pick_Dialog.setCancelable(true);
            pick_Dialog.setContentView(R.layout.pop_update_vat_number);

            EditText edt_Vat_Number = pick_Dialog.findViewById(R.id.edt_Vat_Number);
            Button btnCancel = pick_Dialog.findViewById(R.id.btn_Cancel);
            Button btnOk = pick_Dialog.findViewById(R.id.btn_Ok);

            btnOk.setOnClickListener(view -> {
                Support.hideKeyboard(activity);
                String strVatNumber = edt_Vat_Number.getText().toString();
                if (!strVatNumber.equals("")) {
                    getRetro_UpdateVatNumber(Vars.staUserInfo.getId(), strVatNumber);
                } else {
                    edt_Vat_Number.setError(getString(R.string.please_enter_the_vat_number));
                    Vibrator v = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                    v.vibrate(500);
                }
            });
            btnCancel.setOnClickListener(view -> {
                pick_Dialog.dismiss();
            });

            pick_Dialog.show();

        } else {
            if (pick_Dialog.isShowing()) {
                pick_Dialog.dismiss();
                UpdateVatNumber();
            } else {
                pick_Dialog = null;
                UpdateVatNumber();
            }
        }

    }

    private void UpdateAddress() {
        if (pick_Dialog == null) {
            pick_Dialog = new Dialog(activity);
            pick_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            pick_Dialog.setCancelable(true);
            pick_Dialog.setContentView(R.layout.pop_update_address);

            EditText edt_Address = pick_Dialog.findViewById(R.id.edt_Address);
            Button btnCancel = pick_Dialog.findViewById(R.id.btn_Cancel);
            Button btnOk = pick_Dialog.findViewById(R.id.btn_Ok);

            btnOk.setOnClickListener(view -> {
                Support.hideKeyboard(activity);
                String strAddress = edt_Address.getText().toString();
                if (!strAddress.equals("")) {
                    getRetro_UpdateAddress(Vars.staUserInfo.getId(), strAddress);
                } else {
                    edt_Address.setError(getString(R.string.please_enter_the_address));
                    Vibrator v = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                    v.vibrate(500);
                }
            });
            btnCancel.setOnClickListener(view -> {
                pick_Dialog.dismiss();
            });

            pick_Dialog.show();

        } else {
            if (pick_Dialog.isShowing()) {
                pick_Dialog.dismiss();
                UpdateAddress();
            } else {
                pick_Dialog = null;
                UpdateAddress();
            }
        }

    }


    private void UpdatePosition() {
        if (pick_Dialog == null) {
            pick_Dialog = new Dialog(activity);
            pick_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            pick_Dialog.setCancelable(true);
            pick_Dialog.setContentView(R.layout.pop_update_position);

            EditText edt_Position = pick_Dialog.findViewById(R.id.edt_Position);
            Button btnCancel = pick_Dialog.findViewById(R.id.btn_Cancel);
            Button btnOk = pick_Dialog.findViewById(R.id.btn_Ok);

            btnOk.setOnClickListener(view -> {
                Support.hideKeyboard(activity);
                String strPosition = edt_Position.getText().toString();
                if (!strPosition.equals("")) {
                    getRetro_UpdatePosition(Vars.staUserInfo.getId(), strPosition);
                } else {
                    edt_Position.setError(getString(R.string.please_enter_the_position));
                    Vibrator v = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                    v.vibrate(500);
                }
            });
            btnCancel.setOnClickListener(view -> {
                pick_Dialog.dismiss();
            });

            pick_Dialog.show();

        } else {
            if (pick_Dialog.isShowing()) {
                pick_Dialog.dismiss();
                UpdatePosition();
            } else {
                pick_Dialog = null;
                UpdatePosition();
            }
        }

    }

    /**
     * Callback from the inherited permission helper; only this fragment's request code opens the
     * crop screen.
     */
    @Override
    public void onPermissionsGranted(int requestCode) {
        if (requestCode == REQUEST_PERMISSION_READ_EXTERNAL_STORAGE) {
            CropImage.activity()
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .start(activity, this);
        }
    }

    /**
     * A denial changes nothing on the page and shows nothing.
     */
    @Override
    public void onPermissionsDenied(int requestCode) {

    }

    /**
     * Handles only the crop library's request code. Any result code other than RESULT_OK, such as
     * a cancelled crop, is ignored after the result is read.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                Uri resultUri = result.getUri();

                // Path of the cropped file, for example /data/.../cropped.jpg, which is both
                // previewed and uploaded.
                picturePath = resultUri.getPath();

                File f = new File(picturePath);
                // Previews the local file at once, before the server answers.
                Picasso.get()
                        .load(f)
                        .fit()
                        .into(img_User_Image);

                getRetro_UpdateProfilePic(picturePath);
            }
        }
    }

    /**
     * Builds a multipart form with user_id and the image file on the calling thread. It then posts
     * the form with the shared APICalls.okHttpClient on a new thread, because execute() blocks.
     * Every view change is posted back through runOnUiThread. On success the returned user data is
     * stored and the page and drawer are redrawn; otherwise the server message is shown as a
     * toast.
     */
    public void getRetro_UpdateProfilePic(String picturePath) {
        relativeProfileProgress.setVisibility(View.VISIBLE);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("user_id", Vars.staUserInfo.getId());
        File file = new File(picturePath);
        // The extension comes from the path, so .../cropped.jpg gives jpg and the part type
        // image/jpg. The part's filename is the text after the last slash, cropped.jpg.
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath());
        String fileName = file.getAbsolutePath();
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/" + extension), file);
        builder.addFormDataPart("image", fileName.substring(fileName.lastIndexOf("/") + 1), requestFile);
        Thread t = new Thread(() -> {
            MultipartBody requestBody = builder.build();
            Request request = new Request.Builder()
                    .url(Vars.Development_URL_Update_Profile_Pic)
                    .post(requestBody)
                    .build();


            try {
                Response response = APICalls.okHttpClient.newCall(request).execute();
                // A non-2xx reply closes the response, hides the spinner and throws. The catch
                // below then hides the spinner again and prints the trace.
                if (!response.isSuccessful()) {
                    response.close();
                    activity.runOnUiThread(() -> {
                        relativeProfileProgress.setVisibility(View.GONE);
                    });
                    throw new IOException("Error : " + response);
                }

                Gson gson = new Gson();
                // Reads the whole reply body as text before Gson maps it to Result_User_Info.
                String data = response.body().string();
                Result_User_Info result = gson.fromJson(data, Result_User_Info.class);
                // The upload checks getStatus, while the Retrofit callbacks below check
                // getMessage_code.
                if (result.getStatus().equals(APICode.Success)) {
                    activity.runOnUiThread(() -> {
                        Support.UpdateProfileInfo(activity, result.getData());
                        refreshPage();
                        // Called after refreshPage, matching the order in the Retrofit success
                        // paths.
                        Support.initNavDrawer(activity);
                        relativeProfileProgress.setVisibility(View.GONE);
                    });


                } else {
                    activity.runOnUiThread(() -> {
                        relativeProfileProgress.setVisibility(View.GONE);
                        Support.showToast(activity, result.getMessage());
                    });
                }

            } catch (IOException e) {
                activity.runOnUiThread(() -> {
                    relativeProfileProgress.setVisibility(View.GONE);
                });
                e.printStackTrace();
            }
        });
        t.start();

    }

    /**
     * Fills the first header of the host activity's nav_view with the cached name, formatted phone
     * and image. getUserInfo calls it once the user record arrives.
     */
    @SuppressLint({"SetTextI18n", "CutPasteId"})
    public void UpdateNavBar() {
        navigationView = activity.findViewById(R.id.nav_view);
        View headerView = navigationView.getHeaderView(0);
        ImageView img_Edit_Profile = headerView.findViewById(R.id.img_Edit_Profile);
        TextView txt_User_Name = headerView.findViewById(R.id.txt_User_Name);
        TextView txt_Mobile_Number = headerView.findViewById(R.id.txt_Mobile_Number);
        CircleImageView img_User_Image = headerView.findViewById(R.id.img_User_Image);

        txt_User_Name.setText(Vars.staUserInfo.getFirst_name() + " " + Vars.staUserInfo.getLast_name());
        txt_Mobile_Number.setText(Support.formatPhoneCCP(Vars.staUserInfo.getCcp(), Vars.staUserInfo.getPhone()));
        Support.showImage(activity, img_User_Image, Vars.staUserInfo.getImage(), R.drawable.ic_dummy_user);

        img_Edit_Profile.setOnClickListener(this);

    }

    /**
     * Fetches the user by id through APICalls.getRetro_Call. A parsed reply is stored, then the
     * page is redrawn and the drawer header filled. A null parse or a failure leaves the cached
     * values on screen.
     */
    private void getUserInfo(String userId) {
        APICalls.getRetro_Call(activity, APICalls.service_development.getAccessRiderInfo(userId), true,
                new APICalls.OnApiResult() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(retrofit2.Response<Object> response) {
                        Result_User_Info result = APICalls.onPojoBuilder(response, Result_User_Info.class);
                        if (result != null) {
                            Support.UpdateProfileInfo(activity, result.getData());

                            refreshPage();
                            UpdateNavBar();

                        }
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                });
    }

    /**
     * Sends the new name. The callback dismisses the dialog whatever the reply holds. Only when
     * message_code equals APICode.Success does it store the returned user data, redraw and call
     * initNavDrawer; other codes are dropped without a message. The company, VAT, address and
     * position updates follow the same shape.
     */
    private void getRetro_UpdateName(String user_id, String first_name, String last_name) {
        APICalls.getRetro_Call(activity, APICalls.service_development.GetUpdateName(user_id, first_name, last_name),
                true, new APICalls.OnApiResult() {
                    @Override
                    public void onSuccess(retrofit2.Response<Object> response) {
                        // pick_Dialog here refers to whichever dialog is current, so this closes
                        // the requesting dialog unless another was opened while the call ran.
                        pick_Dialog.dismiss();
                        Result_User_Info result = APICalls.onPojoBuilder(response, Result_User_Info.class);
                        if (result != null) {
                            if (result.getMessage_code().equals(APICode.Success)) {
                                Support.UpdateProfileInfo(activity, result.getData());
                                pick_Dialog.dismiss();
                                refreshPage();
                                Support.initNavDrawer(activity);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                });
    }


    /**
     * Same flow as the name update, except that a non-success code shows the server message in a
     * single-button error alert.
     */
    private void getRetro_UpdateEmail(String user_id, String email) {
        APICalls.getRetro_Call(activity, APICalls.service_development.GetUpdateEmail(user_id, email),
                true, new APICalls.OnApiResult() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(retrofit2.Response<Object> response) {
                        pick_Dialog.dismiss();
                        Result_User_Info result = APICalls.onPojoBuilder(response, Result_User_Info.class);
                        if (result != null) {
                            if (result.getMessage_code().equals(APICode.Success)) {
                                Support.UpdateProfileInfo(activity, result.getData());
                                refreshPage();
                                Support.initNavDrawer(activity);
                            } else {
                                Support.SingleButtonAlert(activity, getString(R.string.error), result.getMessage(), "", true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                });
    }

    /**
     * On success it saves Support.DigestPassword of the new password under Pref_User_Password
     * before refreshing the profile. Any other code is reported as a wrong old password, whatever
     * the server message says.
     */
    private void getRetro_UpdatePassword(String user_id, String old_password, String new_password) {
        APICalls.getRetro_Call(activity, APICalls.service_development.GetUpdatePassword(user_id, old_password, new_password),
                true, new APICalls.OnApiResult() {
                    @Override
                    public void onSuccess(retrofit2.Response<Object> response) {
                        pick_Dialog.dismiss();
                        Result_User_Info result = APICalls.onPojoBuilder(response, Result_User_Info.class);
                        if (result != null) {

                            if (result.getMessage_code().equals(APICode.Success)) {
                                Support.SetPref(activity, "Pref_User_Password", Support.DigestPassword(new_password));
                                Support.UpdateProfileInfo(activity, result.getData());
                                refreshPage();
                                Support.initNavDrawer(activity);

                            } else {
                                Support.ShowErrorAlert(activity, getString(R.string.wrong_old_password));
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                });
    }


    /**
     * Last step of the mobile dialog. On success the stored record holds the new number, which
     * refreshPage then shows; on failure the server message is shown.
     */
    private void getRetro_UpdatePhoneNumber(String user_id, String ccp, String phone) {
        APICalls.getRetro_Call(activity, APICalls.service_development.GetUpdatePhone(user_id, ccp, phone),
                true, new APICalls.OnApiResult() {
                    @Override
                    public void onSuccess(retrofit2.Response<Object> response) {
                        pick_Dialog.dismiss();
                        Result_User_Info result = APICalls.onPojoBuilder(response, Result_User_Info.class);
                        if (result != null) {
                            if (result.getMessage_code().equals(APICode.Success)) {

                                Support.UpdateProfileInfo(activity, result.getData());

                                refreshPage();
                                Support.initNavDrawer(activity);

                            } else {
                                Support.SingleButtonAlert(activity, getString(R.string.error), result.getMessage(), "", true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                });
    }

    /**
     * Leaves the dialog open. On success it switches to the verification panel and keeps the
     * returned code in str_OTP for the Proceed handler. On failure it shows the entry panel again
     * with the server message.
     */
    private void getRetro_GenerateOTP(String user_id, String ccp, String phone) {
        APICalls.getRetro_Call(activity, APICalls.service_development.GetGenerateOTP(user_id, ccp, phone),
                true, new APICalls.OnApiResult() {
                    @Override
                    public void onSuccess(retrofit2.Response<Object> response) {
                        Result_OTP result_OTP = APICalls.onPojoBuilder(response, Result_OTP.class);
                        if (result_OTP != null) {
                            if (result_OTP.getMessage_code().equals(APICode.Success)) {
                                linear_Mobile_Enter.setVisibility(View.GONE);
                                linear_OTP_Verification.setVisibility(View.VISIBLE);
                                str_OTP = result_OTP.getOtp();

                            } else {
                                linear_Mobile_Enter.setVisibility(View.VISIBLE);
                                linear_OTP_Verification.setVisibility(View.GONE);
                                Support.SingleButtonAlert(activity, getString(R.string.error), result_OTP.getMessage(), "", true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                });
    }


    /**
     * Same shape as getRetro_UpdateName, applied to the company name.
     */
    private void getRetro_UpdateCompanyName(String user_id, String companyName) {
        APICalls.getRetro_Call(activity, APICalls.service_development.GetUpdateCompanyName(user_id, companyName),
                true, new APICalls.OnApiResult() {
                    @Override
                    public void onSuccess(retrofit2.Response<Object> response) {
                        pick_Dialog.dismiss();
                        Result_User_Info result = APICalls.onPojoBuilder(response, Result_User_Info.class);
                        if (result != null) {
                            if (result.getMessage_code().equals(APICode.Success)) {
                                Support.UpdateProfileInfo(activity, result.getData());
                                pick_Dialog.dismiss();
                                refreshPage();
                                Support.initNavDrawer(activity);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                });
    }


    /**
     * Same shape as getRetro_UpdateName, applied to the VAT number.
     */
    private void getRetro_UpdateVatNumber(String user_id, String strVatNumber) {
        APICalls.getRetro_Call(activity, APICalls.service_development.GetUpdateVatNumber(user_id, strVatNumber),
                true, new APICalls.OnApiResult() {
                    @Override
                    public void onSuccess(retrofit2.Response<Object> response) {
                        pick_Dialog.dismiss();
                        Result_User_Info result = APICalls.onPojoBuilder(response, Result_User_Info.class);
                        if (result != null) {
                            if (result.getMessage_code().equals(APICode.Success)) {
                                Support.UpdateProfileInfo(activity, result.getData());
                                pick_Dialog.dismiss();
                                refreshPage();
                                Support.initNavDrawer(activity);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                });
    }


    /**
     * Same shape as getRetro_UpdateName, applied to the address.
     */
    private void getRetro_UpdateAddress(String user_id, String strAddress) {
        APICalls.getRetro_Call(activity, APICalls.service_development.GetUpdateAddress(user_id, strAddress),
                true, new APICalls.OnApiResult() {
                    @Override
                    public void onSuccess(retrofit2.Response<Object> response) {
                        pick_Dialog.dismiss();
                        Result_User_Info result = APICalls.onPojoBuilder(response, Result_User_Info.class);
                        if (result != null) {
                            if (result.getMessage_code().equals(APICode.Success)) {
                                Support.UpdateProfileInfo(activity, result.getData());
                                pick_Dialog.dismiss();
                                refreshPage();
                                Support.initNavDrawer(activity);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                });
    }


    /**
     * Same shape as getRetro_UpdateName, applied to the position.
     */
    private void getRetro_UpdatePosition(String user_id, String strPosition) {
        APICalls.getRetro_Call(activity, APICalls.service_development.GetUpdatePosition(user_id, strPosition),
                true, new APICalls.OnApiResult() {
                    @Override
                    public void onSuccess(retrofit2.Response<Object> response) {
                        pick_Dialog.dismiss();
                        Result_User_Info result = APICalls.onPojoBuilder(response, Result_User_Info.class);
                        if (result != null) {
                            if (result.getMessage_code().equals(APICode.Success)) {
                                Support.UpdateProfileInfo(activity, result.getData());
                                pick_Dialog.dismiss();
                                refreshPage();
                                Support.initNavDrawer(activity);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                });
    }


}
