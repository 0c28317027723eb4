/*
 * Shows truck categories as a list. Each row has a name, an available count, and on and off images
 * loaded with Picasso, and the item's isSelected flag decides the colors, the background and which
 * image is visible. Taps are passed to an OnTruckClick listener with the row position, and
 * reloadAdapter swaps in a new list and redraws every row. showPopUpTruckInfo fills a dialog with
 * the fare, capacity, details and variant text for one item. It depends on mContext, which is set
 * only after onCreateViewHolder has run.
 */
package landatra.quicktruck.adapter.truck;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import landatra.quicktruck.R;
import landatra.quicktruck.api_response.Res_Truck_Types;
import landatra.quicktruck.utils.Support;

public class TruckTypeAdapter extends RecyclerView.Adapter<TruckTypeAdapter.MyViewHolder> {

    private List<Res_Truck_Types> listTrucks;
    private Context mContext;
    /**
     * One dialog reused across calls; it is set to null when a fresh one must be built.
     */
    private Dialog pick_Dialog;
    private OnTruckClick onTruckClick;

    /**
     * Callback that receives the tapped row's position, leaving the response to the implementer.
     */
    public interface OnTruckClick {
        void onClickSelectTruck(int position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_Truck_Type_Name, txtAvailableTrucks;
        ImageView img_Truck_On, img_Truck_Off;
        LinearLayout linear_Truck_Type;

        MyViewHolder(View view) {
            super(view);
            linear_Truck_Type = view.findViewById(R.id.linear_Truck_Type);
            img_Truck_On = view.findViewById(R.id.img_Truck_On);
            img_Truck_Off = view.findViewById(R.id.img_Truck_Off);
            txt_Truck_Type_Name = view.findViewById(R.id.txt_Truck_Type_Name);
            // The available count is shown in the view whose id is txtEstimatedArrival.
            txtAvailableTrucks = view.findViewById(R.id.txtEstimatedArrival);
        }
    }


    public TruckTypeAdapter(ArrayList<Res_Truck_Types> listTrucks, OnTruckClick onTruckClick) {
        this.listTrucks = listTrucks;
        this.onTruckClick = onTruckClick;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_truck_category, parent, false);

        mContext = parent.getContext();

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final Res_Truck_Types item = listTrucks.get(position);

        holder.txt_Truck_Type_Name.setText(item.getName());
        // The label and the count are joined with no separator, so any spacing must come from the
        // string resource.
        holder.txtAvailableTrucks.setText(mContext.getString(R.string.available) + item.getAvailable_trucks());

        // Both images are loaded on every bind, and the selection branch below only switches which
        // one is visible.
        showImage(holder.img_Truck_Off, item.getOff_image());
        showImage(holder.img_Truck_On, item.getOn_image());

        // Each branch sets every styled property, so a recycled holder never keeps the previous
        // row's selected look.
        if (item.isSelected()) {
            holder.txt_Truck_Type_Name.setTextColor(mContext.getResources().getColor(R.color.colorTextSelected));
            holder.txtAvailableTrucks.setTextColor(mContext.getResources().getColor(R.color.colorTextSelected));
            holder.img_Truck_On.setVisibility(View.VISIBLE);
            holder.img_Truck_Off.setVisibility(View.GONE);
            holder.linear_Truck_Type.setBackground(mContext.getResources().getDrawable(R.drawable.circle_select_truck));
        } else {
            holder.txt_Truck_Type_Name.setTextColor(mContext.getResources().getColor(R.color.colorTextNotSelected));
            holder.txtAvailableTrucks.setTextColor(mContext.getResources().getColor(R.color.colorTextNotSelected));
            holder.img_Truck_On.setVisibility(View.GONE);
            holder.img_Truck_Off.setVisibility(View.VISIBLE);
            holder.linear_Truck_Type.setBackground(mContext.getResources().getDrawable(R.drawable.circle_non_select_truck));
        }
        // The listener captures the position as bound, and the listener decides what selection
        // means, since this adapter changes no flags.
        holder.linear_Truck_Type.setOnClickListener(view -> {
            onTruckClick.onClickSelectTruck(position);
        });

    }

    /**
     * Uses substring tests on the variant string. For "1,2" both names are joined with " / ", "2"
     * alone gives the close-top name, and null or a string with neither digit gives "".
     */
    private String getVariants(String variants) {
        if (variants == null) {
            return "";
        } else if (variants.contains("1") && variants.contains("2")) {
            return mContext.getResources().getString(R.string.open_top) + " / " + mContext.getResources().getString(R.string.close_top);
        } else if (variants.contains("1")) {
            return mContext.getResources().getString(R.string.open_top);
        } else if (variants.contains("2")) {
            return mContext.getResources().getString(R.string.close_top);
        } else {
            return "";
        }
    }

    public void showPopUpTruckInfo(Res_Truck_Types item) {
        // A dialog is built and filled only when none exists.
        if (pick_Dialog == null) {
            pick_Dialog = new Dialog(mContext);
            pick_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            pick_Dialog.setCancelable(true);
            pick_Dialog.setContentView(R.layout.popup_truck_info);

            TextView txt_title = pick_Dialog.findViewById(R.id.txt_title);
            // With a min_distance of 5 and a min_duration of 10, the text is the formatted base
            // fare followed by " for 5Km  & 10min".
            String baseFare = Support.FormatAmount(mContext, item.getBase_fare()) + " for " + item.getMin_distance() + "Km  & " + item.getMin_duration() + "min";
            String additionFareDistance = Support.FormatAmount(mContext, item.getAdditional_distance_fare()) + mContext.getResources().getString(R.string.per_km);
            String additionFareDuration = Support.FormatAmount(mContext, item.getAdditional_duration_fare()) + mContext.getResources().getString(R.string.per_min);

            TextView txt_Truck_Type_Name = pick_Dialog.findViewById(R.id.txt_Truck_Type_Name);
            TextView txt_Truck_Capacity = pick_Dialog.findViewById(R.id.txt_Truck_Capacity);
            TextView txt_Base_Fare = pick_Dialog.findViewById(R.id.txt_Base_Fare);
            TextView txt_Additional_Fare_Distance_Duration = pick_Dialog.findViewById(R.id.txt_Additional_Fare_Distance_Duration);
            TextView txt_Details = pick_Dialog.findViewById(R.id.txt_Details);
            TextView txt_variant = pick_Dialog.findViewById(R.id.txt_variant);


            ImageView img_Truck_On = pick_Dialog.findViewById(R.id.img_Truck_On);

            txt_title.setText(mContext.getResources().getString(R.string.truck_info));
            txt_Truck_Type_Name.setText(item.getName());
            txt_Truck_Capacity.setText(" (" + item.getCapacity() + mContext.getResources().getString(R.string.ton) + " )");
            txt_Base_Fare.setText(baseFare);

            txt_Additional_Fare_Distance_Duration.setText(additionFareDistance + " & " + additionFareDuration);
            txt_Details.setText(item.getDetails());
            showImage(img_Truck_On, item.getOn_image());
            txt_variant.setText(getVariants(item.getVariant()));
            txt_Truck_Type_Name.setText(item.getName());
            ImageView img_close = pick_Dialog.findViewById(R.id.img_close);
            img_close.setOnClickListener(view -> {
                pick_Dialog.dismiss();
            });
            pick_Dialog.show();
        } else {
            if (pick_Dialog.isShowing()) {
                pick_Dialog.dismiss();
                showPopUpTruckInfo(item);
            } else {
                pick_Dialog = null;
                showPopUpTruckInfo(item);
            }

        }
    }


    @Override
    public int getItemCount() {
        return listTrucks.size();
    }

    private void showImage(ImageView img, String url) {
        // The url must be non-null. An empty string skips loading and leaves the image view as it
        // was.
        if (!url.equals("")) {
            Picasso.get().load(url).into(img);
        }
    }

    public void reloadAdapter(ArrayList<Res_Truck_Types> listResTruckTypes) {
        // Replaces the list reference, and notifyDataSetChanged redraws all rows, so each row's
        // selection now comes from the new items' flags.
        this.listTrucks = listResTruckTypes;
        notifyDataSetChanged();
    }
}
