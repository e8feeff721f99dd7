/*
 * Undoes a sound preview when its player finishes: it hides the pause icon, shows the play icon
 * again and sets the music stream volume back to the level stored at construction.
 */
package app.daltara.ui;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

public final class SoundCompletionListener implements MediaPlayer.OnCompletionListener {
    public final ImageView imagePause;
    public final ImageView imagePlay;
    public final AudioManager audioManager;
    /**
     * Fixed for each listener, so each player restores the level captured when that player was
     * started.
     */
    public final int volume;

    public SoundCompletionListener(ImageView imagePause, ImageView imagePlay, AudioManager audioManager, int volume) {
        this.imagePause = imagePause;
        this.imagePlay = imagePlay;
        this.audioManager = audioManager;
        this.volume = volume;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        ImageView imagePause = this.imagePause;
        ImageView imagePlay = this.imagePlay;
        AudioManager audioManager = this.audioManager;
        int volume = this.volume;
        imagePause.setVisibility(View.GONE);
        imagePlay.setVisibility(View.VISIBLE);
        // Flag 0 shows no volume UI. The volume is the level read before the boost.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }
}
