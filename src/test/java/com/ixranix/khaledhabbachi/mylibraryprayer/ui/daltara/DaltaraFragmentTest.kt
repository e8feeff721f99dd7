/*
 * Runs the alarms screen inside MainActivity under Robolectric and checks that its controls reach
 * Room and the alarm scheduler. The cases are toggling a prayer's sound, saving a reminder through
 * the add dialog, refusing an empty name, rebinding a recycled AlarmAdapter row, and restoring
 * music volume after sound previews. Stored alarms are read through the receiver's DAO. Every wait
 * goes through waitUntil, because Room and coroutines answer on other threads and their results
 * reach the screen only through the main looper.
 */
package com.ixranix.khaledhabbachi.mylibraryprayer.ui.daltara

import android.app.AlarmManager
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.Spinner
import androidx.navigation.fragment.NavHostFragment
import app.alerts.notification.AlarmNotifier
import app.daltara.ui.AlarmAdapter
import app.daltara.ui.SoundListAdapter
import app.model.Alarm
import app.model.Prayer
import com.ixranix.khaledhabbachi.mylibraryprayer.alerts.MyAlarm
import com.ixranix.khaledhabbachi.mylibraryprayer.alerts.minutes
import com.ixranix.khaledhabbachi.mylibraryprayer.alerts.placeAt
import com.ixranix.khaledhabbachi.mylibraryprayer.alerts.waitUntil
import com.ixranix.khaledhabbachi.myqiblah.R
import com.ixranix.khaledhabbachi.myqiblah.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import java.util.concurrent.TimeUnit

/** The alarms screen, opened from its tab. */
@RunWith(RobolectricTestRunner::class)
class DaltaraFragmentTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * A null local hour leaves the device zone untouched, so these tests restore none. The
     * receiver's repository is where stored reads what the screen saved.
     */
    private val receiver: MyAlarm = placeAt(app, null)

    /** The alarms tab tapped in the app's bottom bar, once its six prayer alarms are shown. */
    private fun openAlarms(): DaltaraFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.binding.chipNavigationBar.findViewById<android.view.View>(R.id.daltaraFragment).performClick()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        lateinit var fragment: DaltaraFragment
        // Returns only once the alarms screen is primary, lists six prayer alarms and shows the
        // second prayer's vibration as checked, meaning stored alarms have been bound.
        waitUntil {
            val shown = host.childFragmentManager.primaryNavigationFragment
            // The also is attached to isChecked, so fragment is assigned only after the type and
            // size checks pass. A later try overwrites it with the same screen.
            shown is DaltaraFragment && shown.prayerAlarms.size == 6 && shown.binding!!.secondPrayerVibration.isChecked
                .also { fragment = shown }
        }
        return fragment
    }

    /** The stored alarm id, as Room delivers it (read after waitUntil has run the main looper). */
    private fun stored(id: Int): () -> Alarm? {
        var alarm: Alarm? = null
        // observeForever keeps the observer for the rest of the test. The returned lambda only
        // reads the last value Room posted, so it has to be polled through waitUntil.
        receiver.alarmRepository.target.getAlarmById(id).observeForever { alarm = it }
        return { alarm }
    }

    private fun editor(fragment: DaltaraFragment, name: String): AlertDialog {
        // Opens the add dialog and fills in the name; nothing is saved until btSave is clicked.
        fragment.binding!!.btAddAlarm.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.etReminderName).setText(name)
        return dialog
    }

    @Test
    fun togglingAPrayersSoundStoresIt() {
        val fragment = openAlarms()
        // The fourth prayer's sound starts on, so one click turns it off, and alarm 4 must then
        // store sound false.
        assertTrue(fragment.binding!!.fourthPrayerSound.isChecked)
        fragment.binding!!.fourthPrayerSound.performClick()
        val asr = stored(4)
        waitUntil { asr()?.sound == false }
    }

    @Test
    fun aReminderTenMinutesBeforeAsrIsScheduledAtAsrLessTen() {
        val fragment = openAlarms()
        val dialog = editor(fragment, "Prepare")
        // Progress 89 is expected to be stored as a time of -10, which is asserted below.
        dialog.findViewById<SeekBar>(R.id.seekBar).progress = 89
        // Position 4 is treated as Asr, since the expected trigger below is built from Asr.
        dialog.findViewById<Spinner>(R.id.salatSpinner).setSelection(4)
        dialog.findViewById<android.view.View>(R.id.btSave).performClick()

        // the saved reminder asks MyAlarm ("initAlarm") to schedule it
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        // Saving does not schedule the reminder itself. It schedules an initAlarm broadcast
        // carrying idAlarm, which the test then delivers.
        waitUntil { alarms.scheduledAlarms.any { shadowOf(it.operation).savedIntent.action == "initAlarm" } }
        val init = alarms.scheduledAlarms.first { shadowOf(it.operation).savedIntent.action == "initAlarm" }
        val id = shadowOf(init.operation).savedIntent.getIntExtra("idAlarm", -1)
        val reminder = stored(id)
        waitUntil { reminder() != null }
        assertEquals(-10, reminder()!!.time)
        // Delivering the saved intent directly makes the receiver schedule the reminder, under
        // request code id * 10.
        receiver.onReceive(app, shadowOf(init.operation).savedIntent)

        waitUntil { alarms.scheduledAlarms.any { shadowOf(it.operation).requestCode == id * 10 } }
        val now = System.currentTimeMillis()
        val today = receiver.adhanClient.getPrayerTime(0, true, false).asr.timeInMillis - minutes(10)
        // For example, with Asr at 15:30 and the clock at 10:00 the expected trigger is 15:20
        // today. Once 15:20 has passed, it becomes the next day's Asr less ten minutes.
        val expected = if (today > now) today else receiver.adhanClient.getPrayerTime(1, true, false).asr.timeInMillis - minutes(10)
        assertEquals(expected, alarms.scheduledAlarms.first { shadowOf(it.operation).requestCode == id * 10 }.triggerAtTime)
    }

    @Test
    fun anEmptyNameIsRefusedWithItsError() {
        val dialog = editor(openAlarms(), "")
        dialog.findViewById<android.view.View>(R.id.btSave).performClick()
        // The error sits on the name field and the dialog stays open, so no reminder is saved.
        assertEquals(app.getString(R.string.error_field_required), dialog.findViewById<EditText>(R.id.etReminderName).error)
        assertTrue(dialog.isShowing)
    }

    @Test
    fun aRecycledReminderRowLeavesTheAlarmItShowedBefore() {
        // One active and one inactive reminder bound in turn into the same row.
        val on = Alarm(7, Prayer.Fajr, 0, -5, true, true, "On", true)
        val off = Alarm(8, Prayer.Asr, 0, 5, true, true, "Off", false)
        val adapter = AlarmAdapter()
        val toggled = mutableListOf<Alarm>()
        adapter.onAlarmToggle = { toggled += it }
        adapter.differ.submitList(listOf(on, off))
        // The opened screen supplies a themed context for inflating the row.
        val row = adapter.onCreateViewHolder(FrameLayout(openAlarms().requireContext()), 0)
        adapter.onBindViewHolder(row, 0)
        // Rebinding moves the row's switch to off's state. A listener left over from the first
        // bind would report that change as a toggle of on and clear isActive.
        adapter.onBindViewHolder(row, 1)
        assertTrue(on.isActive)
        assertTrue(toggled.isEmpty())
    }

    @Test
    fun aSecondSoundTappedWhileTheFirstPlaysStillRestoresTheVolumeFromBefore() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60000, 0) }
        // A fresh player is placed in the shared AlarmNotifier slot before the previews use it.
        AlarmNotifier.player = MediaPlayer()
        val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Volume 4 is the level the previews must give back afterwards.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0)
        val sounds = SoundListAdapter(app)
        sounds.getView(0, null, FrameLayout(app)).findViewById<android.view.View>(R.id.imagePlay).performClick()
        sounds.getView(1, null, FrameLayout(app)).findViewById<android.view.View>(R.id.imagePlay).performClick()
        // While a preview plays, the music stream is at its maximum. The second tap must not
        // record that maximum as the level to restore.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        // 61 seconds of looper time run past the 60-second media length, so playback completes and
        // the level from before the first tap, 4, returns.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS)
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
    }
}
