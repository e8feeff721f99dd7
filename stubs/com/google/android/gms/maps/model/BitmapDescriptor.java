// Stand-in for the Google Maps SDK (com.google.android.gms.maps): see LatLng.java.
package com.google.android.gms.maps.model;

/** A marker image: here the drawable resource it was made from. */
public final class BitmapDescriptor {
    public final int resourceId;

    BitmapDescriptor(int resourceId) { this.resourceId = resourceId; }
}
