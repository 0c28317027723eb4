package landatra.quicktruck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;

import com.google.android.gms.maps.GoogleMap;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import landatra.quicktruck.activity.Truck_Home;
import landatra.quicktruck.activity.truck.AddEditItems;
import landatra.quicktruck.activity.truck.CashPaymentActivity;
import landatra.quicktruck.activity.truck.ChooseLocation;
import landatra.quicktruck.activity.truck.CustomPlacePicker;
import landatra.quicktruck.activity.truck.RideDetails;
import landatra.quicktruck.activity.truck.RideDetailsMap;
import landatra.quicktruck.fragment.truck.create_ride.FragCConfirmRide;
import landatra.quicktruck.fragment.truck.create_ride.FragCSelectAddItems;
import landatra.quicktruck.fragment.truck.create_ride.FragCSelectTruckOnMap;
import landatra.quicktruck.server.StandInServer;
import landatra.quicktruck.utils.Vars;

@RunWith(RobolectricTestRunner.class)
public class BookingTest {
    Device device;

    @Before
    public void setUp() throws Exception {
        device = new Device();
        // Stores user 1's server profile as a verified sign-in before any screen opens, so the
        // home opens straight into booking.
        device.signIn("1");
        device.launch(Truck_Home.class, new Intent());
        // The home fills its stop list by itself; waiting for two stops with a named first stop
        // gives every test the same starting pickup instead of racing the network.
        device.waitFor("the first stop named", () -> Vars.C_Ride_listLocations.size() == 2
                && Vars.C_Ride_listLocations.get(0).getLocation_name().startsWith("Gateway of India"));
    }

    /**
     * The fragment in the home's content frame tells which booking step is showing. The cast
     * throws a ClassCastException unless the truck home is on top, so call this only while it is.
     */
    private Object fragment() {
        return ((Truck_Home) device.top()).getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Steps 1 and 2: a truck, a second stop found by search, one item; ends on the fare step. */
    private void stopsAndItem() {
        device.clickIn(device.row(R.id.recycler_Truck_Type, 0), R.id.linear_Truck_Type);
        assertEquals("1", Vars.C_Ride_Truck);
        device.clickIn(device.row(R.id.recycler_Ride_Locations, 1), R.id.relative_Location);
        place("Andheri", "Andheri Station");
        // Places are stored as a "lat,lng" string, and the track check at the end splits it on the
        // comma.
        assertEquals("19.1197,72.8464", Vars.C_Ride_listLocations.get(1).getLatlong());
        device.click(R.id.relative_Add_Location);
        place("Bandra", "Bandra Kurla Complex");
        device.click(R.id.relative_Add_Location);
        place("Terminus", "Chhatrapati Shivaji Terminus");
        // Trace: after the two additions the list is first stop, Andheri, Bandra, Terminus.
        // Removing row 2 drops Bandra, so three stops remain with Terminus at index 2, as checked
        // just below.
        device.clickIn(device.row(R.id.recycler_Ride_Locations, 2), R.id.img_Remove);
        assertEquals(3, Vars.C_Ride_listLocations.size());
        assertTrue(Vars.C_Ride_listLocations.get(2).getLocation_name().startsWith("Chhatrapati Shivaji Terminus"));
        // Picks the truck row again once all stops are set; the wait below expects the map step to
        // be showing after it.
        device.clickIn(device.row(R.id.recycler_Truck_Type, 0), R.id.linear_Truck_Type);

        device.waitFor("the map step", () -> fragment() instanceof FragCSelectTruckOnMap);
        device.click(R.id.txtAddItems);
        device.waitFor("the items step", () -> fragment() instanceof FragCSelectAddItems);
        // The server's record of the ride being booked; it is read once here and checked again
        // after later steps without being fetched anew.
        JsonObject ride = device.server.ride(Vars.Current_Ride_Id);
        assertEquals(3, ride.getAsJsonArray("location").size());
        device.click(R.id.txtAddItem);
        device.waitFor("the item form", () -> device.top() instanceof AddEditItems);
        ((android.widget.Spinner) device.view(R.id.spinnerItem)).setSelection(4);
        // One tap on plus before submitting, so the edit form later shows a count of 2; a second
        // tap there gives the 3 that the wait checks on the server record.
        device.click(R.id.img_Plus);
        device.type(R.id.edt_Weight, "40");
        device.click(R.id.btnSubmit);
        device.waitFor("the items step again", () -> device.top() instanceof Truck_Home && Vars.C_Ride_listItems.size() == 1);
        assertEquals("Parcel Box", ride.getAsJsonArray("items").get(0).getAsJsonObject().get("item_name").getAsString());
        // Edits the first item through its row menu instead of adding a new one, so the list must
        // stay at one item.
        device.clickIn(device.row(R.id.recycler_Ride_Items, 0), R.id.img_Menu);
        device.popupItem(device.app.getString(R.string.menu_edit));
        device.waitFor("the item form", () -> device.top() instanceof AddEditItems);
        assertEquals("2", device.text(R.id.txt_Count));
        device.click(R.id.img_Plus);
        device.click(R.id.btnSubmit);
        device.waitFor("the edited item", () -> device.top() instanceof Truck_Home
                && ride.getAsJsonArray("items").get(0).getAsJsonObject().get("count").getAsString().equals("3"));
        // Lets outstanding network answers land before asking for the fare, so the fare step sees
        // the final items.
        device.settle();
        device.click(R.id.txtCalculateFare);
        device.waitFor("the fare step", () -> fragment() instanceof FragCConfirmRide);
        device.settle();
    }

    @Test
    public void bookARideWithTwoStopsAnItemAndCashOnDelivery() {
        stopsAndItem();
        String fare = Vars.C_Ride_Estimated_Fare;
        // The price text carries a currency prefix, so only its end is compared with the raw
        // estimate kept in Vars.
        assertTrue(device.text(R.id.txt_Estimated_Price).endsWith(fare));
        confirm(R.id.linearCod);
        device.waitFor("the new ride's details", () -> device.top() instanceof RideDetails);
        JsonObject ride = device.server.ride(Vars.Current_Ride_Id);
        assertEquals("3", ride.get("status").getAsString());
        assertEquals("Cod", ride.getAsJsonObject("payment").get("payment_mode").getAsString());
        assertEquals("9822222222", ride.get("drop_contact_phone").getAsString());
        device.waitFor("the ride's fare", () -> device.text(R.id.txt_Fare).endsWith(fare));

        // Moves the ride on the server through these statuses in this order; the details screen
        // must then read Completed.
        for (String status : new String[]{"5", "7", "8", "9"}) StandInServer.setRideStatus(ride.get("id").getAsString(), status);
        device.waitFor("the ride completed", () -> device.text(R.id.txt_Ride_Status).equals("Completed"));
        device.click(R.id.btn_Fare);
        // Read only after the status changes, because the completed ride is expected to carry a
        // final fare by now.
        String total = ride.getAsJsonObject("final_fare_info").get("final_total_fare").getAsString();
        device.waitFor("the fare breakdown", () -> device.top() instanceof CashPaymentActivity && device.text(R.id.txt_Final_Fare).endsWith(total));
        device.settle();
        assertTrue(device.top() instanceof CashPaymentActivity);
        // On the next step Device sees the finishing payment screen, pops it and resumes the ride
        // details below it, so the track button is back on top.
        device.top().onBackPressed();
        device.step();
        device.click(R.id.btn_Track);
        device.waitFor("the map", () -> device.top() instanceof RideDetailsMap);
        GoogleMap map = device.map();
        // Markers appear as the map draws the route, so at least three must exist before they are
        // compared with the three stops.
        device.waitFor("the stops reached", () -> map.getMarkers().size() >= 3);
        // Compares latitudes only, marker i against stop i, within a millionth of a degree; this
        // relies on the markers being added in stop order.
        for (int i = 0; i < 3; i++) {
            String[] stop = Vars.C_Ride_listLocations.get(i).getLatlong().split(",");
            assertEquals(Double.parseDouble(stop[0]), map.getMarkers().get(i).getPosition().latitude, 1e-6);
        }
    }

    /** In the location chooser: finds the place by search and selects it. */
    private void place(String search, String name) {
        // The chooser must already be on top; the caller's tap on a stop row or on the add button
        // is what opens it.
        device.waitFor("the location chooser", () -> device.top() instanceof ChooseLocation);
        device.click(R.id.txt_Pickup_Location);
        device.waitFor("the place search", () -> device.top() instanceof CustomPlacePicker);
        device.type(R.id.edt_Search_Place, search);
        // Takes the first suggestion from the search results; the wait after it checks that the
        // chosen place begins with the expected name.
        device.clickIn(device.row(R.id.recycler_Place_List, 0), R.id.relative_Place);
        device.waitFor("the chosen place", () -> device.top() instanceof ChooseLocation && device.text(R.id.txt_Pickup_Location).startsWith(name));
        device.settle();
        device.click(R.id.btn_Select_Location);
        device.waitFor("the home", () -> device.top() instanceof Truck_Home);
    }

    /**
     * Fills the fare step for any payment choice: picks the payment row, sets both contact numbers
     * and accepts the prompt with its positive button. The caller waits for whatever screen
     * follows.
     */
    private void confirm(int paymentId) {
        device.click(paymentId);
        device.type(R.id.edtPickupContact, "9811111111");
        device.type(R.id.edtDropContact, "9822222222");
        device.click(R.id.txtRideProceed);
        device.press(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void payByWallet() throws Exception {
        // Credits the wallet on the server first, then signs in again so the stored profile copies
        // the new balance.
        device.server.user("1").addProperty("wallet_balance", "5000.00");
        device.signIn("1");
        stopsAndItem();
        double fare = Double.parseDouble(Vars.C_Ride_Estimated_Fare);
        confirm(R.id.linearWallet);
        device.waitFor("the new ride's details", () -> device.top() instanceof RideDetails);
        assertEquals("Wallet", device.server.ride(Vars.Current_Ride_Id).getAsJsonObject("payment").get("payment_mode").getAsString());
        // Worked case: with 5000.00 in the wallet and an estimated fare of 812.00, the server must
        // hold 4188.00, within 0.01.
        assertEquals(5000 - fare, Double.parseDouble(device.server.user("1").get("wallet_balance").getAsString()), 0.01);
        // Empties the wallet on the server again, so later tests that sign in user 1 start without
        // this credit.
        device.server.user("1").addProperty("wallet_balance", "0.00");
    }

    @Test
    public void netBankingUnpaidShowsTheMessageAndPaidConfirms() {
        stopsAndItem();
        confirm(R.id.linearNetBanking);
        device.waitFor("the card screen", () -> device.top() instanceof landatra.quicktruck.activity.CardListActivity);
        device.click(R.id.btn_Pay);
        // The first attempt goes through an unpaid checkout: the home comes back with a toast, and
        // the ride must stay in status 2 instead of being confirmed.
        device.waitFor("the message", () -> device.top() instanceof Truck_Home && device.toast().startsWith("Payment not completed"));
        assertEquals("2", device.server.ride(Vars.Current_Ride_Id).get("status").getAsString());

        // Switches the checkout to succeed for the retry. The finally block switches it back even
        // when a wait fails, so no other test inherits a paid checkout.
        com.razorpay.PaidCheckout.pay();
        try {
            // The fare step is still showing, so the retry starts from its proceed button without
            // choosing the payment again.
            device.click(R.id.txtRideProceed);
            device.press(DialogInterface.BUTTON_POSITIVE);
            device.waitFor("the card screen", () -> device.top() instanceof landatra.quicktruck.activity.CardListActivity);
            device.click(R.id.btn_Pay);
            device.waitFor("the new ride's details", () -> device.top() instanceof RideDetails);
        } finally {
            com.razorpay.PaidCheckout.reset();
        }
        JsonObject payment = device.server.ride(Vars.Current_Ride_Id).getAsJsonObject("payment");
        assertEquals("NetBanking", payment.get("payment_mode").getAsString());
        assertTrue(payment.get("transaction_id").getAsString().startsWith("pay_"));
    }

    @Test
    public void rideLaterOnAChosenDateAndTime() {
        stopsAndItem();
        device.click(R.id.linearCod);
        device.type(R.id.edtDropContact, "9833333333");
        device.click(R.id.txtRideLater);
        // Both pickers are child fragments of the fare step, found by the tags held in the
        // pick_date and pick_time strings.
        androidx.fragment.app.FragmentManager fm = ((FragCConfirmRide) fragment()).getChildFragmentManager();
        com.wdullaer.materialdatetimepicker.date.DatePickerDialog dates =
                (com.wdullaer.materialdatetimepicker.date.DatePickerDialog) fm.findFragmentByTag(device.app.getString(R.string.pick_date));
        java.util.Calendar day = java.util.Calendar.getInstance();
        // Three days ahead, so the chosen date is always in the future; the same Calendar is
        // formatted for the server check below.
        day.add(java.util.Calendar.DAY_OF_MONTH, 3);
        // Calls the picker's own listener instead of tapping its calendar, passing the Calendar
        // month unchanged; the step then lets the time picker open.
        dates.getOnDateSetListener().onDateSet(dates, day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH), day.get(java.util.Calendar.DAY_OF_MONTH));
        device.step();
        com.wdullaer.materialdatetimepicker.time.TimePickerDialog times =
                (com.wdullaer.materialdatetimepicker.time.TimePickerDialog) fm.findFragmentByTag(device.app.getString(R.string.pick_time));
        // 15:30 in 24-hour form: the prompt must show 03:30 PM, while the server gets 15:30:00.
        times.getOnTimeSetListener().onTimeSet(times, 15, 30, 0);
        device.step();
        assertTrue(device.dialog().contains("03:30 PM"));
        device.press(DialogInterface.BUTTON_POSITIVE);
        device.waitFor("the new ride's details", () -> device.top() instanceof RideDetails);
        JsonObject ride = device.server.ride(Vars.Current_Ride_Id);
        assertEquals("1", ride.get("isRideLater").getAsString());
        // Formatting with Locale.US keeps the expected date in ASCII digits whatever the machine's
        // locale.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(day.getTime()), ride.get("ride_date").getAsString());
        assertEquals("15:30:00", ride.get("ride_time").getAsString());
        assertEquals("9833333333", ride.get("drop_contact_phone").getAsString());
    }

    @Test
    public void aPlaceSearchThatFailsStopsItsSpinner() {
        device.clickIn(device.row(R.id.recycler_Ride_Locations, 1), R.id.relative_Location);
        device.waitFor("the location chooser", () -> device.top() instanceof ChooseLocation);
        device.click(R.id.txt_Pickup_Location);
        device.waitFor("the place search", () -> device.top() instanceof CustomPlacePicker);
        // Marks the place autocomplete path as down before typing, so the search that the typing
        // starts fails.
        device.server.down.add("maps/api/place/autocomplete/json");
        device.type(R.id.edt_Search_Place, "Andheri");
        // Requires the request to have been made, so a spinner that never started cannot pass as
        // one that stopped.
        device.waitFor("the spinner stopped", () -> device.server.requests.containsKey("maps/api/place/autocomplete/json") && !device.view(R.id.relative_Progress).isShown());
    }

    @Test
    public void driversArePolledByOneChainThatStopsWhenTheMapIsLeft() {
        // Selects three truck types one after another; each selection may start driver polling,
        // and the test checks that only one chain survives.
        for (int row = 0; row < 3; row++) device.clickIn(device.row(R.id.recycler_Truck_Type, row), R.id.linear_Truck_Type);
        // Each step advances the main looper by 100 ms, so 60 steps give the polling 6 s to settle
        // before the count is taken.
        for (int i = 0; i < 60; i++) device.step();
        int polls = device.server.requests.get("api/drivers");
        for (int i = 0; i < 60; i++) device.step();
        // A single chain may poll at most three times in the next 6 s; a higher count fails the
        // test and prints how many polls were seen.
        assertTrue("polls in 6 s: " + (device.server.requests.get("api/drivers") - polls), device.server.requests.get("api/drivers") - polls <= 3);
        // Leaving the map for the wallet page must stop the polling, so there must be no further
        // driver requests over the next 6 s.
        device.drawer(R.id.nav_wallet);
        polls = device.server.requests.get("api/drivers");
        for (int i = 0; i < 60; i++) device.step();
        assertEquals(polls, (int) device.server.requests.get("api/drivers"));
    }

    @Test
    public void addItemsNeedsTwoChosenStops() {
        // The second stop from setUp has not been chosen here, so Add items must refuse with a
        // toast and keep the map step showing.
        device.clickIn(device.row(R.id.recycler_Truck_Type, 0), R.id.linear_Truck_Type);
        device.click(R.id.txtAddItems);
        assertEquals(device.app.getString(R.string.select_pick_drop), device.toast());
        assertTrue(fragment() instanceof FragCSelectTruckOnMap);
    }
}
