/*
 * Shows a driver's photo, rating, name, phone and email on a popup-style layout. onCreate binds
 * the views, then PrepareDriverInfo reads the serializable "driver_info" extra and PreparePage
 * copies its fields into them; without that extra the views keep their layout defaults.
 */
package landatra.quicktruck.activity.truck;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import landatra.quicktruck.BaseActivity;
import landatra.quicktruck.R;
import landatra.quicktruck.api_response.Ride_List.Res_Ride_Driver_Info;
import landatra.quicktruck.utils.Support;

public class DriverInfo extends BaseActivity {

    ImageView img_Driver_Image;
    TextView txt_DL_Number, txt_Driver_Name, txt_Mobile, txt_Email_Address;
    RatingBar txt_Ratting;
    Res_Ride_Driver_Info driver_info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.popup_driver_info);

        img_Driver_Image = findViewById(R.id.img_Driver_Image);
        txt_Ratting = findViewById(R.id.txt_Ratting);
        txt_Driver_Name = findViewById(R.id.txt_Driver_Name);

        txt_Mobile = findViewById(R.id.txt_Mobile);
        txt_Email_Address = findViewById(R.id.txt_Email_Address);

        PrepareDriverInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Support.CheckBalance(DriverInfo.this);
    }

    private void PrepareDriverInfo() {

        Bundle bundle = getIntent().getExtras();

        driver_info = new Res_Ride_Driver_Info();

        // PreparePage runs only when the extra is present, so the blank default object is never
        // displayed.
        if (bundle != null && bundle.containsKey("driver_info")) {
            driver_info = (Res_Ride_Driver_Info) bundle.getSerializable("driver_info");
            PreparePage();
        }
    }

    public void PreparePage() {
        // The steps run in order, so an exception in one, such as a rating that cannot be shown,
        // leaves every later field unfilled; the exception is only printed.
        try {

            Support.showImage(this,img_Driver_Image,driver_info.getImage(),R.drawable.placeholder);
            txt_Ratting.setRating(Support.ConvertToFloat(driver_info.getRating()));

            txt_Driver_Name.setText(driver_info.getDriverName());
            // The phone line is formatted from the country code and the number together.
            txt_Mobile.setText(Support.formatPhoneCCP(driver_info.getCcp(), driver_info.getPhone()));
            txt_Email_Address.setText(driver_info.getEmail());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
