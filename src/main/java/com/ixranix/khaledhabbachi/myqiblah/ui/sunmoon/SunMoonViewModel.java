/*
 * Builds six day cards of sun and moon data for the saved place, once, during construction, and
 * publishes them through LiveData. Each card holds 97 quarter-hour positions per body, from local
 * midnight to the next midnight. Event points are inserted into the paths in time order, and each
 * card also carries a Hijri date and a moon phase. Only today's card gets markers for the current
 * instant; the five following days do not. A single SunMoonCalculator, built from the place's
 * latitude, longitude, zero elevation and time zone offset, is shared by every buildDay call.
 */
package com.ixranix.khaledhabbachi.myqiblah.ui.sunmoon;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.util.AstroUtils;

import app.model.CoordinatesSunMoon;

import prayer2.PrayerSettings;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.astronomy.SunMoonCalculator;
import app.astronomy.SolarCalculator;

import app.coordinates.Coordinates;
import app.coordinates.HorizontalPosition;

import hijri.HijriDay;

public final class SunMoonViewModel extends ViewModel {

    public final PrayerSettings prayerSettings;
    public MutableLiveData<List<CoordinatesSunMoon>> mutableDays;
    /**
     * Refers to the same object as mutableDays, exposed as read-only for the fragment to observe.
     */
    public LiveData<List<CoordinatesSunMoon>> days;

    public SunMoonCalculator calculator;

    public SunMoonViewModel(PrayerSettings prayerSettings) {

        this.prayerSettings = prayerSettings;

        mutableDays = new MutableLiveData<>();
        days = mutableDays;
        // init Calendar
        Calendar cal = Calendar.getInstance();
        // jd is today's date at 0h; dayBegin, the current instant (UT), is today's marker time.
        double jd = AstroUtils.toJulianDay(cal);
        double dayBegin = AstroUtils.julianDay(cal, prayerSettings.getPlace().timeZone.offset);

        calculator =
                new SunMoonCalculator(prayerSettings.getPlace().lat,
                        prayerSettings.getPlace().lon, 0.0,
                        prayerSettings.getPlace().timeZone.offset);

        // Index 0 is today, the only entry that receives a marker time.
        List<CoordinatesSunMoon> daysLocal =
                CollectionsKt.mutableListOf(buildDay(jd, dayBegin));

        for (int i = 1; i < 6; i++) {
            // Passing -1 as the marker time makes buildDay skip the current-position markers.
            daysLocal.add(buildDay(jd + i, -1));
        }
        // LiveData.setValue must run on the main thread, so the view model has to be constructed
        // there.
        mutableDays.setValue(daysLocal);

    }

    /**
     * julianDay is a local date at 0h. moonPositionTime is a UT Julian day for the markers, or -1
     * for none.
     */
    public final CoordinatesSunMoon buildDay(double julianDay, double moonPositionTime) {

        // calculate points in sun path, one every 15 minutes
        List<Coordinates> sunList = new ArrayList<>();
        for (int i = 0; i < 97; i++) {
            // i runs from 0 to 96, giving hours 0, 0.25, …, 24.0 inclusive; for example, i = 34
            // gives 8.5 h. The argument converts local hours to UT: with time zone 3 and hour 6,
            // it is julianDay + 0.25 - 0.125 = julianDay + 0.125.
            double hour = i * 15.0 / 60.0;
            HorizontalPosition position =
                    calculator.getSunCoordinates(hour / 24.0 + (julianDay - calculator.timeZone / 24.0));
            sunList.add(new Coordinates(hour, position, -1));
        }

        // moon path
        List<Coordinates> moonList = new ArrayList<>();
        // Uses the same grid as the sun path, so both lists share their hours before events are
        // inserted.
        for (int i = 0; i < 97; i++) {
            double hour = i * 15.0 / 60.0;
            HorizontalPosition position =
                    calculator.getMoonCoordinates(hour / 24.0 + (julianDay - calculator.timeZone / 24.0));
            moonList.add(new Coordinates(hour, position, -1));
        }

        // sun events, each inserted into the sun path at its time
        double[] eventValues = calculator.getSunEventTimes(julianDay);
        // The event index (0 to 2) becomes the point's third argument, while grid points carry -1.
        // size is read before scanning, and break ensures each event is inserted only once. For
        // example, 6.1 h falls between 6.0 (index 24) and 6.25 (index 25), so it goes in at index
        // 25, keeping the hours ascending.
        for (int event = 0; event < 3; event++) {
            int size = sunList.size();
            for (int index = 1; index < size; index++) {
                // Negative times mean there is no event, and times above 24 bracket no pair, so
                // neither is inserted.
                if (eventValues[event] >= 0.0) {
                    double previous = sunList.get(index - 1).hour;
                    double next = sunList.get(index).hour;
                    double time = eventValues[event];
                    if (previous <= time && time <= next) {
                        HorizontalPosition position = calculator.getSunCoordinates(
                                eventValues[event] / 24.0 + (julianDay - calculator.timeZone / 24.0));
                        sunList.add(index, new Coordinates(eventValues[event], position, event));
                        break;
                    }
                }
            }
        }

        // moon events, computed from the positions of the previous, current and next day
        SolarCalculator solarCalculator = calculator.solarCalculator;
        double latitude = calculator.latitude;
        double longitude = calculator.longitude;
        float timeZone = calculator.timeZone;
        int elevation = (int) calculator.elevation;
        double[] times = new double[3];
        double[] altitudes = new double[3];
        double[] siderealTimes = new double[3];
        double[] ascensions = new double[3];
        double[] declinations = new double[3];
        double[] hourAngles = new double[3];
        // -1 marks an event that does not happen that day
        double[] moonEventValues = {-1.0, -1.0, -1.0};
        // The horizon altitude is 0.7275 of the Moon's mean horizontal parallax (0.9507 degrees),
        // less refraction at altitude 0 and less the dip for the elevation (Meeus ch. 15). The
        // elevation is truncated to whole units.
        double standardAltitude = 0.7275 * 0.9507 - AstroUtils.refraction(0.0) * 1.0 - AstroUtils.horizonDip(elevation);
        // The card's local day, as the paths: from local midnight, julianDay - timeZone / 24 (UT).
        double dayStart = julianDay - timeZone / 24.0;
        // A single ΔT taken at the start of the day is reused for all three daily positions.
        double deltaT = AstroUtils.deltaT(dayStart);
        // The positions one day before and one day after let interpolate estimate the coordinates
        // at any fraction of the day.
        HorizontalPosition previousDay = calculator.getMoonPosition(dayStart - 1, deltaT);
        HorizontalPosition today = calculator.getMoonPosition(dayStart, deltaT);
        HorizontalPosition nextDay = calculator.getMoonPosition(1 + dayStart, deltaT);
        double siderealTime = SolarCalculator.Companion.siderealTime(dayStart, deltaT);
        // times[0] is seeded with the approximate transit as a day fraction; approximateRiseSet
        // then works on the same array.
        times[0] = solarCalculator.approximateTransit(today.rightAscension, longitude, siderealTime);
        double hourAngle = solarCalculator.hourAngle(latitude, today.declination, standardAltitude);
        double[] rightAscensionValues = {previousDay.rightAscension, today.rightAscension, nextDay.rightAscension};
        double[] declinationValues = {previousDay.declination, today.declination, nextDay.declination};
        // a negative hour angle (no rise or set that day) leaves all event times at -1
        if (hourAngle >= 0.0) {
            solarCalculator.approximateRiseSet(times, hourAngle);
            for (int i = 0; i < 3; i++) {
                // Sidereal time advances 360.985647° per solar day, so a fraction of 0.5 adds
                // about 180.49°.
                siderealTimes[i] = times[i] * 360.985647 + siderealTime;
                // Adding ΔT in days shifts the interpolation to dynamical time; for example, ΔT =
                // 69 s adds about 0.0008.
                double n = deltaT / 86400.0 + times[i];
                ascensions[i] = solarCalculator.interpolate(rightAscensionValues, n);
                declinations[i] = solarCalculator.interpolate(declinationValues, n);
                hourAngles[i] = solarCalculator.normalizeHourAngle(siderealTimes[i] + longitude - ascensions[i]);
                altitudes[i] = solarCalculator.altitude(latitude, declinations[i], hourAngles[i]);
            }
            // Slot 1 is the transit, corrected by the residual hour angle (degrees / 360 = days).
            // Slots 0 and 2 come from correctRiseSet with indexes 1 and 2. An event that the
            // correction moves out of the local day belongs to the day before or after: -1.
            moonEventValues[1] = solarCalculator.toDayHours(times[0] - hourAngles[0] / 360.0);
            moonEventValues[0] = solarCalculator.toDayHours(solarCalculator.correctRiseSet(times, altitudes,
                    declinations, latitude, hourAngles, standardAltitude, 1));
            moonEventValues[2] = solarCalculator.toDayHours(solarCalculator.correctRiseSet(times, altitudes,
                    declinations, latitude, hourAngles, standardAltitude, 2));
        }
        for (int event = 0; event < 3; event++) {
            int size = moonList.size();
            for (int index = 1; index < size; index++) {
                if (moonEventValues[event] >= 0.0) {
                    double previous = moonList.get(index - 1).hour;
                    double next = moonList.get(index).hour;
                    double time = moonEventValues[event];
                    if (previous <= time && time <= next) {
                        HorizontalPosition position = calculator.getMoonCoordinates(
                                moonEventValues[event] / 24.0 + (julianDay - calculator.timeZone / 24.0));
                        moonList.add(index, new Coordinates(moonEventValues[event], position, event));
                        break;
                    }
                }
            }
        }

        // Only today's card passes a marker time. It is already a UT Julian day, so it is used
        // without any time zone shift.
        if (moonPositionTime != -1) {

            HorizontalPosition moon =
                    calculator.getMoonCoordinates(moonPositionTime);
            HorizontalPosition sun = calculator.getSunCoordinates(moonPositionTime);
            // Both paths get a marker for the same instant, alongside the sun and moon positions
            // returned in the card.
            calculator.addPositionMarker(moonPositionTime, sunList, sun);
            calculator.addPositionMarker(moonPositionTime, moonList, moon);

            // The Hijri day comes from julianDay shifted by the whole-day adjustment; an
            // adjustment of -1 uses the previous day.
            return
                    new CoordinatesSunMoon(
                            sunList,
                            moonList,
                            ArraysKt.toList(eventValues),
                            ArraysKt.toList(moonEventValues),
                            julianDay,
                            new HijriDay(AstroUtils.toCalendar(julianDay + (double) prayerSettings.getHijriAdjustment()).getTimeInMillis()),
                            calculator.moonPhase(moonPositionTime),
                            sun,
                            moon,
                            true
                    );
        } else {
            // The moon phase is taken at sun event 1, converted from local hours to UT: a time of
            // 12.2 h with offset 3 gives julianDay + 9.2 / 24 = julianDay + 0.3833.
            return
                    new CoordinatesSunMoon(
                            sunList,
                            moonList,
                            ArraysKt.toList(eventValues),
                            ArraysKt.toList(moonEventValues),
                            julianDay,
                            new HijriDay(AstroUtils.toCalendar(julianDay + (double) prayerSettings.getHijriAdjustment()).getTimeInMillis()),
                            calculator.moonPhase((eventValues[1] - prayerSettings.getPlace().timeZone.offset) / 24.0 + julianDay),
                            null,
                            null,
                            false
                    );
        }
    }
}
