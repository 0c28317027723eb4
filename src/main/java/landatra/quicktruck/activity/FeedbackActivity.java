/*
 * Shows a feedback form: the submit button clears the title and description fields and shows a
 * success toast, and the back image closes the screen.
 */
package landatra.quicktruck.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import landatra.quicktruck.BaseActivity;
import landatra.quicktruck.R;

public class FeedbackActivity extends BaseActivity {
    ImageView img_Back;
    TextView txt_Submit;
    EditText edt_Title, edt_Description;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        img_Back=findViewById(R.id.img_Back);
        txt_Submit=findViewById(R.id.txt_Submit);
        edt_Title=findViewById(R.id.edt_Title);
        edt_Description=findViewById(R.id.edt_Description);

        img_Back.setOnClickListener(view -> {
            finish();
        });
        // The fields are cleared before the toast and their contents are never checked, so empty
        // input gets the same message.
        txt_Submit.setOnClickListener(view -> {
            edt_Title.setText("");
            edt_Description.setText("");
            Toast.makeText(activity, activity.getResources().getString(R.string.feedback_success), Toast.LENGTH_SHORT).show();
        });

    }
}
