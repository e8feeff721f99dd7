/*
 * Holds direct references to the views of a six-row prayer-time list: for each named prayer a name
 * text, a time text and a remaining text, plus numbered rows item1 to item6 with their inner
 * layouts. The class has no inflate or bind method; whoever builds it looks up every view and
 * passes it to the public constructor, and the fields then stay fixed for the binding's life. The
 * itemNLayout fields are derived from the itemNLL2 arguments.
 */
package app.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Hand-written view binding of its layout: one final field per view the code looks up.
 */
public final class PrayerBinding implements ViewBinding {
    public final LinearLayout rootView;
    /**
     * The text views are named by prayer but the rows only by number, so which row shows which
     * prayer is set by the layout and the caller, not by this class.
     */
    public final TextView asrRemaining;
    public final TextView dhuhrRemaining;
    public final TextView fajrRemaining;
    public final TextView ishaaRemaining;
    public final ConstraintLayout item1;
    public final LinearLayout item1LL1;
    public final LinearLayout item1LL2;
    public final ConstraintLayout item2;
    public final LinearLayout item2LL1;
    public final LinearLayout item2LL2;
    public final ConstraintLayout item3;
    public final LinearLayout item3LL1;
    public final LinearLayout item3LL2;
    public final ConstraintLayout item4;
    public final LinearLayout item4LL1;
    public final LinearLayout item4LL2;
    public final ConstraintLayout item5;
    public final LinearLayout item5LL1;
    public final LinearLayout item5LL2;
    public final ConstraintLayout item6;
    public final LinearLayout item6LL1;
    public final LinearLayout item6LL2;
    /**
     * These come in as arguments separate from item1 to item6, so nothing here makes them the same
     * views or ties them to those rows.
     */
    public final ConstraintLayout itemCL1;
    public final ConstraintLayout itemCL2;
    public final ConstraintLayout itemCL3;
    public final ConstraintLayout itemCL4;
    public final ConstraintLayout itemCL5;
    public final ConstraintLayout itemCL6;
    public final TextView maghribRemaining;
    public final TextView sunriseRemaining;
    public final TextView tvAsr;
    public final TextView tvAsrTime;
    public final TextView tvDhuhr;
    public final TextView tvDhuhrTime;
    public final TextView tvFajr;
    public final TextView tvFajrTime;
    public final TextView tvIshaa;
    public final TextView tvIshaaTime;
    public final TextView tvMaghrib;
    public final TextView tvMaghribTime;
    public final TextView tvSunrise;
    public final TextView tvSunriseTime;
    /** The bubble row of item 1: the LinearLayout that holds its remaining-minutes counter. */
    public final LinearLayout item1Layout;
    /**
     * Like item1Layout, each of these has no parameter of its own.
     */
    public final LinearLayout item2Layout;
    public final LinearLayout item3Layout;
    public final LinearLayout item4Layout;
    public final LinearLayout item5Layout;
    public final LinearLayout item6Layout;

    /**
     * Forty-three parameters, many of the same type: swapping two TextView or LinearLayout
     * arguments still compiles and silently binds the wrong view, so callers must keep this exact
     * order.
     */
    public PrayerBinding(LinearLayout rootView, TextView asrRemaining, TextView dhuhrRemaining, TextView fajrRemaining, TextView ishaaRemaining, ConstraintLayout item1, LinearLayout item1LL1, LinearLayout item1LL2, ConstraintLayout item2, LinearLayout item2LL1, LinearLayout item2LL2, ConstraintLayout item3, LinearLayout item3LL1, LinearLayout item3LL2, ConstraintLayout item4, LinearLayout item4LL1, LinearLayout item4LL2, ConstraintLayout item5, LinearLayout item5LL1, LinearLayout item5LL2, ConstraintLayout item6, LinearLayout item6LL1, LinearLayout item6LL2, ConstraintLayout itemCL1, ConstraintLayout itemCL2, ConstraintLayout itemCL3, ConstraintLayout itemCL4, ConstraintLayout itemCL5, ConstraintLayout itemCL6, TextView maghribRemaining, TextView sunriseRemaining, TextView tvAsr, TextView tvAsrTime, TextView tvDhuhr, TextView tvDhuhrTime, TextView tvFajr, TextView tvFajrTime, TextView tvIshaa, TextView tvIshaaTime, TextView tvMaghrib, TextView tvMaghribTime, TextView tvSunrise, TextView tvSunriseTime) {
        this.rootView = rootView;
        this.asrRemaining = asrRemaining;
        this.dhuhrRemaining = dhuhrRemaining;
        this.fajrRemaining = fajrRemaining;
        this.ishaaRemaining = ishaaRemaining;
        this.item1 = item1;
        this.item1LL1 = item1LL1;
        this.item1LL2 = item1LL2;
        this.item2 = item2;
        this.item2LL1 = item2LL1;
        this.item2LL2 = item2LL2;
        this.item3 = item3;
        this.item3LL1 = item3LL1;
        this.item3LL2 = item3LL2;
        this.item4 = item4;
        this.item4LL1 = item4LL1;
        this.item4LL2 = item4LL2;
        this.item5 = item5;
        this.item5LL1 = item5LL1;
        this.item5LL2 = item5LL2;
        this.item6 = item6;
        this.item6LL1 = item6LL1;
        this.item6LL2 = item6LL2;
        this.itemCL1 = itemCL1;
        this.itemCL2 = itemCL2;
        this.itemCL3 = itemCL3;
        this.itemCL4 = itemCL4;
        this.itemCL5 = itemCL5;
        this.itemCL6 = itemCL6;
        this.maghribRemaining = maghribRemaining;
        this.sunriseRemaining = sunriseRemaining;
        this.tvAsr = tvAsr;
        this.tvAsrTime = tvAsrTime;
        this.tvDhuhr = tvDhuhr;
        this.tvDhuhrTime = tvDhuhrTime;
        this.tvFajr = tvFajr;
        this.tvFajrTime = tvFajrTime;
        this.tvIshaa = tvIshaa;
        this.tvIshaaTime = tvIshaaTime;
        this.tvMaghrib = tvMaghrib;
        this.tvMaghribTime = tvMaghribTime;
        this.tvSunrise = tvSunrise;
        this.tvSunriseTime = tvSunriseTime;
        // Each itemNLayout is set to the same object as itemNLL2, so the two fields always name
        // one view; passing a different LL2 moves both.
        this.item1Layout = item1LL2;
        this.item2Layout = item2LL2;
        this.item3Layout = item3LL2;
        this.item4Layout = item4LL2;
        this.item5Layout = item5LL2;
        this.item6Layout = item6LL2;
    }

    /**
     * Returns the rootView argument as given; nothing checks that it actually contains the other
     * views.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
