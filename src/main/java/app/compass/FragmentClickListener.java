/*
 * Handles clicks for four screens through one listener type: each constructor stores a kind number
 * next to the fragment it gets, and onClick switches on that number to cast the target back. Kind
 * 0 stops the Qibla compass sensor and navigates to the location screen. Kind 1 toggles the map's
 * compass mode and starts or stops its sensor. Kind 2 hides the watch style row or goes back, and
 * kind 3 scrolls the sun and moon pager to today's entry. Kinds 0 and 1 need the fragment's
 * sensorService set before any click and throw when it is null.
 */
package app.compass;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.FragmentNavigatorExtrasKt;
import androidx.navigation.fragment.NavHostFragment;

import com.ixranix.khaledhabbachi.myqiblah.databinding.FragmentWatchBinding;
import com.ixranix.khaledhabbachi.mylibraryprayer.ui.qibla.QiblaFragment;
import com.ixranix.khaledhabbachi.mylibraryprayer.ui.qibla.QiblaMapsFragment;
import com.ixranix.khaledhabbachi.myqiblah.R;
import com.ixranix.khaledhabbachi.myqiblah.ui.home.WatchFragment;
import com.ixranix.khaledhabbachi.myqiblah.databinding.FragmentSunMoonBinding;
import com.ixranix.khaledhabbachi.myqiblah.ui.sunmoon.SunMoonFragment;

import java.util.Iterator;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import bindings.QiblaBinding;
import app.model.CoordinatesSunMoon;

public final class FragmentClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; each constructor pairs one value with one target type, which
     * is what keeps the casts there valid.
     */
    public final int kind;
    public final Object target;

    public FragmentClickListener(QiblaFragment qiblaFragment) {
        this.kind = 0;
        this.target = qiblaFragment;
    }

    public FragmentClickListener(QiblaMapsFragment qiblaMapsFragment) {
        this.kind = 1;
        this.target = qiblaMapsFragment;
    }

    public FragmentClickListener(WatchFragment watchFragment) {
        this.kind = 2;
        this.target = watchFragment;
    }

    public FragmentClickListener(SunMoonFragment sunMoonFragment) {
        this.kind = 3;
        this.target = sunMoonFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int index = 0;
        switch (this.kind) {
            case 0:
                QiblaFragment qiblaFragment = (QiblaFragment) this.target;
                CompassSensorListener compassSensorListener = qiblaFragment.sensorService;
                if (compassSensorListener != null) {
                    // The compass sensor is stopped before the bundle and transition are built and
                    // navigation starts.
                    compassSensorListener.stop();
                    Bundle bundle = new Bundle();
                    // The destination reads idPlace from this bundle as -2.
                    bundle.putLong("idPlace", -2L);
                    Pair[] pairs = new Pair[1];
                    QiblaBinding qiblaBinding = qiblaFragment.binding;
                    Intrinsics.checkNotNull(qiblaBinding);
                    // Pairs the location card view with the transition name cvLocation so
                    // navigation can animate it as a shared element; the checkNotNull above throws
                    // if the view binding is already cleared.
                    pairs[0] = new Pair(qiblaBinding.cvLocation, "cvLocation");
                    FragmentNavigator.Extras extras = FragmentNavigatorExtrasKt.FragmentNavigatorExtras(pairs);
                    // Navigates by action id with the bundle, no NavOptions and the shared-element
                    // extras.
                    NavHostFragment.findNavController(qiblaFragment).navigate(R.id.action_qiblaFragment_to_locationFragment, bundle, null, extras);
                    return;
                }
                // With sensorService unset, this path throws, so no navigation happens.
                Intrinsics.throwUninitializedPropertyAccessException("sensorService");
                throw null;
            case 1:
                QiblaMapsFragment qiblaMapsFragment = (QiblaMapsFragment) this.target;
                // The flag flips first. CameraMoveAction reads it and moves the camera only while
                // it is true, so turning it off stops those camera moves even before the sensor
                // stops.
                boolean enabled = !qiblaMapsFragment.compassEnabled;
                qiblaMapsFragment.compassEnabled = enabled;
                // Enabled now means the sensor starts; disabled means it stops. If sensorService
                // is null in either case, the flag stays flipped and the throw below fires.
                if (enabled) {
                    CompassSensorListener listener = qiblaMapsFragment.sensorService;
                    if (listener != null) {
                        // Starts the sensor with the fragment's context.
                        listener.start(qiblaMapsFragment.requireContext());
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("sensorService");
                        throw null;
                    }
                } else {
                    CompassSensorListener listener = qiblaMapsFragment.sensorService;
                    if (listener != null) {
                        listener.stop();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("sensorService");
                        throw null;
                    }
                }
            case 2:
                WatchFragment watchFragment = (WatchFragment) this.target;
                FragmentWatchBinding watchBinding = watchFragment.getBinding();
                Intrinsics.checkNotNull(watchBinding);
                // A visible style row (the overlay) is hidden first; only a click with no visible
                // row goes back.
                if (watchBinding.horizontalScrollView.getVisibility() == View.VISIBLE) {
                    FragmentWatchBinding currentBinding = watchFragment.getBinding();
                    Intrinsics.checkNotNull(currentBinding);
                    currentBinding.horizontalScrollView.setVisibility(View.GONE);
                    return;
                }
                // Hands the click to the activity's back handling, as the system back key would.
                watchFragment.requireActivity().onBackPressed();
                return;
            // Only the SunMoonFragment constructor sets kind 3, so this branch always holds that
            // fragment.
            default:
                SunMoonFragment sunMoonFragment = (SunMoonFragment) this.target;
                Iterator<?> it = sunMoonFragment.getSunMoonAdapter().getCurrentList().iterator();
                // Scroll the pager to the entry flagged as today.
                while (it.hasNext()) {
                    // The loop does not stop at the first match: each entry flagged isToday moves
                    // the pager, so with flags at positions 2 and 5, page 5 is left shown.
                    int next = index + 1;
                    // index turns negative only after passing Integer.MAX_VALUE, which is reported
                    // as an index overflow.
                    if (index >= 0) {
                        if (((CoordinatesSunMoon) it.next()).isToday) {
                            FragmentSunMoonBinding sunMoonBinding = sunMoonFragment.binding;
                            kotlin.jvm.internal.Intrinsics.checkNotNull(sunMoonBinding);
                            sunMoonBinding.viewPager.setCurrentItem(index, true);
                        }
                        index = next;
                    } else {
                        kotlin.collections.CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                }
                return;
        }
    }
}
