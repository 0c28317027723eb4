/*
 * Shows a list of image URLs as pictures, loading each one into its row with Picasso.
 */
package landatra.quicktruck.adapter.truck;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import landatra.quicktruck.R;

public class RideHistoryItemImagesAdapter extends RecyclerView.Adapter<RideHistoryItemImagesAdapter.MyViewHolder> {
    Activity act;
    /**
     * Held by reference, so changes the caller makes to this list appear only after the adapter is
     * notified.
     */
    private ArrayList<String> urls;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ImgRideItems;

        public MyViewHolder(View view) {
            super(view);
            ImgRideItems = view.findViewById(R.id.ImgRideItems);
        }
    }



    public RideHistoryItemImagesAdapter(Activity act, ArrayList<String> urls) {
        this.act = act;
        this.urls = urls;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_ride_history_image_items, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        ShowImage(urls.get(position),holder.ImgRideItems);
    }

    private void ShowImage(String url, ImageView ImgRideItems) {
        // An empty URL loads nothing, since Picasso.load throws on an empty path; the holder's
        // ImageView is left as it was.
        if (!url.equals(""))
            Picasso.get().load(url).into(ImgRideItems);
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }
}
