/*
 * Lets the user attach cropped photos of an insurance policy to a ride, enter the policy number
 * and upload both, returning to the previous screen once the server reports success. Selected
 * images are kept in listImages, where an http URL marks an image already stored on the server and
 * any other value is a local file path awaiting upload. The add button leads through a permission
 * request and the crop screen to onActivityResult, which appends to the list; removal is confirmed
 * by dialog and also asks the server to delete stored images. The update button sends the number
 * and the local files as one multipart form from a background thread.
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

import org.json.JSONException;

import landatra.quicktruck.BaseActivity;
import landatra.quicktruck.R;
import landatra.quicktruck.adapter.truck.DocumentImagesAdapter;
import landatra.quicktruck.api_request.ReqDeleteDocumentImage;
import landatra.quicktruck.api_response.Ride_List.Res_Document_Images;
import landatra.quicktruck.utils.APICalls;
import landatra.quicktruck.utils.Support;
import landatra.quicktruck.utils.APICode;
import landatra.quicktruck.utils.Vars;
import landatra.quicktruck_core.apiresponse.Result_Common;

public class UploadInsuranceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Ride id used by every request; "0" unless the intent supplies an "id" extra.
     */
    public String Current_Ride_Id = "0";
    ImageView imgBack;
    EditText edtInsuranceNumber;
    TextView txtUpdate;
    DocumentImagesAdapter mAdapter;
    Uri imageUri;
    TextView txtAdd;
    String picturePath = "";
    /**
     * Incremented before each new local image, so local ids start at "2".
     */
    int ImageId = 1;
    RecyclerView recyclerInsuranceImage;
    /**
     * Shared by reference with the grid adapter; an "http" prefix on an entry's URL marks a server
     * image, anything else a local file.
     */
    ArrayList<Res_Document_Images> listImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_document);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("id")) {
            Current_Ride_Id = bundle.getString("id");
        }

        Support.AccessUserInfo(UploadInsuranceActivity.this);

        imgBack = findViewById(R.id.imgBack);
        edtInsuranceNumber = findViewById(R.id.edtInsuranceNumber);
        txtUpdate = findViewById(R.id.txtUpdate);
        recyclerInsuranceImage = findViewById(R.id.recyclerInsuranceImage);
        txtAdd = findViewById(R.id.txtAdd);

        listImages = new ArrayList<>();

        mAdapter = new DocumentImagesAdapter(UploadInsuranceActivity.this, listImages);

        final GridLayoutManager mLayoutManager = new GridLayoutManager(UploadInsuranceActivity.this, 2);
        recyclerInsuranceImage.setLayoutManager(mLayoutManager);
        recyclerInsuranceImage.setAdapter(mAdapter);

        imgBack.setOnClickListener(this);
        txtAdd.setOnClickListener(this);
        txtUpdate.setOnClickListener(this);
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        // Reached after the permission request from the add button; only that request code opens
        // the crop screen.
        if (requestCode == AddEditItems.REQUEST_PERMISSION_READ_EXTERNAL_STORAGE) {
            CropImage.activity()
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .start(UploadInsuranceActivity.this);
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
                    // From Lollipop on, permissions are requested and the crop screen opens from
                    // onPermissionsGranted; below that it opens directly.
                    super.requestAppPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA},
                            AddEditItems.REQUEST_PERMISSION_READ_EXTERNAL_STORAGE);
                } else {

                    CropImage.activity()
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .start(UploadInsuranceActivity.this);

                }
                break;

            case R.id.txtUpdate:

                String strInsuranceNumber = edtInsuranceNumber.getText().toString();

                // An empty policy number shows an inline error and sends nothing.
                if (strInsuranceNumber.equals("")) {
                    edtInsuranceNumber.setError(getString(R.string.please_enter_the_policy_number));
                } else {

                    try {
                        ArrayList<String> updateImageArray = new ArrayList<>();

                        // Server images are skipped, so only new local files are uploaded and
                        // counted.
                        for (int i = 0; i < listImages.size(); i++) {
                            if (!listImages.get(i).getImage_url().startsWith("http")) {
                                updateImageArray.add(listImages.get(i).getImage_url());
                            }
                        }

                        // The guard looks at every image, server ones included, so at least one
                        // image of either kind must be shown before any request is sent.
                        if (listImages.size() == 0)
                        {
                            Support.ShowErrorAlert(UploadInsuranceActivity.this, getString(R.string.please_upload_atleast_1_image));
                        } else {
                            getRetro_UploadDocument(updateImageArray.size(), strInsuranceNumber, updateImageArray);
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

            // A cancelled or failed crop leaves the list unchanged.
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                // Stored as a plain path, which marks it as local for the next upload.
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
     * Shows a yes/no dialog; on yes, entries with the given id leave the list and the grid is
     * rebuilt.
     */
    public void OnClickRemove(final String id) {

        AlertDialog.Builder builder = new AlertDialog.Builder(UploadInsuranceActivity.this);

        builder.setMessage(R.string.are_you_sure_want_to_remove);

        builder.setPositiveButton(R.string.yes, (dialog, which) -> {

            for (int j = 0; j < listImages.size(); j++) {
                if (id.equals(listImages.get(j).getImage_id())) {
                    // Server images also get a delete request of type "insurance"; local ones are
                    // only removed from the list.
                    if (listImages.get(j).getImage_url().startsWith("http")) {
                        getRetro_RemoveImage(id, "insurance");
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
     * Replaces the adapter with a new one over the same list so the grid shows its current
     * contents.
     */
    public void RefreshImage() {
        mAdapter = new DocumentImagesAdapter(UploadInsuranceActivity.this, listImages);
        recyclerInsuranceImage.setAdapter(mAdapter);
    }

    /**
     * Adds user, ride, policy number and image_count fields, then one file part per path named
     * image1, image2 and so on, and posts the form from a new thread.
     */
    public void getRetro_UploadDocument(int imageCount, String insuranceNumber, ArrayList<String> listImage) throws JSONException {
        showProgress(UploadInsuranceActivity.this);

        MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        // User id is read from the saved preference rather than Vars.staUserInfo.
        requestBodyBuilder.addFormDataPart("user_id", Support.GetPref(UploadInsuranceActivity.this, "Pref_User_Id"));
        requestBodyBuilder.addFormDataPart("ride_id", Current_Ride_Id + "");
        requestBodyBuilder.addFormDataPart("insurance_policy_number", insuranceNumber);
        requestBodyBuilder.addFormDataPart("image_count", imageCount + "");

        for (int j = 0; j < listImage.size(); j++) {

            String str = listImage.get(j);
            // The upload uses the file at the path compressImage returns, not the cropped file
            // itself.
            File file = new File(compressImage(str));

            // E.g. a path ending in "crop.png" yields "png" and a part type of "image/png".
            String extension = MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath());

            String absolutePath = file.getAbsolutePath();
            okhttp3.RequestBody fileBody =
                    okhttp3.RequestBody.create(MediaType.parse("image/" + extension), file);
            // Filename is the text after the last "/", e.g. "crop.png".
            String filename = absolutePath.substring(absolutePath.lastIndexOf("/") + 1);
            requestBodyBuilder.addFormDataPart("image" + (j + 1), filename, fileBody);
        }

        new Thread(() -> {
            //creating our request body
            MultipartBody requestBody = requestBodyBuilder.build();

            //creating our request
            Request request = new Request.Builder().url(Vars.Development_URL_Add_Upload_Insurance).post(requestBody).build();

            //our Call object
            try {
                Response response = APICalls.okHttpClient.newCall(request).execute();

                // A failed HTTP status closes the response and throws into the catch below, which
                // hides the progress and shows the error toast.
                if (!response.isSuccessful()) {
                    response.close();
                    runOnUiThread(() -> hideProgress(UploadInsuranceActivity.this));
                    throw new IOException("Error : " + response);
                }

                Gson gson = new Gson();
                final Result_Common res = gson.fromJson(response.body().string(), Result_Common.class);

                runOnUiThread(() -> {
                    final String status = res.getStatus();

                    hideProgress(UploadInsuranceActivity.this);
                    // Success returns to the previous screen; any other status only hides the
                    // progress.
                    if (status.equals(APICode.Success)) {
                        onBackPressed();
                    }
                });
            } catch (IOException e) {
                runOnUiThread(() -> {
                    hideProgress(UploadInsuranceActivity.this);
                    Support.showToast(UploadInsuranceActivity.this, getString(R.string.error));
                });
                e.printStackTrace();
            }

        }).start();

    }

    /**
     * Sends a delete for one stored image of the given type; its result is not used, and the list
     * has already been changed by the caller.
     */
    public void getRetro_RemoveImage(String imageId, String imageType) {

        ReqDeleteDocumentImage mdl = new ReqDeleteDocumentImage();

        //Set Values to Request Body
        mdl.setUser_id(Vars.staUserInfo.getId());
        mdl.setRide_id(Current_Ride_Id);
        mdl.setType(imageType);
        mdl.setImage_id(imageId);

        APICalls.getRetro_Call(UploadInsuranceActivity.this, APICalls.service_development.GetRemoveDocumentImage(mdl), true, new APICalls.OnApiResult() {
            @Override
            public void onSuccess(retrofit2.Response<Object> response) {

            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

}
