package support;

import android.view.View;

import com.ixranix.khaledhabbachi.myqiblah.databinding.FragmentWatchBinding;
import com.ixranix.khaledhabbachi.myqiblah.ui.home.WatchFragment;

import prayer2.PrayerSettings;

/**
 * Click handler of the Watch screen's style row. Mode 0 (the look button) shows or hides the row
 * of small clocks; mode 1 (a small clock) gives its style to the big clock, stores it under
 * "style" so Home and Watch open with it, and hides the row.
 */
public final class WatchStyleClickListener implements View.OnClickListener {
    public final WatchFragment fragment;
    public final int style;
    public final int mode;

    public WatchStyleClickListener(WatchFragment fragment, int style, int mode) {
        this.fragment = fragment;
        this.style = style;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        FragmentWatchBinding binding = fragment.getBinding();
        if (binding == null) {
            return;
        }
        if (mode == 1) {
            binding.analogClock.setStyleClock(style);
            PrayerSettings settings = fragment.getViewModel().prayerSettings;
            settings.setStyle(style);
            settings.getPreferences().edit().putInt("style", style).apply();
            binding.horizontalScrollView.setVisibility(View.GONE);
        } else {
            boolean shown = binding.horizontalScrollView.getVisibility() == View.VISIBLE;
            binding.horizontalScrollView.setVisibility(shown ? View.GONE : View.VISIBLE);
        }
    }
}
