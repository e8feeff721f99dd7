package app.di;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ixranix.khaledhabbachi.myqiblah.MyApplication;

public final class AdsInitializationListener implements OnInitializationCompleteListener {
    /**
     * Single shared instance; the listener holds no state.
     */
    public static final AdsInitializationListener INSTANCE = new AdsInitializationListener();

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        // The result is ignored; only the default value is read.
        int unused = MyApplication.DEFAULT_VALUE;
    }
}
