package app.elevation

import app.model.Place
import retrofit2.HttpException
import java.io.IOException
import kotlin.math.roundToInt

/** The place's height above sea level, from the elevation web service. */
class ElevationApi(private val service: ElevationService) {

    /**
     * Asks the service for the elevation of the place's location and stores it, in whole metres, in
     * the place's altitude with elevationType 2 (from the service). Returns false, leaving the
     * altitude as it was, when the service cannot be reached or gives no answer.
     */
    suspend fun requestElevation(place: Place): Boolean {
        val answer = try {
            service.lookup("${place.location.latitude},${place.location.longitude}")
        } catch (e: IOException) {
            return false
        } catch (e: HttpException) {
            return false
        }
        val result = answer.results?.firstOrNull() ?: return false
        place.altitude.elevation = result.elevation.roundToInt()
        place.altitude.elevationType = 2
        return true
    }
}
