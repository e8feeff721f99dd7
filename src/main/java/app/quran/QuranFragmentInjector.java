/*
 * Contract the Hilt component implements to inject a QuranFragment's members.
 */
package app.quran;

import com.ixranix.khaledhabbachi.myqiblah.ui.quran.QuranFragment;

public interface QuranFragmentInjector {
    public void injectFragment(QuranFragment fragment);
}
