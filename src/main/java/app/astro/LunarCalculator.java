package app.astro;

/**
 * The Moon's ecliptic longitude from the largest periodic terms of Meeus, Astronomical Algorithms,
 * ch. 47 (about 0.1 degree). position() fills longitude (degrees, 0 to 360) and returns this.
 */
public final class LunarCalculator {
    public double longitude;

    /** julianDay in Universal Time, deltaT (TT - UT) in seconds. */
    public LunarCalculator position(double julianDay, double deltaT) {
        double t = (julianDay + deltaT / 86400.0 - 2451545.0) / 36525.0;
        double l = 218.3164477 + 481267.88123421 * t;
        double d = Math.toRadians(297.8501921 + 445267.1114034 * t);
        double m = Math.toRadians(357.5291092 + 35999.0502909 * t);
        double mp = Math.toRadians(134.9633964 + 477198.8675055 * t);
        double f = Math.toRadians(93.2720950 + 483202.0175233 * t);
        longitude = SolarCalculator.normalize(l + 6.288774 * Math.sin(mp) + 1.274027 * Math.sin(2 * d - mp)
                + 0.658314 * Math.sin(2 * d) + 0.213618 * Math.sin(2 * mp) - 0.185116 * Math.sin(m)
                - 0.114332 * Math.sin(2 * f) + 0.058793 * Math.sin(2 * d - 2 * mp)
                + 0.057066 * Math.sin(2 * d - m - mp) + 0.053322 * Math.sin(2 * d + mp)
                + 0.045758 * Math.sin(2 * d - m));
        return this;
    }
}
