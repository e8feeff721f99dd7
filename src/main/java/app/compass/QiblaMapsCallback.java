package app.compass;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ixranix.khaledhabbachi.mylibraryprayer.ui.qibla.QiblaMapsFragment;

/**
 * Keeps the fragment, map and Kaaba marker passed in. The camera-idle callback it is registered
 * for does nothing.
 */
public final class QiblaMapsCallback implements GoogleMap.OnCameraIdleListener {
    public final QiblaMapsFragment fragment;
    public final GoogleMap map;
    public final MarkerOptions marker;

    public QiblaMapsCallback(QiblaMapsFragment fragment, GoogleMap map, MarkerOptions marker) {
        this.fragment = fragment;
        this.map = map;
        this.marker = marker;
    }

    @Override
    public void onCameraIdle() {
    }
}
