package app.compass;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ixranix.khaledhabbachi.mylibraryprayer.ui.qibla.QiblaMapsFragment;

/**
 * Keeps the fragment, map object and provider passed in. The camera-idle callback it is registered
 * for does nothing: the code never gave it a body.
 */
public final class QiblaMapsCallback implements GoogleMap.OnCameraIdleListener {
    public final QiblaMapsFragment fragment;
    public final GoogleMap helper;
    public final MarkerOptions provider;

    public QiblaMapsCallback(QiblaMapsFragment qiblaMapsFragment, GoogleMap googleMap, MarkerOptions provider) {
        this.fragment = qiblaMapsFragment;
        this.helper = googleMap;
        this.provider = provider;
    }

    @Override
    public void onCameraIdle() {
    }
}
