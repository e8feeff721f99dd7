// Stand-in for the Google Maps SDK (com.google.android.gms.maps): see LatLng.java.
package com.google.android.gms.maps.model;

/** Where the camera looks: target, zoom level, tilt and bearing (degrees clockwise from north). */
public final class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        if (target == null) throw new NullPointerException("camera target must not be null.");
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = ((bearing % 360f) + 360f) % 360f;
    }

    @Override public String toString() { return "CameraPosition{target=" + target + ", zoom=" + zoom + ", tilt=" + tilt + ", bearing=" + bearing + "}"; }
}
