/*
 * Shows a list of ride items, each row with the item name, its count and a menu icon. The adapter
 * keeps a reference to the list and to the fragment passed to its constructor, and it never
 * changes the list itself. Tapping a row's icon opens a popup menu whose Edit and Delete entries
 * call back into the fragment with that row's position.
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

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import landatra.quicktruck.R;
import landatra.quicktruck.api_response.Ride_List.Res_Ride_Item_List;
import landatra.quicktruck.fragment.truck.create_ride.FragCSelectAddItems;

public class RideItemsAdapter extends RecyclerView.Adapter<RideItemsAdapter.MyViewHolder> {

    Activity act;
    /**
     * Same list object the caller passed in, read by onBindViewHolder and getItemCount, so changes
     * made elsewhere show only after the adapter is notified.
     */
    private ArrayList<Res_Ride_Item_List> listItems;
    /**
     * Set in onCreateViewHolder and used as the PopupMenu context; binding always comes after a
     * holder is created, so it is set by the time a menu can open.
     */
    Context mContext;
    /**
     * Receives the Edit and Delete callbacks from the popup menu.
     */
    FragCSelectAddItems frag;

    public RideItemsAdapter(Activity act, ArrayList<Res_Ride_Item_List> listLocation, FragCSelectAddItems frag) {
        this.act = act;
        this.listItems = listLocation;
        this.frag = frag;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout relative_Items;
        TextView txt_Count;
        TextView txt_Type_Name;
        ImageView img_Menu;

        public MyViewHolder(View view) {
            super(view);

            relative_Items = view.findViewById(R.id.relative_Items);
            txt_Count = view.findViewById(R.id.txt_Count);
            txt_Type_Name = view.findViewById(R.id.txt_Type_Name);
            img_Menu = view.findViewById(R.id.img_Menu);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_ride_items, parent, false);

        mContext = parent.getContext();

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final Res_Ride_Item_List list = listItems.get(position);

        holder.txt_Type_Name.setText(list.getItem_name());
        holder.txt_Count.setText(list.getCount());
        // A new PopupMenu is built on every tap, anchored to this row's icon.
        holder.img_Menu.setOnClickListener(view -> {
            PopupMenu popup = new PopupMenu(mContext, holder.img_Menu);
            //inflating menu from xml resource
            popup.inflate(R.menu.item_menu);
            //adding click listener
            popup.setOnMenuItemClickListener(item -> {
                // The position passed back is the one captured when this row was last bound, so
                // the fragment maps it to an index in its own list.
                switch (item.getItemId()) {
                    case R.id.item_Edit:
                        frag.onClickItemEdit(position);
                        break;
                    case R.id.item_Delete:
                        frag.onClickItemDelete(position);
                        break;
                    default:
                        break;
                }
                // Returning false reports the menu click as not consumed.
                return false;
            });

            popup.show();//showing popup menu
        });
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }


}
