package app.location;

import android.hardware.GeomagneticField;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ixranix.khaledhabbachi.mylibraryprayer.ui.qibla.QiblaMapsFragment;
import com.ixranix.khaledhabbachi.myqiblah.R;

import app.daltara.ui.ActionClickListener;
import app.daltara.ui.PlayerClickListener;

import app.compass.CameraMoveAction;
import app.compass.CompassSensorListener;
import app.compass.QiblaMapsCallback;

import app.databinding.FragmentQiblaMapsBinding;

import app.helpers.FragmentHelper;

import app.model.Location;

import app.util.MapUtils;

import kotlin.jvm.internal.Intrinsics;

import prayer.QiblaCalculator;
import prayer2.PrayerSettings;

import java.util.Calendar;

/**
 * Map setup for two screens. kind is set by whichever constructor was used and decides how owner
 * is cast.
 */
public final class MapReadyCallback implements OnMapReadyCallback {
    public final int kind;

    public final Object owner;

    public MapReadyCallback(MapPickerDialogFragment owner) {
        this.kind = KIND_PICKER;
        this.owner = owner;
    }

    public MapReadyCallback(QiblaMapsFragment owner) {
        this.kind = KIND_QIBLA;
        this.owner = owner;
    }

    private final static int KIND_PICKER = 0;
    private final static int KIND_QIBLA = 1;

    @Override
    public final void onMapReady(GoogleMap it) {
        switch (kind) {
            case KIND_PICKER: {
                MapPickerDialogFragment this$0 = (MapPickerDialogFragment) owner;
                int i = MapPickerDialogFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");

                double d = this$0.kaabaLatitude;
                double d2 = this$0.kaabaLongitude;
                LatLng latLng = new LatLng(d, d2);
                // Zoom 11 around the stored coordinates, with no tilt or bearing.
                it.moveCamera(MapUtils.newCameraUpdate(new CameraPosition(latLng, 11.0f, 0.0f, 0.0f)));
                if (!FragmentHelper.checkPermissions(this$0, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})) {
                    it.setMyLocationEnabled(true);
                }
                it.setBuildingsEnabled(true);
                it.setIndoorEnabled(true);
                // Seeds the selection with the starting centre, so it holds a value even if the
                // camera never moves.
                LatLng latLng2 = it.getCameraPosition().target;
                Intrinsics.checkNotNullExpressionValue(latLng2, "googleMap.cameraPosition.target");
                this$0.selectedLatitude = latLng2.latitude;
                this$0.selectedLongitude = latLng2.longitude;
                MapCameraCallback listener = new MapCameraCallback(this$0, it);
                it.setOnCameraMoveListener(listener);
                break;
            }
            default: {
                QiblaMapsFragment this$02 = (QiblaMapsFragment) owner;

                int i2 = QiblaMapsFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(this$02, "this$0");

                // prayerSettings and sensorService are initialised late. Reading either one while
                // unset throws.
                PrayerSettings dependence = this$02.prayerSettings;
                if (dependence == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prayerSettings");
                    throw null;
                }
                Location location = dependence.getPlace().location;
                double lat = location.latitude;
                double lng = location.longitude;
                LatLng latLng3 = new LatLng(lat, lng);
                // Zoom 15 gives a close view of the current place.
                it.moveCamera(MapUtils.newCameraUpdate(new CameraPosition(latLng3, 15.0f, 0.0f, 0.0f)));
                if (!FragmentHelper.checkPermissions(this$02, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})) {
                    it.setMyLocationEnabled(true);
                }
                it.setBuildingsEnabled(true);
                it.setIndoorEnabled(true);
                this$02.setupMap(it);
                MarkerOptions marker = new MarkerOptions();
                // A flat marker lies on the map surface and turns with the map.
                marker.flat(true);
                BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.map_pin_qibla);
                marker.icon(icon);
                // Kaaba coordinates
                marker.position(new LatLng(QiblaCalculator.KAABA_LATITUDE, QiblaCalculator.KAABA_LONGITUDE));
                this$02.placeMarker(it, marker);
                // Receives the same marker object that was just placed.
                QiblaMapsCallback bearingListener = new QiblaMapsCallback(this$02, it, marker);
                it.setOnCameraIdleListener(bearingListener);
                // binding must be non-null, so this runs only while the view exists.
                FragmentQiblaMapsBinding binding = this$02.binding;
                Intrinsics.checkNotNull(binding);
                binding.firstMapButton.setOnClickListener(new PlayerClickListener(this$02, it));
                FragmentQiblaMapsBinding binding2 = this$02.binding;
                Intrinsics.checkNotNull(binding2);
                binding2.secondMapButton.setOnClickListener(new ActionClickListener(this$02, it));
                // Declination for this place at the current time and 25 m altitude. Coordinates
                // are narrowed to float because the constructor takes floats.
                long timeInMillis = Calendar.getInstance().getTimeInMillis();
                float f = (float) lat;
                float f2 = (float) lng;
                float f3 = 25.0f;
                float declination = new GeomagneticField(f, f2, f3, timeInMillis).getDeclination();
                CompassSensorListener sensorService = this$02.sensorService;
                if (sensorService == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sensorService");
                    throw null;
                }
                // Declination is in degrees, positive east of true north. It is computed once per
                // map-ready call, so it does not change while the map stays open.
                sensorService.setHeadingListener(new CameraMoveAction(this$02, it, lat, lng, declination));
                break;
            }
        }
    }
}
