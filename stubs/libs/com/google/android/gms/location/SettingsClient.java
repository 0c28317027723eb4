package com.google.android.gms.location;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Google Play services' SettingsClient: the settings are satisfied while a device
 * location provider is enabled; else the check fails with a resolution that opens the location
 * settings screen.
 */
public class SettingsClient {
    private final Context context;

    SettingsClient(Context context) {
        this.context = context;
    }

    static Status check(Context context) {
        if (new FusedLocationProviderClient(context).anyProviderEnabled()) {
            return new Status(LocationSettingsStatusCodes.SUCCESS, "location settings satisfied", null);
        }
        return new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, "location is off",
                new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        Status status = check(context);
        if (status.getStatusCode() == LocationSettingsStatusCodes.SUCCESS) {
            return Task.forResult(new LocationSettingsResponse());
        }
        return Task.forException(new ResolvableApiException(status));
    }
}
