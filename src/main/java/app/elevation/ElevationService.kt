package app.elevation

import app.model.Elevation
import retrofit2.http.GET
import retrofit2.http.Query

/** The elevation web service (Open-Elevation's lookup): `locations` is "lat,lon" or "lat,lon|lat,lon|...". */
interface ElevationService {
    @GET("api/v1/lookup")
    suspend fun lookup(@Query("locations") locations: String): Elevation
}
