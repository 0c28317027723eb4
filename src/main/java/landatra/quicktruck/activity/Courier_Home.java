/*
 * Hosts the courier side of the app: the navigation drawer swaps fragments into the content frame,
 * and a booking is built up step by step in the req_Create field. A plan check (domestic,
 * international or import) stores its type and payload, then posts them. On success it saves the
 * addresses and plans in Vars and shows the plan list. Next, onSelectPlan opens the payment popup,
 * whose confirm button opens the pickup/delivery screen; onUpdateSenderReceiver then opens the
 * pickup location screen, and onUpdatePickup posts the whole request. These steps must run in that
 * order, because each one fills in only its own part of req_Create. Both popups share the
 * pick_Dialog field.
 */
package landatra.quicktruck.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

import retrofit2.Response;

import landatra.quicktruck.BaseActivity;
import landatra.quicktruck.BaseFragment;
import landatra.quicktruck.Index;
import landatra.quicktruck.R;
import landatra.quicktruck.activity.courier.Courier_Details_View;
import landatra.quicktruck.activity.truck.AboutActivity;
import landatra.quicktruck.api_request.ReqPojoSignout;
import landatra.quicktruck.api_request.courier.Req_Create_Courier;
import landatra.quicktruck.api_request.courier.Req_Domestic;
import landatra.quicktruck.api_request.courier.Req_GST;
import landatra.quicktruck.api_request.courier.Req_Imports;
import landatra.quicktruck.api_request.courier.Req_International;
import landatra.quicktruck.api_request.courier.Req_Pickup_Address;
import landatra.quicktruck.api_request.courier.Req_Receiver;
import landatra.quicktruck.api_request.courier.Req_Sender;
import landatra.quicktruck.api_response.courier.Res_Couriers;
import landatra.quicktruck.api_response.courier.Result_Courier_List;
import landatra.quicktruck.api_response.courier.Result_Plans;
import landatra.quicktruck.fragment.FragProfile;
import landatra.quicktruck.fragment.FragSupport;
import landatra.quicktruck.fragment.FragWallet;
import landatra.quicktruck.fragment.courier.FragChooseLocationPickup;
import landatra.quicktruck.fragment.courier.FragCouriers;
import landatra.quicktruck.fragment.courier.FragCreateCourier;
import landatra.quicktruck.fragment.courier.FragPickupDelivery;
import landatra.quicktruck.fragment.courier.FragSelectPlan;
import landatra.quicktruck.utils.APICalls;
import landatra.quicktruck.utils.Support;
import landatra.quicktruck.utils.Vars;

public class Courier_Home extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    DrawerLayout drawer;
    /**
     * Holds whichever popup was built last, dashboard or payment; each show method drops any
     * existing dialog here and builds its own, so the two popups never reuse each other's views.
     */
    Dialog pick_Dialog;
    /**
     * Filled in across the booking steps and sent whole by onUpdatePickup; it lives only in this
     * activity instance and is not written to the saved state, so a booking in progress is not
     * kept when the activity is recreated.
     */
    Req_Create_Courier req_Create = new Req_Create_Courier();
    /**
     * Starts as Domestic and is changed by a plan check only after its call succeeds; it is passed
     * to the pickup/delivery screen when payment is confirmed.
     */
    String courier_type = "Domestic";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courier__home);

        Support.AccessUserInfo(Courier_Home.this);

        Vars.Module = "courier";

        drawer = Support.initNavDrawer(Courier_Home.this);
        Support.switchTruckAndCourier(Courier_Home.this, true);

        // Commits are queued, so a replace issued by RedirectPagePrepare runs after this one and
        // decides the screen shown. A screen recreated from its saved state keeps the page it had.
        if (savedInstanceState != null) return;
        FragCreateCourier fragCreateCourier = new FragCreateCourier();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.content_frame, fragCreateCourier);
        transaction.commit();

        RedirectPagePrepare();
    }

    public void onClickMenu() {
        drawer.openDrawer(Gravity.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, not only the first start, so the balance check
        // repeats after coming back from another activity such as About.
        Support.CheckBalance(Courier_Home.this);
    }

    /**
     * Reads the launching intent's extras. A "page" key chooses between the create and list
     * screens and takes precedence over "isFirst"; any other page value keeps the create screen
     * that onCreate queued. With no page key, a true isFirst shows the dashboard chooser, so
     * extras {isFirst=true} leave the create screen under the popup.
     */
    public void RedirectPagePrepare() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("page")) {

            String page = bundle.getString("page");

            if (page.equals(Vars.Page_Create_Courier)) {

                FragCreateCourier fragCreateCourier = new FragCreateCourier();
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.content_frame, fragCreateCourier);
                transaction.commit();

            } else if (page.equals(Vars.Page_Courier_List)) {
                FragCouriers fragCouriers = new FragCouriers();
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.content_frame, fragCouriers);
                transaction.commit();
            }
        } else if (bundle != null && bundle.containsKey("isFirst")) {

            if (bundle.getBoolean("isFirst")) {
                showDashboardSelectionPopup();
            }
        }
    }

    /**
     * Builds the truck/courier chooser. If pick_Dialog already holds a dialog, it is dismissed if
     * showing and the method calls itself; that second pass finds the dialog not showing, clears
     * the field and builds a fresh one, so any older popup, including the payment one, is
     * replaced.
     */
    private void showDashboardSelectionPopup() {

        if (pick_Dialog == null) {

            pick_Dialog = new Dialog(Courier_Home.this);
            pick_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Neither back nor a touch outside closes it, so the user must tap one of the two
            // images.
            pick_Dialog.setCancelable(false);
            pick_Dialog.setCanceledOnTouchOutside(false);
            pick_Dialog.setContentView(R.layout.pop_dashboard_selection);

            ImageView imgTruck = pick_Dialog.findViewById(R.id.img_Truck);
            ImageView imgCourier = pick_Dialog.findViewById(R.id.img_Courier);

            imgTruck.setOnClickListener(view -> {
                pick_Dialog.dismiss();

                Intent intent = new Intent(Courier_Home.this, Truck_Home.class);
                startActivity(intent);
                // Finishing here means back from the truck home does not return to this screen.
                finish();
            });

            imgCourier.setOnClickListener(view -> {
                // Choosing courier only closes the popup, because this activity already is the
                // courier home.
                pick_Dialog.dismiss();
            });

            pick_Dialog.show();

        } else {
            if (pick_Dialog.isShowing()) {
                pick_Dialog.dismiss();
                showDashboardSelectionPopup();
            } else {
                pick_Dialog = null;
                showDashboardSelectionPopup();
            }
        }
    }

    @Override
    public void onBackPressed() {

        // An open drawer takes the back press first; otherwise normal back handling pops a
        // fragment or closes the activity.
        if (drawer != null && drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Stays null for share, about and logout, which start their own screen or dialog instead
        // of a fragment.
        BaseFragment fragment = null;

        if (id == R.id.nav_Profile) {
            fragment = new FragProfile();
        } else if (id == R.id.nav_Create_Courier) {
            fragment = new FragCreateCourier();
        } else if (id == R.id.nav_History) {
            fragment = new FragCouriers();
        } else if (id == R.id.nav_wallet) {
            fragment = new FragWallet();
        } else if (id == R.id.nav_Support) {
            fragment = new FragSupport();
        } else if (id == R.id.nav_invite) {
            // Invite a friend here
            Intent shareintent = new Intent();
            shareintent.setAction(Intent.ACTION_SEND);
            // Builds a plain-text share message from the app name and a store page for this
            // package id.
            shareintent.putExtra(Intent.EXTRA_TEXT, "Hey check out " + getString(R.string.app_name) + " at: https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
            shareintent.setType("text/plain");
            startActivity(shareintent);
        } else if (id == R.id.nav_About) {
            startActivity(new Intent(Courier_Home.this, AboutActivity.class));
        } else if (id == R.id.nav_Logout) {
            AlertDialog.Builder alert = new AlertDialog.Builder(Courier_Home.this);
            alert.setTitle(R.string.logout);
            alert.setMessage(R.string.dialog_logout)
                    .setPositiveButton(R.string.yes, (dialog, which) ->
                            getRetro_Signout())
                    .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    });
            AlertDialog alertDialog = alert.create();
            alertDialog.show();
        }

        // Drawer fragments are swapped in without a back stack entry, so back does not step
        // through earlier drawer choices.
        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.content_frame, fragment);
            transaction.commit();
        }

        // The drawer closes for every item, and returning true marks the item as selected.
        drawer.closeDrawer(Gravity.START);

        return true;
    }

    //Signout
    public void getRetro_Signout() {
        // Needs a loaded Vars.staUserInfo, because it sends the current user id together with this
        // device's id.
        ReqPojoSignout reqPojoSignout = new ReqPojoSignout();
        reqPojoSignout.setDevice_id(Support.GetDeviceId(Courier_Home.this));
        reqPojoSignout.setUser_id(Vars.staUserInfo.getId());

        APICalls.getRetro_Call(Courier_Home.this, APICalls.service_development.getSignout(reqPojoSignout), false, new APICalls.OnApiResult() {
            @Override
            public void onSuccess(Response<Object> response) {

                // Clears the in-memory user and sets each of the five saved user preferences to an
                // empty string.
                Vars.staUserInfo = null;

                Support.SetPref(Courier_Home.this, "Pref_User_Id", "");
                Support.SetPref(Courier_Home.this, "Pref_User_Name", "");
                Support.SetPref(Courier_Home.this, "Pref_User_Email", "");
                Support.SetPref(Courier_Home.this, "Pref_User_Image", "");
                Support.SetPref(Courier_Home.this, "Pref_User_Phone", "");

                Intent intent = new Intent(Courier_Home.this, Index.class);
                // NEW_TASK together with CLEAR_TASK drops this activity and everything else in the
                // task, so back from Index cannot reach a signed-in screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }

            @Override
            public void onFailure(String ErrorMsg) {

            }
        });
    }

    /**
     * Builds the wallet/cash chooser for the plan id in Vars.C_CREATE_PLAN. Reuse of pick_Dialog
     * works as in showDashboardSelectionPopup: an existing dialog is dismissed, dropped and
     * rebuilt.
     */
    private void showPaymentSelectionModePopup() {
        if (pick_Dialog == null) {

            pick_Dialog = new Dialog(Courier_Home.this);
            pick_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            pick_Dialog.setCancelable(false);
            pick_Dialog.setCanceledOnTouchOutside(false);
            pick_Dialog.setContentView(R.layout.pop_payment_selection_mode);

            ImageView imgWallet = pick_Dialog.findViewById(R.id.imgWallet);
            ImageView imgCash = pick_Dialog.findViewById(R.id.imgCash);

            LinearLayout linearCashInfo = pick_Dialog.findViewById(R.id.linearCashInfo);
            LinearLayout linearWalletInfo = pick_Dialog.findViewById(R.id.linearWalletInfo);
            TextView txtAddMoney = pick_Dialog.findViewById(R.id.txtAddMoney);
            TextView txtCashInfo = pick_Dialog.findViewById(R.id.txtCashInfo);
            TextView txtCashAmount = pick_Dialog.findViewById(R.id.txtCashAmount);
            RelativeLayout relativeConfirm = pick_Dialog.findViewById(R.id.relativeConfirm);

            // No mode is selected yet, so neither info panel nor the confirm button shows.
            relativeConfirm.setVisibility(View.GONE);
            linearWalletInfo.setVisibility(View.GONE);
            linearCashInfo.setVisibility(View.GONE);

            imgWallet.setOnClickListener(view -> {
                imgWallet.setSelected(true);
                imgCash.setSelected(false);
                linearCashInfo.setVisibility(View.GONE);
                linearWalletInfo.setVisibility(View.GONE);
                relativeConfirm.setVisibility(View.VISIBLE);

                Double wallet_balance = Support.ConvertToDouble(Vars.staUserInfo.getWallet_balance());

                // If no plan in Vars.staPlanList has the chosen id, this amount stays equal to the
                // balance, so the shortfall panel stays hidden.
                Double PlanAmount = Support.ConvertToDouble(Vars.staUserInfo.getWallet_balance());

                for (int i = 0; i < Vars.staPlanList.size(); i++) {
                    if (Vars.staPlanList.get(i).getId().equals(Vars.C_CREATE_PLAN)) {
                        // An amount that isn't a number counts as 0, as the balance does.
                        PlanAmount = Support.ConvertToDouble(Vars.staPlanList.get(i).getAmount());
                    }
                }

                // For example, a balance of 200 and a plan amount of 250 show the add-money panel
                // and hide confirm; a plan amount of 150 leaves confirm visible.
                if (PlanAmount > wallet_balance) {
                    linearWalletInfo.setVisibility(View.VISIBLE);
                    relativeConfirm.setVisibility(View.GONE);
                }
            });

            imgCash.setOnClickListener(view -> {
                imgWallet.setSelected(false);
                imgCash.setSelected(true);
                linearCashInfo.setVisibility(View.VISIBLE);
                linearWalletInfo.setVisibility(View.GONE);
                relativeConfirm.setVisibility(View.VISIBLE);

                // Shows the matching plan's cash comment and formatted cash amount; if no plan
                // matches, the texts keep their layout values.
                for (int i = 0; i < Vars.staPlanList.size(); i++) {
                    if (Vars.staPlanList.get(i).getId().equals(Vars.C_CREATE_PLAN)) {
                        txtCashInfo.setText(Vars.staPlanList.get(i).getCash_comment());
                        txtCashAmount.setText(Support.FormatAmount(Courier_Home.this, Vars.staPlanList.get(i).getCash_amount()));
                    }
                }
            });

            txtAddMoney.setOnClickListener(view -> {
                // The wallet page is pushed onto the back stack, so back returns to the plan list.
                pick_Dialog.dismiss();

                BaseFragment fragment = new FragWallet();

                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.content_frame, fragment).addToBackStack("frag");
                transaction.commit();
            });

            relativeConfirm.setOnClickListener(view -> {
                pick_Dialog.dismiss();

                // Confirm only becomes visible after the wallet or cash image is tapped, so the
                // mode sent is whichever of the two was tapped last.
                if (imgCash.isSelected()) {
                    req_Create.setPayment_mode("cash");
                } else {
                    req_Create.setPayment_mode("wallet");
                }

                Fragment fragment = new FragPickupDelivery();
                Bundle bundle = new Bundle();
                // The pickup/delivery screen receives the type from the last successful plan
                // check.
                bundle.putString("courier_type", courier_type);
                fragment.setArguments(bundle);

                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.content_frame, fragment).addToBackStack("frag");
                transaction.commit();
            });

            pick_Dialog.show();

        } else {
            if (pick_Dialog.isShowing()) {
                pick_Dialog.dismiss();
                showPaymentSelectionModePopup();
            } else {
                pick_Dialog = null;
                showPaymentSelectionModePopup();
            }
        }
    }

    /**
     * Records the type and payload before the call and clears the chosen plan, so a plan from an
     * earlier check cannot carry over into this booking.
     */
    public void CheckDomesticPlan(Req_Domestic req_domestic) {

        req_Create.setCourier_type("Domestic");
        req_Create.setDomestic(req_domestic);

        Vars.C_CREATE_PLAN = "";

        APICalls.getRetro_Call(Courier_Home.this, APICalls.service_static.GetDomesticPlan(Vars.staUserInfo.getId(), "Domestic", req_domestic), true, new APICalls.OnApiResult() {
            @Override
            public void onSuccess(Response<Object> response) {
                courier_type = "Domestic";
                checkPlanDetailsResponse(response);
            }

            @Override
            public void onFailure(String ErrorMsg) {

            }
        });
    }

    /**
     * Same flow as CheckDomesticPlan, using International as the type and the international
     * payload.
     */
    public void CheckInternationalPlan(Req_International req_international) {

        req_Create.setCourier_type("International");
        req_Create.setInternational(req_international);

        Vars.C_CREATE_PLAN = "";

        APICalls.getRetro_Call(Courier_Home.this, APICalls.service_static.GetInternationalPlan(Vars.staUserInfo.getId(), "International", req_international), true, new APICalls.OnApiResult() {
            @Override
            public void onSuccess(Response<Object> response) {
                courier_type = "International";
                checkPlanDetailsResponse(response);
            }

            @Override
            public void onFailure(String ErrorMsg) {

            }
        });

    }

    /**
     * Same flow again, with Import as the type and the payload stored through setImports.
     */
    public void CheckImportPlan(Req_Imports req_imports) {
        req_Create.setCourier_type("Import");
        req_Create.setImports(req_imports);

        Vars.C_CREATE_PLAN = "";

        APICalls.getRetro_Call(Courier_Home.this, APICalls.service_static.GetImportPlan(Vars.staUserInfo.getId(), "Import", req_imports), true, new APICalls.OnApiResult() {
            @Override
            public void onSuccess(Response<Object> response) {
                courier_type = "Import";
                checkPlanDetailsResponse(response);
            }

            @Override
            public void onFailure(String ErrorMsg) {
            }
        });
    }

    /**
     * Must follow a successful plan check and a plan choice: it copies Vars.C_CREATE_PLAN into the
     * request, then asks how to pay.
     */
    public void onSelectPlan() {

        req_Create.setPlan(Vars.C_CREATE_PLAN);
        showPaymentSelectionModePopup();
    }

    /**
     * Stores the sender, GST and receiver parts together, then pushes the pickup location screen
     * onto the back stack.
     */
    public void onUpdateSenderReceiver(Req_Sender sender_details, Req_GST gst_details, Req_Receiver receiver_details) {

        req_Create.setSender_details(sender_details);
        req_Create.setGst_details(gst_details);
        req_Create.setReceiver_details(receiver_details);

        FragChooseLocationPickup fragPickup = new FragChooseLocationPickup();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.content_frame, fragPickup).addToBackStack("frag");
        transaction.commit();
    }

    /**
     * Last step: stores the pickup address, asks for confirmation and posts the whole req_Create
     * only on Yes.
     */
    public void onUpdatePickup(Req_Pickup_Address pickup_address) {

        req_Create.setPickup_address(pickup_address);

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(Courier_Home.this);
        builder.setMessage("Are you sure");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();

                APICalls.getRetro_Call(Courier_Home.this, APICalls.service_static.GetCreateCourier(Vars.staUserInfo.getId(), req_Create), true, new APICalls.OnApiResult() {
                    @Override
                    public void onSuccess(Response<Object> response) {

                        Result_Courier_List result = APICalls.onPojoBuilder(response, Result_Courier_List.class);

                        if (result != null) {
                            // Status is compared as the string "true"; any other value shows the
                            // server's message in an alert.
                            if (result.getStatus().equals("true")) {

                                ArrayList<Res_Couriers> couriers = result.getCouriers();

                                // Only the first returned courier is opened; an empty list leaves
                                // the user on the current screen and shows nothing.
                                if (couriers.size() > 0) {
                                    Intent intent = new Intent(Courier_Home.this, Courier_Details_View.class);
                                    intent.putExtra("id", couriers.get(0).getCourier_id());
                                    startActivity(intent);
                                    // Finishing here removes the booking screens, so back from the
                                    // details screen does not return to them.
                                    finish();
                                }

                            } else {
                                Support.SingleButtonAlert(Courier_Home.this, "Error", result.getMessage(), "", true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String ErrorMsg) {
                    }
                });
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    /**
     * Shared by the three plan checks. A response that can't be parsed (null) shows nothing. A
     * true status saves the pick and drop addresses and the plan list in Vars for the plan screen,
     * then pushes that screen under the back-stack name "plan".
     */
    private void checkPlanDetailsResponse(Response<Object> response) {

        Result_Plans result = APICalls.onPojoBuilder(response, Result_Plans.class);

        if (result != null) {
            if (result.getStatus().equals("true")) {

                Vars.staPickAddressByZip = result.getPick_address();
                Vars.staDropAddressByZip = result.getDrop_address();
                Vars.staPlanList = result.getPlans();

                FragSelectPlan fragSelectPlan = new FragSelectPlan();
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.content_frame, fragSelectPlan).addToBackStack("plan");
                transaction.commit();

            } else {
                Support.SingleButtonAlert(Courier_Home.this, "Error", result.getMessage(), "", true);
            }
        }
    }
}
