/*
 * Drives the MyAlarm receiver under Robolectric with a place whose clock reads about 10:00.
 * Scheduled alarms are read off the shadow AlarmManager, keyed by request code, and notifications
 * off the shadow NotificationManager. The init test fills the DAO behind the receiver's alarm
 * repository, sends "init" and compares each trigger time with the adhan client's prayer times for
 * whichever day is still ahead. The notification test fires an Asr alarm, checks the posted text
 * and the shared AlarmNotifier player, then cancels. The default zone that placeAt changes is
 * restored after each test.
 */
package com.ixranix.khaledhabbachi.mylibraryprayer.alerts

import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import app.alerts.notification.AlarmNotifier
import app.model.Alarm
import app.model.Prayer
import app.util.Prayers
import com.ixranix.khaledhabbachi.myqiblah.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import java.util.TimeZone

/** The alarm receiver: scheduling ("init") and firing ("notification", "cancel"). */
@RunWith(RobolectricTestRunner::class)
class MyAlarmTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Read when the test instance is built, before placeAt changes the default zone, so
     * restoreZones can put it back.
     */
    private val zone = TimeZone.getDefault()

    @After
    fun restoreZones() = restoreZone(zone)

    /** Request code (alarm id x 10 + prayer) -> trigger time of the scheduled alarms. */
    private fun scheduled(): Map<Int, Long> =
        shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
            .associate { shadowOf(it.operation).requestCode to it.triggerAtTime }

    @Test
    fun initSchedulesEachActiveAlarmAndNoneThatIsOff() {
        val receiver = placeAt(app, 10)
        runBlocking {
            val dao = receiver.alarmRepository.target
            // Each alarm i is active with a zero offset and is expected under request code i * 10.
            for (i in 1..6) dao.insert(Alarm(i, Prayers.fromIndex(i), 1, 0, true, false, null, true))
            // 99 minutes after Isha is always ahead, today or else tomorrow
            dao.insert(Alarm(7, Prayer.Ishaa, 1, 99, true, false, "on", true))
            // The last argument false marks alarm 8 inactive, so no code 80 may appear.
            dao.insert(Alarm(8, Prayer.Ishaa, 1, 99, true, false, "off", false))
        }
        receiver.onReceive(app, Intent("init", null, app, MyAlarm::class.java))
        // Scheduling finishes off the test thread, so the test polls for the reminder's code 70
        // before reading trigger times.
        waitUntil { scheduled().containsKey(70) }

        val now = System.currentTimeMillis()
        val today = receiver.adhanClient.getPrayerTime(0, true, false)
        // If today's Isha plus 99 minutes is still after now, today's times are the reference;
        // otherwise the times for the next day are used.
        val day = if (today.isha.timeInMillis + minutes(99) > now) today
        else receiver.adhanClient.getPrayerTime(1, true, false)
        assertEquals(day.isha.timeInMillis + minutes(99), scheduled()[70])
        assertFalse(scheduled().containsKey(80))
        // Only times after now are checked. Index i of timesInMillis is expected under alarm id i
        // + 1, so request code (i + 1) * 10.
        day.timesInMillis.forEachIndexed { i, time ->
            if (time > now) assertEquals(time, scheduled()[(i + 1) * 10])
        }
    }

    @Test
    fun notificationPostsItsTitleAndPlaysAndCancelStopsIt() {
        // Every data source gets 60 s of media, so the shadow MediaPlayer can prepare it and
        // report playing.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60000, 0) }
        val receiver = placeAt(app, 10)
        runBlocking { receiver.alarmRepository.target.insert(Alarm(4, Prayer.Asr, 2, 0, true, false, null, true)) }
        // Extra id 40 is alarm 4's request code. The asserted title joins the prayer name with
        // timeHHMM, and the text names latitudeCity.
        val fire = Intent("notification", null, app, MyAlarm::class.java)
            .putExtra("id", 40).putExtra("latitudeCity", "Testville").putExtra("timeHHMM", "3:30 pm")
        receiver.onReceive(app, fire)

        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        waitUntil { notifications.size() == 1 }
        // The notification id is stored as a string resource and parsed to an int.
        val posted = notifications.getNotification(app.getString(R.string.NotificationId).toInt())
        assertEquals("Asr(3:30 pm)", shadowOf(posted).contentTitle)
        assertEquals("It is time for Asr prayer in Testville", shadowOf(posted).contentText)
        assertTrue(AlarmNotifier.player.isPlaying)

        // Cancel is checked without waiting: the player stops and the notification is removed
        // within onReceive.
        receiver.onReceive(app, Intent("cancel", null, app, MyAlarm::class.java))
        assertFalse(AlarmNotifier.player.isPlaying)
        assertEquals(0, notifications.size())
    }
}
