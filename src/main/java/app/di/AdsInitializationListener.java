/*
 * Supplies one shared callback for mobile ads initialization, so callers can pass an
 * OnInitializationCompleteListener without allocating a new one.
 */
package app.di;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdsInitializationListener implements OnInitializationCompleteListener {
    public static final AdsInitializationListener INSTANCE = new AdsInitializationListener();

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        // The result is ignored.
    }
}
