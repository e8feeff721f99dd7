// Stand-in for the Google Maps SDK (com.google.android.gms.maps): see model/LatLng.java.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/** A camera move, computed against the map it is applied to. Made by CameraUpdateFactory. */
public final class CameraUpdate {
    interface Move {
        CameraPosition apply(GoogleMap map);
    }

    final Move move;

    CameraUpdate(Move move) { this.move = move; }
}
