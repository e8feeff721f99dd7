package hijri;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import app.util.AstroUtils;

/**
 * A Hijri date (tabular calendar, see HijriDay) with the facts of its month that the calendar
 * pages show: length, weekday, instant and Julian day of its first day, and its holy days.
 */
public final class HijriDate extends HijriDay {
    /** Days added to the date of the day (the user's Hijri adjustment). */
    public final int adjustment;
    /** Days of the month, 29 or 30. */
    public final int daysInMonth;
    /** Calendar.DAY_OF_WEEK (1 = Sunday) of the month's first day. */
    public final int firstDayOfWeek;
    /** Instant of 00:00 (default time zone) of the month's first day. */
    public final long timeInMillis;
    /** Julian day of the month's first day (the adjustment taken into account). */
    public final double julianDate;

    public HijriDate(long millis) {
        this(millis, 0);
    }

    /** The Hijri date of the day holding millis, moved by adjustment days. */
    public HijriDate(long millis, int adjustment) {
        this(dayOf(millis) + adjustment, adjustment);
    }

    private HijriDate(double shiftedJulianDay, int adjustment) {
        super(shiftedJulianDay);
        this.adjustment = adjustment;
        this.daysInMonth = lengthOfMonth(year, month);
        this.julianDate = toJulianDay(year, month, 1) - adjustment;
        GregorianCalendar first = AstroUtils.toCalendar(julianDate);
        this.firstDayOfWeek = first.get(Calendar.DAY_OF_WEEK);
        this.timeInMillis = first.getTimeInMillis();
    }

    /** The last day of the month before. */
    public HijriDate previousMonth() {
        return new HijriDate(julianDate + adjustment - 1, adjustment);
    }

    /** The first day of the month after. */
    public HijriDate nextMonth() {
        return new HijriDate(julianDate + adjustment + daysInMonth, adjustment);
    }

    /**
     * Days of this month marked as holy days: the white days 13-15 of every month, 1 and 10
     * Muharram, all of Ramadan, 1-2 Shawwal and 8-13 Dhu al-Hijjah.
     */
    public ArrayList<Integer> holyDays() {
        ArrayList<Integer> days = new ArrayList<>();
        for (int d = 1; d <= daysInMonth; d++) {
            boolean holy = (d >= 13 && d <= 15) || month == 9
                    || (month == 1 && (d == 1 || d == 10))
                    || (month == 10 && d <= 2)
                    || (month == 12 && d >= 8 && d <= 13);
            if (holy) {
                days.add(d);
            }
        }
        return days;
    }
}
