/*
 * Drives the Calendar and Sun & Moon screens through the running app. launch writes a place into
 * the default preferences and starts MainActivity; open then follows a Home navigation action and
 * returns the fragment the nav host shows. Page helpers lay out a ViewPager2's inner RecyclerView
 * so the current page's views exist, then read its grid cells, its texts, or the adapter item at
 * the current position. Expected values are computed from AstroUtils Julian days and HijriDay, for
 * today or for fixed dates. Actions are followed by idle so that posted work lands before the
 * assertions.
 */
package com.ixranix.khaledhabbachi.myqiblah.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ixranix.khaledhabbachi.mylibraryprayer.view.CellCalendarText;
import com.ixranix.khaledhabbachi.mylibraryprayer.view.SunMoonGraph;
import com.ixranix.khaledhabbachi.myqiblah.R;
import com.ixranix.khaledhabbachi.myqiblah.databinding.AdapterSunMoonBinding;
import com.ixranix.khaledhabbachi.myqiblah.databinding.CalendarBinding;
import com.ixranix.khaledhabbachi.myqiblah.ui.calendar.CalendarFragment;
import com.ixranix.khaledhabbachi.myqiblah.ui.sunmoon.SunMoonFragment;
import com.ixranix.khaledhabbachi.myqiblah.ui.sunmoon.SunMoonViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.coordinates.Coordinates;
import app.model.CoordinatesSunMoon;
import app.model.Month;
import app.sunmoon.SunMoonAdapter;
import app.util.AstroUtils;
import hijri.HijriDay;
import prayer.PrayerTime;

/** Calendar and Sun & Moon screens, opened from Home through MyApplication, ui.MainActivity and the graph. */
@RunWith(RobolectricTestRunner.class)
public class CalendarSunMoonTest {

    /** Stores a place the way PrayerSettings.setPlace writes it and starts the app. */
    static MainActivity launch(float lat, float lon, String zone, String offset) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // commit writes synchronously, so the place is stored before the activity reads it.
        prefs.edit().putLong("osm_id", 1L).putFloat("lat", lat).putFloat("lon", lon).putString("display_name", "Here")
                .putString("country", "").putString("country_code", "gb").putFloat("latitude", lat).putFloat("longitude", lon)
                .putString("timeZoneId", zone).putString("timeZoneOffset", offset).putBoolean("isDaylightSavingTime", false)
                .putBoolean("showAlertDaltara", false).commit();
        // setup takes the activity through create, start and resume.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Starts the app at a place and follows Home's action; returns the screen shown. */
    static Fragment open(int action, float lat, float lon, String zone, String offset) {
        MainActivity activity = launch(lat, lon, zone, offset);
        // The action must start from Home, the destination the app opens on.
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(action);
        idle();
        // The primary navigation fragment is the screen shown; callers cast it, so a wrong
        // destination fails with a ClassCastException.
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Runs the main looper for 3 s of its clock, letting the list differs' background work land. */
    static void idle() {
        for (int i = 0; i < 3; i++) {
            // Each round advances the looper clock by a second, then sleeps 50 ms of real time so
            // background threads can post their results.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt fails the test rather than leaving the looper partly idled.
                throw new AssertionError(e);
            }
        }
        // This last advance delivers what was posted during the final sleep.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    static View page(ViewPager2 pager) {
        RecyclerView list = (RecyclerView) pager.getChildAt(0);
        // Laying out at 720 by 900 binds the holder for the current item; without the layout,
        // findViewHolderForAdapterPosition gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 900);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(pager.getCurrentItem());
        assertNotNull(holder);
        return holder.itemView;
    }

    /** The cells of the shown month page that belong to that month. */
    static List<CellCalendarText> cells(ViewPager2 pager) {
        List<CellCalendarText> cells = new ArrayList<>();
        ViewGroup rows = page(pager).findViewById(R.id.idRoot);
        for (int r = 0; r < rows.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                CellCalendarText cell = (CellCalendarText) row.getChildAt(c);
                // Greyed cells from neighbouring months are skipped, so a day number picks a cell
                // of the shown month.
                if (cell.currentMonth) cells.add(cell);
            }
        }
        return cells;
    }

    static CellCalendarText cell(ViewPager2 pager, int day) {
        // A day the month lacks, such as 31 in a 30-day month, fails here.
        for (CellCalendarText cell : cells(pager)) if (cell.day == day) return cell;
        throw new AssertionError("no day " + day);
    }

    static Month shownMonth(CalendarFragment calendar, boolean hijri) {
        ViewPager2 pager = hijri ? calendar.binding.viewPagerCalendarHijri : calendar.binding.viewPagerCalendarGregorian;
        // The flag picks both the pager and the adapter; the item at the pager's current index is
        // the month on screen.
        return (hijri ? calendar.getCalendarAdapterHijri() : calendar.getCalendarAdapter()).getItems().get(pager.getCurrentItem());
    }

    static PrayerTime shownDay(CalendarFragment calendar) {
        // The PrayerTime on the prayer pager's current page, the day whose times are shown.
        return calendar.getCalendarPrayerAdapter().getItems().get(calendar.binding.viewPagerCalendarPlayer.getCurrentItem());
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    static HijriDay hijriOf(double julianDay) {
        // Julian day to Calendar to epoch millis, which is what HijriDay is built from.
        return new HijriDay(AstroUtils.toCalendar(julianDay).getTimeInMillis());
    }

    @Test
    public void calendarOpensOnThisMonthWithTodayMarkedAndATappedDaySyncsTheOtherGridAndTheTimes() {
        CalendarFragment calendar = (CalendarFragment) open(R.id.action_homeFragment_to_calendarFragment, 51.5074f, -0.1278f, "Europe/London", "0.00");
        CalendarBinding b = calendar.binding;
        Calendar now = Calendar.getInstance();
        double today = AstroUtils.toJulianDay(now);
        // the Hijri grid is shown first, on the month that holds today, today marked
        assertEquals(View.VISIBLE, b.linearLayouth.getVisibility());
        assertEquals(hijriOf(today).month, shownMonth(calendar, true).month);
        int marked = 0;
        // Exactly one cell is marked as today, and it is today's Hijri day.
        for (CellCalendarText cell : cells(b.viewPagerCalendarHijri)) if (cell.today) { marked++; assertEquals(hijriOf(today).day, cell.day); }
        assertEquals(1, marked);
        // The prayer pager opens on today as well.
        assertTrue(shownDay(calendar).isToday);

        b.btnGregorian.performClick();
        idle();
        assertEquals(View.VISIBLE, b.linearLayoutm.getVisibility());
        assertEquals(View.GONE, b.linearLayouth.getVisibility());
        Month month = shownMonth(calendar, false);
        // Month.month is zero-based like Calendar.MONTH, which the % 12 wrap below also relies on.
        assertEquals(now.get(Calendar.MONTH), month.month);
        assertEquals(now.get(Calendar.YEAR), month.year);
        marked = 0;
        for (CellCalendarText cell : cells(b.viewPagerCalendarGregorian)) if (cell.today) { marked++; assertEquals(now.get(Calendar.DAY_OF_MONTH), cell.day); }
        assertEquals(1, marked);

        // a tap on another day of the Gregorian month selects it in the Hijri grid and shows its times
        int day = now.get(Calendar.DAY_OF_MONTH) == 10 ? 11 : 10;
        // The day is 10, or 11 when today is the 10th, so the tap never lands on today.
        cell(b.viewPagerCalendarGregorian, day).performClick();
        idle();
        // The month's first Julian day plus day - 1: day 10 is julianDayFirst + 9.
        double tapped = month.julianDayFirst + day - 1;
        HijriDay hijri = hijriOf(tapped);
        assertTrue(cell(b.viewPagerCalendarGregorian, day).isSelect());
        Month hijriMonth = shownMonth(calendar, true);
        assertEquals(hijri.month, hijriMonth.month);
        // selector is the selected day within the shown month.
        assertEquals(hijri.day, hijriMonth.selector);
        assertTrue(cell(b.viewPagerCalendarHijri, hijri.day).isSelect());
        PrayerTime shown = shownDay(calendar);
        // Zero tolerance: the times shown must be for exactly the tapped day.
        assertEquals(tapped, AstroUtils.toJulianDay(shown.date), 0.0);
        View times = page(b.viewPagerCalendarPlayer);
        // The date text starts with the zero-padded day and a space, such as "10 ".
        assertTrue(text(times, R.id.txtDate).startsWith(String.format("%02d ", day)));
        for (int id : new int[]{R.id.tvFajrTime, R.id.tvSunriseTime, R.id.tvDhuhrTime, R.id.tvAsrTime, R.id.tvMaghribTime, R.id.tvIshaaTime}) {
            // One or two hour digits, a colon, two minute digits, then anything, such as an AM or
            // PM suffix.
            assertTrue(text(times, id).matches("\\d{1,2}:\\d\\d.*"));
        }

        // a tap on a greyed day of the next month moves the Gregorian grid there and selects it
        ViewGroup lastRow = (ViewGroup) ((ViewGroup) page(b.viewPagerCalendarGregorian).findViewById(R.id.idRoot)).getChildAt(5);
        // Bottom-right cell of the six-row grid; a greyed cell below 15 is a day of the following
        // month.
        CellCalendarText greyed = (CellCalendarText) lastRow.getChildAt(6);
        assertTrue(!greyed.currentMonth && greyed.day < 15);
        greyed.performClick();
        // Read before idling, so the grid must already have moved when performClick returns.
        Month following = shownMonth(calendar, false);
        idle();
        // Wraps zero-based December, 11, to January, 0.
        assertEquals((month.month + 1) % 12, following.month);
        assertEquals(greyed.day, following.selector);
        assertEquals(following.julianDayFirst + greyed.day - 1, AstroUtils.toJulianDay(shownDay(calendar).date), 0.0);
    }

    @Test
    public void calendarSwitchesBackToHijriPagesAndAFarOffTappedHolyDayMovesBothGrids() {
        CalendarFragment calendar = (CalendarFragment) open(R.id.action_homeFragment_to_calendarFragment, 21.4225f, 39.8262f, "Asia/Riyadh", "3.00");
        CalendarBinding b = calendar.binding;
        // Names are indexed from 0 while Hijri month numbers start at 1, hence the - 1 below.
        String[] hijriMonths = calendar.getResources().getStringArray(R.array.hijri_months);
        b.btnGregorian.performClick();
        b.btnHijri.performClick();
        idle();
        assertEquals(View.VISIBLE, b.linearLayouth.getVisibility());
        assertEquals(View.GONE, b.linearLayoutm.getVisibility());
        Month month = shownMonth(calendar, true);
        // two months on, a page past the end of the eight months a far-off day's Hijri list holds
        b.viewPagerCalendarHijri.setCurrentItem(b.viewPagerCalendarHijri.getCurrentItem() + 2, false);
        idle();
        Month next = shownMonth(calendar, true);
        // Two pages on, with one-based months: month 11 gives (12 % 12) + 1 = 1, and month 12
        // gives 2.
        assertEquals((month.month + 1) % 12 + 1, next.month);
        assertEquals(hijriMonths[next.month - 1] + " " + next.year, b.tvMonthHijri.getText().toString());

        // 15 March 2025 is in Ramadan 1446: a holy day in the grid, with its message; tapped in the
        // Gregorian grid, it brings the Hijri grid there, far outside its loaded months
        double day = AstroUtils.toJulianDay(2025, 3, 15, 0, 0, 0, 0f);
        // Moves the Gregorian grid to March 2025 before it is shown, so day 15 below is in that
        // month.
        calendar.scrollGregorianTo(day, false);
        b.btnGregorian.performClick();
        idle();
        cell(b.viewPagerCalendarGregorian, 15).performClick();
        idle();
        Month march = shownMonth(calendar, false);
        // Year and zero-based month as one number: March 2025 is 2025 * 12 + 2.
        assertEquals(2025 * 12 + 2, march.year * 12 + march.month);
        assertTrue(cell(b.viewPagerCalendarGregorian, 15).holyDay);
        // The Hijri grid followed the tap to Ramadan 1446.
        assertEquals("Ramadan 1446", b.tvMonthHijri.getText().toString());
        assertEquals(hijriOf(day).day, shownMonth(calendar, true).selector);
        assertEquals(day, AstroUtils.toJulianDay(shownDay(calendar).date), 0.0);
        View times = page(b.viewPagerCalendarPlayer);
        assertEquals("Ramadan", text(times, R.id.holyDayMessage));
        assertTrue(text(times, R.id.tvHijriCalendar).contains("Ramadan 1446"));
    }

    @Test
    public void thePrayerPagerGrowsWithTheDaysAfterItsLastPageAndBeforeItsFirstInOrder() {
        CalendarFragment calendar = (CalendarFragment) open(R.id.action_homeFragment_to_calendarFragment, 21.4225f, 39.8262f, "Asia/Riyadh", "3.00");
        ViewPager2 pager = calendar.binding.viewPagerCalendarPlayer;
        List<PrayerTime> before = calendar.getCalendarPrayerAdapter().getItems();
        // Reaching the last page grows the list after it; going back to page 0 then grows it
        // before.
        pager.setCurrentItem(before.size() - 1, false);
        idle();
        pager.setCurrentItem(0, false);
        idle();
        List<PrayerTime> days = calendar.getCalendarPrayerAdapter().getItems();
        assertTrue(AstroUtils.toJulianDay(days.get(0).date) < AstroUtils.toJulianDay(before.get(0).date));
        assertTrue(AstroUtils.toJulianDay(days.get(days.size() - 1).date) > AstroUtils.toJulianDay(before.get(before.size() - 1).date));
        for (int i = 1; i < days.size(); i++) {
            // Neighbours are exactly one Julian day apart: no gap, repeat or reversal where days
            // were added.
            assertEquals(AstroUtils.toJulianDay(days.get(i - 1).date) + 1, AstroUtils.toJulianDay(days.get(i).date), 0.0);
        }
    }

    @Test
    public void sunMoonScreenShowsSixDaysFromTodayAndItsHijriIconReturnsToToday() {
        SunMoonFragment sunMoon = (SunMoonFragment) open(R.id.action_homeFragment_to_sunMoonFragment, 51.5074f, -0.1278f, "Europe/London", "0.00");
        ViewPager2 pager = sunMoon.binding.viewPager;
        List<CoordinatesSunMoon> days = sunMoon.getSunMoonAdapter().getCurrentList();
        assertEquals(6, days.size());
        assertTrue(days.get(0).isToday);
        // The first card is today, at exactly the Julian day of now.
        assertEquals(AstroUtils.toJulianDay(Calendar.getInstance()), days.get(0).julianDay, 0.0);
        assertEquals(hijriOf(days.get(0).julianDay).day, sunMoon.binding.ivHomeHijri.day);
        AdapterSunMoonBinding card = AdapterSunMoonBinding_of(page(pager));
        assertTrue(card.tvSunAltitude.getText().toString().endsWith("°"));
        pager.setCurrentItem(3, false);
        idle();
        // The card three days on shows the " --- " placeholder instead of an altitude.
        assertEquals(" --- ", AdapterSunMoonBinding_of(page(pager)).tvSunAltitude.getText().toString());
        // The Hijri icon brings the pager back to today's page.
        sunMoon.binding.ivHomeHijri.performClick();
        idle();
        assertEquals(0, pager.getCurrentItem());
    }

    static AdapterSunMoonBinding AdapterSunMoonBinding_of(View card) {
        // A page's parent is the pager's RecyclerView, whose holder for that page carries the
        // card's binding.
        RecyclerView list = (RecyclerView) card.getParent();
        return ((SunMoonAdapter.SunMoonViewHolder) list.getChildViewHolder(card)).getBinding();
    }

    @Test
    public void sunMoonDayGivesTheMoonEventsOfItsLocalDayAndTodaysIlluminationNow() {
        // Jakarta (UTC+7), 18 Dec 2026: the moon sets at 00:05 (the 19th's set, 00:47, is not this
        // day's) at the horizon of the drawn path, and rises at 12:32; on the 17th it does not set
        SunMoonViewModel model = new ViewModelProvider(launch(-6.2088f, 106.8456f, "Asia/Jakarta", "7.00")).get(SunMoonViewModel.class);
        // 18 December 2026 at 00:00; minus 0.25 below is six hours earlier.
        double dec18 = AstroUtils.toJulianDay(2026, 12, 18, 0, 0, 0, 0f);
        // today's card with the marker at 18:00 UT on the 17th, when 55.4% of the moon is lit
        CoordinatesSunMoon day = model.buildDay(dec18, dec18 - 0.25);
        // Index 2 is the set time in hours; times 60 gives minutes, so 00:05 is 5, within 3.
        assertEquals(5, day.moonRiseTransitSet.get(2) * 60, 3);
        // Index 0 is the rise time: 12:32 is 752 minutes.
        assertEquals(12 * 60 + 32, day.moonRiseTransitSet.get(0) * 60, 3);
        // Every path point marked as event 2, the set, lies within 2 degrees of the horizon.
        for (Coordinates point : day.coordinatesMoon) if (point.event == 2) assertEquals(0, point.position.altitude, 2);
        assertEquals(0.554, day.moonPhase, 0.003);
        // For the 17th the set entry is exactly -1, the value given when the moon does not set; -1
        // is also passed as the second argument.
        assertEquals(-1.0, model.buildDay(dec18 - 1, -1).moonRiseTransitSet.get(2), 0.0);
    }

    @Test
    public void aSunMoonGraphDrawnBeforeItsListsAreSetDrawsOnlyItsGrid() {
        SunMoonGraph graph = new SunMoonGraph(RuntimeEnvironment.getApplication(), null);
        graph.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        graph.layout(0, 0, 720, 900);
        graph.today = true;
        // Drawing with today set must not throw while the lists are empty, and it adds no sun
        // points.
        graph.draw(new Canvas(Bitmap.createBitmap(720, 900, Bitmap.Config.ARGB_8888)));
        assertTrue(graph.getListSun().isEmpty());
    }
}
