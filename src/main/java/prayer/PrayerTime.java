package prayer;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import hijri.HijriDay;

/**
 * One day of prayer times: the six times (Fajr, Sunrise, Dhuhr, Asr, Maghrib, Isha), the day, its
 * Hijri date, the day's index (its offset from today) and whether it is today.
 */
public final class PrayerTime implements Comparable<PrayerTime> {
    /** After a prayer's time, the current prayer stays shown as elapsed for this long. */
    public static final long ELAPSED_WINDOW = 30 * 60000L;

    public final GregorianCalendar fajr;
    public final GregorianCalendar sunrise;
    public final GregorianCalendar dhuhr;
    public final GregorianCalendar asr;
    public final GregorianCalendar maghrib;
    public final GregorianCalendar isha;
    public final GregorianCalendar date;
    public final HijriDay hijriDate;
    public final int index;
    public boolean isToday;

    public PrayerTime(GregorianCalendar fajr, GregorianCalendar sunrise, GregorianCalendar dhuhr, GregorianCalendar asr,
                      GregorianCalendar maghrib, GregorianCalendar isha, GregorianCalendar date, HijriDay hijriDate,
                      int index, boolean isToday) {
        this.fajr = fajr;
        this.sunrise = sunrise;
        this.dhuhr = dhuhr;
        this.asr = asr;
        this.maghrib = maghrib;
        this.isha = isha;
        this.date = date;
        this.hijriDate = hijriDate;
        this.index = index;
        this.isToday = isToday;
    }

    /** The six times in epoch milliseconds, Fajr first. */
    public List<Long> getTimesInMillis() {
        List<Long> times = new ArrayList<>();
        for (GregorianCalendar c : new GregorianCalendar[]{fajr, sunrise, dhuhr, asr, maghrib, isha}) {
            times.add(c.getTimeInMillis());
        }
        return times;
    }

    /**
     * [index of the next time (6 when all have passed), milliseconds from now to a time]: the
     * time since the last one passed (>= 0) within ELAPSED_WINDOW of it or after Isha, else the
     * time to the next one, negative.
     */
    public Long[] remaining() {
        long now = System.currentTimeMillis();
        List<Long> times = getTimesInMillis();
        int next = 0;
        while (next < 6 && times.get(next) <= now) {
            next++;
        }
        long difference;
        if (next > 0 && (next == 6 || now - times.get(next - 1) <= ELAPSED_WINDOW)) {
            difference = now - times.get(next - 1);
        } else {
            difference = now - times.get(next);
        }
        return new Long[]{(long) next, difference};
    }

    /** remaining() in whole minutes: [index of the next time, minutes]. */
    public Integer[] getPrayerDiff() {
        Long[] r = remaining();
        return new Integer[]{r[0].intValue(), (int) (r[1] / 60000L)};
    }

    public Integer[] getCurrentPrayerOffset() {
        return getPrayerDiff();
    }

    @Override
    public int compareTo(PrayerTime other) {
        return date.compareTo(other.date);
    }
}
