/*
 * Renders rides as cards showing the date and time, the formatted fare, a status label, the first
 * truck type's name and image, and a nested list of the ride's locations built with
 * RideHistoryLocationsAdapter. Formatting, status names and image loading are delegated to Support
 * helpers. A card tap asks Truck_Home to open the ride's details. The delete icon asks
 * FragRideList to delete by ride id and position. The status colour and the delete icon's
 * visibility both depend on whether the status equals Vars.Cons_Status_New.
 */
package landatra.quicktruck.adapter.truck;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import landatra.quicktruck.R;
import landatra.quicktruck.activity.Truck_Home;
import landatra.quicktruck.api_response.Ride_List.Res_Ride_List;
import landatra.quicktruck.api_response.Ride_List.Res_Ride_Truck_Type_Info;
import landatra.quicktruck.fragment.truck.FragRideList;
import landatra.quicktruck.utils.Support;
import landatra.quicktruck.utils.Vars;

public class MyRideListAdapter extends RecyclerView.Adapter<MyRideListAdapter.MyViewHolder> {

    Context mContext;
    Truck_Home act;
    private List<Res_Ride_List> listRide;
    FragRideList frag;

    public MyRideListAdapter(Truck_Home act, ArrayList<Res_Ride_List> listRide, FragRideList frag) {
        this.act = act;
        this.listRide = listRide;
        this.frag = frag;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txt_Helper_Type, txt_Ride_Cost, txt_DateTime, txt_Status, txt_Truck_Type;
        CardView cardRide;
        ImageView img_Truck_Type, img_Helper_Type;
        RecyclerView recycler_Locations;
        LinearLayout linear_Ride_Info;
        ImageView imgDelete;

        public MyViewHolder(View view) {
            super(view);
            linear_Ride_Info = view.findViewById(R.id.linear_Ride_Info);
            txt_Helper_Type = view.findViewById(R.id.txt_Helper_Type);
            txt_Ride_Cost = view.findViewById(R.id.txt_Ride_Cost);
            txt_DateTime = view.findViewById(R.id.txt_DateTime);
            txt_Status = view.findViewById(R.id.txt_Status);
            cardRide = view.findViewById(R.id.cardRide);
            txt_Truck_Type = view.findViewById(R.id.txt_Truck_Type);
            img_Truck_Type = view.findViewById(R.id.img_Truck_Type);
            img_Helper_Type = view.findViewById(R.id.img_Helper_Type);
            recycler_Locations = view.findViewById(R.id.recycler_Locations);
            imgDelete = view.findViewById(R.id.imgDelete);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_rides, parent, false);
        mContext = parent.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final Res_Ride_List item = listRide.get(position);

        // Place the content
        String ride_cost = Support.GetRideFare(item);
        // Date and time are joined with a single space, then reformatted to a pattern giving the
        // weekday, month name, day, year and 12-hour time with an AM/PM marker.
        String dateAndTime = item.getRide_date() + " " + item.getRide_time();
        dateAndTime = Support.FormatDateTimeForShow(dateAndTime, "EEE, MMM dd yyyy hh:mm a");
        String statusName = item.getStatus();

        String truck_Type_Name = "";
        String truck_Type_Image = "";
        // With no truck type entries, the info block is hidden and the name and image stay empty
        // strings. The getTruck_type_info() list itself must be non-null for size() to work.
        if (item.getTruck_type_info().size() == 0)
            holder.linear_Ride_Info.setVisibility(View.GONE);
        else {
            holder.linear_Ride_Info.setVisibility(View.VISIBLE);
            // Only the first truck type entry is shown. The cast is needed because the getter's
            // element type is not Res_Ride_Truck_Type_Info.
            truck_Type_Name = ((Res_Ride_Truck_Type_Info) item.getTruck_type_info().get(0)).getName();
            truck_Type_Image = ((Res_Ride_Truck_Type_Info) item.getTruck_type_info().get(0)).getOff_image();
        }

        // The helper image is always requested with an empty path and ic_dummy_user as its
        // fallback, and the helper text is cleared a few lines below.
        Support.showImage(mContext, holder.img_Helper_Type, "", R.drawable.ic_dummy_user);
        Support.showImage(mContext, holder.img_Truck_Type, truck_Type_Image, R.drawable.placeholder);
        holder.txt_DateTime.setText(dateAndTime);
        // The raw fare string is formatted here, but its numeric value at the end of this method
        // decides whether the view is shown.
        holder.txt_Ride_Cost.setText(Support.FormatEstimatedFare(mContext, ride_cost));
        holder.txt_Helper_Type.setText("");
        holder.txt_Truck_Type.setText(truck_Type_Name);
        // The displayed label comes from the ride-later flag together with the raw status, not
        // from the status alone.
        holder.txt_Status.setText(Support.getRideStatusName(mContext, item.getIsRideLater(), statusName));

        // A new nested adapter and layout manager are created on every bind, so a recycled card's
        // location list is fully replaced.
        RideHistoryLocationsAdapter adapter = new RideHistoryLocationsAdapter(act, item.getLocation(), item);
        final LinearLayoutManager manager = new LinearLayoutManager(mContext);
        holder.recycler_Locations.setLayoutManager(manager);
        holder.recycler_Locations.setItemAnimator(new DefaultItemAnimator());
        holder.recycler_Locations.setAdapter(adapter);

        // A new ride gets the yellow background, and every other status the accent colour.
        if (statusName.equals(Vars.Cons_Status_New))
            holder.txt_Status.setBackgroundColor(act.getResources().getColor(R.color.colorBtnYellowNormal));
        else
            holder.txt_Status.setBackgroundColor(act.getResources().getColor(R.color.colorAccent));

        // The delete icon appears only for a new ride, so only those rides can be deleted from
        // this list.
        if (statusName.equals(Vars.Cons_Status_New))
            holder.imgDelete.setVisibility(View.VISIBLE);
        else
            holder.imgDelete.setVisibility(View.GONE);

        // The whole ride object is passed, not only its id.
        holder.cardRide.setOnClickListener(v -> act.onClickOpenRideDetails(item));

        // The position is the one captured when this card was bound.
        holder.imgDelete.setOnClickListener(v -> frag.onClickDeleteRide(item.getId(),position));

        // The date line is hidden when the formatted string comes back empty.
        if (dateAndTime.equals(""))
            holder.txt_DateTime.setVisibility(View.GONE);
        else
            holder.txt_DateTime.setVisibility(View.VISIBLE);

        // The fare is hidden when its converted value is exactly zero, so any string that
        // ConvertToDouble turns into 0 hides the fare view.
        if (Support.ConvertToDouble(ride_cost) == 0)
            holder.txt_Ride_Cost.setVisibility(View.GONE);
        else
            holder.txt_Ride_Cost.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // The count comes from the list reference given to the constructor. A null list throws
        // here.
        return listRide.size();
    }

}
