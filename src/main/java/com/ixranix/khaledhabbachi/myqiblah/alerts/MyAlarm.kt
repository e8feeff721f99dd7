/*
 * Schedules prayer-time alerts with AlarmManager and handles them when the broadcasts come back to
 * this same receiver. On boot, or when a broadcast arrives with id -1, scheduleAlarms reads
 * location and calculation settings from shared preferences and computes prayer times for today or
 * tomorrow. scheduleAllPrayers then sets one exact alarm per entry and slot, using entry id times
 * 100 plus slot as both the request code and the "id" extra. When an alarm fires, onReceive
 * decodes that id and builds the text, and showNotification requests audio focus, starts sound or
 * vibration and posts notification 7. A "stop_alert" broadcast stops the player and vibrator kept
 * in the companion and removes that notification.
 */
package com.ixranix.khaledhabbachi.myqiblah.alerts

import a.b.b.a.W
import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Handler
import android.os.VibrationEffect
import android.os.Vibrator
import android.preference.PreferenceManager
import app.alerts.data.local.model.AlarmEntry
import app.alerts.data.local.model.Sounds
import com.ixranix.khaledhabbachi.myqiblah.MainActivity
import com.ixranix.khaledhabbachi.myqiblah.R
import com.ixranix.khaledhabbachi.myqiblah.prayertimes.CalculationMethod
import com.ixranix.khaledhabbachi.myqiblah.prayertimes.Coordinates
import com.ixranix.khaledhabbachi.myqiblah.prayertimes.PrayerTimesCalculator
import com.ixranix.khaledhabbachi.myqiblah.prayertimes.PrayerUtils
import com.ixranix.khaledhabbachi.myqiblah.database.CityDatabase
import com.ixranix.khaledhabbachi.myqiblah.database.CityEntry
import java.util.Date
import java.util.GregorianCalendar
import java.util.TimeZone

class MyAlarm : BroadcastReceiver() {

    /**
     * Set from the Al_Asr_Juristic_Method preference in scheduleAlarms before any alarm is
     * scheduled, and returned as-is by toPrayerIndex for slot 4.
     */
    private var asrJuristicMethod = 3

    /**
     * Maps a slot from 1 to 6, as stored in alarm entries and in request codes, to an index into
     * the array returned by PrayerTimesCalculator.calculate; any other slot yields 0.
     */
    private fun toPrayerIndex(index: Int): Int {
        when (index) {
            1 -> return PrayerUtils.fajrIndex()
            2 -> return PrayerUtils.sunriseIndex()
            3 -> return PrayerUtils.dhuhrIndex()
            4 -> return asrJuristicMethod
            5 -> return PrayerUtils.maghribIndex()
            6 -> return PrayerUtils.ishaIndex()
            else -> return 0
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Alarms set through AlarmManager do not survive a reboot, so they are all set again here.
        if (intent.action == "android.intent.action.BOOT_COMPLETED") {
            scheduleAlarms(context)
            return
        }
        // The notification's tap and its cancel action both lead here. The player is stopped and
        // reset only while it is playing, and the vibrator is cancelled only if one was obtained
        // earlier.
        if (intent.action == "stop_alert") {
            if (mediaPlayer.isPlaying) {
                mediaPlayer.stop()
                mediaPlayer.reset()
            }
            if (vibrator != null)
                vibrator!!.cancel()
            val mNotificationManager = context
                    .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            mNotificationManager.cancel(7)
        } else {
            val extras = intent.extras
            // A missing extras bundle throws here. The id -1 marks the reschedule broadcast that
            // scheduleAllPrayers sets one minute after its latest alarm.
            val id = extras!!.getInt("id", -1)
            if (id == -1) {
                scheduleAlarms(context)
                return
            }
            // Request ids are entry id * 100 + slot, so 1203 gives entry 12 and, further down,
            // slot 3. If the entry is no longer in the database, nothing is shown.
            val entryId = id / 100
            val cityEntry = CityDatabase(context).getAlarm(entryId) ?: return
            val title: String
            val message: String
            // For these entries the place and time come from extras put by scheduleAllPrayers, and
            // the prayer name comes from the entry itself, not from the slot in the id.
            if (entryId < 6) {
                val prayerStrings = context.resources.getStringArray(R.array.salat)
                val prayerName = prayerStrings[cityEntry.prayer!!]
                val city = intent.extras!!.getString("latitudeCity", "???")
                val timeHHMM = intent.extras!!.getString("timeHHMM", "--:--")
                val atWord = context.getString(R.string.at)
                message = "$prayerName $atWord $city"
                title = "$prayerName  $timeHHMM"
            } else {
                val prayerTime = id - entryId * 100
                val prayerName: String
                // An all-prayers entry (prayer 0) is scheduled only with slots 1 to 6, and a
                // single-prayer entry only with slot 0. Any other combination returns without a
                // notification.
                if (cityEntry.prayer == 0) {
                    if (prayerTime == 0)
                        return
                    prayerName = context.resources.getStringArray(R.array.salat)[prayerTime]
                } else {
                    if (prayerTime != 0)
                        return
                    prayerName = context.resources.getStringArray(R.array.salat)[cityEntry.prayer]
                }

                val unitWord = context.getString(R.string.minutes)
                // Positive minutes read as after the prayer, and zero or negative as before. The
                // absolute value is shown, so -15 gives "15 <minutes> <before> <prayer>".
                val beforeAfter = context.getString(if (cityEntry.minutes!! > 0) R.string.after else R.string.before)
                // When Arabic is active and the offset is over 10, a fixed Arabic word replaces
                // the minutes string resource.
                message = Math.abs(cityEntry.minutes!!).toString() + " " + (if (MainActivity.isArabic && cityEntry.minutes!! > 10) "دقيقة" else unitWord ) + " " + beforeAfter + " " + prayerName
                title = "${cityEntry.label}"
            }
            // alertType and daltaraId must both be set on the entry, or this throws.
            showNotification(context, title, message, cityEntry.alertType!!, cityEntry.daltaraId!!)
        }
    }

    /**
     * Any other alertType starts neither sound nor vibration, but the caller still posts the
     * notification.
     */
    private fun startAlert(alertType: Int, context: Context, daltaraId: Int) {
        //1 daltara, 2 vibration, 3 daltara and vibration
        when (alertType) {
             1 -> {
                // The previous player is released before it is replaced.
                mediaPlayer.release()
                // daltaraId indexes Sounds.listSound. The new player is stored in the companion so
                // that a later stop_alert broadcast can reach it.
                mediaPlayer = MediaPlayer.create(context, Sounds.listSound[daltaraId])
                mediaPlayer.start()
            }

            2, 3 -> {

                if (alertType == 3) {
                    mediaPlayer.release()
                    mediaPlayer = MediaPlayer.create(context, Sounds.listSound[daltaraId])
                    mediaPlayer.start()
                }

                vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                // Durations in milliseconds alternate between off and on, starting with an off
                // delay. A repeat index of -1 plays the pattern once.
                val pattern = longArrayOf(55, 300, 100, 600, 200, 700, 300, 800, 400, 900, 500, 1000, 500, 1000,
                        500, 1000, 500, 1000, 500, 1000, 500, 1000, 500, 1000, 500, 1000, 500, 1000, 500, 1000, 500, 1000, 500, 1000, 500, 1000, 500, 1000)
                // Before API 26 the long-array overload is used; from 26 on, the same pattern is
                // wrapped in a VibrationEffect.
                if (android.os.Build.VERSION.SDK_INT < 26) {
                    vibrator!!.vibrate(pattern, -1)
                } else {
                    vibrator!!.vibrate(VibrationEffect.createWaveform(pattern, -1))

                }
            }
        }
    }

    private fun scheduleAlarms(context: Context) {

        // The shared preferences reference is filled here if it is still unset, so the reads below
        // do not fail on null.
        if (MainActivity.preferences == null)
            MainActivity.preferences = PreferenceManager.getDefaultSharedPreferences(context)

        var latitude = (MainActivity.preferences!!.getFloat("latitude", 401f)).toDouble()
        var longitude = (MainActivity.preferences!!.getFloat("longitude", 401f)).toDouble()
        MainActivity.idCity = MainActivity.preferences!!.getLong("idCity", -1)
        val db = CityDatabase(context)
        var city : CityEntry? = null;
        // The stored coordinates are kept only when no city id is saved or the saved id is not
        // found in the database.
        if (MainActivity.idCity != -1L) {
            city = db.getCity(MainActivity.idCity);
        }
        if (city != null) {
            latitude = city.latitude
            longitude = city.longitude
        }

        // time_zone is stored as a numeric string such as "5.5", and a non-numeric value throws.
        val timeZone = MainActivity.preferences!!.getString("time_zone", "0")!!.toFloat()
        val julianDay = PrayerUtils.julianDay(GregorianCalendar(TimeZone.getTimeZone("UTC")))
        val calculationMethod = (MainActivity.preferences!!.getString("prayer_calculation_method", "21")!!).toInt().toByte()
        val madhab: ByteArray = byteArrayOf(CalculationMethod.defaultMadhab(), CalculationMethod.defaultMadhab())
        asrJuristicMethod = MainActivity.preferences!!.getString("Al_Asr_Juristic_Method", "3")!!.toInt()
        val coordinates = Coordinates(latitude, longitude, timeZone, 0, 25, 1010)
        var prayerTimes = PrayerTimesCalculator(julianDay, coordinates, calculationMethod, madhab).calculate()
        val entries = db.getAlarms()
        // If today's last Isha alert has passed, tomorrow's times are used instead. That alert is
        // Isha plus the largest offset among entries for all prayers or for prayer 6, so Isha at
        // 20:00 with a +30 entry switches to tomorrow from 20:30.
        if (isAfterLastAlarm(entries, prayerTimes[PrayerUtils.ishaIndex()]!!.timeInMillis)) {
            prayerTimes = PrayerTimesCalculator(julianDay + 1, coordinates, calculationMethod, madhab).calculate()
        }

        scheduleAllPrayers(entries, prayerTimes, latitude, longitude, city, context)
    }

    private fun scheduleAllPrayers(entries: List<AlarmEntry>, prayerTimes: Array<GregorianCalendar?>,
                                   latitude: Double, longitude: Double, city: CityEntry?, context: Context) {
        // All alarms in this pass share one Intent. Each PendingIntent gets its own request code
        // and carries the extras present when it is created.
        val intent = Intent(context, MyAlarm::class.java)
        val now = Date().time

        // Holds the latest alarm time set in this pass; it stays 0 when nothing was set.
        var maxTime: Long = 0;
        for (alarmEntry in entries) {
            if (alarmEntry.prayer == 0) {
                // An entry with prayer 0 applies its offset to every slot from 1 to 6, with
                // request code id*100+slot, so entry 7 at slot 2 uses 702.
                for (slot in 1..6) {
                    val salatIndex = toPrayerIndex(slot)
                    // A negative offset fires before the prayer, so -10 against a 12:30 Dhuhr
                    // gives 12:20.
                    val alarmTime = (prayerTimes[salatIndex]!!.timeInMillis + (60 * 1000 * alarmEntry.minutes!!))
                    // Future times are set, or reset. Times more than a minute past have their
                    // pending alarm cancelled. Within that minute nothing is touched, so an alarm
                    // that just fired is left alone.
                    if (now < alarmTime) {
                        setAlarm(intent, alarmTime, alarmEntry.id!! * 100 + slot!!, context)
                        if (maxTime < alarmTime) {
                            maxTime = alarmTime;
                        }
                    } else if (now > alarmTime + (60 * 1000 * 1)) { //cancel the alarm after one minute
                        cancelAlarm(context, alarmEntry.id!!*100 + slot, intent);
                    }
                }
                continue;
            }

            // A single-prayer entry uses request code id*100 with slot 0, which is the form
            // onReceive accepts for such entries.
            val salatIndex = toPrayerIndex(alarmEntry.prayer!!)
            val alarmTime = (prayerTimes[salatIndex]!!.timeInMillis + (60 * 1000 * alarmEntry.minutes!!))
            if (now < alarmTime) {
                // Only entries with id below 6 carry place and time extras. onReceive reads them
                // back for entryId < 6.
                if (alarmEntry.id < 6) { // place and time shown in the notification
                    // Without a city, the raw coordinates become the place text. With one, the
                    // first non-empty value of name, region or country is used.
                    var sCity = "${latitude} ${longitude}";
                    if (city != null) { // prefer the city's name
                        if (city.name!!.length > 0)
                            sCity = city.name;
                        else if (city.region!!.length > 0) {
                            sCity = city.region!!
                        } else if (city.country!!.length > 0) {
                            sCity = city.country!!
                        }
                    }
                    intent.putExtra("latitudeCity", sCity);
                    intent.putExtra("timeHHMM", PrayerUtils.formatTime(prayerTimes[salatIndex]!!.timeInMillis, context));
                }


                setAlarm(intent, alarmTime, alarmEntry.id!! * 100, context)
                if (maxTime < alarmTime) {
                    maxTime = alarmTime
                }
            } else if (now > alarmTime + (60 * 1000 * 1)) { //cancel the alarm after one minute
                cancelAlarm(context, alarmEntry.id!! * 100, intent);
            }
        }

        // One minute after the latest alarm, a broadcast with id -1 reschedules everything. With
        // nothing to schedule nothing is set: scheduling again here would find the same nothing
        // and call back without end.
        if (maxTime != 0L) {
            intent!!.putExtra("Message", "init")
            setAlarm(intent, (maxTime + 60000), -1, context)
        }
    }

    /**
     * Only entries for all prayers (0) or prayer 6 count, and only positive offsets raise
     * maxOffset above 0. Negative offsets therefore leave the cutoff at Isha itself.
     */
    private fun isAfterLastAlarm(entries: List<AlarmEntry>, lastPrayerTimeInMillis: Long): Boolean {
        val now = GregorianCalendar().timeInMillis
        var maxOffset = 0

        for (alarmEntry in entries) {
            if (alarmEntry.prayer == 0 || alarmEntry.prayer == 6) {
                if (alarmEntry.minutes!! > maxOffset) {
                    maxOffset = alarmEntry.minutes!!
                }
            }
        }
        val wantedTime = lastPrayerTimeInMillis + maxOffset * 60 * 1000
        return now >= wantedTime
    }

    /**
     * Builds a PendingIntent with the same component and request code that setAlarm used, which is
     * what AlarmManager matches on; extras do not take part in the match. FLAG_CANCEL_CURRENT also
     * cancels any existing PendingIntent with that code.
     */
    private fun cancelAlarm(context: Context, requestCode: Int, intent : Intent) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager;
        val sender = PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_CANCEL_CURRENT)
        alarmManager.cancel(sender)
    }

    /**
     * The steps run in this order: audio focus is requested, the channel is created on API 26 and
     * up, sound or vibration starts, and the notification is posted. Creating a channel that
     * already exists has no effect.
     */
    private fun showNotification(context: Context, title: String, message: String, alertType: Int, daltaraId: Int) {
        val mNotificationManager = context
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val audioManager: AudioManager = context
                .getSystemService(Context.AUDIO_SERVICE) as AudioManager
        requestAudioFocus(audioManager)


        if (android.os.Build.VERSION.SDK_INT >= 26) {
            val notificationChannel = NotificationChannel("prayer_alerts", "prayer_alerts",
                    NotificationManager.IMPORTANCE_DEFAULT)
            mNotificationManager.createNotificationChannel(notificationChannel)
        }
        startAlert(alertType, context, daltaraId)

        val stopIntent = Intent(context, MyAlarm::class.java)
        stopIntent.action = "stop_alert"
        // Request code 0 with FLAG_UPDATE_CURRENT makes every alert reuse one stop PendingIntent.
        val stopPendingIntent = PendingIntent.getBroadcast(context, 0, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT)

        val intent = Intent(context, MainActivity::class.java)
        intent.action = "stop_alert"
        // Tapping the notification opens MainActivity with the stop_alert action.
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, 0)

        val mBuilder: W.c_2 = W
                .c_2(context, "prayer_alerts")
                .c(title).b(message)
                .b(R.drawable.salat).a(true).c(true)
                .b(stopPendingIntent).a(pendingIntent).
                        a(R.drawable.salat, context.getString(
                                android.R.string.cancel), stopPendingIntent)
        // Because the id is fixed at 7, a new alert replaces the previous one, and stop_alert
        // removes whichever alert is showing.
        mNotificationManager.notify(7, mBuilder.a())
    }

    /**
     * Focus is requested only while other music is playing; otherwise the alert sound starts
     * without a request. The result is not checked, so playback starts either way. API 26 and up
     * asks for full gain, and older versions ask for transient gain.
     */
    private fun requestAudioFocus(audioManager: AudioManager) {
        // Request audio focus for playback
        if (audioManager.isMusicActive) {
            val myHandler = Handler()
            val afChangeListener = AudioFocusListener
            // Build the new [AudioFocusRequest] instance
            if (android.os.Build.VERSION.SDK_INT >= 26) {
                val focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        // Need to describe the kind of sound you'll be playing
                        .setAudioAttributes(AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_GAME)
                                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                .build())
                        // Need to implement a listener to handle changes in audio focus
                        .setAcceptsDelayedFocusGain(true)
                        .setOnAudioFocusChangeListener(afChangeListener, myHandler)
                        .build()
                // Request audio focus with the new Android O API
                audioManager.requestAudioFocus(focusRequest)
            } else {
                audioManager.requestAudioFocus(afChangeListener,
                        // Use the music stream.
                        AudioManager.STREAM_MUSIC,
                        // Request transient focus.
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
            }
        }
    }

    /**
     * The id goes into both the "id" extra and the request code, so each entry and slot gets its
     * own PendingIntent, and FLAG_CANCEL_CURRENT replaces an earlier one with the same code. From
     * API 21, setAlarmClock fires at the exact time even in idle mode. API 19 and 20 use setExact,
     * and older versions use set.
     */
    @Suppress("DEPRECATION")
    private fun setAlarm(intent: Intent, timeInMillis: Long, id: Int, context: Context) {
        intent.putExtra("id", id)
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val sender = PendingIntent.getBroadcast(context, id, intent,
                PendingIntent.FLAG_CANCEL_CURRENT)
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> alarmManager.setAlarmClock(AlarmManager.AlarmClockInfo(timeInMillis, sender), sender)
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT -> alarmManager.setExact(AlarmManager.RTC_WAKEUP, timeInMillis, sender)
            else -> alarmManager.set(AlarmManager.RTC_WAKEUP, timeInMillis, sender)
        }
    }

    companion object {
        /**
         * Shared across broadcasts so that stop_alert can stop what an earlier alert started. The
         * initial player has no data source, so isPlaying on it is false.
         */
        var vibrator: Vibrator? = null
            private set
        var mediaPlayer: MediaPlayer = MediaPlayer()
            private set
    }
}
