package landatra.quicktruck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import landatra.quicktruck.activity.Courier_Home;
import landatra.quicktruck.activity.Truck_Home;
import landatra.quicktruck.activity.courier.Courier_Details_View;
import landatra.quicktruck.fragment.courier.FragChooseLocationPickup;
import landatra.quicktruck.fragment.courier.FragPickupDelivery;
import landatra.quicktruck.fragment.courier.FragSelectPlan;
import landatra.quicktruck.utils.Vars;

@RunWith(RobolectricTestRunner.class)
public class CourierTest {
    Device device;
    /**
     * The id of a user created for this test and signed in during setUp.
     */
    String user;

    @Before
    public void setUp() throws Exception {
        device = new Device();
        // "95" plus a random number from 10000000 to 99999998 gives a ten-digit phone number, so
        // each run's user has its own number.
        user = device.server.newUser("Kabir", "Das", "95" + (10000000 + (int) (Math.random() * 89999999)));
        device.signIn(user);
    }

    /** The courier home's own popup. */
    private Dialog homeDialog() {
        // Reads the activity's private pick_Dialog field by reflection; the payment popup on the
        // courier home is held there.
        return org.robolectric.util.ReflectionHelpers.getField(device.top(), "pick_Dialog");
    }

    private Object page() {
        // The fragment in the top screen's content frame, that is, the step of the courier flow
        // that shows; it works on either home.
        return ((AppCompatActivity) device.top()).getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private void switchHome() {
        // The switch link sits in the drawer's header, so the drawer is opened first.
        View header = device.openDrawer().getHeaderView(0);
        header.findViewById(R.id.txt_Switch_Module).performClick();
        device.settle();
    }

    private Courier_Home courierHome() {
        // Starts on the truck home and reaches the courier home only through the switch.
        device.launch(Truck_Home.class, new Intent());
        device.settle();
        switchHome();
        device.waitFor("the courier home", () -> device.top() instanceof Courier_Home);
        return (Courier_Home) device.top();
    }

    /** Picks the row of the weight or city popup that the field opens. */
    private void pick(int field, int row) {
        device.click(field);
        // The weight or city popup belongs to the fragment that shows, not to the activity, so it
        // is read from the fragment's pick_Dialog field.
        Dialog popup = ((BaseFragment) page()).pick_Dialog;
        RecyclerView list = popup.findViewById(R.id.recycler_List_Item);
        // Rows bind only after the popup's list loads its choices; the wait avoids a null view
        // holder.
        device.waitFor("the choices", () -> list.findViewHolderForAdapterPosition(row) != null);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.relative_Option).performClick();
        device.step();
    }

    /** From the plan list to the created courier's details, paying as given. */
    private JsonObject planToCourier(int payment) {
        device.waitFor("the plans", () -> page() instanceof FragSelectPlan);
        device.click(R.id.btn_Book_Here);
        // Booking before a plan is picked must refuse with a toast.
        assertTrue(device.toast().contains("Select the plan"));
        device.clickIn(device.row(R.id.recyclerPlans, 1), R.id.relativePlan);
        // Row 1 of the plans sets the chosen plan to "2"; it is the Express plan that the details
        // screen shows later.
        assertEquals("2", Vars.C_CREATE_PLAN);
        assertTrue(device.view(R.id.cardDetails).isShown());
        device.click(R.id.btn_Book_Here);
        Dialog popup = homeDialog();
        // The payment choice is made inside the home's popup, and the step lets the popup update
        // before confirming.
        popup.findViewById(payment).performClick();
        device.step();
        popup.findViewById(R.id.relativeConfirm).performClick();
        device.waitFor("the sender form", () -> page() instanceof FragPickupDelivery);
        // The sender city comes filled in from the address found for the pickup pincode, and it
        // must not be empty.
        assertEquals(Vars.staPickAddressByZip.getCity(), device.text(R.id.edt_Sender_City));
        assertFalse(device.text(R.id.edt_Sender_City).isEmpty());
        device.type(R.id.edt_Sender_Name, "Kabir Das");
        device.type(R.id.edt_Sender_Mobile, "9500000001");
        device.type(R.id.edt_Sender_Email, "kabir@quicktruck.test");
        device.type(R.id.edt_Sender_Address_1, "1 Janpath");
        device.click(R.id.txt_Save_Sender);
        // The GST section shows only in some cases, and tap fails on a hidden view, so it is saved
        // only when shown.
        if (device.view(R.id.linear_GST_Information).isShown()) device.click(R.id.txt_Save_GST);
        device.type(R.id.edt_Receiver_Name, "Asha Rao");
        device.type(R.id.edt_Receiver_Address_1, "2 Marine Drive");
        device.click(R.id.txt_Save_Receiver);
        device.waitFor("the pickup map", () -> page() instanceof FragChooseLocationPickup);
        device.settle();
        // Reports a new device position; the pickup map looks up the nearest address, and the
        // stored pickup must carry these exact coordinates.
        device.fix(19.0655, 72.8641);
        device.waitFor("the address nearest the fix", () -> device.text(R.id.txt_Pickup_Location).equals("Bandra Kurla Complex, Mumbai, Maharashtra, India"));
        device.click(R.id.btn_Select_Location);
        device.press(DialogInterface.BUTTON_POSITIVE);
        device.waitFor("the courier's details", () -> device.top() instanceof Courier_Details_View);
        // The details screen receives the courier's id in its id extra, and the server record is
        // read by that id.
        JsonObject courier = device.server.courier(((Courier_Details_View) device.top()).getIntent().getStringExtra("id"));
        device.waitFor("its plan", () -> device.text(R.id.txt_Plan_Name).equals("Express"));
        assertEquals("Kabir Das", courier.getAsJsonObject("sender_info").get("name").getAsString());
        assertEquals("Asha Rao", courier.getAsJsonObject("receiver_info").get("name").getAsString());
        assertEquals("19.0655,72.8641", courier.getAsJsonObject("pickup_info").get("latlng").getAsString());
        return courier;
    }

    @Test
    public void domesticBookingByCash() {
        courierHome();
        device.type(R.id.auto_D_Pickup_Pincode, "110001 [New Delhi]");
        device.type(R.id.auto_D_Drop_Pincode, "400001 [Mumbai]");
        // Row 1 of the weight popup reads "1 kg".
        pick(R.id.edt_D_Weight, 1);
        assertEquals("1 kg", device.text(R.id.edt_D_Weight));
        device.click(R.id.btn_D_Search_Book);
        JsonObject courier = planToCourier(R.id.imgCash);
        assertEquals("cash", courier.getAsJsonObject("payment_info").get("payment_mode").getAsString());
        assertEquals("document", courier.getAsJsonObject("domestic").get("type").getAsString());
        assertTrue(((TextView) device.view(R.id.txt_Sender)).getText().toString().contains("1 Janpath, New Delhi"));
    }

    @Test
    public void internationalBookingByWallet() {
        device.server.user(user).addProperty("wallet_balance", "100000.00");
        device.signIn(user);
        courierHome();
        // Prices the Express plan for a document, goes back from the plans to the search and
        // prices a parcel. The parcel must cost 1.5 times as much, within 0.02: for example,
        // 1000.00 for a document means 1500.00 for a parcel.
        double document = expressPrice(R.id.radio_IN_Document);
        device.top().onBackPressed();
        device.settle();
        assertEquals(1.5 * document, expressPrice(R.id.radio_IN_Parcel), 0.02);
        // The plan list for the parcel is still showing, so planToCourier starts from it.
        JsonObject courier = planToCourier(R.id.imgWallet);
        assertEquals("wallet", courier.getAsJsonObject("payment_info").get("payment_mode").getAsString());
        assertEquals("parcel", courier.getAsJsonObject("international").get("type").getAsString());
        double paid = Double.parseDouble(courier.getAsJsonObject("payment_info").get("total_payment").getAsString());
        // The wallet must drop by exactly the total paid, within 0.01.
        assertEquals(100000 - paid, Double.parseDouble(device.server.user(user).get("wallet_balance").getAsString()), 0.01);
    }

    /** Searches the plans from Bengaluru to London for this type; the Express plan's price. */
    private double expressPrice(int type) {
        device.click(R.id.relative_International);
        device.type(R.id.auto_IN_Pickup_Pincode, "560001 [Bengaluru]");
        pick(R.id.edt_IN_Drop_City, 1);
        assertEquals("London", device.text(R.id.edt_IN_Drop_City));
        device.click(type);
        pick(R.id.edt_IN_Weight, 1);
        device.click(R.id.btn_IN_Search_Book);
        device.waitFor("the plans", () -> page() instanceof FragSelectPlan);
        // Strips the rupee sign and spaces from the shown price before parsing it.
        return Double.parseDouble(((TextView) device.row(R.id.recyclerPlans, 1).findViewById(R.id.txtPrice)).getText().toString().replace("₹", "").trim());
    }

    @Test
    public void importBookingSendsTheBareWeight() {
        courierHome();
        device.click(R.id.relative_Imports);
        pick(R.id.edt_IM_Pickup_City, 0);
        pick(R.id.edt_IM_Drop_City, 2);
        // The pincode fields for imports are typed freely, not picked from a list.
        device.type(R.id.edt_IM_Pickup_Pincode, "00000");
        device.type(R.id.edt_IM_Drop_Pincode, "018956");
        // Row 3 of the weight popup shows "2 kg", yet the courier record must keep the bare "2".
        pick(R.id.edt_IM_Weight, 3);
        assertEquals("2 kg", device.text(R.id.edt_IM_Weight));
        device.click(R.id.btn_IM_Search_Book);
        JsonObject courier = planToCourier(R.id.imgCash);
        assertEquals("2", courier.getAsJsonObject("imports").get("weight").getAsString());
        assertEquals("document", courier.getAsJsonObject("imports").get("type").getAsString());
    }

    @Test
    public void aPincodeOutsideTheLocalListIsRefusedWhileValidating() {
        courierHome();
        // The validation flag is static, so the finally block switches it off again even when an
        // assertion fails, leaving other tests unaffected.
        Vars.isValidateEnabled = true;
        try {
            // A bare pincode that is not in the app's local list and has no city in brackets; the
            // search must stop with an error on the field.
            device.type(R.id.auto_D_Pickup_Pincode, "123456");
            device.type(R.id.auto_D_Drop_Pincode, "400001 [Mumbai]");
            pick(R.id.edt_D_Weight, 0);
            device.click(R.id.btn_D_Search_Book);
            device.settle();
            assertEquals("Please select valid pincode", ((TextView) device.view(R.id.auto_D_Pickup_Pincode)).getError().toString());
            assertFalse(page() instanceof FragSelectPlan);
        } finally {
            Vars.isValidateEnabled = false;
        }
    }

    @Test
    public void walletShortOfThePlanOffersAddMoney() {
        courierHome();
        device.type(R.id.auto_D_Pickup_Pincode, "110001 [New Delhi]");
        device.type(R.id.auto_D_Drop_Pincode, "400001 [Mumbai]");
        pick(R.id.edt_D_Weight, 0);
        device.click(R.id.btn_D_Search_Book);
        device.waitFor("the plans", () -> page() instanceof FragSelectPlan);
        // Recreates the plan screen's activity, as a rotation would; the plan list must still be
        // the page afterwards.
        device.stack.peek().recreate();
        device.settle();
        assertTrue(page() instanceof FragSelectPlan);
        device.clickIn(device.row(R.id.recyclerPlans, 0), R.id.relativePlan);
        device.click(R.id.btn_Book_Here);
        Dialog popup = homeDialog();
        popup.findViewById(R.id.imgWallet).performClick();
        // With the wallet short of the plan price, the popup shows the wallet info and hides the
        // confirm button, and its add money link leads to the wallet page.
        assertTrue(popup.findViewById(R.id.linearWalletInfo).isShown());
        assertFalse(popup.findViewById(R.id.relativeConfirm).isShown());
        popup.findViewById(R.id.txtAddMoney).performClick();
        device.settle();
        assertTrue(page() instanceof landatra.quicktruck.fragment.FragWallet);
    }

    private RecyclerView list() {
        // The history page holds one fragment per tab; the list is taken from the tab marked
        // visible that has a view, and the test fails if there is none.
        androidx.fragment.app.Fragment couriers = (androidx.fragment.app.Fragment) page();
        for (androidx.fragment.app.Fragment tab : couriers.getChildFragmentManager().getFragments()) {
            if (tab.getUserVisibleHint() && tab.getView() != null) return tab.getView().findViewById(R.id.recyclerCourierList);
        }
        throw new AssertionError("no list shown");
    }

    @Test
    public void pendingAndCompletedListsThenDetailsAndCancel() {
        // Three couriers for this user, each with its own status; the waits expect one of them in
        // the pending tab and two in the completed tab.
        JsonObject pending = device.server.newCourier(user, "2");
        device.server.newCourier(user, "8");
        device.server.newCourier(user, "10");
        courierHome();
        device.drawer(R.id.nav_History);
        device.waitFor("the pending list", () -> list().getAdapter() != null && list().getAdapter().getItemCount() == 1);
        ((TabLayout) device.view(R.id.tabLayout)).getTabAt(1).select();
        device.waitFor("the completed list", () -> list().getAdapter() != null && list().getAdapter().getItemCount() == 2);
        ((TabLayout) device.view(R.id.tabLayout)).getTabAt(0).select();
        device.settle();
        // Opens the only pending courier; the wait checks that it loads as the Standard plan.
        list().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.relativeList).performClick();
        device.waitFor("the details", () -> device.top() instanceof Courier_Details_View && device.text(R.id.txt_Plan_Name).equals("Standard"));
        assertEquals("Waiting for agent", device.text(R.id.txt_Status));
        device.click(R.id.btn_Cancel);
        // The cancel prompt is the latest dialog shown. Its first reason is chosen and sent, and
        // the server record must store that reason.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RecyclerView) dialog.findViewById(R.id.recycler_Reasons)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.relativeReason).performClick();
        dialog.findViewById(R.id.btn_Ok).performClick();
        device.waitFor("the cancellation", () -> device.text(R.id.txt_Status).equals("Order Canceled by You"));
        assertEquals("Booked by mistake", pending.get("cancel_reason").getAsString());
    }

    @Test
    public void theSwitchLeadsBetweenTheTwoHomes() {
        // Switches back from the courier home, checking that the same link also works in the other
        // direction.
        courierHome();
        switchHome();
        device.waitFor("the truck home", () -> device.top() instanceof Truck_Home);
    }
}
