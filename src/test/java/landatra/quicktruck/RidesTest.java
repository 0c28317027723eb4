/*
 * Robolectric tests for a signed-in customer's rides, each starting with a newly created server
 * user. The rides are seeded through `device.server.newRide` with a status code and two further
 * fields. Tests cover the three-tab paged ride list and deleting a still-new ride. They also cover
 * ride details, cancelling with a reason, live driver tracking with SOS, the three document
 * uploads in sequence, and the rate card. The ride `JsonObject` returned by `newRide` is read back
 * afterwards to check what the app saved.
 */
package landatra.quicktruck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import landatra.quicktruck.activity.Truck_Home;
import landatra.quicktruck.activity.truck.RideDetails;
import landatra.quicktruck.activity.truck.RideDetailsMap;
import landatra.quicktruck.activity.truck.UploadEWayBillActivity;
import landatra.quicktruck.activity.truck.UploadInsuranceActivity;
import landatra.quicktruck.activity.truck.UploadInvoiceActivity;
import landatra.quicktruck.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RidesTest {
    Device device;
    String user;

    @Before
    public void setUp() throws Exception {
        device = new Device();
        // Gives each test its own user with a ten-digit phone: "97" plus 10000000 + (int)(random ×
        // 89999999), i.e. 10000000..99999998. For example, 0.5 gives 54999999 and phone
        // "9754999999".
        user = device.server.newUser("Meera", "Shah", "97" + (10000000 + (int) (Math.random() * 89999999)));
        device.signIn(user);
    }

    /** The list of the tab shown: the pager's page that is visible to the user. */
    @SuppressWarnings("deprecation")
    private RecyclerView list() {
        // The rides screen lives in `content_frame` and holds a pager whose child fragments are
        // the tabs. The visible one is found by its user-visible hint, which is deprecated, hence
        // the suppression.
        androidx.fragment.app.Fragment rides = ((AppCompatActivity) device.top()).getSupportFragmentManager().findFragmentById(R.id.content_frame);
        for (androidx.fragment.app.Fragment page : rides.getChildFragmentManager().getFragments()) {
            if (page.getUserVisibleHint() && page.getView() != null) return page.getView().findViewById(R.id.recyclerRideList);
        }
        // Fails the test if no tab page is both visible and inflated.
        throw new AssertionError("no list shown");
    }

    private void tab(int index) {
        ((TabLayout) device.view(R.id.tabLayout)).getTabAt(index).select();
        // Settles after selecting so the new page's fragment and list exist before `list()` is
        // called.
        device.settle();
    }

    @Test
    public void listRidesInEachTabAndPageOn() {
        // Seeds twelve status-2 rides plus one status-7 and one status-9 ride. The waits then
        // expect one ride in tab 0, ten then twelve in tab 1 after scrolling to load the next
        // page, and one in tab 2.
        for (int i = 0; i < 12; i++) device.server.newRide(user, "2", "personal", "none");
        device.server.newRide(user, "7", "personal", "none");
        device.server.newRide(user, "9", "personal", "none");
        device.launch(Truck_Home.class, new Intent());
        device.drawer(R.id.nav_Rides);
        device.waitFor("the ongoing ride", () -> list().getAdapter() != null && list().getAdapter().getItemCount() == 1);
        tab(1);
        device.waitFor("the first page", () -> list().getAdapter() != null && list().getAdapter().getItemCount() == 10);
        list().scrollBy(0, 100000);
        device.waitFor("the next page", () -> list().getAdapter().getItemCount() == 12);
        tab(2);
        device.waitFor("the completed ride", () -> list().getAdapter() != null && list().getAdapter().getItemCount() == 1);
        // Recreates the activity at the top of the stack to check that the rides screen survives a
        // configuration-style restart.
        device.stack.peek().recreate();
        device.settle();
        assertTrue(device.top() instanceof Truck_Home);
    }

    @Test
    public void aPageThatFailsStopsItsProgressAndIsAskedForAgain() {
        for (int i = 0; i < 12; i++) device.server.newRide(user, "2", "personal", "none");
        device.launch(Truck_Home.class, new Intent());
        device.drawer(R.id.nav_Rides);
        tab(1);
        device.waitFor("the first page", () -> list().getAdapter() != null && list().getAdapter().getItemCount() == 10);
        // The load-more spinner is not inside the list but two levels up, on its grandparent view.
        View loadMore = ((View) list().getParent().getParent()).findViewById(R.id.progress_LoadMore);
        device.server.down.add("api/ridelist");
        list().scrollBy(0, 100000);
        // The spinner shows as soon as the scroll asks for the next page, and hides once the
        // failing request returns.
        assertTrue(loadMore.isShown());
        device.waitFor("the refused page", () -> !loadMore.isShown());
        device.server.down.clear();
        // Scrolling up and back down again is what triggers a second request for the same page
        // after the failure.
        list().scrollBy(0, -100);
        list().scrollBy(0, 100000);
        device.waitFor("the next page", () -> list().getAdapter().getItemCount() == 12);
    }

    @Test
    public void deleteARideThatIsStillNew() {
        JsonObject confirmed = device.server.newRide(user, "2", "personal", "none");
        JsonObject fresh = device.server.newRide(user, "1", "personal", "none");
        device.launch(Truck_Home.class, new Intent());
        device.drawer(R.id.nav_Rides);
        tab(1);
        device.waitFor("both rides", () -> list().getAdapter() != null && list().getAdapter().getItemCount() == 2);
        // Position 0 holds the status-1 ride seeded last and position 1 the status-2 ride, so only
        // the newer one offers a delete icon.
        View newest = list().findViewHolderForAdapterPosition(0).itemView, older = list().findViewHolderForAdapterPosition(1).itemView;
        assertFalse(older.findViewById(R.id.imgDelete).isShown());
        device.clickIn(newest, R.id.imgDelete);
        device.waitFor("the deletion", () -> list().getAdapter().getItemCount() == 1);
        assertNull(device.server.ride(fresh.get("id").getAsString()));
        // Only the new ride is removed on the server; the confirmed one keeps status "2".
        assertEquals("2", device.server.ride(confirmed.get("id").getAsString()).get("status").getAsString());
    }

    private RideDetails details(JsonObject ride) {
        RideDetails details = device.launch(RideDetails.class, new Intent().putExtra("id", ride.get("id").getAsString()));
        // The tracking code "QT" + id appears only once the ride has loaded, so it serves as the
        // ready signal.
        device.waitFor("the ride", () -> device.text(R.id.txt_Tracking_Code).equals("QT" + ride.get("id").getAsString()));
        return details;
    }

    @Test
    public void rideDetailsShowsStatusStopsItemsAndDriver() {
        details(device.server.newRide(user, "5", "personal", "none"));
        assertEquals("Accepted by driver", device.text(R.id.txt_Ride_Status));
        assertEquals(2, ((RecyclerView) device.view(R.id.recycler_Locations)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) device.view(R.id.recycler_Items)).getAdapter().getItemCount());
        assertTrue(device.text(R.id.txt_Driver).startsWith("Ravi Kumar"));
        device.click(R.id.txt_Driver);
        // `describe()` is expected to name the `DriverInfo` screen and the driver's name after
        // tapping the driver line.
        device.waitFor("the driver", () -> device.describe().startsWith("DriverInfo") && device.describe().contains("Ravi Kumar"));
    }

    @Test
    public void cancelARideWithAReason() {
        JsonObject ride = device.server.newRide(user, "3", "personal", "none");
        details(ride);
        device.click(R.id.btn_Cancel);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        RecyclerView reasons = dialog.findViewById(R.id.recycler_Reasons);
        // Picks the reason at list position 1, which the assertion below expects to be "Plans
        // changed".
        reasons.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.relativeReason).performClick();
        dialog.findViewById(R.id.btn_Ok).performClick();
        device.waitFor("the cancellation", () -> device.text(R.id.txt_Ride_Status).equals("Cancelled by you"));
        assertEquals("Plans changed", ride.get("cancel_reason").getAsString());
        assertFalse(device.view(R.id.btn_Cancel).isShown());
    }

    @Test
    public void trackTheDriverAndSendSos() {
        JsonObject ride = device.server.newRide(user, "7", "personal", "none");
        details(ride);
        device.click(R.id.btn_Track);
        device.waitFor("the map", () -> device.top() instanceof RideDetailsMap);
        GoogleMap map = device.map();
        // The two stop markers and a route line come first; the truck marker is added as the third
        // marker only after a driver position arrives.
        device.waitFor("the stops and the route", () -> map.getMarkers().size() == 2 && map.getPolylines().size() > 0);
        StandInServer.moveDriver("11", 18.95, 72.84);
        device.waitFor("the truck marker", () -> map.getMarkers().size() == 3);
        Marker truck = map.getMarkers().get(2);
        assertEquals(18.95, truck.getPosition().latitude, 1e-9);
        StandInServer.moveDriver("11", 19.0, 72.85);
        // The second driver move updates the same marker in place, so its latitude is checked
        // against 19.0 within 0.01.
        device.waitFor("the truck moving", () -> Math.abs(truck.getPosition().latitude - 19.0) < 0.01);

        device.click(R.id.imgSOS);
        device.waitFor("the SOS", () -> device.server.sosRides().contains(ride.get("id").getAsString()));
        assertEquals(device.app.getString(R.string.sos_sent), device.toast());
    }

    private void addPhotoAndSend(int numberField, String number) throws Exception {
        File photo = File.createTempFile("document", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8×8 ARGB bitmap compressed to PNG gives a small but decodable image file.
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // Set before clicking `txtAdd`, so the picked-document result carries this photo's file
        // URI.
        device.answer = new Intent().setData(android.net.Uri.fromFile(photo));
        device.click(R.id.txtAdd);
        device.settle();
        device.type(numberField, number);
        device.click(R.id.txtUpdate);
    }

    @Test
    public void theThreeDocumentUploadsInARow() throws Exception {
        JsonObject ride = device.server.newRide(user, "3", "commercial", "self");
        device.launch(UploadEWayBillActivity.class, new Intent().putExtra("id", ride.get("id").getAsString()));
        addPhotoAndSend(R.id.edtEwayBill, "EWB-1");
        device.waitFor("the invoice step", () -> device.top() instanceof UploadInvoiceActivity);
        addPhotoAndSend(R.id.edtInvoiceNumber, "INV-1");
        device.waitFor("the insurance step", () -> device.top() instanceof UploadInsuranceActivity);
        addPhotoAndSend(R.id.edtInsuranceNumber, "POL-1");
        // After the insurance step the whole chain finishes and no activity is left on the stack.
        device.waitFor("the steps closed", () -> device.top() == null);
        // Each row is {document array key, number key, expected number}. Every upload must store
        // exactly one entry whose number matches and which holds one document.
        for (String[] doc : new String[][]{{"eway_document", "eway_number", "EWB-1"}, {"invoice_document", "invoice_number", "INV-1"},
                {"insurance_document", "policy_number", "POL-1"}}) {
            JsonObject saved = ride.getAsJsonArray(doc[0]).get(0).getAsJsonObject();
            assertEquals(doc[2], saved.get(doc[1]).getAsString());
            assertEquals(1, saved.getAsJsonArray("document").size());
        }
    }

    @Test
    public void rateCardShowsEachTruckTypesRates() throws Exception {
        device.startFromLauncher();
        device.chooseTruck();
        device.drawer(R.id.nav_rate_card);
        // The first truck type is shown before any row is picked; selecting row 2 switches the
        // details to "Lorry" and its per-km fare.
        assertEquals("Mini truck", device.text(R.id.txt_Truck_Type_Name));
        device.clickIn(device.row(R.id.recycler_Truck_Type, 2), R.id.linear_Truck_Type);
        assertEquals("Lorry", device.text(R.id.txt_Truck_Type_Name));
        assertEquals("₹ 50.00/km", device.text(R.id.txt_Additional_Fare_Distance));
    }
}
