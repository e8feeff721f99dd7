package app.daltara.ui;

import com.ixranix.khaledhabbachi.mylibraryprayer.ui.daltara.DaltaraFragment;

public interface DaltaraFragmentInjector {
    /**
     * BaseDaltaraFragment.inject calls this at most once per fragment instance.
     */
    public void injectFragment(DaltaraFragment daltaraFragment);
}
