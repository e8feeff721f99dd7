package com.ixranix.khaledhabbachi.mylibraryprayer.alerts

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.preference.PreferenceManager
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.TimeZone

/**
 * A place on the equator whose clock (device zone = place zone, longitude = 15 x offset) reads
 * about localHour now (null: the device zone is left, the place is at 0 degrees); the receiver injected by the graph with that place loaded.
 */
fun placeAt(context: Context, localHour: Int?): MyAlarm {
    val utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)
    var offset = if (localHour == null) 0 else (localHour - utcHour + 24) % 24
    if (offset > 12) offset -= 24
    val zone = String.format("GMT%+03d:00", offset)
    if (localHour != null) {
        TimeZone.setDefault(TimeZone.getTimeZone(zone))
        // ICU keeps the zone it first read: it reads the new one
        android.icu.util.TimeZone.setDefault(null)
    }
    PreferenceManager.getDefaultSharedPreferences(context).edit()
        .putFloat("lat", 0.5f).putFloat("lon", offset * 15f)
        .putString("display_name", "Testville, Equator")
        .putString("timeZoneId", zone).putString("timeZoneOffset", "$offset.0")
        .putBoolean("isDaylightSavingTime", false)
        // its elevation decided, as the app stores a place outside the elevation countries: no request to the service
        .putInt("elevationType", 0)
        .commit()
    val receiver = MyAlarm()
    receiver.onReceive(context, Intent("inject"))
    val settings = receiver.adhanClient.settings
    settings.place = settings.loadPlace()
    return receiver
}

/** The device zone back as it was, for ICU too (later tests format times through it). */
fun restoreZone(zone: TimeZone) {
    TimeZone.setDefault(zone)
    android.icu.util.TimeZone.setDefault(null)
}

/** Runs the main looper until cond holds (Room and the receivers' coroutines run on other threads). */
fun waitUntil(cond: () -> Boolean) {
    repeat(1000) {
        shadowOf(Looper.getMainLooper()).idle()
        if (cond()) return
        Thread.sleep(10)
    }
    fail("condition not met")
}

fun minutes(m: Int) = m * 60000L
