/*
 * Turns a latitude and longitude into a Place and publishes it, with the requested Location,
 * through LiveData. lookUpPlace first reuses a saved place close to the point. Otherwise it asks
 * the repository's geocoding API. If that fails, resolvePlace tries the platform Geocoder. If that
 * also finds nothing, the result is a place holding only formatted coordinates and the error text.
 * Answers with country code IL are rewritten to PS, and their address tail is replaced by
 * normalizeAddress. The LiveData holders are set through value, so lookUpPlace must be called on
 * the main thread.
 */
package com.ixranix.khaledhabbachi.mylibraryprayer.ui.location

import android.app.Application
import android.location.Geocoder
import app.data.PlaceRepository
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.geo.DistanceCalculator
import app.model.Address
import app.model.Altitude
import app.model.Location
import app.model.Place
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import java.util.Locale
import kotlin.math.abs

class LocationViewModel(
    val repository: PlaceRepository,
    private val application: Application
) : ViewModel() {

    private var placeData = MutableLiveData<Place>()
    var place: LiveData<Place> = placeData

    private var locationData = MutableLiveData<Location>()
    var location: LiveData<Location> = locationData

    /**
     * While the DAO has not delivered the list, value is null and lookUpPlace skips the cache
     * step.
     */
    val savedPlaces: LiveData<List<Place>> = repository.placeDao.getAllPlaces()

    /**
     * JvmOverloads gives Java callers overloads that use the default language, elevation and
     * elevation type.
     */
    @JvmOverloads
    fun lookUpPlace(
        latitude: Double,
        longitude: Double,
        acceptLanguage: String = "en",
        elevation: Int = 0,
        elevationType: Int = 0 ) {
                // The location is published at once, before any lookup finishes.
                locationData.value = Location(latitude, longitude)

                // ✅ Caching التلقائي
                val distanceCalculator = DistanceCalculator(latitude, longitude)
                // Takes the first saved place in list order whose distance value is under 5000,
                // not the nearest one.
                val cachedPlace = savedPlaces.value?.firstOrNull { place ->
                    val distance = distanceCalculator.distanceTo(place.lat, place.lon)
                    distance.value < 5000L
                }

            // Places with osmId 0 come from the coordinate-only fallback and are never reused. A
            // hit gets the requested point as its location, is saved again and ends the lookup
            // without a network call.
            if (cachedPlace != null && cachedPlace.osmId != 0L) {
                    cachedPlace.location=Location(latitude, longitude)
                    placeData.value = cachedPlace
                    upsert(cachedPlace)
                    return
                }

                viewModelScope.launch {
                    try {
                        val response = repository.geocodingApi.search(
                            latitude,
                            longitude,
                            acceptLanguage,
                            "json",
                            10
                        )
                        val body = response.body()
                        // On an HTTP failure, an empty answer or an error reported in the body, the
                        // lookup falls back to the platform Geocoder, passing the error along.
                        if (!response.isSuccessful || body == null || body.error != null) {
                            resolvePlace(
                                latitude,
                                longitude,
                                body?.error ?: response.message(),
                                acceptLanguage,
                                elevation,
                                elevationType
                            )
                            return@launch
                        }
                        // ✅ إضافة الارتفاع والموقع
                        body.altitude = Altitude(null, elevation, elevationType)
                        body.location = Location(latitude, longitude)

                        // ✅ دعم فلسطين
                        if (body.address.countryCode.equals("IL", ignoreCase = true)) {
                            body.address.country = "فلسطين"
                            body.address.countryCode = "PS"
                            body.displayName = normalizeAddress(body.displayName)
                        }
                        // The place is saved before it is published, so savedPlaces can serve it
                        // as a cache hit on a later lookup.
                        repository.placeDao.upsert(body)
                        placeData.value = body

                    } catch (e: Exception) {
                        // Offline, a refused connection or an answer that is no place: the lookup
                        // falls back as for an error answer.
                        if (e is CancellationException) throw e
                        resolvePlace(
                            latitude,
                            longitude,
                            e.message,
                            acceptLanguage,
                            elevation,
                            elevationType
                        )
                    }

                }
            }

    /**
     * Publishes a chosen place and its coordinates without saving it.
     */
    fun selectPlace(place: Place) {
        locationData.value = Location(place.lat, place.lon)
        placeData.value = place
    }

    /**
     * Saves through repository.save, while the lookup paths call placeDao.upsert directly.
     */
    fun upsert(place: Place) {
        viewModelScope.launch {
            repository.save(place)
        }
    }

    /**
     * Runs on the calling coroutine's dispatcher. Only getFromLocation is moved to IO, so setting
     * placeData below stays on the main thread.
     */
    private suspend fun resolvePlace(
        lat: Double,
        lon: Double,
        error: String?,
        language: String,
        elevation: Int,
        elevationType: Int
    ) {
        val locale = Locale(language)
        val geocoder = Geocoder(application, locale)

        var place: Place? = null
        try {
            // The synchronous lookup may go to the network, so it runs off the main thread.
            @Suppress("DEPRECATION")
            val addresses = withContext(Dispatchers.IO) { geocoder.getFromLocation(lat, lon, 1) }
            // A null or empty result leaves place null, which leads to the coordinate-only
            // fallback.
            if (!addresses.isNullOrEmpty()) {
                val address = addresses[0]

                // If the address lacks coordinates, the requested point is kept.
                val realLat = if (address.hasLatitude() && address.hasLongitude()) address.latitude else lat
                val realLon = if (address.hasLatitude() && address.hasLongitude()) address.longitude else lon

                var country = address.countryName ?: ""
                var countryCode = address.countryCode ?: ""

                var displayName = address.getAddressLine(0) ?: ""

                // Arabic comma separators become ", " so that normalizeAddress, which splits on ",
                // ", sees every part.
                displayName = displayName.replace("، ", ", ")

                // ✅ دعم فلسطين دائمًا
                if (countryCode.equals("IL", ignoreCase = true)) {
                    country = "فلسطين"
                    countryCode = "PS"
                    displayName = normalizeAddress(displayName)
                }

                // One id per point of 1e-4 degree (about 11 m), above the range of OpenStreetMap
                // ids, so no other saved place is replaced. Example: lat 36.75, lon 3.06 gives
                // 1e15 + 1267500 * 3600001 + 1830600.
                val placeId: Long = GEOCODER_ID_BASE +
                    Math.round((realLat + 90) * 10000) * 3600001L + Math.round((realLon + 180) * 10000)

                place = Place(
                    placeId,
                    realLat,
                    realLon,
                    displayName,
                    Address(country, countryCode),
                    null,
                    1L,
                    Location(lat, lon),
                    null,
                    Altitude(null, elevation, elevationType) // نفس الارتفاع الممرر
                )
            }
        } catch (e: IOException) {
            // بلا إنترنت أو خطأ شبكة → سنستخدم الإحداثيات كبديل
        } catch (e: IllegalArgumentException) {
        }

        // placeId 0 stops lookUpPlace from reusing this place as a cache hit.
        val result = place ?: Place(
            0,
            lat,
            lon,
            formatCoordinates(lat, lon),
            Address("", ""),
            error,
            1L,
            Location(lat, lon),
            null,
            Altitude(null, elevation, elevationType) // نفس الارتفاع الممرر
        )

        // The coordinate-only place (id 0) stays out of the history, as saveAndExit keeps out
        // every place without a positive id.
        if (result.osmId != 0L) repository.placeDao.upsert(result)
        placeData.value = result
    }

    /**
     * Keeps the first part and every middle part, drops the last part and appends the fixed
     * country name. For example, "A, B, C" becomes "A, B, " plus the name. A single part "A" is
     * kept and gets ", " plus the name.
     */
    fun normalizeAddress(address: String): String {
        val parts = address.split(", ").toMutableList()
        var displayName = parts[0]
        for (i in 1 until parts.size - 1) {
            displayName += ", " + parts[i]
        }
        displayName += ", " + "فلسطين"
        return displayName
    }
    /**
     * Example: lat 36.75 and lon -3.5 give 36°45'0" N 3°30'0" W. Zero counts as N or E.
     */
    fun formatCoordinates(lat: Double, lon: Double): String {
        val latDir = if (lat >= 0) "N" else "S"
        val lonDir = if (lon >= 0) "E" else "W"

        return buildString {
            append("${formatDegrees(lat)} $latDir")
            append(' ')
            append("${formatDegrees(lon)} $lonDir")
        }
    }

    private fun formatDegrees(value: Double): String {
        // toInt truncates toward zero, so degrees, minutes and seconds share the sign of the
        // value. abs drops that sign, and the direction letter carries it instead. Seconds are
        // truncated, not rounded.
        val degrees = value.toInt()
        val totalSeconds = ((value - degrees) * 3600).toInt()
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        return "${abs(degrees)}°${abs(minutes)}'${abs(seconds)}\""
    }

    companion object {
        /** Ids of places found by the platform Geocoder start here. */
        const val GEOCODER_ID_BASE = 1_000_000_000_000_000L
    }
}
