// Stand-in for the Google Maps SDK (com.google.android.gms.maps): see model/LatLng.java.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/** Web Mercator over a world of 256 px at zoom 0, as the map tiles are drawn. */
public final class Projection {
    private final GoogleMap map;

    Projection(GoogleMap map) { this.map = map; }

    static double x(double longitude) { return (longitude + 180) / 360; }

    static double y(double latitude) {
        double s = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    static double latitude(double y) { return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))); }

    /** The bounding box of the four screen corners, turned by the camera bearing. */
    public VisibleRegion getVisibleRegion() {
        CameraPosition c = map.getCameraPosition();
        double scale = 256 * Math.pow(2, c.zoom);
        double cx = x(c.target.longitude), cy = y(c.target.latitude);
        double halfW = map.getWidth() / 2.0 / scale, halfH = map.getHeight() / 2.0 / scale;
        double b = Math.toRadians(c.bearing), cos = Math.cos(b), sin = Math.sin(b);
        double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (int[] s : new int[][]{{-1, -1}, {1, -1}, {1, 1}, {-1, 1}}) {
            double px = s[0] * halfW * cos - s[1] * halfH * sin, py = s[0] * halfW * sin + s[1] * halfH * cos;
            minX = Math.min(minX, cx + px); maxX = Math.max(maxX, cx + px);
            minY = Math.min(minY, cy + py); maxY = Math.max(maxY, cy + py);
        }
        return new VisibleRegion(new LatLngBounds(new LatLng(latitude(maxY), minX * 360 - 180), new LatLng(latitude(minY), maxX * 360 - 180)));
    }
}
