package app.alerts.notification

import android.media.AudioManager
import android.media.MediaPlayer

/**
 * When the daltara fails, the music volume read before playback comes back.
 */
class ErrorListener(private val audioManager: AudioManager?) : MediaPlayer.OnErrorListener {
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        if (AlarmNotifier.savedVolume > -1) {
            audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, AlarmNotifier.savedVolume, 0)
        }
        return true
    }
}
