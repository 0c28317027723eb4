/*
 * Inflates the settings layout and wires two taps to the hosting activity: the menu icon calls
 * Truck_Home.onClickMenu, and the language row calls BaseActivity.changeLanguage.
 */
package landatra.quicktruck.fragment.truck;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import landatra.quicktruck.BaseActivity;
import landatra.quicktruck.BaseFragment;
import landatra.quicktruck.R;
import landatra.quicktruck.activity.Truck_Home;

/**
 * The truck drawer's settings page: the app's language.
 */
public class FragSetting extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is added to the container by the
        // fragment machinery, not here.
        View view = inflater.inflate(R.layout.frag_setting, container, false);

        ImageView imgAppMenu = view.findViewById(R.id.imgAppMenu);
        RelativeLayout rlLanguage = view.findViewById(R.id.rlLanguage);
        // These casts assume the host is a Truck_Home; under any other host a tap throws
        // ClassCastException.
        imgAppMenu.setOnClickListener(v -> ((Truck_Home) activity).onClickMenu());
        rlLanguage.setOnClickListener(v -> ((BaseActivity) activity).changeLanguage());
        return view;
    }
}
