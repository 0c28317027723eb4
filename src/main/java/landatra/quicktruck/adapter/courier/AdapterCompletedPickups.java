/*
 * Lists courier bookings as rows showing payment, courier type, both parties, status, date and
 * time, and passes a tapped booking to an OnClick callback. The owning screen builds it with an
 * Activity, which is also the inflater's context, an initial list and the callback. reloadAdapter
 * later swaps in a whole new list and asks RecyclerView to rebind every row. Each row formats its
 * address lines and date through Support and maps the numeric status to display text through the
 * Vars table.
 */
package landatra.quicktruck.adapter.courier;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import landatra.quicktruck.R;
import landatra.quicktruck.api_response.courier.Res_Couriers;
import landatra.quicktruck.utils.Support;
import landatra.quicktruck.utils.Vars;

public class AdapterCompletedPickups extends RecyclerView.Adapter<AdapterCompletedPickups.MyViewHolder> {

    private ArrayList<Res_Couriers> couriersList;
    OnClick onClick;

    /**
     * Receives the booking behind a tapped row; it is called without a null check, so the callback
     * passed in must not be null.
     */
    public interface OnClick {
        void onclick(Res_Couriers couriers);
    }

    private Activity act;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtPayment, txtCourierType, txtSenderName;
        TextView txtReceiverName, txtStatus, txtSenderDetails;
        TextView txtReceiverDetails, txtDate, txtTime;
        RelativeLayout relativeList;

        public MyViewHolder(View view) {
            super(view);
            txtPayment = view.findViewById(R.id.txtPayment);
            txtCourierType = view.findViewById(R.id.txtCourierType);
            txtSenderName = view.findViewById(R.id.txtSenderName);
            txtReceiverName = view.findViewById(R.id.txtReceiverName);
            txtSenderDetails = view.findViewById(R.id.txtSenderDetails);
            txtReceiverDetails = view.findViewById(R.id.txtReceiverDetails);
            txtStatus = view.findViewById(R.id.txtStatus);
            txtDate = view.findViewById(R.id.txtDate);
            txtTime = view.findViewById(R.id.txtTime);
            relativeList = view.findViewById(R.id.relativeList);
        }
    }


    public AdapterCompletedPickups(Activity act, ArrayList<Res_Couriers> couriersList, OnClick onClick) {
        this.couriersList = couriersList;
        this.onClick = onClick;
        this.act = act;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(act).inflate(R.layout.item_today_pickups, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Payment, sender and receiver info are read directly, so each booking must carry all
        // three objects or binding throws.
        final Res_Couriers couriers = couriersList.get(position);
        holder.txtPayment.setText(couriers.getPayment_info().getTotal_payment());
        holder.txtCourierType.setText(couriers.getCourier_type());

        holder.txtSenderName.setText(couriers.getSender_info().getName());
        holder.txtReceiverName.setText(couriers.getReceiver_info().getName());

        holder.txtSenderDetails.setText(Support.FormatSenderAddress(couriers.getSender_info()));
        holder.txtReceiverDetails.setText(Support.FormatReceiverAddress(couriers.getReceiver_info()));

        // The status string becomes an int that indexes Vars.Courier_Status_Name directly, so that
        // int must fall inside the array's bounds or binding throws.
        holder.txtStatus.setText(Vars.Courier_Status_Name[Support.ConvertToInteger(couriers.getStatus())]);

        // The same date_time is formatted twice: once as day-month-year for the date field, and
        // once as a 12-hour clock with an AM/PM marker for the time field.
        holder.txtDate.setText(Support.FormatDateForShow(couriers.getDate_time(), "dd-MM-yyyy"));
        holder.txtTime.setText(Support.FormatDateForShow(couriers.getDate_time(), "hh:mm a"));

        holder.relativeList.setOnClickListener(view -> onClick.onclick(couriers));


    }

    @Override
    public int getItemCount() {
        return couriersList.size();
    }

    /**
     * Replaces the list reference instead of editing the old list; notifyDataSetChanged then
     * rebinds all visible rows and getItemCount reads the new size, so a null argument would make
     * getItemCount throw.
     */
    public void reloadAdapter(ArrayList<Res_Couriers> COURIERS) {
        this.couriersList = COURIERS;
        notifyDataSetChanged();
    }


}
