package app.calendar;

import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.ixranix.khaledhabbachi.myqiblah.databinding.CalendarBinding;
import app.model.Month;
import app.model.Months;
import app.util.AstroUtils;
import convert.DateConverter;
import kotlin.collections.CollectionsKt;
import com.ixranix.khaledhabbachi.myqiblah.ui.calendar.CalendarFragment;
import com.ixranix.khaledhabbachi.myqiblah.ui.calendar.CalendarViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

/**
 * Keeps the Gregorian pager open-ended by adding five months at whichever end the pager settles
 * near, and shows the selected month's name and year.
 */
public final class GregorianPagerCallback extends ViewPager2.OnPageChangeCallback {
    public final CalendarFragment fragment;
    public final String[] monthNames;

    public GregorianPagerCallback(CalendarFragment fragment, String[] monthNames) {
        this.fragment = fragment;
        this.monthNames = monthNames;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Appends only at rest, when at most two pages lie at or after the current position. For
        // example, 12 items at position 10 gives 2.
        if (this.fragment.getCalendarAdapter().getItems().size() - position <= 2) {
            if (positionOffset == 0.0f) {
                CalendarViewModel calendarViewModel = this.fragment.getCalendarViewModel();
                Month lastMonth = CollectionsKt.last(this.fragment.getCalendarAdapter().getItems());
                DateConverter objectWrapper = calendarViewModel.converter;
                int selectedDay = calendarViewModel.selectedDay;
                ArrayList arrayList2 = new ArrayList();
                for (int i = 1; i < 6; i++) {
                    Calendar instance = Calendar.getInstance();
                    // Fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND. Milliseconds keep
                    // their current value.
                    instance.set(11, 0);
                    instance.set(12, 0);
                    instance.set(13, 0);
                    // The day is fixed to 1 before adding months, so no day-of-month is clamped.
                    // Each pass adds i months to the last loaded month rather than chaining.
                    // November with i = 2 gives January of the next year.
                    instance.set(lastMonth.year, lastMonth.month, 1);
                    instance.add(2, i);
                    double julianDay = AstroUtils.toJulianDay(instance);
                    int i2 = instance.get(7);
                    int actualMaximum = instance.getActualMaximum(5);
                    int i3 = instance.get(1);
                    int i4 = instance.get(2);
                    // A second calendar one month earlier supplies the previous month's length,
                    // for example 29 for February before March in a leap year.
                    Calendar instance2 = Calendar.getInstance();
                    instance2.set(i3, i4, 1);
                    instance2.add(2, -1);
                    int actualMaximum2 = instance2.getActualMaximum(5);
                    Month month = new Month(actualMaximum, actualMaximum2, i2, i3, i4, selectedDay, instance.getTimeInMillis(), julianDay,  0, objectWrapper.dayLabels(julianDay, actualMaximum), 256);
                    objectWrapper.fillGregorianMonth(month);
                    arrayList2.add(month);
                }
                ArrayList arrayList3 = new ArrayList();
                Months value = calendarViewModel._gregorianMonths.getValue();
                Objects.requireNonNull(value);
                arrayList3.addAll(value.months);
                arrayList3.addAll(arrayList2);
                Months months = new Months(arrayList3, -1.0d);
                calendarViewModel._gregorianMonths.setValue(months);
            }
        }
        if (position <= 1 && positionOffset == 0.0f) {
            CalendarViewModel calendarViewModel2 = this.fragment.getCalendarViewModel();
            Month month2 = this.fragment.getCalendarAdapter().getItems().get(0);
            DateConverter objectWrapper2 = calendarViewModel2.converter;
            int selectedDay2 = calendarViewModel2.selectedDay;
            ArrayList arrayList4 = new ArrayList();
            for (int i5 = 1; i5 < 6; i5++) {
                Calendar instance3 = Calendar.getInstance();
                // Here the date is set before the time fields, unlike the append branch. The later
                // fields do not touch the date, so the result is the same.
                instance3.set(month2.year, month2.month, 1);
                instance3.set(11, 0);
                instance3.set(12, 0);
                instance3.set(13, 0);
                // Steps back i5 months from the first loaded month. January with i5 = 1 gives
                // December of the previous year.
                instance3.add(2, -i5);
                double julianDay2 = AstroUtils.toJulianDay(instance3);
                int i6 = instance3.get(7);
                int actualMaximum3 = instance3.getActualMaximum(5);
                int i7 = instance3.get(1);
                int i8 = instance3.get(2);
                Calendar instance4 = Calendar.getInstance();
                instance4.set(i7, i8, 1);
                instance4.add(2, -1);
                int actualMaximum4 = instance4.getActualMaximum(5);
                Month onCreate = new Month(actualMaximum3, actualMaximum4, i6, i7, i8, selectedDay2, instance3.getTimeInMillis(), julianDay2,  0, objectWrapper2.dayLabels(julianDay2, actualMaximum3), 256);
                objectWrapper2.fillGregorianMonth(onCreate);
                arrayList4.add(onCreate);
            }
            // Built newest first, so the months are reversed into date order before the existing
            // months follow.
            List reversed = CollectionsKt.reversed(arrayList4);
            List<Month> copyToArrayList = CollectionsKt.toMutableList(reversed);
            Months value2 = calendarViewModel2._gregorianMonths.getValue();
            Objects.requireNonNull(value2);
            copyToArrayList.addAll(value2.months);
            Months months2 = new Months(copyToArrayList, -1.0d);
            calendarViewModel2._gregorianMonths.setValue(months2);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The month is the 0-based Calendar value, so it indexes monthNames directly. The array
        // needs twelve names, January first.
        String sb = this.monthNames[this.fragment.getCalendarAdapter().getItems().get(position).month] +
                " " + this.fragment.getCalendarAdapter().getItems().get(position).year;
        CalendarBinding binding = this.fragment.binding;
        Objects.requireNonNull(binding);
        ((TextView) binding.tvMonthGregorian).setText(sb);
    }
}
