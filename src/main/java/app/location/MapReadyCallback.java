/*
 * Map-ready callback shared by two screens, where the constructor used fixes kind and the type
 * that owner is cast to. For the map picker it centres the camera on the start point, records that
 * centre as the selection and keeps it updated through MapCameraCallback. For the qibla map it
 * centres on the saved place, puts a flat marker at the Kaaba, hooks a camera-idle listener and
 * two buttons to the map, and gives the compass a heading listener built with the local magnetic
 * declination. Both paths show the device location only when the permission check passes.
 */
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

public final class MapReadyCallback implements OnMapReadyCallback {
    /**
     * Set only by the constructors: 0 for the picker and 1 for the qibla map. onMapReady casts
     * owner to match.
     */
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
    public final void onMapReady(GoogleMap map) {
        switch (kind) {
            case KIND_PICKER: {
                MapPickerDialogFragment picker = (MapPickerDialogFragment) owner;

                double startLatitude = picker.startLatitude;
                double startLongitude = picker.startLongitude;
                LatLng latLng = new LatLng(startLatitude, startLongitude);
                // Zoom 11 with no tilt and no bearing, so the map starts north-up.
                map.moveCamera(MapUtils.newCameraUpdate(new CameraPosition(latLng, 11.0f, 0.0f, 0.0f)));
                // setMyLocationEnabled needs a location permission, so it is called only when
                // lacksPermission reports false for the two location permissions.
                if (!FragmentHelper.lacksPermission(picker, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})) {
                    map.setMyLocationEnabled(true);
                }
                map.setBuildingsEnabled(true);
                map.setIndoorEnabled(true);
                LatLng target = map.getCameraPosition().target;
                Intrinsics.checkNotNullExpressionValue(target, "googleMap.cameraPosition.target");
                // Read before any camera move, so the selection holds the start point even if the
                // user never pans.
                picker.selectedLatitude = target.latitude;
                picker.selectedLongitude = target.longitude;
                MapCameraCallback listener = new MapCameraCallback(picker, map);
                map.setOnCameraMoveListener(listener);
                break;
            }
            default: {
                QiblaMapsFragment qiblaMapsFragment = (QiblaMapsFragment) owner;

                // prayerSettings and sensorService are initialised late. Reading either one while
                // unset throws.
                PrayerSettings prayerSettings = qiblaMapsFragment.prayerSettings;
                if (prayerSettings == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prayerSettings");
                    throw null;
                }
                Location location = prayerSettings.getPlace().location;
                double lat = location.latitude;
                double lng = location.longitude;
                LatLng placeLatLng = new LatLng(lat, lng);
                // Zoom 15, closer than the picker's 11, again with no tilt or bearing.
                map.moveCamera(MapUtils.newCameraUpdate(new CameraPosition(placeLatLng, 15.0f, 0.0f, 0.0f)));
                if (!FragmentHelper.lacksPermission(qiblaMapsFragment, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})) {
                    map.setMyLocationEnabled(true);
                }
                map.setBuildingsEnabled(true);
                map.setIndoorEnabled(true);
                qiblaMapsFragment.setupMap(map);
                MarkerOptions marker = new MarkerOptions();
                // A flat marker lies on the map surface and turns with the map instead of facing
                // the screen.
                marker.flat(true);
                BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.map_pin_qibla);
                marker.icon(icon);
                // Kaaba coordinates
                marker.position(new LatLng(QiblaCalculator.KAABA_LATITUDE, QiblaCalculator.KAABA_LONGITUDE));
                qiblaMapsFragment.placeMarker(map, marker);
                // The camera-idle listener receives both the map and the marker, so it can act on
                // either once the camera stops.
                QiblaMapsCallback bearingListener = new QiblaMapsCallback(qiblaMapsFragment, map, marker);
                map.setOnCameraIdleListener(bearingListener);
                FragmentQiblaMapsBinding binding = qiblaMapsFragment.binding;
                Intrinsics.checkNotNull(binding);
                // The two map buttons get listeners bound to this fragment and map, and they are
                // attached only once the map exists.
                binding.firstMapButton.setOnClickListener(new PlayerClickListener(qiblaMapsFragment, map));
                binding.secondMapButton.setOnClickListener(new ActionClickListener(qiblaMapsFragment, map));
                // GeomagneticField takes the place's coordinates as floats, an altitude of 25
                // metres and the current time. getDeclination gives the degrees of magnetic north
                // east of true north.
                long timeInMillis = Calendar.getInstance().getTimeInMillis();
                float declination = new GeomagneticField((float) lat, (float) lng, 25.0f, timeInMillis).getDeclination();
                CompassSensorListener sensorService = qiblaMapsFragment.sensorService;
                if (sensorService == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sensorService");
                    throw null;
                }
                // Set after the map, marker and buttons are configured, so heading updates reach a
                // map that is already set up.
                sensorService.setHeadingListener(new CameraMoveAction(qiblaMapsFragment, map, lat, lng, declination));
                break;
            }
        }
    }
}
