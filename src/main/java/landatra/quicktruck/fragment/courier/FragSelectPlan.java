/*
 * Shows the plans in Vars.staPlanList in a two-column grid, and on onPlanChoose swaps the grid for
 * a card describing the chosen plan. Vars.C_CREATE_PLAN holds the selection for both screens: it
 * is cleared when the view is created, set to the chosen plan's id, checked by Book Here before
 * calling Courier_Home.onSelectPlan, and cleared again by Back. When no plan is selected, Back
 * leaves the screen instead.
 */
package landatra.quicktruck.fragment.courier;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import landatra.quicktruck.BaseFragment;
import landatra.quicktruck.R;
import landatra.quicktruck.activity.Courier_Home;
import landatra.quicktruck.adapter.courier.ChoosePlanAdapter;
import landatra.quicktruck.utils.Support;
import landatra.quicktruck.utils.Vars;

public class FragSelectPlan extends BaseFragment implements View.OnClickListener
{
    RecyclerView recyclerPlans;
    private ChoosePlanAdapter choosePlanAdapter;
    TextView txt_Back;
    LinearLayout btn_Book_Here;

    CardView cardDetails;
    ImageView imgPlan,imgAppBack;
    TextView txtPlanName,txtPrice,txtPlanDescription,txtDeliveryPeriod;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view             = inflater.inflate(R.layout.frag_select_courier_plan, container, false);

        // Clears any selection left from an earlier visit, so Book Here cannot proceed until a
        // plan is chosen on this screen.
        Vars.C_CREATE_PLAN  = "";

        imgAppBack = view.findViewById(R.id.imgAppBack);
        txt_Back = view.findViewById(R.id.txt_Back);
        btn_Book_Here = view.findViewById(R.id.btn_Book_Here);
        recyclerPlans = view.findViewById(R.id.recyclerPlans);

        cardDetails = view.findViewById(R.id.cardDetails);

        imgPlan = view.findViewById(R.id.imgPlan);
        txtPlanName = view.findViewById(R.id.txtPlanName);
        txtPrice = view.findViewById(R.id.txtPrice);
        txtPlanDescription = view.findViewById(R.id.txtPlanDescription);
        txtDeliveryPeriod = view.findViewById(R.id.txtDeliveryPeriod);

        // The detail card starts hidden and appears only after onPlanChoose.
        cardDetails.setVisibility(View.GONE);

        // Set Listeners
        imgAppBack.setOnClickListener(this);
        txt_Back.setOnClickListener(this);
        btn_Book_Here.setOnClickListener(this);

        prepareCardAdapter();

        return view;
    }

    private void prepareCardAdapter()
    {
        // The adapter receives this fragment and the shared plan list; positions passed to
        // onPlanChoose index the same list.
        choosePlanAdapter = new ChoosePlanAdapter(activity, Vars.staPlanList, this);
        GridLayoutManager mLayoutManager = new GridLayoutManager(activity, 2);
        recyclerPlans.setLayoutManager(mLayoutManager);
        recyclerPlans.setAdapter(choosePlanAdapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(getResources().getString(R.string.about_us));
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_Book_Here:
            {
                // An empty id means no plan is selected, so the user gets a long toast and a 50 ms
                // vibration instead of moving on.
                if(Vars.C_CREATE_PLAN.equals(""))
                {
                    Toast.makeText(getActivity(), "Please Select the plan", Toast.LENGTH_LONG).show();
                    Support.vibrate(activity, 50L);
                }
                else
                {
                    ((Courier_Home)getActivity()).onSelectPlan();
                }
                break;
            }

            case R.id.imgAppBack:
            case R.id.txt_Back:
            {
                // Back works on two levels: with a plan selected, it clears the selection and
                // returns from the card to the grid with a freshly built adapter; with none
                // selected, it leaves the fragment.
                if(!Vars.C_CREATE_PLAN.equals(""))
                {
                    Vars.C_CREATE_PLAN = "";
                    cardDetails.setVisibility(View.GONE);
                    recyclerPlans.setVisibility(View.VISIBLE);
                    choosePlanAdapter  = new ChoosePlanAdapter(activity, Vars.staPlanList, this);
                    recyclerPlans.setAdapter(choosePlanAdapter);
                }
                else
                    activity.onBackPressed();
                break;
            }
        }
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Sets the activity field from the attaching context, so it is ready before onCreateView
        // passes it to the adapter and layout manager.
        activity = (AppCompatActivity)context;
    }

    public void onPlanChoose(int position)
    {
        // position must be a valid index into Vars.staPlanList. If the plan's id is an empty
        // string, Book Here still treats the selection as missing.
        Vars.C_CREATE_PLAN = Vars.staPlanList.get(position).getId();

        cardDetails.setVisibility(View.VISIBLE);
        recyclerPlans.setVisibility(View.GONE);

        txtPlanName.setText(Vars.staPlanList.get(position).getPlan_name());
        txtPrice.setText(Support.FormatAmount(activity, Vars.staPlanList.get(position).getAmount()));
        txtPlanDescription.setText(Vars.staPlanList.get(position).getDetails());
        txtDeliveryPeriod.setText(Vars.staPlanList.get(position).getDelivery());

        ShowImage(imgPlan, Vars.staPlanList.get(position).getImage());
    }
    /**
     * strURL must not be null, because equals is called on it; Picasso loads a non-empty URL into
     * the view asynchronously.
     */
    private void ShowImage(final ImageView view, String strURL)
    {
        // An empty URL clears the image of the plan shown before.
        if(!strURL.equals(""))
            Picasso.get().load(strURL).into(view);
        else
            view.setImageDrawable(null);
    }
}
