/*
 * Shows the support screen and turns taps on its rows into screen changes. onCreateView inflates
 * the layout, wires the menu icon to whichever home activity hosts the fragment, and registers the
 * fragment itself as the click listener for all five rows. onClick then maps the tapped row's view
 * id to an Intent and starts it, so a row only does something if its id has a case there.
 */
package landatra.quicktruck.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import landatra.quicktruck.BaseFragment;
import landatra.quicktruck.R;
import landatra.quicktruck.activity.Courier_Home;
import landatra.quicktruck.activity.FeedbackActivity;
import landatra.quicktruck.activity.Truck_Home;
import landatra.quicktruck.activity.truck.AboutActivity;
import landatra.quicktruck.activity.truck.ActWebview;
import landatra.quicktruck.activity.truck.HelpSearchActivity;
import landatra.quicktruck.utils.Vars;

public class FragSupport extends BaseFragment implements View.OnClickListener {

    /**
     * Found in onCreateView; each row sends its taps to onClick, which tells them apart by view id
     * alone.
     */
    RelativeLayout rlFaq,rlFeedback,rlHelp,rlHelpSearch,rlAbout;

    public FragSupport() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_support, container, false);

        ImageView imgAppMenu = view.findViewById(R.id.imgAppMenu);
        // The host may be either home screen: the first cast throws ClassCastException when the
        // host is not Truck_Home, and the catch then retries the same menu call on Courier_Home.
        imgAppMenu.setOnClickListener(v -> {
            try {
                // if Truck Menu Click Action Perform
                ((Truck_Home)activity).onClickMenu();
            } catch (Exception e) {
                // if Courier Menu Click Action Perform
                ((Courier_Home)activity).onClickMenu();
            }
        });

        rlFaq = view.findViewById(R.id.rlFaq);
        rlFeedback = view.findViewById(R.id.rlFeedback);
        rlHelp = view.findViewById(R.id.rlHelp);
        rlHelpSearch = view.findViewById(R.id.rlHelpSearch);
        rlAbout = view.findViewById(R.id.rlAbout);

        rlFaq.setOnClickListener(this);
        rlFeedback.setOnClickListener(this);
        rlHelp.setOnClickListener(this);
        rlHelpSearch.setOnClickListener(this);
        rlAbout.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View view) {
        // Stays null for any id without a case below, so the null check starts nothing instead of
        // passing a null Intent to startActivity.
        Intent newIntent = null;
        switch (view.getId()) {
            case R.id.rlFaq:
                // FAQ and help both open the same web view screen with the same URL; only the
                // Title extra differs, and both use the literal keys URL and Title.
                newIntent = new Intent(activity, ActWebview.class);
                newIntent.putExtra("URL", "https://www.google.com");
                newIntent.putExtra("Title", getString(R.string.header_faq));
                break;
            case R.id.rlFeedback:
                newIntent = new Intent(activity, FeedbackActivity.class);
                break;
            case R.id.rlHelp:
                newIntent = new Intent(activity, ActWebview.class);
                newIntent.putExtra("URL", "https://www.google.com");
                newIntent.putExtra("Title", getString(R.string.header_help));
                break;
            case R.id.rlHelpSearch:
                newIntent = new Intent(activity, HelpSearchActivity.class);
                // Unlike the web view rows, the help search screen gets its title under the shared
                // key Vars.title rather than the literal Title.
                newIntent.putExtra(Vars.title, getString(R.string.header_help));
                break;
            case R.id.rlAbout:
                newIntent = new Intent(activity, AboutActivity.class);
                break;
        }
        if(newIntent != null) {
            startActivity(newIntent);
        }
    }
}
