package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/** Stand-in for the Maps SDK's CameraUpdate: turns one camera position into the next. */
public interface CameraUpdate {
    CameraPosition apply(CameraPosition from);
}
