/*
 * Lets a truck user attach cropped invoice photos and an invoice number to a ride, then sends them
 * as one multipart form. The ride id comes from the "id" extra. The add button opens the image
 * cropper, either from onPermissionsGranted or straight away, and onActivityResult appends each
 * crop to listImages and rebuilds the grid. Update uploads only entries whose URL does not start
 * with "http", then reloads the ride to choose between the insurance upload screen and closing.
 * Removing an entry with an "http" URL also asks the server to delete it.
 */
package landatra.quicktruck.activity.truck;

import android.Manifest;
import android.app.Activity;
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
import okhttp3.RequestBody;

import org.json.JSONException;

import landatra.quicktruck.BaseActivity;
import landatra.quicktruck.R;
import landatra.quicktruck.adapter.truck.DocumentImagesAdapter;
import landatra.quicktruck.api_request.ReqDeleteDocumentImage;
import landatra.quicktruck.api_request.ReqUserWithRide;
import landatra.quicktruck.api_response.Result_Ride_List;
import landatra.quicktruck.api_response.Ride_List.Res_Document_Images;
import landatra.quicktruck.api_response.Ride_List.Res_Ride_List;
import landatra.quicktruck.utils.APICalls;
import landatra.quicktruck.utils.Support;
import landatra.quicktruck.utils.APICode;
import landatra.quicktruck.utils.Vars;
import landatra.quicktruck_core.apiresponse.Result_Common;

public class UploadInvoiceActivity extends BaseActivity implements View.OnClickListener {
    TextView txtAdd, txtUpdate;
    ImageView imgBack;
    /**
     * Ride id sent with every request here and passed on to the insurance screen; it stays "0"
     * when the launching intent has no "id" extra.
     */
    public String Current_Ride_Id = "0";
    EditText edtInvoiceNumber;
    RecyclerView recyclerInvoiceImage;
    /**
     * Images shown in the grid. An entry whose URL starts with "http" counts as already on the
     * server; any other URL is a local file path still to be uploaded.
     */
    ArrayList<Res_Document_Images> listImages;
    DocumentImagesAdapter mAdapter;
    String picturePath = "";
    Uri imageUri;
    /**
     * ImageId is incremented before each use, so the first cropped image gets id "2", the next
     * "3", and so on.
     */
    int ImageId = 1, GALLERY_PICTURE = 25, CAMERA_REQUEST = 26;
//========================Overrides======================================================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_invoice);
        Support.AccessUserInfo(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("id"))
                Current_Ride_Id = bundle.getString("id");
        }
        imgBack = findViewById(R.id.imgBack);
        edtInvoiceNumber = findViewById(R.id.edtInvoiceNumber);
        txtUpdate = findViewById(R.id.txtUpdate);
        recyclerInvoiceImage = findViewById(R.id.recyclerInvoiceImage);
        txtAdd = findViewById(R.id.txtAdd);
        listImages = new ArrayList<>();
        mAdapter = new DocumentImagesAdapter(UploadInvoiceActivity.this, listImages);
        // Two-column grid over the same listImages instance that later additions and removals
        // change.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        recyclerInvoiceImage.setLayoutManager(mLayoutManager);
        recyclerInvoiceImage.setAdapter(mAdapter);
        imgBack.setOnClickListener(this);
        txtAdd.setOnClickListener(this);
        txtUpdate.setOnClickListener(this);

    }

    @Override
    public void onPermissionsGranted(int requestsCode) {
        // Only the request code sent from the add button opens the cropper; other permission
        // results are ignored here.
        if (requestsCode == AddEditItems.REQUEST_PERMISSION_READ_EXTERNAL_STORAGE) {
            CropImage.activity().setGuidelines(CropImageView.Guidelines.ON).start(UploadInvoiceActivity.this);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;

            case R.id.txtAdd:
                // Below API 21 no permission request is made.
                if (Build.VERSION.SDK_INT >= 21) {
                    String[] PERMISSIONS = {
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,
                    };
                    // The crop picker is opened from onPermissionsGranted
                    super.requestAppPermissions(PERMISSIONS,
                            AddEditItems.REQUEST_PERMISSION_READ_EXTERNAL_STORAGE);
                } else {
                    CropImage.activity().setGuidelines(CropImageView.Guidelines.ON).start(UploadInvoiceActivity.this);
                }
                break;
            case R.id.txtUpdate:
                String mInvoiceNumber = edtInvoiceNumber.getText().toString();
                // An empty number only flags the field and stops here; text made only of spaces
                // passes this check.
                if (mInvoiceNumber.equals("")) {
                    edtInvoiceNumber.setError(getString(R.string.please_enter_the_invoice_number));
                } else {
                    try {
                        ArrayList<String> listSelectedImage = new ArrayList<String>();
                        // Collects only local paths, so images already hosted are not sent again.
                        for (int Position = 0; Position < listImages.size(); Position++) {
                            if (!listImages.get(Position).getImage_url().startsWith("http"))
                                listSelectedImage.add(listImages.get(Position).getImage_url());
                        }
                        // The emptiness check is on the full list, so a list holding only hosted
                        // images still uploads, with image_count 0 and no file parts.
                        if (listImages.size() == 0) {
                            Support.ShowErrorAlert(this, getString(R.string.please_upload_atleast_1_image));
                        } else {
                            getRetro_UploadDocument(listSelectedImage.size(), mInvoiceNumber, listSelectedImage);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only cropper results are handled; a cancelled or failed crop (result code not OK) adds
        // nothing.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(intent);
            if (resultCode == Activity.RESULT_OK) {
                // The path of the cropped file's Uri becomes the local URL that the upload later
                // compresses and sends.
                picturePath  = result.getUri().getPath();
                ImageId = ImageId + 1;
                Res_Document_Images itemInvoiceImage = new Res_Document_Images();
                itemInvoiceImage.setImage_id("" + ImageId);
                itemInvoiceImage.setImage_url(picturePath);
                listImages.add(itemInvoiceImage);
                RefreshImage();
            }
        }
    }

    //========================Normal_Functions======================================================================================
    public void OnClickRemove(String image_id) {
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setMessage(R.string.are_you_sure_want_to_remove);
        // Confirming walks the list for entries with this id; hosted ones also get a server delete
        // of type "invoice" before the local entry is dropped.
        adb.setPositiveButton(R.string.yes, (dialogInterface, i) -> {
            for (int p = 0; p < listImages.size(); p++)
                if (image_id.equals(listImages.get(p).getImage_id())) {
                    if (listImages.get(p).getImage_url().startsWith("http"))
                        getRetro_RemoveImage(image_id, "invoice");
                    listImages.remove(p);
                }
            // The grid is rebuilt after the loop whether or not any entry matched.
            RefreshImage();
            dialogInterface.dismiss();
        });
        adb.setNegativeButton(R.string.no, (dialogInterface, i) -> {
            dialogInterface.dismiss();
        });
        AlertDialog alert = adb.create();
        alert.show();
    }

    /**
     * Builds and sets a fresh adapter each time instead of notifying the old one, so the grid
     * redraws from the current listImages.
     */
    public void RefreshImage() {
        mAdapter = new DocumentImagesAdapter(UploadInvoiceActivity.this, listImages);
        recyclerInvoiceImage.setAdapter(mAdapter);
    }

    //=======================RETROFIT=======================================================================================
    public void getRetro_UploadDocument(int size, String mInvoiceNumber, ArrayList<String> listSelectedImage) throws JSONException {
        showProgress(UploadInvoiceActivity.this);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("user_id", Support.GetPref(UploadInvoiceActivity.this, "Pref_User_Id"));
        builder.addFormDataPart("ride_id", "" + Current_Ride_Id);
        builder.addFormDataPart("invoice_number", mInvoiceNumber);
        builder.addFormDataPart("image_count", "" + size);
        for (int i = 0; i < listSelectedImage.size(); i++) {
            // The file actually sent is the one at the path compressImage returns, not the
            // original crop.
            File file = new File(compressImage(listSelectedImage.get(i)));
            // Example: a path ending "crop.jpg" gives extension "jpg" and media type "image/jpg".
            String extName = MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath());
            String picturePath = file.getAbsolutePath();
            RequestBody propertyImage = RequestBody.create(MediaType.parse("image/" + extName), file);
            // The part's file name is the text after the last slash, for example "crop.jpg" from
            // "/data/x/crop.jpg".
            String filename = picturePath.substring(picturePath.lastIndexOf("/") + 1);
            builder.addFormDataPart("image" + (i + 1), filename, propertyImage);
        }
        Thread thread = new Thread(() -> {
            RequestBody requestBody = builder.build();
            Request request = new Request.Builder().url(Vars.Development_URL_Add_Upload_Invoice).post(requestBody).build();
            try {
                // execute blocks, which is why the call runs on this worker thread instead of the
                // UI thread.
                okhttp3.Response responseBody = APICalls.okHttpClient.newCall(request).execute();
                if (!responseBody.isSuccessful()) {
                    responseBody.close();
                    runOnUiThread(() -> {
                        hideProgress(UploadInvoiceActivity.this);
                    });
                    // Thrown into the catch below, which tells the user.
                    throw new IOException("Error : " + responseBody);
                }
                // Only a status equal to APICode.Success moves on; any other status just hides the
                // progress with no message.
                Result_Common res = new Gson().fromJson(responseBody.body().string(), Result_Common.class);
                runOnUiThread(() -> {
                    String Status = res.getStatus();
                    hideProgress(UploadInvoiceActivity.this);
                    if (Status.equals(APICode.Success)) {
                        // The ride is reloaded so its insurance fields decide the next screen.
                        getRetro_AccessCurrentRide();
                    }
                });
            } catch (IOException e) {
                // Network failures and non-success HTTP responses both end here with the progress
                // hidden and a generic error toast.
                runOnUiThread(() -> {
                    hideProgress(UploadInvoiceActivity.this);
                    Support.showToast(UploadInvoiceActivity.this, getString(R.string.error));
                });
                e.printStackTrace();
            }
        });
        thread.start();
    }


    /**
     * Fetches this ride for the current user. A failure or a null result leaves the screen open
     * without any message.
     */
    private void getRetro_AccessCurrentRide() {
        ReqUserWithRide requser = new ReqUserWithRide();
        requser.setUser_id(Vars.staUserInfo.getId());
        requser.setRide_id(Current_Ride_Id);
        APICalls.getRetro_Call(this, APICalls.service_development.GetIndividualRideList(requser), true, new APICalls.OnApiResult() {
            @Override
            public void onSuccess(retrofit2.Response<Object> response) {
                Result_Ride_List result = APICalls.onPojoBuilder(response, Result_Ride_List.class);
                if (result != null) {
                    // Only the first ride in the response is checked. If it is self-insured and
                    // its insurance_document list is empty, the insurance upload opens with the same
                    // ride id. Otherwise this screen just closes.
                    if (((Res_Ride_List) result.getRides().get(0)).getInsurance_type().equals("self") && ((Res_Ride_List) result.getRides().get(0)).getInsurance_document().size() == 0) {
                        Intent upInsurance = new Intent(UploadInvoiceActivity.this, UploadInsuranceActivity.class);
                        upInsurance.putExtra("id", Current_Ride_Id);
                        startActivity(upInsurance);
                        finish();
                    } else {
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg) {

            }
        });

    }

    /**
     * Asks the server to delete one hosted image. Both callbacks are empty, so the local list is
     * changed whatever the outcome.
     */
    public void getRetro_RemoveImage(String image_id, String type) {
        ReqDeleteDocumentImage requser = new ReqDeleteDocumentImage();
        requser.setUser_id(Vars.staUserInfo.getId());
        requser.setRide_id(Current_Ride_Id);
        requser.setType(type);
        requser.setImage_id(image_id);
        APICalls.getRetro_Call(this, APICalls.service_development.GetRemoveDocumentImage(requser), true, new APICalls.OnApiResult() {
            @Override
            public void onSuccess(retrofit2.Response<Object> response) {

            }

            @Override
            public void onFailure(String errorMsg) {

            }
        });

    }
}
