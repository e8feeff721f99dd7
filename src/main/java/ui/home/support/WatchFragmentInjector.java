package ui.home.support;

import com.ixranix.khaledhabbachi.myqiblah.ui.home.WatchFragment;

/**
 * The result of generatedComponent() is cast to this interface to inject WatchFragment.
 */
public interface WatchFragmentInjector {
    void inject(WatchFragment fragment);
}
