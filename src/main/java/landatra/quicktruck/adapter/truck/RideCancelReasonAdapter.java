/*
 * Shows cancellation reasons as rows with a tick on the selected ones, and reports the tapped
 * row's index to the RideDetails activity passed as act. The adapter never changes selection
 * itself; it only draws each reason's isSelection flag as it stands at bind time.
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

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import landatra.quicktruck.R;
import landatra.quicktruck.activity.truck.RideDetails;
import landatra.quicktruck.pojo.PojoCancelReasons;

public class RideCancelReasonAdapter extends RecyclerView.Adapter<RideCancelReasonAdapter.MyViewHolder> {
    Activity act;
    private ArrayList<PojoCancelReasons> listReason;
    Context mContext;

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



    public RideCancelReasonAdapter(Activity act, ArrayList<PojoCancelReasons> listReason) {
        this.act = act;
        this.listReason = listReason;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_courier_cancel_reason, parent, false);
        mContext = parent.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        PojoCancelReasons pojo = listReason.get(position);
        holder.txtReason.setText(pojo.getReasons());

        // INVISIBLE rather than GONE keeps the tick's space in the layout; both branches are
        // needed because recycled holders keep the visibility set by their last bind.
        if (pojo.isSelection())
            holder.imgSelection.setVisibility(View.VISIBLE);
        else
            holder.imgSelection.setVisibility(View.INVISIBLE);

        // Casts act, not the inflation context, so the activity given to the constructor must be a
        // RideDetails or the tap throws ClassCastException.
        holder.relativeReason.setOnClickListener(v -> ((RideDetails) act).onChooseCancelReason(position));
    }

    @Override
    public int getItemCount() {
        return listReason.size();
    }
}
