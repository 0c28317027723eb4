/*
 * Drives the confirm step of booking a truck ride: it fills the shared static Vars ride fields
 * with defaults, shows the estimated distance, duration and fare, and collects pickup and drop
 * contacts, payment type and category. Every button is routed through the single onClick switch,
 * and the book-now and proceed paths end in Truck_Home.getRetro_ConfirmRide with ride_type and
 * paymentType. The ride-later path chains setUpDatePicker, setTimePicker, validateDateTime and
 * confirmRideScheduleAlert before making that same call. Contact picking and wallet top-up each
 * leave the app and return through onActivityResult, so the fields naming the target inputs and
 * the typed amount must be set before the outside activity starts.
 */
package landatra.quicktruck.fragment.truck.create_ride;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Response;

import landatra.quicktruck.BaseFragment;
import landatra.quicktruck.R;
import landatra.quicktruck.activity.CardListActivity;
import landatra.quicktruck.activity.Truck_Home;
import landatra.quicktruck.api_response.Result_User_Info;
import landatra.quicktruck.pojo.PojoContact;
import landatra.quicktruck.utils.APICalls;
import landatra.quicktruck.utils.Support;
import landatra.quicktruck.utils.Vars;
import landatra.quicktruck_core.utils.BaseSupport;

/**
 * Implements View.OnClickListener so one onClick can dispatch on view id for the payment tiles,
 * category tiles, estimation link, add-money link and the three ride buttons.
 */
public class FragCConfirmRide extends BaseFragment implements View.OnClickListener {

    /**
     * Request code that onActivityResult uses to tell the contact picker's result apart from the
     * wallet top-up, which uses 1102.
     */
    private final int RESULT_PICK_CONTACT = 555;
    ImageView imgAppBack, imgPickupContact, imgDropContact;
    TextView txtRideProceed, txtRideLater, txtRideNow, txt_POP_Date, txt_POP_Distance;
    TextView txt_POP_Approx_Travel_Time, txt_Estimated_Price, txtAddMoney, txtPersonalLabel, txtCommercialLabel;

    EditText edtPickupName, edtPickupContact, edtPickupEmail, edtDropName, edtDropContact, edtDropEmail, edtNote;
    private DatePickerDialog dpd;
    LinearLayout linearCategory;
    View viewCategory;
    /**
     * "0" books the ride immediately and "1" schedules it; onClick sets it before a confirm dialog
     * can pass it to getRetro_ConfirmRide.
     */
    String ride_type = "0";
    TimePickerDialog tpd;
    /**
     * Holds the chosen date as yyyy-MM-dd after the date picker, then gets " HH:mm:00" appended by
     * the time picker callback.
     */
    String SelectedScheduleDate = "";
    AlertDialog alertDialogConfirm, alertDialogEnterAmount;
    private Calendar cal;
    private SimpleDateFormat dateFormatter;
    LinearLayout linearWallet, linearNetBanking, linearCod, linearWalletDetails;
    TextView txtCod, txtWalletLabel, txtNetBankingLabel, txtWalletBalance;
    /**
     * One of "cod", "netbanking" or "Wallet". The capital W matters because the ride buttons test
     * it with a case-sensitive equals("Wallet").
     */
    String paymentType = "cod";
    String str_Date = "", str_Time = "";
    /**
     * Amount typed in the top-up dialog. It is kept in a field because it must survive the trip to
     * CardListActivity and be read again in onActivityResult.
     */
    double need_wallet_money = 0;
    /**
     * Result of the last checkBalance call, read by the ride buttons only when paymentType is
     * "Wallet".
     */
    boolean walletSufficient = true;
    LinearLayout linearPersonal, linearCommercial;
    TextView txtEstimationDetails;
    /**
     * Tells onContactSelected which side's Vars fields to overwrite with the picked contact.
     */
    private boolean isPickupContact = true;
    /**
     * Point at the pickup or drop EditTexts chosen by the contact icon that was tapped. They stay
     * null until one of those icons is pressed.
     */
    TextView name, number;
    LinearLayout linearLoadType, linearStack, linear_Pickup_Contact, linear_Drop_Contact;

    RadioButton radioAnyLoaded, radioTopLoaded, radioFrontLoaded, radioSideLoaded;
    CheckBox cbkStack;

    /**
     * Public no-argument constructor that the framework needs to recreate the fragment.
     */
    public FragCConfirmRide() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frags_c_confirm_ride, container, false);

        // Runs before Vars.staUserInfo is read below, so the pickup defaults come from the
        // signed-in user.
        Support.AccessUserInfo(activity);
        Vars.C_Ride_Pick_Contact_Name = Vars.staUserInfo.getFirst_name();
        // Joins the two parts with a dash, so a ccp of "1" and a phone of "5550100" give
        // "1-5550100".
        Vars.C_Ride_Pick_Contact_Number = Vars.staUserInfo.getCcp() + "-" + Vars.staUserInfo.getPhone();
        Vars.C_Ride_Pick_Email = Vars.staUserInfo.getEmail();

        // Drop fields are cleared on every view creation, so the check in PrepareSetData leaves
        // the drop inputs empty on first show.
        Vars.C_Ride_Drop_Contact_Name = "";
        Vars.C_Ride_Drop_Contact_Number = "";
        Vars.C_Ride_Drop_Email = "";

        // The default ride time is now, with no category, no insurance and zero helpers until the
        // user changes them.
        Vars.C_Ride_DateTime = Support.getCurrentDateTime();
        Vars.C_Ride_Category = "";
        Vars.C_Ride_Insurance = "none";
        Vars.C_Ride_Helpers_Count = "0";

        imgAppBack = rootView.findViewById(R.id.imgAppBack);
        txtWalletBalance = rootView.findViewById(R.id.txtWalletBalance);

        txtRideProceed = rootView.findViewById(R.id.txtRideProceed);
        txtRideLater = rootView.findViewById(R.id.txtRideLater);
        txtRideNow = rootView.findViewById(R.id.txtRideNow);
        txtAddMoney = rootView.findViewById(R.id.txtAddMoney);

        edtPickupName = rootView.findViewById(R.id.edtPickupName);
        edtPickupContact = rootView.findViewById(R.id.edtPickupContact);
        edtPickupEmail = rootView.findViewById(R.id.edtPickupEmail);

        edtDropName = rootView.findViewById(R.id.edtDropName);
        edtDropContact = rootView.findViewById(R.id.edtDropContact);
        edtDropEmail = rootView.findViewById(R.id.edtDropEmail);
        edtNote = rootView.findViewById(R.id.edtNote);

        imgPickupContact = rootView.findViewById(R.id.imgPickupContact);
        imgDropContact = rootView.findViewById(R.id.imgDropContact);

        txt_POP_Date = rootView.findViewById(R.id.txt_POP_Date);
        txt_POP_Distance = rootView.findViewById(R.id.txt_POP_Distance);
        txt_POP_Approx_Travel_Time = rootView.findViewById(R.id.txt_POP_Approx_Travel_Time);
        txt_Estimated_Price = rootView.findViewById(R.id.txt_Estimated_Price);

        linearCategory = rootView.findViewById(R.id.linearCategory);
        viewCategory = rootView.findViewById(R.id.viewCategory);

        //Load Types
        linearLoadType = rootView.findViewById(R.id.linearLoadType);

        linearStack = rootView.findViewById(R.id.linearStack);

        radioAnyLoaded = rootView.findViewById(R.id.radioAnyLoaded);
        radioTopLoaded = rootView.findViewById(R.id.radioTopLoaded);
        radioFrontLoaded = rootView.findViewById(R.id.radioFrontLoaded);
        radioSideLoaded = rootView.findViewById(R.id.radioSideLoaded);


        cbkStack = rootView.findViewById(R.id.cbkStack);


        linearWallet = rootView.findViewById(R.id.linearWallet);
        linearNetBanking = rootView.findViewById(R.id.linearNetBanking);
        linearCod = rootView.findViewById(R.id.linearCod);
        txtWalletLabel = rootView.findViewById(R.id.txtWalletLabel);
        txtNetBankingLabel = rootView.findViewById(R.id.txtNetBankingLabel);
        txtCod = rootView.findViewById(R.id.txtCod);

        linearPersonal = rootView.findViewById(R.id.linearPersonal);
        linearCommercial = rootView.findViewById(R.id.linearCommercial);
        txtPersonalLabel = rootView.findViewById(R.id.txtPersonalLabel);
        txtCommercialLabel = rootView.findViewById(R.id.txtCommercialLabel);

        linearWalletDetails = rootView.findViewById(R.id.linearWalletDetails);

        linear_Pickup_Contact = rootView.findViewById(R.id.linear_Pickup_Contact);
        linear_Drop_Contact = rootView.findViewById(R.id.linear_Drop_Contact);

        txtEstimationDetails = rootView.findViewById(R.id.txtEstimationDetails);

        linearWallet.setOnClickListener(this);
        linearNetBanking.setOnClickListener(this);
        linearCod.setOnClickListener(this);
        txtEstimationDetails.setOnClickListener(this);

        linearPersonal.setOnClickListener(this);
        linearCommercial.setOnClickListener(this);
        txtRideProceed.setOnClickListener(this);

        // Both sections are hidden, yet the proceed path still reads their radios and checkbox. If
        // no radio is checked, Vars.C_Ride_Loaded_Type keeps whatever value it held before.
        linearLoadType.setVisibility(View.GONE);
        linearStack.setVisibility(View.GONE);

        // The cast requires the host activity to be Truck_Home; the confirm calls further down
        // rely on the same host.
        imgAppBack.setOnClickListener(v -> ((Truck_Home) activity).onBackPressed());

        // Sets the target inputs and side before starting the picker, because the result arrives
        // later in onActivityResult with no way to tell which icon launched it.
        imgPickupContact.setOnClickListener(v -> {
            name = edtPickupName;
            number = edtPickupContact;

            isPickupContact = true;
            pickContact();
        });

        imgDropContact.setOnClickListener(v -> {
            name = edtDropName;
            number = edtDropContact;

            isPickupContact = false;
            pickContact();
        });

        // Must run after every findViewById above. It fills those views and calls callOnClick on
        // the COD and personal tiles, which runs onClick branches that touch many of them.
        PrepareSetData();

        linearCategory.setVisibility(View.VISIBLE);
        viewCategory.setVisibility(View.VISIBLE);


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Each call ends with a freshly built dialog. If one is showing, it is dismissed and the
     * method recurses; the dismissed dialog is then no longer showing, so the next level nulls the
     * reference and recurses again to build a new one. At most three levels run.
     */
    public void showDetailedEstimatedFare() {
        if (pick_Dialog == null) {
            pick_Dialog = new Dialog(activity);
            pick_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            pick_Dialog.setCancelable(true);
            pick_Dialog.setContentView(R.layout.pop_detailed_estimation);

            TextView txt_Ride_Fare = pick_Dialog.findViewById(R.id.txt_Ride_Fare);
            TextView txt_Helper_Fare = pick_Dialog.findViewById(R.id.txt_Helper_Fare);
            TextView txt_Insurance_Fare = pick_Dialog.findViewById(R.id.txt_Insurance_Fare);
            TextView txt_Taxes = pick_Dialog.findViewById(R.id.txt_Taxes);
            TextView txt_Final_Fare = pick_Dialog.findViewById(R.id.txt_Final_Fare);

            TextView txt_CGST = pick_Dialog.findViewById(R.id.txt_CGST);
            TextView txt_SGST = pick_Dialog.findViewById(R.id.txt_SGST);
            TextView txt_CESS = pick_Dialog.findViewById(R.id.txt_CESS);

            TextView txt_Surge_Price = pick_Dialog.findViewById(R.id.txt_Surge_Price);
            TextView txt_Surge_Night_Charges = pick_Dialog.findViewById(R.id.txt_Surge_Night_Charges);


            // Every line of the breakdown comes from Vars.C_Ride_Details.getEstimated_fare_info()
            // and is formatted the same way with Support.FormatAmount.
            txt_Ride_Fare.setText(Support.FormatAmount(activity, Vars.C_Ride_Details.getEstimated_fare_info().getRide_fare()));
            txt_Helper_Fare.setText(Support.FormatAmount(activity, Vars.C_Ride_Details.getEstimated_fare_info().getHelper_fare()));
            txt_Insurance_Fare.setText(Support.FormatAmount(activity, Vars.C_Ride_Details.getEstimated_fare_info().getInsurance_fare()));
            txt_Taxes.setText(Support.FormatAmount(activity, Vars.C_Ride_Details.getEstimated_fare_info().getTax_fare()));
            txt_Final_Fare.setText(Support.FormatAmount(activity, Vars.C_Ride_Details.getEstimated_fare_info().getEstimated_total_fare()));

            txt_CGST.setText(Support.FormatAmount(activity, Vars.C_Ride_Details.getEstimated_fare_info().getCgst_fare()));
            txt_SGST.setText(Support.FormatAmount(activity, Vars.C_Ride_Details.getEstimated_fare_info().getSgst_fare()));
            txt_CESS.setText(Support.FormatAmount(activity, Vars.C_Ride_Details.getEstimated_fare_info().getCess_fare()));

            txt_Surge_Price.setText(Support.FormatAmount(activity, Vars.C_Ride_Details.getEstimated_fare_info().getSurge_fare()));
            txt_Surge_Night_Charges.setText(Support.FormatAmount(activity, Vars.C_Ride_Details.getEstimated_fare_info().getSurge_night_fare()));

            pick_Dialog.show();
        } else {
            if (pick_Dialog.isShowing()) {
                pick_Dialog.dismiss();
                showDetailedEstimatedFare();
            } else {
                pick_Dialog = null;
                showDetailedEstimatedFare();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


    /**
     * Picking from the phone-number table returns a URI for one phone row, so contactPicked can
     * read the NUMBER and DISPLAY_NAME columns straight from it.
     */
    public void pickContact() {
        Intent contactPickerIntent =
                new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        startActivityForResult(contactPickerIntent, RESULT_PICK_CONTACT);
    }

    /**
     * Any exception here, for example from a null cursor or an empty result, is caught and
     * printed, and the form stays unchanged. try-with-resources closes the cursor on both paths.
     */
    private void contactPicked(Intent data) {
        try (Cursor cursor = activity.getContentResolver().query(data.getData(), null, null, null, null)) {
            cursor.moveToFirst();

            int phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            int nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);

            String phone = cursor.getString(phoneIndex);
            String namephone = cursor.getString(nameIndex);

            PojoContact contact = new PojoContact();
            contact.setName(namephone);
            contact.setPhone(phone);

            onContactSelected(contact);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Writes into whichever EditTexts name and number point to. It clears the Vars email for that
     * side but not the email box, and copyContacts re-reads every box, email included, before any
     * ride request.
     */
    public void onContactSelected(PojoContact contact) {
        name.setText(contact.getName());
        number.setText(contact.getPhone());

        if (isPickupContact) {
            Vars.C_Ride_Pick_Contact_Name = contact.getName();
            Vars.C_Ride_Pick_Contact_Number = contact.getPhone();
            Vars.C_Ride_Pick_Email = "";
        } else {
            Vars.C_Ride_Drop_Contact_Name = contact.getName();
            Vars.C_Ride_Drop_Contact_Number = contact.getPhone();
            Vars.C_Ride_Drop_Email = "";
        }
    }


    /**
     * Fills the summary rows from the Vars estimate, then selects COD and personal through
     * callOnClick. Going through onClick keeps the tile highlight, label colours, paymentType and
     * C_Ride_Category in step. Finally it fetches the user record so the wallet balance can be
     * shown.
     */
    public void PrepareSetData() {

        txt_POP_Date.setText(Support.FormatDateTimeForShow(Vars.C_Ride_DateTime, "EEE, MMM dd yyyy hh:mm a"));

        txt_POP_Distance.setText(Support.FormatDistance(Vars.C_Ride_Estimated_Distance));
        txt_POP_Approx_Travel_Time.setText(Support.FormatEstimatedDuration(activity, Vars.C_Ride_Estimated_Duration));
        txt_Estimated_Price.setText(Support.FormatEstimatedFare(activity, Vars.C_Ride_Estimated_Fare));

        edtPickupName.setText(Vars.C_Ride_Pick_Contact_Name);
        edtPickupContact.setText(Vars.C_Ride_Pick_Contact_Number);
        edtPickupEmail.setText(Vars.C_Ride_Pick_Email);

        // Drop inputs are filled only when a drop name exists; onCreateView has just cleared it,
        // so they start blank.
        if (!Vars.C_Ride_Drop_Contact_Name.equals("")) {
            edtDropName.setText(Vars.C_Ride_Drop_Contact_Name);
            edtDropContact.setText(Vars.C_Ride_Drop_Contact_Number);
            edtDropEmail.setText(Vars.C_Ride_Drop_Email);
        }

        // Hidden until getRetro_AccessUserInfo succeeds and writes the balance text.
        txtWalletBalance.setVisibility(View.GONE);

        txtAddMoney.setOnClickListener(this);

        txtRideLater.setOnClickListener(this);
        txtRideNow.setOnClickListener(this);

        linearCod.callOnClick();
        linearPersonal.callOnClick();
        getRetro_AccessUserInfo(Vars.staUserInfo.getId());
    }

    //Date Time Window
    private void setUpDatePicker() {
        // The picker opens on today's date. The earliest selectable date comes from cal, which is
        // set to now plus one hour: at 23:30 cal moves to 00:30 the next day, so today cannot be
        // picked.
        Calendar today = Calendar.getInstance();
        //DateFormat with only date (used for identifying selected date)
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        cal = Calendar.getInstance();
        Date dtCurr = new Date();
        cal.setTime(dtCurr);
        cal.add(Calendar.HOUR_OF_DAY, 1);  //add one hour in current time
        cal.getTime();

        dpd = com.wdullaer.materialdatetimepicker.date.DatePickerDialog.newInstance(
                (view, year, monthOfYear, dayOfMonth) -> {

                    // Only year, month and day change. cal keeps the hour and minute of now plus
                    // one hour, so the time picker opens at that time. monthOfYear is zero-based,
                    // matching Calendar.
                    cal.set(year, monthOfYear, dayOfMonth);
                    SelectedScheduleDate = dateFormatter.format(cal.getTime());
                    // The same yyyy-MM-dd string goes into three places: SelectedScheduleDate,
                    // which the time callback extends, and Vars.C_Ride_Date with str_Date, which
                    // validateDateTime checks.
                    Vars.C_Ride_Date = str_Date = dateFormatter.format(cal.getTime());

                    setTimePicker(cal);
                },
                today.get(Calendar.YEAR),
                today.get(Calendar.MONTH),
                today.get(Calendar.DAY_OF_MONTH)
        );


        // The minimum is now plus one hour; cal is then pushed one month further to set the latest
        // selectable date.
        dpd.setMinDate(cal);
        cal.add(Calendar.MONTH, 1);
        dpd.setMaxDate(cal);
        dpd.show(getChildFragmentManager(), activity.getResources().getString(R.string.pick_date));
    }

    /**
     * Opens on the hour and minute carried in the calendar from the date step. It uses a 12-hour
     * clock, because the last argument is false.
     */
    private void setTimePicker(Calendar calendar) {
        tpd = TimePickerDialog.newInstance(
                (view, hourOfDay, minute, second) -> {
                    // Pad with 0 if less than two digits
                    String str_hourOfDay = "00" + hourOfDay;
                    // Keeps the last two characters, so hour 9 becomes "009" and then "09", while
                    // 14 becomes "0014" and then "14".
                    str_hourOfDay = str_hourOfDay.substring(str_hourOfDay.length() - 2, str_hourOfDay.length());

                    String str_minute = "00" + minute;
                    str_minute = str_minute.substring(str_minute.length() - 2, str_minute.length());

                    // Stores the time with seconds fixed at ":00", the form that validateDateTime
                    // and the request read from Vars.C_Ride_Time.
                    Vars.C_Ride_Time = str_Time = str_hourOfDay + ":" + str_minute + ":00";

                    // Turns the date into a full timestamp, for example date + " 09:05:00", and
                    // stores it in both SelectedScheduleDate and Vars.C_Ride_DateTime before
                    // showing it.
                    Vars.C_Ride_DateTime = SelectedScheduleDate = SelectedScheduleDate + " " + str_hourOfDay + ":" + str_minute + ":00";
                    txt_POP_Date.setText(Support.FormatDateTimeForShow(Vars.C_Ride_DateTime, "EEE, MMM dd yyyy hh:mm a"));
                    // Date and time were both just set, so this passes unless the date string is
                    // empty or "0000-00-00". On success the user must still confirm before the
                    // ride is sent.
                    if (validateDateTime()) {
                        confirmRideScheduleAlert();
                    } else {
                        Support.showToast(activity, getResources().getString(R.string.please_select_date_time));
                    }
                },
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                false
        );

        //calculating difference between the two dates
        Date dtChosen = calendar.getTime();
        Date dtCurr = new Date();

        // Milliseconds from now to the chosen date and time, reduced by integer division. A slot 3
        // h 30 min ahead gives hours 3 and days 0; a slot 26 h ahead gives days 1.
        long diff = (dtChosen.getTime() - dtCurr.getTime());
        long seconds = diff / 1000;
        long minutes = seconds / 60;
        long hours = minutes / 60;
        long days = hours / 24;


        //restrict the minimum time when the selected date is only a few hours ahead
        if (days == 0 && hours <= 4) {
            tpd.setMinTime(calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE),
                    calendar.get(Calendar.SECOND));
        }
        // Allows every hour but only minutes in steps of five.
        tpd.setTimeInterval(1, 5);
        tpd.show(getChildFragmentManager(), activity.getResources().getString(R.string.pick_time));
    }

    /**
     * Shows the chosen time inside the string resource by replacing its "XXXX" marker. Yes sends
     * the ride using the ride_type "1" set by the ride-later button. Cancel and reschedule both
     * reset Vars.C_Ride_DateTime to now; reschedule also reopens the date picker.
     */
    private void confirmRideScheduleAlert() {
        AlertDialog.Builder dialog_builder = new AlertDialog.Builder(activity);
        dialog_builder.setTitle(R.string.confirm_schedule);
        dialog_builder.setMessage(getString(R.string.confirm_your_ride_scheduled_at_XXXX).replace("XXXX", BaseSupport.FormatDateTimeForShow(Vars.C_Ride_DateTime, "EEE, MMM dd yyyy hh:mm a")))
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    // The button lambdas read the alertDialogConfirm field, which is assigned
                    // before show() and so before any button can be pressed.
                    alertDialogConfirm.dismiss();
                    ((Truck_Home) activity).getRetro_ConfirmRide(ride_type, paymentType);
                })
                .setNeutralButton(R.string.cancel, (dialog, which) -> {
                    alertDialogConfirm.dismiss();
                    Vars.C_Ride_DateTime = Support.getCurrentDateTime();
                    txt_POP_Date.setText(Support.FormatDateTimeForShow(Vars.C_Ride_DateTime, "EEE, MMM dd yyyy hh:mm a"));
                })
                .setNegativeButton(R.string.reschedule, (dialog, which) -> {
                    alertDialogConfirm.dismiss();
                    Vars.C_Ride_DateTime = Support.getCurrentDateTime();
                    txt_POP_Date.setText(Support.FormatDateTimeForShow(Vars.C_Ride_DateTime, "EEE, MMM dd yyyy hh:mm a"));
                    setUpDatePicker();
                });
        alertDialogConfirm = dialog_builder.create();
        alertDialogConfirm.show();
    }

    /**
     * Copies what is currently typed, not only what the contact picker supplied, into Vars, so the
     * host sends any edits. Each ride button calls it before starting the request or the date
     * picker.
     */
    private void copyContacts() {
        Vars.C_Ride_Pick_Contact_Name = edtPickupName.getText().toString();
        Vars.C_Ride_Drop_Contact_Name = edtDropName.getText().toString();
        Vars.C_Ride_Pick_Contact_Number = edtPickupContact.getText().toString();
        Vars.C_Ride_Drop_Contact_Number = edtDropContact.getText().toString();

        Vars.C_Ride_Pick_Email = edtPickupEmail.getText().toString();
        Vars.C_Ride_Drop_Email = edtDropEmail.getText().toString();
        Vars.C_Ride_Note = edtNote.getText().toString();
    }

    /**
     * True only when Vars.C_Ride_Date and Vars.C_Ride_Time are both non-empty and the date is not
     * "0000-00-00".
     */
    private boolean validateDateTime() {
        boolean return_flag = false;

        if (!Vars.C_Ride_Date.equals("") && !Vars.C_Ride_Time.equals("") && !Vars.C_Ride_Date.equals("0000-00-00") && Vars.C_Ride_Date.length() != 0 && Vars.C_Ride_Time.length() != 0) {
            // both date and time are set
            return_flag = true;
        }
        return return_flag;
    }

    /**
     * Strictly less than the fare counts as insufficient. A balance of 150 against a fare of 200
     * shows Add Money; a balance of 200 against 200 hides it. The balance is read from
     * Vars.staUserInfo, so it reflects the last profile refresh.
     */
    public void checkBalance() {
        if (Support.ConvertToDouble(Vars.staUserInfo.getWallet_balance()) < Support.stringToDouble(Vars.C_Ride_Estimated_Fare)) {
            walletSufficient = false;
            txtAddMoney.setVisibility(View.VISIBLE);
        } else {
            walletSufficient = true;
            txtAddMoney.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // One handler for all registered views. The payment cases keep exactly one of the three
        // tiles selected and white-labelled, and the category cases do the same for personal and
        // commercial.
        switch (view.getId()) {
            case R.id.linearCod:

                linearWallet.setSelected(false);
                linearCod.setSelected(true);
                linearNetBanking.setSelected(false);

                paymentType = "cod";

                // Wallet details are shown only in the Wallet case; the COD and netbanking cases
                // hide them.
                linearWalletDetails.setVisibility(View.GONE);

                txtCod.setTextColor(getResources().getColor(R.color.colorWhite));
                txtWalletLabel.setTextColor(getResources().getColor(R.color.colorBlackLight_2));
                txtNetBankingLabel.setTextColor(getResources().getColor(R.color.colorBlackLight_2));

                break;

            case R.id.linearCommercial:
                Vars.C_Ride_Category = "commercial";

                linearPersonal.setSelected(false);
                linearCommercial.setSelected(true);

                txtPersonalLabel.setTextColor(getResources().getColor(R.color.colorBlackLight_2));
                txtCommercialLabel.setTextColor(getResources().getColor(R.color.colorWhite));
                break;

            case R.id.linearNetBanking:

                linearWallet.setSelected(false);
                linearCod.setSelected(false);
                linearNetBanking.setSelected(true);

                paymentType = "netbanking";

                linearWalletDetails.setVisibility(View.GONE);

                txtNetBankingLabel.setTextColor(getResources().getColor(R.color.colorWhite));
                txtWalletLabel.setTextColor(getResources().getColor(R.color.colorBlackLight_2));
                txtCod.setTextColor(getResources().getColor(R.color.colorBlackLight_2));
                break;

            case R.id.linearPersonal:
                Vars.C_Ride_Category = "personal";

                linearPersonal.setSelected(true);
                linearCommercial.setSelected(false);

                txtPersonalLabel.setTextColor(getResources().getColor(R.color.colorWhite));
                txtCommercialLabel.setTextColor(getResources().getColor(R.color.colorBlackLight_2));

                break;

            case R.id.linearWallet:
                linearWallet.setSelected(true);
                linearNetBanking.setSelected(false);
                linearCod.setSelected(false);

                linearWalletDetails.setVisibility(View.VISIBLE);

                txtWalletLabel.setTextColor(getResources().getColor(R.color.colorWhite));
                txtNetBankingLabel.setTextColor(getResources().getColor(R.color.colorBlackLight_2));
                txtCod.setTextColor(getResources().getColor(R.color.colorBlackLight_2));

                // Selecting the wallet immediately runs checkBalance, so Add Money appears when
                // the fare exceeds the balance.
                paymentType = "Wallet";

                checkBalance();

                break;

            // Braces give this case its own scope for the builder and views declared inside it.
            case R.id.txtAddMoney: {

                AlertDialog.Builder dialog_builder = new AlertDialog.Builder(activity);
                View dialogLayout = getLayoutInflater().inflate(R.layout.pop_enter_wallet_amount, null);
                dialog_builder.setView(dialogLayout);

                EditText edt_Amount = dialogLayout.findViewById(R.id.edt_Amount);

                ImageView ic_close = dialogLayout.findViewById(R.id.ic_close);
                Button btn_Submit = dialogLayout.findViewById(R.id.btn_Submit);

                ic_close.setOnClickListener(v -> {
                    alertDialogEnterAmount.dismiss();
                });


                btn_Submit.setOnClickListener(v -> {
                    // An empty box shows a toast and keeps the dialog open. Any other text is
                    // parsed as a double.
                    if (edt_Amount.getText().toString().length() > 0) {
                        alertDialogEnterAmount.dismiss();

                        need_wallet_money = Double.parseDouble(edt_Amount.getText().toString());

                        Intent cardListIntent = new Intent(activity, CardListActivity.class);
                        // CardListActivity receives the amount rounded to a whole number as a
                        // string, so 99.6 is passed as "100".
                        cardListIntent.putExtra("amount", "" + Math.round(need_wallet_money));
                        cardListIntent.putExtra("from", "payment");
                        // The result returns to onActivityResult under request code 1102.
                        startActivityForResult(cardListIntent, 1102);

                    } else {
                        Support.showToast(getActivity(), getString(R.string.please_enter_valid_amount));
                    }
                });

                alertDialogEnterAmount = dialog_builder.create();
                alertDialogEnterAmount.show();
                break;
            }

            case R.id.txtEstimationDetails:
                showDetailedEstimatedFare();
                break;

            // Checks funds first. Otherwise it copies the form, marks the ride as scheduled and
            // starts the date picker, and the request itself is sent from
            // confirmRideScheduleAlert. Unlike proceed, this path does not require contacts or
            // validate emails.
            case R.id.txtRideLater:
                checkBalance();

                if (paymentType.equals("Wallet") && !walletSufficient) {
                    AlertDialog.Builder dialog_builder1 = new AlertDialog.Builder(activity);
                    dialog_builder1.setTitle(R.string.alert);
                    dialog_builder1.setMessage(R.string.insufficient_to_proceed_this_ride)
                            .setPositiveButton(R.string.ok, (dialog, which) -> alertDialogConfirm.dismiss());
                    alertDialogConfirm = dialog_builder1.create();
                    alertDialogConfirm.show();
                } else {
                    copyContacts();
                    ride_type = "1";
                    setUpDatePicker();
                }
                break;

            // Books immediately. Date and time are reset to the current values so a schedule left
            // from an earlier attempt is not sent.
            case R.id.txtRideNow:
                checkBalance();

                if (paymentType.equals("Wallet") && !walletSufficient) {

                    AlertDialog.Builder dialog_builder1 = new AlertDialog.Builder(activity);
                    dialog_builder1.setTitle(R.string.alert);
                    dialog_builder1.setMessage(R.string.insufficient_to_proceed_this_ride)
                            .setPositiveButton(R.string.ok, (dialog, which) -> alertDialogConfirm.dismiss());
                    alertDialogConfirm = dialog_builder1.create();
                    alertDialogConfirm.show();

                } else {
                    copyContacts();
                    ride_type = "0";
                    Vars.C_Ride_Date = Support.getCurrentDate();
                    Vars.C_Ride_Time = Support.getCurrentTime();

                    AlertDialog.Builder dialog_builder = new AlertDialog.Builder(activity);
                    dialog_builder.setTitle(R.string.confirm);
                    dialog_builder.setMessage(R.string.confirm_ride_hint)
                            .setPositiveButton(R.string.yes, (dialog, which) -> {
                                alertDialogConfirm.dismiss();
                                ((Truck_Home) activity).getRetro_ConfirmRide(ride_type, paymentType);
                            })
                            .setNegativeButton(R.string.cancel, (dialog, which) -> alertDialogConfirm.dismiss());
                    alertDialogConfirm = dialog_builder.create();
                    alertDialogConfirm.show();
                }
                break;

            // Runs the checks in order and builds a dialog only for the first one that fails:
            // wallet funds, pickup number, drop number, then the pickup and drop emails, which are
            // checked only when filled in. When every check passes it builds the confirm dialog
            // instead. The single show() after the chain displays whichever dialog was built.
            case R.id.txtRideProceed:

                checkBalance();

                if (paymentType.equals("Wallet") && !walletSufficient) {

                    AlertDialog.Builder dialog_builder1 = new AlertDialog.Builder(activity);
                    dialog_builder1.setTitle(R.string.alert);
                    dialog_builder1.setMessage(R.string.insufficient_to_proceed_this_ride)
                            .setPositiveButton(R.string.ok, (dialog, which) -> alertDialogConfirm.dismiss());
                    alertDialogConfirm = dialog_builder1.create();

                } else if (edtPickupContact.getText().toString().isEmpty()) {

                    AlertDialog.Builder dialog_builder_pickup_contact = new AlertDialog.Builder(activity);
                    dialog_builder_pickup_contact.setTitle(R.string.alert);
                    dialog_builder_pickup_contact.setMessage(R.string.please_choose_the_pickup_contact)
                            .setPositiveButton(R.string.ok, (dialog, which) -> alertDialogConfirm.dismiss());
                    alertDialogConfirm = dialog_builder_pickup_contact.create();

                } else if (edtDropContact.getText().toString().isEmpty()) {

                    AlertDialog.Builder dialog_builder_Drop_contact = new AlertDialog.Builder(activity);
                    dialog_builder_Drop_contact.setTitle(R.string.alert);
                    dialog_builder_Drop_contact.setMessage(R.string.please_choose_the_drop_of_contact)
                            .setPositiveButton(R.string.ok, (dialog, which) -> alertDialogConfirm.dismiss());
                    alertDialogConfirm = dialog_builder_Drop_contact.create();

                } else if (!edtPickupEmail.getText().toString().isEmpty() && !Support.ValidateMailId(edtPickupEmail.getText().toString())) {

                    AlertDialog.Builder dialog_builder_email_pickup = new AlertDialog.Builder(activity);
                    dialog_builder_email_pickup.setTitle(R.string.alert);
                    dialog_builder_email_pickup.setMessage(R.string.please_enter_valid_pickup_email_address)
                            .setPositiveButton(R.string.ok, (dialog, which) -> alertDialogConfirm.dismiss());
                    alertDialogConfirm = dialog_builder_email_pickup.create();

                } else if (!edtDropEmail.getText().toString().isEmpty() && !Support.ValidateMailId(edtDropEmail.getText().toString())) {

                    AlertDialog.Builder dialog_builder_drop_email_builder = new AlertDialog.Builder(activity);
                    dialog_builder_drop_email_builder.setTitle(R.string.alert);
                    dialog_builder_drop_email_builder.setMessage(R.string.please_enter_valid_drop_of_email_address)
                            .setPositiveButton(R.string.ok, (dialog, which) -> alertDialogConfirm.dismiss());
                    alertDialogConfirm = dialog_builder_drop_email_builder.create();

                } else {
                    copyContacts();

                    // Maps the checked load type to "0" for any, "1" for top, "2" for front and
                    // "3" for side.
                    if (radioAnyLoaded.isChecked()) {
                        Vars.C_Ride_Loaded_Type = "0";
                    } else if (radioTopLoaded.isChecked()) {
                        Vars.C_Ride_Loaded_Type = "1";
                    } else if (radioFrontLoaded.isChecked())
                    {
                        Vars.C_Ride_Loaded_Type = "2";
                    }
                    else if (radioSideLoaded.isChecked())
                    {
                        Vars.C_Ride_Loaded_Type = "3";
                    }

                    // Stacking is sent as "1" when ticked and "0" otherwise.
                    if(cbkStack.isChecked())
                    {
                        Vars.C_Ride_Can_Stack = "1";
                    }
                    else
                    {
                        Vars.C_Ride_Can_Stack = "0";
                    }


                    // Proceed always books immediately with the current date and time, like the
                    // ride-now button.
                    ride_type = "0";
                    Vars.C_Ride_Date = Support.getCurrentDate();
                    Vars.C_Ride_Time = Support.getCurrentTime();

                    AlertDialog.Builder dialog_builder = new AlertDialog.Builder(activity);
                    dialog_builder.setTitle(R.string.confirm);
                    dialog_builder.setMessage(R.string.confirm_ride_hint)
                            .setPositiveButton(R.string.yes, (dialog, which) -> {
                                alertDialogConfirm.dismiss();
                                ((Truck_Home) activity).getRetro_ConfirmRide(ride_type, paymentType);
                            })
                            .setNegativeButton(R.string.cancel, (dialog, which) -> alertDialogConfirm.dismiss());
                    alertDialogConfirm = dialog_builder.create();
                }

                alertDialogConfirm.show();
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A contact is processed only on RESULT_OK. A cancelled pick falls through to the final
        // else and is only logged.
        if (requestCode == RESULT_PICK_CONTACT && resultCode == Activity.RESULT_OK) {
            contactPicked(data);
        } else if (requestCode == 1102) {
            if (resultCode == Activity.RESULT_OK) {
                data.getStringExtra("transaction_id");
                // The top-up is credited by sending need_wallet_money as a double string, so 100
                // is sent as "100.0".
                getRetro_AddMoneyToWallet(Vars.staUserInfo.getId(), "" + need_wallet_money);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // A cancelled payment shows the message returned by the payment screen when one is
                // present, and a fixed text otherwise.
                if (data != null && data.hasExtra("message")) {
                    Toast.makeText(activity, data.getStringExtra("message"), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity, "Payment not completed", Toast.LENGTH_LONG).show();
                }
            }
        } else {
            //failed to pick contact
            Log.e("Truck_Home", "Failed to pick contact");
        }

    }


    //Add money to the rider's wallet
    public void getRetro_AddMoneyToWallet(String riderID, String amount) {
        // On success it stores the returned profile, reloads it into Vars.staUserInfo, shows the
        // new balance, and reruns checkBalance so Add Money hides once the balance covers the
        // fare. onFailure does nothing, so the screen keeps its previous state.
        APICalls.getRetro_Call(activity, APICalls.service_development.getAddMoney(riderID, amount), false, new APICalls.OnApiResult() {
            @Override
            public void onSuccess(Response<Object> object) {
                Result_User_Info result = APICalls.onPojoBuilder(object, Result_User_Info.class);

                if (result != null) {
                    Support.UpdateProfileInfo(activity, result.getData());
                    Support.AccessUserInfo(activity);

                    // The string resource holds an "XXXX" marker that is replaced with the
                    // formatted balance, and the result is rendered as HTML.
                    String balanceText = getString(R.string.available_balance_in_your_wallet).replace("XXXX", Support.FormatAmount(activity, Vars.staUserInfo.getWallet_balance()));

                    txtWalletBalance.setText(Html.fromHtml(balanceText));
                    txtWalletBalance.setVisibility(View.VISIBLE);
                    checkBalance();
                }

            }

            @Override
            public void onFailure(String message) {

            }
        });

    }

    /**
     * Refreshes the stored profile from the server and shows the wallet balance line. It does not
     * call checkBalance; that runs when the wallet tile or a ride button is pressed. Failures
     * leave the balance line hidden.
     */
    private void getRetro_AccessUserInfo(String rider) {

        APICalls.getRetro_Call(activity, APICalls.service_development.getAccessRiderInfo(rider), true, new APICalls.OnApiResult() {
            @Override
            public void onSuccess(Response<Object> object) {
                Result_User_Info result = APICalls.onPojoBuilder(object, Result_User_Info.class);

                if (result != null) {
                    Support.UpdateProfileInfo(activity, result.getData());
                    Support.AccessUserInfo(activity);

                    String balanceText = activity.getResources().getString(R.string.available_balance_in_your_wallet).replace("XXXX", Support.FormatAmount(activity, Vars.staUserInfo.getWallet_balance()));

                    txtWalletBalance.setText(Html.fromHtml(balanceText));


                    txtWalletBalance.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onFailure(String message) {

            }
        });


    }

}
