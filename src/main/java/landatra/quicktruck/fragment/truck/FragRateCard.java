/*
 * Shows a rate card: a horizontal list of truck types from db.Access_Truck_Types() and a details
 * panel for the selected one. Picking a type clears the selected flag on every entry, sets it on
 * the picked one, refreshes the list and fills the panel through openSelectedTruck. On creation
 * the first type is selected the same way, and an empty list hides the panel. The panel shows fare
 * strings built with Support.FormatAmount, the capacity, the details, an image loaded with Picasso
 * and a variant label from getVariants.
 */
package landatra.quicktruck.fragment.truck;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import landatra.quicktruck.BaseFragment;
import landatra.quicktruck.R;
import landatra.quicktruck.activity.Truck_Home;
import landatra.quicktruck.adapter.truck.TruckTypeAdapter;
import landatra.quicktruck.api_response.Res_Truck_Types;
import landatra.quicktruck.utils.Support;

public class FragRateCard extends BaseFragment
{
    ImageView imgAppMenu;
    LinearLayout linearDetails;
    RecyclerView recycler_Truck_Type;
    TextView txt_Truck_Type_Name,txt_Truck_Capacity,txt_Base_Fare,txt_Additional_Fare_Distance,txt_Additional_Fare_Duration,txt_Details,txtVariant;
    ImageView img_Truck_On;
    /**
     * The adapter and the click listener share this list, so the selected flags set here are what
     * the adapter draws.
     */
    private ArrayList<Res_Truck_Types> listTruck;
    private TruckTypeAdapter mAdapter_Truck;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View v;
        v = inflater.inflate(R.layout.frag_rate_card, container, false);

        imgAppMenu = v.findViewById(R.id.imgAppMenu);
        imgAppMenu.setOnClickListener(view -> ((Truck_Home) activity).onClickMenu());

        linearDetails = v.findViewById(R.id.linearDetails);
        recycler_Truck_Type = v.findViewById(R.id.recycler_Truck_Type);

        txt_Truck_Type_Name = v.findViewById(R.id.txt_Truck_Type_Name);
        txt_Truck_Capacity = v.findViewById(R.id.txt_Truck_Capacity);
        txt_Base_Fare = v.findViewById(R.id.txt_Base_Fare);
        txt_Additional_Fare_Distance = v.findViewById(R.id.txt_Additional_Fare_Distance);
        txt_Additional_Fare_Duration = v.findViewById(R.id.txt_Additional_Fare_Duration);
        txt_Details = v.findViewById(R.id.txt_Details);
        txtVariant = v.findViewById(R.id.txt_variant);
        img_Truck_On = v.findViewById(R.id.img_Truck_On);

        listTruck =  db.Access_Truck_Types();
        // Keeps a single selection: tapping position 2 of four leaves only entry 2 selected before
        // the panel is filled.
        mAdapter_Truck = new TruckTypeAdapter(listTruck, position ->
        {
            for (int i=0;i<listTruck.size();i++)
            {
                listTruck.get(i).setSelected(false);
            }
            listTruck.get(position).setSelected(true);

            mAdapter_Truck.notifyDataSetChanged();

            openSelectedTruck(listTruck.get(position));
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        recycler_Truck_Type.setLayoutManager(mLayoutManager);
        recycler_Truck_Type.setItemAnimator(new DefaultItemAnimator());
        // Declared fixed size because, after setup, only the flags change and never the list
        // length.
        recycler_Truck_Type.setHasFixedSize(true);
        recycler_Truck_Type.setNestedScrollingEnabled(false);
        recycler_Truck_Type.setAdapter(mAdapter_Truck);
        // Repeats the click logic for index 0 so the panel is filled without user input. With no
        // types the panel is hidden and openSelectedTruck is never called.
        if(!listTruck.isEmpty()){
            for (int i=0;i<listTruck.size();i++) {
                listTruck.get(i).setSelected(false);
            }
            listTruck.get(0).setSelected(true);
            mAdapter_Truck.notifyDataSetChanged();
            openSelectedTruck(listTruck.get(0));
            linearDetails.setVisibility(View.VISIBLE);
        }else{
            linearDetails.setVisibility(View.GONE);
        }

        return v;
    }

    /**
     * Builds the panel text from one truck type. The fare line reads, for example, "<amount> for
     * 5Km  & 30min" for a minimum distance of 5 and a minimum duration of 30. The per-km and
     * per-min lines add the localized unit suffix to the formatted amount.
     */
    private void openSelectedTruck(Res_Truck_Types truckType){

        String basefare = Support.FormatAmount(activity, truckType.getBase_fare()) + " for " + truckType.getMin_distance() + "Km  & " + truckType.getMin_duration() + "min";
        String fareKM = Support.FormatAmount(activity, truckType.getAdditional_distance_fare()) + activity.getResources().getString(R.string.per_km);
        String fareMin = Support.FormatAmount(activity, truckType.getAdditional_duration_fare()) + activity.getResources().getString(R.string.per_min);
        txt_Truck_Type_Name.setText(truckType.getName());
        // Shows capacity in brackets with the ton suffix, so capacity 2 gives " (2<ton> )".
        txt_Truck_Capacity.setText(" ("+truckType.getCapacity()+activity.getResources().getString(R.string.ton)+" )");
        txt_Base_Fare.setText(basefare);
        txt_Additional_Fare_Distance.setText(fareKM);
        txt_Additional_Fare_Duration.setText(fareMin);
        txt_Details.setText(truckType.getDetails());
        // The panel shows the type's off image.
        download_Image(img_Truck_On, truckType.getOff_image());
        txtVariant.setText(getVariants(truckType.getVariant()));
        txt_Truck_Type_Name.setText(truckType.getName());
    }

    private void download_Image(ImageView iv, String photo)
    {
        // An empty URL leaves the ImageView unchanged, so a type without an image keeps the
        // previous type's picture.
        if (!photo.equals(""))
        {
            Picasso.get()
                    .load(photo)
                    .into(iv);
        }
    }

    /**
     * Maps a variant code to a label by looking for the characters "1" and "2": "1,2" gives open
     * top / close top, "1" gives open top and "2" gives close top. Null, or a code with neither
     * character, gives an empty string.
     */
    private String getVariants(String variant){
        if(variant == null){
            return "";
        }
        if(variant.contains("1") && variant.contains("2")){
            return activity.getResources().getString(R.string.open_top)+" / "+activity.getResources().getString(R.string.close_top);
        }else if(variant.contains("1")){
            return activity.getResources().getString(R.string.open_top);
        }else if(variant.contains("2")){
            return activity.getResources().getString(R.string.close_top);
        }
        return "";
    }
}
