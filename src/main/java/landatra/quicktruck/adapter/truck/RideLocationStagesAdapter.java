/*
 * Shows the stops of a ride, each row with the location name and an image picked from
 * Vars.locationCircles by row position. A stop whose status is "0" hides the done mark and the
 * time line. Any other status shows both, with the time built from the stop's reach_at value. The
 * list is only read here, never changed.
 */
package landatra.quicktruck.adapter.truck;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import landatra.quicktruck.R;
import landatra.quicktruck.api_response.Ride_List.Res_Ride_Location_List;
import landatra.quicktruck.utils.Support;
import landatra.quicktruck.utils.Vars;

public class RideLocationStagesAdapter extends RecyclerView.Adapter<RideLocationStagesAdapter.MyViewHolder> {

    Activity act;
    /**
     * Reference to the caller's list; its size drives getItemCount.
     */
    private ArrayList<Res_Ride_Location_List> listLocation;
    Context mContext;

    public RideLocationStagesAdapter(Activity act, ArrayList<Res_Ride_Location_List> listLocation) {
        this.act = act;
        this.listLocation = listLocation;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout relative_Location;
        TextView txt_Location_Name;
        TextView txt_started_date;
        ImageView img_Location_Image;
        ImageView img_Done;

        public MyViewHolder(View view) {
            super(view);

            img_Location_Image = view.findViewById(R.id.img_Location_Image);
            img_Done = view.findViewById(R.id.img_Done);
            txt_Location_Name = view.findViewById(R.id.txt_Location_Name);
            relative_Location = view.findViewById(R.id.relative_Location);
            txt_started_date = view.findViewById(R.id.txt_started_date);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_stage_locations_info, parent, false);

        // Context kept for resource lookups in onBindViewHolder, which always runs after a holder
        // exists.
        mContext = parent.getContext();

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final Res_Ride_Location_List list = listLocation.get(position);

        holder.txt_Location_Name.setText(list.getLocation_name());
        // The row position indexes Vars.locationCircles directly, so row 0 uses element 0, row 1
        // uses element 1, and so on. A list longer than that array throws
        // ArrayIndexOutOfBoundsException.
        holder.img_Location_Image.setImageDrawable(ContextCompat.getDrawable(act, Vars.locationCircles[position]));

        // Only the exact string "0" counts as not reached, and a null status throws here. Both
        // branches set visibility so a recycled holder does not keep another stop's state.
        if (list.getStatus().equals("0")) {
            holder.img_Done.setVisibility(View.GONE);
            holder.txt_started_date.setVisibility(View.GONE);
        } else {
            holder.img_Done.setVisibility(View.VISIBLE);
            holder.txt_started_date.setVisibility(View.VISIBLE);
            // Text is the reached_at label, a colon, then reach_at formatted by Support with the
            // pattern "dd-MM-yyyy hh:mm a", a 12-hour clock with an AM/PM marker.
            holder.txt_started_date.setText(mContext.getResources().getString(R.string.reached_at) + ":" + Support.FormatDateToGMTTimeForShow(list.getReach_at(), "dd-MM-yyyy hh:mm a"));
        }


    }

    @Override
    public int getItemCount() {
        return listLocation.size();
    }


}
