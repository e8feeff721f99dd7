/*
 * Extends the prayer-time list as the user pages toward either end, and keeps the date pager in
 * step with the main pager. onPageScrolled reads the main adapter's current list and asks the view
 * model's adhanClient for days after the last item or before the first. It publishes the combined
 * list through _prayerTimes, and the HomeLiveDataObserver then resubmits that list to both
 * adapters.
 */
package ui.home.support;

import androidx.viewpager2.widget.ViewPager2;

import com.ixranix.khaledhabbachi.myqiblah.ui.home.HomeFragment;
import com.ixranix.khaledhabbachi.myqiblah.ui.home.HomeViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import prayer.PrayerTime;

public final class HomePageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final HomeFragment fragment;

    public HomePageChangeCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The block runs when a scroll callback reports offset 0 on one of the last two pages. For
        // example, with 10 items, positions 8 and 9 qualify, since 10 - 8 = 2.
        if (fragment.getPagerAdapter().getCurrentList().size() - position <= 2 && positionOffset == 0f) {
            // Near the end of the list: append more prayer times.
            HomeViewModel viewModel = fragment.getViewModel();
            // The list must be non-empty here, because last() has no element to return on an empty
            // list.
            final int index = CollectionsKt.last(fragment.getPagerAdapter().getCurrentList()).index;

            List<PrayerTime> prayerList = viewModel.adhanClient.followingDays(index, -1.0);
            List<PrayerTime> updatedPrayerTimes = new ArrayList<>();
            // New days are appended to the current value of prayerTimes, not to the adapter's
            // list. requireNonNull throws if that LiveData holds no value yet.
            for (PrayerTime prayerTime : Objects.requireNonNull(viewModel.prayerTimes.getValue())) {
                updatedPrayerTimes.add(prayerTime);
            }
            for (PrayerTime prayerTime : prayerList) {
                updatedPrayerTimes.add(prayerTime);
            }
            viewModel._prayerTimes.setValue(updatedPrayerTimes);
        }

        // Both blocks can run in one callback, for example with a one-item list at position 0,
        // where 1 - 0 = 1 also meets the first condition.
        if (position == 0 && positionOffset == 0f) {
            // At the first page: prepend more prayer times.
            HomeViewModel viewModel = fragment.getViewModel();
            final int index = fragment.getPagerAdapter().getCurrentList().get(0).index;

            List<PrayerTime> prayerList = CollectionsKt.toList(viewModel.adhanClient.precedingDays(index, -1.0));
            // Earlier days are placed first and the existing list follows, so the list stays in
            // date order.
            List<PrayerTime> updatedPrayerTimes = new ArrayList<>(prayerList);
            for (PrayerTime prayerTime : Objects.requireNonNull(viewModel.prayerTimes.getValue())) {
                updatedPrayerTimes.add(prayerTime);
            }
            viewModel._prayerTimes.setValue(updatedPrayerTimes);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The date pager is moved only while the main pager is settling and its position differs,
        // so a pager that already matches is not moved again.
        if (fragment.getBinding().viewPager.getScrollState() == ViewPager2.SCROLL_STATE_SETTLING
                && fragment.getBinding().viewPagerDate.getCurrentItem() != position) {
            // Keep the date pager on the same page as the main pager.
            fragment.getBinding().viewPagerDate.setCurrentItem(position, true);
        }
    }
}
