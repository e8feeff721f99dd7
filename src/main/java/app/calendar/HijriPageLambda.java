/*
 * Handles a day chosen in the Gregorian calendar. It stores the day as the selected day and
 * redraws the Gregorian pages. It adds the day minus 1 to the first julian day of the visible
 * Gregorian month, and moves the Hijri calendar and the prayer page to that date.
 */
package app.calendar;

import com.ixranix.khaledhabbachi.myqiblah.databinding.CalendarBinding;
import com.ixranix.khaledhabbachi.myqiblah.ui.calendar.CalendarFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HijriPageLambda extends Lambda implements Function1 {
    public final CalendarFragment fragment;

    public HijriPageLambda(CalendarFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object object) {
        int selectedDay = ((Number) object).intValue();
        this.fragment.getCalendarViewModel().setSelectedDay(selectedDay);
        this.fragment.getCalendarAdapter().notifyDataSetChanged();
        CalendarBinding binding = this.fragment.binding;
        Intrinsics.checkNotNull(binding);
        int currentItem = binding.viewPagerCalendarGregorian.getCurrentItem();
        // Day 1 gives the month's first julian day itself; day 15 from 2460000.5 gives 2460014.5.
        double firstJulianDay = this.fragment.getCalendarAdapter().getItems().get(currentItem).julianDayFirst;
        double julianDay = firstJulianDay + selectedDay - 1;
        this.fragment.scrollHijriTo(julianDay, false);
        this.fragment.updatePrayerPage(julianDay);
        return Unit.INSTANCE;
    }
}
