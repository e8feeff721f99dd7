/*
 * Shows the root preference screen and keeps it in step with prayer settings. onCreatePreferences
 * binds each timing adjustment entry to its prayer time from the "timingsPrayer" argument when
 * arguments are present, and gives five list-style entries summaries through a shared change
 * listener. While registered between onResume and onStop, the fragment listens for preference
 * changes. A language change recreates the activity and goes back, and changes to any
 * calculation-related key make PrayerSettings reload. formatAdjustment turns a minute offset into
 * summary text, with Arabic word forms picked from the system locale.
 */
package com.ixranix.khaledhabbachi.myqiblah.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.preference.Preference;

import com.ixranix.khaledhabbachi.myqiblah.R;

import app.data.PlaceDao;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import listeners.PrefSummaryUpdater;
import listeners.ResetClickListener;

import prayer2.PrayerSettings;

import app.settings.AdjustTimingClickListener;
import app.settings.InjectingFragment;
import app.settings.TimingsArgs;

import java.util.Locale;

public final class SettingsFragment extends InjectingFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * One shared listener instance is set on every summarized preference and is also called
     * directly to fill in the initial summary.
     */
    public final Preference.OnPreferenceChangeListener summaryUpdater;

    public PlaceDao placeDao;
    public PrayerSettings prayerSettings;

    public SettingsFragment() {
        summaryUpdater = PrefSummaryUpdater.INSTANCE;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String key) {
        // The key parameter is the preference root passed through to setPreferencesFromResource,
        // not a preference key.
        setPreferencesFromResource(R.xml.root_preferences, key);

        Preference adjustFajr = findPreference("keyAdjustFajr");
        Preference adjustSunrise = findPreference("keyAdjustSunrise");
        Preference adjustDhuhr = findPreference("keyAdjustDhuhr");
        Preference adjustAsr = findPreference("keyAdjustAsr");
        Preference adjustMaghrib = findPreference("keyAdjustMaghrib");
        Preference adjustIshaa = findPreference("keyAdjustIshaa");
        Preference adjustJumuah = findPreference("keyAdjustJumuah");
        Preference reset = findPreference("keyReset");
        // The reset entry is optional; if it is absent from the XML, no click handler is attached.
        if (reset != null) reset.setOnPreferenceClickListener(new ResetClickListener(this));

        // Timing adjustments are wired only when arguments exist, and then the "timingsPrayer"
        // long array is required and must be non-null.
        if (getArguments() != null) {
            Bundle bundle = requireArguments();
            Intrinsics.checkNotNullParameter(bundle, "bundle");
            // Sets the class loader before reading the bundle so that its contents can be
            // unparcelled with the app's classes.
            bundle.setClassLoader(TimingsArgs.class.getClassLoader());
            if (!bundle.containsKey("timingsPrayer")) {
                throw new IllegalArgumentException("Required argument \"timingsPrayer\" is missing and does not have an android:defaultValue");
            }
            long[] longArray = bundle.getLongArray("timingsPrayer");
            if (longArray == null) {
                throw new IllegalArgumentException("Argument \"timingsPrayer\" is marked as non-null but was passed a null value.");
            }
            TimingsArgs timingsPrayer = new TimingsArgs(longArray);

            // Each adjustment preference must exist in root_preferences or checkNotNull throws.
            // Array indices 0 to 5 follow the order Fajr, Sunrise, Dhuhr, Asr, Maghrib, Ishaa.
            Intrinsics.checkNotNull(adjustFajr);
            setupAdjustment(adjustFajr, timingsPrayer.timingsPrayer[0], getActivity());
            Intrinsics.checkNotNull(adjustSunrise);
            setupAdjustment(adjustSunrise, timingsPrayer.timingsPrayer[1], getActivity());
            Intrinsics.checkNotNull(adjustDhuhr);
            setupAdjustment(adjustDhuhr, timingsPrayer.timingsPrayer[2], getActivity());
            Intrinsics.checkNotNull(adjustAsr);
            setupAdjustment(adjustAsr, timingsPrayer.timingsPrayer[3], getActivity());
            Intrinsics.checkNotNull(adjustMaghrib);
            setupAdjustment(adjustMaghrib, timingsPrayer.timingsPrayer[4], getActivity());
            Intrinsics.checkNotNull(adjustIshaa);
            setupAdjustment(adjustIshaa, timingsPrayer.timingsPrayer[5], getActivity());
            Intrinsics.checkNotNull(adjustJumuah);
            // Jumuah is given the value at index 2, the same timing passed for Dhuhr.
            setupAdjustment(adjustJumuah, timingsPrayer.timingsPrayer[2], getActivity());
        }
        // These five preferences are summarized whether or not arguments were given, and each must
        // exist in the XML.
        Preference timeZoneOffset = findPreference("timeZoneOffset");
        Intrinsics.checkNotNull(timeZoneOffset);
        updateSummary(timeZoneOffset);
        Preference hijriCalendar = findPreference("hijri_calendar");
        Intrinsics.checkNotNull(hijriCalendar);
        updateSummary(hijriCalendar);
        Preference calculationMethod = findPreference("prayer_calculation_method");
        Intrinsics.checkNotNull(calculationMethod);
        updateSummary(calculationMethod);
        Preference asrJuristicMethod = findPreference("Al_Asr_Juristic_Method");
        Intrinsics.checkNotNull(asrJuristicMethod);
        updateSummary(asrJuristicMethod);
        Preference appLanguage = findPreference("app_language");
        Intrinsics.checkNotNull(appLanguage);
        updateSummary(appLanguage);
    }

    /**
     * Installs the shared listener and calls it once with the stored string (or "" if none), so
     * the summary shows the current value before any user change.
     */
    public final void updateSummary(Preference preference) {
        preference.setOnPreferenceChangeListener(this.summaryUpdater);
        String persistedString = preference.getSharedPreferences().getString(preference.getKey(), "");
        this.summaryUpdater.onPreferenceChange(preference, persistedString);
    }

    /**
     * Shows the stored minute offset (0 if unset) as the summary and hands a mutable holder of it,
     * the timing and this fragment to the click listener.
     */
    public final void setupAdjustment(Preference preference, long time, Activity activity) {
        Ref.IntRef adjustment = new Ref.IntRef();
        int minutes = preference.getSharedPreferences().getInt(preference.getKey(), 0);
        adjustment.element = minutes;
        preference.setSummary(formatAdjustment(minutes));
        preference.setOnPreferenceClickListener(new AdjustTimingClickListener(activity, adjustment, preference, time, this));
    }

    @Override
    public void onResume() {
        super.onResume();
        PrayerSettings settings = getPrayerSettings();
        settings.getPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        PrayerSettings settings = getPrayerSettings();
        settings.getPreferences().unregisterOnSharedPreferenceChangeListener(this);

    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // A language change recreates the activity so that the new locale takes effect, then backs
        // out of this screen. "app_language" is not in the switch below, so it triggers no reload.
        if (Intrinsics.areEqual(key, "app_language")) {
            requireActivity().recreate();
            requireActivity().onBackPressed();
        }
        // A null key skips the switch, since switching on a null String would throw.
        if (key != null)
            switch (key) {
                case "hijri_calendar":
                case "keyAdjustJumuah":
                case "keyAdjustMaghrib":
                case "adjust_prayer":
                case "keyAdjustDhuhr":
                case "keyAdjustIshaa":
                case "Al_Asr_Juristic_Method":
                case "auto_prayer_calculation":
                case "keyAdjustSunrise":
                case "keyAdjustFajr":
                case "timeZoneOffset":
                case "keyAdjustAsr":
                case "prayer_calculation_method":
                case "auto_time_zone":
                    // Each listed key feeds prayer time calculation or adjustment, so any change
                    // to one of them reloads PrayerSettings with true.
                    getPrayerSettings().reloadSettings(true);
                    break;

                default:
                    break;
            }
    }

    /**
     * Returns the injected PrayerSettings or throws UninitializedPropertyAccessException; the
     * return null line is never reached.
     */
    public final PrayerSettings getPrayerSettings() {
        PrayerSettings settings = this.prayerSettings;
        if (settings != null) {
            return settings;
        }
        Intrinsics.throwUninitializedPropertyAccessException("prayerSettings");
        return null;
    }

    public final String formatAdjustment(int adjustment) {
        String string;
        // The word form follows the device's system locale, not the stored app_language, taking
        // the first locale on API 24 and later.
        Locale locale = Build.VERSION.SDK_INT >= 24 ? Resources.getSystem().getConfiguration().getLocales().get(0) : Resources.getSystem().getConfiguration().locale;
        String language = locale.getLanguage();
        Intrinsics.checkNotNullExpressionValue(language, "locale.language");
        boolean isArabic = StringsKt.startsWith(language, "ar", false);
        // Zero returns the not_adjusted string. For example, 1, -1 and 15 use the Arabic singular
        // word under an Arabic locale, while 5 and -5 use R.string.minutes.
        if (adjustment != 0) {
            // Arabic uses the singular word except for 2..10 and -10..-2 minutes
            if (isArabic && (adjustment < 2 || adjustment >= 11) && (adjustment < -10 || adjustment >= -1)) {
                string = "دقيقة";
            } else {
                Activity activity = this.getActivity();
                if (activity == null) {
                    string = null;
                } else {
                    string = activity.getString(R.string.minutes);
                }
            }

            // Positive offsets get an explicit plus sign, so 3 becomes "+3 " followed by the word.
            // Negative numbers already carry their own minus sign.
            if (adjustment > 0) {
                return "+" + adjustment + " " + string;
            } else {
                return adjustment + " " + string;
            }
        } else {
            string = this.getString(R.string.not_adjusted);
            Intrinsics.checkNotNullExpressionValue(string, "{\n            getString(…g.not_adjusted)\n        }");
            return string;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Opaque white keeps the preference list from showing through to what is behind it.
        view.setBackgroundColor(Color.WHITE);
    }
}
