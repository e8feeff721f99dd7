package app.alerts.notification

import android.media.AudioManager

/**
 * Focus listener of the alarm's audio-focus request: the daltara plays to its end whatever the
 * focus does, so changes are only received.
 */
object AudioFocusListener : AudioManager.OnAudioFocusChangeListener {
    override fun onAudioFocusChange(focusChange: Int) {
    }
}
