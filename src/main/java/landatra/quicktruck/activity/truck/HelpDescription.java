/*
 * Shows the static help description layout, titles it with the help header string and closes when
 * the back icon is tapped.
 */
package landatra.quicktruck.activity.truck;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import landatra.quicktruck.BaseActivity;
import landatra.quicktruck.R;

public class HelpDescription extends BaseActivity {

    ImageView img_Back;
    TextView txtAppHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.content_help_description);
        img_Back = findViewById(R.id.img_Back);
        txtAppHeader = findViewById(R.id.txtAppHeader);
        txtAppHeader.setText(R.string.header_help);
        img_Back.setOnClickListener(v -> finish());
    }
}
