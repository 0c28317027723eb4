/*
 * Shows thumbnails for a ride item's images, each a web URL or a local file path, with a remove
 * button that hands the image's id to the AddEditItems activity. reload swaps in a new list and
 * redraws every row.
 */
package landatra.quicktruck.adapter.truck;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import landatra.quicktruck.R;
import landatra.quicktruck.activity.truck.AddEditItems;
import landatra.quicktruck.api_response.Ride_List.Res_Ride_Item_Images;

public class RideItemImagesAdapter extends RecyclerView.Adapter<RideItemImagesAdapter.MyViewHolder> {
    Activity act;
    private List<Res_Ride_Item_Images> listImages;
    Context mContext;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img_Remove, img_Image;

        public MyViewHolder(View view) {
            super(view);
            img_Remove = view.findViewById(R.id.img_Remove);
            img_Image = view.findViewById(R.id.img_Image);
        }
    }



    public RideItemImagesAdapter(Activity act, ArrayList<Res_Ride_Item_Images> listImages) {
        this.act = act;
        this.listImages = listImages;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_images, parent, false);
        mContext = parent.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Res_Ride_Item_Images image_pojo = listImages.get(position);
        download_Image(holder.img_Image, image_pojo.getImage_url());
        // Sends the image id rather than the position, and casts the inflation context, so the
        // RecyclerView must be created in an AddEditItems activity.
        holder.img_Remove.setOnClickListener(v -> ((AddEditItems) mContext).OnClickRemove(image_pojo.getImage_id()));
    }

    @Override
    public int getItemCount() {
        return listImages.size();
    }

    private void download_Image(ImageView imageView, String image_url) {
        // Empty paths are skipped; a path starting with http, which also covers https, loads as a
        // URL, and anything else is read as a file path on the device. fit() scales the image to
        // the ImageView's measured size.
        if (!image_url.equals("")) {
            if (image_url.startsWith("http"))
                Picasso.get().load(image_url).fit().into(imageView);
            else
                Picasso.get().load(new File(image_url)).fit().into(imageView);
        }
    }

    /**
     * Replaces the list reference instead of copying into it, and notifyDataSetChanged rebinds all
     * rows since no single changed position is known.
     */
    public void reload(ArrayList<Res_Ride_Item_Images> listImages) {
        this.listImages = listImages;
        notifyDataSetChanged();
    }
}
