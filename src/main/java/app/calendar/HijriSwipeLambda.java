/*
 * Handles a click on a neighbouring-month day in the Gregorian calendar: the sign of the value
 * picks a page step of -1, 0 or +1, and its absolute value picks the day. The day is stored and
 * the Gregorian pages redrawn before the pager turns, so the landed page shows the selection. The
 * julian day then comes from the month on the page the pager reports.
 */
package app.calendar;

import com.ixranix.khaledhabbachi.myqiblah.databinding.CalendarBinding;
import com.ixranix.khaledhabbachi.myqiblah.ui.calendar.CalendarFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HijriSwipeLambda extends Lambda implements Function1 {
    public final CalendarFragment fragment;

    public HijriSwipeLambda(CalendarFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object object) {
        int swiped = ((Number) object).intValue();
        // Sign of the swiped day decides the page to move to
        boolean isZero = true;
        // A next-month day 2 gives +1 and day 2; a previous-month -31 gives -1 and day 31.
        int action = -1;
        if (swiped >= 0) {
            if (swiped > 0) {
                isZero = false;
            }
            if (isZero) {
                action = 0;
            } else {
                action = 1;
            }
        }
        CalendarBinding binding = this.fragment.binding;
        Intrinsics.checkNotNull(binding);
        int currentItem = binding.viewPagerCalendarGregorian.getCurrentItem() + action;
        this.fragment.getCalendarViewModel().setSelectedDay(Math.abs(swiped));
        this.fragment.getCalendarAdapter().notifyDataSetChanged();
        binding.viewPagerCalendarGregorian.setCurrentItem(currentItem, true);
        // ViewPager2 clamps the index to the adapter range, so the page is read back rather than
        // assumed.
        int selectedItem = binding.viewPagerCalendarGregorian.getCurrentItem();
        double firstJulianDay = this.fragment.getCalendarAdapter().getItems().get(selectedItem).julianDayFirst;
        double julianDay = firstJulianDay + Math.abs(swiped) - 1;
        // Both calendars and the prayer page end on the same julian day.
        this.fragment.scrollHijriTo(julianDay, false);
        this.fragment.updatePrayerPage(julianDay);
        return Unit.INSTANCE;
    }
}
