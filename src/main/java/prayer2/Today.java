package prayer2;

import java.util.Calendar;

import app.util.AstroUtils;
import hijri.HijriDay;

/** Today's date: its Julian day, Gregorian and Hijri day of month, with the user's Hijri adjustment. */
public final class Today {
    public final PrayerSettings settings;
    /** Julian day of today's 00:00. */
    public double julianDay;
    /** Gregorian day of month. */
    public int gregorianDayOfMonth;
    /** Hijri day of month, the adjustment applied. */
    public int hijriDayOfMonth;
    /** Days added to the Hijri date (setting "hijri_calendar"). */
    public int hijriAdjustment;
    /** Calendar.DAY_OF_WEEK that starts a week for the device's locale. */
    public int firstDayOfWeek;

    public Today(PrayerSettings settings) {
        this.settings = settings;
        setDate(Calendar.getInstance());
    }

    public void setDate(Calendar calendar) {
        julianDay = AstroUtils.toJulianDay(calendar);
        gregorianDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        hijriAdjustment = settings.getHijriAdjustment();
        hijriDayOfMonth = new HijriDay(AstroUtils.toCalendar(julianDay + hijriAdjustment).getTimeInMillis()).day;
        firstDayOfWeek = calendar.getFirstDayOfWeek();
    }
}
