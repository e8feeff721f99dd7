/*
 * Gives the calendar screen's code typed, direct references to its views. The views arrive already
 * found and are kept in final fields, so none can be replaced after construction. The class does
 * not implement ViewBinding, so callers read the root through the root field rather than through
 * getRoot.
 */
package com.ixranix.khaledhabbachi.myqiblah.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.ixranix.khaledhabbachi.mylibraryprayer.view.CalendarImageView;

/** View binding of fragment_calendar, filled by CalendarFragment.onCreateView. */
public final class CalendarBinding {
    public final ConstraintLayout root;
    /**
     * The Gregorian and Hijri fields come in matching pairs: buttons, icons, month titles, date
     * layouts and pagers.
     */
    public final TextView btnGregorian;
    public final TextView btnHijri;
    public final FrameLayout ivHome;
    public final CalendarImageView ivHomeGregorian;
    public final FrameLayout ivHomeH;
    public final CalendarImageView ivHomeHijri;
    public final ConstraintLayout layoutDate;
    public final ConstraintLayout layoutDateHijri;
    public final FrameLayout layoutDates;
    public final LinearLayout layoutWeek;
    public final LinearLayout linearLayout6;
    public final LinearLayout linearLayout7;
    public final LinearLayout linearLayouth;
    public final LinearLayout linearLayoutm;
    public final TextView tvMonthGregorian;
    public final TextView tvMonthHijri;
    /**
     * Three pagers share the ViewPager2 type, so only the field name tells them apart.
     */
    public final ViewPager2 viewPagerCalendarGregorian;
    public final ViewPager2 viewPagerCalendarHijri;
    public final ViewPager2 viewPagerCalendarPlayer;

    /**
     * Stores each argument as given, with no null check, so a null argument stays null in its
     * field. Many neighbouring parameters share a type, such as the two TextView buttons, the two
     * CalendarImageView icons and the three pagers. A call that passes them in the wrong order
     * still compiles but binds the wrong view.
     */
    public CalendarBinding(ConstraintLayout root, TextView btnGregorian, TextView btnHijri, FrameLayout ivHome, CalendarImageView ivHomeGregorian, FrameLayout ivHomeH, CalendarImageView ivHomeHijri, ConstraintLayout layoutDate, ConstraintLayout layoutDateHijri, FrameLayout layoutDates, LinearLayout layoutWeek, LinearLayout linearLayout6, LinearLayout linearLayout7, LinearLayout linearLayouth, LinearLayout linearLayoutm, TextView tvMonthGregorian, TextView tvMonthHijri, ViewPager2 viewPagerCalendarGregorian, ViewPager2 viewPagerCalendarHijri, ViewPager2 viewPagerCalendarPlayer) {
        this.root = root;
        this.btnGregorian = btnGregorian;
        this.btnHijri = btnHijri;
        this.ivHome = ivHome;
        this.ivHomeGregorian = ivHomeGregorian;
        this.ivHomeH = ivHomeH;
        this.ivHomeHijri = ivHomeHijri;
        this.layoutDate = layoutDate;
        this.layoutDateHijri = layoutDateHijri;
        this.layoutDates = layoutDates;
        this.layoutWeek = layoutWeek;
        this.linearLayout6 = linearLayout6;
        this.linearLayout7 = linearLayout7;
        this.linearLayouth = linearLayouth;
        this.linearLayoutm = linearLayoutm;
        this.tvMonthGregorian = tvMonthGregorian;
        this.tvMonthHijri = tvMonthHijri;
        this.viewPagerCalendarGregorian = viewPagerCalendarGregorian;
        this.viewPagerCalendarHijri = viewPagerCalendarHijri;
        this.viewPagerCalendarPlayer = viewPagerCalendarPlayer;
    }
}
