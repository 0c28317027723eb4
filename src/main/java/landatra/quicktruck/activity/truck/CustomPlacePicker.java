/*
 * Lets the user pick a place and hands it back to the calling screen. With blank search text the
 * list shows favourite places read from the local database; typing sends the new text to a
 * place-autocomplete endpoint and replaces the list with its predictions. Tapping a row
 * (onClickList) runs doGetLatLngAddress, which fetches that place's details in the background,
 * fills in its coordinates and finishes with the place as the result. The field listPlaces is
 * shared by all these steps: searches refill it, ReloadList rebinds the adapter to it, and
 * onClickList reads from it by position.
 */
package landatra.quicktruck.activity.truck;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import landatra.quicktruck.BaseActivity;
import landatra.quicktruck.MyApplication;
import landatra.quicktruck.R;
import landatra.quicktruck.adapter.truck.PlaceListAdapter;
import landatra.quicktruck.api_response.Res_Places;
import landatra.quicktruck.database.DBAdapter;
import landatra.quicktruck.utils.Support;
import landatra.quicktruck.utils.Vars;

public class CustomPlacePicker extends BaseActivity {

    DBAdapter db;
    String url;
    private static final String TAG_RESULT = "predictions";
    ImageView img_Back;
    TextView txt_Title;
    EditText edt_Search_Place;
    CardView card_List;
    ImageView img_Clear_Search;
    RelativeLayout relative_Progress;
    RecyclerView recycler_Place_List;
    /**
     * Rows currently on screen, either favourites or the latest predictions. ReloadList builds the
     * adapter over this same list object, so a tapped position indexes straight into it.
     */
    ArrayList<Res_Places> listPlaces;
    private PlaceListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_custom__place__picker);

        try {
            db = new DBAdapter(this, getFilesDir().getAbsolutePath());
            db.prepareDatabase();
        } catch (Exception e) {
        }

        txt_Title = findViewById(R.id.txt_Title);
        img_Back = findViewById(R.id.img_Back);
        card_List = findViewById(R.id.card_List);
        edt_Search_Place = findViewById(R.id.edt_Search_Place);
        edt_Search_Place.requestFocus();
        img_Clear_Search = findViewById(R.id.img_Clear_Search);
        relative_Progress = findViewById(R.id.relative_Progress);
        recycler_Place_List = findViewById(R.id.recycler_Place_List);

        // The caller chooses the loading animation through the "indicator" extra, which is passed
        // unchanged to setIndicator.
        String indicator = getIntent().getStringExtra("indicator");
        AVLoadingIndicatorView progress = findViewById(R.id.progress_Searching);
        progress.setIndicator(indicator);
        progress.show();

        // The container holding the spinner stays hidden until a non-blank search starts.
        relative_Progress.setVisibility(View.GONE);

        listPlaces = new ArrayList<>();

        listPlaces = db.Access_FavPlace();
        mAdapter = new PlaceListAdapter(this, listPlaces);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recycler_Place_List.setLayoutManager(mLayoutManager);
        recycler_Place_List.setItemAnimator(new DefaultItemAnimator());
        recycler_Place_List.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recycler_Place_List.setAdapter(mAdapter);

        Bundle bundle = getIntent().getExtras();
        // The title is replaced only when the caller supplies a "header" extra; otherwise the
        // layout's own text stays.
        if (bundle != null && bundle.containsKey("header")) {
            String header = bundle.getString("header");
            txt_Title.setText(header);
        }

        // Clearing the text fires afterTextChanged with an empty string, so the favourites come
        // back through searchPlace.
        img_Clear_Search.setOnClickListener(v -> edt_Search_Place.setText(""));

        img_Back.setOnClickListener(v -> onBackPressed());

        edt_Search_Place.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, one character at a time, starts its own request; nothing here waits
                // for or cancels earlier ones.
                String input = edt_Search_Place.getText().toString();
                searchPlace(input);
            }
        });

        // Runs the blank-text path once so the clear icon is hidden and the list card matches
        // whether any favourites exist.
        searchPlace("");
    }

    @Override
    public void onResume() {
        super.onResume();
        Support.CheckBalance(CustomPlacePicker.this);
    }

    /**
     * Chooses between the local favourites and a remote search. Text made only of spaces, such as
     * "   ", counts as blank and shows favourites. For real text the spinner is shown and the
     * clear icon hidden until ReloadList runs after the response.
     */
    private void searchPlace(String input) {
        if (input.trim().length() == 0) {
            relative_Progress.setVisibility(View.GONE);
            img_Clear_Search.setVisibility(View.GONE);
            listPlaces = db.Access_FavPlace();
            ReloadList();
        } else {
            relative_Progress.setVisibility(View.VISIBLE);
            img_Clear_Search.setVisibility(View.GONE);
            updateList(input);
        }
    }

    /**
     * position must come from the list currently bound to the adapter; the whole place object is
     * passed on so the details lookup can fill in its coordinates.
     */
    public void onClickList(int position) {
        getLatLngFromPlace(listPlaces.get(position).getPlace_id(), listPlaces.get(position));
    }

    public void updateList(String input) {

        String query = "";

        try {
            // Encodes the text for the query string; for example "Main St" becomes
            // "input=Main+St".
            query += "input=" + URLEncoder.encode(input, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The key is read from string resources and appended after the fixed parameters.
        query += "&types=geocode&sensor=true&key=" + getString(R.string.api_key);

        url = Vars.Maps_URL + "maps/api/place/autocomplete/json?" + query;

        // A request error reloads the list, which hides the spinner. An answer for text no longer
        // in the box is dropped.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, response -> {
            if (!input.equals(edt_Search_Place.getText().toString())) return;
            try {

                // The shared list is emptied before parsing. A prediction missing "predictions",
                // "place_id" or "description" throws into the catch, which reloads what was read.
                listPlaces.clear();

                JSONArray predictions = response.getJSONArray(TAG_RESULT);

                // Predictions keep the server's order. Only place_id and description are required;
                // the two structured names default to empty strings when absent.
                for (int i = 0; i < predictions.length(); i++) {

                    Res_Places s_place = new Res_Places();
                    JSONObject jsonObject = predictions.getJSONObject(i);

                    String place_id = jsonObject.getString("place_id");

                    String full_name = jsonObject.getString("description");
                    String primary_name = "";
                    String secondary_name = "";

                    if (jsonObject.has("structured_formatting")) {
                        JSONObject structured_formatting = jsonObject.getJSONObject("structured_formatting");
                        if (structured_formatting.has("main_text"))
                            primary_name = structured_formatting.getString("main_text");
                        if (structured_formatting.has("secondary_text"))
                            secondary_name = structured_formatting.getString("secondary_text");
                    }

                    s_place.setFull_name(full_name);
                    s_place.setPlace_id(place_id);

                    s_place.setPrimary_name(primary_name);
                    s_place.setSecondary_name(secondary_name);

                    // Coordinates stay empty here; they are filled only after the user taps the
                    // row and the details lookup succeeds.
                    s_place.setLatlng("");

                    listPlaces.add(s_place);
                }

                // An empty predictions array leaves listPlaces empty, so ReloadList hides the list
                // card.
                ReloadList();

            } catch (Exception e) {
                e.printStackTrace();
                ReloadList();
            }
        }, error -> {
            error.printStackTrace();
            if (input.equals(edt_Search_Place.getText().toString())) ReloadList();
        });

        MyApplication.getInstance().addToReqQueue(request, "jreq");
    }

    /**
     * Builds a new adapter over listPlaces on each call instead of notifying the old one. The
     * spinner is hidden in both branches, the clear icon appears only when the box holds non-blank
     * text, and the list card is hidden whenever listPlaces is empty.
     */
    public void ReloadList() {
        mAdapter = new PlaceListAdapter(this, listPlaces);
        recycler_Place_List.setAdapter(mAdapter);

        if (edt_Search_Place.getText().toString().trim().length() == 0) {
            relative_Progress.setVisibility(View.GONE);
            img_Clear_Search.setVisibility(View.GONE);
        } else {
            relative_Progress.setVisibility(View.GONE);
            img_Clear_Search.setVisibility(View.VISIBLE);
        }

        if (listPlaces.size() == 0)
            card_List.setVisibility(View.GONE);
        else card_List.setVisibility(View.VISIBLE);
    }

    /**
     * The network request runs in doInBackground off the main thread; parsing and returning the
     * result happen in onPostExecute on the main thread.
     */
    public void getLatLngFromPlace(String PlaceID, Res_Places place) {
        doGetLatLngAddress doGetLatLngAddress = new doGetLatLngAddress(PlaceID, place);
        doGetLatLngAddress.execute();
    }

    /**
     * Returns the chosen place to the caller under the "places" extra with RESULT_OK and closes
     * the picker.
     */
    public void ReturnResult(Res_Places place) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("places", place);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Fetches details for one place id and, on success, completes the picker through ReturnResult.
     */
    public class doGetLatLngAddress extends AsyncTask<Void, Void, String> {

        String value;
        Res_Places place;

        doGetLatLngAddress(String value, Res_Places place) {
            this.value = value;
            this.place = place;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {

            // value is the place id from the tapped prediction, inserted as given.
            String url = Vars.Maps_URL + "maps/api/place/details/json?placeid=" + value + "&key=" + getResources().getString(R.string.api_key);

            return getAddressByURL(url);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            try {
                JSONObject jsonObject = new JSONObject(s);
                jsonObject = jsonObject.getJSONObject("result");
                JSONObject geometry = jsonObject.getJSONObject("geometry");
                JSONObject location = geometry.getJSONObject("location");
                // Fails into the catch below when the result has no address
                jsonObject.getString("formatted_address");

                // Coordinates are joined as "lat,lng"; a location with lat 12.5 and lng 77.25
                // gives "12.5,77.25".
                String latlng = location.getString("lat") + "," + location.getString("lng");
                place.setLatlng(latlng);
                ReturnResult(place);

            } catch (Exception e) {
                // Any failure, including a missing result, geometry or location object, shows a
                // toast and keeps the picker open so another row can be tapped.
                Toast.makeText(getApplicationContext(), R.string.could_not_find_location, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode) {

    }
}
