/*
 * Binds each Month of a list into a grid of calendar cells: the leading cells show the end of the
 * previous month, then come the month's own days, then the start of the next month, up to 42
 * cells. The list lives in an AsyncListDiffer, so callers replace it through differ.submitList and
 * the diff decides which pages rebind. A click on an own-month cell marks it selected and passes
 * its day to onDaySelected. A click on a neighbouring-month cell goes through DayCellClickListener
 * to onOutsideDayClick. Both callbacks are set by the caller and may stay null, in which case a
 * click reports nothing.
 */
package app.calendar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.ixranix.khaledhabbachi.mylibraryprayer.view.CellCalendarText;
import com.ixranix.khaledhabbachi.myqiblah.R;
import com.ixranix.khaledhabbachi.myqiblah.databinding.AdapterCalendarBinding;

import app.model.Month;
import androidx.viewbinding.ViewBindings;

import java.util.Calendar;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.MonthViewHolder> {
    /**
     * Owns the current month list; it is built with this adapter, so each submitList diffs against
     * the old list and sends the matching change notifications here.
     */
    public final AsyncListDiffer<Month> differ;
    /**
     * Called with the 1-based day of a clicked cell inside the bound month; it is read at click
     * time, so it can be set after binding.
     */
    public Function1<? super Integer, Unit> onDaySelected;
    /**
     * Called with a day of a neighbouring month: positive for the next month, negated for the
     * previous one.
     */
    public Function1<? super Integer, Unit> onOutsideDayClick;

    public final class MonthViewHolder extends RecyclerView.ViewHolder {
        public final AdapterCalendarBinding binding;

        public MonthViewHolder(AdapterCalendarBinding binding) {
            super(binding.root);
            this.binding = binding;
        }
    }

    public CalendarAdapter() {
        MonthDiffCallback diffCallback = new MonthDiffCallback();
        this.differ = new AsyncListDiffer<>(this, diffCallback);
    }

    /**
     * Also read by the page and swipe lambdas to find the julianDayFirst of the month on the
     * visible page.
     */
    public final List<Month> getItems() {
        List<Month> list = this.differ.getCurrentList();
        Intrinsics.checkNotNullExpressionValue(list, "differ.currentList");
        return list;
    }

    @Override
    public int getItemCount() {
        return getItems().size();
    }

    @Override
    public void onBindViewHolder(MonthViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Month month = getItems().get(position);
        // Depends on the default locale, so the same month can start in a different column on
        // another device.
        int firstDayOfWeek = Calendar.getInstance().getFirstDayOfWeek();
        // Number of leading cells taken by the previous month; a full week when the month starts on the first day of the week
        int offset = 7;
        // Adding 7 keeps the difference non-negative before the modulo: firstDay 1 with
        // firstDayOfWeek 2 gives (1-2+7)%7 = 6 leading cells, and firstDay 4 with firstDayOfWeek 1
        // gives 3.
        int remainder = (month.firstDay - firstDayOfWeek + 7) % 7;
        if (remainder != 0) {
            offset = remainder;
        }
        // Cell indices that hold the month's own days: with offset 3 and lengthMonth 30 this is
        // 3..32, and nextMonthStart is 33.
        IntRange range = RangesKt.until(offset, month.lengthMonth + offset);
        int nextMonthStart = month.lengthMonth + offset;
        ViewGroup linearLayout = (LinearLayout) holder.binding.idRoot;
        Intrinsics.checkNotNullExpressionValue(linearLayout, "idRoot");
        // idRoot holds week rows whose children are CellCalendarText cells; cellIndex counts cells
        // across all rows, so the rows only decide where each index appears.
        int numWeekInMonth = linearLayout.getChildCount();
        if (numWeekInMonth > 0) {
            int weekIndex = 0;
            int cellIndex = 0;
            while (true) {
                int nextWeek = weekIndex + 1;
                View childWeek = linearLayout.getChildAt(weekIndex);
                Intrinsics.checkNotNullExpressionValue(childWeek, "getChildAt(index)");
                ViewGroup viewGroup = (ViewGroup) childWeek;
                int numDayInWeek = viewGroup.getChildCount();
                if (numDayInWeek > 0) {
                    int dayIndex = 0;
                    while (true) {
                        int nextDay = dayIndex + 1;
                        View childDay = viewGroup.getChildAt(dayIndex);
                        Intrinsics.checkNotNullExpressionValue(childDay, "getChildAt(index)");
                        CellCalendarText textView = (CellCalendarText) childDay;
                        if (range.getFirst() <= cellIndex && cellIndex <= range.getLast()) {
                            // Cell 3 with offset 3 gives day 1.
                            int day = cellIndex - offset + 1;
                            boolean isToday = month.today == day;
                            boolean isHolyDay = month.holyDays.contains(day);
                            // The selected day is set field by field with select on and then
                            // redrawn; the other days go through setDay$default.
                            if (month.selector == day) {
                                textView.day = day;
                                textView.currentMonth = true;
                                textView.setSelect(true);
                                textView.today = isToday;
                                textView.holyDay = isHolyDay;
                                textView.refresh();
                            } else {
                                CellCalendarText.setDay$default(textView, day, true, false, isToday, isHolyDay, 4);
                            }
                            // Each own-month cell gets a new listener on every bind, replacing the
                            // one left from the month the recycled holder showed before.
                            textView.setOnClickListener(new SelectCellClickListener(textView, this, day));
                        } else {
                            DayCellClickListener listener;
                            if (cellIndex >= nextMonthStart) {
                                // With offset 3 and lengthMonth 30, cell 33 is day 1 of the next
                                // month.
                                int day = cellIndex - offset - month.lengthMonth + 1;
                                CellCalendarText.setDay$default(textView, day, false, false, false, false, 30);
                                listener = new DayCellClickListener(this, day, 0);
                            } else {
                                // With lengthMonthBefore 31 and offset 3, cells 0..2 show 29, 30
                                // and 31; since offset lies between 1 and 7 the day never drops
                                // below 1.
                                int day = month.lengthMonthBefore - offset + cellIndex + 1;
                                CellCalendarText.setDay$default(textView, day, false, false, false, false, 30);
                                listener = new DayCellClickListener(this, day, 1);
                            }
                            textView.setOnClickListener(listener);
                        }
                        // Binding stops after 42 cells, six weeks of seven, even if the layout
                        // holds more children; any extra cells keep what they showed before.
                        if (++cellIndex > 41) {
                            return;
                        }
                        if (nextDay >= numDayInWeek) {
                            break;
                        }
                        dayIndex = nextDay;
                    }
                }
                // Otherwise the loop ends when the rows run out before 42 cells.
                if (nextWeek >= numWeekInMonth) {
                    return;
                }
                weekIndex = nextWeek;
            }
        }
    }

    @Override
    public MonthViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_calendar, parent, false);
        // The layout must contain idRoot; without it the holder cannot be built and a
        // NullPointerException names the missing id.
        LinearLayout linearLayout = ViewBindings.findChildViewById(inflate, R.id.idRoot);
        if (linearLayout == null) {
            String resourceName = inflate.getResources().getResourceName(R.id.idRoot);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        AdapterCalendarBinding binding = new AdapterCalendarBinding((LinearLayout) inflate, linearLayout);
        return new MonthViewHolder(binding);
    }

    /**
     * Two months are the same item when month and year match, and unchanged only when equals
     * holds, so any changed field such as selector or today rebinds that page.
     */
    public static final class MonthDiffCallback extends DiffUtil.ItemCallback<Month> {
        @Override
        public boolean areContentsTheSame(Month oldItem, Month newItem) {
            return Intrinsics.areEqual(oldItem, newItem);
        }

        @Override
        public boolean areItemsTheSame(Month oldItem, Month newItem) {
            return oldItem.month == newItem.month && oldItem.year == newItem.year;
        }
    }
}
