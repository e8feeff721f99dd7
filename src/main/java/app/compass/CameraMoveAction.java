package app.compass;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.ixranix.khaledhabbachi.mylibraryprayer.ui.qibla.QiblaMapsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CameraMoveAction extends Lambda<Unit> implements Function1<Float, Unit> {
    public final QiblaMapsFragment $fragment;
    public final GoogleMap $map;
    public final float $declination;
    public final double $latitude;
    public final double $longitude;

    public CameraMoveAction(QiblaMapsFragment fragment, GoogleMap map, double latitude, double longitude, float declination) {
        super(1);
        this.$fragment = fragment;
        this.$map = map;
        this.$latitude = latitude;
        this.$longitude = longitude;
        this.$declination = declination;
    }

    @Override
    public Unit invoke(Float bearing) {
        // Takes the boxed value as a float bearing and always returns Unit.
        invoke(bearing.floatValue());
        return Unit.INSTANCE;
    }

    // Rotates the camera around the fixed location while keeping the current zoom and tilt.
    public final void invoke(float bearing) {
        // While the compass is off, bearing updates leave the camera untouched.
        if (this.$fragment.compassEnabled) {
            CameraPosition position = this.$map.getCameraPosition();
            Preconditions.checkNotNull(position, "previous must not be null.");
            float zoom = position.zoom;
            float tilt = position.tilt;
            LatLng latLng = new LatLng(this.$latitude, this.$longitude);
            Preconditions.checkNotNull(latLng, "location must not be null.");
            // The target stays at the stored coordinates. Bearing is the sensor value plus the
            // declination, e.g. 100 + 20 = 120 degrees.
            CameraPosition cameraPosition = new CameraPosition(latLng, zoom, tilt, bearing + this.$declination);
            this.$map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    }
}
