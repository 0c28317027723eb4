/*
 * Shows weight values as radio rows with a kilogram suffix, checks the row whose raw value equals
 * oldValue, and reports a tap to FragCreateCourier.onWeightSelection. The type given to the
 * constructor is passed back unchanged with every selection, together with the unsuffixed value.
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
import landatra.quicktruck.fragment.courier.FragCreateCourier;

public class Weight_Selection_Adapter extends RecyclerView.Adapter<Weight_Selection_Adapter.MyViewHolder> {

    Context mContext;
    Activity act;
    private ArrayList<String> listValue;
    FragCreateCourier frag_create_courier;
    int type;
    String oldValue;

    public Weight_Selection_Adapter(Activity act, ArrayList<String> listValue, int type, String oldValue, FragCreateCourier frag_create_courier) {
        this.act = act;
        this.listValue = listValue;
        this.frag_create_courier = frag_create_courier;
        this.type = type;
        this.oldValue = oldValue;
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
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_weight, parent, false);
        mContext = parent.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Place the content
        if (listValue != null) {
            String value = listValue.get(position);
            // The suffix is added only to the displayed text. The comparison and the callback both
            // use the raw list entry, so "10" is shown with the space_kg text appended but is
            // still compared and reported as "10".
            value += act.getResources().getString(R.string.space_kg);
            // The radio button is made non-clickable so that taps reach the relative_Option
            // listener and the button only reflects state.
            holder.radio_Check.setClickable(false);
            holder.txt_Value.setText(value);
            // The checked state is set in both branches because recycled holders keep their
            // previous state. oldValue must be non-null or equals throws.
            if (oldValue.equals(listValue.get(position)))
                holder.radio_Check.setChecked(true);
            else
                holder.radio_Check.setChecked(false);

            // A tap checks this row's button but does not uncheck other rows or change oldValue,
            // so other rows only change when they are rebound.
            holder.relative_Option.setOnClickListener(v -> {
                holder.radio_Check.setChecked(true);
                // The position is the one captured at bind time.
                frag_create_courier.onWeightSelection(listValue.get(position), type);
            });
        }
    }

    @Override
    public int getItemCount() {
        return listValue.size();
    }
}
