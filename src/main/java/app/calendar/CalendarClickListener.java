/*
 * Click listener that asks the CalendarFragment to refresh its calendars.
 */
package app.calendar;

import android.view.View;

import com.ixranix.khaledhabbachi.myqiblah.ui.calendar.CalendarFragment;

public final class CalendarClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * Held for the listener's lifetime; each click calls straight into it.
     */
    public final CalendarFragment fragment;

    public CalendarClickListener(CalendarFragment calendarFragment, int mode) {
        this.mode = mode;
        this.fragment = calendarFragment;
    }

    @Override
    public final void onClick(View view) {
        // Both branches call refreshCalendars, so every mode value gives the same behaviour.
        switch (this.mode) {
            case 0: {
                CalendarFragment calendarFragment = this.fragment;
                calendarFragment.refreshCalendars();
                return;
            }
            default: {
                CalendarFragment calendarFragment = this.fragment;
                calendarFragment.refreshCalendars();
                return;
            }
        }
    }
}
