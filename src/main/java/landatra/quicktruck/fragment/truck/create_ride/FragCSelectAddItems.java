/*
 * Shows the items gathered for the ride being booked and passes every action to the hosting
 * Truck_Home, keeping no item state of its own. The items live in the static
 * Vars.C_Ride_listItems. The adapter reads that list, and the edit and delete callbacks index into
 * it by position.
 */
package landatra.quicktruck.fragment.truck.create_ride;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import landatra.quicktruck.BaseFragment;
import landatra.quicktruck.R;
import landatra.quicktruck.activity.Truck_Home;
import landatra.quicktruck.adapter.truck.RideItemsAdapter;
import landatra.quicktruck.utils.Vars;

/**
 * Step 2 of booking: the ride's items (Vars.C_Ride_listItems), added and edited through
 * AddEditItems and deleted after a confirmation; back to the stops or on to the fare.
 */
public class FragCSelectAddItems extends BaseFragment {
    RecyclerView recycler_Ride_Items;
    TextView txtAddItem, txtCalculateFare;
    ImageView imgAppBack;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frags_c_select_add_items, container, false);

        imgAppBack = view.findViewById(R.id.imgAppBack);
        recycler_Ride_Items = view.findViewById(R.id.recycler_Ride_Items);
        txtAddItem = view.findViewById(R.id.txtAddItem);
        txtCalculateFare = view.findViewById(R.id.txtCalculateFare);
        recycler_Ride_Items.setLayoutManager(new LinearLayoutManager(activity));

        imgAppBack.setOnClickListener(v -> ((Truck_Home) activity).onClickBackToLocation());
        // Passes "0" in the place where edit passes a real item_id.
        txtAddItem.setOnClickListener(v -> ((Truck_Home) activity).onClickOpenAddItems("0"));
        txtCalculateFare.setOnClickListener(v -> ((Truck_Home) activity).onClickCalculateFare("items"));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is rebuilt on every resume, so the rows reflect changes made to the shared
        // list while this page was away; the null check skips this if the view field was never
        // assigned.
        if (recycler_Ride_Items != null)
            recycler_Ride_Items.setAdapter(new RideItemsAdapter(activity, Vars.C_Ride_listItems, this));
    }

    /**
     * position indexes Vars.C_Ride_listItems, the same list given to the adapter. It must match
     * the current rows, or get throws IndexOutOfBoundsException.
     */
    public void onClickItemEdit(int position) {
        ((Truck_Home) activity).onClickOpenAddItems(Vars.C_Ride_listItems.get(position).getItem_id());
    }

    /**
     * Hands only the item_id to the host; nothing is removed here.
     */
    public void onClickItemDelete(int position) {
        ((Truck_Home) activity).AlertDeleteItem(Vars.C_Ride_listItems.get(position).getItem_id());
    }
}
