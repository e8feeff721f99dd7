package app.astro;

/**
 * The Sun's apparent ecliptic longitude (Meeus, Astronomical Algorithms, ch. 25, low accuracy).
 * position() fills longitude (degrees, 0 to 360) and returns this calculator.
 */
public final class SolarCalculator {
    public double longitude;

    /** julianDay in Universal Time, deltaT (TT - UT) in seconds. */
    public SolarCalculator position(double julianDay, double deltaT) {
        double t = (julianDay + deltaT / 86400.0 - 2451545.0) / 36525.0;
        double l0 = 280.46646 + 36000.76983 * t + 0.0003032 * t * t;
        double m = Math.toRadians(357.52911 + 35999.05029 * t - 0.0001537 * t * t);
        double c = (1.914602 - 0.004817 * t - 0.000014 * t * t) * Math.sin(m)
                + (0.019993 - 0.000101 * t) * Math.sin(2 * m) + 0.000289 * Math.sin(3 * m);
        double omega = Math.toRadians(125.04 - 1934.136 * t);
        longitude = normalize(l0 + c - 0.00569 - 0.00478 * Math.sin(omega));
        return this;
    }

    static double normalize(double degrees) {
        double d = degrees % 360.0;
        return d < 0 ? d + 360.0 : d;
    }
}
