/*
 * Shows the couriers the API returns for status "1" (the Pending tab of FragCouriers) in a
 * vertical RecyclerView. The adapter receives this fragment, and onClickList opens
 * Courier_Details_View with the tapped courier's id. The list is requested once when the view is
 * created and swapped in through updateList.
 */
package landatra.quicktruck.fragment.courier;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import retrofit2.Response;

import landatra.quicktruck.BaseFragment;
import landatra.quicktruck.R;
import landatra.quicktruck.activity.courier.Courier_Details_View;
import landatra.quicktruck.adapter.courier.AdapterPendingPickups;
import landatra.quicktruck.api_response.courier.Res_Couriers;
import landatra.quicktruck.api_response.courier.Result_Courier_List;
import landatra.quicktruck.utils.APICalls;
import landatra.quicktruck.utils.Vars;

public class FragPendingPickups extends BaseFragment {

    View view;
    RecyclerView recyclerCourierList;
    AdapterPendingPickups adapter;
    ArrayList<Res_Couriers> couriersList = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_courier_list, container, false);
        // A fresh empty list for each view creation means the first adapter shows no rows until
        // the request returns.
        couriersList = new ArrayList<>();
        recyclerCourierList = view.findViewById(R.id.recyclerCourierList);
        recyclerCourierList.setLayoutManager(new LinearLayoutManager(activity));
        recyclerCourierList.setNestedScrollingEnabled(false);
        adapter = new AdapterPendingPickups(activity, couriersList, this);
        recyclerCourierList.setAdapter(adapter);
        AccessCourierList();
        return view;
    }

    /**
     * Only the courier id is passed to the details screen, under "id".
     */
    public void onClickList(Res_Couriers couriers) {
        Intent intent = new Intent(activity, Courier_Details_View.class);
        intent.putExtra("id", couriers.getCourier_id());
        startActivity(intent);

    }

    public void AccessCourierList() {
        // Requests couriers for the logged-in user with status "1", so Vars.staUserInfo must
        // already be set.
        APICalls.getRetro_Call(activity, APICalls.service_static.GetAccessCourierList(Vars.staUserInfo.getId(), "1"), false, new APICalls.OnApiResult() {
            @Override
            public void onSuccess(Response<Object> response) {
                final Result_Courier_List resultCourierList = APICalls.onPojoBuilder(response, Result_Courier_List.class);
                if (resultCourierList != null) {
                    // Rows change only when parsing succeeds and status is the string "true".
                    // Otherwise, or on onFailure, the empty list stays.
                    if (resultCourierList.getStatus().equals("true")) {
                        ArrayList<Res_Couriers> couriersList = resultCourierList.getCouriers();
                        updateList(couriersList);
                    }
                }
            }

            @Override
            public void onFailure(String errorMessage) {

            }
        });
    }

    /**
     * Builds a new adapter around the new list and sets it on the RecyclerView, rather than
     * reloading the old adapter as FragCompletedPickups does.
     */
    public void updateList(ArrayList<Res_Couriers> couriersList) {
        this.couriersList = couriersList;
        adapter = new AdapterPendingPickups(activity, this.couriersList, this);
        recyclerCourierList.setAdapter(adapter);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Sets BaseFragment's activity before onCreateView uses it.
        activity = (AppCompatActivity) context;
    }
}
