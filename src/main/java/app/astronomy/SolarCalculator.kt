package app.astronomy

import app.coordinates.HorizontalPosition
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.sin
import kotlin.math.tan

/**
 * Sun position (Meeus, Astronomical Algorithms ch. 25, low accuracy) and the rise, transit and set
 * steps of Meeus ch. 15. Angles are in degrees, times of day as fractions of a day (m) from the
 * caller's day start (0h UT for the sun, local midnight for the moon).
 */
class SolarCalculator {

    /**
     * The Sun's apparent right ascension and declination at the Julian day [jd] (dynamical
     * time; [deltaT], in seconds, is the caller's UT to TD step and is applied by the caller).
     */
    fun getPosition(jd: Double, deltaT: Double): HorizontalPosition {
        val t = (jd - 2451545.0) / 36525.0
        val l0 = 280.46646 + 36000.76983 * t + 0.0003032 * t * t
        val m = 357.52911 + 35999.05029 * t - 0.0001537 * t * t
        val c = (1.914602 - 0.004817 * t - 0.000014 * t * t) * sin(rad(m)) +
                (0.019993 - 0.000101 * t) * sin(rad(2 * m)) + 0.000289 * sin(rad(3 * m))
        val omega = 125.04 - 1934.136 * t
        val lambda = l0 + c - 0.00569 - 0.00478 * sin(rad(omega))
        val epsilon = obliquity(t) + 0.00256 * cos(rad(omega))
        return equatorial(lambda, 0.0, epsilon)
    }

    /** m0 = (α − L − Θ0) / 360 with L the east longitude, as a fraction of the day in 0..1. */
    fun approximateTransit(rightAscension: Double, longitude: Double, siderealTime: Double): Double =
        normalizeFraction((rightAscension - longitude - siderealTime) / 360.0)

    /** H0 in degrees (0..180) for the altitude [h0]; -1 when the body never reaches it that day. */
    fun hourAngle(latitude: Double, declination: Double, h0: Double): Double {
        val cosH0 = (sin(rad(h0)) - sin(rad(latitude)) * sin(rad(declination))) /
                (cos(rad(latitude)) * cos(rad(declination)))
        if (abs(cosH0) > 1.0) {
            return -1.0
        }
        return deg(acos(cosH0))
    }

    /** Fills m1 (rise) and m2 (set) of [times] from the transit m0 in times[0]. */
    fun approximateRiseSet(times: DoubleArray, hourAngle: Double) {
        times[1] = normalizeFraction(times[0] - hourAngle / 360.0)
        times[2] = normalizeFraction(times[0] + hourAngle / 360.0)
    }

    /** Meeus 3.3: interpolates the values of day −1, 0, +1 at the fraction [n] of day 0. */
    fun interpolate(values: DoubleArray, n: Double): Double {
        var a = values[1] - values[0]
        var b = values[2] - values[1]
        // right ascensions wrap at 360°
        if (abs(a) > 180.0) a -= 360.0 * Math.signum(a)
        if (abs(b) > 180.0) b -= 360.0 * Math.signum(b)
        val c = b - a
        return values[1] + n / 2.0 * (a + b + n * c)
    }

    /** An hour angle in −180..180. */
    fun normalizeHourAngle(hourAngle: Double): Double {
        val h = normalizeDegrees(hourAngle)
        return if (h > 180.0) h - 360.0 else h
    }

    fun altitude(latitude: Double, declination: Double, hourAngle: Double): Double =
        deg(asin(sin(rad(latitude)) * sin(rad(declination)) +
                cos(rad(latitude)) * cos(rad(declination)) * cos(rad(hourAngle))))

    /** The day fraction [m] (from 0h UT) as local clock hours 0..24 in the zone [timeZone]. */
    fun toLocalHours(m: Double, timeZone: Float): Double {
        val hours = (m * 24.0 + timeZone) % 24.0
        return if (hours < 0) hours + 24.0 else hours
    }

    /** The day fraction [m] (from the day's start) as hours 0..24; -1 when it falls outside that day. */
    fun toDayHours(m: Double): Double = if (m >= 0.0 && m < 1.0) m * 24.0 else -1.0

    /** m + Δm for the rise (index 1) or set (index 2), Meeus 15 correction step. */
    fun correctRiseSet(times: DoubleArray, altitudes: DoubleArray, declinations: DoubleArray, latitude: Double,
                       hourAngles: DoubleArray, h0: Double, index: Int): Double {
        val dm = (altitudes[index] - h0) /
                (360.0 * cos(rad(declinations[index])) * cos(rad(latitude)) * sin(rad(hourAngles[index])))
        return times[index] + dm
    }

    companion object {
        /** Greenwich sidereal time in degrees at the Julian day [jd] (UT). */
        fun siderealTime(jd: Double, deltaT: Double): Double {
            val t = (jd - 2451545.0) / 36525.0
            return normalizeDegrees(280.46061837 + 360.98564736629 * (jd - 2451545.0) +
                    0.000387933 * t * t - t * t * t / 38710000.0)
        }

        fun obliquity(t: Double): Double = 23.0 + 26.0 / 60.0 + 21.448 / 3600.0 -
                (46.8150 * t + 0.00059 * t * t - 0.001813 * t * t * t) / 3600.0

        /** Ecliptic longitude/latitude to right ascension/declination. */
        fun equatorial(lambda: Double, beta: Double, epsilon: Double): HorizontalPosition {
            val l = rad(lambda)
            val b = rad(beta)
            val e = rad(epsilon)
            val ra = normalizeDegrees(deg(atan2(sin(l) * cos(e) - tan(b) * sin(e), cos(l))))
            val dec = deg(asin(sin(b) * cos(e) + cos(b) * sin(e) * sin(l)))
            return SunMoonCalculator.position(0.0, 0.0, ra, dec)
        }

        fun normalizeDegrees(value: Double): Double {
            val v = value % 360.0
            return if (v < 0) v + 360.0 else v
        }

        fun normalizeFraction(value: Double): Double = value - floor(value)

        fun rad(d: Double): Double = Math.toRadians(d)

        fun deg(r: Double): Double = Math.toDegrees(r)
    }
}
