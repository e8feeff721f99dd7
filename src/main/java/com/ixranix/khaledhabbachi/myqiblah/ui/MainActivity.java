/*
 * Hosts the app's navigation. onCreate sets up ads and the stored language, builds the view
 * binding by hand from main_activity and connects the chip bar, the bottom navigation view and the
 * NavController. When launched with the "startMain" action it also stops any alarm sound and
 * vibration held by AlarmNotifier. A start counter is kept in preferences and passed, with two
 * in-memory counters, to NavDestinationListener. An interstitial ad is loaded into the
 * interstitialAd field, which stays null until a load succeeds.
 */
package com.ixranix.khaledhabbachi.myqiblah.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;
import androidx.viewbinding.ViewBindings;

import app.alerts.notification.AlarmNotifier;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ismaeldivita.chipnavigation.ChipNavigationBar;
import com.ixranix.khaledhabbachi.myqiblah.R;
import com.ixranix.khaledhabbachi.myqiblah.databinding.MainActivityBinding;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import listeners.ReselectNoOp;

import app.settings.AdsInitializationListener;
import app.settings.InjectingActivity;
import app.settings.NavDestinationListener;

import app.util4.AppUtils;

public final class MainActivity extends InjectingActivity
{

    public MainActivityBinding binding;
    public InterstitialAd interstitialAd;
    public SharedPreferences sharedPreferences;


    /**
     * Returns the injected preferences, or throws UninitializedPropertyAccessException naming the
     * field if injection has not happened yet. The trailing return is never reached.
     */
    public final SharedPreferences getAppSettings() {
        SharedPreferences sharedPreferences = this.sharedPreferences;
        if (sharedPreferences != null) {
            return sharedPreferences;
        }
        Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
        return null;
    }

    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);

        // The same ads setup and test device list as the application class, run again on each
        // creation of this activity.
        MobileAds.initialize(this, AdsInitializationListener.INSTANCE);

        RequestConfiguration.Builder builder = new RequestConfiguration.Builder();
        String[] testDeviceIds = {"B3EEABB8EE11C2BE770B684D95219ECB", "E6FAB671767171E83FCF2192435D2B32", "F9D5FE1E89731D595D59D3825CFCC4D0", "C2E29AFCFDD79CD13B869968A170B9FD", "43B2662F68D60311985FE7A856609C00"};
        builder.setTestDeviceIds(CollectionsKt.listOf(testDeviceIds));
        MobileAds.setRequestConfiguration(builder.build());

        // A missing or null language reads as "-1" and is replaced by "0" in storage and in the
        // local value, so setAppLocale always receives either "0" or a stored code.
        String language = getAppSettings().getString("app_language", "-1");
        if (language == null) language = "-1";
        if (Intrinsics.areEqual(language, "-1")) {
            SharedPreferences.Editor edit = getAppSettings().edit();
            edit.putString("app_language", "0");
            edit.apply();
            language = "0";
        }
        Context context = getBaseContext();
        Intrinsics.checkNotNullExpressionValue(context, "baseContext");
        // The locale is applied before the layout is inflated, so views created below pick up
        // strings for the chosen language.
        AppUtils.setAppLocale(context, language);

        // The layout is inflated without a parent and is attached later through setContentView on
        // its root RelativeLayout.
        View view  = getLayoutInflater().inflate(R.layout.main_activity, null, false);

        int bottomNavId = R.id.bottomNav;
        // The bottom navigation view is required: if it is absent, the method skips to the end and
        // throws a NullPointerException naming the missing ID.
        BottomNavigationView bottomNavigationView = (BottomNavigationView) ViewBindings.findChildViewById(view, bottomNavId);
        if (bottomNavigationView != null) {
            // the chip bar is optional in the layout
            ChipNavigationBar chipNavigationBar = (ChipNavigationBar) ViewBindings.findChildViewById(view, R.id.chipNavigationBar);
            RelativeLayout relativeLayout = (RelativeLayout) view;
            this.binding = new MainActivityBinding(relativeLayout, bottomNavigationView, chipNavigationBar);
            Intrinsics.checkNotNullExpressionValue(relativeLayout, "binding.root");

            setContentView(relativeLayout);
            // Launches with the "startMain" action stop the shared alarm player and reset it only
            // if it is currently playing, then cancel any vibration.
            if (Intrinsics.areEqual(getIntent().getAction(), "startMain")) {
                if (AlarmNotifier.player.isPlaying()) {
                    AlarmNotifier.player.stop();
                    AlarmNotifier.player.reset();
                }
                Vibrator vibrator = AlarmNotifier.vibrator;
                if (vibrator != null) {
                    vibrator.cancel();
                }
            }
            // Ref holders let NavDestinationListener keep changing these values after onCreate
            // returns. isFirst starts true and homeVisits starts at 0.
            Ref.BooleanRef isFirst = new Ref.BooleanRef();
            isFirst.element = true;
            Ref.IntRef homeVisits = new Ref.IntRef();
            Ref.IntRef appStarts = new Ref.IntRef();
            // counts app starts for the ad logic
            appStarts.element = getAppSettings().getInt("mAds", 0) + 1;
            // The counter is written back on every onCreate, including recreations. For example, a
            // stored 3 becomes 4 both in appStarts and in "mAds".
            SharedPreferences.Editor countEditor = getAppSettings().edit();
            countEditor.putInt("mAds", appStarts.element);
            countEditor.apply();

            // binding was assigned just above, so the UninitializedPropertyAccessException
            // branches below only matter if the field is cleared in between.
            MainActivityBinding mainBinding = this.binding;
            if (mainBinding != null) {
                ChipNavigationBar chipBar = mainBinding.chipNavigationBar;
                if (chipBar != null) {
                    // Selecting a chip forwards its item ID to the bottom navigation view, which
                    // then drives navigation.
                    chipBar.setOnItemSelectedListener(new ChipSelectionListener());
                }
                // Finds the controller of the nav_host_fragment container; this needs
                // setContentView to have run first.
                NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
                MainActivityBinding bottomNavBinding = this.binding;
                if (bottomNavBinding != null) {
                    BottomNavigationView bottomNav = bottomNavBinding.bottomNav;
                    Intrinsics.checkNotNullExpressionValue(bottomNav, "binding.bottomNav");
                    // Ties the bottom navigation view to the NavController, so item selection
                    // navigates and destination changes update the selected item.
                    NavigationUI.setupWithNavController(bottomNav, navController);
                    MainActivityBinding reselectBinding = this.binding;
                    if (reselectBinding != null) {
                        // Reselecting the current bottom item is handed to ReselectNoOp instead of
                        // the default reselect behaviour.
                        reselectBinding.bottomNav.setOnNavigationItemReselectedListener(ReselectNoOp.INSTANCE);
                        // The listener receives this activity and the three shared counters, so it
                        // sees the updated start count and its own running state.
                        navController.addOnDestinationChangedListener(new NavDestinationListener(this, isFirst, homeVisits, appStarts));
                        String interstitialId = getString(R.string.bini_ad_unit_id);
                        Intrinsics.checkNotNullExpressionValue(interstitialId, "getString(R.string.bini_ad_unit_id)");
                        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                        AdRequest adRequest = adRequestBuilder.build();
                        // The ad is fetched asynchronously with the unit ID from resources, and
                        // the result arrives in one of the two callbacks below.
                        InterstitialAd.load(this, interstitialId, adRequest, new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                // A failed load leaves the field null, so code reading
                                // interstitialAd must check for null.
                                MainActivity.this.interstitialAd = null;
                            }

                            @Override
                            public void onAdLoaded(InterstitialAd interstitialAd) {
                                // Replaces any previously stored ad with the one that has just
                                // loaded.
                                MainActivity.this.interstitialAd = interstitialAd;

                            }
                        });
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Builds the error message from the resource name of the missing ID, so the exception
        // names the view ID that the layout lacks.
        String resourceName = view.getResources().getResourceName(bottomNavId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * A Kotlin Function1 implemented as an inner class, giving it access to the activity's binding
     * when the chip bar calls it.
     */
    public final class ChipSelectionListener extends Lambda implements Function1 {

        public ChipSelectionListener() {
            super(1);
        }

        @Override
        public Object invoke(Object o) {
            // The argument is the selected chip's item ID, boxed as a Number. It is passed
            // unchanged as the bottom navigation view's selected ID, and Unit is returned.
            int it = ((Number) o).intValue();
            MainActivityBinding mainBinding = MainActivity.this.binding;
            if (mainBinding != null) {
                mainBinding.bottomNav.setSelectedItemId(it);
                return Unit.INSTANCE;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

    }

}
