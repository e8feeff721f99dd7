package app.util;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Julian-day and calendar conversions (Meeus, Astronomical Algorithms, ch. 7) and small
 * astronomical corrections. A "day" Julian day is the one of the date's 00:00 (it ends in .5);
 * calendars are read and written by their fields, as wall-clock time of the default time zone.
 */
public final class AstroUtils {

    private AstroUtils() {
    }

    /** Julian day of a date and time; hours are shifted back by timeZone to get Universal Time. */
    public static double toJulianDay(int year, int month, int day, int hour, int minute, int second, float timeZone) {
        if (month <= 2) {
            year -= 1;
            month += 12;
        }
        // Gregorian reform: dates from 1582-10-15 on take the century correction
        int b = 0;
        if (year > 1582 || (year == 1582 && (month > 10 || (month == 10 && day >= 15)))) {
            int a = year / 100;
            b = 2 - a + a / 4;
        }
        double dayFraction = (hour + minute / 60.0 + second / 3600.0 - timeZone) / 24.0;
        return Math.floor(365.25 * (year + 4716)) + Math.floor(30.6001 * (month + 1)) + day + b - 1524.5 + dayFraction;
    }

    /** {year, month 1-12, day, hour, minute, second} of a Julian day. */
    public static int[] toDateFields(double julianDay) {
        double jd = julianDay + 0.5;
        double z = Math.floor(jd);
        double f = jd - z;
        // whole milliseconds of the day, rounded, carried into the next day when they reach 24 h
        long millis = Math.round(f * 86400000.0);
        if (millis >= 86400000L) {
            millis -= 86400000L;
            z += 1;
        }
        double a = z;
        if (z >= 2299161) {
            double alpha = Math.floor((z - 1867216.25) / 36524.25);
            a = z + 1 + alpha - Math.floor(alpha / 4);
        }
        double b = a + 1524;
        double c = Math.floor((b - 122.1) / 365.25);
        double d = Math.floor(365.25 * c);
        double e = Math.floor((b - d) / 30.6001);
        int day = (int) (b - d - Math.floor(30.6001 * e));
        int month = (int) (e < 14 ? e - 1 : e - 13);
        int year = (int) (month > 2 ? c - 4716 : c - 4715);
        return new int[]{year, month, day, (int) (millis / 3600000L), (int) (millis / 60000L % 60),
                (int) (millis / 1000L % 60), (int) (millis % 1000L)};
    }

    /** The calendar (default time zone) whose fields are the date and time of julianDay. */
    public static GregorianCalendar toCalendar(double julianDay) {
        int[] f = toDateFields(julianDay);
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.clear();
        if (f[0] <= 0) {
            calendar.set(Calendar.ERA, GregorianCalendar.BC);
            calendar.set(f[0] == 0 ? 1 : 1 - f[0], f[1] - 1, f[2], f[3], f[4], f[5]);
        } else {
            calendar.set(f[0], f[1] - 1, f[2], f[3], f[4], f[5]);
        }
        calendar.set(Calendar.MILLISECOND, f[6]);
        calendar.getTimeInMillis();
        return calendar;
    }

    public static GregorianCalendar julianDayToCalendar(double julianDay) {
        return toCalendar(julianDay);
    }

    /** Julian day of the calendar's date at 00:00 (the time of day is left out). */
    public static double toJulianDay(Calendar calendar) {
        int year = calendar.get(Calendar.YEAR);
        if (calendar.get(Calendar.ERA) == GregorianCalendar.BC) {
            year = 1 - year;
        }
        return toJulianDay(year, calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0, 0f);
    }

    public static double toJulianDate(Calendar calendar) {
        return toJulianDay(calendar);
    }

    public static double julianDay(Calendar calendar) {
        return toJulianDay(calendar);
    }

    /** Julian day (Universal Time) of the calendar's instant, its fields read in a zone timeZone hours east. */
    public static double julianDay(Calendar calendar, float timeZone) {
        return toJulianDay(calendar) + (calendar.get(Calendar.HOUR_OF_DAY) + calendar.get(Calendar.MINUTE) / 60.0
                + calendar.get(Calendar.SECOND) / 3600.0 - timeZone) / 24.0;
    }

    /** Julian day (Universal Time) of 00:00 of the calendar's date in a zone timeZone hours east. */
    public static double toLocalJulianDay(Calendar calendar, float timeZone) {
        return toJulianDay(calendar) - timeZone / 24.0;
    }

    /** Julian centuries since J2000.0. */
    public static double julianCentury(double julianDay) {
        return (julianDay - 2451545.0) / 36525.0;
    }

    /** TT - UT in seconds (Espenak and Meeus polynomials, a parabola outside 2005-2050). */
    public static double deltaT(double julianDay) {
        double y = 2000 + (julianDay - 2451544.5) / 365.25;
        if (y >= 2005 && y < 2050) {
            double t = y - 2000;
            return 62.92 + 0.32217 * t + 0.005589 * t * t;
        }
        double u = (y - 1820) / 100;
        return -20 + 32 * u * u;
    }

    /** Atmospheric refraction in degrees at an apparent altitude in degrees (Bennett). */
    public static double refraction(double altitude) {
        return 1.0 / Math.tan(Math.toRadians(altitude + 7.31 / (altitude + 4.4))) / 60.0;
    }

    /** Dip of the horizon in degrees seen from elevation metres. */
    public static double horizonDip(int elevation) {
        return elevation > 0 ? 0.0347 * Math.sqrt(elevation) : 0.0;
    }

    /** yyyymmdd of the calendar's date: equal for two calendars on the same day. */
    public static int toDayKey(Calendar calendar) {
        return calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static int dayKey(Calendar calendar) {
        return toDayKey(calendar);
    }
}
