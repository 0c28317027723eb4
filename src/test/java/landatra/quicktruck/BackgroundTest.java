/*
 * Checks the app's background parts under Robolectric: the location service, push message
 * handling, ride status updates, token retries, and two services that copy server data into the
 * local SQLite database. Tests either build a service directly with Robolectric or start the app
 * from the launcher and wait for it to start one, then read the outcome from preferences, the
 * notification manager or the database file. rows and query open that file read-only on every call
 * and close it again.
 */
package landatra.quicktruck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import landatra.quicktruck.activity.Truck_Home;
import landatra.quicktruck.notifications.MyFirebaseMessagingService;
import landatra.quicktruck.server.StandInServer;
import landatra.quicktruck.service.Access_Drivers;
import landatra.quicktruck.service.Access_Lookup;
import landatra.quicktruck.service.Location_Pick_Service;
import landatra.quicktruck.utils.Support;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
    Device device;

    @Before
    public void setUp() throws Exception {
        device = new Device();
    }

    @Test
    public void theLocationServiceStoresEachFixUntilItIsDestroyed() {
        // Created and started the way the system would, with flags 0 and start id 1; before any
        // fix is sent the stored latitude must already be 18.922.
        org.robolectric.android.controller.ServiceController<Location_Pick_Service> service = Robolectric.buildService(Location_Pick_Service.class).create().startCommand(0, 1);
        device.settle();
        assertEquals(18.922, Support.ConvertToDouble(Support.GetPref(device.app, "Pref_Current_Latitude")), 1e-9);
        device.fix(19.1197, 72.8464);
        device.settle();
        assertEquals(19.1197, Support.ConvertToDouble(Support.GetPref(device.app, "Pref_Current_Latitude")), 1e-9);
        assertEquals(72.8464, Support.ConvertToDouble(Support.GetPref(device.app, "Pref_Current_Longitude")), 1e-9);
        // After destroy a new fix must leave the stored values alone, proving the service stopped
        // listening.
        service.destroy();
        device.fix(28.6315, 77.2167);
        device.settle();
        assertEquals(19.1197, Support.ConvertToDouble(Support.GetPref(device.app, "Pref_Current_Latitude")), 1e-9);
    }

    private Notification push(String type) {
        Map<String, String> data = new HashMap<>();
        // A null type leaves the key out entirely, and the test expects no notification then.
        if (type != null) data.put("notification_type", type);
        data.put("title", "QuickTruck");
        data.put("message", "Update " + type);
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage("server", data, null));
        NotificationManager manager = (NotificationManager) device.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the notification with id 0, null when none was posted.
        return shadowOf(manager).getNotification(0);
    }

    @Test
    public void pushesSetTheirHookAndNotify() {
        Notification ride = push("2");
        // Type "2" sets only the ride hook and its tap opens Index; type "5" sets the courier hook
        // and passes its type on in the intent.
        assertTrue(!Support.GetPref(device.app, "Pref_Hook_Refresh_Ride").isEmpty());
        assertEquals("", Support.GetPref(device.app, "Pref_Hook_Refresh_Courier"));
        assertEquals("Update 2", shadowOf(ride).getContentText());
        Intent opens = shadowOf(ride.contentIntent).getSavedIntent();
        assertEquals(Index.class.getName(), opens.getComponent().getClassName());

        Notification courier = push("5");
        assertTrue(!Support.GetPref(device.app, "Pref_Hook_Refresh_Courier").isEmpty());
        assertEquals("Update 5", shadowOf(courier).getContentText());
        assertEquals("5", shadowOf(courier.contentIntent).getSavedIntent().getStringExtra("notification_type"));
    }

    @Test
    public void aPushWithoutATypeIsSkipped() {
        assertNull(push(null));
        assertEquals("", Support.GetPref(device.app, "Pref_Hook_Refresh_Ride"));
    }

    @Test
    public void aStatusChangeOnTheDriversSideRefreshesTheOngoingRides() {
        String user = device.server.newUser("Lata", "Menon", "94" + (10000000 + (int) (Math.random() * 89999999)));
        String rideId = device.server.newRide(user, "4", "personal", "none").get("id").getAsString();
        // Status "2" keeps the ride out of the current-ride panel; moving it to "5" on the server
        // must show the panel with a single page.
        device.server.ride(rideId).addProperty("status", "2");
        device.signIn(user);
        device.launch(Truck_Home.class, new Intent());
        device.settle();
        assertEquals(View.GONE, device.view(R.id.relative_CurrentRide).getVisibility());
        StandInServer.setRideStatus(rideId, "5");
        device.waitFor("the ongoing ride shown", () -> device.view(R.id.relative_CurrentRide).isShown()
                && ((ViewPager) device.view(R.id.pagerCurrentRide)).getAdapter().getCount() == 1);
    }

    @Test
    public void aTokenTheServerRefusesIsSentAgainOnlyAfterAPause() {
        // The server refuses this path; after sign-in and launch exactly one request to it must
        // have been counted.
        device.server.down.add("api/updatetoken");
        device.signIn("1");
        device.launch(Truck_Home.class, new Intent());
        device.settle();
        assertEquals(1, (int) device.server.requests.get("api/updatetoken"));
    }

    private int rows(String table) {
        return query("SELECT * FROM " + table).length;
    }

    /** The first column of each row the query gives. */
    private String[] query(String sql, String... args) {
        // Opened read-only and closed in finally on each call, so every query sees the file as it
        // is now.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(device.app.getFilesDir() + "/easyship.db", null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.rawQuery(sql, args)) {
            String[] values = new String[cursor.getCount()];
            // Column 0 is read as a string for each row, e.g. a Latitude of 19.08 comes back as
            // "19.08".
            for (int i = 0; cursor.moveToNext(); i++) values[i] = cursor.getString(0);
            return values;
        } finally {
            db.close();
        }
    }

    /** Starts the app from the launcher and waits for it to start the service. */
    private void startedByTheApp(Class<?> service) throws Exception {
        device.startFromLauncher();
        // anyMatch with isInstance also accepts a subclass of the service.
        device.waitFor(service.getSimpleName(), () -> device.services.stream().anyMatch(service::isInstance));
    }

    @Test
    public void theLookupServiceFillsRideAndTruckTypes() throws Exception {
        startedByTheApp(Access_Lookup.class);
        // Three truck types and one ride type are expected once the lookup service has run.
        device.waitFor("the truck types", () -> rows("truck_types") == 3);
        assertEquals(1, rows("ride_types"));
    }

    @Test
    public void theDriversServiceKeepsDriverPositions() throws Exception {
        startedByTheApp(Access_Drivers.class);
        StandInServer.moveDriver("12", 19.07, 72.87);
        StandInServer.moveDriver("14", 12.97, 77.60);
        String latitude = "SELECT Latitude FROM driver_locations WHERE Driver_ID = ?";
        device.waitFor("both drivers", () -> query(latitude, "12").length == 1 && query(latitude, "14").length == 1);
        // Moving driver 12 again must update its row in place: still one row, now with 19.08.
        StandInServer.moveDriver("12", 19.08, 72.88);
        device.waitFor("the new position", () -> query(latitude, "12").length == 1 && query(latitude, "12")[0].equals("19.08"));
        // Writes "offline" to driver 12's live node; after driver 14 moves, driver 12's row must
        // still hold 19.08.
        com.google.firebase.database.FirebaseDatabase.getInstance().getReference().child("Taxi/Live/drivers/12").setValue("offline");
        StandInServer.moveDriver("14", 12.98, 77.61);
        device.waitFor("the next position", () -> query(latitude, "14")[0].equals("12.98"));
        assertEquals("19.08", query(latitude, "12")[0]);
    }
}
