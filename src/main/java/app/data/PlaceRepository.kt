package app.data

import app.model.Place
import app.places.PlacesApi

/**
 * The place repository of the Location screen: the saved places (placeDao) and the reverse-geocoding
 * web service (geocodingApi).
 */
class PlaceRepository(val placeDao: PlaceDao, val geocodingApi: PlacesApi) {

    suspend fun save(place: Place) {
        placeDao.upsert(place)
    }
}
