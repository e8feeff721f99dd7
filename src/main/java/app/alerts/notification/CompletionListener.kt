package app.alerts.notification

import android.media.AudioManager
import android.media.MediaPlayer

/**
 * When the daltara ends, the music volume read before playback comes back.
 */
class CompletionListener(private val audioManager: AudioManager?) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer?) {
        if (AlarmNotifier.savedVolume > -1) {
            audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, AlarmNotifier.savedVolume, 0)
        }
    }
}
