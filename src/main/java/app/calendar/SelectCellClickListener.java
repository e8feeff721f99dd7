/*
 * Handles a click on a cell of the bound month: it marks that cell selected at once and passes its
 * day to the adapter's onDaySelected if one is set.
 */
package app.calendar;

import android.view.View;

import com.ixranix.khaledhabbachi.mylibraryprayer.view.CellCalendarText;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SelectCellClickListener implements View.OnClickListener {
    public final CellCalendarText textView;
    public final CalendarAdapter adapter;
    public final int day;

    public SelectCellClickListener(CellCalendarText cellCalendarText, CalendarAdapter calendarAdapter, int day) {
        this.textView = cellCalendarText;
        this.adapter = calendarAdapter;
        this.day = day;
    }

    @Override
    public final void onClick(View view) {
        CellCalendarText cellCalendarText = this.textView;
        CalendarAdapter adapter = this.adapter;
        int day = this.day;
        Intrinsics.checkNotNullParameter(cellCalendarText, "$textView");
        // Only this cell changes here; the previously selected cell changes only when the adapter
        // rebinds, which the page lambdas trigger with notifyDataSetChanged.
        cellCalendarText.setSelect(true);
        Function1<? super Integer, Unit> listener = adapter.onDaySelected;
        if (listener != null) {
            listener.invoke(Integer.valueOf(day));
        }
    }
}
