/*
 * Forwards a click on a cell outside the bound month to the adapter's onOutsideDayClick;
 * CalendarAdapter.onBindViewHolder creates one per such cell, with mode 0 for cells after the
 * month and 1 for cells before it.
 */
package app.calendar;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Mode 0 reports a day of the following month, any other mode reports a day
 * of the previous month as a negative value.
 */
public final class DayCellClickListener implements View.OnClickListener {
    public final int mode;
    public final CalendarAdapter adapter;
    public final int day;

    public DayCellClickListener(CalendarAdapter calendarAdapter, int day, int mode) {
        this.mode = mode;
        this.adapter = calendarAdapter;
        this.day = day;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                CalendarAdapter adapter = this.adapter;
                int day = this.day;
                // Read at click time, so a callback set after binding is used; with none set, the
                // click does nothing.
                Function1<? super Integer, Unit> listener = adapter.onOutsideDayClick;
                if (listener != null) {
                    listener.invoke(Integer.valueOf(day));
                }
                return;
            }
            default: {
                CalendarAdapter adapter = this.adapter;
                int day = this.day;
                Function1<? super Integer, Unit> listener = adapter.onOutsideDayClick;
                if (listener != null) {
                    // Day 30 of the previous month arrives as -30; the swipe lambdas turn the sign
                    // into a page step and use the absolute value as the day. Days here are at
                    // least 1, so the value is never 0.
                    listener.invoke(Integer.valueOf(-day));
                }
                return;
            }
        }
    }
}
