/*
 * Watches the prayer-day pager: when it settles near either end it extends the day list, and when
 * a page is selected it moves both calendars to that day. New lists are built from the view
 * model's current prayerDays value plus days from its calculator. They are posted back to
 * _prayerDays with position -1.0, which lets the observer replace the list without moving the
 * pager. When the fragment's prayerPageRebuilt is true, the next selection skips the calendar
 * scroll once and the flag is cleared.
 */
package app.calendar;

import androidx.viewpager2.widget.ViewPager2;

import com.ixranix.khaledhabbachi.myqiblah.ui.calendar.CalendarFragment;
import com.ixranix.khaledhabbachi.myqiblah.ui.calendar.CalendarViewModel;

import app.model.TimingsPrayers;
import prayer.PrayerTime;
import app.util.AstroUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final CalendarFragment fragment;

    public PageChangeCallback(CalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        TimingsPrayers monthData;
        // Near the end of the list: append the following days
        if (this.fragment.getCalendarPrayerAdapter().getItems().size() - position <= 2 && positionOffset == 0.0f) {
            PrayerTime lastDay = CollectionsKt.last(this.fragment.getCalendarPrayerAdapter().getItems());
            CalendarViewModel model = this.fragment.getCalendarViewModel();
            // The following days are computed from the last loaded date.
            double julianDay = AstroUtils.toJulianDay(lastDay.date);
            List<PrayerTime> nextDays = model.calculator.followingDays(0, julianDay);
            ArrayList<PrayerTime> days = new ArrayList<>();
            // The list is built from the LiveData value rather than the adapter list; that value
            // must already be set or checkNotNull throws.
            Object value = model.prayerDays.getValue();
            Intrinsics.checkNotNull(value);
            days.addAll(((TimingsPrayers) value).timingsPrayer);
            days.addAll(nextDays);
            monthData = new TimingsPrayers(days, -1.0d);
            model._prayerDays.postValue(monthData);
        }
        // At the start of the list: prepend the preceding days
        if (position == 0 && positionOffset == 0.0f) {
            PrayerTime firstDay = this.fragment.getCalendarPrayerAdapter().getItems().get(0);
            CalendarViewModel model = this.fragment.getCalendarViewModel();
            double julianDay = AstroUtils.toJulianDay(firstDay.date);
            // The preceding days are sorted and placed ahead of the current days, so the list
            // stays in date order.
            List list = CollectionsKt.toMutableList((java.util.Collection) CollectionsKt.sorted(model.calculator.precedingDays(0, julianDay)));
            Object value = model.prayerDays.getValue();
            Intrinsics.checkNotNull(value);
            List<PrayerTime> currentDays = ((TimingsPrayers) value).timingsPrayer;
            ((ArrayList) list).addAll(currentDays);
            monthData = new TimingsPrayers(list, -1.0d);
            model._prayerDays.postValue(monthData);
        }
    }

    @Override
    public void onPageSelected(int position) {
        double julianDay = AstroUtils.toJulianDay(this.fragment.getCalendarPrayerAdapter().getItems().get(position).date);
        CalendarFragment calendarFragment = this.fragment;
        // One selection after a rebuild is consumed here without scrolling the calendars; later
        // selections scroll both.
        if (!calendarFragment.prayerPageRebuilt) {
            calendarFragment.scrollHijriTo(julianDay, true);
            this.fragment.scrollGregorianTo(julianDay, true);
            return;
        }
        calendarFragment.prayerPageRebuilt = false;
    }
}
