/*
 * Routes LiveData values of the calendar screen into the fragment, with the mode choosing the
 * value's type and target. Mode 0 wraps a list of prayer days with the view model's todayJulianDay
 * and posts it to _prayerDays. Mode 1 feeds a TimingsPrayers into the prayer adapter, mode 2 feeds
 * a Months value into the Hijri adapter, and any other mode feeds one into the Gregorian adapter.
 * In modes 1 and up, a value whose position or julianDay is -1.0 only replaces the list. Any other
 * value also launches a page update coroutine in the fragment's lifecycle scope, which is
 * cancelled when that lifecycle is destroyed.
 */
package app.calendar;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Observer;

import com.ixranix.khaledhabbachi.myqiblah.ui.calendar.CalendarFragment;
import com.ixranix.khaledhabbachi.myqiblah.ui.calendar.CalendarViewModel;

import app.model.Month;
import app.model.Months;
import app.model.TimingsPrayers;
import prayer.PrayerTime;

import java.util.List;
import java.util.Objects;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class CalendarObserver implements Observer {
    public final int mode;
    public final CalendarFragment fragment;

    public CalendarObserver(CalendarFragment calendarFragment, int mode) {
        this.mode = mode;
        this.fragment = calendarFragment;
    }

    @Override
    public final void onChanged(Object t) {
        switch (this.mode) {
            case 0: {
                CalendarFragment calendarFragment = this.fragment;
                // The cast is unchecked; a null list is skipped, so nothing is posted for it.
                List list = (List) t;
                if (list != null) {
                    CalendarViewModel calendarViewModel = calendarFragment.getCalendarViewModel();
                    Objects.requireNonNull(calendarViewModel);
                    TimingsPrayers monthData = new TimingsPrayers(list, calendarViewModel.todayJulianDay);
                    // postValue may be called from any thread and delivers on the main thread; if
                    // several values are posted before delivery, only the last one arrives.
                    calendarViewModel._prayerDays.postValue(monthData);
                }
                return;
            }
            case 1: {
                CalendarFragment calendarFragment = this.fragment;
                TimingsPrayers prayers = (TimingsPrayers) t;
                CalendarPrayerAdapter prayerAdapter = calendarFragment.getCalendarPrayerAdapter();
                List<PrayerTime> days = prayers.timingsPrayer;
                Intrinsics.checkNotNullParameter(days, "value");
                prayerAdapter.getDiffer().submitList(days);
                // Forces every page to rebind, not only the pages the diff marks as changed.
                calendarFragment.getCalendarPrayerAdapter().notifyDataSetChanged();
                // PageChangeCallback posts its extended lists with -1.0, so growing the list at
                // either end does not move the pager.
                if (!(prayers.position == -1.0d)) {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(calendarFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PrayerPageUpdate(calendarFragment, prayers, null));
                }
                return;
            }
            case 2: {
                CalendarFragment calendarFragment = this.fragment;
                Months months = (Months) t;
                CalendarAdapter hijriAdapter = calendarFragment.getCalendarAdapterHijri();
                List<Month> monthList = months.months;
                Intrinsics.checkNotNullParameter(monthList, "value");
                hijriAdapter.differ.submitList(monthList);
                // -1.0 means the months changed without a date to scroll to; otherwise
                // HijriPageUpdate receives the whole Months value.
                if (!(months.julianDay == -1.0d)) {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(calendarFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new HijriPageUpdate(calendarFragment, months, null));
                }
                return;
            }
            default: {
                CalendarFragment calendarFragment = this.fragment;
                Months months = (Months) t;
                CalendarAdapter calendarAdapter = calendarFragment.getCalendarAdapter();
                List<Month> monthList = months.months;
                Intrinsics.checkNotNullParameter(monthList, "value");
                calendarAdapter.differ.submitList(monthList);
                // Same rule for the Gregorian pager, using GregorianPageUpdate.
                if (!(months.julianDay == -1.0d)) {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(calendarFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GregorianPageUpdate(calendarFragment, months, null));
                }
                return;
            }
        }
    }
}
