/*
 * Lets the user attach cropped photos of an e-way bill to a ride, enter the bill number and send
 * both to the server, then decides which screen comes next. Picked images live in listImages as
 * Res_Document_Images entries whose URL is either a local file path or the http URL of an image
 * already on the server, and the grid adapter is rebuilt over that list after each change. Adding
 * goes through a permission request, the crop screen and onActivityResult; removing asks for
 * confirmation and also asks the server to delete stored images. Pressing update sends only the
 * local files as a multipart form on a background thread, and on success reloads the ride to
 * choose between the invoice screen and going back.
 */
package landatra.quicktruck.activity.truck;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

import landatra.quicktruck.BaseActivity;
import landatra.quicktruck.R;
import landatra.quicktruck.adapter.truck.DocumentImagesAdapter;
import landatra.quicktruck.api_request.ReqDeleteDocumentImage;
import landatra.quicktruck.api_request.ReqUserWithRide;
import landatra.quicktruck.api_response.Result_Ride_List;
import landatra.quicktruck.api_response.Ride_List.Res_Document_Images;
import landatra.quicktruck.utils.APICalls;
import landatra.quicktruck.utils.Support;
import landatra.quicktruck.utils.APICode;
import landatra.quicktruck.utils.Vars;
import landatra.quicktruck_core.apiresponse.Result_Common;

public class UploadEWayBillActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Ride id sent with every request; it stays "0" when the launching intent carries no "id"
     * extra.
     */
    public String Current_Ride_Id = "0";
    ImageView imgBack;
    EditText edtEwayBill;
    TextView txtUpdate;
    DocumentImagesAdapter mAdapter;
    Uri imageUri;
    TextView txtAdd;
    String picturePath = "";
    /**
     * Counter for ids of locally added images; it is incremented before each use, so the first
     * cropped image gets id "2", the next "3", and so on.
     */
    int ImageId = 1;
    RecyclerView recyclerEwayBillImage;
    /**
     * Entries whose URL starts with "http" count as already on the server, all others as local
     * paths still to upload; each adapter is built over this same list.
     */
    ArrayList<Res_Document_Images> listImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_truck_eway_bill);


        Support.AccessUserInfo(UploadEWayBillActivity.this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("id")) {
            Current_Ride_Id = bundle.getString("id");
        }

        imgBack = findViewById(R.id.imgBack);
        edtEwayBill = findViewById(R.id.edtEwayBill);
        txtUpdate = findViewById(R.id.txtUpdate);
        recyclerEwayBillImage = findViewById(R.id.recyclerEwayBillImage);
        txtAdd = findViewById(R.id.txtAdd);

        listImages = new ArrayList<>();

        mAdapter = new DocumentImagesAdapter(UploadEWayBillActivity.this, listImages);

        // Thumbnails are laid out in a two-column grid.
        final GridLayoutManager mLayoutManager = new GridLayoutManager(UploadEWayBillActivity.this, 2);
        recyclerEwayBillImage.setLayoutManager(mLayoutManager);
        recyclerEwayBillImage.setAdapter(mAdapter);

        imgBack.setOnClickListener(this);
        txtAdd.setOnClickListener(this);
        txtUpdate.setOnClickListener(this);
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        // Opens the crop screen only for the request code the add button uses; its result then
        // arrives in onActivityResult under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        if (requestCode == AddEditItems.REQUEST_PERMISSION_READ_EXTERNAL_STORAGE) {
            CropImage.activity()
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .start(UploadEWayBillActivity.this);
        }
    }

    @Override
    public void onClick(View view) {


        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;

            case R.id.txtAdd:
                //Upload Document

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // On Lollipop and later, storage and camera permissions are requested first
                    // and the crop screen opens from onPermissionsGranted; on older versions it
                    // opens at once.
                    super.requestAppPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA},
                            AddEditItems.REQUEST_PERMISSION_READ_EXTERNAL_STORAGE);
                } else {

                    CropImage.activity()
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .start(UploadEWayBillActivity.this);

                }
                break;

            case R.id.txtUpdate:

                String strEwayBill = edtEwayBill.getText().toString();

                // An empty bill number stops here with an inline error on the field; text of only
                // spaces counts as filled.
                if (strEwayBill.equals("")) {
                    edtEwayBill.setError(getString(R.string.please_enter_eway_bill));
                } else {

                    try {
                        ArrayList<String> updateImageArray = new ArrayList<>();

                        // Only local paths are collected; for example one server image plus two
                        // cropped files gives an upload list of two and an image_count of 2.
                        for (int i = 0; i < listImages.size(); i++) {
                            if (!listImages.get(i).getImage_url().startsWith("http")) {
                                updateImageArray.add(listImages.get(i).getImage_url());
                            }
                        }

                        // The check is on the whole list, so a list holding only server images
                        // passes and is sent with image_count 0 and no file parts.
                        if (listImages.size() == 0)
                        {
                            Support.ShowErrorAlert(UploadEWayBillActivity.this, getString(R.string.please_upload_atleast_1_image));
                        } else {
                            getRetro_UploadDocument(updateImageArray.size(), strEwayBill, updateImageArray);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //CROP IMAGE ACTIVITY RESULT
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);

            // Any result other than RESULT_OK, such as a cancelled crop, adds nothing.
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                // The cropped file's path becomes the image URL; as it does not start with "http",
                // it is uploaded on the next update.
                picturePath = resultUri.getPath();

                ImageId++;
                Res_Document_Images dc = new Res_Document_Images();
                dc.setImage_id(ImageId + "");
                dc.setImage_url(picturePath);

                listImages.add(dc);

                RefreshImage();
            }
        }
    }

    /**
     * Asks for confirmation, then removes every list entry whose id matches and redraws the grid.
     */
    public void OnClickRemove(final String id) {

        AlertDialog.Builder builder = new AlertDialog.Builder(UploadEWayBillActivity.this);

        builder.setMessage(R.string.are_you_sure_want_to_remove);

        builder.setPositiveButton(R.string.yes, (dialog, which) -> {

            for (int j = 0; j < listImages.size(); j++) {
                if (id.equals(listImages.get(j).getImage_id())) {

                    // Only images that came from the server need a delete request, sent with type
                    // "ewaybill"; local files are just dropped from the list.
                    if (listImages.get(j).getImage_url().startsWith("http")) {
                        getRetro_RemoveImage(id, "ewaybill");
                    }

                    listImages.remove(j);
                }
            }
            RefreshImage();
            dialog.dismiss();
        });
        builder.setNegativeButton(R.string.no, (dialog, which) -> dialog.dismiss());

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Builds a new adapter over the same list and attaches it, so the grid redraws from the list's
     * current contents.
     */
    public void RefreshImage() {
        mAdapter = new DocumentImagesAdapter(UploadEWayBillActivity.this, listImages);
        recyclerEwayBillImage.setAdapter(mAdapter);
    }

    /**
     * Builds the multipart form on the calling thread and posts it from a new thread; the caller
     * passes the size of listImage as imageCount, so the count field matches the number of file
     * parts.
     */
    public void getRetro_UploadDocument(int imageCount, String ewayBillNumber, ArrayList<String> listImage) {
        showProgress(UploadEWayBillActivity.this);

        MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        // The user id here comes from the saved preference, while the other requests read
        // Vars.staUserInfo.
        requestBodyBuilder.addFormDataPart("user_id", Support.GetPref(UploadEWayBillActivity.this, "Pref_User_Id"));
        requestBodyBuilder.addFormDataPart("ride_id", Current_Ride_Id + "");
        requestBodyBuilder.addFormDataPart("eway_bill", ewayBillNumber);
        requestBodyBuilder.addFormDataPart("image_count", imageCount + "");

        for (int j = 0; j < listImage.size(); j++) {

            String str = listImage.get(j);
            // Each local path goes through compressImage, and the file at the path it returns is
            // what gets uploaded.
            File file = new File(compressImage(str));

            // The part's media type comes from the file extension, e.g. a path ending in
            // "crop.jpg" gives "jpg" and type "image/jpg".
            String extension = MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath());

            String absolutePath = file.getAbsolutePath();
            okhttp3.RequestBody fileBody =
                    okhttp3.RequestBody.create(MediaType.parse("image/" + extension), file);
            String filename = absolutePath.substring(absolutePath.lastIndexOf("/") + 1);
            // Parts are numbered from 1, so three files become image1, image2 and image3.
            requestBodyBuilder.addFormDataPart("image" + (j + 1), filename, fileBody);
        }

        // The blocking execute call runs off the UI thread, and every UI change after it goes back
        // through runOnUiThread.
        new Thread(() -> {
            //creating our request body
            MultipartBody requestBody = requestBodyBuilder.build();

            //creating our request
            Request request = new Request.Builder().url(Vars.Development_URL_Add_Upload_EWayBill).post(requestBody).build();

            //our Call object
            try {
                Response response = APICalls.okHttpClient.newCall(request).execute();

                // A reply outside the 2xx range closes the response, hides the progress and
                // throws, so control falls into the catch below, which shows the error toast.
                if (!response.isSuccessful()) {
                    response.close();
                    runOnUiThread(() -> hideProgress(UploadEWayBillActivity.this));
                    throw new IOException("Error : " + response);
                }

                Gson gson = new Gson();
                final Result_Common res = gson.fromJson(response.body().string(), Result_Common.class);

                runOnUiThread(() -> {
                    final String status = res.getStatus();

                    hideProgress(UploadEWayBillActivity.this);
                    // Any other status only hides the progress and leaves the screen open without
                    // a message.
                    if (status.equals(APICode.Success)) {
                        getRetro_AccessCurrentRide();
                    }
                });
            } catch (IOException e) {
                runOnUiThread(() -> {
                    hideProgress(UploadEWayBillActivity.this);
                    Support.showToast(UploadEWayBillActivity.this, getString(R.string.error));
                });
                e.printStackTrace();
            }

        }).start();
    }


    /**
     * Reloads the current ride after a successful upload to decide the next screen.
     */
    private void getRetro_AccessCurrentRide() {

        ReqUserWithRide mdl = new ReqUserWithRide();

        //Set Values to Request Body
        mdl.setUser_id(Vars.staUserInfo.getId());
        mdl.setRide_id(Current_Ride_Id);

        APICalls.getRetro_Call(UploadEWayBillActivity.this, APICalls.service_development.GetIndividualRideList(mdl), true, new APICalls.OnApiResult() {
            @Override
            public void onSuccess(retrofit2.Response<Object> response) {
                Result_Ride_List mdl = APICalls.onPojoBuilder(response, Result_Ride_List.class);
                // A null result or an empty ride list leaves the user on this screen.
                if (mdl != null && mdl.getRides().size() > 0) {

                    // A commercial ride with no invoice documents yet goes on to the invoice
                    // upload with the same ride id, and this screen is finished so back does not
                    // return to it; any other ride just goes back.
                    if (mdl.getRides().get(0).getRide_category().equals("commercial") && mdl.getRides().get(0).getInvoice_document().size() == 0){
                        Intent intent = new Intent(UploadEWayBillActivity.this, UploadInvoiceActivity.class);
                        intent.putExtra("id", Current_Ride_Id);
                        startActivity(intent);
                        finish();
                    } else {
                        onBackPressed();
                    }

                }
            }

            @Override
            public void onFailure(String error) {

            }
        });

    }

    /**
     * Asks the server to delete one stored image of the given type; both callbacks are empty, and
     * the caller removes the entry from the list whatever the outcome.
     */
    public void getRetro_RemoveImage(String imageId, String imageType) {

        ReqDeleteDocumentImage mdl = new ReqDeleteDocumentImage();

        //Set Values to Request Body
        mdl.setUser_id(Vars.staUserInfo.getId());
        mdl.setRide_id(Current_Ride_Id);
        mdl.setType(imageType);
        mdl.setImage_id(imageId);

        APICalls.getRetro_Call(UploadEWayBillActivity.this, APICalls.service_development.GetRemoveDocumentImage(mdl), true, new APICalls.OnApiResult() {
            @Override
            public void onSuccess(retrofit2.Response<Object> response) {

            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

}
