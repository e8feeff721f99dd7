package listeners;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

/**
 * Shows a preference's value as its summary: the entry of a list preference, the value itself
 * otherwise. Returning true lets the new value be stored.
 */
public final class PrefSummaryUpdater implements Preference.OnPreferenceChangeListener {
    public static final PrefSummaryUpdater INSTANCE = new PrefSummaryUpdater();

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String value = String.valueOf(newValue);
        if (preference instanceof ListPreference) {
            ListPreference listPreference = (ListPreference) preference;
            int index = listPreference.findIndexOfValue(value);
            preference.setSummary(index >= 0 ? listPreference.getEntries()[index] : null);
        } else {
            preference.setSummary(value);
        }
        return true;
    }
}
