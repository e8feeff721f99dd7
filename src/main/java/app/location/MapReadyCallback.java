package app.location;

import android.hardware.GeomagneticField;
import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.ixranix.khaledhabbachi.mylibraryprayer.ui.qibla.QiblaMapsFragment;
import com.ixranix.khaledhabbachi.myqiblah.R;

import app.daltara.ui.ActionClickListener;
import app.daltara.ui.MapButtonClickListener;

import app.compass.CameraMoveAction;
import app.compass.CompassSensorListener;
import app.compass.QiblaMapsCallback;

import app.databinding.FragmentQiblaMapsBinding;

import app.di.Dependence;

import app.helpers.FragmentHelper;

import app.model.Location2;

import app.util.MapUtils;

import bitmaps.BitmapFactoryHolder;

import dynamic.RemoteObject;

import kotlin.jvm.internal.Intrinsics;

import mapmodel.MarkerConfig;
import mapmodel.RemoteCallException;

import maps.CameraListenerProxy;
import maps.CameraMoveListenerProxy;
import maps.GoogleMapWrapper;
import maps.MarkerIcon;
import maps.OnMapReadyListener;

import mapsdelegate.BitmapFactoryDelegate;

import java.util.Calendar;

/**
 * Map setup for two screens. kind is set by whichever constructor was used and decides how owner
 * is cast.
 */
public final class MapReadyCallback implements OnMapReadyListener {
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
    public final void onMapReady(GoogleMapWrapper it) {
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
                    try {
                        it.delegate.setMyLocationEnabled(true);
                    } catch (RemoteException e) {
                        // A RemoteException from the map delegate is rethrown unchecked as
                        // RemoteCallException, here and in every step below.
                        throw new RemoteCallException(e);
                    }
                }
                try {
                    it.delegate.setBuildingsEnabled(true);
                } catch (RemoteException e2) {
                    throw new RemoteCallException(e2);
                }
                try {
                    it.delegate.setIndoorEnabled(true);
                } catch (RemoteException e3) {
                    throw new RemoteCallException(e3);
                }
                // Seeds the selection with the starting centre, so it holds a value even if the
                // camera never moves.
                LatLng latLng2 = it.getCameraPosition().target;
                Intrinsics.checkNotNullExpressionValue(latLng2, "googleMap.cameraPosition.target");
                this$0.selectedLatitude = latLng2.latitude;
                this$0.selectedLongitude = latLng2.longitude;
                MapCameraCallback listener = new MapCameraCallback(this$0, it);
                try {
                    it.delegate.setOnCameraMoveListener(new CameraMoveListenerProxy(listener));
                    break;
                } catch (RemoteException e4) {
                    throw new RemoteCallException(e4);
                }
            }
            default: {
                QiblaMapsFragment this$02 = (QiblaMapsFragment) owner;

                int i2 = QiblaMapsFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(this$02, "this$0");

                // dependence and sensorService are initialised late. Reading either one while
                // unset throws.
                Dependence dependence = this$02.dependence;
                if (dependence == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dependence");
                    throw null;
                }
                Location2 location = dependence.place.location;
                double lat = location.latitude;
                double lng = location.longitude;
                LatLng latLng3 = new LatLng(lat, lng);
                // Zoom 15 gives a close view of the current place.
                it.moveCamera(MapUtils.newCameraUpdate(new CameraPosition(latLng3, 15.0f, 0.0f, 0.0f)));
                if (!FragmentHelper.checkPermissions(this$02, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})) {
                    try {
                        it.delegate.setMyLocationEnabled(true);
                    } catch (RemoteException e5) {
                        throw new RemoteCallException(e5);
                    }
                }
                try {
                    it.delegate.setBuildingsEnabled(true);
                } catch (RemoteException e6) {
                    throw new RemoteCallException(e6);
                }
                try {
                    it.delegate.setIndoorEnabled(true);
                } catch (RemoteException e7) {
                    throw new RemoteCallException(e7);
                }
                this$02.setupMap(it);
                MarkerConfig marker = new MarkerConfig();
                // A flat marker lies on the map surface and turns with the map.
                marker.flat = true;
                MarkerIcon icon;
                try {
                    BitmapFactoryDelegate bitmapDescriptorFactory = BitmapFactoryHolder.delegate;
                    // The bitmap factory must be initialised before any marker icon can be built,
                    // otherwise this throws.
                    Preconditions.checkNotNull(bitmapDescriptorFactory, "IBitmapDescriptorFactory is not initialized");
                    RemoteObject pinImage = bitmapDescriptorFactory.fromResource(R.drawable.map_pin_qibla);
                    icon = new MarkerIcon(pinImage, 1);
                } catch (RemoteException e9) {
                    throw new RemoteCallException(e9);
                }
                marker.icon = icon;
                // Kaaba coordinates
                marker.position = new LatLng(21.42248d, 39.826203d);
                this$02.placeMarker(it, marker);
                // Receives the same marker object that was just placed.
                QiblaMapsCallback bearingListener = new QiblaMapsCallback(this$02, it, marker);
                try {
                    it.delegate.setCameraListener(new CameraListenerProxy(bearingListener));
                } catch (RemoteException e8) {
                    throw new RemoteCallException(e8);
                }
                // binding must be non-null, so this runs only while the view exists.
                FragmentQiblaMapsBinding binding = this$02.binding;
                Intrinsics.checkNotNull(binding);
                binding.firstMapButton.setOnClickListener(new MapButtonClickListener(this$02, it));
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
                sensorService.headingListener = new CameraMoveAction(this$02, it, lat, lng, declination);
                break;
            }
        }
    }
}
