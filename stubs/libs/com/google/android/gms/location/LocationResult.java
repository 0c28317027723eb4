package com.google.android.gms.location;

import android.location.Location;

/** Stand-in for Google Play services' LocationResult: one fix from the device. */
public class LocationResult {
    private final Location location;

    public LocationResult(Location location) {
        this.location = location;
    }

    public Location getLastLocation() {
        return location;
    }
}
