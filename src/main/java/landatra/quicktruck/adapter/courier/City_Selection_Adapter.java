/*
 * Presents cities as a single-choice radio list and reports a pick to
 * FragCreateCourier.onCitySelection. Which radio button is checked comes from comparing each
 * city's id with oldValue, the id given at construction. type and isPickup are passed through
 * unchanged, so the fragment can tell which field the choice belongs to. A tap checks only the
 * tapped row and never changes oldValue, so a later rebind still marks the original id.
 */
package landatra.quicktruck.adapter.courier;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import landatra.quicktruck.R;
import landatra.quicktruck.api_response.courier.Res_City;
import landatra.quicktruck.fragment.courier.FragCreateCourier;

public class City_Selection_Adapter extends RecyclerView.Adapter<City_Selection_Adapter.MyViewHolder> {

    private ArrayList<Res_City> listCity;
    private ArrayList<String> listValue;
    Activity act;

    Context mContext;
    FragCreateCourier frag_create_courier;
    int type;
    String oldValue;
    boolean isPickup;

    public City_Selection_Adapter(Activity act, FragCreateCourier frag_create_courier, ArrayList<Res_City> listCity, int type, boolean isPickup, String oldValue) {
        this.act = act;
        this.listCity = listCity;
        this.frag_create_courier = frag_create_courier;
        this.type = type;
        this.oldValue = oldValue;
        this.isPickup = isPickup;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_Value;
        RadioButton radio_Check;
        RelativeLayout relative_Option;

        public MyViewHolder(View view) {
            super(view);
            txt_Value = view.findViewById(R.id.txt_Value);
            radio_Check = view.findViewById(R.id.radio_Check);
            relative_Option = view.findViewById(R.id.relative_Option);

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_weight, parent, false);
        mContext = parent.getContext();
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final Res_City val = listCity.get(position);

        final String ValueName = val.getName();
        // The radio button ignores direct touches, so only the row's click listener below can
        // change its state and report a selection.
        holder.radio_Check.setClickable(false);
        holder.txt_Value.setText(ValueName);

        // oldValue must not be null, because equals is called on it; both branches set the checked
        // state, so a recycled row never keeps a stale check.
        if (oldValue.equals(val.getId())) {
            holder.radio_Check.setChecked(true);
        } else {
            holder.radio_Check.setChecked(false);
        }


        holder.relative_Option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this row's button is checked here; a previously checked row stays checked
                // until it is rebound.
                holder.radio_Check.setChecked(true);
                frag_create_courier.onCitySelection(val.getId(), ValueName, type, isPickup);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listCity.size();
    }
}
