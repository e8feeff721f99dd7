package app.adhan;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.model.Altitude;
import app.model.Place;
import prayer.PrayerTime;
import prayer.PrayerTimes;
import prayer2.PrayerSettings;
import prayer2.Today;

/**
 * The prayer days of the stored place: PrayerTimes run with the settings' method, Asr rule,
 * minute adjustments, time zone of each date, Hijri adjustment and elevation, counted from today.
 */
public final class AdhanClient {
    /** Days that followingDays and precedingDays add at a time. */
    public static final int DAYS = 5;

    public final PrayerTimes calculator;
    public final Today today;
    public final PrayerSettings settings;

    public AdhanClient(PrayerTimes calculator, Today today, PrayerSettings settings) {
        this.calculator = calculator;
        this.today = today;
        this.settings = settings;
    }

    /** Metres above sea level of the place, when its country's times take the elevation; else 0. */
    public int elevation() {
        Altitude altitude = settings.getPlace().altitude;
        return altitude != null && Boolean.TRUE.equals(altitude.isRequiresAltitude) ? altitude.elevation : 0;
    }

    /** The prayer day at julianDay (its 00:00), carrying index and isToday; applyOffsets adds the user's minutes. */
    public PrayerTime day(int index, double julianDay, boolean isToday, boolean applyOffsets) {
        Place place = settings.getPlace();
        return calculator.computeTimes(index, applyOffsets, settings.getCalculationMethod(), settings.getAsrJuristicMethod(),
                settings.getPrayerAdjustments(), settings.getTimeZoneOffset(julianDay), settings.getHijriAdjustment(),
                place.lat, place.lon, elevation(), julianDay, isToday);
    }

    /**
     * The prayer day dayOffset days from today. With currentDate, today is first moved to the
     * device's date, so that a long-lived Today does not lag behind. Without applyOffsets the
     * times leave out the user's minute adjustments (Home hands those to the adjustment dialog).
     */
    public PrayerTime getPrayerTime(int dayOffset, boolean applyOffsets, boolean currentDate) {
        if (currentDate) {
            today.setDate(Calendar.getInstance());
        }
        return day(dayOffset, today.julianDay + dayOffset, dayOffset == 0, applyOffsets);
    }

    // Each set bit in mask gives the matching argument its default (dayOffset 0, applyOffsets true, currentDate false)
    public static PrayerTime getPrayerTimeWithDefaults(AdhanClient client, int dayOffset, boolean applyOffsets, boolean currentDate, int mask) {
        return client.getPrayerTime((mask & 1) != 0 ? 0 : dayOffset, (mask & 2) != 0 || applyOffsets, (mask & 4) == 0 && currentDate);
    }

    /**
     * The DAYS days after the day index: index counts from julianDay, or from today when
     * julianDay is negative.
     */
    public List<PrayerTime> followingDays(int index, double julianDay) {
        return days(index, julianDay, 1);
    }

    /** The DAYS days before the day index, earliest first (index and julianDay as in followingDays). */
    public List<PrayerTime> precedingDays(int index, double julianDay) {
        return days(index, julianDay, -DAYS);
    }

    private List<PrayerTime> days(int index, double julianDay, int first) {
        double base = julianDay < 0 ? today.julianDay + index : julianDay;
        List<PrayerTime> days = new ArrayList<>();
        for (int i = first; i < first + DAYS; i++) {
            days.add(day(index + i, base + i, base + i == today.julianDay, true));
        }
        return days;
    }
}
