package com.google.android.gms.maps.model;

import java.util.List;

/** Stand-in for the Maps SDK's Marker: a point on the stand-in map, kept until removed. */
public class Marker {
    private final List<Marker> owner;
    private LatLng position;

    public Marker(List<Marker> owner, MarkerOptions options) {
        this.owner = owner;
        this.position = options.position;
    }

    public void remove() {
        owner.remove(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setRotation(float rotation) {
    }

    public void setAnchor(float u, float v) {
    }

    public void setFlat(boolean flat) {
    }
}
