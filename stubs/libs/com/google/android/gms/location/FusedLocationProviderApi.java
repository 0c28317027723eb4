package com.google.android.gms.location;

import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

/** Stand-in for Google Play services' FusedLocationApi: updates from the device's providers. */
public class FusedLocationProviderApi {
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        new FusedLocationProviderClient(client.getContext())
                .requestUpdates(listener, request, listener::onLocationChanged, Looper.getMainLooper());
    }
}
