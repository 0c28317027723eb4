/*
 * Shows cancel reasons with a tick image on the selected ones and forwards a tapped position to
 * the hosting screen. Selection state lives in each PojoCancelReasons object, not in the adapter:
 * binding only reads isSelection. A tap calls Courier_Details_View.onChooseCancelReason with the
 * position, and that method must update the flags and notify this adapter for the tick to move.
 */
package landatra.quicktruck.adapter.courier;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import landatra.quicktruck.R;
import landatra.quicktruck.activity.courier.Courier_Details_View;
import landatra.quicktruck.pojo.PojoCancelReasons;

public class CourierCancelReasonAdapter extends RecyclerView.Adapter<CourierCancelReasonAdapter.MyViewHolder> {

    private ArrayList<PojoCancelReasons> listReason;
    Activity act;

    Context mContext;

    /**
     * act must be a Courier_Details_View, since the click handler casts it; any other Activity
     * causes a ClassCastException on the first tap.
     */
    public CourierCancelReasonAdapter(Activity act, ArrayList<PojoCancelReasons> listReason) {
        this.act = act;
        this.listReason = listReason;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgSelection;
        TextView txtReason;
        RelativeLayout relativeReason;

        public MyViewHolder(View view) {
            super(view);
            imgSelection = view.findViewById(R.id.imgSelection);
            txtReason = view.findViewById(R.id.txtReason);
            relativeReason = view.findViewById(R.id.relativeReason);

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_courier_cancel_reason, parent, false);
        mContext = parent.getContext();
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        PojoCancelReasons pojoCancelReasons = listReason.get(position);

        holder.txtReason.setText(pojoCancelReasons.getReasons());
        // The tick is shown or hidden on every bind, so recycled rows reflect their own reason's
        // flag rather than the previous one.
        if (pojoCancelReasons.isSelection()) {
            holder.imgSelection.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the tick's space reserved, so the row's layout does
            // not shift when the selection changes.
            holder.imgSelection.setVisibility(View.INVISIBLE);
        }

        holder.relativeReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Courier_Details_View) act).onChooseCancelReason(position);
            }
        });


    }

    @Override
    public int getItemCount() {
        return listReason.size();
    }
}
