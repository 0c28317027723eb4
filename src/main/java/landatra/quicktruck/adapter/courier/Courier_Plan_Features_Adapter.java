/*
 * Binds a list of plan-feature items to RecyclerView rows, each showing a name, a description and
 * an image fetched with Picasso. RecyclerView calls onCreateViewHolder to inflate a row and cache
 * its views, then onBindViewHolder to fill those views for a position. getItemCount reports the
 * list size.
 */
package landatra.quicktruck.adapter.courier;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import landatra.quicktruck.R;
import landatra.quicktruck.pojo.courier.Pojo_Courier_Plan_Features;

public class Courier_Plan_Features_Adapter extends RecyclerView.Adapter<Courier_Plan_Features_Adapter.MyViewHolder> {

    Context mContext;
    Activity act;
    private ArrayList<Pojo_Courier_Plan_Features> list;

    public Courier_Plan_Features_Adapter(Activity act, ArrayList<Pojo_Courier_Plan_Features> list) {
        this.act = act;
        this.list = list;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txt_Name, txt_Description;
        ImageView img_Plan;

        public MyViewHolder(View view) {
            super(view);
            txt_Name = view.findViewById(R.id.txt_Name);
            img_Plan = view.findViewById(R.id.img_Plan);
            txt_Description = view.findViewById(R.id.txt_Description);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_plan_features, parent, false);
        mContext = parent.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Place the content
        if (list != null) {
            // Binding is skipped when the list is null, but getItemCount reads list.size() with no
            // such check, so a null list fails before any row is bound.
            Pojo_Courier_Plan_Features item = list.get(position);
            holder.txt_Name.setText(item.getName());
            holder.txt_Description.setText(item.getDescription());
            // Name and description are set on every bind, but the image is only replaced when a
            // path exists, so see ShowImage for the empty case.
            ShowImage(item.getImage(), holder.img_Plan);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * An empty path loads nothing, so a recycled row keeps whatever image it showed before. A null
     * path throws a NullPointerException at equals.
     */
    private void ShowImage(String imagePath, ImageView imageView) {
        if (!imagePath.equals(""))
            Picasso.get().load(imagePath).into(imageView);
    }

}
