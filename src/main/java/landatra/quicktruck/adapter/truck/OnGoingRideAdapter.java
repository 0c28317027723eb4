/*
 * Pages through ongoing rides in a ViewPager, inflating one card per ride that shows its first
 * pickup location, how many locations it has and its first truck type. Tapping a card hands that
 * ride to the hosting Truck_Home activity, so the context passed in must be that activity.
 */
package landatra.quicktruck.adapter.truck;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

import landatra.quicktruck.R;
import landatra.quicktruck.activity.Truck_Home;
import landatra.quicktruck.api_response.Ride_List.Res_Ride_List;

public class OnGoingRideAdapter extends PagerAdapter {

    private ArrayList<Res_Ride_List> listRides = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * These view fields are reassigned on every instantiateItem call, so they point at the views
     * of whichever page was built last.
     */
    private LinearLayout linearContainer;
    private TextView txt_Current_Ride_Pickup_Location, location_Count,txt_Truck_Type;

    @Override
    public int getCount() {
        return listRides.size();
    }

    public OnGoingRideAdapter(Context context, ArrayList<Res_Ride_List> listRides) {
        this.mContext = context;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listRides = listRides;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the inflated root returned by instantiateItem, so this cast, like the
        // one in destroyItem, needs the root of list_ongoing_ride to be a LinearLayout.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {

        View itemView = mLayoutInflater.inflate(R.layout.list_ongoing_ride, container, false);
        linearContainer = itemView.findViewById(R.id.linearContainer);
        txt_Current_Ride_Pickup_Location = itemView.findViewById(R.id.txt_Current_Ride_Pickup_Location);
        location_Count = itemView.findViewById(R.id.location_Count);
        txt_Truck_Type = itemView.findViewById(R.id.txt_Truck_Type);
        // get(0) on the location list and on the truck type list needs each ride to have at least
        // one entry in both; an empty list throws IndexOutOfBoundsException.
        txt_Current_Ride_Pickup_Location.setText(listRides.get(position).getLocation().get(0).getLocation_name());
        // Shows the location count in parentheses, e.g. a ride with three locations reads (3).
        location_Count.setText("("+listRides.get(position).getLocation().size()+")");
        txt_Truck_Type.setText(listRides.get(position).getTruck_type_info().get(0).getName());
        linearContainer.setOnClickListener(v ->  ((Truck_Home) mContext).onClickOpenRideDetails(listRides.get(position)));
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }
}
