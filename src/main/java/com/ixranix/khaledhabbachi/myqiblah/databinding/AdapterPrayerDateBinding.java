package com.ixranix.khaledhabbachi.myqiblah.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Hand-written view binding of its layout: one final field per view the code looks up.
 */
public final class AdapterPrayerDateBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView tvHijriCalendar;
    public final TextView txtDate;

    public AdapterPrayerDateBinding(LinearLayout root, TextView tvHijriCalendar, TextView txtDate) {
        this.root = root;
        this.tvHijriCalendar = tvHijriCalendar;
        this.txtDate = txtDate;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
