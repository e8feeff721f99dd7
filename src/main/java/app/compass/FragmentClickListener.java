package app.compass;

import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.FragmentNavigatorExtrasKt;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager2.widget.ViewPager2;

import com.ixranix.khaledhabbachi.myqiblah.databinding.FragmentWatchBinding;
import com.ixranix.khaledhabbachi.mylibraryprayer.ui.qibla.QiblaFragment;
import com.ixranix.khaledhabbachi.mylibraryprayer.ui.qibla.QiblaMapsFragment;
import com.ixranix.khaledhabbachi.myqiblah.R;
import com.ixranix.khaledhabbachi.myqiblah.ui.home.WatchFragment;
import com.ixranix.khaledhabbachi.myqiblah.databinding.FragmentSunMoonBinding;
// waits for issue 7: import com.ixranix.khaledhabbachi.myqiblah.ui.sunmoon.SunMoonFragment;

import java.util.Iterator;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import bindings.QiblaBinding;
import app.model.CoordinatesSunMoon;

/**
 * One click listener for four fragments. The constructor used fixes kind, which picks both the
 * branch and the type target is cast to.
 */
public final class FragmentClickListener implements View.OnClickListener {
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

    // waits for issue 7: public FragmentClickListener(SunMoonFragment sunMoonFragment) {
        // waits for issue 7: this.kind = 3;
        // waits for issue 7: this.target = sunMoonFragment;
    // waits for issue 7: }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int index = 0;
        // kind is set only by the constructors, to 0 through 3; 3 takes the default branch.
        switch (this.kind) {
            case 0:
                QiblaFragment qiblaFragment = (QiblaFragment) this.target;
                int qiblaMode = QiblaFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(qiblaFragment, "this$0");
                CompassSensorListener compassSensorListener = qiblaFragment.sensorService;
                if (compassSensorListener != null) {
                    // Sensor updates are stopped before navigating to the location screen.
                    compassSensorListener.stop();
                    Bundle bundle = new Bundle();
                    bundle.putLong("idPlace", -2L);
                    Pair[] pairs = new Pair[1];
                    QiblaBinding qiblaBinding = qiblaFragment.binding;
                    Intrinsics.checkNotNull(qiblaBinding);
                    // The location card is paired with the name cvLocation for the navigation
                    // extras.
                    pairs[0] = new Pair((CardView) qiblaBinding.cvLocation, "cvLocation");
                    FragmentNavigator.Extras extras = FragmentNavigatorExtrasKt.FragmentNavigatorExtras(pairs);
                    NavHostFragment.findNavController(qiblaFragment).navigate(R.id.action_qiblaFragment_to_locationFragment, bundle, null, extras);
                    return;
                }
                // With sensorService unset, this path calls q7.i_2.k and ends in a throw, so no
                // navigation happens.
                Intrinsics.throwUninitializedPropertyAccessException("sensorService");
                throw null;
            case 1:
                QiblaMapsFragment qiblaMapsFragment = (QiblaMapsFragment) this.target;
                int mapsMode = QiblaMapsFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(qiblaMapsFragment, "this$0");
                // Each click flips compassEnabled, then starts or stops the sensor to match the
                // new value.
                boolean enabled = !qiblaMapsFragment.compassEnabled;
                qiblaMapsFragment.compassEnabled = enabled;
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
                int watchMode = WatchFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(watchFragment, "this$0");
                FragmentWatchBinding watchBinding = watchFragment.getBinding();
                Intrinsics.checkNotNull(watchBinding);
                // Visibility 0 is View.VISIBLE and 8 is View.GONE. A visible style row (the
                // overlay) is hidden first; only a click with no visible row goes back.
                if (watchBinding.horizontalScrollView.getVisibility() == 0) {
                    FragmentWatchBinding currentBinding = watchFragment.getBinding();
                    Intrinsics.checkNotNull(currentBinding);
                    currentBinding.horizontalScrollView.setVisibility(8);
                    return;
                }
                watchFragment.requireActivity().onBackPressed();
                return;
            default:
                // waits for issue 7: SunMoonFragment sunMoonFragment = (SunMoonFragment) this.target;
                // waits for issue 7: int sunMoonIndex = SunMoonFragment.defaultIndex;
                // waits for issue 7: kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sunMoonFragment, "this$0");
                // waits for issue 7: Iterator<?> it = sunMoonFragment.getSunMoonAdapter().getCurrentList().iterator();
                // waits for issue 7: // Scroll the pager to the entry flagged as today.
                // waits for issue 7: while (it.hasNext()) {
                    // waits for issue 7: int next = index + 1;
                    // waits for issue 7: // index starts at 0 and only grows, so this test holds for any realistic list
                    // waits for issue 7: // size.
                    // waits for issue 7: if (index >= 0) {
                        // waits for issue 7: // The loop does not stop on a match. If several entries are flagged as
                        // waits for issue 7: // today, the pager ends on the last one.
                        // waits for issue 7: if (((CoordinatesSunMoon) it.next()).isToday) {
                            // waits for issue 7: FragmentSunMoonBinding sunMoonBinding = sunMoonFragment.binding;
                            // waits for issue 7: kotlin.jvm.internal.Intrinsics.checkNotNull(sunMoonBinding);
                            // waits for issue 7: ((ViewPager2) sunMoonBinding.viewPager).setCurrentItem(index, true);
                        // waits for issue 7: }
                        // waits for issue 7: // index advances for every item, matched or not, so it always equals the
                        // waits for issue 7: // current item's position.
                        // waits for issue 7: index = next;
                    // waits for issue 7: } else {
                        // waits for issue 7: kotlin.collections.CollectionsKt.throwIndexOverflow();
                        // waits for issue 7: throw null;
                    // waits for issue 7: }
                // waits for issue 7: }
                return;
        }
    }
}
