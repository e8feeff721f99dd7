/*
 * Holds three views of one screen in final fields, set once by the constructor. Like
 * CalendarBinding, it does not implement ViewBinding, so callers read the root from its field.
 */
package com.ixranix.khaledhabbachi.myqiblah.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.ixranix.khaledhabbachi.mylibraryprayer.view.CalendarImageView;

/** View binding of fragment_sun_moon, filled by SunMoonFragment.onCreateView. */
public final class FragmentSunMoonBinding {
    public final ConstraintLayout root;
    public final CalendarImageView ivHomeHijri;
    public final ViewPager2 viewPager;

    /**
     * Stores the arguments unchanged, with no null checks.
     */
    public FragmentSunMoonBinding(ConstraintLayout root, CalendarImageView ivHomeHijri, ViewPager2 viewPager) {
        this.root = root;
        this.ivHomeHijri = ivHomeHijri;
        this.viewPager = viewPager;
    }
}
