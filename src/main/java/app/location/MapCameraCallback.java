/*
 * Camera-move listener that copies the map's current camera target into the picker's selected
 * latitude and longitude on every move, so the selection follows the map centre.
 */
package app.location;

import com.google.android.gms.maps.model.LatLng;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.maps.GoogleMap;

public final class MapCameraCallback implements GoogleMap.OnCameraMoveListener {

    public final MapPickerDialogFragment picker;
    public final GoogleMap map;

    @Override
    public final void onCameraMove() {
        // A null map makes this check throw on the first move.
        Intrinsics.checkNotNullParameter(map, "$googleMap");
        LatLng target = map.getCameraPosition().target;
        Intrinsics.checkNotNullExpressionValue(target, "googleMap.cameraPosition.target");
        picker.selectedLatitude = target.latitude;
        picker.selectedLongitude = target.longitude;
    }

    public MapCameraCallback(MapPickerDialogFragment picker, GoogleMap map) {
        this.picker = picker;
        this.map = map;
    }
}
