package app.sunmoon;

import androidx.viewpager2.widget.ViewPager2;

import com.ixranix.khaledhabbachi.myqiblah.ui.sunmoon.SunMoonFragment;

/**
 * Page callback SunMoonFragment registers on its day pager.
 */
public final class SunMoonPageCallback extends ViewPager2.OnPageChangeCallback {
    public final SunMoonFragment fragment;

    public SunMoonPageCallback(SunMoonFragment fragment) {
        this.fragment = fragment;
    }
}
