// Stand-in for the Google Maps SDK (com.google.android.gms.maps): see model/LatLng.java.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {}

    /** Nothing to load in the stand-in: always ConnectionResult.SUCCESS. */
    public static synchronized int initialize(Context context) {
        if (context == null) throw new NullPointerException("Context is null");
        return 0;
    }
}
