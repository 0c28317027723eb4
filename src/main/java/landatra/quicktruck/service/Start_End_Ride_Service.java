/*
 * Service with no work of its own; binding to it throws UnsupportedOperationException, so it
 * cannot be bound.
 */
package landatra.quicktruck.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class Start_End_Ride_Service extends Service {
    public Start_End_Ride_Service() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
