/*
 * Reacts to each navigation change in the main activity. It shows the bottom bar (the chip bar, or
 * the plain bottom navigation when the layout has none) on four top-level destinations and hides
 * it elsewhere. It selects the first destination's chip once, and it counts arrivals at home to
 * decide when to show an interstitial ad. The Ref holders are shared with whoever built the
 * listener, so the flag and counters persist across calls.
 */
package app.settings;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.ixranix.khaledhabbachi.myqiblah.databinding.MainActivityBinding;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.ismaeldivita.chipnavigation.ChipNavigationBar;
import com.ixranix.khaledhabbachi.myqiblah.R;
import com.ixranix.khaledhabbachi.myqiblah.ui.MainActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class NavDestinationListener implements NavController.OnDestinationChangedListener {

    public final MainActivity activity;
    /**
     * True until the first destination change; it is cleared then, even when there is no chip bar
     * to select on.
     */
    public final Ref.BooleanRef isFirst;
    /**
     * Number of arrivals at home, incremented on each; nothing here resets it.
     */
    public final Ref.IntRef homeVisits;
    /**
     * Only its parity is read here; even values allow ads.
     */
    public final Ref.IntRef appStarts;

    public NavDestinationListener(MainActivity mainActivity, Ref.BooleanRef isFirst, Ref.IntRef homeVisits, Ref.IntRef appStarts) {
        this.activity = mainActivity;
        this.isFirst = isFirst;
        this.homeVisits = homeVisits;
        this.appStarts = appStarts;
    }

    @Override // androidx.navigation.NavController.OnDestinationChangedListener
    public final void onDestinationChanged(NavController navController, NavDestination destination, Bundle bundle) {
        MainActivity mainActivity = this.activity;
        Ref.BooleanRef isFirst = this.isFirst;
        Ref.IntRef homeVisits = this.homeVisits;
        Ref.IntRef appStarts = this.appStarts;
        Intrinsics.checkNotNullParameter(isFirst, "$isFirst");
        Intrinsics.checkNotNullParameter(homeVisits, "$homeVisits");
        Intrinsics.checkNotNullParameter(appStarts, "$appStarts");
        Intrinsics.checkNotNullParameter(destination, "destination");
        switch (destination.getId()) {
            case R.id.daltaraFragment:
            case R.id.homeFragment:
            case R.id.qiblaFragment:
            case R.id.qiblaMapsFragment:
                MainActivityBinding binding = mainActivity.binding;
                // A null binding means the activity has not set it yet; this throws
                // UninitializedPropertyAccessException.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Without a chip bar in the layout, the bottom navigation view is toggled instead.
                ChipNavigationBar chipNavigationBar = binding.chipNavigationBar;
                if (chipNavigationBar != null) {
                    chipNavigationBar.setVisibility(View.VISIBLE);
                } else {
                    binding.bottomNav.setVisibility(View.VISIBLE);
                }
                break;
            default:
                MainActivityBinding hiddenBinding = mainActivity.binding;
                if (hiddenBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ChipNavigationBar hiddenChipBar = hiddenBinding.chipNavigationBar;
                if (hiddenChipBar != null) {
                    // GONE rather than INVISIBLE, so the bar takes no space on other screens.
                    hiddenChipBar.setVisibility(View.GONE);
                } else {
                    hiddenBinding.bottomNav.setVisibility(View.GONE);
                }
                break;
        }
        // Runs after the visibility switch, so on a top-level start destination the chip is
        // selected on a bar already shown.
        if (isFirst.element) {
            MainActivityBinding firstBinding = mainActivity.binding;
            if (firstBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ChipNavigationBar firstChipBar = firstBinding.chipNavigationBar;
            if (firstChipBar != null) {
                firstChipBar.setItemSelected(destination.getId(), true, true);
            }
            isFirst.element = false;
        }
        if (destination.getId() == R.id.homeFragment) {
            // Counted before the ad check, so visits count even while no ad is loaded.
            int visits = homeVisits.element + 1;
            homeVisits.element = visits;
            InterstitialAd interstitialAd = mainActivity.interstitialAd;
            // With no loaded ad, nothing more happens, but the visit has already been counted.
            if (interstitialAd == null) {
                return;
            }
            // Visits 1 and 2 never show an ad; from visit 3 on, one shows only while appStarts.element is
            // even, e.g. 0 or 2.
            if (visits > 2 && (appStarts.element % 2) == 0) {
                // With appStarts at 3, an odd value, no ad shows whatever the visit count, since
                // nothing here changes appStarts.
                interstitialAd.show(mainActivity);
            }
        }
    }
}
