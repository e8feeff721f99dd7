/*
 * Shows a Gregorian month pager, a Hijri month pager and a pager of daily prayer times, and keeps
 * them pointed at the same day. onCreateView builds the view binding. onViewCreated then labels
 * the weekday row, attaches the three adapters and wires each grid's day taps to listeners for the
 * other grid. It also observes LiveData from an activity-scoped HomeViewModel and a
 * fragment-scoped CalendarViewModel and registers page callbacks. The scroll methods set the
 * selected day, then move a pager to the loaded month or prayer page that holds a Julian day; when
 * none holds it, they ask the view model to load months or compute a new prayer window. Everything
 * that touches binding must run between onCreateView and onDestroyView.
 */
package com.ixranix.khaledhabbachi.myqiblah.ui.calendar;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.adhan.AdhanClient;
import app.util.AstroUtils;

import app.calendar.HiltCalendarFragment;
import app.calendar.CalendarAdapter;
import app.calendar.CalendarClickListener;
import app.calendar.CalendarObserver;
import app.calendar.CalendarPrayerAdapter;
import app.calendar.GregorianPageLambda;
import app.calendar.GregorianPagerCallback;
import app.calendar.GregorianSwipeLambda;
import app.calendar.HijriPageLambda;
import app.calendar.HijriPagerCallback;
import app.calendar.HijriSwipeLambda;
import app.calendar.PageChangeCallback;
import app.calendar.ViewSwitchClickListener;

import com.ixranix.khaledhabbachi.mylibraryprayer.view.CalendarImageView;
import com.ixranix.khaledhabbachi.myqiblah.R;
import com.ixranix.khaledhabbachi.myqiblah.databinding.CalendarBinding;
import com.ixranix.khaledhabbachi.myqiblah.ui.home.HomeViewModel;

import convert.DateConverter;

import hijri.HijriDate;

import app.model.Month;
import app.model.Place;
import app.model.TimingsPrayers;

import prayer.PrayerTime;
import prayer.PrayerTimes;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import prayer2.PrayerSettings;
import prayer2.Today;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class CalendarFragment extends HiltCalendarFragment {
    /**
     * Nothing in this class assigns the three adapters; the getters below throw if one is read
     * before it has been set.
     */
    public CalendarAdapter calendarAdapter;
    public CalendarAdapter calendarAdapterHijri;
    public CalendarPrayerAdapter calendarPrayerAdapter;
    /**
     * Non-null only between onCreateView and onDestroyView; each method that reads it checks it
     * with checkNotNull and throws if it is null.
     */
    public CalendarBinding binding;
    /**
     * Set to true in updatePrayerPage when the requested day was not on any loaded prayer page and a
     * new page had to be computed.
     */
    public boolean prayerPageRebuilt;
    public final Lazy homeViewModel;
    public final Lazy calendarViewModel;

    public CalendarFragment() {
        super();
        // HomeViewModel is scoped to the activity: store, creation extras and factory all come
        // from requireActivity, so this fragment gets the same instance the activity holds. The
        // lazy resolves on its first getValue, which must come after the fragment is attached.
        this.homeViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(HomeViewModel.class), new ActivityStoreSupplier(this), () -> requireActivity().getDefaultViewModelCreationExtras(), new ActivityFactorySupplier(this));
        // FragmentSupplier hands back this fragment itself, so
        // CalendarViewModel's store comes from the fragment, with no factory passed.
        FragmentSupplier fragmentSupplier = new FragmentSupplier(this);
        // A null factory producer makes createViewModelLazy fall back to the fragment's own
        // default factory, so CalendarViewModel is kept in this fragment's store rather than the
        // activity's.
        this.calendarViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(CalendarViewModel.class), new OwnerStoreSupplier(fragmentSupplier), this::getDefaultViewModelCreationExtras, null);
    }

    /**
     * Throws UninitializedPropertyAccessException naming the field when calendarAdapter was never
     * assigned; the throw null after it is never reached, because that call always throws.
     */
    public final CalendarAdapter getCalendarAdapter() {
        CalendarAdapter adapter = this.calendarAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("calendarAdapter");
            throw null;
        }
        return adapter;
    }

    /**
     * Same check as getCalendarAdapter, for the Hijri grid's adapter.
     */
    public final CalendarAdapter getCalendarAdapterHijri() {
        CalendarAdapter adapter = this.calendarAdapterHijri;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("calendarAdapterHijri");
            throw null;
        }
        return adapter;
    }

    /**
     * Same check, for the adapter behind the prayer-times pager.
     */
    public final CalendarPrayerAdapter getCalendarPrayerAdapter() {
        CalendarPrayerAdapter adapter = this.calendarPrayerAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("calendarPrayerAdapter");
            throw null;
        }
        return adapter;
    }

    /**
     * The first call creates CalendarViewModel through the lazy built in the constructor; later
     * calls return that same instance.
     */
    public final CalendarViewModel getCalendarViewModel() {
        return (CalendarViewModel)this.calendarViewModel.getValue();
    }

    /**
     * Selects the day of month first, then moves the Gregorian pager
     * onto the month that holds the day.
     */
    public final void scrollGregorianTo(double julian, boolean smooth) {
        // The day number is set before notifyDataSetChanged so the redrawn cells already see the
        // new selection; for example, a Julian day that falls on the 15th selects 15.
        this.getCalendarViewModel().setSelectedDay(AstroUtils.toCalendar(julian).get(Calendar.DAY_OF_MONTH));
        this.getCalendarAdapter().notifyDataSetChanged();
        CalendarBinding binding = this.binding;
        // Throws if called after onDestroyView, when binding has been cleared.
        Intrinsics.checkNotNull(binding);
        ViewPager2 pager = binding.viewPagerCalendarGregorian;
        Intrinsics.checkNotNullExpressionValue(pager, "binding.viewPagerCalendarGregorian");
        // Passes isHijri false, so a day outside every loaded month makes the view model run
        // loadGregorianMonths.
        this.scrollPagerTo(julian, pager, this.getCalendarAdapter().getItems(), smooth, false);
    }

    /**
     * Works like scrollGregorianTo for the Hijri grid, except that the selected day comes from the
     * Julian day shifted by today's hijriAdjustment. With an adjustment of 1, the Hijri day picked
     * is the one for the next Gregorian day. The pager lookup below still uses the unshifted
     * julian.
     */
    public final void scrollHijriTo(double julian, boolean smooth) {
        CalendarViewModel calendarViewModel = this.getCalendarViewModel();
        DateConverter converter = calendarViewModel.converter;
        double adjustment = calendarViewModel.today.hijriAdjustment;
        Objects.requireNonNull(converter);
        GregorianCalendar calendar = AstroUtils.toCalendar(adjustment + julian);
        // HijriDate is built from the calendar's epoch milliseconds, and only its day field is
        // kept.
        calendarViewModel.setSelectedHijriDay(new HijriDate(calendar.getTimeInMillis()).day);
        this.getCalendarAdapterHijri().notifyDataSetChanged();
        CalendarBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        ViewPager2 pager = binding.viewPagerCalendarHijri;
        Intrinsics.checkNotNullExpressionValue(pager, "binding.viewPagerCalendarHijri");
        // isHijri true sends a miss to loadHijriMonths instead.
        this.scrollPagerTo(julian, pager, this.getCalendarAdapterHijri().getItems(), smooth, true);
    }

    /**
     * Looks for the requested Julian day among the prayer pages already loaded and smoothly pages
     * to it. When no page matches, it computes a fresh seven-day window, from two days before that
     * day to four days after, and publishes it through _prayerDays instead of scrolling.
     */
    public final void updatePrayerPage(double julian) {
        Iterator<PrayerTime> iterator = this.getCalendarPrayerAdapter().getItems().iterator();
        boolean notFound = true;
        int index = 0;
        // The loop does not stop at a match, so if two items had the same date the pager would end
        // on the later one.
        while (iterator.hasNext()) {
            PrayerTime day = iterator.next();
            int next = index + 1;
            // Only true once the int index has overflowed past Integer.MAX_VALUE; it is the guard
            // Kotlin's indexed iteration uses.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            // Exact double equality: the item's date must convert to the very same Julian value as
            // the argument, fractional part included.
            if (julian == AstroUtils.toJulianDay(day.date)) {
                CalendarBinding binding = this.binding;
                Intrinsics.checkNotNull(binding);
                binding.viewPagerCalendarPlayer.setCurrentItem(index, true);
                notFound = false;
            }
            index = next;
        }
        // Nothing was scrolled. The flag is raised before the new page is published, so code that
        // reacts to the published page can already see it.
        if (notFound) {
            this.prayerPageRebuilt = true;
            CalendarViewModel calendarViewModel = this.getCalendarViewModel();
            AdhanClient calculator = calendarViewModel.calculator;
            Objects.requireNonNull(calculator);
            ArrayList<PrayerTime> days = new ArrayList<>();
            // -1 stands for the current day
            double center;
            if (julian == -1.0) {
                // The same today.julianDay is used below to decide which computed day gets the
                // today flag.
                center = calculator.today.julianDay;
            } else {
                center = julian;
            }
            int nextOffset;
            // Offsets -2 through 4 give seven days. For a center of 2460000.5 the window runs from
            // 2459998.5 to 2460004.5, and the requested day sits at position 2.
            for (int offset = -2; offset < 5; offset = nextOffset) {
                nextOffset = offset + 1;
                PrayerTimes prayerCalculator = calculator.calculator;
                PrayerSettings settings = calculator.settings;
                int calculationMethod = settings.getCalculationMethod();
                int juristicMethod = settings.getAsrJuristicMethod();
                int[] offsets = settings.getPrayerAdjustments();
                double dayJulian = (double)offset + center;
                // The time-zone offset is asked for each dayJulian rather than once, so days
                // inside the window can get different offsets.
                float timeZone = settings.getTimeZoneOffset(dayJulian);
                PrayerSettings currentSettings = calculator.settings;
                int hijriAdjustment = calculator.today.hijriAdjustment;
                // lat and lon are read from the place with no null check, so getPlace must return
                // a place.
                Place location = currentSettings.getPlace();
                // The today flag is true only for the day that is exactly today's Julian day.
                days.add(PrayerTimes.computeTimesWithDefaults(prayerCalculator, offset, false, calculationMethod, juristicMethod, offsets, timeZone, hijriAdjustment, location.lat, location.lon, calculator.elevation(), dayJulian, dayJulian == calculator.today.julianDay, 2));
            }
            // The page keeps the requested julian, which is -1 when today was asked for, not the
            // resolved center.
            TimingsPrayers page = new TimingsPrayers(days, julian);
            // LiveData.setValue must be called on the main thread, so updatePrayerPage must run
            // there too.
            calendarViewModel._prayerDays.setValue(page);
        }
    }

    /**
     * All three pagers use the same todayJulianDay. The two calendars animate; updatePrayerPage
     * always scrolls smoothly.
     */
    public final void refreshCalendars() {
        // Order: Hijri grid, then Gregorian grid, then the prayer pager; each call reads
        // todayJulianDay from the view model separately.
        this.scrollHijriTo(this.getCalendarViewModel().todayJulianDay, true);
        this.scrollGregorianTo(this.getCalendarViewModel().todayJulianDay, true);
        this.updatePrayerPage(this.getCalendarViewModel().todayJulianDay);
    }

    /**
     * Moves pager to the month in months that contains julian, where a month covers julianDayFirst
     * through julianDayFirst + lengthMonth - 1 inclusive. It does nothing when the current page
     * already covers the day. When no loaded month covers it, it asks the view model to load
     * months for julian.
     */
    public final void scrollPagerTo(double julian, ViewPager2 pager, List<Month> months, boolean smooth, boolean isHijri) {
        int currentIndex = pager.getCurrentItem();
        // Guards the get below: with an empty list, or a current item past its end, the method
        // returns without scrolling and without asking for new months.
        if(currentIndex >= months.size()) {
            return;
        }

        Month current = months.get(currentIndex);
        double first = current.julianDayFirst;
        double length = current.lengthMonth;
        double one = 1;
        // Example: julianDayFirst 100 and lengthMonth 30 cover days 100 through 129, so julian 129
        // keeps the current page and julian 130 falls through to the search.
        if((julian <= length + first - one) && first <= julian) {
            return;
        }

        Iterator<Month> iterator = months.iterator();
        boolean notFound = true;
        int index = 0;
        // Every month is tested with no early exit, so if months overlapped, the last match would
        // decide the page.
        while(iterator.hasNext()) {
            Month month = iterator.next();
            int next = index + 1;
            if(index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }

            double monthFirst = month.julianDayFirst;
            double monthLength = month.lengthMonth;
            if(monthFirst <= julian && julian <= monthLength + monthFirst - one) {
                pager.setCurrentItem(index, smooth);
                notFound = false;
            }

            index = next;
        }

        // The pager is not moved here; only the load is requested.
        if(notFound) {
            CalendarViewModel calendarViewModel = this.getCalendarViewModel();
            if(isHijri) {
                calendarViewModel.loadHijriMonths(julian);
            }
            else {
                calendarViewModel.loadGregorianMonths(julian);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_calendar, container, false);
        // id always holds the view currently being looked up, so when a lookup fails the exception
        // names the first missing view.
        int id = R.id.btnGregorian;
        TextView btnGregorian = ViewBindings.findChildViewById(view, R.id.btnGregorian);
        if(btnGregorian != null) {
            id = R.id.btnHijri;
            TextView btnHijri = ViewBindings.findChildViewById(view, R.id.btnHijri);
            if(btnHijri != null) {
                id = R.id.ivHome;
                FrameLayout ivHome = ViewBindings.findChildViewById(view, R.id.ivHome);
                if(ivHome != null) {
                    id = R.id.ivHomeGregorian;
                    CalendarImageView ivHomeGregorian = ViewBindings.findChildViewById(view, R.id.ivHomeGregorian);
                    if(ivHomeGregorian != null) {
                        id = R.id.ivHomeH;
                        FrameLayout ivHomeH = ViewBindings.findChildViewById(view, R.id.ivHomeH);
                        if(ivHomeH != null) {
                            id = R.id.ivHomeHijri;
                            CalendarImageView ivHomeHijri = ViewBindings.findChildViewById(view, R.id.ivHomeHijri);
                            if(ivHomeHijri != null) {
                                id = R.id.layoutDate;
                                ConstraintLayout layoutDate = ViewBindings.findChildViewById(view, R.id.layoutDate);
                                if(layoutDate != null) {
                                    id = R.id.layoutDateHijri;
                                    ConstraintLayout layoutDateHijri = ViewBindings.findChildViewById(view, R.id.layoutDateHijri);
                                    if(layoutDateHijri != null) {
                                        id = R.id.layoutDates;
                                        FrameLayout layoutDates = ViewBindings.findChildViewById(view, R.id.layoutDates);
                                        if(layoutDates != null) {
                                            id = R.id.layoutWeek;
                                            LinearLayout layoutWeek = ViewBindings.findChildViewById(view, R.id.layoutWeek);
                                            if(layoutWeek != null) {
                                                id = R.id.linearLayout6;
                                                LinearLayout linearGregorian = ViewBindings.findChildViewById(view, R.id.linearLayout6);
                                                if(linearGregorian != null) {
                                                    id = R.id.linearLayout7;
                                                    LinearLayout linearHijri = ViewBindings.findChildViewById(view, R.id.linearLayout7);
                                                    if(linearHijri != null) {
                                                        id = R.id.linearLayouth;
                                                        LinearLayout linearLayouth = ViewBindings.findChildViewById(view, R.id.linearLayouth);
                                                        if(linearLayouth != null) {
                                                            id = R.id.linearLayoutm;
                                                            LinearLayout linearLayoutm = ViewBindings.findChildViewById(view, R.id.linearLayoutm);
                                                            if(linearLayoutm != null) {
                                                                id = R.id.tvMonthGregorian;
                                                                TextView tvMonthGregorian = ViewBindings.findChildViewById(view, R.id.tvMonthGregorian);
                                                                if(tvMonthGregorian != null) {
                                                                    id = R.id.tvMonthHijri;
                                                                    TextView tvMonthHijri = ViewBindings.findChildViewById(view, R.id.tvMonthHijri);
                                                                    if(tvMonthHijri != null) {
                                                                        id = R.id.view_pager_calendar_gregorian;
                                                                        ViewPager2 viewPagerCalendarGregorian = ViewBindings.findChildViewById(view, R.id.view_pager_calendar_gregorian);
                                                                        if(viewPagerCalendarGregorian != null) {
                                                                            id = R.id.view_pager_calendar_hijri;
                                                                            ViewPager2 viewPagerCalendarHijri = ViewBindings.findChildViewById(view, R.id.view_pager_calendar_hijri);
                                                                            if(viewPagerCalendarHijri != null) {
                                                                                id = R.id.viewPagerCalendarPlayer;
                                                                                ViewPager2 viewPagerCalendarPlayer = ViewBindings.findChildViewById(view, R.id.viewPagerCalendarPlayer);
                                                                                if(viewPagerCalendarPlayer != null) {
                                                                                    // The root is cast to ConstraintLayout, so the
                                                                                    // layout's root element must be one.
                                                                                    this.binding = new CalendarBinding(((ConstraintLayout)view), btnGregorian, btnHijri, ivHome, ivHomeGregorian, ivHomeH, ivHomeHijri, layoutDate, layoutDateHijri, layoutDates, layoutWeek, linearGregorian, linearHijri, linearLayouth, linearLayoutm, tvMonthGregorian, tvMonthHijri, viewPagerCalendarGregorian, viewPagerCalendarHijri, viewPagerCalendarPlayer);
                                                                                    Intrinsics.checkNotNull(this.binding);
                                                                                    ConstraintLayout root = (ConstraintLayout)view;
                                                                                    Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                                                                                    return root;
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when some lookup returned null; getResourceName turns id into its resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * binding is null after this call. The scroll methods dereference it, so they fail until onCreateView
     * runs again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the reference to the destroyed view tree.
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // weeks needs at least seven names, since the rotation below indexes it from 0 to 6.
        String[] weeks = this.requireContext().getResources().getStringArray(R.array.weeks);
        Intrinsics.checkNotNullExpressionValue(weeks, "requireContext().resourc…tringArray(R.array.weeks)");
        // Expected in 1..7. With index 0..6 the sum minus one lies in 0..13, which the single wrap
        // below brings back into 0..6.
        int firstDayOfWeek = this.getCalendarViewModel().today.firstDayOfWeek;
        CalendarBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        LinearLayout linear = binding.layoutWeek;
        Intrinsics.checkNotNullExpressionValue(linear, "binding.layoutWeek");
        // Every child of layoutWeek is cast to TextView below, so the row must hold only
        // TextViews.
        int childCount = linear.getChildCount();
        if(childCount > 0) {
            int index = 0;
            do {
                int next = index + 1;
                View child = linear.getChildAt(index);
                Intrinsics.checkNotNullExpressionValue(child, "getChildAt(index)");
                // rotate the weekday names so the row starts on the configured first day
                int dayIndex = index + firstDayOfWeek - 1;
                // Example: with firstDayOfWeek 2, index 0 takes weeks[1], and index 6 gives 7,
                // which wraps to weeks[0]. The row therefore starts at the second name and ends
                // with the first.
                if(dayIndex > 6) {
                    dayIndex -= 7;
                }

                ((TextView)child).setText(weeks[dayIndex]);
                index = next;
            }
            while(index < childCount);
        }

        // The getters throw if an adapter is still unassigned, so all three adapters must be set
        // before onViewCreated runs.
        binding.viewPagerCalendarGregorian.setAdapter(this.getCalendarAdapter());
        binding.viewPagerCalendarHijri.setAdapter(this.getCalendarAdapterHijri());
        binding.viewPagerCalendarPlayer.setAdapter(this.getCalendarPrayerAdapter());
        // A day tapped in one grid moves the other one: the Gregorian adapter gets HijriPageLambda
        // and the Hijri adapter gets GregorianPageLambda, each named for the pager it moves.
        CalendarAdapter calendarAdapter = this.getCalendarAdapter();
        HijriPageLambda hijriPageListener = new HijriPageLambda(this);
        Intrinsics.checkNotNullParameter(hijriPageListener, "listener");
        calendarAdapter.onDaySelected = hijriPageListener;
        CalendarAdapter calendarAdapterHijri = this.getCalendarAdapterHijri();
        GregorianPageLambda gregorianPageListener = new GregorianPageLambda(this);
        Intrinsics.checkNotNullParameter(gregorianPageListener, "listener");
        calendarAdapterHijri.onDaySelected = gregorianPageListener;
        // The outside-day handlers follow the same crossing: HijriSwipeLambda goes on the
        // Gregorian adapter and GregorianSwipeLambda on the Hijri one.
        HijriSwipeLambda hijriSwipeListener = new HijriSwipeLambda(this);
        Intrinsics.checkNotNullParameter(hijriSwipeListener, "listener");
        calendarAdapter.onOutsideDayClick = hijriSwipeListener;
        GregorianSwipeLambda gregorianSwipeListener = new GregorianSwipeLambda(this);
        Intrinsics.checkNotNullParameter(gregorianSwipeListener, "listener");
        calendarAdapterHijri.onOutsideDayClick = gregorianSwipeListener;
        ((HomeViewModel)this.homeViewModel.getValue()).prayerTimes.observe(this.getViewLifecycleOwner(), new CalendarObserver(this, 0));
        // These observers, like the prayerTimes one just above, are tied to the view lifecycle, so
        // LiveData drops them when the view is destroyed and a recreated view registers fresh
        // ones. The second argument, 0 to 3, tells CalendarObserver which source it is handling.
        this.getCalendarViewModel().prayerDays.observe(this.getViewLifecycleOwner(), new CalendarObserver(this, 1));
        this.getCalendarViewModel()._hijriMonths.observe(this.getViewLifecycleOwner(), new CalendarObserver(this, 2));
        this.getCalendarViewModel()._gregorianMonths.observe(this.getViewLifecycleOwner(), new CalendarObserver(this, 3));
        // The Hijri and Gregorian month-name arrays go to the matching pager callbacks below.
        String[] hijriMonths = this.requireContext().getResources().getStringArray(R.array.hijri_months);
        Intrinsics.checkNotNullExpressionValue(hijriMonths, "requireContext().resourc…ray(R.array.hijri_months)");
        String[] calendarMonths = this.requireContext().getResources().getStringArray(R.array.calendar_months);
        Intrinsics.checkNotNullExpressionValue(calendarMonths, "requireContext().resourc…(R.array.calendar_months)");
        ViewPager2 calendarPrayer = binding.viewPagerCalendarPlayer;
        // Each pager gets its own page-change callback, and both month callbacks also receive
        // their month-name array.
        PageChangeCallback prayerCallback = new PageChangeCallback(this);
        calendarPrayer.registerOnPageChangeCallback(prayerCallback);
        ViewPager2 viewPagerCalendarHijri = binding.viewPagerCalendarHijri;
        HijriPagerCallback hijriCallback = new HijriPagerCallback(this, hijriMonths);
        viewPagerCalendarHijri.registerOnPageChangeCallback(hijriCallback);
        ViewPager2 viewPagerCalendarGregorian = binding.viewPagerCalendarGregorian;
        GregorianPagerCallback gregorianCallback = new GregorianPagerCallback(this, calendarMonths);
        viewPagerCalendarGregorian.registerOnPageChangeCallback(gregorianCallback);
        // One font resource is loaded once and applied to both month titles and both switch
        // buttons.
        Typeface typeface = ResourcesCompat.getFont(this.requireContext(), R.font.arab);
        // The Gregorian home icon shows today's day of the month.
        binding.ivHomeGregorian.setDay(this.getCalendarViewModel().todayDay);
        // The Hijri icon receives todayHijriDay, today's Hijri day, where the Gregorian one receives
        // todayDay.
        binding.ivHomeHijri.setDay(this.getCalendarViewModel().todayHijriDay);
        binding.tvMonthHijri.setTypeface(typeface);
        binding.tvMonthGregorian.setTypeface(typeface);
        binding.btnHijri.setTypeface(typeface);
        binding.btnGregorian.setTypeface(typeface);
        // Starts with the Hijri date layout shown and the Gregorian one removed.
        binding.layoutDate.setVisibility(View.GONE);
        binding.layoutDateHijri.setVisibility(View.VISIBLE);
        // Both buttons use ViewSwitchClickListener with opposite slide directions, up for
        // btnGregorian and down for btnHijri, and a last argument of 0 or 1 to tell them apart.
        binding.btnGregorian.setOnClickListener(new ViewSwitchClickListener(this, R.anim.slide_up_out, R.anim.slide_up_in, 0));
        binding.btnHijri.setOnClickListener(new ViewSwitchClickListener(this, R.anim.slide_down_out, R.anim.slide_down_in, 1));
        // The two home frames share CalendarClickListener and are told apart by 0 for ivHome and 1
        // for ivHomeH.
        binding.ivHome.setOnClickListener(new CalendarClickListener(this, 0));
        binding.ivHomeH.setOnClickListener(new CalendarClickListener(this, 1));
    }
}
