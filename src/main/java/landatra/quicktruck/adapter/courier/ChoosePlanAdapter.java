/*
 * Shows courier plans with an image, name, formatted price and delivery text, and tells
 * FragSelectPlan which plan was chosen. Unlike the pickup adapters, a tap reports the row's
 * position rather than the plan object, so the fragment must look the plan up in the same list it
 * passed here. Images load through Picasso, and ShowImage clears the view when a plan has no image
 * URL.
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

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import landatra.quicktruck.R;
import landatra.quicktruck.api_response.courier.Res_Courier_Plans;
import landatra.quicktruck.fragment.courier.FragSelectPlan;
import landatra.quicktruck.utils.Support;

public class ChoosePlanAdapter extends RecyclerView.Adapter<ChoosePlanAdapter.MyViewHolder> {

    /**
     * Stored as a List although the constructor takes an ArrayList; the adapter only reads from
     * it.
     */
    private List<Res_Courier_Plans> listPlan;
    Activity act;

    Context mContext;
    FragSelectPlan frag;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgPlan;
        TextView txtPlanName, txtPrice, txtDeliveryPeriod;
        RelativeLayout relativePlan;

        public MyViewHolder(View view) {
            super(view);
            relativePlan = view.findViewById(R.id.relativePlan);
            imgPlan = view.findViewById(R.id.imgPlan);
            txtPlanName = view.findViewById(R.id.txtPlanName);
            txtPrice = view.findViewById(R.id.txtPrice);
            txtDeliveryPeriod = view.findViewById(R.id.txtDeliveryPeriod);
        }
    }


    public ChoosePlanAdapter(Activity act, ArrayList<Res_Courier_Plans> listPlan, FragSelectPlan frag) {
        this.act = act;
        this.listPlan = listPlan;
        this.frag = frag;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_choose_plan_adapter, parent, false);
        mContext = parent.getContext();
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Image, name, price and delivery text are all set on every bind, so a recycled row never
        // keeps the previous plan's values.
        Res_Courier_Plans plan = listPlan.get(position);
        ShowImage(holder.imgPlan, plan.getImage());
        holder.txtPlanName.setText(plan.getPlan_name());
        holder.txtPrice.setText(Support.FormatAmount(act, plan.getAmount()));
        holder.txtDeliveryPeriod.setText(plan.getDelivery());

        holder.relativePlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment receives the position captured at bind time, which matches the
                // shown plan only while the list order is unchanged since that bind.
                frag.onPlanChoose(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return listPlan.size();
    }

    private void ShowImage(ImageView view, String url) {
        // An empty URL clears the image a recycled ImageView last showed. A null url throws here.
        if (!url.equals("")) {
            Picasso.get()
                    .load(url)
                    .into(view);
        } else {
            view.setImageDrawable(null);
        }
    }
}
