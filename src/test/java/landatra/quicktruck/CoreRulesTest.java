/*
 * Checks the app's static helpers without driving any screen. It covers turning a loaded ride into
 * the shared Vars booking state and clearing that state, and formatting of money, distance,
 * duration and dates. It also covers the choice between estimated and final fare, the input
 * validators, mapping a response body onto a result class, and decoding a directions reply into
 * points. Each test builds its input by hand and asserts the exact output.
 */
package landatra.quicktruck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import landatra.quicktruck.api_response.Result_User_Info;
import landatra.quicktruck.api_response.Ride_List.Res_Ride_Item_List;
import landatra.quicktruck.api_response.Ride_List.Res_Ride_List;
import landatra.quicktruck.api_response.Ride_List.Res_Ride_Location_List;
import landatra.quicktruck.utils.APICalls;
import landatra.quicktruck.utils.DataParser;
import landatra.quicktruck.utils.Support;
import landatra.quicktruck.utils.Vars;
import landatra.quicktruck_core.utils.BaseSupport;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {
    /**
     * The Robolectric application, for helpers that read resources.
     */
    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aLoadedRideBecomesTheRideBeingBooked() {
        Res_Ride_List ride = new Res_Ride_List();
        ride.setId("42");
        ride.setTruck_type("2");
        ride.setRide_km("12.5");
        ride.setRide_hrs("1500");
        ride.getEstimated_fare_info().setEstimated_total_fare("812.00");
        ride.setLocation(new ArrayList<>(Arrays.asList(new Res_Ride_Location_List(), new Res_Ride_Location_List())));
        ride.setItems(new ArrayList<>(Arrays.asList(new Res_Ride_Item_List())));
        // Takes a list; with one ride in it, that ride's values fill the Vars fields checked
        // below, and assertSame shows the object itself is kept.
        Support.ForwardSuccessCurrentRide(new ArrayList<>(Arrays.asList(ride)));
        assertSame(ride, Vars.C_Ride_Details);
        assertEquals("42", Vars.Current_Ride_Id);
        assertEquals("2", Vars.C_Ride_Truck);
        assertEquals(2, Vars.C_Ride_listLocations.size());
        assertEquals(1, Vars.C_Ride_listItems.size());
        assertEquals("812.00", Vars.C_Ride_Estimated_Fare);
        assertEquals("12.5", Vars.C_Ride_Estimated_Distance);
        assertEquals("1500", Vars.C_Ride_Estimated_Duration);

        // Clearing drops the ride, sets the truck back to "0" and empties the stops.
        Support.ClearedForNewRide();
        assertNull(Vars.C_Ride_Details);
        assertEquals("0", Vars.C_Ride_Truck);
        assertTrue(Vars.C_Ride_listLocations.isEmpty());
    }

    @Test
    public void faresDistancesDurationsAndDatesAreFormatted() {
        // Two decimals after the rupee sign; text that does not parse formats as 0.00.
        assertEquals("₹ 1234.50", Support.FormatAmount(context, "1234.5"));
        assertEquals("₹ 0.00", Support.FormatAmount(context, "not a number"));
        assertEquals("12.35 km", Support.FormatDistance("12.345"));
        // Durations are in seconds: 1500 s is 25 min, and 7500 s is 7200 + 300, so 2 h 5 min.
        assertEquals("25 min", Support.FormatEstimatedDuration(context, "1500"));
        assertEquals("2 h 5 min", Support.FormatEstimatedDuration(context, "7500"));
        assertEquals("Sat, Mar 09 2024 04:05 PM", BaseSupport.FormatDateTimeForShow("2024-03-09 16:05:00", Vars.DatePattern2));
        assertEquals("09-03-2024", Support.FormatDateForShow("2024-03-09", Vars.DatePattern4));
        // A date that does not match the pattern gives an empty string instead of an exception.
        assertEquals("", Support.FormatDateTimeForShow("yesterday", Vars.DatePattern2));
    }

    @Test
    public void theFinalFareWinsOverTheEstimateOnceThereIsOne() {
        Res_Ride_List ride = new Res_Ride_List();
        ride.getEstimated_fare_info().setEstimated_total_fare("500.00");
        // With no final fare the estimate is returned; once a final total is set, that total is
        // returned instead.
        assertEquals("500.00", Support.GetRideFare(ride));
        ride.getFinal_fare_info().setFinal_total_fare("480.00");
        assertEquals("480.00", Support.GetRideFare(ride));
    }

    @Test
    public void validatorsAcceptOnlyWellFormedInput() {
        assertTrue(Support.ValidatePhoneNumber("9876543210"));
        assertFalse(BaseSupport.ValidatePhoneNumber("98765-4321"));
        // Ten digits pass; a dash or too few digits fail.
        assertFalse(Support.ValidatePhoneNumber("12345"));
        assertTrue(Support.ValidateMailId("a.b@example.com"));
        assertFalse(Support.ValidateMailId("a.b@"));
        // The pincode is the leading six digits; a five-digit code before the bracket gives an
        // empty string.
        assertEquals("110001", Support.GetPincode("110001 [New Delhi]", 6));
        assertEquals("", Support.GetPincode("11000 [New Delhi]", 6));
        // Text that is not two numbers yields a position that isValidLocation rejects.
        assertFalse(Support.isValidLocation(Support.FormatLatLngFromString("not,a place")));
        assertEquals(18.5, Support.FormatLatLngFromString("18.5,72.75").latitude, 0);
    }

    @Test
    public void aBodyThatDoesNotFitGivesNull() {
        // A list body cannot map onto the user result class, so null comes back instead of an
        // exception.
        assertNull(APICalls.onPojoBuilder(Response.success((Object) Arrays.asList("a", "b")), Result_User_Info.class));
        Result_User_Info ok = APICalls.onPojoBuilder(Response.success((Object) new com.google.gson.Gson().fromJson(
                "{\"status\":\"1\",\"data\":{\"id\":\"7\"}}", Object.class)), Result_User_Info.class);
        assertEquals("7", ok.getData().getId());
    }

    @Test
    public void directionsAreDecodedIntoPointsPerRoute() throws Exception {
        // One route with one leg and one step whose encoded line holds three points; the parser
        // returns a list of routes, each a list of point maps with lat and lng as strings.
        String reply = "{\"routes\":[{\"legs\":[{\"steps\":[{\"polyline\":{\"points\":\"_p~iF~ps|U_ulLnnqC_mqNvxq`@\"}}]}]}]}";
        java.util.List<java.util.List<java.util.HashMap<String, String>>> routes = new DataParser().parse(new org.json.JSONObject(reply));
        assertEquals(1, routes.size());
        assertEquals(3, routes.get(0).size());
        assertEquals("38.5", routes.get(0).get(0).get("lat"));
        assertEquals("-120.2", routes.get(0).get(0).get("lng"));
        assertEquals("43.252", routes.get(0).get(2).get("lat"));
    }
}
