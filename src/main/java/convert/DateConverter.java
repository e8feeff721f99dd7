package convert;

import java.util.ArrayList;

import app.model.Month;
import app.util.AstroUtils;
import hijri.HijriDate;
import prayer2.Today;

/** Hijri dates, today's mark and holy days for the calendar pages, with today's Hijri adjustment. */
public final class DateConverter {
    public final Today today;

    public DateConverter(Today today) {
        this.today = today;
    }

    private boolean holdsToday(Month month) {
        // The month covers days start to start + length - 1 inclusive; with start 100 and length
        // 30 that is 100 to 129.
        double start = month.julianDayFirst;
        return start <= today.julianDay && today.julianDay <= month.lengthMonth + start - 1;
    }

    /** Marks today's Hijri day on a Hijri month that holds today. */
    public void fillHijriMonth(Month month) {
        if (holdsToday(month)) {
            month.today = today.hijriDayOfMonth;
        }
    }

    /** Marks today's day of month on a Gregorian month that holds today. */
    public void fillGregorianMonth(Month month) {
        if (holdsToday(month)) {
            month.today = today.gregorianDayOfMonth;
        }
    }

    /** The Hijri date of the day julianDay, adjusted. */
    public HijriDate toHijri(double julianDay) {
        return new HijriDate(AstroUtils.toCalendar(julianDay).getTimeInMillis(), today.hijriAdjustment);
    }

    /**
     * Returns 1-based offsets, from 1 to daysGone, of the days that are in holyDays(); offset 1 is
     * the date of julianDayOne itself. The list is empty when daysGone is below 1.
     */
    public ArrayList<Integer> dayLabels(double julianDayOne, int daysGone) {
        ArrayList<Integer> days = new ArrayList<>();
        HijriDate hijri = toHijri(julianDayOne);
        int day = hijri.day;
        for (int offset = 1; offset <= daysGone; offset++) {
            // Rolls into the next month before the test: starting on day 29 of a 30-day month
            // with daysGone 3, offsets 1, 2 and 3 map to days 29, 30 and 1 of the next month.
            if (day > hijri.daysInMonth) {
                hijri = hijri.nextMonth();
                day = 1;
            }
            if (hijri.holyDays().contains(day)) {
                days.add(offset);
            }
            day += 1;
        }
        return days;
    }
}
