/*
 * Lists the items of a ride, each labelled with its name and count, and reports the tapped row's
 * index to the RideDetails activity given as act.
 */
package landatra.quicktruck.adapter.truck;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import landatra.quicktruck.R;
import landatra.quicktruck.activity.truck.RideDetails;
import landatra.quicktruck.api_response.Ride_List.Res_Ride_Item_List;

public class RideHistoryItemsAdapter extends RecyclerView.Adapter<RideHistoryItemsAdapter.MyViewHolder> {
    Activity act;
    /**
     * Held by reference, so the index sent to OnClickRideItems matches the position in the
     * caller's list.
     */
    private ArrayList<Res_Ride_Item_List> listItems;
    Context mContext;



    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_Item_Name;
        RelativeLayout relative_Items;

        public MyViewHolder(View view) {
            super(view);
            relative_Items = view.findViewById(R.id.relative_Items);
            txt_Item_Name = view.findViewById(R.id.txt_Item_Name);
        }
    }



    public RideHistoryItemsAdapter(Activity act, ArrayList<Res_Ride_Item_List> listItems) {
        this.act = act;
        this.listItems = listItems;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_ride_history_items, parent, false);
        mContext = parent.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Res_Ride_Item_List pojo = listItems.get(position);
        // Builds the label as the name, a space and the count in parentheses, e.g. item name Chair
        // with count 4 reads Chair (4).
        holder.txt_Item_Name.setText(pojo.getItem_name() + " (" + pojo.getCount()+")");

        // Passes the position captured at bind time; act must be a RideDetails or the cast throws
        // ClassCastException on tap.
        holder.relative_Items.setOnClickListener(v -> ((RideDetails) act).OnClickRideItems(position));
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }
}
