/*
 * Holds one day's prayer-time row. bind looks up fifteen TextViews under a LinearLayout root: six
 * prayer names, their six times, the Hijri date, the date and the holy-day message. It passes them
 * to the constructor, which stores them in final fields.
 */
package com.ixranix.khaledhabbachi.myqiblah.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.ixranix.khaledhabbachi.myqiblah.R;

/** View binding of adapter_calendar_prayer (one day of prayer times). */
public final class AdapterCalendarPrayerBinding {
    public final LinearLayout root;
    public final TextView tvFajr;
    public final TextView tvSunrise;
    public final TextView tvDhuhr;
    public final TextView tvAsr;
    public final TextView tvMaghrib;
    public final TextView tvIshaa;
    public final TextView tvFajrTime;
    public final TextView tvSunriseTime;
    public final TextView tvDhuhrTime;
    public final TextView tvAsrTime;
    public final TextView tvMaghribTime;
    public final TextView tvIshaaTime;
    public final TextView tvHijriCalendar;
    public final TextView txtDate;
    public final TextView holyDayMessage;

    /**
     * Stores the references as given. Unlike bind, it does no lookup or null check.
     */
    public AdapterCalendarPrayerBinding(LinearLayout root, TextView tvFajr, TextView tvSunrise, TextView tvDhuhr, TextView tvAsr, TextView tvMaghrib, TextView tvIshaa, TextView tvFajrTime, TextView tvSunriseTime, TextView tvDhuhrTime, TextView tvAsrTime, TextView tvMaghribTime, TextView tvIshaaTime, TextView tvHijriCalendar, TextView txtDate, TextView holyDayMessage) {
        this.root = root;
        this.tvFajr = tvFajr;
        this.tvSunrise = tvSunrise;
        this.tvDhuhr = tvDhuhr;
        this.tvAsr = tvAsr;
        this.tvMaghrib = tvMaghrib;
        this.tvIshaa = tvIshaa;
        this.tvFajrTime = tvFajrTime;
        this.tvSunriseTime = tvSunriseTime;
        this.tvDhuhrTime = tvDhuhrTime;
        this.tvAsrTime = tvAsrTime;
        this.tvMaghribTime = tvMaghribTime;
        this.tvIshaaTime = tvIshaaTime;
        this.tvHijriCalendar = tvHijriCalendar;
        this.txtDate = txtDate;
        this.holyDayMessage = holyDayMessage;
    }

    /**
     * The ids order must match the constructor's: ids[6], R.id.tvFajrTime, fills views[6], the
     * seventh TextView parameter. Each child must exist, or bind throws a NullPointerException
     * naming it, and must be a TextView. view must be a LinearLayout.
     */
    public static AdapterCalendarPrayerBinding bind(View view) {
        int[] ids = {R.id.tvFajr, R.id.tvSunrise, R.id.tvDhuhr, R.id.tvAsr, R.id.tvMaghrib, R.id.tvIshaa, R.id.tvFajrTime, R.id.tvSunriseTime, R.id.tvDhuhrTime, R.id.tvAsrTime, R.id.tvMaghribTime, R.id.tvIshaaTime, R.id.tvHijriCalendar, R.id.txtDate, R.id.holyDayMessage};
        TextView[] views = new TextView[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ids[i]));
            }
        }
        // The fifteen TextView parameters take views[0] through views[14] in turn.
        return new AdapterCalendarPrayerBinding((LinearLayout) view, views[0], views[1], views[2], views[3], views[4], views[5], views[6], views[7], views[8], views[9], views[10], views[11], views[12], views[13], views[14]);
    }
}
