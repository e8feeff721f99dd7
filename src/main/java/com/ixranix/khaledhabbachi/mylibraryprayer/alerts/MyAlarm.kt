/*
 * Schedules prayer alarms as a broadcast receiver. Stored alarms are read from the alarm
 * repository, and each prayer time is shifted by the alarm's minute offset and handed to
 * AlarmManager as an exact broadcast back to this receiver. Tomorrow's times are used once all of
 * today's are past. One shared "notification" intent carries the location label and per-alarm
 * extras through processAlarm, scheduleForPrayer and scheduleOrCancel, which pass along the latest
 * trigger time set so far. After a pass that set anything, an "init" alarm one minute after that
 * latest time re-runs initAlarms, so the schedule renews itself. onReceive routes these and the
 * system time broadcasts, shows notifications, stops a sounding alert and refreshes the widget;
 * the lateinit fields must be assigned before any of this runs.
 */
package com.ixranix.khaledhabbachi.mylibraryprayer.alerts

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.media.AudioManager
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import app.adhan.AdhanClient
import app.alerts.notification.AlarmNotifier
import app.alerts.notification.DisplayNotificationCoroutine
import notification.BaseAlarmReceiver
import app.model.Alarm
import app.model.Prayer
import app.util.DeviceUtils
import app.util.Prayers
import app.util2.PlaceDaoWrapper
import app.util4.AppUtils
import com.ixranix.khaledhabbachi.mylibraryprayer.widget.NewAppWidget
import com.ixranix.khaledhabbachi.myqiblah.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import prayer.PrayerTime
import java.util.Calendar

class MyAlarm : BaseAlarmReceiver() {

    lateinit var adhanClient: AdhanClient
    lateinit var alarmRepository: PlaceDaoWrapper
    lateinit var sharedPreferences: SharedPreferences

    companion object {
        /**
         * Default dayOffset: 0 selects today's prayer times and 1 selects tomorrow's.
         */
        const val TODAY = 0
    }

    /**
     * Maps a prayer to its time in the given PrayerTime, and Jumuah shares Dhuhr's time. Any other
     * prayer gives -1, which lies far in the past after the offset is added, so scheduleOrCancel
     * cancels that request code instead of setting it.
     */
    fun getPrayerMillis(prayer: Prayer, prayerTime: PrayerTime): Long {
        return when (prayer) {
            Prayer.Fajr -> prayerTime.fajr.timeInMillis
            Prayer.Sunrise -> prayerTime.sunrise.timeInMillis
            Prayer.Dhuhr, Prayer.Jumuah -> prayerTime.dhuhr.timeInMillis
            Prayer.Asr -> prayerTime.asr.timeInMillis
            Prayer.Maghrib -> prayerTime.maghrib.timeInMillis
            Prayer.Ishaa -> prayerTime.isha.timeInMillis
            else -> -1
        }
    }

    /**
     * Reads all stored alarms as a flow and schedules them once. On a first run with an empty
     * table it inserts six defaults and lets a later emission schedule them.
     */
    fun initAlarms(context: Context) {
        val alarms: LiveData<List<Alarm>> = alarmRepository.target.getAllAlarms()
        val alarmsFlow = alarms.asFlow()
        GlobalScope.launch {
            // Set once the defaults below are being inserted.
            var seeding = false
            alarmsFlow.collect {
                if (it.isNotEmpty()) {
                    // After seeding, waits for at least six alarms, so a later emission after the
                    // defaults are inserted does the scheduling; any other list is scheduled at
                    // once. Then stops collecting.
                    if (it.size > 5 || !seeding) {
                        scheduleAlarms(context, it)
                        cancel()
                    }
                } else {
                    // No alarms stored yet: create the defaults for prayers 1..6
                    seeding = true
                    for (i in 1..6) {
                        var alarm: Alarm
                        // Alarm 2 is created silent with vibration only; the others take the model
                        // defaults (daltara 1, sound on, active).
                        if (i == 2) {
                            alarm = Alarm(i, Prayers.fromIndex(i), 0, 0, false, true, null, false, 204)
                        } else {
                            alarm = Alarm(i, Prayers.fromIndex(i), 0, 0, false, false, null, false, 252)
                        }
                        alarmRepository.target.insert(alarm)
                    }
                }
            }
        }
        // timeMillis is null, so updateWidgets broadcasts at once and ignores the request code.
        // This runs right away, without waiting for the coroutine above.
        updateWidgets(context, AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, 4741)
    }

    /**
     * Schedules every alarm for the day dayOffset days from today and keeps the largest trigger
     * time that is still ahead. A latitude equal to the default 400 stops the pass before anything
     * is set.
     */
    fun scheduleAlarms(context: Context, alarms: List<Alarm>, dayOffset: Int = TODAY) {
        val latitude = sharedPreferences.getFloat("lat", 400.0f)
        if (latitude.toDouble() == 400.0) return
        val prayerTime = adhanClient.getPrayerTime(dayOffset, true, false)
        // Every alarm of the pass is registered from this one intent, and each call adds its own
        // extras before its PendingIntent is built.
        val myIntent = Intent("notification", null, context, MyAlarm::class.java)
        val latitudeCity = this.locationLabel()
        myIntent.putExtra("latitudeCity", latitudeCity)
        val now = System.currentTimeMillis()
        var latestAlarm = 0L;
        // Loop through each alarm and check if it's expired
        for (alarm in alarms) {
            latestAlarm = processAlarm(alarm, prayerTime, now, myIntent, context, latestAlarm)
        }
        // Example: if Isha at 19:40 is the latest alarm set, an "init" broadcast with request code
        // -1 fires at 19:41 and rebuilds the schedule through initAlarms. If nothing was ahead
        // today, the same list is tried for tomorrow, and the call with dayOffset 1 does not
        // recurse again.
        if (latestAlarm != 0L) {
            myIntent.action = "init"
            setExactAlarm(myIntent, latestAlarm + 60000, -1, context)
        } else if (dayOffset == TODAY) scheduleAlarms(context, alarms, 1)
    }

    /**
     * Schedules one alarm the same way as scheduleAlarms and falls back to tomorrow's times when
     * nothing of today's is ahead. It sets no "init" renewal alarm.
     */
    fun scheduleAlarm(alarm: Alarm, context: Context, dayOffset: Int = TODAY) {
        // 400 marks no stored location, as in scheduleAlarms.
        val latitude = sharedPreferences.getFloat("lat", 400.0f).toDouble()
        if (latitude != 400.0) {
            val prayerTime = adhanClient.getPrayerTime(dayOffset, true, false)
            val myIntent = Intent("notification", null, context, MyAlarm::class.java)
            val latitudeCity = this.locationLabel()
            myIntent.putExtra("latitudeCity", latitudeCity)
            val now = System.currentTimeMillis()
            val latestAlarm = processAlarm(alarm, prayerTime, now, myIntent, context, 0)
            if (latestAlarm == 0L && dayOffset == TODAY) scheduleAlarm(alarm, context, 1)
        }
    }

    /**
     * Decides whether a prayer is scheduled on this day and returns the updated latest trigger
     * time. Dhuhr is skipped on a Friday unless forceTriggerAlarm is set, and Jumuah is scheduled
     * only when Dhuhr falls on a Friday. A skipped prayer returns latestAlarm untouched.
     */
    fun scheduleForPrayer(
        prayer: Prayer,
        prayerTime: PrayerTime,
        now: Long,
        alarmDate: Long,
        myIntent: Intent,
        id: Int,
        context: Context,
        latestAlarm: Long,
        forceTriggerAlarm: Boolean
    ): Long {
        var result: Long;
        if (prayer == Prayer.Dhuhr) {
            if (forceTriggerAlarm || prayerTime.dhuhr[Calendar.DAY_OF_WEEK] != Calendar.FRIDAY)
                result = scheduleOrCancel(now, alarmDate, myIntent, id, context, latestAlarm)
            else return latestAlarm
        } else if (prayer == Prayer.Jumuah) {
            if (prayerTime.dhuhr[Calendar.DAY_OF_WEEK] == Calendar.FRIDAY)
                result = scheduleOrCancel(now, alarmDate, myIntent, id, context, latestAlarm)
            else return latestAlarm
        } else {
            result = scheduleOrCancel(now, alarmDate, myIntent, id, context, latestAlarm)
            result = scheduleOrCancel(now, alarmDate, myIntent, id, context, result)
        }
        return result
    }

    /**
     * Sets the alarm when alarmDate is still ahead and returns the larger of alarmDate and
     * latestAlarm. When alarmDate passed more than a minute ago, the pending alarm with this
     * request code is cancelled. In the first minute after alarmDate nothing changes, so an alarm
     * that is just firing is left in place.
     */
    fun scheduleOrCancel(
        now: Long,
        alarmDate: Long,
        myIntent: Intent,
        id: Int,
        context: Context,
        latestAlarm: Long
    ): Long {
        if (now < alarmDate) {                                    // if alarm is still ahead
            setExactAlarm(myIntent, alarmDate, id, context)
            return if (latestAlarm < alarmDate) alarmDate
            else latestAlarm
        } else if (now > alarmDate + 60000) {                     // if alarm time is finished
            val alarmMgr = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // Uses the same request code and intent action as setExactAlarm, so it matches the
            // pending alarm that cancel removes.
            val outIntent = PendingIntent.getBroadcast(context, id, myIntent, PendingIntent.FLAG_CANCEL_CURRENT)
            alarmMgr.cancel(outIntent)
            return latestAlarm
        }
        return latestAlarm
    }

    /**
     * Schedules one stored alarm and returns the new latest trigger time. Request codes are
     * alarmId * 10 plus a prayer index, and the "notification" branch of onReceive splits them
     * back apart.
     */
    fun processAlarm(
        alarm: Alarm,
        prayerTime: PrayerTime,
        now: Long,
        myIntent: Intent,
        context: Context,
        latestAlarm: Long
    ): Long {
        // An alarm that is off is not scheduled.
        if (!alarm.isActive) return latestAlarm
        // Example: alarm 2 set to all prayers uses request codes 21 to 27, while a single-prayer
        // alarm 3 uses only 30.
        val requestCodeBase = alarm.alarmId * 10
        return when (alarm.prayer) {
            Prayer.AllPrayers -> {
                var res = latestAlarm
                for (prayerIndex in 1..7) {
                    val prayer = Prayers.fromIndex(prayerIndex)
                    val alarmDate =
                        getPrayerMillis(prayer, prayerTime) + (alarm.time * 60 * 1000)
                    res = scheduleForPrayer(
                        prayer,
                        prayerTime,
                        now,
                        alarmDate,
                        myIntent,
                        requestCodeBase + prayerIndex,
                        context,
                        res,
                        false
                    )
                }
                res
            }
            Prayer.Jumuah, Prayer.Dhuhr -> {
                var res = latestAlarm
                val prayer = alarm.prayer
                val mainTime = getPrayerMillis(prayer, prayerTime)
                val alarmDate = mainTime + (alarm.time * 60 * 1000)
                // Only alarm ids below 7, which include the six seeded defaults, put the formatted
                // prayer time on the intent and schedule a widget update 30 minutes before the
                // prayer. For alarm 3 that update uses request code 30 + 4743 = 4773.
                if (alarm.alarmId < 7) {
                    val formattedTime = DeviceUtils.formatTimeWithAmPm(mainTime, context)
                    myIntent.putExtra("timeHHMM", formattedTime)
                    updateWidgets(context, "UPDATE_PRAYER", mainTime - 30 * 60 * 1000, requestCodeBase + 4743)
                }
                // A Dhuhr alarm with a zero offset is forced, so it still fires on a Friday. For a
                // Jumuah alarm the flag has no effect.
                res = scheduleForPrayer(
                    prayer,
                    prayerTime,
                    now,
                    alarmDate,
                    myIntent,
                    requestCodeBase,
                    context,
                    res,
                    alarm.time == 0
                )
                res
            }
            else -> {
                // Every other single prayer is handled like the Dhuhr branch, except that the
                // force flag is always false, since it only matters for Dhuhr.
                var res = latestAlarm
                val prayer = alarm.prayer
                val mainTime = getPrayerMillis(prayer, prayerTime)
                val alarmDate = mainTime + (alarm.time * 60 * 1000)
                if (alarm.alarmId < 7) {
                    val formattedTime = DeviceUtils.formatTimeWithAmPm(mainTime, context)
                    myIntent.putExtra("timeHHMM", formattedTime)
                    updateWidgets(context, "UPDATE_PRAYER", mainTime - 30 * 60 * 1000, requestCodeBase + 4743)
                }
                res = scheduleForPrayer(
                    prayer,
                    prayerTime,
                    now,
                    alarmDate,
                    myIntent,
                    requestCodeBase,
                    context,
                    res,
                    false
                )
                res
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent?) {
        // super.onReceive runs first for every action.
        super.onReceive(context, intent)
        when (intent?.action) {
            "init", "android.intent.action.DATE_CHANGED", "android.intent.action.BOOT_COMPLETED", "android.intent.action.TIMEZONE_CHANGED", "android.intent.action.TIME_SET" -> {
                // The receiver's own "init" renewal alarm and the system date, boot, time zone and
                // clock broadcasts all rebuild the whole schedule.
                initAlarms(context)
            }

            "initAlarm" -> {
                // Reschedules a single alarm by id. The coroutine is cancelled after the first
                // emission, even when no alarm was found.
                val bundle = intent.extras!!
                val idAlarm = bundle.getInt("idAlarm", -1)
                val result = alarmRepository.target.getAlarmById(idAlarm)
                val alarmsFlow = result.asFlow()
                GlobalScope.launch {
                    alarmsFlow.collect {
                        if (it != null) scheduleAlarm(it, context)
                        cancel()
                    }
                }
            }

            "notification" -> {
                val extras = intent.extras!!
                val id = extras.getInt("id", -1)
                val idAlarm = id / 10  // 23-->2 ; 15-->1
                val result = alarmRepository.target.getAlarmById(idAlarm)
                val alarmsFlow = result.asFlow()
                GlobalScope.launch {
                    // The remainder is the prayer index from the request code. Id 23 gives alarm 2
                    // and index 3, while a single-prayer alarm with id 30 gives index 0.
                    DisplayNotificationCoroutine(alarmsFlow, intent, context, this@MyAlarm, (id - (idAlarm * 10)))(this)
                }
                // The widget refresh is sent immediately, without waiting for the notification
                // coroutine.
                updateWidgets(context, "UPDATE", null, 4741)
            }

            "cancel" -> {
                // Stops an alert in progress by stopping and resetting playback. The music stream
                // volume is restored only when a saved volume exists, that is, when savedVolume is
                // above -1.
                val notifier = AlarmNotifier(context, sharedPreferences)
                if (AlarmNotifier.player.isPlaying) {
                    AlarmNotifier.player.stop()
                    AlarmNotifier.player.reset()
                    if (AlarmNotifier.savedVolume > -1) {
                        val audioService = notifier.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
                        audioService?.setStreamVolume(AudioManager.STREAM_MUSIC, AlarmNotifier.savedVolume, 0)
                    }
                }
                // The vibrator is cancelled and the notification is removed whether or not sound
                // was playing. The notification id is parsed from a string resource, so that
                // string must hold an integer.
                AlarmNotifier.vibrator?.cancel()
                val notificationManager = notifier.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.cancel(notifier.context.getString(R.string.NotificationId).toInt())
            }
        }
    }

    /**
     * Builds the label placed on notification intents from the part of display_name before the
     * first ", ", so "Tunis, Tunisia" gives "Tunis". With no name it falls back to "lat lon",
     * using -1.0 for any missing value.
     */
    fun locationLabel(): String {
        val displayName = sharedPreferences.getString("display_name", "") ?: ""
        return if (displayName.isNotEmpty()) {
            val latitudeCity = displayName.split(", ")
            latitudeCity[0]
        } else {
            val latitude = sharedPreferences.getFloat("lat", -1.0f)
            "${latitude.toDouble()} ${sharedPreferences.getFloat("lon", -1.0f).toDouble()}"
        }
    }

    /**
     * Registers an exact broadcast to this receiver and stores the request code in the "id" extra
     * so onReceive can read it. FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with the
     * same request code, so rescheduling an alarm overwrites it instead of adding a second one.
     */
    fun setExactAlarm(myIntent: Intent, triggerAtMillis: Long, id: Int, context: Context) {
        myIntent.putExtra("id", id)
        val alarmMgr = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val outIntent = PendingIntent.getBroadcast(context, id, myIntent, PendingIntent.FLAG_CANCEL_CURRENT)
        // From Lollipop on, the trigger goes through setAlarmClock, with the same PendingIntent
        // also passed as the show intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            alarmMgr.setAlarmClock(AlarmManager.AlarmClockInfo(triggerAtMillis, outIntent), outIntent)
        else
            alarmMgr.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, outIntent)
    }

    /**
     * Refreshes NewAppWidget instances. With timeMillis set, it hands scheduling to
     * AppUtils.scheduleWidgetAlarm with the given request code and action; otherwise it broadcasts
     * the action to the widgets at once and ignores requestCode.
     */
    fun updateWidgets(context: Context, action: String, timeMillis: Long?, requestCode: Int) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val componentName = ComponentName(context, NewAppWidget::class.java)
        val widgetIds = appWidgetManager.getAppWidgetIds(componentName)
        if (widgetIds.isEmpty()) return // <- No widget placed on screen
        if (timeMillis != null) {
            AppUtils.scheduleWidgetAlarm(context, widgetIds, timeMillis, requestCode, action)
        } else {
            val intent = Intent(action, null, context, NewAppWidget::class.java)
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds)
            context.sendBroadcast(intent) // <- Immediate
        }
    }
}
