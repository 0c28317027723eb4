/*
 * Runs a three-tab courier booking form (domestic, international, imports) in one layout, with
 * UpdateTabView choosing which tab's panel is visible. Each tab collects pickup and drop pincodes
 * or cities, a document-or-parcel type, a weight picked from a popup and, for parcels, dimensions,
 * purpose and product value. onCreateView binds the widgets, adapters and radio listeners, and
 * onClick handles every tap. ShowWeightPopUp and ShowCityPopUp share one dialog field,
 * pick_Dialog, and receive this fragment and a tab code; onWeightSelection and onCitySelection use
 * that code to write the str_* fields of the right tab. Each search button reads those fields and
 * the edit texts, validates them, builds a Req_Domestic, Req_International or Req_Imports and
 * passes it to the Courier_Home host.
 */
package landatra.quicktruck.fragment.courier;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.util.ArrayList;
import java.util.Arrays;

import landatra.quicktruck.BaseFragment;
import landatra.quicktruck.R;
import landatra.quicktruck.activity.Courier_Home;
import landatra.quicktruck.adapter.courier.City_Selection_Adapter;
import landatra.quicktruck.adapter.courier.Weight_Selection_Adapter;
import landatra.quicktruck.api_request.courier.Req_Domestic;
import landatra.quicktruck.api_request.courier.Req_Imports;
import landatra.quicktruck.api_request.courier.Req_International;
import landatra.quicktruck.api_response.courier.Res_City;
import landatra.quicktruck.utils.Support;
import landatra.quicktruck.utils.Vars;

/**
 * One onClick serves tab headers, picker fields, search buttons and the menu icon. The fields db,
 * activity and pick_Dialog are used here but not declared in this class, so they come from
 * BaseFragment.
 */
public class FragCreateCourier extends BaseFragment implements View.OnClickListener {

    /**
     * Adapter of the city popup on screen. It is replaced with a new instance on every search
     * keystroke rather than filtered in place.
     */
    City_Selection_Adapter c_adapter;
    /**
     * Adapter of the weight popup on screen, replaced the same way on every keystroke.
     */
    Weight_Selection_Adapter w_adapter;
    /**
     * Rebuilt from the document or parcel weight array on each tap of a weight field, so it
     * matches the courier type checked at that moment.
     */
    ArrayList<String> listWeight = new ArrayList<>();
    /**
     * Starts empty and is replaced in onCreateView by db.Access_PincodeList(). Both pincode
     * autocomplete adapters wrap this list.
     */
    ArrayList<String> listPincode = new ArrayList<>();
    ArrayList<String> listCourierPurpose = new ArrayList<>();
    /**
     * Form state set by pickers and listeners rather than by typing. Weights hold the raw popup
     * value without the unit suffix shown in the field. City fields hold the id passed to
     * onCitySelection. Courier types are "document" or "parcel", starting as "document". Purposes
     * are texts from the purpose array. The search handlers send these values, not the visible
     * field text.
     */
    String str_D_Weight = "", str_IN_Weight = "", str_IM_Weight = "", str_D_From = "", str_D_To = "", str_IN_Courier_Type = "document", str_D_Courier_Type = "document", str_IN_To_City = "", str_IM_Pick_City = "", str_IM_Drop_City = "", str_IM_Courier_Type = "document", str_D_Purpose = "", str_IN_Purpose = "", str_IM_Purpose = "";
    ImageView imgAppMenu;

    /**
     * Pincode fields with dropdown suggestions. The imports pincodes are plain EditTexts with no
     * suggestion list and no database check.
     */
    AutoCompleteTextView auto_D_Pickup_Pincode, auto_D_Drop_Pincode, auto_IN_Pickup_Pincode;
    RadioGroup radioGroup_D_Courier_Type, radioGroup_IN_Courier_Type, radioGroup_IM_Courier_Type;
    RadioButton radio_D_Document, radio_D_Parcel, radio_IN_Document, radio_IN_Parcel, radio_IM_Document, radio_IM_Parcel;
    /**
     * Weight and city EditTexts open popups when tapped. Their text is for display, while the
     * value sent comes from the matching str_* field.
     */
    EditText edt_D_Weight, edt_D_Length, edt_D_Width, edt_D_Height, edt_IN_Drop_City, edt_IN_Weight, edt_IN_Length, edt_IN_Width, edt_IN_Height, edt_IM_Pickup_City, edt_IM_Drop_City, edt_IM_Pickup_Pincode, edt_IM_Drop_Pincode, edt_IM_Weight, edt_IM_Length, edt_IM_Width, edt_IM_Height, edt_D_Product_Value, edt_IN_Product_Value, edt_IM_Product_Value;
    MaterialBetterSpinner spr_D_Courier_Purpose, spr_IN_Courier_Purpose, spr_IM_Courier_Purpose;
    /**
     * Parcel-only blocks (dimensions, purpose, product value). Each is hidden while "document" is
     * checked on its tab.
     */
    LinearLayout linear_D_Parcel_Data, linear_IN_Parcel_Data, linear_IM_Parcel_Data;
    /**
     * Tab headers; a tap on one is routed through onClick to UpdateTabView.
     */
    RelativeLayout relative_Domestic, relative_International, relative_Imports;
    /**
     * Content panels, one per tab; UpdateTabView hides all three and shows the one for a known tab
     * code.
     */
    RelativeLayout relative_Content_Domestic, relative_Content_International, relative_Content_Imports;
    TextView txt_Domestic, txt_International, txt_Imports;
    Button btn_D_Search_Book, btn_IN_Search_Book, btn_IM_Search_Book;
    /**
     * Cities for every city popup, loaded from db in onCreateView; the popups filter them by
     * getName().
     */
    ArrayList<Res_City> listCities;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment returns this root view
        // and the framework attaches it.
        View view = inflater.inflate(R.layout.frag_create_courier, container, false);

        // Both lists are read from the local database each time the view is created. activity,
        // used below for adapters, is set in onAttach, which the framework calls before
        // onCreateView.
        listPincode = db.Access_PincodeList();
        listCities = db.Access_CityList();

        imgAppMenu = view.findViewById(R.id.imgAppMenu);

        // Domestic
        linear_D_Parcel_Data = view.findViewById(R.id.linear_D_Parcel_Data);

        auto_D_Pickup_Pincode = view.findViewById(R.id.auto_D_Pickup_Pincode);
        auto_D_Drop_Pincode = view.findViewById(R.id.auto_D_Drop_Pincode);

        radioGroup_D_Courier_Type = view.findViewById(R.id.radioGroup_D_Courier_Type);
        radio_D_Document = view.findViewById(R.id.radio_D_Document);
        radio_D_Parcel = view.findViewById(R.id.radio_D_Parcel);

        edt_D_Weight = view.findViewById(R.id.edt_D_Weight);
        edt_D_Length = view.findViewById(R.id.edt_D_Length);
        edt_D_Width = view.findViewById(R.id.edt_D_Width);
        edt_D_Height = view.findViewById(R.id.edt_D_Height);

        spr_D_Courier_Purpose = view.findViewById(R.id.spr_D_Courier_Purpose);
        edt_D_Product_Value = view.findViewById(R.id.edt_D_Product_Value);

        btn_D_Search_Book = view.findViewById(R.id.btn_D_Search_Book);

        // International
        linear_IN_Parcel_Data = view.findViewById(R.id.linear_IN_Parcel_Data);

        auto_IN_Pickup_Pincode = view.findViewById(R.id.auto_IN_Pickup_Pincode);
        edt_IN_Drop_City = view.findViewById(R.id.edt_IN_Drop_City);

        radioGroup_IN_Courier_Type = view.findViewById(R.id.radioGroup_IN_Courier_Type);
        radio_IN_Document = view.findViewById(R.id.radio_IN_Document);
        radio_IN_Parcel = view.findViewById(R.id.radio_IN_Parcel);

        edt_IN_Weight = view.findViewById(R.id.edt_IN_Weight);
        edt_IN_Length = view.findViewById(R.id.edt_IN_Length);
        edt_IN_Width = view.findViewById(R.id.edt_IN_Width);
        edt_IN_Height = view.findViewById(R.id.edt_IN_Height);

        spr_IN_Courier_Purpose = view.findViewById(R.id.spr_IN_Courier_Purpose);
        edt_IN_Product_Value = view.findViewById(R.id.edt_IN_Product_Value);

        // Imports
        linear_IM_Parcel_Data = view.findViewById(R.id.linear_IM_Parcel_Data);

        edt_IM_Pickup_City = view.findViewById(R.id.edt_IM_Pickup_City);
        edt_IM_Drop_City = view.findViewById(R.id.edt_IM_Drop_City);
        edt_IM_Pickup_Pincode = view.findViewById(R.id.edt_IM_Pickup_Pincode);
        edt_IM_Drop_Pincode = view.findViewById(R.id.edt_IM_Drop_Pincode);

        radioGroup_IM_Courier_Type = view.findViewById(R.id.radioGroup_IM_Courier_Type);
        radio_IM_Document = view.findViewById(R.id.radio_IM_Document);
        radio_IM_Parcel = view.findViewById(R.id.radio_IM_Parcel);

        edt_IM_Weight = view.findViewById(R.id.edt_IM_Weight);

        spr_IM_Courier_Purpose = view.findViewById(R.id.spr_IM_Courier_Purpose);
        edt_IM_Length = view.findViewById(R.id.edt_IM_Length);
        edt_IM_Width = view.findViewById(R.id.edt_IM_Width);
        edt_IM_Height = view.findViewById(R.id.edt_IM_Height);
        edt_IM_Product_Value = view.findViewById(R.id.edt_IM_Product_Value);


        relative_Domestic = view.findViewById(R.id.relative_Domestic);
        relative_International = view.findViewById(R.id.relative_International);
        relative_Imports = view.findViewById(R.id.relative_Imports);
        relative_Content_Domestic = view.findViewById(R.id.relative_Content_Domestic);
        relative_Content_International = view.findViewById(R.id.relative_Content_International);
        relative_Content_Imports = view.findViewById(R.id.relative_Content_Imports);
        txt_Domestic = view.findViewById(R.id.txt_Domestic);
        txt_International = view.findViewById(R.id.txt_International);
        txt_Imports = view.findViewById(R.id.txt_Imports);

        btn_IN_Search_Book = view.findViewById(R.id.btn_IN_Search_Book);
        btn_IM_Search_Book = view.findViewById(R.id.btn_IM_Search_Book);


        // One adapter serves both the domestic and the international pickup field. Threshold 1
        // makes suggestions appear after the first typed character.
        ArrayAdapter<String> pickup_adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, listPincode);
        auto_D_Pickup_Pincode.setThreshold(1);
        auto_D_Pickup_Pincode.setAdapter(pickup_adapter);

        auto_IN_Pickup_Pincode.setThreshold(1);
        auto_IN_Pickup_Pincode.setAdapter(pickup_adapter);

        // The domestic drop field gets its own ArrayAdapter over the same list, so its filtered
        // state is kept apart from the pickup adapter's.
        ArrayAdapter<String> drop_adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, listPincode);
        auto_D_Drop_Pincode.setThreshold(1);
        auto_D_Drop_Pincode.setAdapter(drop_adapter);


        // Declared final so the item-click listeners below can read it. Each listener uses the
        // clicked position as an index into this array.
        final String[] str_courier_purpose_array = getResources().getStringArray(R.array.array_courier_purpose);
        // One adapter is shared by all three purpose spinners, so they offer identical choices.
        ArrayAdapter<String> purpose_adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, str_courier_purpose_array);
        // Sets a separate layout for the open dropdown rows, while simple_spinner_item draws the
        // closed spinner.
        purpose_adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spr_D_Courier_Purpose.setAdapter(purpose_adapter);
        spr_IN_Courier_Purpose.setAdapter(purpose_adapter);
        spr_IM_Courier_Purpose.setAdapter(purpose_adapter);


        // Every tap goes to this fragment's onClick, which dispatches on the view id.
        relative_Domestic.setOnClickListener(this);
        relative_International.setOnClickListener(this);
        relative_Imports.setOnClickListener(this);
        // Weight and city fields are listened to for taps, so their values come from popups.
        edt_D_Weight.setOnClickListener(this);
        edt_IN_Drop_City.setOnClickListener(this);
        edt_IM_Pickup_City.setOnClickListener(this);
        edt_IM_Drop_City.setOnClickListener(this);
        edt_IN_Weight.setOnClickListener(this);
        edt_IM_Weight.setOnClickListener(this);
        btn_D_Search_Book.setOnClickListener(this);
        btn_IN_Search_Book.setOnClickListener(this);
        btn_IM_Search_Book.setOnClickListener(this);
        imgAppMenu.setOnClickListener(this);

        // The form opens on the domestic tab with every parcel block hidden, matching the document
        // radios checked next.
        UpdateTabView(Vars.Cons_Domestic);
        linear_D_Parcel_Data.setVisibility(View.GONE);
        linear_IN_Parcel_Data.setVisibility(View.GONE);
        linear_IM_Parcel_Data.setVisibility(View.GONE);

        // These are checked before the listeners are attached further down, so no callback fires;
        // the str_*_Courier_Type fields start as "document" to match.
        radio_D_Document.setChecked(true);
        radio_IN_Document.setChecked(true);
        radio_IM_Document.setChecked(true);

        // Switching type clears the chosen weight, both str_D_Weight and the field text, because
        // document and parcel weights come from different arrays. The parcel block is then shown
        // or hidden. Typed dimensions stay in their fields, but they are blanked at submit time
        // while "document" is checked.
        radioGroup_D_Courier_Type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int id) {
                // Any checked id other than the document radio is treated as parcel.
                if (id == R.id.radio_D_Document) {
                    str_D_Courier_Type = "document";
                    str_D_Weight = "";
                    edt_D_Weight.setText("");

                    linear_D_Parcel_Data.setVisibility(View.GONE);
                } else {
                    str_D_Courier_Type = "parcel";
                    str_D_Weight = "";
                    edt_D_Weight.setText("");

                    linear_D_Parcel_Data.setVisibility(View.VISIBLE);
                }
            }
        });

        // Same rules as the domestic group, applied to the international tab's fields.
        radioGroup_IN_Courier_Type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int id) {
                if (id == R.id.radio_IN_Document) {
                    str_IN_Courier_Type = "document";
                    str_IN_Weight = "";
                    edt_IN_Weight.setText("");

                    linear_IN_Parcel_Data.setVisibility(View.GONE);
                } else {
                    str_IN_Courier_Type = "parcel";
                    str_IN_Weight = "";
                    edt_IN_Weight.setText("");

                    linear_IN_Parcel_Data.setVisibility(View.VISIBLE);
                }
            }
        });

        // Same rules again, for the imports tab.
        radioGroup_IM_Courier_Type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int id) {
                if (id == R.id.radio_IM_Document) {
                    str_IM_Courier_Type = "document";
                    str_IM_Weight = "";
                    edt_IM_Weight.setText("");

                    linear_IM_Parcel_Data.setVisibility(View.GONE);
                } else {
                    str_IM_Courier_Type = "parcel";
                    str_IM_Weight = "";
                    edt_IM_Weight.setText("");

                    linear_IM_Parcel_Data.setVisibility(View.VISIBLE);
                }
            }
        });

        // Stores the chosen purpose text. It is only sent when the type is parcel, and a type
        // change does not reset it.
        spr_D_Courier_Purpose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                str_D_Purpose = str_courier_purpose_array[position];
            }
        });

        // International purpose, stored the same way.
        spr_IN_Courier_Purpose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                str_IN_Purpose = str_courier_purpose_array[position];
            }
        });

        // Imports purpose, stored the same way.
        spr_IM_Courier_Purpose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                str_IM_Purpose = str_courier_purpose_array[position];
            }
        });

        return view;
    }

    /**
     * Only delegates to the superclass; all setup happens in onCreateView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Resets all three headers to the unselected style and hides all three panels, then highlights
     * and shows the requested one, so two panels are never visible together. A code matching no
     * case leaves every panel hidden. Example: UpdateTabView(Vars.Cons_Imports) ends with only
     * relative_Content_Imports visible and only relative_Imports drawn as selected.
     */
    public void UpdateTabView(int tabNo) {
        relative_Domestic.setBackground(activity.getResources().getDrawable(R.drawable.tab_unselected));
        relative_International.setBackground(activity.getResources().getDrawable(R.drawable.tab_unselected));
        relative_Imports.setBackground(activity.getResources().getDrawable(R.drawable.tab_unselected));

        txt_Domestic.setTextColor(activity.getResources().getColor(R.color.colorBlack));
        txt_International.setTextColor(activity.getResources().getColor(R.color.colorBlack));
        txt_Imports.setTextColor(activity.getResources().getColor(R.color.colorBlack));

        relative_Content_Domestic.setVisibility(View.GONE);
        relative_Content_International.setVisibility(View.GONE);
        relative_Content_Imports.setVisibility(View.GONE);

        // The case labels require the Vars tab codes to be compile-time constants.
        switch (tabNo) {
            case Vars.Cons_Domestic:
                relative_Domestic.setBackground(activity.getResources().getDrawable(R.drawable.tab_selected));
                txt_Domestic.setTextColor(activity.getResources().getColor(R.color.colorBlack));
                relative_Content_Domestic.setVisibility(View.VISIBLE);
                break;
            case Vars.Cons_International:
                relative_International.setBackground(activity.getResources().getDrawable(R.drawable.tab_selected));
                txt_International.setTextColor(activity.getResources().getColor(R.color.colorBlack));
                relative_Content_International.setVisibility(View.VISIBLE);
                break;
            case Vars.Cons_Imports:
                relative_Imports.setBackground(activity.getResources().getDrawable(R.drawable.tab_selected));
                txt_Imports.setTextColor(activity.getResources().getColor(R.color.colorBlack));
                relative_Content_Imports.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // The codes passed to the popups are the same tab codes. The adapters hand
        // them back to onWeightSelection and onCitySelection so the choice lands in the right
        // tab's fields.
        switch (view.getId()) {
            // Tab taps only change which panel is visible. Values entered on the other tabs stay
            // in their fields and str_* state.
            case R.id.relative_Domestic:
                UpdateTabView(Vars.Cons_Domestic);
                break;
            case R.id.relative_International:
                UpdateTabView(Vars.Cons_International);
                break;
            case R.id.relative_Imports:
                UpdateTabView(Vars.Cons_Imports);
                break;


            // The weight list follows the radio checked at tap time. The current str_D_Weight is
            // passed along as the old value the adapter receives.
            case R.id.edt_D_Weight:
                if (radio_D_Document.isChecked()) {
                    listWeight = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.array_document_weight)));
                } else {
                    listWeight = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.array_parcel_weight)));
                }
                ShowWeightPopUp(listWeight, Vars.Cons_Domestic, str_D_Weight);
                break;

            // The international tab picks only a drop city, so isPickCity is false; its pickup
            // side is the pincode field.
            case R.id.edt_IN_Drop_City:
                ShowCityPopUp(listCities, Vars.Cons_International, false, str_IN_To_City);
                break;

            // The boolean tells onCitySelection whether the chosen id belongs to the pickup or the
            // drop side of the imports tab.
            case R.id.edt_IM_Pickup_City:
                ShowCityPopUp(listCities, Vars.Cons_Imports, true, str_IM_Pick_City);
                break;
            case R.id.edt_IM_Drop_City:
                ShowCityPopUp(listCities, Vars.Cons_Imports, false, str_IM_Drop_City);
                break;


            // Same list choice as the domestic weight, using the international radio and
            // str_IN_Weight.
            case R.id.edt_IN_Weight:
                if (radio_IN_Document.isChecked()) {
                    listWeight = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.array_document_weight)));
                } else {
                    listWeight = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.array_parcel_weight)));
                }
                ShowWeightPopUp(listWeight, Vars.Cons_International, str_IN_Weight);
                break;

            // Same again for imports, using str_IM_Weight.
            case R.id.edt_IM_Weight:
                if (radio_IM_Document.isChecked()) {
                    listWeight = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.array_document_weight)));
                } else {
                    listWeight = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.array_parcel_weight)));
                }
                ShowWeightPopUp(listWeight, Vars.Cons_Imports, str_IM_Weight);
                break;


            // Domestic submit. It reads the current inputs and runs every check without stopping
            // at the first failure, so all bad fields show their errors at once. Only then does it
            // build the request.
            case R.id.btn_D_Search_Book:
                String strType, strWeight, strLength, strWidth, strHeight, strPurpose, strProduct;
                String strD_From_Pincode, strD_To_Pincode;

                strD_From_Pincode = auto_D_Pickup_Pincode.getText().toString();
                strD_To_Pincode = auto_D_Drop_Pincode.getText().toString();
                strType = str_D_Courier_Type;
                strWeight = str_D_Weight;
                strLength = edt_D_Length.getText().toString();
                strWidth = edt_D_Width.getText().toString();
                strHeight = edt_D_Height.getText().toString();
                strPurpose = str_D_Purpose;
                strProduct = edt_D_Product_Value.getText().toString();


                // Both pincodes go through Support.GetPincode with 6 before any check. The
                // returned value is what gets validated and sent, and an empty result counts as
                // invalid.
                strD_From_Pincode = Support.GetPincode(strD_From_Pincode, 6);
                strD_To_Pincode = Support.GetPincode(strD_To_Pincode, 6);

                Boolean isError = false;

                if (strD_From_Pincode.equals("")) {
                    auto_D_Pickup_Pincode.setError("Please select valid pincode");
                    isError = true;
                } else {
                    // A result of 0 from db.Check_Pincode rejects the pincode; any other value
                    // accepts it.
                    if (db.Check_Pincode(strD_From_Pincode) == 0) {
                        auto_D_Pickup_Pincode.setError("Please select valid pincode");
                        isError = true;
                    }
                }

                if (strD_To_Pincode.equals("")) {
                    auto_D_Drop_Pincode.setError("Please select valid pincode");
                    isError = true;
                } else {
                    if (db.Check_Pincode(strD_To_Pincode) == 0) {
                        auto_D_Drop_Pincode.setError("Please select valid pincode");
                        isError = true;
                    }
                }

                // Only onWeightSelection sets str_D_Weight, so this checks the popup choice, not
                // the field text.
                if (strWeight.equals("")) {
                    edt_D_Weight.setError("Please select weight");
                    isError = true;
                }

                // Dimensions, purpose and product value are required only for parcels.
                if (strType.equals("parcel")) {
                    if (strLength.equals("")) {
                        edt_D_Length.setError("Please enter length");
                        isError = true;
                    }
                    if (strWidth.equals("")) {
                        edt_D_Width.setError("Please enter width");
                        isError = true;
                    }
                    if (strHeight.equals("")) {
                        edt_D_Height.setError("Please enter height");
                        isError = true;
                    }
                    if (strPurpose.equals("")) {
                        spr_D_Courier_Purpose.setError("Please select purpose");
                        isError = true;
                    }
                    if (strProduct.equals("")) {
                        edt_D_Product_Value.setError("Please enter product value");
                        isError = true;
                    }
                } else {
                    // For documents the parcel inputs are blanked, so values left over from an
                    // earlier parcel choice are never sent.
                    strLength = "";
                    strWidth = "";
                    strHeight = "";
                    strPurpose = "";
                    strProduct = "";
                }

                // With validation turned off, the flag is dropped and the request goes out, even
                // though setError messages have already been set on failing fields.
                if (!Vars.isValidateEnabled)//if true than it will have validation
                    isError = false;

                if (!isError) {
                    // The request carries the normalized pincodes and the raw weight. The cast
                    // that follows requires the host activity to be Courier_Home, and any other
                    // host throws ClassCastException.
                    Req_Domestic req = new Req_Domestic();
                    req.setPick_pincode(strD_From_Pincode);
                    req.setDrop_pincode(strD_To_Pincode);
                    req.setType(strType);
                    req.setWidth(strWidth);
                    req.setLength(strLength);
                    req.setWeight(strWeight);
                    req.setHeight(strHeight);
                    req.setPurpose(strPurpose);
                    req.setProduct_value(strProduct);

                    ((Courier_Home) activity).CheckDomesticPlan(req);
                }
                break;

            // International submit follows the domestic flow. Only the pickup pincode is
            // normalized and looked up in db, because the destination is a city id from the popup.
            case R.id.btn_IN_Search_Book:
                String strIN_FromPincode, strIN_ToCity, strIN_Type, strIN_Weight, strIN_Length, strIN_Width, strIN_Height, strIN_Purpose, strIN_Product;

                strIN_FromPincode = auto_IN_Pickup_Pincode.getText().toString();
                // Uses the id stored by onCitySelection, not the displayed city name.
                strIN_ToCity = str_IN_To_City;
                strIN_Weight = str_IN_Weight;
                strIN_Type = str_IN_Courier_Type;
                strIN_Length = edt_IN_Length.getText().toString();
                strIN_Width = edt_IN_Width.getText().toString();
                strIN_Height = edt_IN_Height.getText().toString();
                strIN_Purpose = str_IN_Purpose;
                strIN_Product = edt_IN_Product_Value.getText().toString();

                // Same normalization with 6 as on the domestic tab; the result is both checked and
                // sent.
                strIN_FromPincode = Support.GetPincode(strIN_FromPincode, 6);

                Boolean isIN_Error = false;

                if (strIN_FromPincode.equals("")) {
                    auto_IN_Pickup_Pincode.setError("Please select valid pincode");
                    isIN_Error = true;
                } else {
                    if (db.Check_Pincode(strIN_FromPincode) == 0) {
                        auto_IN_Pickup_Pincode.setError("Please select valid pincode");
                        isIN_Error = true;
                    }
                }

                // Empty until a city is chosen in the popup, since only onCitySelection writes
                // str_IN_To_City.
                if (strIN_ToCity.equals("")) {
                    edt_IN_Drop_City.setError("Please select City");
                    isIN_Error = true;
                }

                if (strIN_Weight.equals("")) {
                    edt_IN_Weight.setError("Please select weight");
                    isIN_Error = true;
                }

                // Parcel-only requirements, as on the domestic tab.
                if (strIN_Type.equals("parcel")) {
                    if (strIN_Length.equals("")) {
                        edt_IN_Length.setError("Please enter length");
                        isIN_Error = true;
                    }
                    if (strIN_Width.equals("")) {
                        edt_IN_Width.setError("Please enter width");
                        isIN_Error = true;
                    }
                    if (strIN_Height.equals("")) {
                        edt_IN_Height.setError("Please enter height");
                        isIN_Error = true;
                    }
                    if (strIN_Purpose.equals("")) {
                        spr_IN_Courier_Purpose.setError("Please select purpose");
                        isIN_Error = true;
                    }
                    if (strIN_Product.equals("")) {
                        edt_IN_Product_Value.setError("Please enter product value");
                        isIN_Error = true;
                    }
                } else {
                    // Blanked for documents so stale parcel inputs are not sent.
                    strIN_Length = "";
                    strIN_Width = "";
                    strIN_Height = "";
                    strIN_Purpose = "";
                    strIN_Product = "";
                }

                // Same override as the domestic submit.
                if (!Vars.isValidateEnabled)//if true than it will have validation
                    isIN_Error = false;

                if (!isIN_Error) {
                    // Handed to CheckInternationalPlan on the Courier_Home host, with the same
                    // cast requirement.
                    Req_International req = new Req_International();
                    req.setPick_pincode(strIN_FromPincode);
                    req.setDrop_city(strIN_ToCity);
                    req.setType(strIN_Type);
                    req.setWidth(strIN_Width);
                    req.setLength(strIN_Length);
                    req.setWeight(strIN_Weight);
                    req.setHeight(strIN_Height);
                    req.setPurpose(strIN_Purpose);
                    req.setProduct_value(strIN_Product);

                    ((Courier_Home) activity).CheckInternationalPlan(req);
                }
                break;

            // Imports submit. Both cities are popup ids, while both pincodes are typed free text.
            // That text is neither passed through Support.GetPincode nor looked up in db; only
            // emptiness and a minimum length are checked.
            case R.id.btn_IM_Search_Book:
                String strIM_From_City, strIM_FromPincode, strIM_To_City, strIM_ToPincode, strIM_Type, strIM_Weight, strIM_Length, strIM_Width, strIM_Height, strIM_Purpose, strIM_Product;

                strIM_From_City = str_IM_Pick_City;
                strIM_FromPincode = edt_IM_Pickup_Pincode.getText().toString();
                strIM_To_City = str_IM_Drop_City;
                strIM_ToPincode = edt_IM_Drop_Pincode.getText().toString();
                strIM_Weight = str_IM_Weight;
                strIM_Length = edt_IM_Length.getText().toString();
                strIM_Width = edt_IM_Width.getText().toString();
                strIM_Height = edt_IM_Height.getText().toString();
                strIM_Purpose = str_IM_Purpose;
                strIM_Product = edt_IM_Product_Value.getText().toString();
                strIM_Type = str_IM_Courier_Type;

                Boolean isIM_Error = false;

                if (strIM_From_City.equals("")) {
                    edt_IM_Pickup_City.setError("Please enter pickup city");
                    isIM_Error = true;
                }

                if (strIM_FromPincode.equals("")) {
                    edt_IM_Pickup_Pincode.setError("Please enter pincode");
                    isIM_Error = true;
                } else {
                    // Example: "12" is rejected as too short and "123" passes. No upper length or
                    // digit check applies.
                    if (strIM_FromPincode.length() < 3) {
                        edt_IM_Pickup_Pincode.setError("Please enter valid pincode");
                        isIM_Error = true;
                    }
                }

                if (strIM_To_City.equals("")) {
                    edt_IM_Drop_City.setError("Please enter destination city");
                    isIM_Error = true;
                }

                if (strIM_ToPincode.equals("")) {
                    edt_IM_Drop_Pincode.setError("Please enter pincode");
                    isIM_Error = true;
                } else {
                    if (strIM_ToPincode.length() < 3) {
                        edt_IM_Drop_Pincode.setError("Please enter valid pincode");
                        isIM_Error = true;
                    }
                }

                // The weight must have come from the imports weight popup, since only
                // onWeightSelection sets str_IM_Weight.
                if (strIM_Weight.equals("")) {
                    edt_IM_Weight.setError("Please enter weight");
                    isIM_Error = true;
                }

                if (strIM_Type.equals("parcel")) {
                    if (strIM_Length.equals("")) {
                        edt_IM_Length.setError("Please enter length");
                        isIM_Error = true;
                    }
                    if (strIM_Width.equals("")) {
                        edt_IM_Width.setError("Please enter width");
                        isIM_Error = true;
                    }
                    if (strIM_Height.equals("")) {
                        edt_IM_Height.setError("Please enter height");
                        isIM_Error = true;
                    }
                    if (strIM_Purpose.equals("")) {
                        spr_IM_Courier_Purpose.setError("Please select courier purpose");
                        isIM_Error = true;
                    }
                    if (strIM_Product.equals("")) {
                        edt_IM_Product_Value.setError("Please enter product value");
                        isIM_Error = true;
                    }
                } else {
                    // Blanked for documents, as on the other tabs.
                    strIM_Length = "";
                    strIM_Width = "";
                    strIM_Height = "";
                    strIM_Purpose = "";
                    strIM_Product = "";
                }

                // Same override as the other submits.
                if (!Vars.isValidateEnabled)//if true than it will have validation
                    isIM_Error = false;

                if (!isIM_Error) {
                    // Carries the city ids and the raw pincode text to CheckImportPlan on the
                    // Courier_Home host.
                    Req_Imports req = new Req_Imports();
                    req.setPick_city(strIM_From_City);
                    req.setPick_pincode(strIM_FromPincode);
                    req.setDrop_city(strIM_To_City);
                    req.setDrop_pincode(strIM_ToPincode);
                    req.setType(strIM_Type);
                    req.setWidth(strIM_Width);
                    req.setLength(strIM_Length);
                    req.setWeight(strIM_Weight);
                    req.setHeight(strIM_Height);
                    req.setPurpose(strIM_Purpose);
                    req.setProduct_value(strIM_Product);

                    ((Courier_Home) activity).CheckImportPlan(req);

                }
                break;


            // The menu icon is passed to the host's onClickMenu, which again needs a Courier_Home
            // host.
            case R.id.imgAppMenu:
                ((Courier_Home) activity).onClickMenu();
                break;
        }
    }

    /**
     * Builds a fresh weight dialog on every call. If pick_Dialog is set and showing, it is
     * dismissed and the method recurses. That call finds it set but not showing, clears it and
     * recurses again, so the final call always takes the build path. pick_Dialog is shared with
     * ShowCityPopUp, so opening one popup replaces the other. Type is the tab code and OldValue_Id
     * the current weight; both go to the adapter together with this fragment.
     */
    public void ShowWeightPopUp(final ArrayList<String> lkpList, final int Type, final String OldValue_Id) {
        if (pick_Dialog == null) {
            pick_Dialog = new Dialog(activity);
            pick_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            pick_Dialog.setCancelable(true);
            // Both popups use the pop_weight_selection layout; only the title and the adapter
            // differ.
            pick_Dialog.setContentView(R.layout.pop_weight_selection);

            TextView txt_Title = pick_Dialog.findViewById(R.id.txt_Title);
            txt_Title.setText("Select Weight");

            final EditText edt_Search = pick_Dialog.findViewById(R.id.edt_Search);
            final ImageView img_Search_Clear = pick_Dialog.findViewById(R.id.img_Search_Clear);

            // The first adapter shows the whole lkpList.
            w_adapter = new Weight_Selection_Adapter(activity, lkpList, Type, OldValue_Id, this);
            final RecyclerView recycler_List_Item = pick_Dialog.findViewById(R.id.recycler_List_Item);
            recycler_List_Item.setLayoutManager(new LinearLayoutManager(activity));
            recycler_List_Item.setItemAnimator(new DefaultItemAnimator());
            recycler_List_Item.addItemDecoration(new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL));
            recycler_List_Item.setAdapter(w_adapter);

            img_Search_Clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    edt_Search.setText("");
                }
            });
            // Hidden at first because the search box starts empty.
            img_Search_Clear.setVisibility(View.GONE);

            // Sets the keyboard action to Done, because filtering happens as the text changes
            // rather than on submit.
            edt_Search.setImeOptions(EditorInfo.IME_ACTION_DONE);
            edt_Search.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    // Filtering always starts from the full lkpList held by the closure, so
                    // deleting characters widens the results again. Matching is a case-insensitive
                    // substring test, and an empty query keeps every entry because indexOf("") is
                    // 0. Example: for entries "0.5", "1" and "1.5", the query "1." keeps only
                    // "1.5".
                    ArrayList<String> filtered = new ArrayList<>();
                    String lowerCaseQuery = editable.toString().toLowerCase();
                    for (int i = 0; i < lkpList.size(); i++) {
                        if (lkpList.get(i).toLowerCase().indexOf(lowerCaseQuery) > -1)
                            filtered.add(lkpList.get(i));
                    }

                    // The old adapter is replaced rather than updated. w_adapter is reassigned so
                    // the field refers to the list on screen, and it gets the same Type and
                    // OldValue_Id.
                    w_adapter = new Weight_Selection_Adapter(activity, filtered, Type, OldValue_Id, FragCreateCourier.this);
                    recycler_List_Item.setAdapter(w_adapter);

                    // The clear icon shows only while the query has text; tapping it empties the
                    // box, which runs this watcher again and restores the full list.
                    if (lowerCaseQuery.length() == 0)
                        img_Search_Clear.setVisibility(View.GONE);
                    else
                        img_Search_Clear.setVisibility(View.VISIBLE);
                }

                @Override
                public void beforeTextChanged(CharSequence editable, int start, int before, int count) {
                }

                @Override
                public void onTextChanged(CharSequence editable, int start, int before, int count) {
                }
            });


            // The dialog is cancelable, so it can close without a choice. In that case pick_Dialog
            // stays set but not showing, which the else branch handles on the next call.
            pick_Dialog.show();
        } else {
            if (pick_Dialog.isShowing()) {
                pick_Dialog.dismiss();
                ShowWeightPopUp(lkpList, Type, OldValue_Id);
            } else {
                pick_Dialog = null;
                ShowWeightPopUp(lkpList, Type, OldValue_Id);
            }
        }
    }

    /**
     * Same build-and-replace flow as ShowWeightPopUp, for cities. isPickCity and OldValue_Id, the
     * currently stored city id, go to the adapter along with this fragment.
     */
    public void ShowCityPopUp(final ArrayList<Res_City> listCities, final int Type, final boolean isPickCity, final String OldValue_Id) {
        if (pick_Dialog == null) {
            pick_Dialog = new Dialog(activity);
            pick_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            pick_Dialog.setCancelable(true);
            pick_Dialog.setContentView(R.layout.pop_weight_selection);

            TextView txt_Title = pick_Dialog.findViewById(R.id.txt_Title);
            txt_Title.setText("Select City");

            final EditText edt_Search = pick_Dialog.findViewById(R.id.edt_Search);
            final ImageView img_Search_Clear = pick_Dialog.findViewById(R.id.img_Search_Clear);

            c_adapter = new City_Selection_Adapter(activity, this, listCities, Type, isPickCity, OldValue_Id);
            final RecyclerView recycler_List_Item = pick_Dialog.findViewById(R.id.recycler_List_Item);
            recycler_List_Item.setLayoutManager(new LinearLayoutManager(activity));
            recycler_List_Item.setItemAnimator(new DefaultItemAnimator());
            recycler_List_Item.addItemDecoration(new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL));
            recycler_List_Item.setAdapter(c_adapter);

            img_Search_Clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    edt_Search.setText("");
                }
            });
            img_Search_Clear.setVisibility(View.GONE);

            edt_Search.setImeOptions(EditorInfo.IME_ACTION_DONE);
            edt_Search.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    // Filters on the name from getName(), case-insensitively, always against the
                    // full listCities passed in. An empty query again keeps every city.
                    ArrayList<Res_City> filtered = new ArrayList<>();
                    String lowerCaseQuery = editable.toString().toLowerCase();
                    for (int i = 0; i < listCities.size(); i++) {
                        if (listCities.get(i).getName().toLowerCase().indexOf(lowerCaseQuery) > -1)
                            filtered.add(listCities.get(i));
                    }

                    // A new adapter replaces the old one and keeps the same Type, isPickCity and
                    // OldValue_Id, so a choice from a filtered list still routes to the same
                    // field.
                    c_adapter = new City_Selection_Adapter(activity, FragCreateCourier.this, filtered, Type, isPickCity, OldValue_Id);
                    recycler_List_Item.setAdapter(c_adapter);

                    if (lowerCaseQuery.length() == 0)
                        img_Search_Clear.setVisibility(View.GONE);
                    else
                        img_Search_Clear.setVisibility(View.VISIBLE);
                }

                @Override
                public void beforeTextChanged(CharSequence editable, int start, int before, int count) {
                }

                @Override
                public void onTextChanged(CharSequence editable, int start, int before, int count) {
                }
            });


            // Shown right after it is built; the else branch below never shows a dialog itself.
            pick_Dialog.show();
        } else {
            if (pick_Dialog.isShowing()) {
                pick_Dialog.dismiss();
                ShowCityPopUp(listCities, Type, isPickCity, OldValue_Id);
            } else {
                pick_Dialog = null;
                ShowCityPopUp(listCities, Type, isPickCity, OldValue_Id);
            }
        }
    }

    /**
     * Stores the raw weight for the request and shows it with the R.string.space_kg suffix. A tab
     * code matching no branch changes nothing but still closes the dialog. Calling it assumes
     * pick_Dialog is set, which holds while a popup built by ShowWeightPopUp is on screen.
     */
    public void onWeightSelection(String weight, int Type) {
        if (Type == Vars.Cons_Domestic) {
            str_D_Weight = weight;
            edt_D_Weight.setText(weight + getString(R.string.space_kg));
        } else if (Type == Vars.Cons_International) {
            str_IN_Weight = weight;
            edt_IN_Weight.setText(weight + getString(R.string.space_kg));
        } else if (Type == Vars.Cons_Imports) {
            str_IM_Weight = weight;
            edt_IM_Weight.setText(weight + getString(R.string.space_kg));
        }

        pick_Dialog.dismiss();
    }

    /**
     * Stores the city id used in the requests and shows the name. The international branch ignores
     * isPickCity because that tab has only a drop city. A domestic code changes nothing, since
     * that tab has no city fields.
     */
    public void onCitySelection(String cityId, String city, int Type, boolean isPickCity) {
        if (Type == Vars.Cons_International) { // IN Drop
            str_IN_To_City = cityId;
            edt_IN_Drop_City.setText(city);
        }

        if (Type == Vars.Cons_Imports) {
            if (isPickCity) { // IM Pickup
                str_IM_Pick_City = cityId;
                edt_IM_Pickup_City.setText(city);
            } else { // IM Drop
                str_IM_Drop_City = cityId;
                edt_IM_Drop_City.setText(city);
            }
        }

        // Closes the shared dialog after any branch, including when the tab code matched nothing.
        pick_Dialog.dismiss();
    }

    /**
     * Keeps the attached context as activity, which onCreateView, UpdateTabView and both popups
     * use. The cast assumes the fragment is attached to an Activity, and the Courier_Home casts in
     * onClick narrow that further.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }
}
