/*
 * Shared no-op completion callback for ads initialization; the status is received and ignored, so
 * nothing here waits on or checks it.
 */
package app.settings;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdsInitializationListener implements OnInitializationCompleteListener {
    /**
     * Holds no state, so one instance serves every caller.
     */
    public static final AdsInitializationListener INSTANCE = new AdsInitializationListener();

    @Override // OnInitializationCompleteListener
    public final void onInitializationComplete(InitializationStatus status) {
    }
}
