// Stand-in for the Google Maps SDK (com.google.android.gms.maps): see model/LatLng.java.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {}

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate(map -> position);
    }

    /** The camera (north up, no tilt) that shows the whole of bounds inside the map less padding pixels a side. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate(map -> {
            int width = map.getWidth() - 2 * padding;
            int height = map.getHeight() - 2 * padding;
            // The SDK throws this for an unsized map view; here getWidth and getHeight fall back
            // to the screen size, so only padding that fills it throws.
            if (width <= 0 || height <= 0) {
                throw new IllegalStateException("Error using newLatLngBounds(LatLngBounds, int): Map size can't be 0. Most likely, layout has not yet occured for the map view.");
            }
            double east = bounds.northeast.longitude < bounds.southwest.longitude ? bounds.northeast.longitude + 360 : bounds.northeast.longitude;
            double dx = Projection.x(east) - Projection.x(bounds.southwest.longitude);
            double ySouth = Projection.y(bounds.southwest.latitude);
            double yNorth = Projection.y(bounds.northeast.latitude);
            double dy = ySouth - yNorth;
            // world units are 256 px at zoom 0
            double zoomX = dx <= 0 ? GoogleMap.MAX_ZOOM : Math.log(width / (dx * 256)) / Math.log(2);
            double zoomY = dy <= 0 ? GoogleMap.MAX_ZOOM : Math.log(height / (dy * 256)) / Math.log(2);
            float zoom = (float) Math.max(GoogleMap.MIN_ZOOM, Math.min(GoogleMap.MAX_ZOOM, Math.min(zoomX, zoomY)));
            LatLng target = new LatLng(Projection.latitude((ySouth + yNorth) / 2), (bounds.southwest.longitude + east) / 2);
            return new CameraPosition(target, zoom, 0f, 0f);
        });
    }
}
