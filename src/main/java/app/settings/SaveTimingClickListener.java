/*
 * OK-button handler for the timing dialog. It takes the offset last written into the shared IntRef
 * by the seek bar, shows it as the preference summary and stores it in the preference's
 * SharedPreferences.
 */
package app.settings;

import android.content.DialogInterface;

import androidx.preference.Preference;

import com.ixranix.khaledhabbachi.myqiblah.ui.SettingsFragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class SaveTimingClickListener implements DialogInterface.OnClickListener {
    public final Preference preference;
    public final SettingsFragment settingsFragment;
    /**
     * The same IntRef the dialog and SeekProgressListener update, so it holds the bar's latest
     * position.
     */
    public final Ref.IntRef currentTiming;

    public SaveTimingClickListener(Preference preference, SettingsFragment settingsFragment, Ref.IntRef currentTiming) {
        this.preference = preference;
        this.settingsFragment = settingsFragment;
        this.currentTiming = currentTiming;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        Preference preference = this.preference;
        SettingsFragment settingsFragment = this.settingsFragment;
        Ref.IntRef current = this.currentTiming;
        Intrinsics.checkNotNullParameter(current, "$current");
        // The summary and the stored value come from the same read of current.element.
        preference.setSummary(settingsFragment.formatAdjustment(current.element));
        // apply() writes in the background; the stored int is minutes in -180..180, keyed by
        // the preference key.
        preference.getSharedPreferences().edit().putInt(preference.getKey(), current.element).apply();
    }
}
