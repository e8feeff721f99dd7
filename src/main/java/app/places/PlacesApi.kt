package app.places

import app.model.Place
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/** The reverse-geocoding web service (OpenStreetMap Nominatim's /reverse): the place at a point. */
interface PlacesApi {
    @GET("reverse")
    suspend fun search(
        @Query("lat") lat: Double,
        @Query("lon") lon: Double,
        @Query("accept-language") acceptLanguage: String,
        @Query("format") format: String,
        @Query("zoom") zoom: Int,
    ): Response<Place>
}
