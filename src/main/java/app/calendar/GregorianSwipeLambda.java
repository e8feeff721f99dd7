/*
 * Handles a click on a neighbouring-month day in the Hijri calendar: the sign of the value picks
 * the page to move to, and its absolute value picks the day. It stores the day and turns the
 * pager. It then converts the day to a julian day from the month on the page it landed on, and
 * moves the Gregorian calendar and the prayer page there.
 */
package app.calendar;

import com.ixranix.khaledhabbachi.myqiblah.databinding.CalendarBinding;
import com.ixranix.khaledhabbachi.myqiblah.ui.calendar.CalendarFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GregorianSwipeLambda extends Lambda implements Function1 {
    public final CalendarFragment fragment;

    public GregorianSwipeLambda(CalendarFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object object) {
        int swiped = ((Number) object).intValue();
        // Sign of the swiped day decides the page to move to
        boolean isZero = true;
        // Negative gives -1 (previous page), 0 keeps the page and positive gives +1; for example
        // -30 means day 30 one page back.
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
        int currentItem = binding.viewPagerCalendarHijri.getCurrentItem() + action;
        // The selection is stored before the page turns, so the new page binds with it.
        this.fragment.getCalendarViewModel().setSelectedHijriDay(Math.abs(swiped));
        this.fragment.getCalendarAdapterHijri().notifyDataSetChanged();
        binding.viewPagerCalendarHijri.setCurrentItem(currentItem, true);
        // Read back because ViewPager2 clamps the requested index to the adapter range, so a step
        // back from page 0 stays on page 0 and the day is then taken from that month.
        int selectedItem = binding.viewPagerCalendarHijri.getCurrentItem();
        double firstJulianDay = this.fragment.getCalendarAdapterHijri().getItems().get(selectedItem).julianDayFirst;
        double julianDay = firstJulianDay + Math.abs(swiped) - 1;
        this.fragment.scrollGregorianTo(julianDay, false);
        this.fragment.updatePrayerPage(julianDay);
        return Unit.INSTANCE;
    }
}
