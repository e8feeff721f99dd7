/*
 * Injection entry point the fragment component is cast to, to fill SettingsFragment's members.
 */
package app.settings;

import com.ixranix.khaledhabbachi.myqiblah.ui.SettingsFragment;

public interface SettingsFragmentInjector {
    void injectSettingsFragment(SettingsFragment fragment);
}
