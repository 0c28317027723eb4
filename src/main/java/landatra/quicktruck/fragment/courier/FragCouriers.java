/*
 * Hosts the courier history screen: a header, a menu button that calls Courier_Home.onClickMenu,
 * and a ViewPager with two tabs. SimpleFragmentPagerAdapter makes FragPendingPickups for tab 0 and
 * FragCompletedPickups for tab 1, and TabLayout takes the tab titles from it.
 */
package landatra.quicktruck.fragment.courier;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import landatra.quicktruck.BaseFragment;
import landatra.quicktruck.R;
import landatra.quicktruck.activity.Courier_Home;

public class FragCouriers extends BaseFragment implements View.OnClickListener {

    View view;
    ImageView imgAppMenu;
    TextView txtAppHeader;


    private ViewPager viewPager;
    private TabLayout tabLayout;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_history, container, false);
        initUI();
        setAdapter();

        return view;
    }

    private void initUI() {
        imgAppMenu = view.findViewById(R.id.imgAppMenu);
        txtAppHeader = view.findViewById(R.id.txtAppHeader);
        viewPager = view.findViewById(R.id.viewPager);
        tabLayout = view.findViewById(R.id.tabLayout);

        txtAppHeader.setText("Courier History");
        // The cast needs the host activity to be Courier_Home.
        imgAppMenu.setOnClickListener(view -> ((Courier_Home) activity).onClickMenu());
    }


    private void setAdapter() {
        // getChildFragmentManager nests the page fragments under this one, so they follow this
        // fragment's lifecycle.
        SimpleFragmentPagerAdapter viewPagerAdapter = new SimpleFragmentPagerAdapter(getActivity(), getChildFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);
        // Passing true makes the tabs rebuild from the adapter's titles whenever the adapter's
        // data changes.
        tabLayout.setupWithViewPager(viewPager, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }

    }


    /**
     * A fixed two-page adapter. getCount returns 2, so the pager asks only for positions 0 and 1
     * and the null branches are not reached.
     */
    public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {

        private Context mContext;

        public SimpleFragmentPagerAdapter(Context context, FragmentManager fm) {
            super(fm);
            mContext = context;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new FragPendingPickups();
            } else if (position == 1) {
                return new FragCompletedPickups();
            } else {
                return null;
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "Pending";
            }
            if (position == 1) {
                return "Completed";
            } else {
                return null;
            }
        }
    }


}
