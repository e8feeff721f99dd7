/*
 * Injection entry point that the Hilt component is cast to for HomeFragment.
 */
package ui.home.support;

import com.ixranix.khaledhabbachi.myqiblah.ui.home.HomeFragment;

public interface HomeFragmentInjector {
    void inject(HomeFragment fragment);
}
