package landatra.quicktruck.service;

import android.app.IntentService;
import android.app.Service;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseException;

import landatra.quicktruck.MyApplication;
import landatra.quicktruck.database.DBAdapter;
import landatra.quicktruck.pojo.Pojo_Driver_Locations;

/**
 * Keeps a local database copy of driver records by listening to the Firebase path
 * Taxi/Live/drivers/. Work happens in onStartCommand, which does not call the IntentService super
 * method. Because of that, onHandleIntent never runs and the service is not stopped automatically.
 * Each added or changed child is mapped to Pojo_Driver_Locations and passed to
 * Insert_DriverLocations. Removals, moves and cancellation are ignored, and onDestroy detaches the
 * listener.
 */
public class Access_Drivers extends IntentService {
    DBAdapter db;
    ChildEventListener driversListener;
    String driversPath;
    public Access_Drivers() {
        super("Access_Drivers");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // The database is reopened on every start; a failure to open it is ignored and
            // listening still starts.
            db = new DBAdapter(Access_Drivers.this, getFilesDir().getAbsolutePath());
            db.prepareDatabase();
        } catch (Exception ignored) {
        }

        StartAccessDrivers();

        // START_NOT_STICKY means the system does not recreate the service after killing it, so the
        // listener stays off until the next explicit start.
        return Service.START_NOT_STICKY;
    }

    private void StartAccessDrivers()
    {
        driversPath = "Taxi/Live/drivers/";
        // A second start replaces the listener of the first.
        if (driversListener != null)
            MyApplication.getFirebaseRef().child(driversPath).removeEventListener(driversListener);

        // The returned listener is kept so a later start or onDestroy can detach exactly this one.
        driversListener = MyApplication.getFirebaseRef().child(driversPath).addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot snapshot, @Nullable String previousChildName) {
                // A snapshot that doesn't map to the class is skipped, here and on a change.
                try {
                    Pojo_Driver_Locations driver = snapshot.getValue(Pojo_Driver_Locations.class);
                    // Added and changed children go through the same insert call, so a changed
                    // driver reaches the local copy the same way a new one does.
                    db.Insert_DriverLocations(driver);

                } catch (DatabaseException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onChildChanged(DataSnapshot snapshot, @Nullable String previousChildName) {
                try {
                    Pojo_Driver_Locations driver = snapshot.getValue(Pojo_Driver_Locations.class);
                    db.Insert_DriverLocations(driver);
                } catch (DatabaseException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onChildRemoved(DataSnapshot snapshot) {

            }

            @Override
            public void onChildMoved(DataSnapshot snapshot, @Nullable String previousChildName) {

            }

            @Override
            public void onCancelled(DatabaseError error) {

            }

        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // driversPath and driversListener are set by StartAccessDrivers, which runs on every start
        // before the service can be destroyed.
        MyApplication.getFirebaseRef().child(driversPath).removeEventListener(driversListener);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

    }
}
