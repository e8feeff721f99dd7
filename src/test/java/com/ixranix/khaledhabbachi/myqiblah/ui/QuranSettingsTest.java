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
import app.model.Address2;
import app.model.Alarm;
import app.model.Altitude;
import app.model.Location2;
import app.model.Place;
import app.model.Prayer;

import com.ixranix.khaledhabbachi.myqiblah.R;
import com.ixranix.khaledhabbachi.myqiblah.ui.quran.QuranFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

import dagger.hilt.internal.GeneratedComponentManager;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import databinding.QuranBinding;

@RunWith(RobolectricTestRunner.class)
public class QuranSettingsTest {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app and follows a Home action; returns the screen it shows. */
    static Fragment open(MainActivity activity, int action, Bundle args) {
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(action, args);
        idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void quranOpensTheSavedAppOrThePickerAndTheStorePageOfAMissingApp() {
        // a stored place, so Home (the start) stays and does not send the user to Location
        com.ixranix.khaledhabbachi.myqiblah.StartApp.storeMecca(android.preference.PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication()));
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
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.quranwarsh", store.getDataString());
        assertEquals("com.example.quranwarsh", prefs.getString("quranPackageName", null));
        assertEquals(View.VISIBLE, b.llHome.getVisibility());
        // installed without a launcher activity: still the store page, never a null intent
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.quranwarsh";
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
        // init clears the choice and shows the picker again
        b.init.performClick();
        assertEquals("", prefs.getString("quranPackageName", null));
        assertEquals(View.VISIBLE, b.llQuran.getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
