/*
 * Lists the features of a courier plan as header and description pairs, with no click handling.
 * Its constructor is package-private, so only code in the same courier adapter package can create
 * it. Rows are inflated with the supplied Activity, and the feature list's size gives the row
 * count.
 */
package landatra.quicktruck.adapter.courier;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import landatra.quicktruck.R;
import landatra.quicktruck.pojo.courier.Pojo_Courier_Plan_Features;

public class ChoosePlanContentAdapter extends RecyclerView.Adapter<ChoosePlanContentAdapter.MyviewHolder> {

    ArrayList<Pojo_Courier_Plan_Features> pojo_courier_plan_features;
    Activity activity;

    ChoosePlanContentAdapter(Activity activity, ArrayList<Pojo_Courier_Plan_Features> pojo_courier_plan_features) {
        this.activity = activity;
        this.pojo_courier_plan_features = pojo_courier_plan_features;
    }


    @Override
    public MyviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.list_choose_plan_content_adapter, parent, false);
        return new MyviewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyviewHolder holder, final int position) {

        // The name goes to the header and the description to the body; both are set on every bind
        // so recycled rows never keep old text.
        Pojo_Courier_Plan_Features item = pojo_courier_plan_features.get(position);
        holder.txtHeader.setText(item.getName());
        holder.txtContent.setText(item.getDescription());

    }

    @Override
    public int getItemCount() {
        return pojo_courier_plan_features.size();
    }

    public class MyviewHolder extends RecyclerView.ViewHolder {
        TextView txtHeader, txtContent;

        public MyviewHolder(View view) {
            super(view);
            txtHeader = view.findViewById(R.id.txtHeader);
            txtContent = view.findViewById(R.id.txtContent);
        }
    }
}
