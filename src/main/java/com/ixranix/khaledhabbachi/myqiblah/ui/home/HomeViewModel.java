/*
 * Computes prayer times for an eleven-day window around the current day, publishes them through
 * LiveData, and offers shortcuts that fetch single prayers from the AdhanClient. loadPrayers reads
 * the calculation method, Asr method, adjustments, time zone, Hijri adjustment and place from the
 * client's settings for each day. It passes them to PrayerTimes.computeTimesWithDefaults and
 * publishes the finished list in one step. Each public LiveData field is the same object as its
 * mutable twin, so setValue on _prayerTimes reaches observers of prayerTimes.
 */
package com.ixranix.khaledhabbachi.myqiblah.ui.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import android.content.SharedPreferences;

import app.adhan.AdhanClient;
import app.model.Place;

import prayer.PrayerTimes;

import prayer2.PrayerSettings;
import prayer2.Today;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

import prayer.PrayerTime;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

/**
 * Builds the home screen's list of prayer days from a PrayerSettings and a Place read off
 * adhanClient.
 */
public final class HomeViewModel extends ViewModel {

    public final SharedPreferences preferences;
    public final PrayerSettings prayerSettings;
    public final AdhanClient adhanClient;
    public final Today today;

    public MutableLiveData<String> _date = new MutableLiveData<>();
    public LiveData<String> date = _date;

    public MutableLiveData<List<PrayerTime>> _prayerTimes = new MutableLiveData<>();
    public LiveData<List<PrayerTime>> prayerTimes = _prayerTimes;

    /**
     * A coroutine Job created with no parent.
     */
    public Job job = JobKt.Job(null);

    public HomeViewModel(AdhanClient adhanClient,
                         SharedPreferences sharedPreferences,
                         PrayerSettings prayerSettings,
                         Today today) {

        this.adhanClient = adhanClient;
        this.preferences = sharedPreferences;
        this.prayerSettings = prayerSettings;
        this.today = today;
    }

    public final void loadPrayers(boolean force) {
        // Skips the work when a list is already published, so repeat calls cost nothing; force set
        // to true rebuilds it from the current settings.
        if (this.prayerTimes.getValue() == null || force) {
            ArrayList<PrayerTime> list = new ArrayList<>();
            // five days before and after today
            for (int offset = -5; offset < 6; offset++) {
                // Offsets -5 through 5 give eleven consecutive Julian days; with today at
                // 2460000.5 the list runs from 2459995.5 to 2460005.5, and index 5 is today.
                double julianDate = adhanClient.today.julianDay + offset;
                PrayerTimes times = adhanClient.calculator;
                PrayerSettings settings = adhanClient.settings;
                int calculationMethod = settings.getCalculationMethod();
                int asrMethod = settings.getAsrJuristicMethod();
                int[] offsets = settings.getPrayerAdjustments();
                // The time zone offset is asked for each date separately, so days in one list may
                // carry different offsets.
                float timeZone = settings.getTimeZoneOffset(julianDate);
                // The slot after the time zone takes the Hijri adjustment, as AdhanClient.day passes it.
                int hijriAdjustment = settings.getHijriAdjustment();
                Place place = settings.getPlace();
                // mask 2: the boolean argument takes its default value
                list.add(PrayerTimes.computeTimesWithDefaults(times, offset, false, calculationMethod, asrMethod, offsets, timeZone,
                        hijriAdjustment, place.lat, place.lon, adhanClient.elevation(), julianDate,
                        julianDate == adhanClient.today.julianDay, 2));
            }
            // A single setValue after the loop means observers only ever see a complete list;
            // LiveData requires this call on the main thread.
            this._prayerTimes.setValue(list);
        }

    }

    /**
     * Forwards with the third argument fixed to true; position and startFrom pass through
     * unchanged.
     */
    public final PrayerTime getPrayer(int position, boolean startFrom) {
        return this.adhanClient.getPrayerTime(position, startFrom, true);
    }

    /**
     * Three entries, in order, for positions -1, 0 and 1 around the current position.
     */
    public final List<PrayerTime> getDays() {
        // mask 6: both boolean arguments take their default values
        return CollectionsKt.listOf(new PrayerTime[]{
                AdhanClient.getPrayerTimeWithDefaults(adhanClient, -1, false, false, 6),

                AdhanClient.getPrayerTimeWithDefaults(adhanClient, 0, false, false, 6),

                AdhanClient.getPrayerTimeWithDefaults(adhanClient, 1, false, false, 6)
        });
    }
}
