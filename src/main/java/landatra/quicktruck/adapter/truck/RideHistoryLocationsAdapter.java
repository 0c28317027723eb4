/*
 * Lists a ride's stops with a numbered circle icon and a done mark on finished stops, in one of
 * two modes chosen by the constructor. Built with a Truck_Home and a ride, each row also opens
 * that ride's details on tap; built with any other activity, rows only display. The holder turns a
 * row light grey through the ItemTouchHelperViewHolder callbacks and clears it again.
 */
package landatra.quicktruck.adapter.truck;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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
import landatra.quicktruck.activity.Truck_Home;
import landatra.quicktruck.api_response.Ride_List.Res_Ride_List;
import landatra.quicktruck.api_response.Ride_List.Res_Ride_Location_List;
import landatra.quicktruck.helper.ItemTouchHelperViewHolder;
import landatra.quicktruck.utils.Vars;

public class RideHistoryLocationsAdapter extends RecyclerView.Adapter<RideHistoryLocationsAdapter.MyViewHolder> {
    Activity activity;
    /**
     * Non-null only when the three-argument constructor is used; onBindViewHolder tests it to pick
     * the mode.
     */
    Truck_Home act = null;
    private ArrayList<Res_Ride_Location_List> listLocation;
    Context mContext;
    Res_Ride_List ride;



    public class MyViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        ImageView img_Location_Image,imgDone;
        TextView txt_Location_Name;
        RelativeLayout relativeLocations;

        public MyViewHolder(View view) {
            super(view);
            img_Location_Image = view.findViewById(R.id.img_Location_Image);
            imgDone = view.findViewById(R.id.img_done);
            txt_Location_Name = view.findViewById(R.id.txt_Location_Name);
            relativeLocations = view.findViewById(R.id.relativeLocations);
        }

        @Override
        public void onItemSelected() {
            // Light grey marks the row while selected; onItemClear resets it with 0, a fully
            // transparent color.
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(0);
        }
    }


    /**
     * Leaves act null, so rows get no click handler and drawables come from this activity.
     */
    public RideHistoryLocationsAdapter(Activity activity, ArrayList<Res_Ride_Location_List> listLocation) {
        this.activity = activity;
        this.listLocation = listLocation;
    }

    /**
     * activity stays null here, so act is the only context used for drawables in this mode.
     */
    public RideHistoryLocationsAdapter(Truck_Home act, ArrayList<Res_Ride_Location_List> listLocation, Res_Ride_List ride) {
        this.act = act;
        this.listLocation = listLocation;
        this.ride = ride;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_ride_history_location, parent, false);
        mContext = parent.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Res_Ride_Location_List pojo = listLocation.get(position);

        if (act != null) {
            holder.txt_Location_Name.setText(pojo.getLocation_name());
            // Vars.locationCircles is indexed by row, so the first stop gets element 0 and the
            // second element 1; a ride with more stops than the array holds throws
            // ArrayIndexOutOfBoundsException.
            holder.img_Location_Image.setImageDrawable(ContextCompat.getDrawable(act, Vars.locationCircles[position]));

            // Status "1" marks a finished stop; any other value, an empty string included, hides
            // the mark, and a null status throws.
            if (pojo.getStatus().equals("1"))
                holder.imgDone.setVisibility(View.VISIBLE);
            else
                holder.imgDone.setVisibility(View.GONE);

            // Every row opens the same ride, whichever stop is tapped.
            holder.relativeLocations.setOnClickListener(v -> act.onClickOpenRideDetails(ride));
        } else {
            holder.txt_Location_Name.setText(pojo.getLocation_name());
            holder.img_Location_Image.setImageDrawable(ContextCompat.getDrawable(activity, Vars.locationCircles[position]));

            if (pojo.getStatus().equals("1"))
                holder.imgDone.setVisibility(View.VISIBLE);
            else
                holder.imgDone.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return listLocation.size();
    }
}
