/*
 * Collects the home screen's views into one object of final fields. A caller finds each view and
 * passes them all to the constructor in field order; later code then reads each view by its field.
 * Through getRoot the class serves as a ViewBinding, so its root can be handed to any code that
 * takes a ViewBinding's root view.
 */
package com.ixranix.khaledhabbachi.myqiblah.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdView;
import com.ixranix.khaledhabbachi.mylibraryprayer.view.CalendarImageView;
import com.ixranix.khaledhabbachi.mylibraryprayer.view.SunMoon;
import com.ixranix.khaledhabbachi.mylibraryprayer.view.Watch;

import androidx.viewbinding.ViewBinding;

/**
 * Hand-written view binding of its layout: one final field per view the code looks up.
 */
public final class FragmentHomeBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AdView adView;
    public final Watch analogClock;
    public final CardView cardViewaaiyguy;
    public final CardView cardViewaaiyguy1;
    public final CardView cvLocation;
    public final FloatingActionButton donate;
    public final FrameLayout fabDonate;
    public final FloatingActionButton fabRate;
    public final FloatingActionButton fabRelease;
    public final FloatingActionButton fabSettings;
    public final FloatingActionMenu fabTools;
    /**
     * ivCalendar, ivQuranPrayer and ivSunMoon are FrameLayout containers, not ImageViews, despite
     * their prefix. In the same way, fabDonate is a FrameLayout while donate is the button.
     */
    public final FrameLayout ivCalendar;
    public final ImageView ivDoaa;
    public final ImageView ivFirstPage;
    public final CalendarImageView ivHomeGregorian;
    public final CalendarImageView ivHomeHijri;
    public final ImageView ivLocation;
    public final ImageView ivNext;
    public final ImageView ivPrevious;
    public final ImageView ivQuran;
    public final FrameLayout ivQuranPrayer;
    public final FrameLayout ivSunMoon;
    public final ConstraintLayout layoutLocation;
    public final LinearLayout linearLayout;
    /**
     * moon and sun share the SunMoon type and are not next to each other in the parameter list, so
     * nothing in the constructor catches them being swapped.
     */
    public final SunMoon moon;
    public final FloatingActionButton noAds;
    public final SunMoon sun;
    public final TextView tvLocality;
    public final ViewPager2 viewPager;
    public final ViewPager2 viewPagerDate;

    /**
     * Assigns every argument unchanged and checks none for null. Five FloatingActionButton
     * parameters (donate, fabRate, fabRelease, fabSettings, noAds), several ImageViews, the two
     * CardViews and the two ViewPager2s share types. For those, argument order is the only thing
     * that ties each view to its field.
     */
    public FragmentHomeBinding(ConstraintLayout root, AdView adView, Watch analogClock, CardView cardViewaaiyguy, CardView cardViewaaiyguy1, CardView cvLocation, FloatingActionButton donate, FrameLayout fabDonate, FloatingActionButton fabRate, FloatingActionButton fabRelease, FloatingActionButton fabSettings, FloatingActionMenu fabTools, FrameLayout ivCalendar, ImageView ivDoaa, ImageView ivFirstPage, CalendarImageView ivHomeGregorian, CalendarImageView ivHomeHijri, ImageView ivLocation, ImageView ivNext, ImageView ivPrevious, ImageView ivQuran, FrameLayout ivQuranPrayer, FrameLayout ivSunMoon, ConstraintLayout layoutLocation, LinearLayout linearLayout, SunMoon moon, FloatingActionButton noAds, SunMoon sun, TextView tvLocality, ViewPager2 viewPager, ViewPager2 viewPagerDate) {
        this.root = root;
        this.adView = adView;
        this.analogClock = analogClock;
        this.cardViewaaiyguy = cardViewaaiyguy;
        this.cardViewaaiyguy1 = cardViewaaiyguy1;
        this.cvLocation = cvLocation;
        this.donate = donate;
        this.fabDonate = fabDonate;
        this.fabRate = fabRate;
        this.fabRelease = fabRelease;
        this.fabSettings = fabSettings;
        this.fabTools = fabTools;
        this.ivCalendar = ivCalendar;
        this.ivDoaa = ivDoaa;
        this.ivFirstPage = ivFirstPage;
        this.ivHomeGregorian = ivHomeGregorian;
        this.ivHomeHijri = ivHomeHijri;
        this.ivLocation = ivLocation;
        this.ivNext = ivNext;
        this.ivPrevious = ivPrevious;
        this.ivQuran = ivQuran;
        this.ivQuranPrayer = ivQuranPrayer;
        this.ivSunMoon = ivSunMoon;
        this.layoutLocation = layoutLocation;
        this.linearLayout = linearLayout;
        this.moon = moon;
        this.noAds = noAds;
        this.sun = sun;
        this.tvLocality = tvLocality;
        this.viewPager = viewPager;
        this.viewPagerDate = viewPagerDate;
    }

    /**
     * Narrows the View returned by ViewBinding.getRoot to ConstraintLayout, so callers get the
     * layout type without a cast. It returns the same object as the root field.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
