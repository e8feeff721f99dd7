/*
 * Switches the calendar screen between two pairs of views. It runs the outgoing animation on one
 * pair, hides that pair with GONE, shows the other pair and runs the incoming animation on it.
 * Mode 0 hides linearLayouth and layoutDateHijri and shows linearLayoutm and layoutDate; any other
 * mode does the reverse. The outgoing pair is animated with the values 1000 and 0 and the incoming
 * pair with 1100 and 100, each passed to AnimationUtils.animate with the animation resource. The
 * binding is read from the fragment on each click and must be non-null, so the listener only works
 * while the fragment's view exists.
 */
package app.calendar;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixranix.khaledhabbachi.myqiblah.databinding.CalendarBinding;
import com.ixranix.khaledhabbachi.myqiblah.ui.calendar.CalendarFragment;

import app.util.AnimationUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * Mode 0 switches from the Hijri views to the Gregorian ones, any other mode
 * switches back.
 */
public final class ViewSwitchClickListener implements View.OnClickListener {
    /**
     * outAnimation (an animation resource) is run on the views being hidden, and inAnimation on
     * those being shown.
     */
    public final int mode;
    /**
     * The binding is read through this reference at click time, not captured at construction.
     */
    public final CalendarFragment fragment;
    public final int outAnimation;
    public final int inAnimation;

    /**
     * Argument order differs from field order: the two animation resources come before mode.
     */
    public ViewSwitchClickListener(CalendarFragment calendarFragment, int outAnimation, int inAnimation, int mode) {
        this.mode = mode;
        this.fragment = calendarFragment;
        this.outAnimation = outAnimation;
        this.inAnimation = inAnimation;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                CalendarFragment calendarFragment = this.fragment;
                int outAnimation = this.outAnimation;
                int inAnimation = this.inAnimation;
                CalendarBinding binding = calendarFragment.binding;
                Intrinsics.checkNotNull(binding);
                LinearLayout hijriLayout = binding.linearLayouth;
                Intrinsics.checkNotNullExpressionValue(hijriLayout, "binding.linearLayouth");
                AnimationUtils.animate(hijriLayout, 1000L, 0L, outAnimation);
                ConstraintLayout hijriDateLayout = binding.layoutDateHijri;
                Intrinsics.checkNotNullExpressionValue(hijriDateLayout, "binding.layoutDateHijri");
                AnimationUtils.animate(hijriDateLayout, 1000L, 0L, outAnimation);
                // Visibility switches right after the outgoing animations start; both pairs change
                // in the same click, so only one pair is visible at its end.
                binding.linearLayouth.setVisibility(View.GONE);
                binding.layoutDateHijri.setVisibility(View.GONE);
                binding.linearLayoutm.setVisibility(View.VISIBLE);
                binding.layoutDate.setVisibility(View.VISIBLE);
                LinearLayout gregorianLayout = binding.linearLayoutm;
                Intrinsics.checkNotNullExpressionValue(gregorianLayout, "binding.linearLayoutm");
                // The incoming pair uses 1100 and 100 instead of 1000 and 0, and is animated after
                // it becomes VISIBLE.
                AnimationUtils.animate(gregorianLayout, 1100L, 100L, inAnimation);
                ConstraintLayout gregorianDateLayout = binding.layoutDate;
                Intrinsics.checkNotNullExpressionValue(gregorianDateLayout, "binding.layoutDate");
                AnimationUtils.animate(gregorianDateLayout, 1100L, 100L, inAnimation);
                return;
            }
            // Same steps with the roles swapped: linearLayoutm and layoutDate go out, and
            // linearLayouth and layoutDateHijri come in.
            default: {
                CalendarFragment calendarFragment = this.fragment;
                int outAnimation = this.outAnimation;
                int inAnimation = this.inAnimation;
                CalendarBinding binding = calendarFragment.binding;
                Intrinsics.checkNotNull(binding);
                LinearLayout gregorianLayout = binding.linearLayoutm;
                Intrinsics.checkNotNullExpressionValue(gregorianLayout, "binding.linearLayoutm");
                AnimationUtils.animate(gregorianLayout, 1000L, 0L, outAnimation);
                ConstraintLayout gregorianDateLayout = binding.layoutDate;
                Intrinsics.checkNotNullExpressionValue(gregorianDateLayout, "binding.layoutDate");
                AnimationUtils.animate(gregorianDateLayout, 1000L, 0L, outAnimation);
                // As in mode 0, one pair goes GONE and the other VISIBLE in the same click.
                binding.linearLayoutm.setVisibility(View.GONE);
                binding.layoutDate.setVisibility(View.GONE);
                binding.linearLayouth.setVisibility(View.VISIBLE);
                binding.layoutDateHijri.setVisibility(View.VISIBLE);
                LinearLayout hijriLayout = binding.linearLayouth;
                Intrinsics.checkNotNullExpressionValue(hijriLayout, "binding.linearLayouth");
                AnimationUtils.animate(hijriLayout, 1100L, 100L, inAnimation);
                ConstraintLayout hijriDateLayout = binding.layoutDateHijri;
                Intrinsics.checkNotNullExpressionValue(hijriDateLayout, "binding.layoutDateHijri");
                AnimationUtils.animate(hijriDateLayout, 1100L, 100L, inAnimation);
                return;
            }
        }
    }
}
