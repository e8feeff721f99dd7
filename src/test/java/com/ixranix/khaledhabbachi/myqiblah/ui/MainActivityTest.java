package com.ixranix.khaledhabbachi.myqiblah.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;

import app.settings.NavDestinationListener;

import com.ixranix.khaledhabbachi.myqiblah.R;
import com.ixranix.khaledhabbachi.myqiblah.StartApp;

import kotlin.jvm.internal.Ref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity launch(int storedAds) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putInt("mAds", storedAds).commit();
        StartApp.storeMecca(prefs);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static NavDestination destination(int id) {
        NavDestination destination = new NavDestination("fragment");
        destination.setId(id);
        return destination;
    }

    @Test
    public void startsOnHomeWithTheBarAndALoadedInterstitial() {
        MainActivity activity = launch(4);
        assertEquals(R.id.homeFragment, Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());
        assertEquals(View.VISIBLE, activity.binding.chipNavigationBar.getVisibility());
        assertEquals(R.id.homeFragment, activity.binding.chipNavigationBar.getSelectedItemId());
        // injected, "-1" language stored as "0", launch counted
        assertEquals("0", activity.getAppSettings().getString("app_language", null));
        assertEquals(5, activity.getAppSettings().getInt("mAds", 0));
        assertNotNull(activity.interstitialAd);
        assertEquals(0, activity.interstitialAd.getShownCount());
    }

    @Test
    public void barOnlyOnTheFourTabsAndInterstitialFromTheThirdHomeVisitOnEvenLaunches() {
        MainActivity activity = launch(1);
        View bar = activity.binding.chipNavigationBar;
        Ref.BooleanRef isFirst = new Ref.BooleanRef();
        Ref.IntRef visits = new Ref.IntRef();
        Ref.IntRef mAds = new Ref.IntRef();
        mAds.element = 2;
        NavDestinationListener listener = new NavDestinationListener(activity, isFirst, visits, mAds);
        for (int id : new int[]{R.id.settingsFragment, R.id.locationFragment, R.id.calendarFragment, R.id.watchFragment}) {
            listener.onDestinationChanged(null, destination(id), null);
            assertEquals(View.GONE, bar.getVisibility());
        }
        for (int id : new int[]{R.id.qiblaFragment, R.id.qiblaMapsFragment, R.id.daltaraFragment}) {
            listener.onDestinationChanged(null, destination(id), null);
            assertEquals(View.VISIBLE, bar.getVisibility());
        }
        listener.onDestinationChanged(null, destination(R.id.homeFragment), null);
        listener.onDestinationChanged(null, destination(R.id.homeFragment), null);
        assertEquals(0, activity.interstitialAd.getShownCount());
        listener.onDestinationChanged(null, destination(R.id.homeFragment), null);
        assertEquals(1, activity.interstitialAd.getShownCount());
        mAds.element = 3;
        listener.onDestinationChanged(null, destination(R.id.homeFragment), null);
        assertEquals(1, activity.interstitialAd.getShownCount());
        assertEquals(4, visits.element);
    }

    @Test
    public void chipTapIsForwardedToTheBottomNavigation() {
        MainActivity activity = launch(0);
        int[] selected = {0};
        activity.binding.bottomNav.setOnItemSelectedListener(item -> {
            selected[0] = item.getItemId();
            return true;
        });
        activity.binding.chipNavigationBar.findViewById(R.id.qiblaFragment).performClick();
        assertEquals(R.id.qiblaFragment, selected[0]);
        assertEquals(R.id.qiblaFragment, activity.binding.bottomNav.getSelectedItemId());
    }
}
