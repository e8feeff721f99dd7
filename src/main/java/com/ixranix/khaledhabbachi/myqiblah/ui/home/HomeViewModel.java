package com.ixranix.khaledhabbachi.myqiblah.ui.home;

import androidx.fragment.app.j0_2;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import android.content.SharedPreferences;

import app.model.Place;

import prayer.PrayerTimes;

import prayer2.PrayerSettings;
import prayer2.Today;

import g7.e_2;

import java.util.ArrayList;
import java.util.List;

import timing.PrayerTime;

import y7.b1_2;
import y7.e1_2;

/**
 * Builds the home screen's list of prayer days from a PrayerSettings and a Place read off
 * calculator.
 */
public final class HomeViewModel extends ViewModel {

    public final SharedPreferences preferences;
    public final PrayerSettings dependency;
    public final j0_2 calculator;
    public final Today today;

    public MutableLiveData<String> _date = new MutableLiveData<>();
    public LiveData<String> date = _date;

    public MutableLiveData<List<PrayerTime>> _prayerTimes = new MutableLiveData<>();
    public LiveData<List<PrayerTime>> prayerTimes = _prayerTimes;

    public b1_2 job = new e1_2(null);

    public HomeViewModel(j0_2 calculator,
                         SharedPreferences sharedPreferences,
                         PrayerSettings dependence,
                         Today today) {

        this.calculator = calculator;
        this.preferences = sharedPreferences;
        this.dependency = dependence;
        this.today = today;
    }

    /**
     * Covers eleven days, offsets -5 to 5 around today's julian date. It does nothing once
     * prayerTimes holds a value, unless force is true.
     */
    public final void loadPrayers(boolean force) {
        if (this.prayerTimes.getValue() == null || force) {
            j0_2 calculator = this.calculator;
            ArrayList<PrayerTime> list = new ArrayList<>();
            // five days before and after today
            for (int offset = -5; offset < 6; offset++) {
                // A julian date counts whole days, so adding the offset moves by days: offset -5
                // is five days earlier.
                double julianDate = ((Today) calculator.c).julianDate + offset;
                PrayerTimes times = (PrayerTimes) calculator.b;
                PrayerSettings settings = (PrayerSettings) calculator.d_4;
                int calculationMethod = settings.calculationMethod;
                int asrMethod = settings.asrMethod;
                int[] offsets = settings.offsets;
                // The time zone depends on the date, so it is asked for each day rather than once
                // for the whole window.
                float timeZone = settings.timeZone(julianDate);
                PrayerSettings settings2 = (PrayerSettings) calculator.d_4;
                int highLatitudeRule = settings2.highLatitudeRule;
                Place place = settings2.place;
                // mask 2: the boolean argument takes its default value
                list.add(PrayerTimes.computeDay(times, offset, false, calculationMethod, asrMethod, offsets, timeZone,
                        highLatitudeRule, place.latitude, place.longitude, calculator.h(), julianDate,
                        julianDate == ((Today) calculator.c).julianDate, 2));
            }
            this._prayerTimes.i(list);
        }

    }

    public final PrayerTime getPrayer(int position, boolean startFrom) {
        return this.calculator.m(position, startFrom, true);
    }

    /**
     * Three entries at offsets -1, 0 and 1, in that order.
     */
    public final List<PrayerTime> getDays() {
        // mask 6: both boolean arguments take their default values
        return e_2.d(new PrayerTime[]{
                j0_2.n(calculator, -1, false, false, 6),

                j0_2.n(calculator, 0, false, false, 6),

                j0_2.n(calculator, 1, false, false, 6)
        });
    }
}
