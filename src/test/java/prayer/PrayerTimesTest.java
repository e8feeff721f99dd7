package prayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;

import app.util.AstroUtils;
import hijri.HijriDate;
import hijri.HijriDay;

/** The prayer-time core: prayer/PrayerTimes with its solar calculator and the tabular Hijri calendar. */
public class PrayerTimesTest {
    private final TimeZone saved = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(saved);
    }

    private static PrayerTime day(String zone, float tz, int method, int[] offsets, int hijriShift, double lat, double lon,
                                  int y, int m, int d) {
        TimeZone.setDefault(TimeZone.getTimeZone(zone));
        double jd = AstroUtils.toJulianDay(y, m, d, 0, 0, 0, 0f);
        return PrayerTimes.computeTimesWithDefaults(new PrayerTimes(), 0, false, method, 3, offsets == null ? new int[8] : offsets, tz, hijriShift,
                lat, lon, 0, jd, true, 2);
    }

    private static double minutesOfDay(Calendar c) {
        return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE) + c.get(Calendar.SECOND) / 60.0;
    }

    /** Local solar noon in minutes after midnight, by NOAA's equation of time (independent of the code's). */
    private static double solarNoon(Calendar date, double lon, float tz) {
        double g = 2 * Math.PI / 365 * (date.get(Calendar.DAY_OF_YEAR) - 1);
        double eqTime = 229.18 * (0.000075 + 0.001868 * Math.cos(g) - 0.032077 * Math.sin(g)
                - 0.014615 * Math.cos(2 * g) - 0.040849 * Math.sin(2 * g));
        return 720 - 4 * lon - eqTime + tz * 60;
    }

    private static void assertInOrderWithDhuhrAtNoon(PrayerTime p, double lon, float tz, float dhuhrMinutes) {
        List<Long> t = p.getTimesInMillis();
        for (int i = 1; i < 6; i++) {
            assertTrue("time " + i + " after time " + (i - 1), t.get(i) > t.get(i - 1));
        }
        assertEquals(solarNoon(p.date, lon, tz) + dhuhrMinutes, minutesOfDay(p.dhuhr), 1.0);
    }

    @Test
    public void sixTimesInOrderWithDhuhrAtSolarNoonInTwoPlaces() {
        // London at the winter solstice, method 21 (no minute offsets): sunrise 08:04, sunset 15:53
        PrayerTime london = day("Europe/London", 0f, 21, null, 0, 51.5074, -0.1278, 2024, 12, 21);
        assertInOrderWithDhuhrAtNoon(london, -0.1278, 0f, 0f);
        assertEquals(8 * 60 + 4, minutesOfDay(london.sunrise), 3);
        assertEquals(15 * 60 + 53, minutesOfDay(london.maghrib), 3);
        assertEquals(new GregorianCalendar(2024, Calendar.DECEMBER, 21), london.date);
        // Mecca in June, method 3 (Dhuhr + 4 min): sunrise 05:39, sunset 19:06
        PrayerTime mecca = day("Asia/Riyadh", 3f, 3, null, 0, 21.4225, 39.8262, 2024, 6, 15);
        assertInOrderWithDhuhrAtNoon(mecca, 39.8262, 3f, 4f);
        assertEquals(5 * 60 + 39, minutesOfDay(mecca.sunrise), 3);
        assertEquals(19 * 60 + 6 + 2, minutesOfDay(mecca.maghrib), 3);
    }

    @Test
    public void ishaAngleZeroGivesMaghribPlus90MinutesAnd120InRamadan() {
        // methods 2 and 5 (UAE, whose table was one entry short) have an Isha angle of 0
        for (int method : new int[]{2, 5}) {
            PrayerTime june = day("Asia/Dubai", 4f, method, null, 0, 25.2048, 55.2708, 2024, 6, 15);
            assertEquals(90 * 60000L, june.isha.getTimeInMillis() - june.maghrib.getTimeInMillis(), 1000);
            // 15 March 2025 is 15 Ramadan 1446
            PrayerTime ramadan = day("Asia/Dubai", 4f, method, null, 0, 25.2048, 55.2708, 2025, 3, 15);
            assertEquals(9, ramadan.hijriDate.month);
            assertEquals(120 * 60000L, ramadan.isha.getTimeInMillis() - ramadan.maghrib.getTimeInMillis(), 1000);
        }
    }

    @Test
    public void jumuahAdjustmentReplacesDhuhrAdjustmentOnFriday() {
        int[] offsets = {0, 0, 3, 0, 0, 0, 0, 10};
        // Thursday 13 and Friday 14 June 2024
        for (int d = 13; d <= 14; d++) {
            long plain = day("Asia/Riyadh", 3f, 21, null, 0, 21.4225, 39.8262, 2024, 6, d).dhuhr.getTimeInMillis();
            long moved = day("Asia/Riyadh", 3f, 21, offsets, 0, 21.4225, 39.8262, 2024, 6, d).dhuhr.getTimeInMillis();
            assertEquals((d == 14 ? 10 : 3) * 60000L, moved - plain, 1000);
        }
    }

    @Test
    public void tabularHijriCalendar() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // Tabular rule: JD of d/m/y AH = d + ceil(29.5 (m - 1)) + 354 (y - 1) + floor((3 + 11 y) / 30) + 1948438.5,
        // so 1 Ramadan 1446 = JD 2460735.5 = Saturday 1 March 2025, and 1 Muharram 1446 = 8 July 2024.
        HijriDay ramadan = new HijriDay(new GregorianCalendar(2025, Calendar.MARCH, 1).getTimeInMillis());
        assertEquals("1/9/1446", ramadan.day + "/" + ramadan.month + "/" + ramadan.year);
        HijriDay shaban = new HijriDay(new GregorianCalendar(2025, Calendar.FEBRUARY, 28).getTimeInMillis());
        assertEquals("29/8/1446", shaban.day + "/" + shaban.month + "/" + shaban.year);
        HijriDate muharram = new HijriDate(new GregorianCalendar(2024, Calendar.JULY, 8).getTimeInMillis());
        assertEquals("1/1/1446", muharram.day + "/" + muharram.month + "/" + muharram.year);
        // Ramadan has 30 days, starts on a Saturday and is holy throughout; Shawwal has 29
        HijriDate month = new HijriDate(new GregorianCalendar(2025, Calendar.MARCH, 10).getTimeInMillis());
        assertEquals(30, month.daysInMonth);
        assertEquals(Calendar.SATURDAY, month.firstDayOfWeek);
        assertEquals(2460735.5, month.julianDate, 0);
        assertEquals(30, month.holyDays().size());
        assertEquals(29, month.nextMonth().daysInMonth);
        assertEquals(10, month.nextMonth().month);
        assertEquals(8, month.previousMonth().month);
        // the adjustment (days) moves the Hijri date: 28 February + 1 day is 1 Ramadan
        HijriDate adjusted = new HijriDate(new GregorianCalendar(2025, Calendar.FEBRUARY, 28).getTimeInMillis(), 1);
        assertEquals(9, adjusted.month);
        assertEquals(2460734.5, adjusted.julianDate, 0);
        // the prayer day takes its Hijri shift from the slot after the time zone
        PrayerTime shifted = day("UTC", 0f, 21, null, 1, 21.4225, 39.8262, 2025, 2, 28);
        assertEquals(1, shifted.hijriDate.day);
        assertEquals(9, shifted.hijriDate.month);
    }

    private static PrayerTime around(int... minutesFromNow) {
        long now = System.currentTimeMillis();
        GregorianCalendar[] c = new GregorianCalendar[6];
        for (int i = 0; i < 6; i++) {
            c[i] = new GregorianCalendar();
            c[i].setTimeInMillis(now + minutesFromNow[i] * 60000L + 30000L * Integer.signum(minutesFromNow[i]));
        }
        return new PrayerTime(c[0], c[1], c[2], c[3], c[4], c[5], new GregorianCalendar(), null, 0, true);
    }

    @Test
    public void currentPrayerIsElapsedFor30MinutesThenCountsDownToTheNext() {
        // [index of the next time, minutes]: since the last time within 30 min, else until the next (negative)
        assertEquals("[2, 20]", java.util.Arrays.toString(around(-90, -20, 40, 100, 160, 220).getPrayerDiff()));
        assertEquals("[2, -40]", java.util.Arrays.toString(around(-90, -45, 40, 100, 160, 220).getPrayerDiff()));
        assertEquals("[0, -10]", java.util.Arrays.toString(around(10, 90, 400, 600, 800, 900).getPrayerDiff()));
        // after Isha the time since it, however long
        assertEquals("[6, 50]", java.util.Arrays.toString(around(-900, -800, -600, -400, -200, -50).getPrayerDiff()));
    }
}
