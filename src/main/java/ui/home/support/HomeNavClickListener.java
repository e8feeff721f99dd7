/*
 * Click handler for HomeFragment's controls, with the action chosen by a which code given at
 * construction. Codes 0 and 1 move the main pager back or forward one page with animation, and
 * code 2 asks the fragment to highlight today. Codes 3 to 7 navigate to the location, watch,
 * calendar, sun-moon and Quran destinations. Any other code opens settings and passes prayer times
 * from getPrayer(0, false).
 */
package ui.home.support;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;

import app.util.DeviceUtils;

import com.ixranix.khaledhabbachi.myqiblah.R;
import com.ixranix.khaledhabbachi.myqiblah.ui.home.HomeFragment;

import kotlin.Pair;
import prayer.PrayerTime;

public final class HomeNavClickListener implements View.OnClickListener {

    public final int which;

    public final HomeFragment fragment;

    public HomeNavClickListener(HomeFragment fragment, int which) {
        this.which = which;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (which) {
            case 0 -> {
                // There is no bounds check here: ViewPager2 clamps the target to the adapter's
                // range, so a back click on page 0 leaves the pager on page 0.
                fragment.getBinding().viewPager.setCurrentItem(
                        fragment.getBinding().viewPager.getCurrentItem() - 1, true);
            }
            case 1 -> {
                fragment.getBinding().viewPager.setCurrentItem(
                        fragment.getBinding().viewPager.getCurrentItem() + 1, true);
            }
            case 2 -> {
                fragment.highlightToday();
            }
            case 3 -> {
                Bundle bundle = new Bundle();
                // The location screen receives the current place's osmId under the key idPlace;
                // getPlace must return a place here, or the click fails.
                bundle.putLong("idPlace", fragment.getViewModel().prayerSettings.getPlace().osmId);

                // Pairing the location card with the name cvLocation lets the navigation animate
                // the card as a shared element; the watch case does the same for the analog clock.
                Pair<View, String>[] sharedElements = new Pair[]{
                        new Pair<>(fragment.getBinding().cvLocation, "cvLocation")};
                FragmentNavigator.Extras extras = DeviceUtils.createTransitionExtras(sharedElements);

                NavHostFragment.findNavController(fragment)
                        .navigate(R.id.action_homeFragment_to_locationFragment, bundle, null, extras);
            }
            case 4 -> {
                Pair<View, String>[] sharedElements = new Pair[]{
                        new Pair<>(fragment.getBinding().analogClock, "analogClock")};
                FragmentNavigator.Extras extras = DeviceUtils.createTransitionExtras(sharedElements);

                NavHostFragment.findNavController(fragment).
                        navigate(R.id.action_homeFragment_to_watchFragment, null, null, extras);
            }
            case 5 -> {
                // The calendar, sun-moon and Quran destinations get an empty Bundle and no
                // transition extras.
                NavHostFragment.findNavController(fragment)
                        .navigate(R.id.action_homeFragment_to_calendarFragment, new Bundle(), null, null);
            }
            case 6 -> {
                NavHostFragment.findNavController(fragment)
                        .navigate(R.id.action_homeFragment_to_sunMoonFragment, new Bundle(), null, null);
            }
            case 7 -> {
                NavHostFragment.findNavController(fragment).
                        navigate(R.id.action_homeFragment_to_quranFragment, new Bundle(), null, null);
            }
            default -> {
                PrayerTime prayerTime = fragment.getViewModel().getPrayer(0, false);
                // The six times become epoch milliseconds in the fixed order fajr, sunrise, dhuhr,
                // asr, maghrib, isha. The settings screen must read the timingsPrayer array by
                // position in that order.
                final long[] timings = new long[]{
                        prayerTime.fajr.getTimeInMillis(),
                        prayerTime.sunrise.getTimeInMillis(),
                        prayerTime.dhuhr.getTimeInMillis(),
                        prayerTime.asr.getTimeInMillis(),
                        prayerTime.maghrib.getTimeInMillis(),
                        prayerTime.isha.getTimeInMillis()};
                NavController navController = NavHostFragment.findNavController(fragment);
                Bundle bundle = new Bundle();
                bundle.putLongArray("timingsPrayer", timings);
                navController.navigate(R.id.action_homeFragment_to_settingsFragment, bundle, null, null);
                // The settings button's progress ring is switched on after navigating; nothing in
                // this listener switches it off.
                fragment.getBinding().fabSettings.setIndeterminate(true);
            }
        }
    }
}
