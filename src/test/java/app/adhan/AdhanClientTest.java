/*
 * Checks, under Robolectric, that the adhan client taken from the application's Hilt component
 * turns the place, method, Hijri adjustment and elevation stored before each test into prayer
 * times, day lists and calendar marks. The tests compare the client's output with a bare
 * computation of the same day, with neighbouring Julian days, or with known Hijri dates. The
 * default time zone is pinned for each test and restored afterwards, so other tests are not
 * affected.
 */
package app.adhan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.di.AppComponentImpl;
import app.di.HiltBaseApplication;
import app.model.Month;
import app.util.AstroUtils;
import com.ixranix.khaledhabbachi.myqiblah.MyApplication;
import convert.DateConverter;
import hijri.HijriDay;
import prayer.PrayerTime;
import prayer.PrayerTimes;

/** The adhan client from the graph (getAdhanClient: PrayerTimes, Today, PrayerSettings) over stored settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class AdhanClientTest {
    /**
     * Captured when the test object is built, so close can put it back after storePlace changes
     * it.
     */
    private final TimeZone saved = TimeZone.getDefault();
    private SharedPreferences prefs;

    @Before
    public void storePlace() {
        // Pinned so that Calendar.getInstance and the Julian days derived here agree with the
        // stored zone on any machine that runs the test.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Riyadh"));
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Mecca, method 3 (Dhuhr + 4 min), Hijri adjustment +1 day, an elevation of 1000 m asked for
        prefs.edit().putFloat("lat", 21.4225f).putFloat("lon", 39.8262f).putString("country_code", "SA")
                .putString("timeZoneId", "Asia/Riyadh").putString("timeZoneOffset", "3.00")
                .putBoolean("auto_time_zone", false).putString("prayer_calculation_method", "3")
                .putString("hijri_calendar", "1")
                .putInt("elevationType", 2).putInt("elevation", 1000).putBoolean("isRequiresAltitude", true).apply();
    }

    @After
    public void close() {
        TimeZone.setDefault(saved);
    }

    /**
     * Fetched through the application's generated component and cast to its implementation, so it
     * must be called after storePlace has stored the settings.
     */
    private AdhanClient client() {
        return ((AppComponentImpl) ((HiltBaseApplication) RuntimeEnvironment.getApplication()).generatedComponent()).getAdhanClient();
    }

    @Test
    public void todaysTimesFollowTheStoredSettings() {
        AdhanClient client = client();
        PrayerTime day = client.getPrayerTime(0, true, true);
        // The returned day must fall exactly on today's Julian day, with a tolerance of 0.
        assertEquals(AstroUtils.toJulianDay(Calendar.getInstance()), AstroUtils.toJulianDay(day.date), 0);
        List<Long> t = day.getTimesInMillis();
        // Each of the six times, Fajr to Isha, must be strictly later than the one before it.
        for (int i = 1; i < 6; i++) {
            assertTrue(t.get(i) > t.get(i - 1));
        }
        // the same day computed bare: method 21, no Hijri shift, sea level
        PrayerTime bare = PrayerTimes.computeTimesWithDefaults(new PrayerTimes(), 0, false, 21, 3, new int[8], 3f, 0,
                21.4225, 39.8262, 0, client.today.julianDay, true, 2);
        // The two Dhuhr times must differ by 4 × 60000 = 240000 ms, give or take 1000 ms.
        assertEquals(4 * 60000L, day.dhuhr.getTimeInMillis() - bare.dhuhr.getTimeInMillis(), 1000);
        // seen from 1000 m the sun rises earlier and sets later
        assertTrue(day.sunrise.getTimeInMillis() < bare.sunrise.getTimeInMillis() - 2 * 60000L);
        // Maghrib must come more than 2 + 2 = 4 minutes after the sea-level Maghrib.
        assertTrue(day.maghrib.getTimeInMillis() > bare.maghrib.getTimeInMillis() + 2 * 60000L + 2 * 60000L);
        // the Hijri date is the one of the following day
        GregorianCalendar tomorrow = AstroUtils.toCalendar(client.today.julianDay + 1);
        // With the +1 adjustment, today's Hijri day must equal tomorrow's unadjusted Hijri day,
        // and Today must report the same day.
        assertEquals(new HijriDay(tomorrow.getTimeInMillis()).day, day.hijriDate.day);
        assertEquals(day.hijriDate.day, client.today.hijriDayOfMonth);
    }

    @Test
    public void daysBeforeAndAfterExtendTheList() {
        AdhanClient client = client();
        List<PrayerTime> days = new ArrayList<>(client.precedingDays(0, -1.0));
        days.add(client.getPrayerTime(0, true, false));
        days.addAll(client.followingDays(0, -1.0));
        // With a start of -1.0, the preceding days, today and the following days together must
        // make 2 × DAYS + 1 entries.
        assertEquals(2 * AdhanClient.DAYS + 1, days.size());
        for (int i = 0; i < days.size(); i++) {
            // Entry i must have index i − DAYS and Julian day today + i − DAYS, so the first entry
            // is −DAYS and the middle one is 0.
            assertEquals(i - AdhanClient.DAYS, days.get(i).index);
            assertEquals(client.today.julianDay + i - AdhanClient.DAYS, AstroUtils.toJulianDay(days.get(i).date), 0);
            // Only the middle entry, index 0, is marked as today.
            assertEquals(i == AdhanClient.DAYS, days.get(i).isToday);
        }
        // from a given day (the calendar's pages): the five days after it
        double start = client.today.julianDay + 30;
        // With an explicit start 30 days ahead, the first following day is start + 1 and is not
        // today.
        assertEquals(start + 1, AstroUtils.toJulianDay(client.followingDays(0, start).get(0).date), 0);
        assertFalse(client.followingDays(0, start).get(0).isToday);
    }

    @Test
    public void converterMarksTodayAndHolyDays() {
        AdhanClient client = client();
        // The converter is built over the client's Today, so the +1 adjustment and today's day
        // numbers apply to it.
        DateConverter converter = new DateConverter(client.today);
        // Ramadan 1446 with the +1 adjustment begins on 28 February 2025
        double ramadanFirst = AstroUtils.toJulianDay(2025, 2, 28, 0, 0, 0, 0f);
        assertEquals(9, converter.toHijri(ramadanFirst).month);
        assertEquals(1, converter.toHijri(ramadanFirst).day);
        // 3 days from 11 Sha'ban 1446 (9 February 2025 + 1): 13 Sha'ban is a white day, the 3rd offset
        List<Integer> marks = converter.dayLabels(AstroUtils.toJulianDay(2025, 2, 9, 0, 0, 0, 0f), 3);
        // The marks are positions within the three-day span, not Hijri day numbers; the expected
        // list holds only 3.
        assertEquals(List.of(3), marks);
        Month month = new Month(30, 29, 1, 1446, 9, 0, 0L, client.today.julianDay - 3, 0, new ArrayList(), 0);
        converter.fillHijriMonth(month);
        // A month built around today.julianDay − 3 must report today's Hijri day after
        // fillHijriMonth and today's Gregorian day after fillGregorianMonth.
        assertEquals(client.today.hijriDayOfMonth, month.today);
        converter.fillGregorianMonth(month);
        assertEquals(client.today.gregorianDayOfMonth, month.today);
        Month past = new Month(30, 29, 1, 1446, 9, 0, 0L, client.today.julianDay - 40, 0, new ArrayList(), 0);
        converter.fillHijriMonth(past);
        // Built around today.julianDay − 40, the month does not contain today, so today stays 0.
        assertEquals(0, past.today);
    }
}
