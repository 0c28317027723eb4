package landatra.quicktruck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import landatra.quicktruck.activity.Truck_Home;
import landatra.quicktruck.activity.truck.AddEditItems;
import landatra.quicktruck.activity.truck.ChooseLocation;
import landatra.quicktruck.activity.truck.CustomPlacePicker;
import landatra.quicktruck.activity.truck.RideDetails;
import landatra.quicktruck.fragment.truck.create_ride.FragCConfirmRide;
import landatra.quicktruck.fragment.truck.create_ride.FragCSelectAddItems;
import landatra.quicktruck.fragment.truck.create_ride.FragCSelectTruckOnMap;
import landatra.quicktruck.utils.Vars;

@RunWith(RobolectricTestRunner.class)
public class BookingTest {
    Device device;

    @Before
    public void setUp() throws Exception {
        device = new Device();
        device.signIn("1");
        device.launch(Truck_Home.class, new Intent());
        device.waitFor("the first stop named", () -> Vars.C_Ride_listLocations.size() == 2
                && Vars.C_Ride_listLocations.get(0).getLocation_name().startsWith("Gateway of India"));
    }

    private Object fragment() {
        return ((Truck_Home) device.top()).getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Steps 1 and 2: a truck, a second stop found by search, one item; ends on the fare step. */
    private void stopsAndItem() {
        device.clickIn(device.row(R.id.recycler_Truck_Type, 0), R.id.linear_Truck_Type);
        assertEquals("1", Vars.C_Ride_Truck);
        device.clickIn(device.row(R.id.recycler_Ride_Locations, 1), R.id.relative_Location);
        device.waitFor("the location chooser", () -> device.top() instanceof ChooseLocation);
        device.click(R.id.txt_Pickup_Location);
        device.waitFor("the place search", () -> device.top() instanceof CustomPlacePicker);
        device.type(R.id.edt_Search_Place, "Andheri");
        device.clickIn(device.row(R.id.recycler_Place_List, 0), R.id.relative_Place);
        device.waitFor("the chosen place", () -> device.top() instanceof ChooseLocation && device.text(R.id.txt_Pickup_Location).startsWith("Andheri Station"));
        device.settle();
        device.click(R.id.btn_Select_Location);
        device.waitFor("the home", () -> device.top() instanceof Truck_Home);
        assertEquals("19.1197,72.8464", Vars.C_Ride_listLocations.get(1).getLatlong());

        device.waitFor("the map step", () -> fragment() instanceof FragCSelectTruckOnMap);
        device.click(R.id.txtAddItems);
        device.waitFor("the items step", () -> fragment() instanceof FragCSelectAddItems);
        JsonObject ride = device.server.ride(Vars.Current_Ride_Id);
        assertEquals(2, ride.getAsJsonArray("location").size());
        device.click(R.id.txtAddItem);
        device.waitFor("the item form", () -> device.top() instanceof AddEditItems);
        ((android.widget.Spinner) device.view(R.id.spinnerItem)).setSelection(4);
        device.click(R.id.img_Plus);
        device.type(R.id.edt_Weight, "40");
        device.click(R.id.btnSubmit);
        device.waitFor("the items step again", () -> device.top() instanceof Truck_Home && Vars.C_Ride_listItems.size() == 1);
        assertEquals("Parcel Box", ride.getAsJsonArray("items").get(0).getAsJsonObject().get("item_name").getAsString());
        device.settle();
        device.click(R.id.txtCalculateFare);
        device.waitFor("the fare step", () -> fragment() instanceof FragCConfirmRide);
        device.settle();
    }

    @Test
    public void bookARideWithTwoStopsAnItemAndCashOnDelivery() {
        stopsAndItem();
        String fare = Vars.C_Ride_Estimated_Fare;
        assertTrue(device.text(R.id.txt_Estimated_Price).endsWith(fare));
        device.click(R.id.linearCod);
        device.type(R.id.edtPickupContact, "9811111111");
        device.type(R.id.edtDropContact, "9822222222");
        device.click(R.id.txtRideProceed);
        device.press(DialogInterface.BUTTON_POSITIVE);
        device.waitFor("the new ride's details", () -> device.top() instanceof RideDetails);
        JsonObject ride = device.server.ride(Vars.Current_Ride_Id);
        assertEquals("3", ride.get("status").getAsString());
        assertEquals("Cod", ride.getAsJsonObject("payment").get("payment_mode").getAsString());
        assertEquals("9822222222", ride.get("drop_contact_phone").getAsString());
        device.waitFor("the ride's fare", () -> device.text(R.id.txt_Fare).endsWith(fare));
    }

    @Test
    public void addItemsNeedsTwoChosenStops() {
        device.clickIn(device.row(R.id.recycler_Truck_Type, 0), R.id.linear_Truck_Type);
        device.click(R.id.txtAddItems);
        assertEquals(device.app.getString(R.string.select_pick_drop), device.toast());
        assertTrue(fragment() instanceof FragCSelectTruckOnMap);
    }
}
