/*
 * Holds the prayer-time settings for the current place, keeping fields and SharedPreferences in
 * step. Construction reads every value from preferences, and init fills in defaults and refreshes
 * the time zone and altitude for a place that has been set. reloadSettings re-derives the
 * calculation method and Asr method from the country code, refreshes the time zone and altitude,
 * schedules the "init" alarm and then runs pendingCallback. setPlace stores a newly chosen place
 * and ends with reloadSettings(false). Altitude values are filled in by coroutines on GlobalScope,
 * so their preference writes can land after the calling method has returned.
 */
package prayer2

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.icu.util.TimeZone
import android.os.Build
import android.telephony.TelephonyManager
import app.elevation.ElevationApi
import app.data.PlaceDao
import com.ixranix.khaledhabbachi.mylibraryprayer.alerts.MyAlarm
import com.ixranix.khaledhabbachi.mylibraryprayer.widget.NewAppWidget
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.model.Address
import app.model.Altitude
import app.model.Location
import app.model.Place
import app.model.TimeZoneInfo
import app.util.AstroUtils
import java.util.Date
import java.util.Locale

/**
 * Every setting here has two copies, a field and a preference key, and the methods below update
 * both. Any code that reads preferences directly only sees a change after apply() has run.
 */
class PrayerSettings(
    val context: Context,
    val preferences: SharedPreferences,
    val placeDao: PlaceDao,
    val elevationApi: ElevationApi,
) {

    /**
     * Set to true only at the end of reloadSettings, and nothing in this class sets it back to
     * false.
     */
    var initialized: Boolean = false

    /** Called at the end of reloadSettings, so that a shown screen recomputes its times. */
    var pendingCallback: (() -> Unit)? = null

    val resetVersion = 121
    /**
     * Holds -1 when the "versionReset" key has never been written.
     */
    var storedVersion = preferences.getInt("versionReset", -1)
    var style: Int = preferences.getInt("style", -1)
    /**
     * These codes are stored as strings and parsed here. The Elvis default only covers a null
     * string, so a stored value that is not an integer makes toInt throw during construction.
     */
    var calculationMethod: Int = preferences.getString("prayer_calculation_method", "21")?.toInt() ?: 21
    var asrJuristicMethod: Int = preferences.getString("Al_Asr_Juristic_Method", "3")?.toInt() ?: 3
    var hijriAdjustment: Int = preferences.getString("hijri_calendar", "0")?.toInt() ?: 0
    /**
     * Read once here and again on each reloadSettings, so edited adjustment preferences take
     * effect only after a reload.
     */
    var prayerAdjustments: IntArray = loadAdjustments()

    /** The current place; assigning it stores nothing (setPlace(place) chooses and saves a place). */
    @set:JvmName("assignPlace")
    var place: Place = loadPlace()

    // Countries whose default Asr juristic method is 4
    val hanafiCountryCodes = "AL AF PK KZ TM KG TJ AZ BD"

    // Calculation‐method code lists per region:
    val countryCodeGroups = arrayOf(
        "",
        "",
        "QA ",
        "AE ",
        "EG LB",
        "AE ",
        "",
        "SY ",
        "",
        "DE GR HU IT LT NL NO PL RO ",
        "US ",
        "GB IE AX DK FO FI IS IM UK",
        "MY ID SG PH TH BN MM MN NP LK TW TJ TL BT IO BN KH CX CC CY JP ",
        "DZ",
        "TN",
        "KW",
        "LY",
        "MA",
        "OM", //OM is Sultanate of Oman
        "JO ",
        "MV",
        "",
        "TR",
        "CA",
        "IQ ",
        "SA",
        "FR BE LU MT MC ",
        "PK IN AF AZ KZ KG TJ TM UZ ",
        "IR ",
    )

    // Time zone regions with their daylight saving flag
    val timeZoneRegions: Array<Pair<Pair<String, String>, Boolean>> = arrayOf(
        (("MR ML GM SN GW GN SL LR CI GH TG BF IS") to "Africa/Nouakchott") to false,
        (("DZ TN TD NE NG BJ CF CM GQ GA AO") to "Africa/Algiers") to false,
        (("EG SD SS LY RW BI MW ZM ZW MZ SZ BW LS NA ZA") to "Africa/Cairo") to false,
        (("SA TR IQ KW QA BH YE SO ET ER") to "Asia/Riyadh") to false,
        (("BY ") to "Europe/Moscow") to false,
        (("AE OM ") to "Asia/Dubai") to false,
        (("AZ GE AM ") to "Asia/Baku") to false,
        (("AF ") to "Asia/Kabul") to false,
        (("MV ") to "Indian/Maldives") to false,
        (("PK TJ UZ TM ") to "Asia/Karachi") to false,
        (("IN ") to "Asia/Calcutta") to false,
        (("BD BT KG ") to "Asia/Bishkek") to false,
        (("TH LA VN KH MN ") to "Asia/Bangkok") to false,
        (("CN SG MY PH BN TW") to "Asia/Singapore") to false,
        (("JP KR KP PW") to "Asia/Tokyo") to false,
        (("MA ") to "Africa/Casablanca") to true,
        (("JO ") to "Asia/Amman") to true,
        (("LB ") to "Asia/Beirut") to true,
        (("PS IL ") to "Asia/Jerusalem") to true,
        (("SY ") to "Asia/Damascus") to true,
        (("GB IE FO IM UK PT ") to "Europe/London") to true,
        (("ES FR DE NL LU BE MC IT CH PL CZ AT SK HR HU BA ME AL MK RS MT NO SE DK") to "Europe/Berlin") to true,
        (("BG GR RO MD UA LT LV EE FI ") to "Europe/Athens") to true,
        (("IR  ") to "Asia/Tehran") to true,
    )

    /**
     * The order matters because saveAltitudeSettings reads the country code and altitude of the
     * place loaded just above.
     */
    init {
        // -1 means the key is absent. The default style 0 is written back, so later reads find it.
        if (style == -1) {
            style = 0
            val editor = preferences.edit()
            editor.putInt("style", style)
            editor.apply()
        }

        // 400 marks a place that has never been set
        if (place.lat != 400.0) {
            // Each construction with a set place schedules the "init" alarm half a second ahead.
            scheduleInitAlarm()
            if (preferences.getBoolean("auto_time_zone", true)) {
                updateTimeZoneOffset()
            }
            saveAltitudeSettings()
        }
    }

    // Automatically detect time zone based on country
    fun detectTimeZone(): TimeZoneInfo {

        // Every offset in this method is taken at this single instant, so a zone with daylight
        // saving gives its current offset, not a yearly fixed one.
        val now = Date()

        // Check if the country code matches any in the timeZoneRegions list
        for ((p, fixEachYear) in timeZoneRegions) {
            // Regions are tested in array order, and the first one whose code string contains the
            // country code as a substring wins. An empty code is skipped, so the device zone below
            // is used for it.
            val codes = p.first
            if (place.address.countryCode.isNotEmpty() && codes.contains(place.address.countryCode, ignoreCase = true)) {
                // Get the TimeZone object based on the region
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val tz = TimeZone.getTimeZone(p.second)

                    // getOffset returns milliseconds, which are divided into hours. For example,
                    // 19,800,000 ms / 3,600,000 gives 5.5.
                    val offsetHours: Float =
                        tz.getOffset(now.time).toFloat() / (1000f * 60f * 60f)

                    // On this path the daylight-saving flag comes from the zone itself, not from
                    // the Boolean stored in timeZoneRegions.
                    val isDaylightSavingTime = tz.observesDaylightTime()

                    return TimeZoneInfo(p.second, offsetHours, isDaylightSavingTime)

                } else {
                    val tz = java.util.TimeZone.getTimeZone(p.second)

                    val offsetHours =
                        tz.getOffset(now.time).toFloat() / (1000f * 60f * 60f)

                    // Before API 24 the Boolean from the region table becomes the daylight-saving
                    // flag.
                    return TimeZoneInfo(p.second, offsetHours, fixEachYear)
                }
            }
        }

        // Fallback: device default TimeZone
        var gmtOffsetHours: Float
        var isDaylightSavingTime: Boolean
        var id: String


        // The device default zone is used when no region matched. Its id is kept, so later offsets
        // are looked up in that same zone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            TimeZone.getDefault().apply {
                id = this.id

                gmtOffsetHours = this.getOffset(now.time).toFloat() / (1000f * 60f * 60f)

                isDaylightSavingTime = this.observesDaylightTime()
            }

            return TimeZoneInfo(id, gmtOffsetHours, isDaylightSavingTime)

        } else {
            java.util.TimeZone.getDefault().apply {
                id = this.id
                // Before API 24 the device zone is always treated as having no daylight saving, so
                // its offset from now stays fixed.
                isDaylightSavingTime = false
                gmtOffsetHours = getOffset(now.time) / (1000f * 60f * 60f)

                return TimeZoneInfo(id, gmtOffsetHours, isDaylightSavingTime)
            }
        }

    }

    /**
     * Returns the UTC offset in hours to use for the day given as a Julian day. A missing time
     * zone is detected and saved first, and that call returns early with the same rules as below,
     * except that it does not check auto_time_zone.
     */
    fun getTimeZoneOffset(julianDay: Double): Float {

        if (place.timeZone == null) {

            place.timeZone = detectTimeZone()
            saveTimeZone()

            // With daylight saving, the offset is taken three hours after the calendar time of
            // julianDay, so one day can get a different offset from another.
            return if (place.timeZone!!.isDaylightSavingTime) {

                val offsetMillis = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val dstTz = TimeZone.getTimeZone(place.timeZone!!.id)
                    // Offset taken three hours after the given time
                    dstTz.getOffset(
                        AstroUtils.toCalendar(julianDay).timeInMillis + 3L /*hours*/ * 60L * 60L * 1000L /*millis*/
                    )
                } else {
                    val dstTz = java.util.TimeZone.getTimeZone(place.timeZone!!.id)
                    // Offset taken three hours after the given time
                    dstTz.getOffset(
                        AstroUtils.toCalendar(julianDay).timeInMillis + 3L /*hours*/ * 60L * 60L * 1000L /*millis*/
                    )
                }

                // Converts milliseconds to hours. For example, 7,200,000 gives 2.0.
                offsetMillis / (1000f * 60f * 60f)

            } else {
                place.timeZone!!.offset
            }
        }

        // Zones with daylight saving get their offset for the given date; others, and a manual
        // offset (automatic time zone off), return the stored fixed offset.
        if (place.timeZone!!.isDaylightSavingTime && preferences.getBoolean("auto_time_zone", true)) {

            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val tz = TimeZone.getTimeZone(place.timeZone!!.id)
                // Offset taken three hours after the given time
                tz.getOffset(
                    AstroUtils.toCalendar(julianDay).timeInMillis + 3L /*hours*/ * 60L * 60L * 1000L /*millis*/
                )
            } else {
                val tz = java.util.TimeZone.getTimeZone(place.timeZone!!.id)
                // Offset taken three hours after the given time
                tz.getOffset(
                    AstroUtils.toCalendar(julianDay).timeInMillis + 3L /*hours*/ * 60L * 60L * 1000L /*millis*/
                )
            }.toFloat() / (1000f * 60f * 60f)

        } else {
            // This is the offset saved by saveTimeZone or updateTimeZoneOffset, or the one read
            // from "timeZoneOffset" when automatic time zone is off.
            return place.timeZone!!.offset
        }

    }

    /**
     * Writes elevation, elevationType and isRequiresAltitude to preferences. The first two are
     * written only when no elevation request is started.
     */
    fun saveAltitudeSettings() {

        val editor = preferences.edit()

        // A null flag means altitude has never been decided, as for a place loaded without a
        // stored elevationType. The decision rests only on whether the country code appears in the
        // list below.
        if (place.altitude.isRequiresAltitude == null) {
            val altitudeCountryCodes = "TN MA JO PS IL CZ SD KZ BE"
            place.altitude.isRequiresAltitude =
                altitudeCountryCodes.contains(place.address.countryCode, ignoreCase = true)
            // The place is saved with this decision in the background; this method continues with
            // the values already in place.
            GlobalScope.launch {
                // Runs on GlobalScope, so the upsert may finish after this method has returned,
                // and a failure does not reach the caller.
                placeDao.upsert(place)
            }
        }

        // With elevationType 2 the stored elevation is kept. Otherwise it is requested in the
        // background, and elevation and elevationType are written when the answer (type 2) comes.
        if (place.altitude.isRequiresAltitude == true && place.altitude.elevationType != 2) {

            // When requestElevation returns true this method runs again. If the place then has
            // elevationType 2, the else branch stores the new elevation. If not, another request
            // starts.
            GlobalScope.launch {
                if (elevationApi.requestElevation(place)) saveAltitudeSettings()
            }

        } else {
            editor.putInt("elevation", place.altitude.elevation)
            editor.putInt("elevationType", place.altitude.elevationType)
        }
        // The !! holds because the block above replaces a null with a Boolean before this point.
        editor.putBoolean("isRequiresAltitude", place.altitude.isRequiresAltitude!!)

        editor.apply()
    }

    /**
     * The calculation and Asr methods are chosen automatically unless auto_prayer_calculation is
     * false. Passing false for calculateTimeZone skips both the time zone refresh and the altitude
     * save.
     */
    fun reloadSettings(calculateTimeZone: Boolean = true) {

        hijriAdjustment = preferences.getString("hijri_calendar", "0")?.toInt() ?: 0

        prayerAdjustments = loadAdjustments()

        if (preferences.getBoolean("auto_prayer_calculation", true)) {

            // cc may be replaced below by the SIM or network country. The Asr choice further down
            // reads the place's own code instead, so that fallback does not affect it.
            var cc = place.address.countryCode.trim()

            val cityName = place.displayName /*City name*/

            val method = run {

                if (cc.isEmpty()) {
                    // Fall back to the SIM country, then to the network country

                    val telephonyManager =
                        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

                    cc = telephonyManager.simCountryIso

                    if (cc.isEmpty()) {
                        cc = telephonyManager.networkCountryIso

                        if (cc.isEmpty()) {
                            // With no country code from any source, method 21 is used.
                            return@run 21
                        }
                    }
                }

                // The index in countryCodeGroups becomes the method number, and the first group
                // containing cc wins. For example, "EG" matches index 4. "AE" takes index 3 only
                // when the city name contains Dubai; otherwise it falls through to index 5. The
                // empty groups match no non-empty code.
                for ((i, codes) in countryCodeGroups.withIndex()) {

                    if (codes.contains(
                            cc,
                            ignoreCase = true
                        ) && (i != 3 || cityName.contains("dubai", ignoreCase = true) ||
                                cityName.contains("dubai", ignoreCase = true) ||
                                cityName.contains("دبي", ignoreCase = true) ||
                                cityName.contains("دُبي", ignoreCase = true))
                    ) {
                        return@run i
                    }
                }

                21
            }

            calculationMethod = method

            // This local shadows the field, which is updated just below. Countries in
            // hanafiCountryCodes get 4 and all others get 3.
            var asrJuristicMethod = 3
            val countryCode = place.address.countryCode.trim()
            if (countryCode.isNotEmpty() && hanafiCountryCodes.contains(countryCode, ignoreCase = true)) {
                asrJuristicMethod = 4
            }

            this.asrJuristicMethod = asrJuristicMethod

            // The chosen codes are written back as strings in the same keys the constructor
            // parses.
            val editor = preferences.edit()
            editor.putString("prayer_calculation_method", calculationMethod.toString())
            editor.putString("Al_Asr_Juristic_Method", asrJuristicMethod.toString())
            editor.apply()

        } else {
            calculationMethod =
                preferences.getString("prayer_calculation_method", "21")?.toInt() ?: 21

            asrJuristicMethod = preferences.getString("Al_Asr_Juristic_Method", "3")?.toInt() ?: 3
        }

        if (calculateTimeZone) {
            if (preferences.getBoolean("auto_time_zone", true)) {
                updateTimeZoneOffset()
            } else {

                // With automatic time zone off, the offset is taken from the user's
                // "timeZoneOffset" preference. The !! requires a time zone to exist already, and a
                // non-numeric string makes toFloat throw.
                place.timeZone!!.offset = preferences.getString("timeZoneOffset", "0.00")?.toFloat() ?: 0f
            }
            saveAltitudeSettings()
        }

        // The alarm is scheduled and the callback runs after the settings are updated, so the
        // callback sees the new values.
        scheduleInitAlarm()
        initialized = true
        // The callback is invoked synchronously on the calling thread.
        pendingCallback?.invoke()
    }

    /**
     * A missing time zone is detected and saved. A zone with daylight saving has its offset
     * refreshed to the current instant. A zone without daylight saving is left unchanged.
     */
    fun updateTimeZoneOffset() {

        if (place.timeZone == null) {

            place.timeZone = detectTimeZone()
            saveTimeZone()

        } else if (place.timeZone!!.isDaylightSavingTime) {

            // getOffset returns milliseconds, divided into hours. For example, 10,800,000 gives
            // 3.0, which is saved as "3.00".
            place.timeZone!!.offset = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val dstTz = TimeZone.getTimeZone(place.timeZone!!.id)
                dstTz.getOffset(Date().time)
            } else {
                val dstTz = java.util.TimeZone.getTimeZone(place.timeZone!!.id)
                dstTz.getOffset(Date().time)
            }.toFloat() / (1000f * 60f * 60f)).toFloat()

            val editor = preferences.edit()

            editor.putString(
                "timeZoneOffset",
                String.format(Locale.ENGLISH, "%.2f", place.timeZone!!.offset)
            )

            editor.apply()
        }

    }

    /**
     * Does nothing when the place has no time zone. The offset is written with two decimals in
     * English format, so it parses back with toFloat no matter the device locale.
     */
    fun saveTimeZone() {

        val tz = place.timeZone ?: return
        val editor = preferences.edit()

        editor.putString("timeZoneId", tz.id)
        editor.putString(
            "timeZoneOffset",
            String.format(Locale.ENGLISH, "%.2f", tz.offset)
        )
        editor.putBoolean("isDaylightSavingTime", tz.isDaylightSavingTime)

        editor.apply()
    }

    /**
     * The property setter is renamed to assignPlace, which lets this method use the JVM name
     * setPlace. The method returns early when the osmId is the same and non-zero and the location
     * is unchanged.
     */
    fun setPlace(place: Place) {

        if (this.place.osmId == place.osmId &&
            place.osmId != 0L &&
            this.place.location.latitude == place.location.latitude &&
            this.place.location.longitude == place.location.longitude
        ) return

        this.place = place
        // This fills in the time zone only on the new place object; it is saved with the other
        // keys below.
        if (place.timeZone == null) {
            place.timeZone = detectTimeZone()
        }

        var editor = preferences.edit()
        // Choosing a place turns automatic time zone back on.
        editor.putBoolean("auto_time_zone", true)
        editor.apply()

        // Runs before the place keys are written, so its elevation request and upsert start with
        // the new place in memory only.
        saveAltitudeSettings()

        editor = preferences.edit()

        editor.putLong("osm_id", this.place.osmId)
        editor.putFloat("lat", this.place.lat.toFloat())
        editor.putFloat("lon", this.place.lon.toFloat())
        editor.putString("display_name", this.place.displayName)

        editor.putString("country", this.place.address.country)
        editor.putString("country_code", this.place.address.countryCode)

        editor.putString("error", this.place.error)

        editor.putFloat("latitude", this.place.location.latitude.toFloat())
        editor.putFloat("longitude", this.place.location.longitude.toFloat())

        val tz = this.place.timeZone

        if (tz != null) {
            editor.putString("timeZoneId", tz.id)

            editor.putString(
                "timeZoneOffset",
                String.format(Locale.ENGLISH, "%.2f", tz.offset)
            )

            editor.putBoolean("isDaylightSavingTime", tz.isDaylightSavingTime)
        }

        editor.apply()

        // Passes false because the time zone was handled above and altitude was just saved.
        // reloadSettings still re-derives the methods and schedules the alarm.
        reloadSettings(false)

    }

    /**
     * Returns eight minute offsets in the order of the keys listed below. All are zero when
     * adjust_prayer is false, and a missing key counts as 0.
     */
    fun loadAdjustments(): IntArray {

        val adjustments: IntArray = if (preferences.getBoolean("adjust_prayer", true)) {

            intArrayOf(
                preferences.getInt("keyAdjustFajr", 0),
                preferences.getInt("keyAdjustSunrise", 0),
                preferences.getInt("keyAdjustDhuhr", 0),
                preferences.getInt("keyAdjustAsr", 0),
                preferences.getInt("keyAdjustAsr", 0),
                preferences.getInt("keyAdjustMaghrib", 0),
                preferences.getInt("keyAdjustIshaa", 0),
                preferences.getInt("keyAdjustJumuah", 0),
            )
        } else {

            intArrayOf(0, 0, 0, 0, 0, 0, 0, 0)
        }

        return adjustments
    }

    /**
     * The fixed request code -1 and FLAG_CANCEL_CURRENT cancel any earlier matching PendingIntent,
     * so repeated calls leave one pending "init" alarm.
     */
    fun scheduleInitAlarm() {

        val alarmManager: AlarmManager = context
            .getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent("init", null, context, MyAlarm::class.java)
        val triggerTime = Date().time + 500L

        intent.putExtra("id", -1)

        val alarmIntent = PendingIntent.getBroadcast(
            context, -1, intent, PendingIntent.FLAG_CANCEL_CURRENT
        )

        // Fire the "init" alarm half a second from now
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // setAlarmClock is used from API 21, and setExact before that. Both are timed on the
            // wall clock 500 ms after the call.
            alarmManager.setAlarmClock(
                AlarmManager.AlarmClockInfo(triggerTime, alarmIntent),
                alarmIntent
            )
        } else {

            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerTime, alarmIntent)
        }
    }

    /**
     * Rebuilds the place from preferences. Missing keys give osmId -1, lat and lon 400, and empty
     * name and country code.
     */
    fun loadPlace(): Place {

        val timeZoneId = preferences.getString("timeZoneId", "") ?: ""
        val elevationType = preferences.getInt("elevationType", -1)

        // An empty or missing id gives no time zone, so one is detected later.
        val timeZone = if (timeZoneId == "") {
            null
        } else {
            val offset = preferences.getString("timeZoneOffset", "0.00")?.toFloat() ?: 0f
            val daylightSaving = preferences.getBoolean("isDaylightSavingTime", false)
            TimeZoneInfo(timeZoneId, offset, daylightSaving)
        }

        // elevationType -1 means altitude was never stored. The null flag then makes
        // saveAltitudeSettings decide it.
        val altitude = if (elevationType == -1) {
            Altitude(null, 0, 0)
        } else {
            val requiresAltitude = preferences.getBoolean("isRequiresAltitude", false)
            val elevation = preferences.getInt("elevation", 0)
            Altitude(requiresAltitude, elevation, elevationType)
        }

        return Place(
            /* osmId = */ preferences.getLong("osm_id", -1L),
            /* lat = */ preferences.getFloat("lat", 400.0f).toDouble(),
            /* lon = */ preferences.getFloat("lon", 400.0f).toDouble(),
            /* displayName = */ preferences.getString("display_name", "") ?: "",
            /* address = */ Address(
                /* country = */ preferences.getString("country", ""),
                /* countryCode = */ preferences.getString("country_code", "") ?: "",
            ),
            /* error = */ preferences.getString("error", ""),
            -1L,
            /* location = */ Location(
                /* latitude = */ preferences.getFloat("latitude", 21.42248f).toDouble(),
                /* longitude = */ preferences.getFloat("longitude", 39.826202f).toDouble(),
            ),
            /* timeZone = */ timeZone,
            /* altitude = */ altitude,
        )
    }

    /**
     * Sends the action only to this app's NewAppWidget instances, listing their ids in the intent.
     */
    fun updateWidgets(action: String) {

        val appWidgetManager = AppWidgetManager.getInstance(context)

        val widgetIds =
            appWidgetManager.getAppWidgetIds(
                ComponentName(context, NewAppWidget::class.java)
            )

        if (widgetIds.isEmpty()) {
            // widget is not used
            return
        }

        val intent = Intent(action, null, context, NewAppWidget::class.java)

        intent.putExtra(
            AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds
        )

        // A non-empty widget id list is required, so no broadcast is sent when no widget is
        // placed.
        context.sendBroadcast(intent)

    }

}
