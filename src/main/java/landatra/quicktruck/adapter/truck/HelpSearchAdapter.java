/*
 * Lists help questions by their text and, on a tap, starts HelpDescription with the question's id
 * in the "id" extra.
 */
package landatra.quicktruck.adapter.truck;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import landatra.quicktruck.R;
import landatra.quicktruck.activity.truck.HelpDescription;
import landatra.quicktruck.pojo.HelpQuestion;

public class HelpSearchAdapter extends RecyclerView.Adapter<HelpSearchAdapter.MyViewHolder> {

    private Context mContext;
    private List<HelpQuestion> list;

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtHelpQuestion;
        LinearLayout lyParent;

        MyViewHolder(View view) {
            super(view);
            lyParent = view.findViewById(R.id.lyParent);
            txtHelpQuestion = view.findViewById(R.id.txtHelpQuestion);
        }
    }


    public HelpSearchAdapter(Context mContext, List<HelpQuestion> list) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ly_help_questions_item, parent, false);
        // The click handler starts the activity with this parent context, not with the one passed
        // to the constructor.
        mContext = parent.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        HelpQuestion model = list.get(position);

        // Place the content
        holder.txtHelpQuestion.setText(model.getQuestion());
        // model is captured at bind time, so the listener opens the question that was bound to
        // this row at that moment.
        holder.lyParent.setOnClickListener(view -> {
            Intent mIntent = new Intent(mContext, HelpDescription.class);
            // The id is the only data handed to the description screen.
            mIntent.putExtra("id", model.getId());
            mContext.startActivity(mIntent);
        });
    }

    /**
     * This assumes a non-null list, since size() is called directly.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }


}
