/*
 * Renders courier bookings with the same row layout and field formatting as the completed-pickups
 * list. A tap goes straight to the owning FragPendingPickups through its onClickList method rather
 * than through an interface. The fragment, the Activity used for inflation and the list are all
 * set only in the constructor. Any change to the rows must therefore be made to that same list
 * object and followed by a notify call from the caller.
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
import landatra.quicktruck.fragment.courier.FragPendingPickups;
import landatra.quicktruck.utils.Support;
import landatra.quicktruck.utils.Vars;

public class AdapterPendingPickups extends RecyclerView.Adapter<AdapterPendingPickups.MyViewHolder> {

    private ArrayList<Res_Couriers> couriersList;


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


    /**
     * Starts null and is replaced by the constructor argument; if null is passed there, the first
     * row tap throws.
     */
    FragPendingPickups fragPendingPickups = null;

    public AdapterPendingPickups(Activity act, ArrayList<Res_Couriers> couriersList, FragPendingPickups fragPendingPickups) {
        this.couriersList = couriersList;
        this.fragPendingPickups = fragPendingPickups;
        this.act = act;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(act).inflate(R.layout.item_today_pickups, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Declared final so the anonymous click listener below can capture it and report the
        // booking bound at this moment.
        final Res_Couriers item = couriersList.get(position);

        // Payment, sender and receiver info are dereferenced without checks, so a booking missing
        // any of them makes binding throw.
        holder.txtPayment.setText(item.getPayment_info().getTotal_payment());
        holder.txtCourierType.setText(item.getCourier_type());

        holder.txtSenderName.setText(item.getSender_info().getName());
        holder.txtReceiverName.setText(item.getReceiver_info().getName());

        holder.txtSenderDetails.setText(Support.FormatSenderAddress(item.getSender_info()));
        holder.txtReceiverDetails.setText(Support.FormatReceiverAddress(item.getReceiver_info()));

        // The converted status is used directly as an array index, so it must lie within
        // Vars.Courier_Status_Name's bounds.
        holder.txtStatus.setText(Vars.Courier_Status_Name[Support.ConvertToInteger(item.getStatus())]);

        holder.txtDate.setText(Support.FormatDateForShow(item.getDate_time(), "dd-MM-yyyy"));
        holder.txtTime.setText(Support.FormatDateForShow(item.getDate_time(), "hh:mm a"));

        // A new listener is set on every bind, replacing the one from the holder's previous item.
        holder.relativeList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragPendingPickups.onClickList(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return couriersList.size();
    }

}
