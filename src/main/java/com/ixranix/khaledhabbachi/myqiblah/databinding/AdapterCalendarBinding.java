/*
 * Holds one month page's root layout and its idRoot child. The constructor sets both once, with no
 * lookup or check.
 */
package com.ixranix.khaledhabbachi.myqiblah.databinding;

import android.widget.LinearLayout;

/** View binding of adapter_calendar (one month page). */
public final class AdapterCalendarBinding {
    public final LinearLayout root;
    public final LinearLayout idRoot;

    public AdapterCalendarBinding(LinearLayout root, LinearLayout idRoot) {
        this.root = root;
        this.idRoot = idRoot;
    }
}
