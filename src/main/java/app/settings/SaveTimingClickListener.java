package app.settings;

import android.content.DialogInterface;

import androidx.preference.Preference;

import com.ixranix.khaledhabbachi.myqiblah.ui.SettingsFragment;

import q7.i_2;
import q7.p_2;

/**
 * This is the OK button of the adjust dialog. It stores the offset left in the shared holder by
 * the seek bar.
 */
public final class SaveTimingClickListener implements DialogInterface.OnClickListener {
    public final Preference preference;
    public final SettingsFragment settingsFragment;
    public final p_2 currentTiming;

    public SaveTimingClickListener(Preference preference, SettingsFragment settingsFragment, p_2 currentTiming) {
        this.preference = preference;
        this.settingsFragment = settingsFragment;
        this.currentTiming = currentTiming;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        Preference preference = this.preference;
        SettingsFragment settingsFragment = this.settingsFragment;
        p_2 current = this.currentTiming;
        int defaultValue = SettingsFragment.DEFAULT_VALUE;
        i_2.e(settingsFragment, "this$0");
        i_2.e(current, "$current");
        // The summary is updated first, so it shows the new offset even before the write lands.
        preference.F(settingsFragment.formatAdjustment(current.i));
        // apply() writes in the background; the stored int is minutes in -180..180, keyed by
        // preference.t.
        preference.l().edit().putInt(preference.t, current.i).apply();
    }
}
