package com.ixranix.khaledhabbachi.myqiblah.ui.calendar;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.util.AstroUtils;

import app.model.Month;
import app.model.Months;
import app.model.TimingsPrayers;

import app.adhan.AdhanClient;

import convert.DateConverter;

import prayer2.Today;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import hijri.HijriDate;

/**
 * Holds two grids for the calendar screen. The week grid holds hijri months and the month grid
 * holds gregorian months. Each Month carries the selected day or month as its selector.
 */
public final class CalendarViewModel extends ViewModel {

    public final DateConverter converter;
    public final AdhanClient calculator;
    public final Today today;

    public MutableLiveData<TimingsPrayers> _month;
    public LiveData<TimingsPrayers> month;

    public MutableLiveData<Months> _monthGrid;
    public MutableLiveData<Months> _weekGrid;

    public int selectedDay;
    public int selectedMonth;
    public final int todayDay;
    public final int todayMonth;
    public final double todayDate;

    public CalendarViewModel(DateConverter converter, AdhanClient calculator, Today toDay) {
        this.converter = converter;
        this.calculator = calculator;
        this.today = toDay;
        month = _month = new MutableLiveData<>();
        _monthGrid = new MutableLiveData<>();
        _weekGrid = new MutableLiveData<>();
        todayDay = toDay.gregorianDayOfMonth;
        // todayMonth is today's Hijri day of month, the selector of the Hijri grid
        todayMonth = toDay.hijriDayOfMonth;
        todayDate = toDay.julianDay;
        // The setters run before the loads. Both grids are still empty here, so the setters only
        // store the fields, and the loads then read those fields as selectors.
        setSelectedDay(todayDay);
        setSelectedMonth(todayMonth);
        loadWeek(todayDate);
        loadMonth(todayDate);
    }

    /**
     * Builds eight hijri months: the month before the date's month, then seven months starting
     * with the date's own month.
     */
    public final void loadWeek(double date) {
        DateConverter converter = this.converter;
        int selector = this.selectedMonth;
        ArrayList<Month> list = new ArrayList<>();
        HijriDate hijriDate = converter.toHijri(date);
        // A selectedMonth of zero means nothing is chosen yet, so the hijri day of the date is
        // used instead.
        if (selector == 0) {
            selector = hijriDate.day;
        }
        // the grid starts with the hijri month before the given date;
        // mask 256: the ninth argument takes its default value
        Month first = new Month(hijriDate.previousMonth().daysInMonth,
                hijriDate.previousMonth().previousMonth().daysInMonth,
                hijriDate.previousMonth().firstDayOfWeek, hijriDate.previousMonth().year,
                hijriDate.previousMonth().month, selector, hijriDate.previousMonth().timeInMillis,
                hijriDate.previousMonth().julianDate, 0, hijriDate.previousMonth().holyDays(), 256);
        converter.fillHijriMonth(first);
        list.add(first);
        for (int i = 1; i < 8; i++) {
            Month next = new Month(hijriDate.daysInMonth, hijriDate.previousMonth().daysInMonth,
                    hijriDate.firstDayOfWeek, hijriDate.year, hijriDate.month, selector,
                    hijriDate.timeInMillis, hijriDate.julianDate, 0, hijriDate.holyDays(), 256);
            converter.fillHijriMonth(next);
            list.add(next);
            // Advances only after adding, so the first pass of the loop uses the date's own month.
            hijriDate = hijriDate.nextMonth();
        }
        _weekGrid.setValue(new Months(list, date));
    }

    public final void loadMonth(double date) {
        DateConverter converter = this.converter;
        Calendar calendar = AstroUtils.toCalendar(date);
        int selector = this.selectedDay;
        ArrayList<Month> list = new ArrayList<>();
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        if (selector == 0) {
            selector = dayOfMonth;
        }
        // twelve gregorian months, starting with the one before the given date
        for (int offset = -1; offset < 11; offset++) {
            Calendar instance = Calendar.getInstance();
            // Pins the day to the 1st before adding months. Shifting from a late day such as the
            // 31st would otherwise clamp in a shorter month, and the first weekday is read from
            // the 1st.
            instance.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
            instance.set(Calendar.HOUR_OF_DAY, 0);
            instance.set(Calendar.MINUTE, 0);
            instance.set(Calendar.SECOND, 0);
            // A negative offset rolls the year back: January with offset -1 gives December of the
            // year before.
            instance.add(Calendar.MONTH, offset);
            double julianDate = AstroUtils.toJulianDate(instance);
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). MONTH below is zero-based, with
            // January as 0.
            int firstDayOfWeek = instance.get(Calendar.DAY_OF_WEEK);
            int daysInMonth = instance.getActualMaximum(Calendar.DAY_OF_MONTH);
            int year = instance.get(Calendar.YEAR);
            int monthOfYear = instance.get(Calendar.MONTH);
            Calendar previous = Calendar.getInstance();
            previous.set(year, monthOfYear, 1);
            previous.add(Calendar.MONTH, -1);
            // The length of the preceding month, e.g. 29 for March in a leap year.
            int daysInPreviousMonth = previous.getActualMaximum(Calendar.DAY_OF_MONTH);
            Month item = new Month(daysInMonth, daysInPreviousMonth, firstDayOfWeek, year, monthOfYear, selector,
                    instance.getTimeInMillis(), julianDate, 0, converter.dayLabels(julianDate, daysInMonth), 256);
            converter.fillGregorianMonth(item);
            list.add(item);
        }
        _monthGrid.setValue(new Months(list, date));
    }

    /**
     * Writes the day into every Month already in the month grid, in place, and sets nothing on
     * _monthGrid. Before the first load only the field changes.
     */
    public final void setSelectedDay(int day) {
        selectedDay = day;

        Months months = _monthGrid.getValue();
        if (months != null) {
            Iterable data = months.months;
            if (data != null) {
                Iterator iterator = data.iterator();
                while (iterator.hasNext()) {
                    ((Month) iterator.next()).selector = day;
                }
            }
        }
    }

    /**
     * Works like setSelectedDay, but for the week grid and selectedMonth.
     */
    public final void setSelectedMonth(int month) {
        selectedMonth = month;

        Months months = _weekGrid.getValue();
        if (months != null) {
            Iterable data = months.months;
            if (data != null) {
                Iterator iterator = data.iterator();
                while (iterator.hasNext()) {
                    ((Month) iterator.next()).selector = month;
                }
            }
        }
    }
}
