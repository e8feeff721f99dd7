/*
 * Grows the Gregorian month list behind a ViewPager2 in both directions as the user pages near
 * either end. When a page settles within two items of the end, five months following the adapter's
 * last month are built and appended. When it settles on position 0 or 1, five months before the
 * first are built, reversed into order and prepended. Each grown list is published as a new Months
 * in CalendarViewModel._gregorianMonths, and the checks read the adapter's items. onPageSelected
 * writes the selected month's name and year into the Gregorian title.
 */
package app.calendar;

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

public final class GregorianPagerCallback extends ViewPager2.OnPageChangeCallback {
    public final CalendarFragment fragment;
    public final String[] monthNames;

    public GregorianPagerCallback(CalendarFragment fragment, String[] monthNames) {
        this.fragment = fragment;
        this.monthNames = monthNames;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Fires when at most two items remain from the current position, e.g. with 12 items at
        // position 10 or 11.
        if (this.fragment.getCalendarAdapter().getItems().size() - position <= 2) {
            // A zero offset means the page has settled, so nothing is built while a swipe is still
            // moving.
            if (positionOffset == 0.0f) {
                CalendarViewModel calendarViewModel = this.fragment.getCalendarViewModel();
                Month lastMonth = CollectionsKt.last(this.fragment.getCalendarAdapter().getItems());
                DateConverter converter = calendarViewModel.converter;
                int selectedDay = calendarViewModel.selectedDay;
                ArrayList newMonths = new ArrayList();
                // Runs for i = 1 to 5, giving the five months after the last loaded one.
                for (int i = 1; i < 6; i++) {
                    Calendar instance = Calendar.getInstance();
                    // Milliseconds keep their current value.
                    instance.set(Calendar.HOUR_OF_DAY, 0);
                    instance.set(Calendar.MINUTE, 0);
                    instance.set(Calendar.SECOND, 0);
                    // Only the date fields change here, so the zeroed time of day is kept.
                    instance.set(lastMonth.year, lastMonth.month, 1);
                    // Rolls across years as needed: December of year Y with i = 1 gives January of
                    // Y + 1.
                    instance.add(Calendar.MONTH, i);
                    double julianDay = AstroUtils.toJulianDay(instance);
                    // Calendar's weekday of the first of the month, 1 for Sunday through 7 for
                    // Saturday.
                    int firstDayOfWeek = instance.get(Calendar.DAY_OF_WEEK);
                    int daysInMonth = instance.getActualMaximum(Calendar.DAY_OF_MONTH);
                    int year = instance.get(Calendar.YEAR);
                    int monthOfYear = instance.get(Calendar.MONTH);
                    // A separate calendar one month back gives the previous month's length, e.g.
                    // 28 or 29 for February when building March.
                    Calendar previous = Calendar.getInstance();
                    previous.set(year, monthOfYear, 1);
                    previous.add(Calendar.MONTH, -1);
                    int daysInPreviousMonth = previous.getActualMaximum(Calendar.DAY_OF_MONTH);
                    // Day labels come from the converter, using the first day's Julian day and the
                    // month's length.
                    Month month = new Month(daysInMonth, daysInPreviousMonth, firstDayOfWeek, year, monthOfYear, selectedDay, instance.getTimeInMillis(), julianDay,  0, converter.dayLabels(julianDay, daysInMonth), 256);
                    converter.fillGregorianMonth(month);
                    newMonths.add(month);
                }
                // Existing months go first and the new ones after, so the list stays in date
                // order.
                ArrayList allMonths = new ArrayList();
                Months value = calendarViewModel._gregorianMonths.getValue();
                // Throws if the LiveData has no value yet, so the months must be loaded before
                // paging.
                Objects.requireNonNull(value);
                allMonths.addAll(value.months);
                allMonths.addAll(newMonths);
                Months months = new Months(allMonths, -1.0d);
                calendarViewModel._gregorianMonths.setValue(months);
            }
        }
        // Independent of the first check, so with a short list both can run in one callback, e.g.
        // three items at position 1.
        if (position <= 1 && positionOffset == 0.0f) {
            CalendarViewModel calendarViewModel = this.fragment.getCalendarViewModel();
            Month firstMonth = this.fragment.getCalendarAdapter().getItems().get(0);
            DateConverter converter = calendarViewModel.converter;
            int selectedDay = calendarViewModel.selectedDay;
            ArrayList newMonths = new ArrayList();
            for (int i = 1; i < 6; i++) {
                Calendar instance = Calendar.getInstance();
                // Setting the date before the time fields gives the same midnight result as the
                // order used above.
                instance.set(firstMonth.year, firstMonth.month, 1);
                instance.set(Calendar.HOUR_OF_DAY, 0);
                instance.set(Calendar.MINUTE, 0);
                instance.set(Calendar.SECOND, 0);
                // Steps back i months from the first loaded month. January with i = 1 gives
                // December of the previous year.
                instance.add(Calendar.MONTH, -i);
                double julianDay = AstroUtils.toJulianDay(instance);
                int firstDayOfWeek = instance.get(Calendar.DAY_OF_WEEK);
                int daysInMonth = instance.getActualMaximum(Calendar.DAY_OF_MONTH);
                int year = instance.get(Calendar.YEAR);
                int monthOfYear = instance.get(Calendar.MONTH);
                Calendar previous = Calendar.getInstance();
                previous.set(year, monthOfYear, 1);
                previous.add(Calendar.MONTH, -1);
                int daysInPreviousMonth = previous.getActualMaximum(Calendar.DAY_OF_MONTH);
                Month month = new Month(daysInMonth, daysInPreviousMonth, firstDayOfWeek, year, monthOfYear, selectedDay, instance.getTimeInMillis(), julianDay,  0, converter.dayLabels(julianDay, daysInMonth), 256);
                converter.fillGregorianMonth(month);
                newMonths.add(month);
            }
            // The months were built nearest first, so reversing puts the oldest first before they
            // are placed ahead of the existing list.
            List reversed = CollectionsKt.reversed(newMonths);
            List<Month> allMonths = CollectionsKt.toMutableList(reversed);
            Months value = calendarViewModel._gregorianMonths.getValue();
            Objects.requireNonNull(value);
            allMonths.addAll(value.months);
            Months months = new Months(allMonths, -1.0d);
            calendarViewModel._gregorianMonths.setValue(months);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Calendar.MONTH is zero-based, so the stored month indexes monthNames directly.
        String title = this.monthNames[this.fragment.getCalendarAdapter().getItems().get(position).month] +
                " " + this.fragment.getCalendarAdapter().getItems().get(position).year;
        CalendarBinding binding = this.fragment.binding;
        // Throws when the fragment's view binding is null, so this relies on the view being alive.
        Objects.requireNonNull(binding);
        binding.tvMonthGregorian.setText(title);
    }
}
