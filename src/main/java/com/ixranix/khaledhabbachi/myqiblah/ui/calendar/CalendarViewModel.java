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
 * Holds two grids for the calendar screen. The Hijri list holds hijri months and the Gregorian list
 * holds gregorian months. Each Month carries the selected day as its selector.
 */
public final class CalendarViewModel extends ViewModel {

    public final DateConverter converter;
    public final AdhanClient calculator;
    public final Today today;

    public MutableLiveData<TimingsPrayers> _prayerDays;
    public LiveData<TimingsPrayers> prayerDays;

    public MutableLiveData<Months> _gregorianMonths;
    public MutableLiveData<Months> _hijriMonths;

    public int selectedDay;
    public int selectedHijriDay;
    public final int todayDay;
    public final int todayHijriDay;
    public final double todayJulianDay;

    public CalendarViewModel(DateConverter converter, AdhanClient calculator, Today toDay) {
        this.converter = converter;
        this.calculator = calculator;
        this.today = toDay;
        prayerDays = _prayerDays = new MutableLiveData<>();
        _gregorianMonths = new MutableLiveData<>();
        _hijriMonths = new MutableLiveData<>();
        todayDay = toDay.gregorianDayOfMonth;
        // todayHijriDay is today's Hijri day of month, the selector of the Hijri grid
        todayHijriDay = toDay.hijriDayOfMonth;
        todayJulianDay = toDay.julianDay;
        // The setters run before the loads. Both grids are still empty here, so the setters only
        // store the fields, and the loads then read those fields as selectors.
        setSelectedDay(todayDay);
        setSelectedHijriDay(todayHijriDay);
        loadHijriMonths(todayJulianDay);
        loadGregorianMonths(todayJulianDay);
    }

    /**
     * Builds eight hijri months: the month before the date's month, then seven months starting
     * with the date's own month.
     */
    public final void loadHijriMonths(double date) {
        DateConverter converter = this.converter;
        int selector = this.selectedHijriDay;
        ArrayList<Month> list = new ArrayList<>();
        HijriDate hijriDate = converter.toHijri(date);
        // A selectedHijriDay of zero means nothing is chosen yet, so the hijri day of the date is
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
        _hijriMonths.setValue(new Months(list, date));
    }

    public final void loadGregorianMonths(double date) {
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
        _gregorianMonths.setValue(new Months(list, date));
    }

    /**
     * Writes the day into every Month already in the Gregorian list, in place, and sets nothing on
     * _gregorianMonths. Before the first load only the field changes.
     */
    public final void setSelectedDay(int day) {
        selectedDay = day;

        Months months = _gregorianMonths.getValue();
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
     * Works like setSelectedDay, but for the Hijri list and selectedHijriDay.
     */
    public final void setSelectedHijriDay(int month) {
        selectedHijriDay = month;

        Months months = _hijriMonths.getValue();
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
