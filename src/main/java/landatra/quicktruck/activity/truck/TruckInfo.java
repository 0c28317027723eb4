/*
 * Shows one truck's details taken from the intent: registration, type, model, permit, plate, year
 * and policy number as text, plus four images loaded with Picasso. onCreate binds the views and
 * the back button, then PrepareTruckInfo reads the serialized truck from the extras and
 * PreparePage copies its fields into the views.
 */
package landatra.quicktruck.activity.truck;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import landatra.quicktruck.BaseActivity;
import landatra.quicktruck.R;
import landatra.quicktruck.api_response.Ride_List.Res_Ride_Truck_Info;
import landatra.quicktruck.api_response.Ride_List.Res_Ride_Truck_Type_Info;
import landatra.quicktruck.utils.Support;

/**
 * Shows truck information
 */

public class TruckInfo extends BaseActivity {

    ImageView imgBack, img_Registration, img_Insurance, img_Permit, img_Truck_Type;
    TextView txt_Model_Name, txt_Truck_Type, txt_Plate, txt_Year, txt_Policy_Number;
    TextView txt_Registration_Number, txt_Permit_Number;
    Res_Ride_Truck_Info truck_info;
    Res_Ride_Truck_Type_Info truck_type_info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_truck_info);
        imgBack = findViewById(R.id.imgBack);

        img_Truck_Type = findViewById(R.id.img_Truck_Type);

        img_Registration = findViewById(R.id.img_Registration);
        img_Insurance = findViewById(R.id.img_Insurance);
        img_Permit = findViewById(R.id.img_Permit);

        // The truck type text goes into the view with id txt_Type.
        txt_Truck_Type = findViewById(R.id.txt_Type);
        txt_Model_Name = findViewById(R.id.txt_Model_Name);

        txt_Registration_Number = findViewById(R.id.txt_Registration_Number);
        txt_Permit_Number = findViewById(R.id.txt_Permit_Number);

        txt_Plate = findViewById(R.id.txt_Plate);
        txt_Year = findViewById(R.id.txt_Year);
        txt_Policy_Number = findViewById(R.id.txt_Policy_Number);

        //Action for back button click
        imgBack.setOnClickListener(v -> finish());

        // Must follow the view lookups, because PreparePage writes straight into those views.
        PrepareTruckInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Support.CheckBalance(this);
    }

    private void PrepareTruckInfo() {
        final Bundle bundle = getIntent().getExtras();

        truck_info = new Res_Ride_Truck_Info();
        // Without a "truck_info" extra, PreparePage is skipped and the views keep their layout
        // defaults.
        if (bundle != null && bundle.containsKey("truck_info")) {
            truck_info = (Res_Ride_Truck_Info) bundle.getSerializable("truck_info");
            truck_type_info = (Res_Ride_Truck_Type_Info) bundle.getSerializable("truck_type_info");

            PreparePage();
        }
    }

    public void PreparePage() {

        //Show registration, type and model
        txt_Registration_Number.setText(truck_info.getRegistration_certificate());
        txt_Truck_Type.setText(truck_info.getTruck_type_name());
        txt_Model_Name.setText(truck_info.getModel_name());

        //Show permit, plate, year and policy
        txt_Permit_Number.setText(truck_info.getPermit_no());
        txt_Plate.setText(truck_info.getPlate());
        txt_Year.setText(truck_info.getYear());
        txt_Policy_Number.setText(truck_info.getPolicy_number());

        //Show Images
        showImage(img_Registration, truck_info.getRegistration_image());
        showImage(img_Insurance, truck_info.getInsurance_image());
        showImage(img_Permit, truck_info.getPermit_image());
        // The truck-type image slot shows the value of getOff_image.
        showImage(img_Truck_Type, truck_info.getOff_image());
    }

    /**
     * Show image for drivers' truck
     */
    public void showImage(ImageView img_view, String imgFile) {
        // Null or empty URLs are skipped and the view keeps its current drawable; otherwise the
        // placeholder shows until Picasso finishes loading.
        if (imgFile != null)
            if (!imgFile.equals(""))
                Picasso.get()
                        .load(imgFile)
                        .placeholder(R.drawable.placeholder)
                        .into(img_view);
    }

    @Override
    public void onBackPressed() {
        // Only delegates to the default back handling, which finishes the activity.
        super.onBackPressed();
    }
}
