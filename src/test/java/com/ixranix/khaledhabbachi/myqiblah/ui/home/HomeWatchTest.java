/*
 * Robolectric tests that start MainActivity with Makkah written into the default SharedPreferences
 * and check what the Home, Calendar and Watch screens show. launch() seeds the place and idles the
 * main looper for five simulated seconds, then each test reads the screen on display as the nav
 * host's primary fragment. Pages of the ViewPager2 views are reached through their inner
 * RecyclerView, so a page can be read only once it has been laid out. Settings are changed the way
 * the list dialog does it, then Back returns to Home so that the assertions see the refreshed
 * screens.
 */
package com.ixranix.khaledhabbachi.myqiblah.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.ListPreference;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager2.widget.ViewPager2;

import com.ixranix.khaledhabbachi.myqiblah.R;
import com.ixranix.khaledhabbachi.myqiblah.databinding.FragmentWatchBinding;
import com.ixranix.khaledhabbachi.myqiblah.ui.MainActivity;
import com.ixranix.khaledhabbachi.myqiblah.ui.SettingsFragment;
import com.ixranix.khaledhabbachi.myqiblah.ui.calendar.CalendarFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.util.AstroUtils;
import hijri.HijriDay;
import prayer.PrayerTime;

/** Home and Watch screens, launched through MyApplication, ui.MainActivity and the app's graph. */
@RunWith(RobolectricTestRunner.class)
public class HomeWatchTest {
    /**
     * The text view ids of the six daily times, in the order from Fajr to Isha, as they appear on
     * each Home page.
     */
    private static final int[] TIMES = {R.id.tvFajrTime, R.id.tvSunriseTime, R.id.tvDhuhrTime, R.id.tvAsrTime,
            R.id.tvMaghribTime, R.id.tvIshaaTime};

    /** Stores Makkah the way PrayerSettings.setPlace writes a place, then starts the app. */
    private static MainActivity launch() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putLong("osm_id", 3916613L).putFloat("lat", 21.4225f).putFloat("lon", 39.8262f)
                .putString("display_name", "Makkah").putString("country", "Saudi Arabia").putString("country_code", "sa")
                .putFloat("latitude", 21.4225f).putFloat("longitude", 39.8262f).putString("timeZoneId", "Asia/Riyadh")
                .putString("timeZoneOffset", "3.00").putBoolean("isDaylightSavingTime", false)
                .putBoolean("showAlertDaltara", false).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Advancing five simulated seconds lets delayed main-looper tasks such as the loading of
        // days and the pager setup run before the test reads the views.
        idle(5);
        return activity;
    }

    private static void idle(int seconds) {
        // Moves the main looper's clock forward by the given time and runs every task that falls
        // due within it.
        ShadowLooper.idleMainLooper(seconds, java.util.concurrent.TimeUnit.SECONDS);
    }

    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static View page(ViewPager2 pager, int position) {
        // The first child of a ViewPager2 is its internal RecyclerView;
        // findViewHolderForAdapterPosition returns null for a page that is not laid out, so
        // callers only ask for the current page or one next to it.
        RecyclerView list = (RecyclerView) pager.getChildAt(0);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static long daysBetween(PrayerTime a, PrayerTime b) {
        // The Julian day difference is rounded, so the next day gives 1 and the previous day gives
        // -1 even if the stored times of day differ.
        return Math.round(AstroUtils.toJulianDay(b.date) - AstroUtils.toJulianDay(a.date));
    }

    @Test
    public void startsOnHomeWithTodaysSixTimesAndTheArrowsPageTheDays() {
        MainActivity activity = launch();
        HomeFragment home = (HomeFragment) shown(activity);
        assertEquals("Makkah", home.getBinding().tvLocality.getText().toString());
        ViewPager2 pager = home.getBinding().viewPager;
        int today = pager.getCurrentItem();
        PrayerTime day = home.getPagerAdapter().getCurrentList().get(today);
        assertTrue(day.isToday);
        View page = page(pager, today);
        for (int id : TIMES) {
            // One or two hour digits, a colon and two minute digits, with any suffix such as AM or
            // PM allowed.
            assertTrue(((TextView) page.findViewById(id)).getText().toString().matches("\\d{1,2}:\\d\\d.*"));
        }
        String todayDate = ((TextView) page(home.getBinding().viewPagerDate, today).findViewById(R.id.txtDate)).getText().toString();

        home.getBinding().ivNext.performClick();
        idle(2);
        assertEquals(today + 1, pager.getCurrentItem());
        assertEquals(today + 1, home.getBinding().viewPagerDate.getCurrentItem());
        assertEquals(1, daysBetween(day, home.getPagerAdapter().getCurrentList().get(pager.getCurrentItem())));
        String nextDate = ((TextView) page(home.getBinding().viewPagerDate, today + 1).findViewById(R.id.txtDate)).getText().toString();
        assertNotEquals(todayDate, nextDate);

        // Two steps back from today + 1 end one day before today, so the expected difference is
        // -1.
        home.getBinding().ivPrevious.performClick();
        home.getBinding().ivPrevious.performClick();
        idle(2);
        assertEquals(-1, daysBetween(day, home.getPagerAdapter().getCurrentList().get(pager.getCurrentItem())));
    }

    @Test
    public void aHijriAdjustmentChosenInSettingsReachesHomeAndCalendarDateLinesAtOnce() {
        MainActivity activity = launch();
        int day = 0;
        // The adjustments are applied in turn and the second replaces the first; day keeps the
        // last expected Hijri day for the Calendar check.
        for (String days : new String[]{"1", "-2"}) {
            activity.findViewById(R.id.fabSettings).performClick();
            idle(2);
            ListPreference hijri = ((SettingsFragment) shown(activity)).findPreference("hijri_calendar");
            if (hijri.callChangeListener(days)) hijri.setValue(days);
            activity.getOnBackPressedDispatcher().onBackPressed();
            idle(2);
            HomeFragment home = (HomeFragment) shown(activity);
            // The expected Hijri day is today's Julian day moved by the chosen number of days, for
            // example +1 and then -2.
            day = new HijriDay(AstroUtils.toCalendar(home.getViewModel().today.julianDay + Integer.parseInt(days)).getTimeInMillis()).day;
            assertEquals(day, home.getBinding().ivHomeHijri.day);
            View date = page(home.getBinding().viewPagerDate, home.getBinding().viewPagerDate.getCurrentItem());
            // The date line must begin with the day number followed by a space, so a day of 1
            // cannot match a line that starts with 12.
            assertTrue(((TextView) date.findViewById(R.id.tvHijriCalendar)).getText().toString().startsWith(day + " "));
        }
        activity.findViewById(R.id.ivCalendar).performClick();
        idle(2);
        CalendarFragment calendar = (CalendarFragment) shown(activity);
        // The Calendar's current item must carry the same adjusted day as Home, here the one for
        // -2.
        assertEquals(day, calendar.getCalendarPrayerAdapter().getItems().get(calendar.binding.viewPagerCalendarPlayer.getCurrentItem()).hijriDate.day);
    }

    @Test
    public void watchFromHomeCountsToTheNextPrayerAndKeepsThePickedStyle() {
        MainActivity activity = launch();
        HomeFragment home = (HomeFragment) shown(activity);
        home.getBinding().analogClock.performClick();
        idle(2);
        WatchFragment watch = (WatchFragment) shown(activity);
        FragmentWatchBinding binding = watch.getBinding();
        PrayerTime prayer = watch.getViewModel().getPrayer(0, true);
        Long[] remaining = prayer.remaining();
        // The time index 6 with more than 31 minutes elapsed means the screen counts toward the
        // next day's Fajr, so day 1 is used instead.
        if (remaining[0] == 6 && remaining[1] > 31 * 60000L) {
            // more than half an hour after Isha the screen counts down to the next day's Fajr
            remaining = watch.getViewModel().getPrayer(1, true).remaining();
        }
        boolean before = remaining[1] < 0;
        assertEquals(before ? "Remaining time" : "Elapsed time", binding.elapsedTime.getText().toString());
        // A negative remaining time is a countdown and names the time at that index; otherwise the
        // elapsed prayer is the one before it, for example index 3 with +10 minutes shows index 2.
        int shown = before ? remaining[0].intValue() : remaining[0].intValue() - 1;
        String name = activity.getResources().getStringArray(R.array.salat_net)[shown];
        // When the index is 2 the displayed name is not compared.
        assertTrue(binding.tvPrayer.getText().toString().equals(name) || shown == 2);
        assertTrue(binding.tvTime.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));

        binding.look.performClick();
        assertEquals(View.VISIBLE, binding.horizontalScrollView.getVisibility());
        binding.analogClock.performClick(); // a tap on the big clock first hides the style row
        assertEquals(View.GONE, binding.horizontalScrollView.getVisibility());
        binding.look.performClick();
        binding.radioWatch.getChildAt(4).performClick();
        // Choosing the fifth style sets style 4 on the clock and also closes the style row.
        assertEquals(4, binding.analogClock.getStyleClock());
        assertEquals(View.GONE, binding.horizontalScrollView.getVisibility());

        activity.getOnBackPressedDispatcher().onBackPressed();
        idle(2);
        ((HomeFragment) shown(activity)).getBinding().analogClock.performClick();
        idle(2);
        // Reopening the Watch from Home shows style 4 again, so the choice is kept after the
        // fragment is left.
        assertEquals(4, ((WatchFragment) shown(activity)).getBinding().analogClock.getStyleClock());
    }
}
