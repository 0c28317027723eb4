/*
 * Form screen for adding a new ride item or editing one held in Vars.C_Ride_listItems, chosen by
 * the "Item_Id" extra, where "0" means a new item. The user picks a type from the spinner, sets a
 * count with the plus and minus images, fills in dimensions and attaches cropped photos, which are
 * kept in listImages and shown by the adapter. On submit the fields and only the local, non-http
 * images are posted as a multipart form on a background thread. A successful status re-fetches the
 * current ride, hands it to Support.ForwardSuccessCurrentRide and closes the screen. Removing a
 * server-hosted image sends a delete request at once, while removing a local one only drops it
 * from the list.
 */
package landatra.quicktruck.activity.truck;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

import landatra.quicktruck.BaseActivity;
import landatra.quicktruck.R;
import landatra.quicktruck.adapter.truck.RideItemImagesAdapter;
import landatra.quicktruck.api_request.ReqDeleteItemImage;
import landatra.quicktruck.api_request.ReqUserWithRide;
import landatra.quicktruck.api_response.Result_Ride_List;
import landatra.quicktruck.api_response.Ride_List.Res_Ride_Item_Images;
import landatra.quicktruck.api_response.Ride_List.Res_Ride_Item_List;
import landatra.quicktruck.utils.APICalls;
import landatra.quicktruck.utils.Support;
import landatra.quicktruck.utils.APICode;
import landatra.quicktruck.utils.Vars;
import landatra.quicktruck_core.apiresponse.Result_Common;
import landatra.quicktruck_core.base.CoreBaseActivity;

public class AddEditItems extends BaseActivity implements View.OnClickListener  {

    /**
     * Passed to requestAppPermissions and checked again in onPermissionsGranted, which opens the
     * cropper only for this code.
     */
    public static int REQUEST_PERMISSION_READ_EXTERNAL_STORAGE = 12345;

    String picturePath = "";
    /**
     * ImageId is incremented before each use, so the first cropped image gets id "2", the next
     * "3", and so on. count mirrors txt_Count and feeds the plus and minus buttons.
     */
    int ImageId = 1, count = 1;


    ImageView img_Minus, img_Plus, img_Back;
    Button btn_Add_Photos, btnSubmit;
    Spinner spinnerItem;
    EditText edt_Description, edt_Height, edt_Width, edt_Weight, edt_Length;
    TextView txt_Count, txtItemError;

    RecyclerView recycler_Item_Images;
    RideItemImagesAdapter mAdapter;
    ArrayList<Res_Ride_Item_Images> listImages;
    /**
     * Entry 0 is the prompt, so spinner position 0 counts as "no item chosen" during validation.
     */
    ArrayList<String> listItems = new ArrayList<String>();
    ArrayAdapter itemAdapter;
    /**
     * "0" marks a new item; any other value is matched against getItem_id of the cached ride
     * items.
     */
    String Item_Id = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add__edit__items);
        Support.AccessUserInfo(this);
        listItems.add(getString(R.string.select_item));
        listItems.add("Wood Material");
        listItems.add("Glass Material");
        listItems.add("Iron Material");
        listItems.add("Parcel Box");

        // Requires the launching intent to carry extras with a non-null "Item_Id", because the
        // value is compared with equals below.
        Item_Id = getIntent().getExtras().getString("Item_Id");
        spinnerItem = findViewById(R.id.spinnerItem);
        edt_Description = findViewById(R.id.edt_Description);
        edt_Length = findViewById(R.id.edt_Length);

        edt_Height = findViewById(R.id.edt_Height);
        edt_Width = findViewById(R.id.edt_Width);
        edt_Weight = findViewById(R.id.edt_Weight);

        txtItemError = findViewById(R.id.txtItemError);
        txt_Count = findViewById(R.id.txt_Count);
        img_Minus = findViewById(R.id.img_Minus);
        img_Plus = findViewById(R.id.img_Plus);
        img_Back = findViewById(R.id.img_Back);
        btn_Add_Photos = findViewById(R.id.btn_Add_Photos);
        btnSubmit = findViewById(R.id.btnSubmit);
        recycler_Item_Images = findViewById(R.id.recycler_Item_Images);

        // Starts empty for a new item; in edit mode it is replaced by the item's images and pushed
        // to the adapter through RefreshImage.
        listImages = new ArrayList<>();
        mAdapter = new RideItemImagesAdapter(this, listImages);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recycler_Item_Images.setLayoutManager(mLayoutManager);
        recycler_Item_Images.setItemAnimator(new DefaultItemAnimator());
        recycler_Item_Images.setAdapter(mAdapter);


        img_Minus.setOnClickListener(this);
        img_Plus.setOnClickListener(this);
        btn_Add_Photos.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        img_Back.setOnClickListener(this);

        itemAdapter = new ArrayAdapter(this, R.layout.simple_spinner_item_2, listItems);
        itemAdapter.setDropDownViewResource(R.layout.simple_spinner_list);
        spinnerItem.setAdapter(itemAdapter);


        if (!Item_Id.equals("0")) {
            // Scans the whole cached list; if several entries share the id, the last match fills
            // the form.
            for (int i = 0; i < Vars.C_Ride_listItems.size(); i++) {
                if (Vars.C_Ride_listItems.get(i).getItem_id().equals(Item_Id)) {
                    Res_Ride_Item_List mList = Vars.C_Ride_listItems.get(i);
                    // Selects by matching the stored name against the five strings in listItems,
                    // so a stored name must equal one of them exactly to be preselected.
                    spinnerItem.setSelection(listItems.indexOf(mList.getItem_name()));

                    edt_Description.setText(mList.getDescription());
                    edt_Length.setText(mList.getLength());

                    edt_Height.setText(mList.getHeight());
                    edt_Width.setText(mList.getWidth());
                    edt_Weight.setText(mList.getWeight());
                    txt_Count.setText(mList.getCount());
                    // Keeps the counter in step with the displayed count, so plus and minus
                    // continue from the stored value.
                    count = Support.ConvertToInteger(mList.getCount());

                    listImages = mList.getImages();
                    RefreshImage();
                }
            }
        }


    }

    /**
     * Hands the current list to the adapter. Every add, remove or replacement of listImages must
     * call this for the strip to update.
     */
    public void RefreshImage() {
        mAdapter.reload(listImages);
    }


    @Override
    public void onPermissionsGranted(int requestCode) {
        if (requestCode == REQUEST_PERMISSION_READ_EXTERNAL_STORAGE) {
            CropImage.activity()
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .start(AddEditItems.this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Support.CheckBalance(this);
    }


    @Override
    public void onBackPressed() {
        // Back asks whether to save. Yes runs the same path as the submit button, which may stay
        // on screen if validation fails, while No closes without sending anything.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.do_you_want_to_save_the_update);
        builder.setPositiveButton("Yes", (dialog, which) -> {
            btnSubmit.performClick();
        });
        builder.setNegativeButton("No", (dialog, which) -> {
            dialog.dismiss();
            finish();
        });

        AlertDialog alert = builder.create();
        alert.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            // Cancelled or failed crops are ignored; only RESULT_OK adds an image.
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                // A file path carries no "http" prefix, which later marks this entry as local: it
                // gets uploaded on submit and dropped without a server call on removal.
                picturePath = resultUri.getPath();
                ImageId++;
                Res_Ride_Item_Images nItem = new Res_Ride_Item_Images();
                nItem.setImage_id(ImageId + "");
                nItem.setImage_url(picturePath);
                listImages.add(nItem);
                RefreshImage();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                try {
                    boolean Flag = true;
                    String Item = listItems.get(spinnerItem.getSelectedItemPosition());
                    String Count = txt_Count.getText().toString();
                    String Description = edt_Description.getText().toString();
                    String Height = edt_Height.getText().toString();
                    String Length = edt_Length.getText().toString();
                    String Width = edt_Width.getText().toString();
                    String Weight = edt_Weight.getText().toString();
                    // The spinner check sets Flag first, so the count check below can only add a
                    // block and never clear one; any true value stops submission.
                    if (spinnerItem.getSelectedItemPosition() == 0) {
                        txtItemError.setVisibility(View.VISIBLE);
                        Flag = true;
                    } else {
                        txtItemError.setVisibility(View.GONE);
                        Flag = false;
                    }
                    if (Count.equals("0")) {
                        Flag = true;
                        txt_Count.setError(getString(R.string.please_select_count));
                    }
                    if (!Flag) {

                        ArrayList<String> listImgURLs = new ArrayList<>();
                        for (int i = 0; i < listImages.size(); i++) {
                            // Entries starting with "http" are already stored on the server, so
                            // only local paths are collected for upload.
                            if (!listImages.get(i).getImage_url().startsWith("http"))
                                listImgURLs.add(listImages.get(i).getImage_url());
                        }
                        // The JSONObject only carries the values to getRetro_AddItems, which reads
                        // each back with getString. getString also turns the integer image_count
                        // into text, so two local images become "2".
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("id", "" + Item_Id);
                        jsonObject.put("name", Item);
                        jsonObject.put("count", Count);
                        jsonObject.put("length", Length);
                        jsonObject.put("height", Height);
                        jsonObject.put("width", Width);
                        jsonObject.put("weight", Weight);
                        jsonObject.put("description", Description);
                        jsonObject.put("image_count", listImgURLs.size());
                        getRetro_AddItems(jsonObject, listImgURLs);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_Add_Photos:
                // On Lollipop and later the cropper opens from onPermissionsGranted once the
                // storage and camera permissions are granted. Older versions open it directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    super.requestAppPermissions(
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                            REQUEST_PERMISSION_READ_EXTERNAL_STORAGE);
                } else {
                    CropImage.activity()
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .start(this);
                }
                break;
            case R.id.img_Minus:
                // The minus button stops at 1: at count 1 a press leaves it at 1 and rewrites the
                // text.
                if (count > 1)
                    count--;
                txt_Count.setText(count + "");
                break;
            case R.id.img_Plus:
                // There is no upper limit on the plus button.
                count++;
                txt_Count.setText(count + "");
                break;
            case R.id.img_Back:
                onBackPressed();
                break;
        }
    }

    /**
     * On Yes, every entry whose id equals imageId is removed. A server-hosted entry (URL starting
     * with "http") also triggers a delete request for this item, sent without waiting for its
     * reply.
     */
    public void OnClickRemove(String imageId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.are_you_sure_want_to_remove);
        builder.setPositiveButton(R.string.yes, (dialog, which) -> {
            for (int i = 0; i < listImages.size(); i++) {
                if (imageId.equals(listImages.get(i).getImage_id())) {
                    if (listImages.get(i).getImage_url().startsWith("http"))
                        getRetro_RemoveItemImage(Item_Id, imageId);
                    listImages.remove(i);
                }
            }
            RefreshImage();
            dialog.dismiss();
        });
        builder.setNegativeButton(R.string.no, (dialog, which) -> {
            dialog.dismiss();
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Builds a multipart form with the user id from preferences, the current ride id and the item
     * fields from jsonReq. Each local image is passed through compressImage and attached as
     * item_image1 to item_imageN. The part's file name is the text after the last slash, and its
     * media type is "image/" plus the file extension, so ".../a.jpg" is sent as "image/jpg". The
     * progress indicator is shown here and hidden on every outcome below.
     */
    public void getRetro_AddItems(JSONObject jsonReq, ArrayList<String> listImgURLs) throws JSONException {
        showProgress(this);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("user_id", Support.GetPref(this, "Pref_User_Id"));
        builder.addFormDataPart("ride_id", Vars.Current_Ride_Id+"");
        builder.addFormDataPart("item_id", jsonReq.getString("id"));
        builder.addFormDataPart("name", jsonReq.getString("name"));
        builder.addFormDataPart("count", jsonReq.getString("count"));
        builder.addFormDataPart("length", jsonReq.getString("length"));
        builder.addFormDataPart("height", jsonReq.getString("height"));
        builder.addFormDataPart("width", jsonReq.getString("width"));
        builder.addFormDataPart("weight", jsonReq.getString("weight"));
        builder.addFormDataPart("description", jsonReq.getString("description"));
        builder.addFormDataPart("image_count", jsonReq.getString("image_count"));
        int Img_loop;
        for (Img_loop = 0; Img_loop < listImgURLs.size(); Img_loop++) {
            File file = new File(compressImage(listImgURLs.get(Img_loop)));
            String fileType = MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath());
            String path = file.getAbsolutePath();
            RequestBody imageBody = RequestBody.create(
                    MediaType.parse("image/" + fileType), file);
            builder.addFormDataPart("item_image" + (Img_loop + 1), path.substring(path.lastIndexOf("/") + 1),
                    imageBody);
        }
        // The blocking execute call runs on its own thread; all view work goes back through
        // runOnUiThread.
        Thread newThread = new Thread(() -> {
            RequestBody formBody = builder.build();
            Request request = new Request.Builder()
                    .url(Vars.Development_URL_Add_Update_Items)
                    .post(formBody)
                    .build();
            try (Response response = APICalls.okHttpClient.newCall(request).execute()) {
                // A non-2xx reply hides the progress and throws, landing in the IOException
                // handler, which only logs it.
                if (!response.isSuccessful()) {
                    runOnUiThread(() -> {
                        hideProgress(this);
                    });
                    throw new IOException("Error : " + response);
                }
                // The body is parsed on the worker thread; only a status equal to APICode.Success
                // goes on to the refresh, so any other status just hides the progress and leaves
                // the screen open.
                final Result_Common mResponseData = new Gson().fromJson(response.body().string(), Result_Common.class);
                runOnUiThread(() -> {
                    String code = mResponseData.getStatus();
                    hideProgress(this);
                    if (code.equals(APICode.Success)) {
                        getRetro_AccessCurrentRide();
                    }
                });
            } catch (final IOException e) {
                runOnUiThread(() -> {
                    hideProgress(this);
                });
                e.printStackTrace();
            }
        });
        newThread.start();
    }

    /**
     * Sends the delete request asynchronously; success and failure both only hide the progress,
     * and the reply body is not checked.
     */
    public void getRetro_RemoveItemImage(String itemId, String imageId) {
        showProgress(this);
        ReqDeleteItemImage reqDeleteItemImage = new ReqDeleteItemImage();
        reqDeleteItemImage.setUser_id(Vars.staUserInfo.getId());
        reqDeleteItemImage.setRide_id(Vars.Current_Ride_Id);
        reqDeleteItemImage.setItem_id(itemId);
        reqDeleteItemImage.setImage_id(imageId);
        Call<Result_Common> callIndividual = APICalls.service_development.GetRemoveItemImage(reqDeleteItemImage);
        callIndividual.enqueue(new Callback<Result_Common>() {
            @Override
            public void onResponse(Call<Result_Common> call, retrofit2.Response<Result_Common> response) {
                CoreBaseActivity.hideProgress(AddEditItems.this);
            }

            @Override
            public void onFailure(Call<Result_Common> call, Throwable t) {
                CoreBaseActivity.hideProgress(AddEditItems.this);
                t.printStackTrace();
            }
        });
    }


    /**
     * Re-fetches the current ride so the cached ride data picks up the saved item before the
     * screen closes.
     */
    private void getRetro_AccessCurrentRide() {
        ReqUserWithRide mRequest = new ReqUserWithRide();
        mRequest.setUser_id(Vars.staUserInfo.getId());
        mRequest.setRide_id(Vars.Current_Ride_Id);
        Call<Object> call = APICalls.service_development.GetIndividualRideList(mRequest);
        APICalls.getRetro_Call(this, call, true, new APICalls.OnApiResult() {
            @Override
            public void onSuccess(retrofit2.Response<Object> response) {
                Result_Ride_List mResponseData = APICalls.onPojoBuilder(response, Result_Ride_List.class);
                // A null result or an empty rides list leaves the screen open; only a non-empty
                // list is forwarded and triggers the redirect.
                if (mResponseData != null && mResponseData.getRides().size() > 0) {
                    Support.ForwardSuccessCurrentRide(mResponseData.getRides());
                    SuccessRedirect();
                }
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    /**
     * Closes the form and returns to whichever screen launched it.
     */
    private void SuccessRedirect() {
        finish();
    }

}
