/*
 * Shows one alarm to the user by optionally asking for audio focus, playing a daltara sound,
 * running a vibration pattern and posting a high-priority notification with open and cancel
 * actions. The player, the vibrator and the saved music volume sit in the companion object, so
 * every AlarmNotifier shares them and each new alarm replaces the sound of the one before.
 * saveVolume must run before the music volume is raised; the completion and error listeners get
 * the same AudioManager afterwards. showAlarm runs its steps in order: focus, sound, vibration,
 * channel, then notification.
 */
package app.alerts.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.core.app.NotificationCompat
import app.model.Alarm
import app.util.DaltaraSounds
import app.util4.AppUtils
import com.ixranix.khaledhabbachi.mylibraryprayer.alerts.MyAlarm
import com.ixranix.khaledhabbachi.myqiblah.R

/**
 * Each instance reads its preferences for the language, the media-volume switch and the volume
 * level; the audio state it touches is shared.
 */
class AlarmNotifier(val context: Context, val prefs: SharedPreferences) {

    companion object{
        @JvmField
        var player: MediaPlayer = MediaPlayer()
        @JvmField
        var vibrator: Vibrator? = null
        @JvmField
        var savedVolume = -1

        /**
         * Saves the music volume before a daltara raises it. While an earlier daltara still plays,
         * the volume is already raised, so the level saved before it stays.
         */
        @JvmStatic
        fun saveVolume(audioManager: AudioManager?) {
            // The volume is read again only when nothing is playing or no level is saved yet, and
            // it becomes -1 if there is no AudioManager.
            if (!player.isPlaying || savedVolume < 0)
                savedVolume = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: -1
        }

    }

    init {
        // The stored language goes to AppUtils.setAppLocale, with "0" when the key is missing or
        // null; this happens on construction, before showAlarm can run.
        val language = prefs.getString("app_language", "0")
        AppUtils.setAppLocale(context, language ?: "0")
    }

    fun showAlarm(
        title: String,
        text: String,
        alarm: Alarm
    ) {
        val audioService = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Focus is requested only while other audio plays, so that audio is asked to yield to the
        // daltara.
        if(audioService.isMusicActive) {
            val onAudioFocus: AudioManager.OnAudioFocusChangeListener = AudioFocusListener
            // From API 26 focus is a full gain that may be granted later, with changes reported on
            // the main thread; older versions ask for a transient gain on the music stream.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val playbackAttributes = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
                val focusRequest =
                    AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(playbackAttributes)
                        .setAcceptsDelayedFocusGain(true)
                        .setOnAudioFocusChangeListener(
                            onAudioFocus, Handler(
                                Looper.getMainLooper()
                            )
                        )
                        .build()
                audioService.requestAudioFocus(focusRequest)
            } else {
                audioService.requestAudioFocus(
                    onAudioFocus,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
                )
            }
        }
        if (alarm.sound) {
            val sound = alarm.daltara
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
            val isMediaVolumeEnable = prefs.getBoolean("keyMediaVolume", false)
            // The music volume is changed only when the media-volume switch is off; when it is on,
            // the user's volume stays as it is and no listeners are attached.
            if (!isMediaVolumeEnable) {
                saveVolume(audioManager)
                val maxVolume: Int =
                    audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 15
                val volumeLevel = prefs.getInt("keyVolumeLevel", 15)
                // The stored level is on a 0 to 15 scale and is mapped onto the device maximum
                // with integer division, so a maximum of 25 and a level of 10 give 25 * 10 / 15 =
                // 16.
                audioManager?.setStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    maxVolume * volumeLevel / 15,
                    0
                )
            }
             // The old player is released before it is replaced, so a still-running daltara stops.
             player.release();
            // alarm.daltara is an index into DaltaraSounds.sounds, which picks the raw sound to
            // play.
            player = MediaPlayer.create(context, DaltaraSounds.sounds[sound])
            player.start()
            if (!isMediaVolumeEnable) {
                // These listeners get the same AudioManager as saveVolume, so they are attached
                // only on the path that raised the volume.
                player.setOnCompletionListener(CompletionListener(audioManager))
                player.setOnErrorListener(ErrorListener(audioManager))
            }
        }

        if (alarm.vibrator) {
            vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            // The first entry is a 55 ms wait, and the entries after it alternate between on and
            // off times, with the on times growing from 300 to 1000 ms; a repeat index of -1 plays
            // the pattern once.
            val pattern = longArrayOf(
                55,
                300,
                100,
                600,
                200,
                700,
                300,
                800,
                400,
                900,
                500,
                1000,
                500,
                1000,
                500,
                1000,
                500,
                1000,
                500,
                1000,
                500,
                1000
            )
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator!!.vibrate(
                    VibrationEffect.createWaveform(
                        pattern,
                        -1
                    )
                )
            } else {
                vibrator?.vibrate(pattern, -1)
            }
        }

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    context.packageName + ".exampleQibla",
                    context.packageName + ".exampleQibla",
                    NotificationManager.IMPORTANCE_HIGH
                ).also {
                    // The channel turns off its own lights and vibration, so the only vibration is
                    // the pattern above. Creating a channel again with the same id leaves the
                    // existing channel in place.
                    it.enableLights(false)
                    it.enableVibration(false)
                    it.vibrationPattern = longArrayOf(
                        0
                    )
                }
            )
        }

        val cancelIntent = Intent(context, MyAlarm::class.java).apply {
            action = "cancel"
        }
        // One broadcast to MyAlarm with the action "cancel" serves both as the delete intent and
        // as the Cancel button, so swiping the notification away and tapping Cancel send the same
        // signal.
        val cancelPendingIntent =
            PendingIntent.getBroadcast(context, 0, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT)

        val activityIntent = Intent(
            context,
            DaltaraSounds.getActivityClass(

                context
            )
        ).apply {
            action = "startMain"
        }
        val activityPendingIntent =
            PendingIntent.getActivity(context, 0, activityIntent, 0)
        val builder = NotificationCompat.Builder(context, context.packageName + ".exampleQibla")
            .apply {
                setSmallIcon(R.drawable.ic_notification)
                setContentTitle(title)
                setContentText(text)
                priority = NotificationCompat.PRIORITY_HIGH
                setCategory(NotificationCompat.CATEGORY_ALARM)
                color = Color.BLUE
                setContentIntent(activityPendingIntent)
                setAutoCancel(true)
                setOnlyAlertOnce(true)
                setDeleteIntent(cancelPendingIntent)
                addAction(
                    R.drawable.ic_cancel,
                    context.getString(android.R.string.cancel),
                    cancelPendingIntent
                )
            }

        // The id comes from a string resource parsed as an integer, so every alarm uses the same
        // id and replaces the notification before it.
        notificationManager.notify(
            context.getString(R.string.NotificationId).toInt(),
            builder.build()
        )
    }
}
