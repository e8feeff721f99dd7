/*
 * Holds the references of one sun-and-moon day card. These are the root, graph, the four
 * ConstraintLayouts item1, item2, item3 and item44, and twelve TextViews: sun and moon rise, set,
 * altitude and direction, the sun meridian, the moon phase, the Hijri date and the date.
 */
package com.ixranix.khaledhabbachi.myqiblah.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.ixranix.khaledhabbachi.mylibraryprayer.view.SunMoonGraph;

/** View binding of adapter_sun_moon (one day card), filled by SunMoonAdapter.onCreateViewHolder. */
public final class AdapterSunMoonBinding {
    public final LinearLayout root;
    public final SunMoonGraph graph;
    public final ConstraintLayout item1;
    public final ConstraintLayout item2;
    public final ConstraintLayout item3;
    public final ConstraintLayout item44;
    public final TextView tvHijriCalendar;
    public final TextView tvMoonAltitude;
    public final TextView tvMoonDirection;
    public final TextView tvMoonPhase;
    public final TextView tvMoonRise;
    public final TextView tvMoonSet;
    public final TextView tvSunAltitude;
    public final TextView tvSunDirection;
    public final TextView tvSunMeridian;
    public final TextView tvSunRise;
    public final TextView tvSunSet;
    public final TextView txtDate;

    /**
     * Only stores the eighteen references in final fields. No lookup, cast or null check happens
     * here, so the caller alone decides which views, or nulls, the card exposes. The caller must
     * keep this parameter order, because the twelve TextView parameters share one type and a swap
     * would compile without error.
     */
    public AdapterSunMoonBinding(LinearLayout root, SunMoonGraph graph, ConstraintLayout item1, ConstraintLayout item2, ConstraintLayout item3, ConstraintLayout item44, TextView tvHijriCalendar, TextView tvMoonAltitude, TextView tvMoonDirection, TextView tvMoonPhase, TextView tvMoonRise, TextView tvMoonSet, TextView tvSunAltitude, TextView tvSunDirection, TextView tvSunMeridian, TextView tvSunRise, TextView tvSunSet, TextView txtDate) {
        this.root = root;
        this.graph = graph;
        this.item1 = item1;
        this.item2 = item2;
        this.item3 = item3;
        this.item44 = item44;
        this.tvHijriCalendar = tvHijriCalendar;
        this.tvMoonAltitude = tvMoonAltitude;
        this.tvMoonDirection = tvMoonDirection;
        this.tvMoonPhase = tvMoonPhase;
        this.tvMoonRise = tvMoonRise;
        this.tvMoonSet = tvMoonSet;
        this.tvSunAltitude = tvSunAltitude;
        this.tvSunDirection = tvSunDirection;
        this.tvSunMeridian = tvSunMeridian;
        this.tvSunRise = tvSunRise;
        this.tvSunSet = tvSunSet;
        this.txtDate = txtDate;
    }
}
