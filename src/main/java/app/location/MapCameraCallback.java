package app.location;

import com.google.android.gms.maps.model.LatLng;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.maps.GoogleMap;

/**
 * Keeps the picker's selected coordinates equal to the camera centre while the map moves.
 */
public final class MapCameraCallback implements GoogleMap.OnCameraMoveListener {

    public final MapPickerDialogFragment mapFragment;
    public final GoogleMap map;

    @Override
    public final void onCameraMove() {
        MapPickerDialogFragment this$0 = mapFragment;
        GoogleMap googleMap = map;
        int i = MapPickerDialogFragment.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(googleMap, "$googleMap");
        // Read on every move, so the most recent target always replaces the earlier selection.
        LatLng target = googleMap.getCameraPosition().target;
        Intrinsics.checkNotNullExpressionValue(target, "googleMap.cameraPosition.target");
        this$0.selectedLatitude = target.latitude;
        this$0.selectedLongitude = target.longitude;
    }

    public MapCameraCallback(MapPickerDialogFragment mapFragment, GoogleMap map) {
        this.mapFragment = mapFragment;
        this.map = map;
    }
}
