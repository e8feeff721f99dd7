/*
 * Keeps the timing dialog in step with the seek bar. Each progress change turns the 0..360
 * position into a minute offset, writes it into the shared IntRef and updates the label and the
 * dialog title with the resulting time. The touch start and stop callbacks only check their
 * argument.
 */
package app.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.preference.Preference;

import com.ixranix.khaledhabbachi.myqiblah.ui.SettingsFragment;

import app.util.DeviceUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class SeekProgressListener implements SeekBar.OnSeekBarChangeListener {
    public final Ref.IntRef timing;
    public final TextView textView;
    public final SettingsFragment fragment;
    public final long startMillis;
    public final Activity activity;
    public final AlertDialog dialog;
    public final Preference preference;

    public SeekProgressListener(Ref.IntRef timing, int minOffset, TextView textView, SettingsFragment fragment, long startMillis, Activity activity, AlertDialog alertDialog, Preference preference) {
        this.timing = timing;
        this.textView = textView;
        this.fragment = fragment;
        this.startMillis = startMillis;
        this.activity = activity;
        this.dialog = alertDialog;
        this.preference = preference;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        Ref.IntRef timing = this.timing;
        // Progress 0 gives -180, 180 gives 0 and 360 gives +180; fromUser is not checked, so
        // programmatic moves update the offset too.
        int offset = progress - 180;
        timing.element = offset;
        this.textView.setText(this.fragment.formatAdjustment(offset));
        // An offset of 45 adds 2,700,000 ms; the int product fits for ±180 minutes and is then
        // widened to long.
        long timeMillis = this.startMillis + (this.timing.element * 60 * 1000);
        String shownTime = DeviceUtils.formatTimeWithAmPm(timeMillis, this.activity);
        // The title is rebuilt from the preference title each time, so times do not pile up.
        this.dialog.setTitle(this.preference.getTitle() + "  " + shownTime);
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStartTrackingTouch(SeekBar seekBar) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStopTrackingTouch(SeekBar seekBar) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
    }
}
