/*
 * Shows document images loaded with Picasso, from a URL or a local file, and routes a tap on a
 * row's remove icon to the screen that built the adapter. Each of the four constructors stores one
 * screen reference and leaves the other three null. The click handler tests them in a fixed order
 * and calls the first non-null one. Only the RideDetails variant carries a document string, which
 * it forwards along with the image id.
 */
package landatra.quicktruck.adapter.truck;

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
import landatra.quicktruck.activity.truck.RideDetails;
import landatra.quicktruck.activity.truck.UploadEWayBillActivity;
import landatra.quicktruck.activity.truck.UploadInsuranceActivity;
import landatra.quicktruck.activity.truck.UploadInvoiceActivity;
import landatra.quicktruck.api_response.Ride_List.Res_Document_Images;

public class DocumentImagesAdapter extends RecyclerView.Adapter<DocumentImagesAdapter.MyViewHolder> {

    Context mContext;
    private List<Res_Document_Images> listImages;
    UploadEWayBillActivity eWayBillActivity = null;
    UploadInsuranceActivity uploadInsuranceActivity = null;
    UploadInvoiceActivity uploadInvoiceActivity = null;
    RideDetails rideDetails = null;
    /**
     * This stays null for the three upload-screen constructors and is only read on the RideDetails
     * path.
     */
    String document = null;

    public DocumentImagesAdapter(UploadEWayBillActivity eWayBillActivity, ArrayList<Res_Document_Images> listImages) {
        this.eWayBillActivity = eWayBillActivity;
        this.listImages = listImages;
    }

    public DocumentImagesAdapter(UploadInsuranceActivity uploadInsuranceActivity, ArrayList<Res_Document_Images> listImages) {
        this.uploadInsuranceActivity = uploadInsuranceActivity;
        this.listImages = listImages;
    }

    public DocumentImagesAdapter(UploadInvoiceActivity uploadInvoiceActivity, ArrayList<Res_Document_Images> listImages) {
        this.uploadInvoiceActivity = uploadInvoiceActivity;
        this.listImages = listImages;
    }

    public DocumentImagesAdapter(RideDetails rideDetails, ArrayList<Res_Document_Images> listImages,String document) {
        this.rideDetails = rideDetails;
        this.listImages = listImages;
        this.document = document;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView img_Image, img_Remove;

        public MyViewHolder(View view) {
            super(view);
            img_Remove = view.findViewById(R.id.img_Remove);
            img_Image = view.findViewById(R.id.img_Image);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the layout view you have created for the list rows here
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_images, parent, false);
        // This field is overwritten on each inflate and is not read elsewhere in the class.
        mContext = parent.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Place the content
        final Res_Document_Images item = listImages.get(position);
        // Rows hold no other data, so binding means loading the image and wiring the remove icon.
        download_Image(holder.img_Image, item.getImage_url());

        // The remove request names the image by its id, not by its row position.
        holder.img_Remove.setOnClickListener(v -> {
            // Each constructor sets exactly one screen reference, so one branch runs. If that
            // reference was passed as null, none runs and the tap does nothing.
            if (eWayBillActivity != null)
                eWayBillActivity.OnClickRemove(item.getImage_id());
            else if (uploadInsuranceActivity != null)
                uploadInsuranceActivity.OnClickRemove(item.getImage_id());
            else if (uploadInvoiceActivity != null)
                uploadInvoiceActivity.OnClickRemove(item.getImage_id());
            else if (rideDetails != null)
                rideDetails.OnClickRemove(item.getImage_id(),document);
        });
    }

    /**
     * This is the size of the list given to the constructor. The adapter never adds or removes
     * entries itself.
     */
    @Override
    public int getItemCount() {
        // Return the list size here,
        return listImages.size();
    }

    /**
     * An empty string loads nothing, leaving a recycled view's old image. A value starting with
     * "http" (this includes https) is loaded as a URL. Anything else, such as an absolute storage
     * path, is wrapped in a File. fit() scales the image to the ImageView's measured size.
     */
    private void download_Image(ImageView img_Image, String image_url) {
        if (!image_url.equals(""))
            if (image_url.startsWith("http"))
                Picasso.get().load(image_url).fit().into(img_Image);
            else
                Picasso.get().load(new File(image_url)).fit().into(img_Image);
    }
}
