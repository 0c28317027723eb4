package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;

/** Stand-in for Google Play services' LocationServices entry points, over the device's LocationManager. */
public class LocationServices {
    /**
     * A plain Object, not the SDK's Api type; addApi ignores it.
     */
    public static final Object API = new Object();
    public static final SettingsApi SettingsApi = new SettingsApi();
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    public static SettingsClient getSettingsClient(Activity activity) {
        return new SettingsClient(activity);
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
