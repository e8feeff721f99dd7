/*
 * Robolectric tests of PrayerSettings, each run over an in-memory Room place database and an
 * ElevationServer whose base URL is put into the default preferences under
 * ElevationServiceInitializer's key before any settings exist. A test builds PrayerSettings over
 * those preferences and the DAO, picks places with setPlace, and reads back the calculation
 * method, Asr rule, time zone offset, prayer adjustments or stored elevation. User choices are
 * written straight into the preferences and take effect after reloadSettings. A changed device
 * time zone is put back after each test, java.util first, then ICU.
 */
package prayer2

import android.app.AlarmManager
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.telephony.TelephonyManager
import androidx.preference.PreferenceManager
import androidx.room.Room
import app.adhan.AdhanClient
import app.data.PlaceDao
import app.elevation.ElevationApi
import app.model.Address
import app.model.Altitude
import app.model.Location
import app.model.Place
import app.util.AstroUtils
import com.ixranix.khaledhabbachi.mylibraryprayer.db.PlaceDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import prayer.PrayerTimes
import stub.elevation.ElevationServer
import java.util.TimeZone
import kotlin.math.roundToInt

/**
 * PrayerSettings: the stored place, the method and Asr rule, time zones, adjustments and the place's
 * elevation.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PrayerSettingsTest {
    /**
     * JUnit makes a new instance for each test, so the application and its default preferences are
     * fetched again per test.
     */
    private val app: Application = RuntimeEnvironment.getApplication()
    private val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(app)
    private lateinit var db: PlaceDatabase
    private lateinit var dao: PlaceDao
    private lateinit var server: ElevationServer
    /**
     * Read when the instance is made, before any test changes it, so close() can put it back.
     */
    private val defaultZone = TimeZone.getDefault()

    @Before
    fun open() {
        // Room rejects database work on the main thread by default, and Robolectric runs the test
        // there, so main-thread queries are allowed.
        db = Room.inMemoryDatabaseBuilder(app, PlaceDatabase::class.java).allowMainThreadQueries().build()
        dao = db.getPlaceDao()
        server = ElevationServer.start(0)
        // The URL goes in before any ElevationApi or PrayerSettings is built in a test.
        prefs.edit().putString(ElevationServiceInitializer.KEY_BASE_URL, server.baseUrl()).commit()
    }

    @After
    fun close() {
        server.stop()
        // the database stays open: setPlace saves the place in the background
        TimeZone.setDefault(defaultZone)
        // Done after the java.util reset: null drops ICU's kept default, so it reads the restored
        // zone again.
        android.icu.util.TimeZone.setDefault(null)
    }

    // the graph's way: AppComponentImpl.getElevationApi
    private fun elevationApi(): ElevationApi = ElevationApiInitializer(lazy(ElevationServiceInitializer(app))).invoke()

    /**
     * Each call gives a fresh PrayerSettings and ElevationApi over the same preferences and DAO,
     * so a second instance sees what the first stored.
     */
    private fun settings() = PrayerSettings(app, prefs, dao, elevationApi())

    /**
     * The country code goes into the Address, the Location repeats lat and lon, and the Altitude
     * starts at 0 with type 0, which the elevation test expects to stay so when no answer comes.
     */
    private fun place(id: Long, name: String, cc: String, lat: Double, lon: Double) =
        Place(id, lat, lon, name, Address(null, cc), null, 0L, Location(lat, lon), null, Altitude(null, 0, 0))

    /**
     * setPlace has to run first: the method and Asr rule are read after it picks them for the
     * place.
     */
    private fun methodAt(settings: PrayerSettings, place: Place): Pair<Int, Int> {
        settings.setPlace(place)
        return settings.calculationMethod to settings.asrJuristicMethod
    }

    @Test
    fun noPlaceUntilOneIsChosenThenItIsStoredAndLoaded() {
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        val first = settings()
        // Nothing stored yet: the latitude reads 400, beyond the ±90 of any real point, and no
        // alarm is set.
        assertEquals(400.0, first.place.lat, 0.0)
        assertNull(alarms.nextScheduledAlarm)

        first.setPlace(place(5L, "Amman, Jordan", "jo", 31.95, 35.93))
        // A new instance, so the place below comes from what setPlace stored, not from the first
        // object.
        val next = settings()
        assertEquals(31.95, next.place.lat, 1e-5)
        assertEquals("Amman, Jordan", next.place.displayName)
        assertEquals("Asia/Amman", next.place.timeZone!!.id)
        // a stored place schedules the alarms' "init" at once
        assertNotNull(alarms.nextScheduledAlarm)
    }

    @Test
    fun methodAndAsrRuleComeFromTheCountryOrTheUsersChoice() {
        val settings = settings()
        assertEquals(4 to 3, methodAt(settings, place(1L, "Cairo", "eg", 30.04, 31.24)))
        // setPlace also writes the chosen method to the preferences, as a string.
        assertEquals("4", prefs.getString("prayer_calculation_method", null))
        assertEquals(27 to 4, methodAt(settings, place(2L, "Karachi", "pk", 24.86, 67.01)))
        assertEquals(3 to 3, methodAt(settings, place(3L, "Dubai, United Arab Emirates", "ae", 25.2, 55.27)))
        // Same country code as Dubai, yet method 5 rather than 3: the place, not only its country,
        // decides.
        assertEquals(5 to 3, methodAt(settings, place(4L, "Abu Dhabi", "ae", 24.45, 54.38)))
        assertEquals(21 to 3, methodAt(settings, place(6L, "Buenos Aires", "ar", -34.6, -58.38)))
        // no country: the SIM's
        shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setSimCountryIso("tr")
        assertEquals(22 to 3, methodAt(settings, place(7L, "Sea", "", 35.0, 30.0)))

        prefs.edit().putBoolean("auto_prayer_calculation", false)
            .putString("prayer_calculation_method", "12").putString("Al_Asr_Juristic_Method", "4").commit()
        // With automatic calculation off, the stored strings "12" and "4" are read as the method
        // and Asr rule.
        settings.reloadSettings(false)
        assertEquals(12 to 4, settings.calculationMethod to settings.asrJuristicMethod)
    }

    @Test
    fun timeZoneOffsetFollowsDaylightSavingOfTheDate() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
        // ICU keeps the default zone it first read (another test class may have read it already)
        android.icu.util.TimeZone.setDefault(android.icu.util.TimeZone.getTimeZone("Asia/Tokyo"))
        val settings = settings()
        val january = AstroUtils.toJulianDay(2025, 1, 15, 0, 0, 0, 0f)
        val july = AstroUtils.toJulianDay(2025, 7, 15, 0, 0, 0, 0f)
        settings.setPlace(place(1L, "Berlin", "de", 52.52, 13.4))
        assertEquals("Europe/Berlin", settings.place.timeZone!!.id)
        // Berlin is UTC+1 in mid-January and UTC+2 under summer time in mid-July, so the offset
        // depends on the Julian day given.
        assertEquals(1f, settings.getTimeZoneOffset(january))
        assertEquals(2f, settings.getTimeZoneOffset(july))
        // automatic time zone off: the user's offset, whatever the date
        prefs.edit().putBoolean("auto_time_zone", false).putString("timeZoneOffset", "3.00").commit()
        settings.reloadSettings(true)
        assertEquals(3f, settings.getTimeZoneOffset(july))
        prefs.edit().putBoolean("auto_time_zone", true).commit()
        settings.setPlace(place(2L, "Kabul", "af", 34.53, 69.17))
        // A half-hour offset survives: Kabul gives 4.5, with no summer shift.
        assertEquals(4.5f, settings.getTimeZoneOffset(july))
        // a country of no region: the device's zone
        settings.setPlace(place(3L, "Somewhere", "", 35.0, 139.0))
        assertEquals("Asia/Tokyo", settings.place.timeZone!!.id)
        assertEquals(9f, settings.getTimeZoneOffset(january))
    }

    @Test
    fun adjustmentKeyMovesItsPrayerByItsMinutes() {
        val settings = settings()
        settings.setPlace(place(2L, "Karachi", "pk", 24.86, 67.01))
        // The client holds this settings object, so later reloadSettings calls change its results
        // without a new client.
        val client = AdhanClient(PrayerTimes(), Today(settings), settings)
        val wednesday = AstroUtils.toJulianDay(2025, 6, 18, 0, 0, 0, 0f)
        val plain = client.day(0, wednesday, false, true)

        prefs.edit().putInt("keyAdjustDhuhr", 7).putInt("keyAdjustAsr", -4).commit()
        settings.reloadSettings(false)
        val adjusted = client.day(0, wednesday, false, true)
        // Rounded whole minutes from a to b: 420000 ms apart gives 7.
        val minutes = { a: java.util.Calendar, b: java.util.Calendar -> ((b.timeInMillis - a.timeInMillis) / 60000.0).roundToInt() }
        assertEquals(7, minutes(plain.dhuhr, adjusted.dhuhr))
        // Karachi takes the Hanafi Asr (4); the Asr key moves it too
        assertEquals(-4, minutes(plain.asr, adjusted.asr))
        assertEquals(0, minutes(plain.fajr, adjusted.fajr))
        assertEquals(0, minutes(plain.maghrib, adjusted.maghrib))

        prefs.edit().putBoolean("adjust_prayer", false).commit()
        settings.reloadSettings(false)
        // Dhuhr is back at its plain time though keyAdjustDhuhr still holds 7.
        assertEquals(0, minutes(plain.dhuhr, client.day(0, wednesday, false, true).dhuhr))
    }

    @Test
    fun elevationIsFetchedFromTheStandInServer() {
        val amman = place(5L, "Amman", "jo", 31.95, 35.93)
        assertTrue(runBlocking { elevationApi().requestElevation(amman) })
        // The server's value rounded to an int, e.g. 812.6 gives 813.
        val expected = server.elevation(31.95, 35.93).roundToInt()
        assertEquals(Altitude(null, expected, 2), amman.altitude)

        // a country whose times take the elevation: setPlace asks for it and stores the answer
        val settings = settings()
        settings.setPlace(place(6L, "Amman", "jo", 31.95, 35.93))
        assertEquals(true, settings.place.altitude.isRequiresAltitude)
        // setPlace fetches in the background, so the test polls every 20 ms for up to 10 s until
        // elevationType turns 2.
        val deadline = System.currentTimeMillis() + 10_000
        while (prefs.getInt("elevationType", -1) != 2 && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(2, prefs.getInt("elevationType", -1))
        assertEquals(expected, prefs.getInt("elevation", -1))

        // the service unreachable: nothing changes
        server.stop()
        val mecca = place(7L, "Mecca", "sa", 21.42, 39.83)
        assertFalse(runBlocking { elevationApi().requestElevation(mecca) })
        assertEquals(Altitude(null, 0, 0), mecca.altitude)
    }
}
