/*
 * Handles a day chosen in the Hijri calendar. It stores the day as the selected Hijri day and
 * redraws the Hijri pages. It then converts the day to a julian day relative to the month on the
 * visible Hijri page, and moves the Gregorian calendar and the prayer page to that date.
 */
package app.calendar;

import com.ixranix.khaledhabbachi.myqiblah.databinding.CalendarBinding;
import com.ixranix.khaledhabbachi.myqiblah.ui.calendar.CalendarFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GregorianPageLambda extends Lambda implements Function1 {
    public final CalendarFragment fragment;

    public GregorianPageLambda(CalendarFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object object) {
        int day = ((Number) object).intValue();
        this.fragment.getCalendarViewModel().setSelectedHijriDay(day);
        // Redraws every page so the old selection is cleared and the new one shown.
        this.fragment.getCalendarAdapterHijri().notifyDataSetChanged();
        CalendarBinding binding = this.fragment.binding;
        // Throws if the fragment's view binding has been released.
        Intrinsics.checkNotNull(binding);
        // The day only counts within the visible page's month, so the page index picks the month.
        int currentItem = binding.viewPagerCalendarHijri.getCurrentItem();
        // The date is the month's first julian day plus the day minus 1; day 3 from a first day of
        // 2460000.5 gives 2460002.5.
        double firstJulianDay = this.fragment.getCalendarAdapterHijri().getItems().get(currentItem).julianDayFirst;
        double julianDay = firstJulianDay + day - 1;
        this.fragment.scrollGregorianTo(julianDay, false);
        this.fragment.updatePrayerPage(julianDay);
        return Unit.INSTANCE;
    }
}
