package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/** Stand-in for the Maps SDK's CameraUpdateFactory. */
public class CameraUpdateFactory {
    public static CameraUpdate newLatLng(LatLng target) {
        return from -> new CameraPosition(target, from.zoom);
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return from -> new CameraPosition(target, zoom);
    }

    public static CameraUpdate zoomTo(float zoom) {
        return from -> new CameraPosition(from.target, zoom);
    }

    /** Centres the box and takes the largest zoom (256-pixel tiles) at which it fits inside the padding. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return from -> {
            double lngSpan = Math.max(bounds.northeast.longitude - bounds.southwest.longitude, 1e-6);
            double latSpan = Math.max(bounds.northeast.latitude - bounds.southwest.latitude, 1e-6);
            double zoomX = Math.log(Math.max(width - 2 * padding, 1) * 360.0 / (256.0 * lngSpan)) / Math.log(2);
            // Latitude is scaled linearly over 180 degrees rather than by the Mercator projection
            // the SDK uses, so boxes far from the equator get a different zoom.
            double zoomY = Math.log(Math.max(height - 2 * padding, 1) * 180.0 / (256.0 * latSpan)) / Math.log(2);
            return new CameraPosition(bounds.getCenter(), (float) Math.max(0, Math.min(21, Math.min(zoomX, zoomY))));
        };
    }
}
