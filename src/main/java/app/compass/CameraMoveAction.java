package app.compass;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.ixranix.khaledhabbachi.mylibraryprayer.ui.qibla.QiblaMapsFragment;

public final class CameraMoveAction extends q7.j_2 implements p7.l_2 {
    public final QiblaMapsFragment $fragment;
    public final x3.b_2 $helper;
    public final float $angle;
    public final double $latitude;
    public final double $longitude;

    public CameraMoveAction(QiblaMapsFragment qiblaMapsFragment, x3.b_2 googleMap, double latitude, double longitude, float angle) {
        super(1);
        this.$fragment = qiblaMapsFragment;
        this.$helper = googleMap;
        this.$latitude = latitude;
        this.$longitude = longitude;
        this.$angle = angle;
    }

    @Override
    public Object l(Object obj) {
        // Takes the boxed value as a float bearing and always returns f7.k_2.a.
        invoke(((Number) obj).floatValue());
        return f7.k_2.a;
    }

    // Rotates the camera around the fixed location while keeping the current zoom and tilt.
    public final void invoke(float bearing) {
        // While the compass is off, bearing updates leave the camera untouched.
        if (this.$fragment.compassEnabled) {
            CameraPosition position = this.$helper.b();
            com.google.android.gms.common.internal.a_2.g(position, "previous must not be null.");
            float zoom = position.zoom;
            float tilt = position.tilt;
            LatLng latLng = new LatLng(this.$latitude, this.$longitude);
            com.google.android.gms.common.internal.a_2.g(latLng, "location must not be null.");
            // The target stays at the stored coordinates. Bearing is the sensor value plus the
            // fixed offset, e.g. 100 + 20 = 120 degrees.
            CameraPosition cameraPosition = new CameraPosition(latLng, zoom, tilt, bearing + this.$angle);
            this.$helper.c(d.k_2.c(cameraPosition));
        }
    }
}
