// Stand-in for the Google Maps SDK (com.google.android.gms.maps): see LatLng.java.
package com.google.android.gms.maps.model;

/** A marker placed on a map. */
public final class Marker {
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        if (options.getPosition() == null) throw new IllegalArgumentException("no position");
        this.options = options;
    }

    public LatLng getPosition() { return options.getPosition(); }
}
