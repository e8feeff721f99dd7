/*
 * Sun and moon positions for one stored place, in the sky and as rise, transit and set hours. The
 * sun comes from SolarCalculator.getPosition and the moon from moonEcliptic plus SolarCalculator's
 * equatorial conversion. Both reach azimuth and altitude through toHorizontal, using Greenwich
 * sidereal time and the stored latitude and longitude. getSunEventTimes follows the Meeus ch. 15
 * steps: positions at three consecutive 0h UT days, approximate day fractions, interpolated
 * positions at those fractions, then a correction. The fields never change after construction, and
 * addPositionMarker changes only the list it is given.
 */
package app.astronomy;

import app.coordinates.Coordinates;
import app.coordinates.HorizontalPosition;

import java.util.List;

/**
 * Sun and moon for one place: horizontal positions at an instant, the sun's rise, transit and
 * set, the moon's illuminated fraction, and the "now" marker of the day's paths. Julian days are
 * UT unless said otherwise; hours are local clock hours of the zone timeZone.
 */
public final class SunMoonCalculator {
    /**
     * Latitude in degrees, north positive; it feeds the altitude, azimuth and hour-angle formulas.
     */
    public final double latitude;
    /**
     * Longitude in degrees, east positive: toHorizontal adds it to sidereal time and
     * approximateTransit subtracts it.
     */
    public final double longitude;
    /**
     * Read only by getSunEventTimes to lower the rise and set altitude; a negative value counts as
     * 0.
     */
    public final double elevation;
    /**
     * Hours added to UT by toLocalHours, so every hour returned here is on this zone's clock.
     */
    public final float timeZone;
    public final SolarCalculator solarCalculator;

    /** Event index of the inserted "now" point, read by SunMoonGraph's shade. */
    public static final int MARKER = 3;

    public SunMoonCalculator(double latitude, double longitude, double elevation, float timeZone) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.elevation = elevation;
        this.timeZone = timeZone;
        this.solarCalculator = new SolarCalculator();
    }

    /** A position with its horizontal (azimuth, altitude) and equatorial (RA, declination) parts. */
    public static HorizontalPosition position(double azimuth, double altitude, double rightAscension, double declination) {
        return new HorizontalPosition(azimuth, altitude, rightAscension, declination);
    }

    public HorizontalPosition getSunCoordinates(double julianDay) {
        // The sun gets no parallax term, so toHorizontal receives 0.
        HorizontalPosition equatorial = solarCalculator.getPosition(julianDay, 0.0);
        return toHorizontal(julianDay, equatorial.rightAscension, equatorial.declination, 0.0);
    }

    public HorizontalPosition getMoonCoordinates(double julianDay) {
        // Holds ecliptic longitude, ecliptic latitude (degrees) and distance (km), in that order.
        double[] moon = moonEcliptic(julianDay);
        HorizontalPosition equatorial = SolarCalculator.Companion.equatorial(moon[0], moon[1],
                SolarCalculator.Companion.obliquity((julianDay - 2451545.0) / 36525.0));
        // Horizontal parallax is asin(Earth radius / distance): at 385000 km it is about 0.95°.
        // toHorizontal then lowers the geocentric altitude by that amount times cos(altitude).
        double parallax = Math.toDegrees(Math.asin(6378.14 / moon[2]));
        return toHorizontal(julianDay, equatorial.rightAscension, equatorial.declination, parallax);
    }

    /** The Moon's right ascension and declination (geocentric) at the Julian day, for ch. 15. */
    public HorizontalPosition getMoonPosition(double julianDay, double deltaT) {
        // Geocentric with no parallax, unlike getMoonCoordinates; deltaT is not read.
        double[] moon = moonEcliptic(julianDay);
        return SolarCalculator.Companion.equatorial(moon[0], moon[1],
                SolarCalculator.Companion.obliquity((julianDay - 2451545.0) / 36525.0));
    }

    /**
     * Local hours of sunrise, transit and sunset of the day of julianDay; -1 for a rise or set that
     * does not happen (polar day or night).
     */
    public double[] getSunEventTimes(double julianDay) {
        SolarCalculator s = solarCalculator;
        // Julian days start at noon, so this gives the 0h UT before julianDay: 2451545.3 gives
        // floor(2451545.8) - 0.5 = 2451544.5.
        double dayStart = Math.floor(julianDay + 0.5) - 0.5;
        // -0.8333° is the sun's upper limb with refraction, lowered for height: at 100 m, -0.8333
        // - 0.0347 × 10 = -1.1803°.
        double h0 = -0.8333 - 0.0347 * Math.sqrt(Math.max(0.0, elevation));
        double[] ra = new double[3];
        double[] dec = new double[3];
        // Positions at 0h of the previous day, this day and the next day, the three values
        // interpolate needs.
        for (int i = 0; i < 3; i++) {
            HorizontalPosition p = s.getPosition(dayStart + i - 1, 0.0);
            ra[i] = p.rightAscension;
            dec[i] = p.declination;
        }
        double theta0 = SolarCalculator.Companion.siderealTime(dayStart, 0.0);
        double[] times = new double[3];
        times[0] = s.approximateTransit(ra[1], longitude, theta0);
        double hourAngle = s.hourAngle(latitude, dec[1], h0);
        // hourAngle is -1 when the sun never reaches h0 (polar day or night). times[1] and
        // times[2] then stay 0, and the rise and set built from them are never used.
        if (hourAngle >= 0.0) {
            s.approximateRiseSet(times, hourAngle);
        }
        double[] altitudes = new double[3];
        double[] declinations = new double[3];
        double[] hourAngles = new double[3];
        // For each approximate fraction, the interpolated RA and declination and the local hour
        // angle give an altitude. 360.985647 is the sidereal degrees turned per day fraction.
        for (int i = 0; i < 3; i++) {
            double ascension = s.interpolate(ra, times[i]);
            declinations[i] = s.interpolate(dec, times[i]);
            hourAngles[i] = s.normalizeHourAngle(times[i] * 360.985647 + theta0 + longitude - ascension);
            altitudes[i] = s.altitude(latitude, declinations[i], hourAngles[i]);
        }
        // Events are ordered rise, transit, set. The transit moves back by its own hour angle over
        // 360; rise and set keep -1 unless the sun reaches h0.
        double[] events = {-1.0, s.toLocalHours(times[0] - hourAngles[0] / 360.0, timeZone), -1.0};
        if (hourAngle >= 0.0) {
            events[0] = s.toLocalHours(s.correctRiseSet(times, altitudes, declinations, latitude, hourAngles, h0, 1), timeZone);
            events[2] = s.toLocalHours(s.correctRiseSet(times, altitudes, declinations, latitude, hourAngles, h0, 2), timeZone);
        }
        return events;
    }

    /** Inserts the point "now" (event 3) at its local hour into a day's path. */
    public void addPositionMarker(double julianDay, List<Coordinates> list, HorizontalPosition position) {
        // The fraction of the UT day since 0h, for example 0.25 for julianDay x.75, becomes a
        // local clock hour.
        double hour = solarCalculator.toLocalHours(julianDay + 0.5 - Math.floor(julianDay + 0.5), timeZone);
        int index = 0;
        // Stops at the first point with a later hour, so the marker follows points of equal hour
        // and a list sorted by hour stays sorted.
        while (index < list.size() && list.get(index).hour <= hour) {
            index++;
        }
        list.add(index, new Coordinates(hour, position, MARKER));
    }

    /** The Moon's illuminated fraction 0..1 at the Julian day (Meeus 48.4). */
    public double moonPhase(double julianDay) {
        // i is the phase angle, with the elongation approximated by 180° - D. The fraction (1 +
        // cos i) / 2 gives 1 at full moon (i = 0) and 0 at new moon (i = 180).
        double t = (julianDay - 2451545.0) / 36525.0;
        double d = Math.toRadians(297.8501921 + 445267.1114034 * t);
        double m = Math.toRadians(357.5291092 + 35999.0502909 * t);
        double mp = Math.toRadians(134.9633964 + 477198.8675055 * t);
        double i = Math.toDegrees(Math.PI - d) - 6.289 * Math.sin(mp) + 2.100 * Math.sin(m)
                - 1.274 * Math.sin(2 * d - mp) - 0.658 * Math.sin(2 * d) - 0.214 * Math.sin(2 * mp)
                - 0.110 * Math.sin(d);
        return (1.0 + Math.cos(Math.toRadians(i))) / 2.0;
    }

    private HorizontalPosition toHorizontal(double julianDay, double rightAscension, double declination, double parallax) {
        // Local hour angle is Greenwich sidereal time plus east longitude minus right ascension.
        double hourAngle = Math.toRadians(SolarCalculator.Companion.siderealTime(julianDay, 0.0) + longitude - rightAscension);
        double phi = Math.toRadians(latitude);
        double delta = Math.toRadians(declination);
        double altitude = Math.toDegrees(Math.asin(Math.sin(phi) * Math.sin(delta)
                + Math.cos(phi) * Math.cos(delta) * Math.cos(hourAngle)));
        // azimuth from the north, eastwards
        double azimuth = Math.toDegrees(Math.atan2(-Math.sin(hourAngle),
                Math.tan(delta) * Math.cos(phi) - Math.sin(phi) * Math.cos(hourAngle)));
        altitude -= parallax * Math.cos(Math.toRadians(altitude));
        return position(SolarCalculator.Companion.normalizeDegrees(azimuth), altitude, rightAscension, declination);
    }

    // Main periodic terms of Meeus ch. 47: D, M, M', F multipliers and the coefficient.
    private static final int[][] LONGITUDE_DISTANCE = {
            {0, 0, 1, 0, 6288774, -20905355}, {2, 0, -1, 0, 1274027, -3699111}, {2, 0, 0, 0, 658314, -2955968},
            {0, 0, 2, 0, 213618, -569925}, {0, 1, 0, 0, -185116, 48888}, {0, 0, 0, 2, -114332, -3149},
            {2, 0, -2, 0, 58793, 246158}, {2, -1, -1, 0, 57066, -152138}, {2, 0, 1, 0, 53322, -170733},
            {2, -1, 0, 0, 45758, -204586}, {0, 1, -1, 0, -40923, -129620}, {1, 0, 0, 0, -34720, 108743},
            {0, 1, 1, 0, -30383, 104755}, {2, 0, 0, -2, 15327, 10321}, {0, 0, 1, 2, -12528, 0},
            {0, 0, 1, -2, 10980, 79661}, {4, 0, -1, 0, 10675, -34782}, {0, 0, 3, 0, 10034, -23210},
            {4, 0, -2, 0, 8548, -21636}, {2, 1, -1, 0, -7888, 24208}, {2, 1, 0, 0, -6766, 30824},
            {1, 0, -1, 0, -5163, -8379}, {1, 1, 0, 0, 4987, -16675}, {2, -1, 1, 0, 4036, -12831},
            {2, 0, 2, 0, 3994, -10445}, {4, 0, 0, 0, 3861, -11650}, {2, 0, -3, 0, 3665, 14403},
            {0, 1, -2, 0, -2689, -7003}};
    /**
     * Each row holds D, M, M' and F multipliers and a sine coefficient in millionths of a degree.
     */
    private static final int[][] LATITUDE = {
            {0, 0, 0, 1, 5128122}, {0, 0, 1, 1, 280602}, {0, 0, 1, -1, 277693}, {2, 0, 0, -1, 173237},
            {2, 0, -1, 1, 55413}, {2, 0, -1, -1, 46271}, {2, 0, 0, 1, 32573}, {0, 0, 2, 1, 17198},
            {2, 0, 1, -1, 9266}, {0, 0, 2, -1, 8822}, {2, -1, 0, -1, 8216}, {2, 0, -2, -1, 4324},
            {2, 0, 1, 1, 4200}};

    /** The Moon's apparent ecliptic longitude and latitude (degrees) and distance (km). */
    private static double[] moonEcliptic(double julianDay) {
        double t = (julianDay - 2451545.0) / 36525.0;
        double lp = 218.3164477 + 481267.88123421 * t;
        double d = 297.8501921 + 445267.1114034 * t;
        double m = 357.5291092 + 35999.0502909 * t;
        double mp = 134.9633964 + 477198.8675055 * t;
        double f = 93.2720950 + 483202.0175233 * t;
        // The Earth's orbital eccentricity shrinks over time; terms with M are scaled by e^|M| in
        // both loops.
        double e = 1.0 - 0.002516 * t;
        // A1, A2 and A3 feed the additive corrections to longitude and latitude below.
        double a1 = 119.75 + 131.849 * t;
        double a2 = 53.09 + 479264.290 * t;
        double a3 = 313.45 + 481266.484 * t;
        double sl = 0;
        double sr = 0;
        for (int[] row : LONGITUDE_DISTANCE) {
            double arg = Math.toRadians(row[0] * d + row[1] * m + row[2] * mp + row[3] * f);
            double factor = Math.pow(e, Math.abs(row[1]));
            sl += row[4] * factor * Math.sin(arg);
            sr += row[5] * factor * Math.cos(arg);
        }
        double sb = 0;
        for (int[] row : LATITUDE) {
            double arg = Math.toRadians(row[0] * d + row[1] * m + row[2] * mp + row[3] * f);
            sb += row[4] * Math.pow(e, Math.abs(row[1])) * Math.sin(arg);
        }
        // Further Meeus ch. 47 additive terms, in millionths of a degree, like the table sums.
        sl += 3958 * sin(a1) + 1962 * sin(lp - f) + 318 * sin(a2);
        sb += -2235 * sin(lp) + 382 * sin(a3) + 175 * sin(a1 - f) + 175 * sin(a1 + f)
                + 127 * sin(lp - mp) - 115 * sin(lp + mp);
        double omega = 125.04452 - 1934.136261 * t;
        // -0.00478 sin Ω approximates nutation in longitude, making the longitude apparent.
        double lambda = lp + sl / 1000000.0 - 0.00478 * sin(omega);
        // sl and sb are millionths of a degree; sr is metres, so /1000 gives km added to the
        // 385000.56 km mean distance.
        return new double[]{SolarCalculator.Companion.normalizeDegrees(lambda), sb / 1000000.0, 385000.56 + sr / 1000.0};
    }

    /**
     * Takes degrees, unlike Math.sin; moonEcliptic passes degree arguments to it directly.
     */
    private static double sin(double degrees) {
        return Math.sin(Math.toRadians(degrees));
    }
}
