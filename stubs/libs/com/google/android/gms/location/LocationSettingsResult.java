package com.google.android.gms.location;

import com.google.android.gms.common.api.Status;

/** Stand-in for Google Play services' LocationSettingsResult. */
public class LocationSettingsResult {
    /**
     * Carries no LocationSettingsStates, unlike the SDK's result.
     */
    private final Status status;

    public LocationSettingsResult(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
