package androidx.appcompat.widget

import app.data.PlaceDao
import app.model.Place
import app.places.PlacesApi

/**
 * The place repository of the Location screen: the saved places (target) and the reverse-geocoding
 * web service (geocodingApi).
 */
class PlaceRepository(val target: PlaceDao, val geocodingApi: PlacesApi) {

    suspend fun save(place: Place) {
        target.upsert(place)
    }
}
