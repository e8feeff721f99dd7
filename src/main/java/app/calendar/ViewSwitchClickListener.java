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
    public final CalendarFragment fragment;
    public final int outAnimation;
    public final int inAnimation;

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
                Intrinsics.checkNotNullParameter(calendarFragment, "this$0");
                // binding has to be set when the click arrives; checkNotNull throws once it is
                // null.
                CalendarBinding binding1 = calendarFragment.binding;
                Intrinsics.checkNotNull(binding1);
                LinearLayout hijriLayout = (LinearLayout) binding1.linearLayouth;
                Intrinsics.checkNotNullExpressionValue(hijriLayout, "binding.linearLayouth");
                // The views being hidden get 1000L and 0L, and the views being shown get 1100L and
                // 100L.
                AnimationUtils.animate(hijriLayout, 1000L, 0L, outAnimation);
                CalendarBinding binding2 = calendarFragment.binding;
                Intrinsics.checkNotNull(binding2);
                ConstraintLayout hijriDateLayout = (ConstraintLayout) binding2.layoutDateHijri;
                Intrinsics.checkNotNullExpressionValue(hijriDateLayout, "binding.layoutDateHijri");
                AnimationUtils.animate(hijriDateLayout, 1000L, 0L, outAnimation);
                CalendarBinding binding3 = calendarFragment.binding;
                Intrinsics.checkNotNull(binding3);
                binding3.linearLayouth.setVisibility(View.GONE);
                CalendarBinding binding4 = calendarFragment.binding;
                Intrinsics.checkNotNull(binding4);
                binding4.layoutDateHijri.setVisibility(View.GONE);
                CalendarBinding binding5 = calendarFragment.binding;
                Intrinsics.checkNotNull(binding5);
                binding5.linearLayoutm.setVisibility(View.VISIBLE);
                CalendarBinding binding6 = calendarFragment.binding;
                Intrinsics.checkNotNull(binding6);
                binding6.layoutDate.setVisibility(View.VISIBLE);
                CalendarBinding binding7 = calendarFragment.binding;
                Intrinsics.checkNotNull(binding7);
                LinearLayout gregorianLayout = (LinearLayout) binding7.linearLayoutm;
                Intrinsics.checkNotNullExpressionValue(gregorianLayout, "binding.linearLayoutm");
                AnimationUtils.animate(gregorianLayout, 1100L, 100L, inAnimation);
                CalendarBinding binding8 = calendarFragment.binding;
                Intrinsics.checkNotNull(binding8);
                ConstraintLayout gregorianDateLayout = (ConstraintLayout) binding8.layoutDate;
                Intrinsics.checkNotNullExpressionValue(gregorianDateLayout, "binding.layoutDate");
                AnimationUtils.animate(gregorianDateLayout, 1100L, 100L, inAnimation);
                return;
            }
            // Same steps as mode 0, with the Gregorian and Hijri view pairs swapped.
            default: {
                CalendarFragment calendarFragment = this.fragment;
                int outAnimation = this.outAnimation;
                int inAnimation = this.inAnimation;
                Intrinsics.checkNotNullParameter(calendarFragment, "this$0");
                CalendarBinding binding9 = calendarFragment.binding;
                Intrinsics.checkNotNull(binding9);
                LinearLayout gregorianLayout = (LinearLayout) binding9.linearLayoutm;
                Intrinsics.checkNotNullExpressionValue(gregorianLayout, "binding.linearLayoutm");
                AnimationUtils.animate(gregorianLayout, 1000L, 0L, outAnimation);
                CalendarBinding binding10 = calendarFragment.binding;
                Intrinsics.checkNotNull(binding10);
                ConstraintLayout gregorianDateLayout = (ConstraintLayout) binding10.layoutDate;
                Intrinsics.checkNotNullExpressionValue(gregorianDateLayout, "binding.layoutDate");
                AnimationUtils.animate(gregorianDateLayout, 1000L, 0L, outAnimation);
                CalendarBinding binding11 = calendarFragment.binding;
                Intrinsics.checkNotNull(binding11);
                binding11.linearLayoutm.setVisibility(View.GONE);
                CalendarBinding binding12 = calendarFragment.binding;
                Intrinsics.checkNotNull(binding12);
                binding12.layoutDate.setVisibility(View.GONE);
                CalendarBinding binding13 = calendarFragment.binding;
                Intrinsics.checkNotNull(binding13);
                binding13.linearLayouth.setVisibility(View.VISIBLE);
                CalendarBinding binding14 = calendarFragment.binding;
                Intrinsics.checkNotNull(binding14);
                binding14.layoutDateHijri.setVisibility(View.VISIBLE);
                CalendarBinding binding15 = calendarFragment.binding;
                Intrinsics.checkNotNull(binding15);
                LinearLayout hijriLayout = (LinearLayout) binding15.linearLayouth;
                Intrinsics.checkNotNullExpressionValue(hijriLayout, "binding.linearLayouth");
                AnimationUtils.animate(hijriLayout, 1100L, 100L, inAnimation);
                CalendarBinding binding16 = calendarFragment.binding;
                Intrinsics.checkNotNull(binding16);
                ConstraintLayout hijriDateLayout = (ConstraintLayout) binding16.layoutDateHijri;
                Intrinsics.checkNotNullExpressionValue(hijriDateLayout, "binding.layoutDateHijri");
                AnimationUtils.animate(hijriDateLayout, 1100L, 100L, inAnimation);
                return;
            }
        }
    }
}
