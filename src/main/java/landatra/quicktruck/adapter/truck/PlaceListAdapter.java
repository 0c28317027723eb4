/*
 * Lists place search results as rows of a main name and an optional secondary line, and reports
 * the tapped row's index to the CustomPlacePicker activity that hosts the list.
 */
package landatra.quicktruck.adapter.truck;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import landatra.quicktruck.R;
import landatra.quicktruck.activity.truck.CustomPlacePicker;
import landatra.quicktruck.api_response.Res_Places;

public class PlaceListAdapter extends RecyclerView.Adapter<PlaceListAdapter.MyViewHolder> {
    Activity act;
    private List<Res_Places> list_Place;
    Context mContext;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_Main_Name, txt_Sub_Name;
        RelativeLayout relative_Place;

        public MyViewHolder(View view) {
            super(view);
            txt_Main_Name = view.findViewById(R.id.txt_Main_Name);
            txt_Sub_Name = view.findViewById(R.id.txt_Sub_Name);
            relative_Place = view.findViewById(R.id.relative_Place);
        }
    }



    public PlaceListAdapter(Activity act, ArrayList<Res_Places> list_Place) {
        this.act = act;
        this.list_Place = list_Place;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_place_pick, parent, false);
        // The click handler casts this parent context to CustomPlacePicker, so the RecyclerView
        // must be built with that activity as its context, else the tap throws ClassCastException.
        mContext = parent.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Res_Places pojo = list_Place.get(position);
        // Falls back to the full name when the primary name is empty, e.g. an empty primary name
        // with full name "Main Street 5" shows "Main Street 5"; a null primary name throws here.
        String primary_name = pojo.getPrimary_name().equals("")?pojo.getFull_name():pojo.getPrimary_name();
        holder.txt_Main_Name.setText(primary_name);
        holder.txt_Sub_Name.setText(pojo.getSecondary_name());
        // Both branches are set because holders are recycled: a row that hid its subtitle would
        // otherwise stay hidden when rebound to a place that has one.
        if (pojo.getSecondary_name().equals(""))
            holder.txt_Sub_Name.setVisibility(View.GONE);
        else
            holder.txt_Sub_Name.setVisibility(View.VISIBLE);

        holder.relative_Place.setOnClickListener(v -> ((CustomPlacePicker) mContext).onClickList(position));
    }

    @Override
    public int getItemCount() {
        return list_Place.size();
    }
}
