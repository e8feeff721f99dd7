package app.settings;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.j0_2;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ismaeldivita.chipnavigation.ChipNavigationBar;
import com.ixranix.khaledhabbachi.myqiblah.R;
import com.ixranix.khaledhabbachi.myqiblah.ui.MainActivity;

import q7.i_2;
import q7.o_2;
import q7.p_2;

public final class NavDestinationListener implements NavController.OnDestinationChangedListener {

    public final MainActivity activity;
    public final o_2 isFirst;
    public final p_2 showAds;
    public final p_2 mAds;

    public NavDestinationListener(MainActivity mainActivity, o_2 isFirst, p_2 showAds, p_2 mAds) {
        this.activity = mainActivity;
        this.isFirst = isFirst;
        this.showAds = showAds;
        this.mAds = mAds;
    }

    @Override // androidx.navigation.NavController.OnDestinationChangedListener
    public final void onDestinationChanged(NavController navController, NavDestination destination, Bundle bundle) {
        MainActivity mainActivity = this.activity;
        o_2 isFirst = this.isFirst;
        p_2 showAds = this.showAds;
        p_2 mAds = this.mAds;
        int defaultValue = MainActivity.DEFAULT_VALUE;
        i_2.e(mainActivity, "this$0");
        i_2.e(isFirst, "$isFirst");
        i_2.e(showAds, "$showAds");
        i_2.e(mAds, "$mAds");
        i_2.e(destination, "destination");
        // Only these four destinations show the navigation bar; every other destination hides it.
        switch (destination.k) {
            case R.id.daltaraFragment:
            case R.id.homeFragment:
            case R.id.qiblaFragment:
            case R.id.qiblaMapsFragment:
                j0_2 binding = mainActivity.binding;
                if (binding == null) {
                    i_2.k("binding");
                    throw null;
                }
                // When d_4 is null, the binding's c view is cast to BottomNavigationView and
                // toggled instead.
                ChipNavigationBar chipNavigationBar = (ChipNavigationBar) binding.d_4;
                if (chipNavigationBar != null) {
                    chipNavigationBar.setVisibility(View.VISIBLE);
                } else {
                    ((BottomNavigationView) binding.c).setVisibility(View.VISIBLE);
                }
                break;
            default:
                j0_2 hiddenBinding = mainActivity.binding;
                if (hiddenBinding == null) {
                    i_2.k("binding");
                    throw null;
                }
                ChipNavigationBar hiddenChipBar = (ChipNavigationBar) hiddenBinding.d_4;
                if (hiddenChipBar != null) {
                    hiddenChipBar.setVisibility(View.GONE);
                } else {
                    ((BottomNavigationView) hiddenBinding.c).setVisibility(View.GONE);
                }
                break;
        }
        // Only the first destination change selects the matching chip; clearing the flag stops
        // later changes from reselecting it.
        if (isFirst.i) {
            j0_2 firstBinding = mainActivity.binding;
            if (firstBinding == null) {
                i_2.k("binding");
                throw null;
            }
            ChipNavigationBar firstChipBar = (ChipNavigationBar) firstBinding.d_4;
            if (firstChipBar != null) {
                firstChipBar.u(destination.k, true, true);
            }
            isFirst.i = false;
        }
        if (destination.k == R.id.homeFragment) {
            // Home visits are counted even when no interstitial ad is set.
            int homeVisits = showAds.i + 1;
            showAds.i = homeVisits;
            s2.a_2 interstitialAd = mainActivity.interstitialAd;
            if (interstitialAd == null) {
                // Without an ad, this returns after the count is already bumped, so visits before
                // loading still count.
                return;
            }
            // Visits 1 and 2 never show an ad; from visit 3 on, one shows only while mAds.i is
            // even, e.g. 0 or 2.
            if (homeVisits > 2 && (mAds.i % 2) == 0) {
                interstitialAd.d(mainActivity);
            }
        }
    }
}
