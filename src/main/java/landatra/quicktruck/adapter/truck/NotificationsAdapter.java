/*
 * Binds a list of notifications to RecyclerView rows showing a title, date, description and header
 * image, and lets a swipe remove a row and put it back. removeItem and restoreItem change the same
 * list the caller passed in, so the caller's list and the adapter stay in step.
 * RecyclerItemTouchHelper uses the public foreground and background layouts of MyViewHolder to
 * animate the swipe.
 */
package landatra.quicktruck.adapter.truck;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import landatra.quicktruck.R;
import landatra.quicktruck.pojo.Pojo_Notification;
import landatra.quicktruck.utils.Support;

public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.MyViewHolder> {

    private List<Pojo_Notification> list;
    private Context mContext;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivHeader;
        View lyParent;
        TextView txtDescription, txtDateTime, txtTitle;
        /**
         * Public so RecyclerItemTouchHelper can move only the foreground layer during a swipe,
         * uncovering the background layer underneath it.
         */
        public RelativeLayout viewBackground, viewForeground;

        MyViewHolder(View view) {
            super(view);
            lyParent = view.findViewById(R.id.lyParent);
            ivHeader = view.findViewById(R.id.ivHeader);
            txtDescription = view.findViewById(R.id.txtDescription);
            txtDateTime = view.findViewById(R.id.txtDateTime);
            txtTitle = view.findViewById(R.id.txtTitle);
            viewBackground = view.findViewById(R.id.view_background);
            viewForeground = view.findViewById(R.id.view_foreground);
        }
    }


    /**
     * Keeps the given list by reference, not a copy, so removeItem and restoreItem change the
     * caller's list as well.
     */
    public NotificationsAdapter(Context mContext, List<Pojo_Notification> moviesList) {
        this.list = moviesList;
        this.mContext = mContext;
    }



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ly_notification_item, parent, false);
        // Replaces the constructor's context with the parent's context, which onBindViewHolder
        // then passes to Support.showImage for the header.
        mContext = parent.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Pojo_Notification pojo = list.get(position);
        holder.txtTitle.setText(pojo.getTitle());
        holder.txtDateTime.setText(pojo.getDate());
        holder.txtDescription.setText(pojo.getDescription());
        holder.lyParent.setOnClickListener(view -> {

        });

        Support.showImage(mContext, holder.ivHeader, pojo.getHeader(), R.drawable.placeholder);
    }

    /**
     * position must be a valid index; after removal the list is one shorter and every later row
     * moves up by one index.
     */
    public void removeItem(int position) {
        list.remove(position);
        // notify the item removed by position
        // to perform recycler view delete animations
        // NOTE: don't call notifyDataSetChanged()
        notifyItemRemoved(position);
    }

    /**
     * Pairs with removeItem: passing back the removed item and the index removeItem got puts the
     * row where it was. position must lie between 0 and size inclusive, or List.add throws
     * IndexOutOfBoundsException.
     */
    public void restoreItem(Pojo_Notification item, int position) {
        list.add(position, item);
        // notify item added by position
        notifyItemInserted(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


}
