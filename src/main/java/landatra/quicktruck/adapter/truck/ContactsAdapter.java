/*
 * Lists contacts by name and phone and keeps a single selection. Tapping a row sets its
 * selectedStatus, clears the flag on every other item in the shared list, then redraws all rows.
 * Because the selection is stored on the PojoContact objects, whoever holds the list, or calls
 * getItem, can read which contact is chosen.
 */
package landatra.quicktruck.adapter.truck;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import landatra.quicktruck.R;
import landatra.quicktruck.pojo.PojoContact;

public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.MyViewHolder> {

    private Context mContext;
    private List<PojoContact> list;

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtName, txtContact;
        ImageView img_selection_status;
        LinearLayout lyParent;

        MyViewHolder(View view) {
            super(view);
            lyParent = view.findViewById(R.id.lyParent);
            txtName = view.findViewById(R.id.txt_name);
            txtContact = view.findViewById(R.id.txt_contact);
            img_selection_status = view.findViewById(R.id.img_selection_status);
        }
    }


    public ContactsAdapter(Context mContext, List<PojoContact> list) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact, parent, false);
        // The constructor's context is replaced by the parent's, and the colour lookups in
        // onBindViewHolder use this one.
        mContext = parent.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        PojoContact model = list.get(position);

        // Every row is first reset to the unselected look, because a recycled holder may still
        // carry a previous row's highlight. The block under isSelectedStatus then overrides this
        // look for the selected item.
        holder.img_selection_status.setVisibility(View.INVISIBLE);
        holder.lyParent.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorWhite));
        holder.txtName.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlack));
        holder.txtContact.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlackLight));

        holder.txtName.setText(model.getName());
        holder.txtContact.setText(model.getPhone());
        // With three contacts, tapping position 1 sets item 1 to true and items 0 and 2 to false.
        // The refresh then rebinds every row, so only row 1 is highlighted.
        holder.lyParent.setOnClickListener(view -> {
            list.get(position).setSelectedStatus(true);
            for (int j = 0; j < list.size(); j++) {
                if(position != j)
                    list.get(j).setSelectedStatus(false);
            }
            // A full refresh is needed because the row that was selected before can sit anywhere
            // in the list and must lose its highlight.
            notifyDataSetChanged();
        });

        // The selected look shows the check image, a dark background and white text for both name
        // and phone.
        if (model.isSelectedStatus()) {
            holder.img_selection_status.setVisibility(View.VISIBLE);
            holder.lyParent.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorBlackLight));
            holder.txtName.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite));
            holder.txtContact.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * No bounds check is made, so an index outside the list throws as List.get does.
     */
    public PojoContact getItem(int i) {
        return list.get(i);
    }

}
