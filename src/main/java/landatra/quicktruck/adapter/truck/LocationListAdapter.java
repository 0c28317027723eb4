/*
 * Shows a ride's ordered stops, each with a marker drawable picked by position from
 * Vars.locationCircles, and reports row taps to FragCSelectTruckOnMap by position, either to
 * choose a location or to remove the stop. The holders implement ItemTouchHelperViewHolder,
 * greying a row while it is dragged and clearing it afterwards, yet the move handle is hidden on
 * every bind. reloadAdapter swaps in a new list and rebinds all rows.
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
import landatra.quicktruck.api_response.Ride_List.Res_Ride_Location_List;
import landatra.quicktruck.fragment.truck.create_ride.FragCSelectTruckOnMap;
import landatra.quicktruck.helper.ItemTouchHelperViewHolder;
import landatra.quicktruck.utils.Vars;

public class LocationListAdapter extends RecyclerView.Adapter<LocationListAdapter.MyViewHolder> {

    Context mContext;
    Activity act;
    private ArrayList<Res_Ride_Location_List> listLocation;
    FragCSelectTruckOnMap frag;

    public LocationListAdapter(Activity act, ArrayList<Res_Ride_Location_List> listLocation, FragCSelectTruckOnMap frag) {
        this.act = act;
        this.listLocation = listLocation;
        this.frag = frag;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements
            ItemTouchHelperViewHolder {

        RelativeLayout relative_Location;
        TextView txt_Location_Name;
        ImageView img_Location_Image, img_Remove, img_Move;

        public MyViewHolder(View view) {
            super(view);
            relative_Location = view.findViewById(R.id.relative_Location);
            img_Location_Image = view.findViewById(R.id.img_Location_Image);
            img_Remove = view.findViewById(R.id.img_Remove);
            img_Move = view.findViewById(R.id.img_Move);
            txt_Location_Name = view.findViewById(R.id.txt_Location_Name);
        }

        @Override
        public void onItemSelected() {
            // Light grey marks the row while it is selected for dragging.
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            // Colour 0 is fully transparent, which removes the drag highlight.
            itemView.setBackgroundColor(0);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_location, parent, false);
        mContext = parent.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        Res_Ride_Location_List item = listLocation.get(position);

        // Place the content
        holder.txt_Location_Name.setText(item.getLocation_name());
        // The marker is indexed by position, so the list must not have more entries than
        // Vars.locationCircles, or an ArrayIndexOutOfBoundsException is thrown.
        holder.img_Location_Image.setImageDrawable(ContextCompat.getDrawable(act, Vars.locationCircles[position]));
        holder.img_Move.setVisibility(View.GONE);
        // The remove icon appears only when there are more than two stops, so this button never
        // brings the list below two. With three stops every row shows it. After rows are rebound
        // with two stops, it is hidden.
        if (listLocation.size() > 2) holder.img_Remove.setVisibility(View.VISIBLE);
        else holder.img_Remove.setVisibility(View.GONE);

        // A row whose name still equals the choose_location text is a placeholder and gets the
        // hint colour. Every other row gets black. A null name throws here.
        if (item.getLocation_name().equals(mContext.getResources().getString(R.string.choose_location)))
            holder.txt_Location_Name.setTextColor(mContext.getResources().getColor(R.color.hint));
        else
            holder.txt_Location_Name.setTextColor(mContext.getResources().getColor(R.color.black));

        // Both listeners pass the position captured at bind. reloadAdapter's full refresh rebinds
        // every row, so the positions match the list after a reload.
        holder.relative_Location.setOnClickListener(v -> frag.OnClickSelectLocation(position));
        holder.img_Remove.setOnClickListener(v -> frag.OnClickRemoveLocation(position));
    }

    @Override
    public int getItemCount() {
        return listLocation.size();
    }

    /**
     * The given list reference is stored as is, and notifyDataSetChanged redraws every row from
     * it.
     */
    public void reloadAdapter(ArrayList<Res_Ride_Location_List> listLocation) {
        this.listLocation = listLocation;
        notifyDataSetChanged();
    }
}
