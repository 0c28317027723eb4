/*
 * Shows a paged list of the current user's rides of one type, where the type arrives as a fragment
 * argument and the rides come from the server through APICalls. loadPage("-1") asks for the first
 * page and starts a fresh rideList. Later pages are asked for with the last shown ride's ID, when
 * scrolling reaches the end and ListLoading allows it. Each successful answer goes to updateList,
 * which merges rides by ID, decides whether another page may load and installs a new adapter when
 * the list was empty. A first page loads on view creation, on each onResume and on
 * pull-to-refresh, and deletes go through onClickDeleteRide with an adapter position.
 */
package landatra.quicktruck.fragment.truck;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

import landatra.quicktruck.BaseFragment;
import landatra.quicktruck.R;
import landatra.quicktruck.activity.Truck_Home;
import landatra.quicktruck.adapter.truck.MyRideListAdapter;
import landatra.quicktruck.api_response.Result_Ride_List;
import landatra.quicktruck.api_response.Ride_List.Res_Ride_List;
import landatra.quicktruck.utils.APICalls;
import landatra.quicktruck.utils.APICode;
import landatra.quicktruck.utils.Vars;
import landatra.quicktruck_core.apiresponse.Result_Common;

public class FragRideList extends BaseFragment
{
    RecyclerView recyclerRideList;
    MyRideListAdapter adapter;
    RelativeLayout progress_LoadMore, relative_List, relative_No_List;
    /**
     * Layout counts, refreshed on each downward scroll, used to detect the end of the list.
     */
    int pastVisibleItems, visibleItemCount, totalItemCount;
    ArrayList<Res_Ride_List> rideList = new ArrayList<>();
    View v;
    String type = "";
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * True only while the last page returned at least ten rides and no further page is being
     * fetched. The scroll listener clears it before loading, so one arrival at the end of the list
     * sends one request.
     */
    private boolean ListLoading = false;
    /**
     * The paging cursor; loadPage treats "-1" as the first page.
     */
    private String last_ride_id = "1";

    /** The fragment manager makes it again after a restart; the type comes back from its arguments. */
    public FragRideList()
    {
    }

    /**
     * Stores the type both in the field and in the arguments, which onCreateView reads back.
     */
    public FragRideList(String type)
    {
        this.type = type;
        Bundle arguments = new Bundle();
        arguments.putString("type", type);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        v = inflater.inflate(R.layout.frag_ride_list, container, false);
        // Reads the type from the arguments, so a fragment made by the no-arg constructor still
        // has it.
        type = requireArguments().getString("type");
        rideList = new ArrayList<>();

        recyclerRideList = v.findViewById(R.id.recyclerRideList);
        relative_List = v.findViewById(R.id.relative_List);
        progress_LoadMore = v.findViewById(R.id.progress_LoadMore);
        relative_No_List = v.findViewById(R.id.relative_No_List);
        swipeRefreshLayout = v.findViewById(R.id.swipeRefreshLayout);

        final LinearLayoutManager mLinearLayout = new LinearLayoutManager(activity);
        recyclerRideList.setLayoutManager(mLinearLayout);
        recyclerRideList.setNestedScrollingEnabled(false);

        // The adapter is given this fragment so rows can call back, for example onClickDeleteRide.
        adapter = new MyRideListAdapter((Truck_Home) activity, rideList, this);
        recyclerRideList.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(() -> loadPage("-1"));
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);


        recyclerRideList.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                if (dy > 0)//check for scroll down
                {

                    visibleItemCount = mLinearLayout.getChildCount();
                    totalItemCount = mLinearLayout.getItemCount();
                    pastVisibleItems = mLinearLayout.findFirstVisibleItemPosition();
                    if (ListLoading)
                    {
                        // The end is reached when the first visible position plus the visible rows
                        // covers all items, for example first visible 7 with 3 rows shown out of
                        // 10 items.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount)
                        {
                            if (!rideList.isEmpty())
                            {
                                // The last ride's ID becomes the cursor for the next page.
                                last_ride_id = rideList.get(rideList.size() - 1).getId();

                                ListLoading = false;
                                progress_LoadMore.setVisibility(View.VISIBLE);
                                loadPage(last_ride_id);
                            }
                        }
                    }
                }
            }
        });

        loadPage("-1");
        return v;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        loadPage("-1");
    }

    public void loadPage(String last_ride_id)
    {
        // A new list instead of clear() leaves the adapter's current list on screen until the
        // answer arrives. updateList then sees the empty list and installs a new adapter.
        if (last_ride_id.equals("-1"))
        {
            rideList = new ArrayList<>();
        }
        AccessRideList(last_ride_id);
    }


    public void AccessRideList(String last_ride_id)
    {
        // Sends the user ID, the ride type and the cursor.
        Call<Object> call = APICalls.service_development.GetRideList(Vars.staUserInfo.getId(), type, last_ride_id);
        APICalls.getRetro_Call(activity, call, false, new APICalls.OnApiResult()
        {
            @Override
            public void onSuccess(Response<Object> objectResponse)
            {
                // Only status "1" reaches updateList, and any other result leaves the list
                // unchanged and stops the progress shown.
                Result_Ride_List res_pojo = APICalls.onPojoBuilder(objectResponse, Result_Ride_List.class);
                if (res_pojo != null && res_pojo.getStatus().equals(APICode.Success))
                {
                    updateList(res_pojo.getRides());

                } else
                {
                    progress_LoadMore.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(String Message)
            {
                progress_LoadMore.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                // A later page that failed is asked for again by the next scroll.
                ListLoading = !last_ride_id.equals("-1");
            }
        });
    }

    public void onClickDeleteRide(String ride_id, final int position)
    {
        Call<Object> call = APICalls.service_development.getDeleteRide(Vars.staUserInfo.getId(), ride_id);
        APICalls.getRetro_Call(activity, call, false, new APICalls.OnApiResult()
        {
            @Override
            public void onSuccess(Response<Object> objectResponse)
            {
                Result_Common result = APICalls.onPojoBuilder(objectResponse, Result_Common.class);
                // A non-success status or a failure changes nothing, so the row stays.
                if (result != null && result.getStatus().equals(APICode.Success))
                {
                    // The row is removed locally only after the server confirms the delete.
                    // position must still match rideList at that time.
                    rideList.remove(position);
                    adapter.notifyDataSetChanged();
                    if (rideList.size() > 0)
                    {
                        relative_No_List.setVisibility(View.GONE);
                    } else
                    {
                        relative_No_List.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(String Message)
            {

            }
        });
    }

    /**
     * Merges a page into rideList by ride ID: rides already present are replaced in place and new
     * ones go to the end. For example, shown IDs 9, 8 and an answer of 8, 7 give 9, 8 (new data),
     * 7. An answer with the same IDs as those shown, such as a repeated first page, adds nothing.
     */
    public void updateList(ArrayList<Res_Ride_List> list)
    {
        boolean isForceRefresh = false;
        // An empty rideList means a first page after loadPage("-1") or nothing loaded yet, so the
        // adapter is rebuilt instead of notified.
        if (rideList.size() <= 0)
        {
            isForceRefresh = true;
        }
        progress_LoadMore.setVisibility(View.GONE);
        // A page of ten or more rides allows the next scroll load, and a shorter page ends paging.
        if (list.size() >= 10)
        {
            ListLoading = true;
        } else
        {
            ListLoading = false;
        }
        // Works on a copy because rideList is cleared and refilled, which keeps the same list
        // object the adapter holds.
        ArrayList<Res_Ride_List> tempList = new ArrayList<>();
        tempList.addAll(rideList);
        rideList.clear();
        for (int i = 0; i < list.size(); i++)
        {
            boolean isExists = false;
            for (int j = 0; j < tempList.size(); j++)
            {
                if (list.get(i).getId().equals(tempList.get(j).getId()))
                {
                    isExists = true;
                    tempList.set(j, list.get(i));
                }
            }
            if (!isExists)
            {
                tempList.add(list.get(i));
            }
        }

        rideList.addAll(tempList);
        if (swipeRefreshLayout != null)
        {
            swipeRefreshLayout.setRefreshing(false);
        }

        if (isForceRefresh)
        {
            adapter = new MyRideListAdapter((Truck_Home) activity, rideList, this);
            recyclerRideList.setAdapter(adapter);
        } else
        {
            adapter.notifyDataSetChanged();
        }

        // The empty-state view shows only when no rides remain after the merge.
        if (rideList.size() > 0)
        {
            relative_No_List.setVisibility(View.GONE);
        } else
        {
            relative_No_List.setVisibility(View.VISIBLE);
        }
    }
}
