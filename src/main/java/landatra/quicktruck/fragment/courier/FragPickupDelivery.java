/*
 * Collects courier booking details in three steps (sender, GST, receiver), showing one panel at a
 * time, and passes the three filled request objects to the hosting Courier_Home activity. On
 * creation the fields are bound and city, zip, state and country are prefilled from the pick and
 * drop addresses in Vars. The optional "courier_type" argument is read, and the sender panel is
 * shown. Save and Back clicks move between panels through onClick, and each save writes the
 * trimmed field values into its request object, which is kept in a field. When courier_type is
 * "Import", the GST step is skipped in both directions and the step indicators show two steps
 * instead of three.
 */
package landatra.quicktruck.fragment.courier;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import landatra.quicktruck.BaseFragment;
import landatra.quicktruck.R;
import landatra.quicktruck.activity.Courier_Home;
import landatra.quicktruck.api_request.courier.Req_GST;
import landatra.quicktruck.api_request.courier.Req_Receiver;
import landatra.quicktruck.api_request.courier.Req_Sender;
import landatra.quicktruck.utils.Vars;

public class FragPickupDelivery extends BaseFragment implements View.OnClickListener {


    /**
     * Sender inputs, plus the GSTIN and company name inputs that live on the GST panel.
     */
    EditText edt_Sender_Name,edt_Sender_Mobile,edt_Sender_Email,edt_Sender_Address_1,edt_Sender_Address_2,edt_Sender_Address_3,
            edt_Sender_City,edt_Sender_Zip,edt_Sender_State,edt_Sender_Country,edt_Gstin,edt_Company_Name;
    EditText edt_Receiver_Name,edt_Receiver_Mobile,edt_Receiver_Email,edt_Receiver_Address_1,edt_Receiver_Address_2,edt_Receiver_Address_3,
            edt_Receiver_City,edt_Receiver_Zip,edt_Receiver_State,edt_Receiver_Country;

    TextView txt_Indicator_1,txt_Indicator_2,txt_Indicator_3;
    RelativeLayout relative_Indicator_1,relative_Indicator_2,relative_Indicator_3;
    LinearLayout linear_Sender_Information;
    LinearLayout linear_GST_Information;
    LinearLayout linear_Receiver_Information;
    TextView txt_Save_Sender,txt_Back_Sender,txt_Back_GST,txt_Save_GST,txt_Back_Receiver,txt_Save_Receiver;

    Button btn_Book;
    ImageView imgAppBack;

    /**
     * Each request object is created once per fragment instance and filled in place, so saving a
     * step again after going back overwrites the earlier values.
     */
    Req_Sender req_sender = new Req_Sender();
    Req_GST req_gst = new Req_GST();
    Req_Receiver req_receiver = new Req_Receiver();

    /**
     * Stays empty when no argument is given, so every equals("Import") check is false and the full
     * three-step flow with GST is used.
     */
    String courier_type = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view             = inflater.inflate(R.layout.frag_update_pickup_delivery, container, false);

        // The order matters: initUI binds the views that showSenderPanel uses, and
        // getBundleDetails must set courier_type before UpdateTabView reads it to hide the GST
        // indicator.
        initUI(view);
        getBundleDetails();
        showSenderPanel();

        return view;
    }

    /**
     * Reads courier_type only when arguments exist and contain the key; otherwise the empty
     * default is kept.
     */
    private void getBundleDetails() {
        Bundle bundle = getArguments();
        if(bundle != null)
        {
            if(bundle.containsKey("courier_type"))
            {
                courier_type = bundle.getString("courier_type");
                if(courier_type.equals("Import"))
                {
                }
            }
        }
    }

    /**
     * Binds every view, registers this fragment as the click listener for the six panel Save/Back
     * texts, the book button and the back image, then prefills the address fields.
     */
    private void initUI(View view)
    {
        imgAppBack = view.findViewById(R.id.imgAppBack);
        edt_Sender_Name = view.findViewById(R.id.edt_Sender_Name);
        edt_Sender_Mobile = view.findViewById(R.id.edt_Sender_Mobile);
        edt_Sender_Email = view.findViewById(R.id.edt_Sender_Email);
        edt_Sender_Address_1 = view.findViewById(R.id.edt_Sender_Address_1);
        edt_Sender_Address_2 = view.findViewById(R.id.edt_Sender_Address_2);
        edt_Sender_Address_3 = view.findViewById(R.id.edt_Sender_Address_3);
        edt_Sender_City = view.findViewById(R.id.edt_Sender_City);
        edt_Sender_Zip = view.findViewById(R.id.edt_Sender_Zip);
        edt_Sender_State = view.findViewById(R.id.edt_Sender_State);
        edt_Sender_Country = view.findViewById(R.id.edt_Sender_Country);
        edt_Gstin = view.findViewById(R.id.edt_Gstin);
        edt_Company_Name = view.findViewById(R.id.edt_Company_Name);
        edt_Receiver_Name = view.findViewById(R.id.edt_Receiver_Name);
        edt_Receiver_Mobile = view.findViewById(R.id.edt_Receiver_Mobile);
        edt_Receiver_Email = view.findViewById(R.id.edt_Receiver_Email);
        edt_Receiver_Address_1 = view.findViewById(R.id.edt_Receiver_Address_1);
        edt_Receiver_Address_2 = view.findViewById(R.id.edt_Receiver_Address_2);
        edt_Receiver_Address_3= view.findViewById(R.id.edt_Receiver_Address_3);
        edt_Receiver_City = view.findViewById(R.id.edt_Receiver_City);
        edt_Receiver_Zip = view.findViewById(R.id.edt_Receiver_Zip);
        edt_Receiver_State = view.findViewById(R.id.edt_Receiver_State);
        edt_Receiver_Country = view.findViewById(R.id.edt_Receiver_Country);

        btn_Book = view.findViewById(R.id.btn_Book);

        relative_Indicator_1 = view.findViewById(R.id.relative_Indicator_1);
        relative_Indicator_2 = view.findViewById(R.id.relative_Indicator_2);
        relative_Indicator_3 = view.findViewById(R.id.relative_Indicator_3);
        txt_Indicator_1 = view.findViewById(R.id.txt_Indicator_1);
        txt_Indicator_2 = view.findViewById(R.id.txt_Indicator_2);
        txt_Indicator_3= view.findViewById(R.id.txt_Indicator_3);

        linear_Sender_Information  = view.findViewById(R.id.linear_Sender_Information);
        linear_GST_Information  = view.findViewById(R.id.linear_GST_Information);
        linear_Receiver_Information  = view.findViewById(R.id.linear_Receiver_Information);

        txt_Save_Sender = view.findViewById(R.id.txt_Save_Sender);
        txt_Back_Sender = view.findViewById(R.id.txt_Back_Sender);
        txt_Back_GST = view.findViewById(R.id.txt_Back_GST);
        txt_Save_GST = view.findViewById(R.id.txt_Save_GST);
        txt_Back_Receiver = view.findViewById(R.id.txt_Back_Receiver);
        txt_Save_Receiver = view.findViewById(R.id.txt_Save_Receiver);

        txt_Back_Sender.setOnClickListener(this);
        txt_Save_Sender.setOnClickListener(this);
        txt_Back_GST.setOnClickListener(this);
        txt_Save_GST.setOnClickListener(this);
        txt_Back_Receiver.setOnClickListener(this);
        txt_Save_Receiver.setOnClickListener(this);

        btn_Book.setOnClickListener(this);
        imgAppBack.setOnClickListener(this);

        // Vars.staPickAddressByZip and Vars.staDropAddressByZip must be non-null when this runs,
        // because their getters are called without a check.
        updatePickDropAddress();
    }

    /**
     * Prefills only city, zip, state and country; the user still types name, mobile, email and the
     * address lines.
     */
    private void updatePickDropAddress()
    {
        edt_Sender_City.setText(Vars.staPickAddressByZip.getCity());
        edt_Sender_Zip.setText(Vars.staPickAddressByZip.getZipcode());
        edt_Sender_State.setText(Vars.staPickAddressByZip.getState());
        edt_Sender_Country.setText(Vars.staPickAddressByZip.getCountry());

        edt_Receiver_City.setText(Vars.staDropAddressByZip.getCity());
        edt_Receiver_Zip.setText(Vars.staDropAddressByZip.getZipcode());
        edt_Receiver_State.setText(Vars.staDropAddressByZip.getState());
        edt_Receiver_Country.setText(Vars.staDropAddressByZip.getCountry());
    }

    /**
     * Each show method makes exactly one of the three panels visible and highlights the matching
     * step indicator.
     */
    public void showSenderPanel()
    {
        linear_Sender_Information.setVisibility(View.VISIBLE);
        linear_GST_Information.setVisibility(View.GONE);
        linear_Receiver_Information.setVisibility(View.GONE);

        UpdateTabView(1);
    }

    public void showGSTPanel()
    {
        linear_Sender_Information.setVisibility(View.GONE);
        linear_GST_Information.setVisibility(View.VISIBLE);
        linear_Receiver_Information.setVisibility(View.GONE);

        UpdateTabView(2);
    }

    public void showReceiverPanel()
    {
        linear_Sender_Information.setVisibility(View.GONE);
        linear_GST_Information.setVisibility(View.GONE);
        linear_Receiver_Information.setVisibility(View.VISIBLE);

        UpdateTabView(3);
    }

    /**
     * Resets all three indicators to unselected and then highlights the one for tab 1, 2 or 3; any
     * other value leaves none highlighted. For Import, indicator 2 is hidden and indicator 3 is
     * labelled "2", so the receiver step shows as step 2. This runs again on every panel change,
     * which is harmless.
     */
    public void UpdateTabView(int tab)
    {
        if(courier_type.equals("Import"))
        {
            relative_Indicator_2.setVisibility(View.GONE);
            txt_Indicator_3.setText("2");
        }

        // The reset comes first so that the previous highlight is cleared; for example, moving
        // from tab 2 to tab 3 returns indicator 2 to the plain background.
        relative_Indicator_1.setBackground(getResources().getDrawable(R.drawable.tab_plan_background));
        relative_Indicator_2.setBackground(getResources().getDrawable(R.drawable.tab_plan_background));
        relative_Indicator_3.setBackground(getResources().getDrawable(R.drawable.tab_plan_background));

        txt_Indicator_1.setTextColor(getResources().getColor(R.color.colorBlack));
        txt_Indicator_2.setTextColor(getResources().getColor(R.color.colorBlack));
        txt_Indicator_3.setTextColor(getResources().getColor(R.color.colorBlack));

        switch (tab)
        {
            case 1:
            {
                relative_Indicator_1.setBackground(getResources().getDrawable(R.drawable.tab_plan_selected));
                txt_Indicator_1.setTextColor(getResources().getColor(R.color.colorWhite));
                break;
            }

            case 2:
            {
                relative_Indicator_2.setBackground(getResources().getDrawable(R.drawable.tab_plan_selected));
                txt_Indicator_2.setTextColor(getResources().getColor(R.color.colorWhite));
                break;
            }

            case 3:
            {
                relative_Indicator_3.setBackground(getResources().getDrawable(R.drawable.tab_plan_selected));
                txt_Indicator_3.setTextColor(getResources().getColor(R.color.colorWhite));
                break;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity.setTitle(getResources().getString(R.string.about_us));
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            // The sender step is the first one, so both the app-bar back image and the sender Back
            // leave the fragment through the activity's back handling.
            case R.id.imgAppBack:
            {
                activity.onBackPressed();
                break;
            }

            case R.id.txt_Back_Sender:
            {
                activity.onBackPressed();
                break;
            }

            case R.id.txt_Save_Sender:
            {
                // Values are trimmed before they are stored, so surrounding spaces never reach
                // req_sender.
                String name = edt_Sender_Name.getText().toString().trim();
                String mobile = edt_Sender_Mobile.getText().toString().trim();
                String email = edt_Sender_Email.getText().toString().trim();
                String address_1 = edt_Sender_Address_1.getText().toString().trim();
                String address_2 = edt_Sender_Address_2.getText().toString().trim();
                String address_3 = edt_Sender_Address_3.getText().toString().trim();
                String city = edt_Sender_City.getText().toString().trim();
                String state = edt_Sender_State.getText().toString().trim();
                String country = edt_Sender_Country.getText().toString().trim();
                String zip = edt_Sender_Zip.getText().toString().trim();

                // Validations
                boolean isValidate = true;
                if(edt_Sender_Name.getText().toString().trim().isEmpty())  {
                    edt_Sender_Name.setError("Please Enter Sender Name");
                    isValidate = false;
                }
                if(edt_Sender_Mobile.getText().toString().trim().isEmpty())    {
                    edt_Sender_Mobile.setError("Please Enter Sender Mobile"); isValidate = false;
                }
                if(edt_Sender_Email.getText().toString().trim().isEmpty()) {
                    edt_Sender_Email.setError("Please Enter Sender Email");
                    isValidate = false;
                }
                if(edt_Sender_Address_1.getText().toString().trim().isEmpty()) {
                    edt_Sender_Address_1.setError("Please Enter Sender Address 1");
                    isValidate = false;
                }

                // When Vars.isValidateEnabled is false, the result is forced to true and the step
                // proceeds even with empty fields; any error messages already set stay on the
                // fields.
                if(!Vars.isValidateEnabled)
                    isValidate   = true;

                if(isValidate)
                {
                    req_sender.setName(name);
                    req_sender.setMobile_number(mobile);
                    req_sender.setEmail(email);
                    req_sender.setAddress1(address_1);
                    req_sender.setAddress2(address_2);
                    req_sender.setAddress3(address_3);
                    req_sender.setCity(city);
                    req_sender.setState(state);
                    req_sender.setCountry(country);
                    req_sender.setZipcode(zip);

                    // Import bookings go straight from sender to receiver and never show the GST
                    // panel.
                    if(courier_type.equals("Import"))
                    {
                        showReceiverPanel();
                    }
                    else
                    {
                        showGSTPanel();
                    }
                }
                break;
            }

            case R.id.txt_Back_GST:
            {
                showSenderPanel();
                break;
            }

            case R.id.txt_Save_GST:
            {
                String gstin = edt_Gstin.getText().toString().trim();
                String company_name = edt_Company_Name.getText().toString().trim();

                // The GST values are stored without validation, so empty strings are accepted.
                req_gst.setGstin(gstin);
                req_gst.setCompany_name(company_name);

                showReceiverPanel();
                break;
            }

            case R.id.txt_Back_Receiver:
            {
                // Going back from the receiver panel follows the same path as going forward:
                // sender for Import, GST otherwise.
                if(courier_type.equals("Import"))
                {
                    showSenderPanel();
                }
                else
                {
                    showGSTPanel();
                }
                break;
            }

            case R.id.txt_Save_Receiver:
            {
                String name = edt_Receiver_Name.getText().toString().trim();
                String mobile = edt_Receiver_Mobile.getText().toString().trim();
                String email = edt_Receiver_Email.getText().toString().trim();
                String address_1 = edt_Receiver_Address_1.getText().toString().trim();
                String address_2 = edt_Receiver_Address_2.getText().toString().trim();
                String address_3 = edt_Receiver_Address_3.getText().toString().trim();
                String city = edt_Receiver_City.getText().toString().trim();
                String state = edt_Receiver_State.getText().toString().trim();
                String country = edt_Receiver_Country.getText().toString().trim();
                String zip = edt_Receiver_Zip.getText().toString().trim();

                // Validations
                boolean isValidate = true;

                // Uses the same required fields and the same override by Vars.isValidateEnabled as
                // the sender step.
                if(edt_Receiver_Name.getText().toString().trim().isEmpty()) {
                    edt_Receiver_Name.setError("Please Enter Receiver Name");
                    isValidate = false;
                }
                if(edt_Receiver_Mobile.getText().toString().trim().isEmpty()) {
                    edt_Receiver_Mobile.setError("Please Enter Receiver Mobile");
                    isValidate = false;
                }
                if(edt_Receiver_Email.getText().toString().trim().isEmpty())   {
                    edt_Receiver_Email.setError("Please Enter Receiver Email");
                    isValidate = false;
                }
                if (edt_Receiver_Address_1.getText().toString().trim().isEmpty())   {
                    edt_Receiver_Address_1.setError("Please Enter Receiver Address 1");
                    isValidate = false;
                }

                if(!Vars.isValidateEnabled)
                    isValidate   = true;

                if(isValidate)
                {
                    // On success all three objects are handed to the activity, and the cast
                    // requires the host to be Courier_Home. For Import, req_gst is passed as it
                    // was constructed, because the GST panel is never saved.
                    req_receiver.setName(name);
                    req_receiver.setMobile_number(mobile);
                    req_receiver.setEmail(email);
                    req_receiver.setAddress1(address_1);
                    req_receiver.setAddress2(address_2);
                    req_receiver.setAddress3(address_3);
                    req_receiver.setCity(city);
                    req_receiver.setState(state);
                    req_receiver.setCountry(country);
                    req_receiver.setZipcode(zip);

                    ((Courier_Home)activity).onUpdateSenderReceiver(req_sender, req_gst, req_receiver);
                }
                break;
            }
        }
    }
}
