/*
 * On a preference click, builds and shows a dialog for picking a minute offset that is added to a
 * start time. The shared IntRef current carries the offset: the seek bar starts from it,
 * SeekProgressListener rewrites it as the bar moves and refreshes the label and title, and
 * SaveTimingClickListener stores it when OK is pressed. Cancel only dismisses, so any value
 * written into current by dragging stays there.
 */
package app.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.preference.Preference;

import com.ixranix.khaledhabbachi.myqiblah.R;
import com.ixranix.khaledhabbachi.myqiblah.ui.SettingsFragment;

import app.daltara.ui.SeekBarStepListener;
import app.util.DeviceUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class AdjustTimingClickListener implements Preference.OnPreferenceClickListener {
    public final Activity activity;
    /**
     * Offset in minutes, shared with both listeners; expected in -180..180 so that current + 180
     * lands within the bar's 0..360.
     */
    public final Ref.IntRef current;
    public final Preference preference;
    /**
     * Base time in milliseconds that the offset is added to for the time shown in the title.
     */
    public final long startMillis;
    public final SettingsFragment fragment;

    public AdjustTimingClickListener(Activity activity, Ref.IntRef current, Preference preference, long startMillis, SettingsFragment fragment) {
        this.activity = activity;
        this.current = current;
        this.preference = preference;
        this.startMillis = startMillis;
        this.fragment = fragment;
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference clickedPreference) {
        Activity activity = this.activity;
        Ref.IntRef current = this.current;
        Preference preference = this.preference;
        long startMillis = this.startMillis;
        SettingsFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(current, "$current");
        Intrinsics.checkNotNullParameter(preference, "$preference");
        LayoutInflater inflater = activity == null ? null : activity.getLayoutInflater();
        // A null activity gives a null inflater, and this check then throws NullPointerException
        // before any view is built.
        Intrinsics.checkNotNull(inflater);
        View dialogView = inflater.inflate(R.layout.alert_dialog_adjust, null);
        View seekBarView = dialogView.findViewById(R.id.seekBar);
        Intrinsics.checkNotNullExpressionValue(seekBarView, "view.findViewById(R.id.seekBar)");
        SeekBar seekBar = (SeekBar) seekBarView;
        View textSeekView = dialogView.findViewById(R.id.textSeek);
        Intrinsics.checkNotNullExpressionValue(textSeekView, "view.findViewById(R.id.textSeek)");
        TextView textView = (TextView) textSeekView;
        // progress 0..360 stands for an adjustment of -180..+180 minutes
        seekBar.setMax(360);
        // setMax runs first so the progress is not clamped to the default maximum of 100: an
        // offset of 30 gives progress 210, which would otherwise become 100. Offsets outside the
        // range are clamped too, e.g. 200 gives 380, which is held at 360.
        seekBar.setProgress(current.element + 180);
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(preference.getTitle()).setView(dialogView).setNegativeButton(android.R.string.cancel, DismissClickListener.INSTANCE).setPositiveButton(android.R.string.ok, new SaveTimingClickListener(clickedPreference, fragment, current)).create();
        // An offset of -15 gives startMillis - 900000; the int product stays in range for ±180
        // minutes, at most 10,800,000.
        String shownTime = DeviceUtils.formatTimeWithAmPm(((current.element * 60 * 1000) + startMillis), activity);
        // The builder set only the preference title; it is set again after create to append the
        // computed time.
        dialog.setTitle(preference.getTitle() + "  " + shownTime);
        textView.setText(fragment.formatAdjustment(current.element));
        // The listener is attached after setProgress, so that initial position fires no callback,
        // and after create, because it needs the dialog to retitle.
        seekBar.setOnSeekBarChangeListener(new SeekProgressListener(current, -180, textView, fragment, startMillis, activity, dialog, preference));
        View leftSeekView = dialogView.findViewById(R.id.leftSeek);
        Intrinsics.checkNotNullExpressionValue(leftSeekView, "view.findViewById(R.id.leftSeek)");
        ImageView leftSeek = (ImageView) leftSeekView;
        View rightSeekView = dialogView.findViewById(R.id.rightSeek);
        Intrinsics.checkNotNullExpressionValue(rightSeekView, "view.findViewById(R.id.rightSeek)");
        ImageView rightSeek = (ImageView) rightSeekView;
        leftSeek.setOnClickListener(new SeekBarStepListener(seekBar, 2));
        rightSeek.setOnClickListener(new SeekBarStepListener(seekBar, 3));
        dialog.show();
        // Returning true marks the click as handled.
        return true;
    }
}
