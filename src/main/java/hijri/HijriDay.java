package hijri;

import java.util.Calendar;
import java.util.GregorianCalendar;

import app.util.AstroUtils;

/**
 * A day of the tabular (arithmetical) Islamic calendar: months of 30 and 29 days in turn, the
 * twelfth with 30 days in the 11 leap years 2, 5, 7, 10, 13, 16, 18, 21, 24, 26, 29 of each
 * 30-year cycle, and 1 Muharram 1 AH on Friday 16 July 622 (Julian calendar), JD 1948439.5.
 */
public class HijriDay {
    public static final double EPOCH = 1948439.5;

    public final int year;
    public final int month;
    public final int day;

    /** The Hijri date of the day (default time zone) holding the instant millis. */
    public HijriDay(long millis) {
        this(dayOf(millis));
    }

    HijriDay(double julianDay) {
        double jd = Math.floor(julianDay) + 0.5;
        int y = (int) Math.floor((30 * (jd - EPOCH) + 10646) / 10631);
        int m = (int) Math.min(12, Math.ceil((jd - 29 - toJulianDay(y, 1, 1)) / 29.5) + 1);
        this.year = y;
        this.month = m;
        this.day = (int) (jd - toJulianDay(y, m, 1)) + 1;
    }

    static double dayOf(long millis) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(millis);
        return AstroUtils.toJulianDay(calendar);
    }

    /** Julian day (00:00) of a Hijri date. */
    public static double toJulianDay(int year, int month, int day) {
        return day + Math.ceil(29.5 * (month - 1)) + (year - 1) * 354
                + Math.floor((3 + 11 * year) / 30.0) + EPOCH - 1;
    }

    /** 30 or 29; the twelfth month has 30 days in a leap year. */
    public static int lengthOfMonth(int year, int month) {
        if (month == 12) {
            return (11 * year + 14) % 30 < 11 ? 30 : 29;
        }
        return month % 2 == 1 ? 30 : 29;
    }

    public final boolean isFriday() {
        return AstroUtils.toCalendar(toJulianDay(year, month, day)).get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY;
    }
}
