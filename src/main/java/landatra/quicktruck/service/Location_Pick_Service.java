/*
 * Started service that asks the fused location provider for high-accuracy updates about once a
 * second. It writes each fix's latitude and longitude as text into preferences. One read of the
 * last known location also fills the preferences right away, before the first update arrives.
 * Updates are removed in onDestroy. Binding returns null, so the service is used only by starting
 * it.
 */
package landatra.quicktruck.service;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import landatra.quicktruck.utils.Support;

public class Location_Pick_Service extends Service {
    /**
     * Both intervals are in milliseconds: 1000 asks for an update every second, and no faster than
     * one per second.
     */
    private static final long INTERVAL = 1000;
    private static final long FASTEST_INTERVAL = 1000;
    private FusedLocationProviderClient fusedLocationProviderClient = null;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("onStartCommand: ", "Called service onStartCommand");
        registerForLocationUpdates();
        // START_STICKY has the system recreate the service after killing it; the intent is not
        // read, so a null intent on restart is harmless.
        return START_STICKY;
    }


    /** Stores the fix's latitude and longitude in the preferences. */
    protected void LocationChanged(Location location) {
        // getLastLocation can deliver null when no fix is known yet, and that case writes nothing.
        if (location != null) {
            // "" + double stores the decimal text, for example 12.9716 becomes "12.9716".
            Support.SetPref(getApplicationContext(), "Pref_Current_Latitude", "" + location.getLatitude());
            Support.SetPref(getApplicationContext(), "Pref_Current_Longitude", "" + location.getLongitude());
        }
    }

    private final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            super.onLocationResult(locationResult);

            Location location = locationResult.getLastLocation();
            LocationChanged(location);
        }
    };

    void registerForLocationUpdates() {
        // The getter also sets the field, so unregisterForLocationUpdates later finds the same
        // client.
        FusedLocationProviderClient fusedLocationProviderClient = getFusedLocationProviderClient();

        LocationRequest locationRequest = LocationRequest.create()
                .setInterval(INTERVAL)
                .setFastestInterval(FASTEST_INTERVAL)
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        // onStartCommand runs on the main thread, so this looper delivers location callbacks on
        // the main thread.
        Looper looper = Looper.myLooper();

        fusedLocationProviderClient.requestLocationUpdates(locationRequest,
                locationCallback, looper);

        // Gives an immediate value from the last known fix instead of waiting for the first
        // periodic update.
        fusedLocationProviderClient.getLastLocation()
                .addOnSuccessListener((location) -> {
                    LocationChanged(location);
                });
    }

    private FusedLocationProviderClient getFusedLocationProviderClient() {
        if (fusedLocationProviderClient == null) {
            fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        }
        return fusedLocationProviderClient;
    }

    void unregisterForLocationUpdates() {
        // The client is null if the service is destroyed before it was ever started, and then
        // there is nothing to remove.
        if (fusedLocationProviderClient != null) {
            fusedLocationProviderClient.removeLocationUpdates(locationCallback);
        }

    }


    @Override
    public void onDestroy() {
        unregisterForLocationUpdates();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
