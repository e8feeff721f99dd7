package solar;

/**
 * The sun's daily events for prayer times: Fajr and Isha at given sun altitudes, sunrise and
 * sunset with refraction, semi-diameter and the horizon's dip, solar noon from the equation of
 * time, and Asr at the altitude where a shadow is its object's length (Shafi'i) or twice it
 * (Hanafi) plus the noon shadow. Low-precision solar coordinates (Astronomical Almanac, about
 * 1 arc minute over 1950-2050).
 */
public final class SolarCalculator {

    /**
     * Returns hours (in the time zone timeZone hours east of Greenwich) of the day whose 00:00 has
     * the Julian day julianDay: [0] Fajr, [1] sunrise, [2] Dhuhr, [3] Asr (shadow factor 1),
     * [4] Asr (factor 2), [5] Maghrib, [6] Isha, [7..9] 0. An event that does not happen that day
     * (the sun never reaches its altitude) is 0. temperature (deg C) and pressure (mbar) scale the
     * refraction at the horizon; elevation (m) gives the dip of the horizon.
     */
    public double[] calculate(double julianDay, double latitude, double longitude, float timeZone, int temperature,
                              int pressure, int elevation, float fajrAngle, float ishaAngle) {
        double refraction = 34.0 / 60.0 * (pressure / 1010.0) * (283.0 / (273.0 + temperature));
        double horizon = -(16.0 / 60.0 + refraction + (elevation > 0 ? 0.0347 * Math.sqrt(elevation) : 0.0));
        // first guesses in local mean solar hours, then two refinements at the found times
        double[] t = {5, 6, 12, 13, 13, 18, 18};
        boolean[] never = new boolean[7];
        double base = julianDay - longitude / 360.0;
        for (int pass = 0; pass < 2; pass++) {
            double[] found = {
                    angleTime(base, t[0], latitude, fajrAngle, true),
                    angleTime(base, t[1], latitude, horizon, true),
                    noon(base, t[2]),
                    asrTime(base, t[3], latitude, 1),
                    asrTime(base, t[4], latitude, 2),
                    angleTime(base, t[5], latitude, horizon, false),
                    angleTime(base, t[6], latitude, ishaAngle, false)};
            for (int i = 0; i < 7; i++) {
                never[i] = Double.isNaN(found[i]);
                if (!never[i]) {
                    t[i] = found[i];
                }
            }
        }
        double[] result = new double[10];
        for (int i = 0; i < 7; i++) {
            result[i] = never[i] ? 0.0 : t[i] + timeZone - longitude / 15.0;
        }
        return result;
    }

    /** {declination in degrees, equation of time in hours} at Julian day jd. */
    public static double[] sunPosition(double jd) {
        double d = jd - 2451545.0;
        double g = Math.toRadians(fix(357.529 + 0.98560028 * d, 360));
        double q = fix(280.459 + 0.98564736 * d, 360);
        double l = Math.toRadians(fix(q + 1.915 * Math.sin(g) + 0.020 * Math.sin(2 * g), 360));
        double e = Math.toRadians(23.439 - 0.00000036 * d);
        double ra = Math.toDegrees(Math.atan2(Math.cos(e) * Math.sin(l), Math.cos(l))) / 15.0;
        double declination = Math.toDegrees(Math.asin(Math.sin(e) * Math.sin(l)));
        double equation = q / 15.0 - fix(ra, 24);
        equation = equation - 24 * Math.round(equation / 24);
        return new double[]{declination, equation};
    }

    // local mean solar hours of transit
    private static double noon(double base, double hours) {
        return fix(12 - sunPosition(base + hours / 24.0)[1], 24);
    }

    // hours when the sun is at altitude (degrees), before noon (rising) or after it
    private static double angleTime(double base, double hours, double latitude, double altitude, boolean rising) {
        double declination = Math.toRadians(sunPosition(base + hours / 24.0)[0]);
        double lat = Math.toRadians(latitude);
        double cosH = (Math.sin(Math.toRadians(altitude)) - Math.sin(lat) * Math.sin(declination))
                / (Math.cos(lat) * Math.cos(declination));
        double h = Math.toDegrees(Math.acos(cosH)) / 15.0;
        double transit = noon(base, hours);
        return rising ? transit - h : transit + h;
    }

    // Asr: the sun's altitude where a shadow is factor times the object plus the noon shadow
    private static double asrTime(double base, double hours, double latitude, int factor) {
        double declination = sunPosition(base + hours / 24.0)[0];
        double altitude = Math.toDegrees(Math.atan(1.0 / (factor + Math.tan(Math.toRadians(Math.abs(latitude - declination))))));
        return angleTime(base, hours, latitude, altitude, false);
    }

    private static double fix(double a, double b) {
        a = a - b * Math.floor(a / b);
        return a < 0 ? a + b : a;
    }
}
