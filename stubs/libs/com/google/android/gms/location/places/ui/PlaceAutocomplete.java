package com.google.android.gms.location.places.ui;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for the legacy Places SDK's PlaceAutocomplete (a service Google has turned off):
 * reads a place, or the error, from the result intent's "name", "lat", "lng" and "status" extras.
 */
public class PlaceAutocomplete {
    public static final int RESULT_ERROR = 2;

    public static Place getPlace(Context context, Intent intent) {
        return new Place(intent.getStringExtra("name"),
                new LatLng(intent.getDoubleExtra("lat", 0), intent.getDoubleExtra("lng", 0)));
    }

    public static Status getStatus(Context context, Intent intent) {
        return new Status(RESULT_ERROR, intent.getStringExtra("status"), null);
    }
}
