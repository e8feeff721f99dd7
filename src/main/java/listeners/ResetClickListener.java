/*
 * A click shows a confirmation dialog on the fragment's activity, and nothing changes until a
 * button is pressed; Cancel goes to one shared no-op listener.
 */
package listeners;

import android.app.AlertDialog;

import androidx.preference.Preference;

import com.ixranix.khaledhabbachi.myqiblah.R;
import com.ixranix.khaledhabbachi.myqiblah.ui.SettingsFragment;

import app.daltara.ui.DialogClickListener;
import app.settings.NoOpClickListener;

/**
 * The "reset" preference: asks first; OK resets through DialogClickListener (kind 3).
 */
public final class ResetClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment fragment;

    public ResetClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // requireActivity throws when the fragment is detached, so this must only run while the
        // settings screen is attached.
        new AlertDialog.Builder(fragment.requireActivity())
                .setTitle(R.string.reset_title)
                .setMessage(R.string.reset_message)
                .setNegativeButton(android.R.string.cancel, NoOpClickListener.INSTANCE)
                .setPositiveButton(android.R.string.ok, new DialogClickListener(fragment))
                .show();
        // Returning true marks the click as handled.
        return true;
    }
}
