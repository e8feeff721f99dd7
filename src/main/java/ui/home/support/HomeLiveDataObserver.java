/*
 * LiveData observer for HomeFragment whose behaviour depends on a which code fixed at
 * construction. Code 0 receives a String and shows it in the locality label. It then swaps two
 * groups of header views with slide animations and flips fragment.hijriShown, so the next emission
 * swaps them back. Any other code receives a list of PrayerTime and submits it to both the date
 * pager's adapter and the main pager's adapter, so the two pagers hold the same days.
 */
package ui.home.support;

import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Observer;

import com.github.clans.fab.FloatingActionButton;
import com.ixranix.khaledhabbachi.mylibraryprayer.view.CalendarImageView;
import com.ixranix.khaledhabbachi.mylibraryprayer.view.SunMoon;
import com.ixranix.khaledhabbachi.myqiblah.R;
import com.ixranix.khaledhabbachi.myqiblah.ui.home.HomeFragment;

import java.util.List;

import app.util.AnimationUtils;
import prayer.PrayerTime;

public final class HomeLiveDataObserver implements Observer {

    public final int which;

    public final HomeFragment fragment;

    public HomeLiveDataObserver(HomeFragment fragment, int which) {
        this.which = which;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object param) {
        switch (which) {
            case 0 -> {
                // The cast fails if the observed LiveData emits anything other than a String for
                // this code.
                String date = (String) param;
                fragment.getBinding().tvLocality.setText(date);
                // Selecting the label lets marquee scrolling run if the TextView is set up for it.
                fragment.getBinding().tvLocality.setSelected(true);
                // Trace: with hijriShown false, the else branch shows the gregorian image, sun,
                // Quran image and donate button and sets the flag true. The next emission takes
                // this branch, slides in the hijri image, moon, doaa image and no-ads button,
                // hides the other four, and sets the flag false. So the flag is true while the
                // gregorian group is visible.
                if (fragment.hijriShown) {
                    CalendarImageView hijriImage = fragment.getBinding().ivHomeHijri;
                    AnimationUtils.animate(hijriImage, 1100L, 100L, R.anim.slide_up_in);
                    fragment.getBinding().ivHomeHijri.setVisibility(View.VISIBLE);

                    SunMoon moon = fragment.getBinding().moon;
                    AnimationUtils.animate(moon, 1000L, 0L, R.anim.slide_down_in);
                    fragment.getBinding().moon.setVisibility(View.VISIBLE);

                    ImageView doaaImage = fragment.getBinding().ivDoaa;
                    AnimationUtils.animate(doaaImage, 1100L, 100L, R.anim.slide_up_in);
                    fragment.getBinding().ivDoaa.setVisibility(View.VISIBLE);

                    FloatingActionButton noAdsButton = fragment.getBinding().noAds;
                    AnimationUtils.animate(noAdsButton, 1100L, 100L, R.anim.slide_up_in);
                    fragment.getBinding().noAds.setVisibility(View.VISIBLE);

                    CalendarImageView gregorianImage = fragment.getBinding().ivHomeGregorian;
                    AnimationUtils.animate(gregorianImage, 1000L, 0L, R.anim.slide_up_out);
                    fragment.getBinding().ivHomeGregorian.setVisibility(View.GONE);

                    SunMoon sun = fragment.getBinding().sun;
                    AnimationUtils.animate(sun, 1100L, 100L, R.anim.slide_down_out);
                    fragment.getBinding().sun.setVisibility(View.GONE);

                    ImageView quranImage = fragment.getBinding().ivQuran;
                    AnimationUtils.animate(quranImage, 1000L, 0L, R.anim.slide_up_out);
                    fragment.getBinding().ivQuran.setVisibility(View.GONE);

                    FloatingActionButton donateButton = fragment.getBinding().donate;
                    AnimationUtils.animate(donateButton, 1000L, 0L, R.anim.slide_up_out);
                    fragment.getBinding().donate.setVisibility(View.GONE);
                } else {
                    CalendarImageView hijriImage = fragment.getBinding().ivHomeHijri;
                    AnimationUtils.animate(hijriImage, 1100L, 100L, R.anim.slide_down_out);
                    fragment.getBinding().ivHomeHijri.setVisibility(View.GONE);

                    SunMoon moon = fragment.getBinding().moon;
                    AnimationUtils.animate(moon, 1000L, 0L, R.anim.slide_up_out);
                    fragment.getBinding().moon.setVisibility(View.GONE);

                    ImageView doaaImage = fragment.getBinding().ivDoaa;
                    AnimationUtils.animate(doaaImage, 1100L, 100L, R.anim.slide_down_out);
                    fragment.getBinding().ivDoaa.setVisibility(View.GONE);

                    FloatingActionButton noAdsButton = fragment.getBinding().noAds;
                    AnimationUtils.animate(noAdsButton, 1100L, 100L, R.anim.slide_down_out);
                    fragment.getBinding().noAds.setVisibility(View.GONE);

                    fragment.getBinding().ivHomeGregorian.setVisibility(View.VISIBLE);
                    CalendarImageView gregorianImage = fragment.getBinding().ivHomeGregorian;
                    AnimationUtils.animate(gregorianImage, 1000L, 0L, R.anim.slide_down_in);

                    fragment.getBinding().sun.setVisibility(View.VISIBLE);
                    SunMoon sun = fragment.getBinding().sun;
                    AnimationUtils.animate(sun, 1100L, 100L, R.anim.slide_up_in);

                    fragment.getBinding().ivQuran.setVisibility(View.VISIBLE);
                    ImageView quranImage = fragment.getBinding().ivQuran;
                    AnimationUtils.animate(quranImage, 1000L, 0L, R.anim.slide_down_in);

                    fragment.getBinding().donate.setVisibility(View.VISIBLE);
                    FloatingActionButton donateButton = fragment.getBinding().donate;
                    AnimationUtils.animate(donateButton, 1000L, 0L, R.anim.slide_down_in);
                }
                // The flag and the visible group must change together; showing or hiding these
                // views anywhere else without updating it would make the next swap run the wrong
                // way.
                fragment.hijriShown = !fragment.hijriShown;
            }
            default -> {
                // The cast is unchecked, so a list with another element type only fails later,
                // when an adapter reads an element.
                List<PrayerTime> pagePrayers = (List<PrayerTime>) param;
                // Both adapters receive the same list, so page N means the same day in each pager;
                // HomePageChangeCallback depends on this when it copies the selected position to
                // the date pager.
                fragment.datePagerAdapter.differ.submitList(pagePrayers);
                fragment.getPagerAdapter().differ.submitList(pagePrayers);
            }
        }
    }
}
