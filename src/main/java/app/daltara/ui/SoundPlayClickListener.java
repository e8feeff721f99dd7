package app.daltara.ui;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import app.alerts.notification.AlarmNotifier;
import app.util.DaltaraSounds;

public final class SoundPlayClickListener implements View.OnClickListener {
    public final ImageView imagePlay;
    public final ImageView imagePause;
    public final SoundListAdapter soundAdapter;
    public final int soundIndex;

    public SoundPlayClickListener(ImageView imagePlay, ImageView imagePause, SoundListAdapter soundAdapter, int soundIndex) {
        this.imagePlay = imagePlay;
        this.imagePause = imagePause;
        this.soundAdapter = soundAdapter;
        this.soundIndex = soundIndex;
    }

    @Override
    public final void onClick(View v) {
        ImageView imagePlay = this.imagePlay;
        ImageView imagePause = this.imagePause;
        SoundListAdapter soundAdapter = this.soundAdapter;
        int position = this.soundIndex;
        // The pause icon replaces the play icon.
        imagePlay.setVisibility(View.GONE);
        imagePause.setVisibility(View.VISIBLE);

        // --- Start playing the selected daltara sound at max volume ---
        AudioManager audioManager = (AudioManager)soundAdapter.context.getSystemService(Context.AUDIO_SERVICE);
        // --- Temporarily boost volume, then restore after playback ---
        // While an earlier tap's sound still plays, the level saved before it is kept, since its
        // completion listener goes with its player.
        AlarmNotifier.saveVolume(audioManager);
        int volume = AlarmNotifier.savedVolume;
        // The saved level comes back only through SoundCompletionListener when playback completes.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);

        // --- Release the shared MediaPlayer ---
        // The previous shared player is released before the field is pointed at a new one.
        AlarmNotifier.player.release();
        // --- Create new media player instance with selected daltara sound ---
        Context context = soundAdapter.context;
        // soundIndex must be a valid index into DaltaraSounds.sounds.
        MediaPlayer createdPlayer = MediaPlayer.create(context, DaltaraSounds.sounds[position].intValue());
        AlarmNotifier.player = createdPlayer;

        // --- Play sound and switch back to play icon when finished ---
        AlarmNotifier.player.start();
        // The listener carries the pause/play icons and the saved volume so the completion
        // callback can undo this click.
        AlarmNotifier.player.setOnCompletionListener(new SoundCompletionListener(imagePause, imagePlay, audioManager, volume));
    }
}
