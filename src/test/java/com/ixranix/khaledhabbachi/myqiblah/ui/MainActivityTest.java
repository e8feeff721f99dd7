/*
 * Tests MainActivity's start and its navigation chrome under Robolectric. launch stores the "mAds"
 * launch count and the Mecca place, starts the activity (optionally with an intent) and drains the
 * main looper. The tests check the start destination, the launch counter and the interstitial, and
 * the bar's visibility and interstitial timing through a NavDestinationListener driven with bare
 * destinations. They also check that a chip tap is forwarded to the bottom navigation, and that a
 * "startMain" intent stops the adhan player and vibrator held in AlarmNotifier's static fields.
 */
package com.ixranix.khaledhabbachi.myqiblah.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;

import app.alerts.notification.AlarmNotifier;
import app.settings.NavDestinationListener;

import com.ixranix.khaledhabbachi.myqiblah.R;
import com.ixranix.khaledhabbachi.myqiblah.StartApp;

import kotlin.jvm.internal.Ref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity launch(int storedAds) throws InterruptedException {
        // A null intent leaves Robolectric to start the activity with its default one.
        return launch(storedAds, null);
    }

    static MainActivity launch(int storedAds, Intent intent) throws InterruptedException {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // commit writes synchronously, so the count is stored before the activity reads it.
        prefs.edit().putInt("mAds", storedAds).commit();
        // A stored place lets the app open on Home instead of the Location screen.
        StartApp.storeMecca(RuntimeEnvironment.getApplication());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static NavDestination destination(int id) {
        // A bare destination with only a navigator name and an id, enough to feed
        // onDestinationChanged directly.
        NavDestination destination = new NavDestination("fragment");
        destination.setId(id);
        return destination;
    }

    @Test
    public void startsOnHomeWithTheBarAndALoadedInterstitial() throws Exception {
        MainActivity activity = launch(4);
        assertEquals(R.id.homeFragment, Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());
        assertEquals(View.VISIBLE, activity.binding.chipNavigationBar.getVisibility());
        assertEquals(R.id.homeFragment, activity.binding.chipNavigationBar.getSelectedItemId());
        // injected, "-1" language stored as "0", launch counted
        assertEquals("0", activity.getAppSettings().getString("app_language", null));
        // A stored 4 becomes 5: each launch adds one.
        assertEquals(5, activity.getAppSettings().getInt("mAds", 0));
        assertNotNull(activity.interstitialAd);
        // Loaded, but not shown on start.
        assertEquals(0, activity.interstitialAd.getShownCount());
    }

    @Test
    public void barOnlyOnTheFourTabsAndInterstitialFromTheThirdHomeVisitOnEvenLaunches() throws Exception {
        MainActivity activity = launch(1);
        View bar = activity.binding.chipNavigationBar;
        Ref.BooleanRef isFirst = new Ref.BooleanRef();
        Ref.IntRef visits = new Ref.IntRef();
        Ref.IntRef mAds = new Ref.IntRef();
        mAds.element = 2;
        // Built directly with its own counters, so the test can set mAds without relaunching; mAds
        // 2 is an even launch.
        NavDestinationListener listener = new NavDestinationListener(activity, isFirst, visits, mAds);
        for (int id : new int[]{R.id.settingsFragment, R.id.locationFragment, R.id.calendarFragment, R.id.watchFragment}) {
            listener.onDestinationChanged(null, destination(id), null);
            // Settings, Location, Calendar and Watch hide the bar.
            assertEquals(View.GONE, bar.getVisibility());
        }
        for (int id : new int[]{R.id.qiblaFragment, R.id.qiblaMapsFragment, R.id.daltaraFragment}) {
            listener.onDestinationChanged(null, destination(id), null);
            // The three tab screens show it.
            assertEquals(View.VISIBLE, bar.getVisibility());
        }
        listener.onDestinationChanged(null, destination(R.id.homeFragment), null);
        listener.onDestinationChanged(null, destination(R.id.homeFragment), null);
        assertEquals(0, activity.interstitialAd.getShownCount());
        listener.onDestinationChanged(null, destination(R.id.homeFragment), null);
        // The third Home visit is the first to show the interstitial.
        assertEquals(1, activity.interstitialAd.getShownCount());
        mAds.element = 3;
        // With an odd launch count, a fourth visit shows none.
        listener.onDestinationChanged(null, destination(R.id.homeFragment), null);
        assertEquals(1, activity.interstitialAd.getShownCount());
        // Every Home visit is counted, whether or not an ad is shown.
        assertEquals(4, visits.element);
    }

    @Test
    public void chipTapIsForwardedToTheBottomNavigation() throws Exception {
        MainActivity activity = launch(0);
        // A one-element array lets the lambda record the selected id.
        int[] selected = {0};
        activity.binding.bottomNav.setOnItemSelectedListener(item -> {
            selected[0] = item.getItemId();
            return true;
        });
        // Tapping the chip must reach both the bottom navigation's listener and its selection.
        activity.binding.chipNavigationBar.findViewById(R.id.qiblaFragment).performClick();
        assertEquals(R.id.qiblaFragment, selected[0]);
        assertEquals(R.id.qiblaFragment, activity.binding.bottomNav.getSelectedItemId());
    }

    @Test
    public void startMainIntentSilencesThePlayingAdhanAndTheVibration() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Registers the "adhan" source as 60 s long with no preparation delay, so prepare and
        // start succeed.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("adhan"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource("adhan");
        player.prepare();
        player.start();
        AlarmNotifier.player = player;
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 60 s, so it is still running when the activity starts.
        vibrator.vibrate(60000);
        AlarmNotifier.vibrator = vibrator;
        launch(0, new Intent("startMain").setClass(context, MainActivity.class));
        assertFalse(player.isPlaying());
        // The player is reset to IDLE, not only paused.
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(player).getState());
        assertFalse(shadowOf(vibrator).isVibrating());
    }
}
