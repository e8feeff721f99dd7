/*
 * Robolectric tests that start the real MainActivity and drive the Quran and Settings screens
 * through clicks, navigation actions and preference changes. Each test first writes a place into
 * the default SharedPreferences, either through StartApp.storeMecca or launchWithPlace, so that
 * Home stays the start screen and times can be computed. Screens are reached through the
 * NavController or Home's settings button and read back as the nav host's primary fragment. Every
 * click or navigation is followed by idle(), because the UI work only happens once the main looper
 * runs. The Hilt graph is read directly to query AdhanClient times and count rows in the place
 * database.
 */
package com.ixranix.khaledhabbachi.myqiblah.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;

import app.adhan.AdhanClient;
import app.data.PlaceDao;
import app.di.AppComponentImpl;
import app.model.Address;
import app.model.Alarm;
import app.model.Altitude;
import app.model.Location;
import app.model.Place;
import app.model.Prayer;
import app.util.DeviceUtils;

import com.ixranix.khaledhabbachi.myqiblah.R;
import com.ixranix.khaledhabbachi.myqiblah.ui.quran.QuranFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

import dagger.hilt.internal.GeneratedComponentManager;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import databinding.QuranBinding;

@RunWith(RobolectricTestRunner.class)
public class QuranSettingsTest {

    /** The reset detects the device's zone through ICU, which keeps it: later tests set their own. */
    @After
    public void forgetIcuZone() {
        android.icu.util.TimeZone.setICUDefault(null);
    }

    static void idle() {
        // Runs every task queued on the main looper, so navigation, fragment transactions and
        // posted UI updates have taken effect before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app and follows a Home action; returns the screen it shows. */
    static Fragment open(MainActivity activity, int action, Bundle args) {
        // The action is taken from whatever destination is current, so callers must be on a screen
        // that defines it, such as Home for the Quran action.
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(action, args);
        idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The primary navigation fragment of the nav host's child manager is the screen that is
        // shown now.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void quranOpensTheSavedAppOrThePickerAndTheStorePageOfAMissingApp() throws Exception {
        // a stored place, so Home (the start) stays and does not send the user to Location
        com.ixranix.khaledhabbachi.myqiblah.StartApp.storeMecca(org.robolectric.RuntimeEnvironment.getApplication());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        QuranFragment quran = (QuranFragment) open(activity, R.id.action_homeFragment_to_quranFragment, null);
        QuranBinding b = quran.binding;
        SharedPreferences prefs = quran.getSharedPreferences();
        // nothing saved: the icon shows the picker; Warsh opens its list
        b.ivQuran.performClick();
        assertEquals(View.GONE, b.llHome.getVisibility());
        assertEquals(View.VISIBLE, b.llQuran.getVisibility());
        b.btnWarsh.performClick();
        assertEquals(View.VISIBLE, b.llQuranWarsh.getVisibility());
        // not installed: the choice is saved and its store page opens
        b.btnWarsh1.performClick();
        // getNextStartedActivity removes the intent it returns, so each later call sees only
        // activities started after it; the null at the end therefore proves that init started
        // nothing.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.quranwarsh", store.getDataString());
        assertEquals("com.example.quranwarsh", prefs.getString("quranPackageName", null));
        assertEquals(View.VISIBLE, b.llHome.getVisibility());
        // installed without a launcher activity: still the store page, never a null intent
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.quranwarsh";
        // A package that is installed but has no ACTION_MAIN/LAUNCHER activity must still lead to
        // the store page.
        pm.installPackage(info);
        b.ivQuran.performClick();
        assertEquals("market://details?id=com.example.quranwarsh", shadowOf(activity).getNextStartedActivity().getDataString());
        // with a launcher activity: the saved app itself opens from the icon
        ComponentName main = new ComponentName("com.example.quranwarsh", "com.example.quranwarsh.Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
        b.ivQuran.performClick();
        assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
        // init clears the choice and shows the picker again, without the duaa button
        b.init.performClick();
        // After init the stored value is the empty string, not a missing key, because the null
        // default would otherwise be returned.
        assertEquals("", prefs.getString("quranPackageName", null));
        assertEquals(View.VISIBLE, b.llQuran.getVisibility());
        assertFalse(b.btnDuaa.isShown());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // from the start panel (a reciter chosen) the duaa button shows the duaa alone; Back returns to Home
        b.btnWarsh.performClick();
        b.btnWarsh1.performClick();
        b.btnDuaa.performClick();
        assertEquals(View.VISIBLE, b.svDuaa.getVisibility());
        assertFalse(b.btnDuaa.isShown() || b.llHome.isShown() || b.llQuran.isShown() || b.llQuranWarsh.isShown());
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertEquals(R.id.homeFragment, Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());
        // the closed screen's fragment, now detached, hands out no context
        assertNull(quran.getContext());
    }

    /** A place (Algiers) in the settings, so that the app computes times; the launched activity's controller. */
    static ActivityController<MainActivity> launchWithPlace() {
        // These keys must be committed before the activity is built, because Home and the
        // AdhanClient read the place when they start.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putFloat("lat", 36.75f).putFloat("lon", 3.06f).putString("display_name", "Algiers")
                .putString("country_code", "DZ").putString("timeZoneId", "Africa/Algiers").putString("timeZoneOffset", "1.00")
                .putInt("elevationType", 0).putBoolean("isRequiresAltitude", false).commit();
        // setup() takes the activity through create, start and resume; the returned controller
        // lets a test follow the activity after it is recreated.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    /** Home's settings button, which passes today's six times. */
    static SettingsFragment openSettings(MainActivity activity) {
        // Home puts today's times in the Settings arguments under "timingsPrayer", which the Asr
        // test reads back.
        activity.findViewById(R.id.fabSettings).performClick();
        idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return (SettingsFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    static AdhanClient adhan() {
        // Casting the application to Hilt's GeneratedComponentManager gives the app's own graph,
        // so this is the same AdhanClient the screens use and it sees the stored adjustments.
        return ((AppComponentImpl) ((GeneratedComponentManager<?>) RuntimeEnvironment.getApplication()).generatedComponent()).getAdhanClient();
    }

    static long minutes(java.util.Calendar time) {
        // Integer division truncates to whole minutes, so times that differ only in seconds
        // compare equal; for example 90,059,000 ms gives 1500.
        return time.getTimeInMillis() / 60000L;
    }

    @Test
    public void asrAdjustedInTheDialogMovesAsrAndReschedulesTheAlarms() {
        MainActivity activity = launchWithPlace().get();
        SettingsFragment settings = openSettings(activity);
        // In the arguments array index 3 holds Asr, so the time passed from Home must match the
        // client's Asr to the minute.
        long asr = minutes(adhan().getPrayerTime(0, true, true).asr);
        assertEquals(asr, settings.requireArguments().getLongArray("timingsPrayer")[3] / 60000L);
        Preference pref = settings.findPreference("keyAdjustAsr");
        assertEquals("Not adjusted", pref.getSummary().toString());
        pref.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Six steps right and one left give a net of five, which the label shows as "+5 minutes".
        for (int i = 0; i < 6; i++) dialog.findViewById(R.id.rightSeek).performClick();
        dialog.findViewById(R.id.leftSeek).performClick();
        assertEquals("+5 minutes", ((TextView) dialog.findViewById(R.id.textSeek)).getText().toString());
        // the title shows the adjusted time
        long shown = settings.requireArguments().getLongArray("timingsPrayer")[3] + 5 * 60000L;
        assertEquals("Asr  " + DeviceUtils.formatTimeWithAmPm(shown, activity), shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Only the positive button stores the value and recomputes: the key, the summary and the
        // client's Asr all move by exactly five minutes.
        assertEquals(5, pref.getSharedPreferences().getInt("keyAdjustAsr", 0));
        assertEquals("+5 minutes", pref.getSummary().toString());
        assertEquals(asr + 5, minutes(adhan().getPrayerTime(0, true, true).asr));
        // opened again from Home: the title shows Asr as Home does, the stored +5 counted once
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        openSettings(activity).findPreference("keyAdjustAsr").performClick();
        // On the second opening the client's Asr already includes the stored +5, and the title
        // must equal it, so the offset is not added a second time.
        long adjusted = adhan().getPrayerTime(0, true, true).asr.getTimeInMillis();
        assertEquals("Asr  " + DeviceUtils.formatTimeWithAmPm(adjusted, activity), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // the alarms are initialised again
        assertNotNull(shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }

    @Test
    public void listChoicesShowInSummariesMethodMovesFajrLanguageRecreates() {
        ActivityController<MainActivity> controller = launchWithPlace();
        MainActivity activity = controller.get();
        SettingsFragment settings = openSettings(activity);
        ((SwitchPreferenceCompat) settings.findPreference("auto_prayer_calculation")).setChecked(false);
        ListPreference method = settings.findPreference("prayer_calculation_method");
        // Method 21 gives the reference Fajr; switching to method 4 must move Fajr more than five
        // minutes earlier and show that method's name as the summary.
        choose(method, "21");
        long fajr = minutes(adhan().getPrayerTime(0, true, true).fajr);
        choose(method, "4");
        assertEquals("Egyptian General Authority of Survey", method.getSummary().toString());
        assertTrue(minutes(adhan().getPrayerTime(0, true, true).fajr) < fajr - 5);
        ListPreference language = settings.findPreference("app_language");
        assertEquals("System language", language.getSummary().toString());
        // a new language recreates the activity, whose Home speaks it
        choose(language, "fr");
        assertEquals("Français", language.getSummary().toString());
        assertTrue(activity.isDestroyed());
        // The text is read through the controller, not from the old activity, which the assertion
        // above shows is already destroyed.
        assertEquals("Lever du soleil", ((TextView) controller.get().findViewById(R.id.tvSunrise)).getText().toString());
    }

    /** As the list dialog does: the change listener, then the stored value. */
    static void choose(ListPreference list, String value) {
        // The value is stored only when the change listener accepts it, the same order the list
        // dialog uses; a rejected value leaves the preference unchanged.
        if (list.callChangeListener(value)) list.setValue(value);
        idle();
    }

    @Test
    public void resetAsksThenEmptiesPlacesAlarmsAndSettings() throws Exception {
        MainActivity activity = launchWithPlace().get();
        // from Quran, so that going back after the reset does not reach Home without a place
        open(activity, R.id.action_homeFragment_to_quranFragment, null);
        // Settings is opened here by destination id, not from Home, so it is given its own array
        // of six zero times.
        Bundle args = new Bundle();
        args.putLongArray("timingsPrayer", new long[6]);
        SettingsFragment settings = (SettingsFragment) open(activity, R.id.settingsFragment, args);
        // The fragment's injected DAO writes into the same database that count() queries.
        PlaceDao dao = settings.placeDao;
        Place place = new Place(7L, 36.75, 3.06, "Algiers", new Address("Algeria", "dz"), null, 0L, new Location(36.7, 3.1), null, new Altitude(false, 0, 0));
        Alarm alarm = new Alarm(8, Prayer.Asr, 1, 10, true, false, "After Asr", true);
        // The DAO methods are Kotlin suspend functions, so runBlocking supplies the continuation c
        // and waits until each call has returned.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> dao.upsert(place, c));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> dao.insert(alarm, c));
        assertEquals(1, count("places"));
        assertEquals(1, count("alarms"));
        settings.findPreference("keyReset").performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Polls the tables up to 100 times, 20 ms apart (about two seconds), because the deletion
        // may still be running after the looper has been idled.
        for (int i = 0; i < 100 && (count("places") > 0 || count("alarms") > 0); i++) Thread.sleep(20);
        assertEquals(0, count("places"));
        assertEquals(0, count("alarms"));
        // The reset must also remove the stored place keys, and the settings then report a
        // latitude of 400.0.
        assertFalse(settings.getPrayerSettings().getPreferences().contains("display_name"));
        assertEquals(400.0, settings.getPrayerSettings().getPlace().lat, 0);
    }

    static int count(String table) {
        AppComponentImpl graph = (AppComponentImpl) ((GeneratedComponentManager<?>) RuntimeEnvironment.getApplication()).generatedComponent();
        // COUNT(*) always returns exactly one row, so moveToFirst and column 0 read the count;
        // try-with-resources closes the cursor even if the read fails.
        try (Cursor c = graph.getPlaceDatabase().getOpenHelper().getReadableDatabase().query("SELECT COUNT(*) FROM " + table)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }
}
