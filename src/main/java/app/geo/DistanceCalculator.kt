package app.geo

import prayer.QiblaCalculator

/**
 * Distances from one point, in whole metres along the great circle.
 */
class DistanceCalculator(val latitude: Double, val longitude: Double) {

    class Distance(val value: Long)

    fun distanceTo(latitude: Double, longitude: Double): Distance =
        Distance(Math.round(QiblaCalculator(this.latitude, this.longitude).directionTo(latitude, longitude).distance))
}
