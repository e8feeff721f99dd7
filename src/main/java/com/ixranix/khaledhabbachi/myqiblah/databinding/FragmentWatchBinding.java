/*
 * Holds the views of a screen built around the Watch clock view, as final fields set once by the
 * constructor, and exposes the root through ViewBinding.getRoot.
 */
package com.ixranix.khaledhabbachi.myqiblah.databinding;

import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.ixranix.khaledhabbachi.mylibraryprayer.view.Watch;

import androidx.viewbinding.ViewBinding;

/**
 * Hand-written view binding of its layout: one final field per view the code looks up.
 */
public final class FragmentWatchBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final Watch analogClock;
    public final TextView elapsedTime;
    public final HorizontalScrollView horizontalScrollView;
    public final LinearLayout linearLayout2;
    public final AppCompatImageView look;
    public final LinearLayout radioWatch;
    public final TextView tvPrayer;
    public final TextView tvTime;
    public final TextView tvTimeBackground;

    /**
     * Stores the arguments unchanged, with no null checks. The four TextView parameters
     * (elapsedTime, tvPrayer, tvTime, tvTimeBackground) share a type, and so do the two
     * LinearLayouts. A call that passes them out of order still compiles but binds the wrong
     * views.
     */
    public FragmentWatchBinding(ConstraintLayout root, Watch analogClock, TextView elapsedTime, HorizontalScrollView horizontalScrollView, LinearLayout linearLayout2, AppCompatImageView look, LinearLayout radioWatch, TextView tvPrayer, TextView tvTime, TextView tvTimeBackground) {
        this.root = root;
        this.analogClock = analogClock;
        this.elapsedTime = elapsedTime;
        this.horizontalScrollView = horizontalScrollView;
        this.linearLayout2 = linearLayout2;
        this.look = look;
        this.radioWatch = radioWatch;
        this.tvPrayer = tvPrayer;
        this.tvTime = tvTime;
        this.tvTimeBackground = tvTimeBackground;
    }

    /**
     * Returns the root field typed as ConstraintLayout rather than plain View.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
