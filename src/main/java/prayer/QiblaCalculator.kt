package prayer

import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * The qibla from a place: the initial great-circle bearing (degrees clockwise from true north, in
 * [0, 360)) and the great-circle distance (metres) to a target, by default the Kaaba.
 */
class QiblaCalculator(val latitude: Double, val longitude: Double) {

    class Direction(val angle: Double, val distance: Double)

    fun directionTo(targetLatitude: Double, targetLongitude: Double): Direction {
        val phi1 = Math.toRadians(latitude)
        val phi2 = Math.toRadians(targetLatitude)
        val deltaLambda = Math.toRadians(targetLongitude - longitude)
        val y = sin(deltaLambda) * cos(phi2)
        val x = cos(phi1) * sin(phi2) - sin(phi1) * cos(phi2) * cos(deltaLambda)
        val angle = (Math.toDegrees(atan2(y, x)) + 360) % 360
        // Haversine
        val sinLat = sin((phi2 - phi1) / 2)
        val sinLon = sin(deltaLambda / 2)
        val a = sinLat * sinLat + cos(phi1) * cos(phi2) * sinLon * sinLon
        val distance = 2 * EARTH_RADIUS * asin(sqrt(a.coerceAtMost(1.0)))
        return Direction(angle, distance)
    }

    fun directionToKaaba(): Direction = directionTo(KAABA_LATITUDE, KAABA_LONGITUDE)

    companion object {
        /** The Kaaba, as the map marker, the map bounds and the default place use it. */
        const val KAABA_LATITUDE = 21.42248
        const val KAABA_LONGITUDE = 39.826203
        /** Mean earth radius, metres. */
        const val EARTH_RADIUS = 6371008.8
    }
}
