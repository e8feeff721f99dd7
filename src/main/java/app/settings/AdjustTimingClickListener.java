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

import q7.i_2;
import q7.p_2;

/**
 * Opens a dialog whose seek bar shifts a time by up to 180 minutes either way; the title shows the
 * shifted time.
 */
public final class AdjustTimingClickListener implements Preference.OnPreferenceClickListener {
    public final Activity activity;
    public final p_2 current;
    public final Preference preference;
    public final long startMillis;
    public final SettingsFragment fragment;

    public AdjustTimingClickListener(Activity activity, p_2 current, Preference preference, long startMillis, SettingsFragment fragment) {
        this.activity = activity;
        this.current = current;
        this.preference = preference;
        this.startMillis = startMillis;
        this.fragment = fragment;
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference clickedPreference) {
        Activity activity = this.activity;
        p_2 current = this.current;
        Preference preference = this.preference;
        long startMillis = this.startMillis;
        SettingsFragment fragment = this.fragment;
        int defaultValue = SettingsFragment.DEFAULT_VALUE;
        i_2.e(current, "$current");
        i_2.e(preference, "$preference");
        i_2.e(fragment, "this$0");
        LayoutInflater inflater = activity == null ? null : activity.getLayoutInflater();
        // When activity is null, the inflater is null, so this is checked before inflating.
        i_2.c(inflater);
        View inflate = inflater.inflate(R.layout.alert_dialog_adjust, null);
        View findViewById = inflate.findViewById(R.id.seekBar);
        i_2.d(findViewById, "view.findViewById(R.id.seekBar)");
        SeekBar seekBar = (SeekBar) findViewById;
        View findViewById2 = inflate.findViewById(R.id.textSeek);
        i_2.d(findViewById2, "view.findViewById(R.id.textSeek)");
        TextView textView = (TextView) findViewById2;
        // progress 0..360 stands for an adjustment of -180..+180 minutes
        seekBar.setMax(360);
        // For example, offset -30 gives progress 150, and offset 0 sits at the centre, 180.
        seekBar.setProgress(current.i + 180);
        // OK and the seek listener share current, so OK saves the last position dragged to.
        AlertDialog create = new AlertDialog.Builder(activity).setTitle(preference.p).setView(inflate).setNegativeButton(android.R.string.cancel, DismissClickListener.INSTANCE).setPositiveButton(android.R.string.ok, new SaveTimingClickListener(clickedPreference, fragment, current)).create();
        // Minutes become milliseconds here: 15 gives 900000. At most 180*60*1000 = 10800000, well
        // within int range.
        String formatAmPmHour = DeviceUtils.formatTimeWithAmPm(((current.i * 60 * 1000) + startMillis), activity);
        create.setTitle(preference.p + "  " + formatAmPmHour);
        textView.setText(fragment.formatAdjustment(current.i));
        // Each progress change updates current, the label and the dialog title together.
        seekBar.setOnSeekBarChangeListener(new SeekProgressListener(current, -180, textView, fragment, startMillis, activity, create, preference));
        View findViewById3 = inflate.findViewById(R.id.leftSeek);
        i_2.d(findViewById3, "view.findViewById(R.id.leftSeek)");
        ImageView leftSeek = (ImageView) findViewById3;
        View findViewById4 = inflate.findViewById(R.id.rightSeek);
        i_2.d(findViewById4, "view.findViewById(R.id.rightSeek)");
        ImageView rightSeek = (ImageView) findViewById4;
        leftSeek.setOnClickListener(new SeekBarStepListener(seekBar, 2));
        rightSeek.setOnClickListener(new SeekBarStepListener(seekBar, 3));
        create.show();
        // Returning true marks the click as handled.
        return true;
    }
}
