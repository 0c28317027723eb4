/*
 * Shows the rides screen as three tabs over a ViewPager, each tab a FragRideList for one ride
 * type. onCreateView inflates the layout, then initUI finds the views and wires the menu icon,
 * then setAdapter attaches the pager adapter and binds the TabLayout. That order matters because
 * setAdapter uses the views initUI found. Tabs 0, 1 and 2 ask FragRideList for the types
 * "ongoing", "open" and "closed", and are titled ongoing, upcoming and completed.
 */
package landatra.quicktruck.fragment.truck;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import landatra.quicktruck.BaseFragment;
import landatra.quicktruck.R;
import landatra.quicktruck.activity.Truck_Home;

public class FragRides extends BaseFragment
{
    View view;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.frag_history, container, false);

        initUI();
        setAdapter();
        return view;
    }

    private void initUI()
    {
        ImageView imgHamburger = view.findViewById(R.id.imgAppMenu);
        imgHamburger.setOnClickListener(view -> ((Truck_Home) activity).onClickMenu());
        viewPager = view.findViewById(R.id.viewPager);
        tabLayout = view.findViewById(R.id.tabLayout);
    }

    private void setAdapter()
    {
        // Uses the child fragment manager so the page fragments belong to this fragment and not to
        // the activity.
        SimpleFragmentPagerAdapter simpleFragmentPagerAdapter = new SimpleFragmentPagerAdapter(activity, getChildFragmentManager());
        viewPager.setAdapter(simpleFragmentPagerAdapter);
        // Passing true makes the tabs rebuild from the adapter's titles if the pager's content
        // changes.
        tabLayout.setupWithViewPager(viewPager, true);
    }

    /**
     * Supplies a page fragment and a title for each position, and getCount of 3 limits positions
     * to 0 through 2.
     */
    public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter
    {
        private Context mContext;

        public SimpleFragmentPagerAdapter(Context context, FragmentManager fm)
        {
            super(fm);
            mContext = context;
        }

        // This determines the fragment for each tab
        @Override
        public Fragment getItem(int position)
        {
            // Each call makes a new FragRideList, whose constructor puts the type into its
            // arguments for onCreateView to read.
            if (position == 0)
            {
                FragRideList frag = new FragRideList("ongoing");
                return frag;
            } else if (position == 1)
            {
                FragRideList frag = new FragRideList("open");
                return frag;
            } else if (position == 2)
            {
                FragRideList frag = new FragRideList("closed");
                return frag;
            } else
            {
                // The pager never reaches this while getCount returns 3.
                return null;
            }
        }

        // This determines the title for each tab
        @Override
        public CharSequence getPageTitle(int position)
        {
            // Generate title based on item position
            switch (position)
            {
                case 0:
                    return getString(R.string.ongoing);
                case 1:
                    return getString(R.string.upcoming);
                case 2:
                    return getString(R.string.completed);
                default:
                    return null;
            }
        }

        @Override
        public int getCount()
        {
            // Show 3 total pages.
            return 3;
        }
    }
}
