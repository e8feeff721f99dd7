/*
 * Grows the Hijri month list behind a ViewPager2 as the user pages near either end, like its
 * Gregorian counterpart but stepping with HijriDate. Each new month starts from the first-day time
 * of the adapter's last or first month, using the converter's current hijriAdjustment, and moves
 * one Hijri month at a time. Five months are appended at the end or reversed and prepended at the
 * start. The result replaces CalendarViewModel._hijriMonths. onPageSelected writes the selected
 * Hijri month's name and year into the Hijri title.
 */
package app.calendar;

import androidx.viewpager2.widget.ViewPager2;

import com.ixranix.khaledhabbachi.myqiblah.databinding.CalendarBinding;
import app.model.Month;
import app.model.Months;
import convert.DateConverter;
import hijri.HijriDate;
import kotlin.collections.CollectionsKt;
import com.ixranix.khaledhabbachi.myqiblah.ui.calendar.CalendarFragment;
import com.ixranix.khaledhabbachi.myqiblah.ui.calendar.CalendarViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class HijriPagerCallback extends ViewPager2.OnPageChangeCallback {
    public final CalendarFragment fragment;
    public final String[] monthNames;

    public HijriPagerCallback(CalendarFragment fragment, String[] monthNames) {
        this.fragment = fragment;
        this.monthNames = monthNames;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Triggers when at most two items remain past the position and the page has settled.
        if (fragment.getCalendarAdapterHijri().getItems().size() - position <= 2 && positionOffset == 0.0f) {
            CalendarViewModel calendarViewModel = fragment.getCalendarViewModel();
            Month lastMonth = CollectionsKt.last(fragment.getCalendarAdapterHijri().getItems());
            DateConverter converter = calendarViewModel.converter;
            int selectedHijriDay = calendarViewModel.selectedHijriDay;
            ArrayList newMonths = new ArrayList();
            // Starts one month after the last loaded month, using today's Hijri adjustment so new
            // months line up with the ones already shown.
            HijriDate hijriDate = new HijriDate(lastMonth.timeFirstDay, converter.today.hijriAdjustment).nextMonth();
            for (int i = 1; i < 6; i++) {
                // The previous month's length comes from stepping back once, and holyDays supplies
                // the labels for this month.
                Month month = new Month(hijriDate.daysInMonth, hijriDate.previousMonth().daysInMonth, hijriDate.firstDayOfWeek, hijriDate.year, hijriDate.month, selectedHijriDay, hijriDate.timeInMillis, hijriDate.julianDate, 0, hijriDate.holyDays(), 256);
                converter.fillHijriMonth(month);
                newMonths.add(month);
                // Advances for the next of the five iterations.
                hijriDate = hijriDate.nextMonth();
            }
            ArrayList allMonths = new ArrayList();
            Months value = calendarViewModel._hijriMonths.getValue();
            Objects.requireNonNull(value);
            // Existing months first, then the new ones, keeping date order.
            allMonths.addAll(value.months);
            allMonths.addAll(newMonths);
            Months months = new Months(allMonths, -1.0d);
            calendarViewModel._hijriMonths.setValue(months);
        }
        // Settling on either of the first two pages loads five earlier months.
        if (position <= 1 && positionOffset == 0.0f) {
            CalendarViewModel calendarViewModel = fragment.getCalendarViewModel();
            Month firstMonth = fragment.getCalendarAdapterHijri().getItems().get(0);
            DateConverter converter = calendarViewModel.converter;
            int selectedHijriDay = calendarViewModel.selectedHijriDay;
            ArrayList newMonths = new ArrayList();
            // Starts one month before the first loaded month.
            HijriDate hijriDate = new HijriDate(firstMonth.timeFirstDay, converter.today.hijriAdjustment).previousMonth();
            for (int i = 1; i < 6; i++) {
                Month month = new Month(hijriDate.daysInMonth, hijriDate.previousMonth().daysInMonth, hijriDate.firstDayOfWeek, hijriDate.year, hijriDate.month, selectedHijriDay, hijriDate.timeInMillis, hijriDate.julianDate, 0, hijriDate.holyDays(), 256);
                converter.fillHijriMonth(month);
                newMonths.add(month);
                // Steps backward, so the list is built newest first.
                hijriDate = hijriDate.previousMonth();
            }
            // Reversed so the oldest month comes first before the existing months are appended.
            List<Month> reversed = CollectionsKt.reversed(newMonths);
            List<Month> allMonths = CollectionsKt.toMutableList(reversed);
            Months value = calendarViewModel._hijriMonths.getValue();
            // Throws if the Hijri LiveData has no value yet.
            Objects.requireNonNull(value);
            allMonths.addAll(value.months);
            Months months = new Months(allMonths, -1.0d);
            calendarViewModel._hijriMonths.setValue(months);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Hijri months are one-based here, so month 1 maps to monthNames[0].
        String title = this.monthNames[fragment.getCalendarAdapterHijri().getItems().get(position).month - 1] +
                " " + fragment.getCalendarAdapterHijri().getItems().get(position).year;
        CalendarBinding binding = fragment.binding;
        // Throws when the view binding is null.
        Objects.requireNonNull(binding);
        binding.tvMonthHijri.setText(title);
    }
}
