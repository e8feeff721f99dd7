package app.calendar;

import com.ixranix.khaledhabbachi.myqiblah.ui.calendar.CalendarFragment;

/**
 * Injection entry for CalendarFragment. HiltCalendarFragment casts its generated component to this
 * type.
 */
public interface CalendarFragmentInjector {
    void inject(CalendarFragment calendarFragment);
}
