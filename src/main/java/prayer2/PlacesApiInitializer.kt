package prayer2

import app.places.PlacesApi
import retrofit2.Retrofit

/** The reverse-geocoding API over the places Retrofit. */
class PlacesApiInitializer(private val retrofit: Retrofit) : () -> PlacesApi {
    override fun invoke(): PlacesApi = retrofit.create(PlacesApi::class.java)
}
