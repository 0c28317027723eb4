package com.google.android.gms.location;

/** Stand-in for Google Play services' LocationSettingsResponse: the settings are satisfied. */
public class LocationSettingsResponse {
}
