// Stand-in for the Google Maps SDK (com.google.android.gms.maps): see model/LatLng.java.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
