package app.compass;

import com.ixranix.khaledhabbachi.mylibraryprayer.ui.qibla.QiblaMapsFragment;

/**
 * Keeps the fragment, map object and provider passed in; it declares no methods of its own.
 */
public final class QiblaMapsCallback implements x3.b_2.b_3 {
    public final QiblaMapsFragment fragment;
    public final x3.b_2 helper;
    public final z3.d_2 provider;

    public QiblaMapsCallback(QiblaMapsFragment qiblaMapsFragment, x3.b_2 googleMap, z3.d_2 provider) {
        this.fragment = qiblaMapsFragment;
        this.helper = googleMap;
        this.provider = provider;
    }
}
