/*
 * Turns a Julian day and a place into six prayer-time calendars, plus the day's calendar and a
 * Hijri date, and returns them packed in a PrayerTime. computeTimes picks a per-method table of
 * minute shifts and two angles. It asks SolarCalculator for raw fractional-hour times, then
 * reshapes fajr and isha using seasonal minute tables, a fixed gap after maghrib, a cap tied to
 * night length, or span-based rules. Next it adds method and caller offsets and converts each hour
 * value back to a calendar through AstroUtils. The two seasonal lookups and the two day-of-year
 * helpers feed computeTimes, and computeTimesWithDefaults is a static wrapper that swaps in
 * defaults chosen by a bit mask.
 */
package prayer;

import app.util.AstroUtils;

import android.util.Pair;

import java.util.Calendar;
import java.util.GregorianCalendar;

import kotlin.ranges.IntRange;

import solar.SolarCalculator;

import hijri.HijriDay;

/**
 * The class holds no fields, and every method works only from its arguments and the AstroUtils,
 * SolarCalculator and HijriDay calls it makes, so one instance can serve any number of calls.
 */
public final class PrayerTimes {

    // Minutes looked up by (0-based month, day-of-month range); the result is returned in hours.
    public final double getFajrSeasonalOffset(final GregorianCalendar gregorianCalendar) {
        // The table is rebuilt on every call: 96 entries, each pairing a (month, inclusive day
        // range) key with a minute count. The local january is the same kind of key as the inline
        // ones and covers the whole of January with 100 minutes.
        Pair<Integer, IntRange> january = new Pair<>(0, new IntRange(1, 31));
        // Java cannot allocate a generic array directly, so a raw Pair array is created. The
        // assignments below must fill the slots the scan can reach, since a null slot would throw
        // NullPointerException on entry.first.
        Pair<Pair<Integer, IntRange>, Integer>[] minutesTable = new Pair[96];
        minutesTable[0] = new Pair<>(january, 100);
        minutesTable[1] = new Pair<>(new Pair<>(1, new IntRange(1, 31)), 100);
        minutesTable[2] = new Pair<>(new Pair<>(2, new IntRange(1, 19)), 100);
        minutesTable[3] = new Pair<>(new Pair<>(2, new IntRange(20, 21)), 99);
        minutesTable[4] = new Pair<>(new Pair<>(2, new IntRange(22, 25)), 98);
        minutesTable[5] = new Pair<>(new Pair<>(2, new IntRange(26, 27)), 97);
        minutesTable[6] = new Pair<>(new Pair<>(2, new IntRange(28, 30)), 96);
        minutesTable[7] = new Pair<>(new Pair<>(2, new IntRange(31, 31)), 95);
        minutesTable[8] = new Pair<>(new Pair<>(3, new IntRange(1, 17)), 95);
        minutesTable[9] = new Pair<>(new Pair<>(3, new IntRange(18, 20)), 96);
        minutesTable[10] = new Pair<>(new Pair<>(3, new IntRange(21, 23)), 97);
        minutesTable[11] = new Pair<>(new Pair<>(3, new IntRange(24, 26)), 98);
        minutesTable[12] = new Pair<>(new Pair<>(3, new IntRange(27, 29)), 99);
        minutesTable[13] = new Pair<>(new Pair<>(3, new IntRange(30, 31)), 100);
        minutesTable[14] = new Pair<>(new Pair<>(4, new IntRange(1, 2)), 101);
        minutesTable[15] = new Pair<>(new Pair<>(4, new IntRange(3, 4)), 102);
        minutesTable[16] = new Pair<>(new Pair<>(4, new IntRange(5, 6)), 103);
        minutesTable[17] = new Pair<>(new Pair<>(4, new IntRange(7, 8)), 104);
        minutesTable[18] = new Pair<>(new Pair<>(4, new IntRange(9, 10)), 105);
        minutesTable[19] = new Pair<>(new Pair<>(4, new IntRange(11, 12)), 106);
        minutesTable[20] = new Pair<>(new Pair<>(4, new IntRange(13, 14)), 107);
        minutesTable[21] = new Pair<>(new Pair<>(4, new IntRange(15, 16)), 108);
        minutesTable[22] = new Pair<>(new Pair<>(4, new IntRange(17, 18)), 109);
        minutesTable[23] = new Pair<>(new Pair<>(4, new IntRange(19, 20)), 110);
        minutesTable[24] = new Pair<>(new Pair<>(4, new IntRange(21, 22)), 111);
        minutesTable[25] = new Pair<>(new Pair<>(4, new IntRange(23, 23)), 112);
        minutesTable[26] = new Pair<>(new Pair<>(4, new IntRange(24, 24)), 113);
        minutesTable[27] = new Pair<>(new Pair<>(4, new IntRange(25, 26)), 114);
        minutesTable[28] = new Pair<>(new Pair<>(4, new IntRange(27, 28)), 115);
        minutesTable[29] = new Pair<>(new Pair<>(4, new IntRange(29, 30)), 116);
        minutesTable[30] = new Pair<>(new Pair<>(4, new IntRange(31, 31)), 117);
        minutesTable[31] = new Pair<>(new Pair<>(5, new IntRange(1, 1)), 117);
        minutesTable[32] = new Pair<>(new Pair<>(5, new IntRange(2, 3)), 118);
        minutesTable[33] = new Pair<>(new Pair<>(5, new IntRange(4, 5)), 119);
        minutesTable[34] = new Pair<>(new Pair<>(5, new IntRange(6, 7)), 120);
        minutesTable[35] = new Pair<>(new Pair<>(5, new IntRange(8, 9)), 121);
        minutesTable[36] = new Pair<>(new Pair<>(5, new IntRange(10, 11)), 122);
        minutesTable[37] = new Pair<>(new Pair<>(5, new IntRange(12, 12)), 123);
        minutesTable[38] = new Pair<>(new Pair<>(5, new IntRange(13, 19)), 124);
        minutesTable[39] = new Pair<>(new Pair<>(5, new IntRange(20, 22)), 123);
        minutesTable[40] = new Pair<>(new Pair<>(5, new IntRange(23, 25)), 122);
        minutesTable[41] = new Pair<>(new Pair<>(5, new IntRange(26, 27)), 121);
        minutesTable[42] = new Pair<>(new Pair<>(5, new IntRange(28, 30)), 120);
        minutesTable[43] = new Pair<>(new Pair<>(5, new IntRange(31, 31)), 119);
        minutesTable[44] = new Pair<>(new Pair<>(6, new IntRange(1, 1)), 119);
        minutesTable[45] = new Pair<>(new Pair<>(6, new IntRange(2, 3)), 118);
        minutesTable[46] = new Pair<>(new Pair<>(6, new IntRange(4, 6)), 117);
        minutesTable[47] = new Pair<>(new Pair<>(6, new IntRange(7, 8)), 116);
        minutesTable[48] = new Pair<>(new Pair<>(6, new IntRange(9, 11)), 115);
        minutesTable[49] = new Pair<>(new Pair<>(6, new IntRange(12, 13)), 114);
        minutesTable[50] = new Pair<>(new Pair<>(6, new IntRange(14, 16)), 113);
        minutesTable[51] = new Pair<>(new Pair<>(6, new IntRange(17, 18)), 112);
        minutesTable[52] = new Pair<>(new Pair<>(6, new IntRange(19, 21)), 111);
        minutesTable[53] = new Pair<>(new Pair<>(6, new IntRange(22, 23)), 110);
        minutesTable[54] = new Pair<>(new Pair<>(6, new IntRange(24, 25)), 109);
        minutesTable[55] = new Pair<>(new Pair<>(6, new IntRange(26, 27)), 108);
        minutesTable[56] = new Pair<>(new Pair<>(6, new IntRange(28, 29)), 107);
        minutesTable[57] = new Pair<>(new Pair<>(6, new IntRange(30, 31)), 106);
        minutesTable[58] = new Pair<>(new Pair<>(7, new IntRange(1, 2)), 105);
        minutesTable[59] = new Pair<>(new Pair<>(7, new IntRange(3, 4)), 104);
        minutesTable[60] = new Pair<>(new Pair<>(7, new IntRange(5, 7)), 103);
        minutesTable[61] = new Pair<>(new Pair<>(7, new IntRange(8, 10)), 102);
        minutesTable[62] = new Pair<>(new Pair<>(7, new IntRange(11, 13)), 101);
        minutesTable[63] = new Pair<>(new Pair<>(7, new IntRange(14, 16)), 100);
        minutesTable[64] = new Pair<>(new Pair<>(7, new IntRange(17, 19)), 99);
        minutesTable[65] = new Pair<>(new Pair<>(7, new IntRange(20, 22)), 98);
        minutesTable[66] = new Pair<>(new Pair<>(7, new IntRange(23, 25)), 97);
        minutesTable[67] = new Pair<>(new Pair<>(7, new IntRange(26, 28)), 96);
        minutesTable[68] = new Pair<>(new Pair<>(7, new IntRange(29, 31)), 95);
        minutesTable[69] = new Pair<>(new Pair<>(8, new IntRange(1, 15)), 95);
        minutesTable[70] = new Pair<>(new Pair<>(8, new IntRange(16, 18)), 94);
        minutesTable[71] = new Pair<>(new Pair<>(8, new IntRange(19, 21)), 93);
        minutesTable[72] = new Pair<>(new Pair<>(8, new IntRange(22, 24)), 92);
        minutesTable[73] = new Pair<>(new Pair<>(8, new IntRange(25, 27)), 91);
        minutesTable[74] = new Pair<>(new Pair<>(8, new IntRange(28, 31)), 90);
        minutesTable[75] = new Pair<>(new Pair<>(9, new IntRange(1, 4)), 91);
        minutesTable[76] = new Pair<>(new Pair<>(9, new IntRange(5, 7)), 92);
        minutesTable[77] = new Pair<>(new Pair<>(9, new IntRange(8, 10)), 93);
        minutesTable[78] = new Pair<>(new Pair<>(9, new IntRange(11, 13)), 94);
        minutesTable[79] = new Pair<>(new Pair<>(9, new IntRange(14, 16)), 95);
        minutesTable[80] = new Pair<>(new Pair<>(9, new IntRange(17, 20)), 96);
        minutesTable[81] = new Pair<>(new Pair<>(9, new IntRange(21, 22)), 97);
        minutesTable[82] = new Pair<>(new Pair<>(9, new IntRange(23, 25)), 98);
        minutesTable[83] = new Pair<>(new Pair<>(9, new IntRange(26, 28)), 99);
        minutesTable[84] = new Pair<>(new Pair<>(9, new IntRange(29, 31)), 100);
        minutesTable[85] = new Pair<>(new Pair<>(10, new IntRange(1, 3)), 100);
        minutesTable[86] = new Pair<>(new Pair<>(10, new IntRange(4, 6)), 101);
        minutesTable[87] = new Pair<>(new Pair<>(10, new IntRange(7, 9)), 102);
        minutesTable[88] = new Pair<>(new Pair<>(10, new IntRange(10, 12)), 103);
        minutesTable[89] = new Pair<>(new Pair<>(10, new IntRange(13, 15)), 104);
        minutesTable[90] = new Pair<>(new Pair<>(10, new IntRange(16, 31)), 105);
        minutesTable[91] = new Pair<>(new Pair<>(11, new IntRange(1, 15)), 105);
        minutesTable[92] = new Pair<>(new Pair<>(11, new IntRange(16, 19)), 104);
        minutesTable[93] = new Pair<>(new Pair<>(11, new IntRange(20, 25)), 103);
        minutesTable[94] = new Pair<>(new Pair<>(11, new IntRange(26, 28)), 101);
        minutesTable[95] = new Pair<>(new Pair<>(11, new IntRange(29, 31)), 100);
        // Linear scan in table order; the first entry whose month equals the calendar's month and
        // whose range holds the day wins. Within each month the ranges do not overlap, so the
        // order affects only how many entries are read.
        int index = 0;
        while (index < 96) {
            Pair<Pair<Integer, IntRange>, Integer> entry = minutesTable[index];
            index++;
            // Calendar.MONTH is 0-based (0 is January). Both ends of each day range are
            // inclusive.
            if (gregorianCalendar.get(Calendar.MONTH) == entry.first.first.intValue() && entry.first.second.getFirst() <= gregorianCalendar.get(Calendar.DAY_OF_MONTH) && gregorianCalendar.get(Calendar.DAY_OF_MONTH) <= entry.first.second.getLast()) {
                // Integer minutes become fractional hours: 15 June (month 5, day 15) falls in the
                // 13-19 range with 124 minutes, giving 124 / 60.0 = 2.0667 hours.
                return entry.second.intValue() / 60.0d;
            }
        }
        // Reached only when no entry matches the month and day; the caller then subtracts zero,
        // which leaves fajr equal to sunrise.
        return 0.0d;
    }

    // Minutes looked up by (0-based month, day-of-month range); the result is returned in hours.
    public final double getIshaSeasonalOffset(final GregorianCalendar gregorianCalendar) {
        // Same layout and lookup as the fajr table but with 97 entries; the values dip to 60
        // minutes in early May and to 66 at the end of July, and sit at 100 for January and
        // December.
        Pair<Integer, IntRange> january = new Pair<>(0, new IntRange(1, 31));
        // The raw array is sized 97 to match the number of assignments and the loop bound below;
        // all three must change together.
        Pair<Pair<Integer, IntRange>, Integer>[] minutesTable = new Pair[97];
        minutesTable[0] = new Pair<>(january, 100);
        minutesTable[1] = new Pair<>(new Pair<>(1, new IntRange(1, 2)), 98);
        minutesTable[2] = new Pair<>(new Pair<>(1, new IntRange(3, 4)), 97);
        minutesTable[3] = new Pair<>(new Pair<>(1, new IntRange(5, 6)), 96);
        minutesTable[4] = new Pair<>(new Pair<>(1, new IntRange(7, 8)), 95);
        minutesTable[5] = new Pair<>(new Pair<>(1, new IntRange(9, 12)), 94);
        minutesTable[6] = new Pair<>(new Pair<>(1, new IntRange(13, 16)), 93);
        minutesTable[7] = new Pair<>(new Pair<>(1, new IntRange(17, 20)), 92);
        minutesTable[8] = new Pair<>(new Pair<>(1, new IntRange(21, 24)), 91);
        minutesTable[9] = new Pair<>(new Pair<>(1, new IntRange(25, 28)), 90);
        minutesTable[10] = new Pair<>(new Pair<>(1, new IntRange(29, 31)), 89);
        minutesTable[11] = new Pair<>(new Pair<>(2, new IntRange(1, 2)), 89);
        minutesTable[12] = new Pair<>(new Pair<>(2, new IntRange(3, 4)), 88);
        minutesTable[13] = new Pair<>(new Pair<>(2, new IntRange(5, 6)), 87);
        minutesTable[14] = new Pair<>(new Pair<>(2, new IntRange(7, 8)), 86);
        minutesTable[15] = new Pair<>(new Pair<>(2, new IntRange(9, 12)), 85);
        minutesTable[16] = new Pair<>(new Pair<>(2, new IntRange(13, 16)), 84);
        minutesTable[17] = new Pair<>(new Pair<>(2, new IntRange(17, 20)), 83);
        minutesTable[18] = new Pair<>(new Pair<>(2, new IntRange(21, 24)), 82);
        minutesTable[19] = new Pair<>(new Pair<>(2, new IntRange(25, 28)), 81);
        minutesTable[20] = new Pair<>(new Pair<>(2, new IntRange(29, 31)), 80);
        minutesTable[21] = new Pair<>(new Pair<>(3, new IntRange(1, 2)), 80);
        minutesTable[22] = new Pair<>(new Pair<>(3, new IntRange(3, 8)), 79);
        minutesTable[23] = new Pair<>(new Pair<>(3, new IntRange(9, 16)), 78);
        minutesTable[24] = new Pair<>(new Pair<>(3, new IntRange(17, 22)), 77);
        minutesTable[25] = new Pair<>(new Pair<>(3, new IntRange(23, 25)), 76);
        minutesTable[26] = new Pair<>(new Pair<>(3, new IntRange(26, 28)), 75);
        minutesTable[27] = new Pair<>(new Pair<>(3, new IntRange(29, 30)), 73);
        minutesTable[28] = new Pair<>(new Pair<>(3, new IntRange(31, 31)), 70);
        minutesTable[29] = new Pair<>(new Pair<>(4, new IntRange(1, 1)), 68);
        minutesTable[30] = new Pair<>(new Pair<>(4, new IntRange(2, 3)), 65);
        minutesTable[31] = new Pair<>(new Pair<>(4, new IntRange(4, 6)), 60);
        minutesTable[32] = new Pair<>(new Pair<>(4, new IntRange(7, 8)), 65);
        minutesTable[33] = new Pair<>(new Pair<>(4, new IntRange(9, 10)), 68);
        minutesTable[34] = new Pair<>(new Pair<>(4, new IntRange(11, 12)), 70);
        minutesTable[35] = new Pair<>(new Pair<>(4, new IntRange(13, 15)), 73);
        minutesTable[36] = new Pair<>(new Pair<>(4, new IntRange(16, 18)), 74);
        minutesTable[37] = new Pair<>(new Pair<>(4, new IntRange(19, 21)), 75);
        minutesTable[38] = new Pair<>(new Pair<>(4, new IntRange(22, 24)), 76);
        minutesTable[39] = new Pair<>(new Pair<>(4, new IntRange(25, 27)), 77);
        minutesTable[40] = new Pair<>(new Pair<>(4, new IntRange(28, 30)), 78);
        minutesTable[41] = new Pair<>(new Pair<>(4, new IntRange(31, 31)), 79);
        minutesTable[42] = new Pair<>(new Pair<>(5, new IntRange(1, 1)), 79);
        minutesTable[43] = new Pair<>(new Pair<>(5, new IntRange(2, 4)), 80);
        minutesTable[44] = new Pair<>(new Pair<>(5, new IntRange(5, 8)), 81);
        minutesTable[45] = new Pair<>(new Pair<>(5, new IntRange(9, 10)), 82);
        minutesTable[46] = new Pair<>(new Pair<>(5, new IntRange(11, 12)), 83);
        minutesTable[47] = new Pair<>(new Pair<>(5, new IntRange(13, 15)), 84);
        minutesTable[48] = new Pair<>(new Pair<>(5, new IntRange(16, 17)), 83);
        minutesTable[49] = new Pair<>(new Pair<>(5, new IntRange(18, 20)), 82);
        minutesTable[50] = new Pair<>(new Pair<>(5, new IntRange(21, 21)), 81);
        minutesTable[51] = new Pair<>(new Pair<>(5, new IntRange(22, 23)), 80);
        minutesTable[52] = new Pair<>(new Pair<>(5, new IntRange(24, 26)), 79);
        minutesTable[53] = new Pair<>(new Pair<>(5, new IntRange(27, 28)), 78);
        minutesTable[54] = new Pair<>(new Pair<>(5, new IntRange(29, 29)), 77);
        minutesTable[55] = new Pair<>(new Pair<>(5, new IntRange(30, 31)), 76);
        minutesTable[56] = new Pair<>(new Pair<>(6, new IntRange(1, 3)), 75);
        minutesTable[57] = new Pair<>(new Pair<>(6, new IntRange(4, 6)), 74);
        minutesTable[58] = new Pair<>(new Pair<>(6, new IntRange(7, 9)), 73);
        minutesTable[59] = new Pair<>(new Pair<>(6, new IntRange(10, 12)), 72);
        minutesTable[60] = new Pair<>(new Pair<>(6, new IntRange(13, 15)), 71);
        minutesTable[61] = new Pair<>(new Pair<>(6, new IntRange(16, 18)), 70);
        minutesTable[62] = new Pair<>(new Pair<>(6, new IntRange(19, 21)), 69);
        minutesTable[63] = new Pair<>(new Pair<>(6, new IntRange(22, 24)), 68);
        minutesTable[64] = new Pair<>(new Pair<>(6, new IntRange(25, 27)), 67);
        minutesTable[65] = new Pair<>(new Pair<>(6, new IntRange(28, 31)), 66);
        minutesTable[66] = new Pair<>(new Pair<>(7, new IntRange(1, 5)), 67);
        minutesTable[67] = new Pair<>(new Pair<>(7, new IntRange(6, 10)), 68);
        minutesTable[68] = new Pair<>(new Pair<>(7, new IntRange(11, 15)), 69);
        minutesTable[69] = new Pair<>(new Pair<>(7, new IntRange(16, 20)), 70);
        minutesTable[70] = new Pair<>(new Pair<>(7, new IntRange(21, 24)), 71);
        minutesTable[71] = new Pair<>(new Pair<>(7, new IntRange(25, 28)), 72);
        minutesTable[72] = new Pair<>(new Pair<>(7, new IntRange(29, 31)), 73);
        minutesTable[73] = new Pair<>(new Pair<>(8, new IntRange(1, 3)), 74);
        minutesTable[74] = new Pair<>(new Pair<>(8, new IntRange(4, 6)), 75);
        minutesTable[75] = new Pair<>(new Pair<>(8, new IntRange(7, 10)), 76);
        minutesTable[76] = new Pair<>(new Pair<>(8, new IntRange(11, 14)), 77);
        minutesTable[77] = new Pair<>(new Pair<>(8, new IntRange(15, 20)), 78);
        minutesTable[78] = new Pair<>(new Pair<>(8, new IntRange(21, 24)), 79);
        minutesTable[79] = new Pair<>(new Pair<>(8, new IntRange(25, 31)), 80);
        minutesTable[80] = new Pair<>(new Pair<>(9, new IntRange(1, 2)), 81);
        minutesTable[81] = new Pair<>(new Pair<>(9, new IntRange(3, 6)), 82);
        minutesTable[82] = new Pair<>(new Pair<>(9, new IntRange(7, 12)), 84);
        minutesTable[83] = new Pair<>(new Pair<>(9, new IntRange(13, 20)), 86);
        minutesTable[84] = new Pair<>(new Pair<>(9, new IntRange(21, 24)), 88);
        minutesTable[85] = new Pair<>(new Pair<>(9, new IntRange(25, 31)), 90);
        minutesTable[86] = new Pair<>(new Pair<>(10, new IntRange(1, 2)), 91);
        minutesTable[87] = new Pair<>(new Pair<>(10, new IntRange(3, 4)), 92);
        minutesTable[88] = new Pair<>(new Pair<>(10, new IntRange(5, 6)), 93);
        minutesTable[89] = new Pair<>(new Pair<>(10, new IntRange(7, 8)), 94);
        minutesTable[90] = new Pair<>(new Pair<>(10, new IntRange(9, 12)), 95);
        minutesTable[91] = new Pair<>(new Pair<>(10, new IntRange(13, 16)), 96);
        minutesTable[92] = new Pair<>(new Pair<>(10, new IntRange(17, 20)), 97);
        minutesTable[93] = new Pair<>(new Pair<>(10, new IntRange(21, 24)), 98);
        minutesTable[94] = new Pair<>(new Pair<>(10, new IntRange(25, 28)), 99);
        minutesTable[95] = new Pair<>(new Pair<>(10, new IntRange(29, 31)), 100);
        minutesTable[96] = new Pair<>(new Pair<>(11, new IntRange(1, 31)), 100);
        int index = 0;
        // The bound must equal the array length; a smaller bound would skip December, which sits
        // in the last slot, and the method would return 0.0 for it.
        while (index < 97) {
            Pair<Pair<Integer, IntRange>, Integer> entry = minutesTable[index];
            index++;
            if (gregorianCalendar.get(Calendar.MONTH) == entry.first.first.intValue() && entry.first.second.getFirst() <= gregorianCalendar.get(Calendar.DAY_OF_MONTH) && gregorianCalendar.get(Calendar.DAY_OF_MONTH) <= entry.first.second.getLast()) {
                // For example, 10 July (month 6, day 10) hits the 10-12 range with 72 minutes,
                // returning 1.2 hours.
                return entry.second.intValue() / 60.0d;
            }
        }
        // A zero result here makes the caller set isha equal to maghrib.
        return 0.0d;
    }

    /**
     * Returns the six prayer calendars built from fractional hours after julianDay, together with
     * the day's calendar and Hijri date. Times are hours in the time zone timeZone (hours east of
     * UTC); elevation is the place's height in metres; offsets are in minutes. If applyOffsets
     * is true, offsetPrayers must not be null and must have at least eight entries.
     */
    public final PrayerTime computeTimes(int index, boolean applyOffsets, int method, int asrMethod, int[] offsetPrayers, float timeZone, int hijriAdjustment, double latitude, double longitude, int elevation, double julianDay, boolean isToday) {
        // Every branch of the switch fills this, including default. Slots 0-6 are minute shifts
        // added to the matching prayerTimes slot. Slots 7 and 8 go to the calculator and also
        // steer the fajr and isha paths below.
        float[] methodTable;
        // Adjustment rules for index 0 and index 6; 0 leaves the computed times unchanged
        int[] fajrIshaRules = new int[]{0, 0};
        // hijriAdjustment counts whole days. It shifts only the date used for the Hijri calendar,
        // never the computed times or dayCalendar.
        double dayShift = hijriAdjustment;
        // The shifted Julian day goes through a calendar to epoch milliseconds, the form HijriDay
        // takes here. With hijriAdjustment -1, HijriDay receives the instant one day earlier than
        // julianDay.
        long gregorianDate = AstroUtils.toCalendar(dayShift + julianDay).getTimeInMillis();

        // This is the only use of the shifted day; the month field of this object later decides
        // whether the fixed isha gap is 1.5 or 2 hours.
        HijriDay hijriDate = new HijriDay(gregorianDate);
        // Both flags start false but are set to true before either rule switch reads them.
        boolean[] forceRule = {false, false};
        // One calculator serves both the main run and the rule cases that recompute a single slot.
        SolarCalculator solarCalculator = new SolarCalculator();

        // Per-method minute offsets for indices 0-6, then the two angles (and an optional flag at index 9)
        switch (method) {
            // Methods 0 and 23 share one table, as do 4 and 7. Method 21, method 8 and any other
            // code not listed fall to default, which is placed mid-switch without changing the
            // outcome.
            case 0:
            case 23:
                // Both angles are negative, so fajr and isha keep the calculator's angle-based
                // results and skip the seasonal and fixed-gap paths.
                methodTable = new float[]{0, 0, 0, 0, 0, 0, 0, -15F, -15F};
                break;
            case 1:
                methodTable = new float[]{13, 0, 5, 0, 0, 0, 0, 11F, 11F};
                break;
            case 2:
                // A zero isha angle selects the fixed gap: isha becomes maghrib plus 1.5 hours, or
                // 2 in Hijri month 9, and then gains this table's 2 minutes.
                methodTable = new float[]{0, 0, 0, 0, 0, 2, 2, -18F, 0};
                break;
            case 3:
                methodTable = new float[]{0, 0, 4, 5, 5, 2, 2, -18.5F, 0};
                break;
            case 4:
            case 7:
                methodTable = new float[]{0, 0, 0, 0, 0, 0, 0, -19.5F, -17.5F};
                break;
            case 5:
                methodTable = new float[]{0, 0, 0, 4, 4, 2, 2, -16.5F, 0};
                break;
            case 6:
                // Slot 6 is negative here, so the method moves isha 5 minutes earlier after the
                // angle-based result.
                methodTable = new float[]{0, -1, 1, 0, 0, 3, -5F, -15F, -15F};
                break;
            case 9:
                methodTable = new float[]{-2, -2, 2, 1, 1, 1, 0, -18F, -17F};
                break;
            case 10:
                methodTable = new float[]{0, 0, 0, 0, 0, 0, 0, -17.5F, -15F};
                break;
            case 11:
                // Minutes may be fractional because the table is float. A dhuhr shift of 5.35
                // minutes adds about 0.0892 hours.
                methodTable = new float[]{0, -3, 5.35F, 0.35F, 0.35F, 3, 0, 11F, 11F};
                break;
            case 12:
                methodTable = new float[]{0, 0, 1, 0, 0, 0, 0, -20F, -18F};
                break;
            case 13:
                methodTable = new float[]{0, 0, 0, 0, 0, 3, 0, -18F, -17F};
                break;
            case 14:
                methodTable = new float[]{-1, 0, 7, 0, 0, 1, 1, -18F, -18F};
                break;
            case 15:
                methodTable = new float[]{0, 0, 0, 0, 0, 0, 0, -18F, -17.5F};
                break;
            case 16:
                methodTable = new float[]{0, 0, 3, 0, 0, 3, 0, -18.3F, -18.1F};
                break;
            case 17:
                methodTable = new float[]{-1, -2, 5, 0, 0, 3, 0, -19F, -17F};
                break;
            case 18:
                methodTable = new float[]{0, 0, 5, 5, 5, 5, 1, -18F, -18F};
                break;
            case 19:
                methodTable = new float[]{0, 0, 0, 0, 0, 1, 0, -18.12F, -17.975F};
                break;
            case 20:
                methodTable = new float[]{0, -1, 4, 1, 1, 1, 1, -19F, -19F};
                break;
            case 21:
            default:
                methodTable = new float[]{0, 0, 0, 0, 0, 0, 0, -18F, -17F};
                break;
            case 22:
                methodTable = new float[]{0, -6, 6, 4, 4, 5, 0, -18F, -16.93F};
                break;
            case 24:
                // This is the only table with a tenth entry; the 1 there switches on the
                // night-portion cap further down.
                methodTable = new float[]{-8, 1.5F, 7.3F, 7, 7, 2, 2, -16.9F, -16.9F, 1};
                break;
            case 25:
                methodTable = new float[]{0, 0, 0, 0, 0, 0, 0, -18.5F, 0};
                break;
            case 26:
                methodTable = new float[]{-5, 0, 5, 0, 0, 4, 5, -12F, -12F};
                break;
            case 27:
                methodTable = new float[]{0, 0, 0, 0, 0, 0, 0, -18F, -18F};
                break;
            case 28:
                methodTable = new float[]{0, 0, 0, 0, 0, 3, 0, -17.7F, -15F};
                break;

        }

        // The calculator returns fractional hours of the local day in timeZone, read back by slot:
        // 0 fajr, 1 sunrise, 2 dhuhr, 3 and 4 the two asr candidates, 5 maghrib, 6 isha. The array
        // needs at least ten slots because slots 7 to 9 are written below. Every calculator call
        // in this method passes 31 and 1010 as shown.
        double[] prayerTimes = solarCalculator.calculate(
                julianDay, latitude, longitude, timeZone, 31, 1010, elevation,
                methodTable[7], methodTable[8]);

        // Built from the unshifted Julian day, it supplies the weekday and the month and day for
        // the seasonal tables, and it is returned as the day's calendar.
        GregorianCalendar dayCalendar = AstroUtils.toCalendar(julianDay);

        // Friday uses the offset stored at index 7
        int dhuhrOffsetIndex = dayCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY ? 7 : 2;

        // Index 8 selects the isha rule with an exact float comparison. Zero means a fixed gap
        // after maghrib, a positive value means the isha seasonal table, and a negative value
        // keeps the calculator's angle-based result. This must run before the cap at index 9 and
        // before the offsets, since both read or shift prayerTimes[6].
        if (methodTable[8] == 0) {
            // With maghrib at 19.0, Hijri month 9 gives isha at 21.0; any other month gives 20.5.
            double gap = (hijriDate.month == 9) ? 2 : 1.5;
            prayerTimes[6] = prayerTimes[5] + gap;
        } else if (methodTable[8] > 0) {
            // For example, on 5 May (month 4, day 5) the isha table gives 60 minutes, so isha
            // becomes maghrib + 1.0 hours.
            prayerTimes[6] = prayerTimes[5] + getIshaSeasonalOffset(dayCalendar);
        }

        // Only a positive fajr angle takes this path, and of the listed tables only methods 1 and
        // 11 have one. Fajr is then sunrise minus the seasonal minutes, so on 15 June it lands
        // 2.0667 hours before sunrise. Negative angles keep the calculator's fajr.
        if (methodTable[7] > 0) {
            prayerTimes[0] = prayerTimes[1] - getFajrSeasonalOffset(dayCalendar);
        }

        // The length check guards the nine-entry tables. Night length is 24 minus the
        // sunrise-to-maghrib span, and 14 percent of it is the threshold: sunrise at 5.0 and
        // maghrib at 21.0 give 8 hours of night and a threshold of 1.12 hours.
        if (methodTable.length > 9 && methodTable[9] == 1) {
            double nightPortion = (24.0 - (prayerTimes[5] - prayerTimes[1])) * 0.14;
            if (prayerTimes[1] - prayerTimes[0] > nightPortion) {
                // With sunrise at 5.0 and fajr at 3.5, the 1.5-hour gap exceeds 1.12, so fajr is
                // reset to sunrise minus the fixed constant, about 3.63.
                prayerTimes[0] = prayerTimes[1] - 1.3701000768020914;
            }
            if (prayerTimes[6] - prayerTimes[5] > nightPortion) {
                // The isha side uses the same test: if the gap after maghrib is larger than the
                // same threshold, it is set to the same constant.
                prayerTimes[6] = prayerTimes[5] + 1.3701000768020914;
            }
        }

        // This records which slots hold exactly 0.0; the rule switches below combine these flags
        // with forceRule.
        boolean[] timeIsZero = new boolean[]{
                prayerTimes[0] == 0.0,
                prayerTimes[1] == 0.0,
                prayerTimes[2] == 0.0,
                prayerTimes[3] == 0.0,
                prayerTimes[4] == 0.0,
                prayerTimes[5] == 0.0,
                prayerTimes[6] == 0.0};

        // With both flags true, each enabled rule below overwrites its time even when the
        // calculator's value is nonzero. The non-short-circuit | still evaluates timeIsZero.
        forceRule[0] = true;
        forceRule[1] = true;

        // Fajr rules are keyed by fajrIshaRules[0]. Odd span cases measure night as 24 minus the
        // sunrise-to-maghrib span, and even ones use the daylight span itself. With sunrise at 5.0
        // and maghrib at 21.0, case 3 gives 5 - 8/3 = 2.33, case 4 gives 5 - 16/3 = -0.33, case 5
        // gives 5 - 8/7 = 3.86, case 7 gives 1.0 and case 8 gives 3.5.
        switch (fajrIshaRules[0]) {
            case 0:
                break;
            case 1:
                if (forceRule[0] | timeIsZero[0]) {
                    // This recomputes the whole day at a fixed latitude of 48.5 with the same
                    // longitude and angles, and keeps only slot 0 of that run.
                    prayerTimes[0] = solarCalculator.calculate(
                            julianDay, 48.5, longitude, timeZone, 31,
                            1010, elevation,
                            methodTable[7],
                            methodTable[8]
                    )[0];
                }
                break;
            case 2:
                if (forceRule[0] | timeIsZero[0]) {
                    // The calculation moves to another day of the same year. yearStart is day 0,
                    // so adding dayOfYear - 1.0 lands on the day before the numbered one: a
                    // dayOfYear of 112 runs day 111. A NaN dayOfYear makes the whole Julian day
                    // NaN.
                    double yearStart = getYearStartJulianDay(julianDay);
                    double dayOfYear = getDayOfYearForAngle(latitude, methodTable[7]);
                    prayerTimes[0] = solarCalculator.calculate(
                            dayOfYear + yearStart - 1.0, latitude, longitude, timeZone, 31, 1010,
                            elevation,
                            methodTable[7], methodTable[8]
                    )[0];
                }
                break;
            case 3:
                if (forceRule[0] | timeIsZero[0]) {
                    double daySpan = 24.0 - (prayerTimes[5] - prayerTimes[1]);
                    prayerTimes[0] = prayerTimes[1] - daySpan / 3.0;
                }
                break;
            case 4:
                if (forceRule[0] | timeIsZero[0]) {
                    double daySpan = prayerTimes[5] - prayerTimes[1];
                    prayerTimes[0] = prayerTimes[1] - daySpan / 3.0;
                }
                break;
            case 5:
                if (forceRule[0] | timeIsZero[0]) {
                    double daySpan = 24.0 - (prayerTimes[5] - prayerTimes[1]);
                    prayerTimes[0] = prayerTimes[1] - daySpan / 7.0;
                }
                break;
            case 6:
                if (forceRule[0] | timeIsZero[0]) {
                    double daySpan = prayerTimes[5] - prayerTimes[1];
                    prayerTimes[0] = prayerTimes[1] - daySpan / 7.0;
                }
                break;
            case 7:
                if (forceRule[0] | timeIsZero[0]) {
                    double daySpan = 24.0 - (prayerTimes[5] - prayerTimes[1]);
                    prayerTimes[0] = prayerTimes[1] - daySpan / 2.0;
                }
                break;
            case 8:
                if (forceRule[0] | timeIsZero[0]) {
                    prayerTimes[0] = prayerTimes[1] - 1.5;
                }
                break;
        }

        // Isha rules mirror the fajr ones, adding the span to maghrib instead of subtracting it
        // from sunrise. Case 1 keeps slot 6 of the fixed-latitude run, and case 2 takes its day of
        // year from the isha angle.
        switch (fajrIshaRules[1]) {
            case 0:
                break;
            case 1:
                if (forceRule[1] | timeIsZero[6]) {
                    prayerTimes[6] = solarCalculator.calculate(
                            julianDay, 48.5, longitude, timeZone, 31,
                            1010, elevation,
                            methodTable[7],
                            methodTable[8]
                    )[6];
                }
                break;
            case 2:
                if (forceRule[1] | timeIsZero[6]) {
                    double yearStart = getYearStartJulianDay(julianDay);
                    double dayOfYear = getDayOfYearForAngle(latitude, methodTable[8]);
                    prayerTimes[6] = solarCalculator.calculate(
                            dayOfYear + yearStart - 1.0, latitude, longitude, timeZone, 31, 1010,
                            elevation,
                            methodTable[7], methodTable[8]
                    )[6];
                }
                break;
            case 3:
                if (forceRule[1] | timeIsZero[6]) {
                    double daySpan = 24.0 - (prayerTimes[5] - prayerTimes[1]);
                    prayerTimes[6] = prayerTimes[5] + daySpan / 3.0;
                }
                break;
            case 4:
                if (forceRule[1] | timeIsZero[6]) {
                    double daySpan = prayerTimes[5] - prayerTimes[1];
                    prayerTimes[6] = prayerTimes[5] + daySpan / 3.0;
                }
                break;
            case 5:
                if (forceRule[1] | timeIsZero[6]) {
                    double daySpan = 24.0 - (prayerTimes[5] - prayerTimes[1]);
                    prayerTimes[6] = prayerTimes[5] + daySpan / 7.0;
                }
                break;
            case 6:
                if (forceRule[1] | timeIsZero[6]) {
                    double daySpan = prayerTimes[5] - prayerTimes[1];
                    prayerTimes[6] = prayerTimes[5] + daySpan / 7.0;
                }
                break;
            case 7:
                if (forceRule[1] | timeIsZero[6]) {
                    double span = 24.0 - (prayerTimes[5] - prayerTimes[1]);
                    prayerTimes[6] = prayerTimes[5] + span / 2.0;
                }
                break;
            case 8:
                if (forceRule[1] | timeIsZero[6]) {
                    prayerTimes[6] = prayerTimes[5] + 1.5;
                }
                break;
            case 9:
                if (forceRule[1] | timeIsZero[6]) {
                    // Case 9 alone reads fajr, after the fajr rules above have run: the gap from
                    // maghrib to the next fajr is 24 - maghrib + fajr. Maghrib at 21.0 and fajr at
                    // 3.0 give 6 hours and isha at 23.0.
                    double gap = 24 - prayerTimes[5] + prayerTimes[0];
                    prayerTimes[6] = prayerTimes[5] + gap / 3.0;
                }
                break;
        }

        // When applyOffsets is false, eight zeros are used so the additions below can still index
        // slots 0-7. When it is true, offsetPrayers is used as given, and a shorter array throws
        // ArrayIndexOutOfBoundsException.
        int[] offsets = applyOffsets ? offsetPrayers : new int[]{0, 0, 0, 0, 0, 0, 0, 0};

        prayerTimes[7] = prayerTimes[1];
        prayerTimes[8] = prayerTimes[2];
        prayerTimes[9] = prayerTimes[5];
        // Each time gains the caller's minutes plus the method's minutes, both divided by 60.
        // Method 1 with a zero caller offset moves fajr 13 minutes, that is 0.2167 hours, later;
        // negative entries move a time earlier.
        prayerTimes[0] = prayerTimes[0] + offsets[0] / 60.0 + (methodTable[0] / 60.0);
        prayerTimes[1] = prayerTimes[1] + offsets[1] / 60.0 + (methodTable[1] / 60.0);
        // Dhuhr reads offsets[7] on Fridays and offsets[2] otherwise, and the method's dhuhr
        // minutes apply either way.
        prayerTimes[2] = prayerTimes[2] + offsets[dhuhrOffsetIndex] / 60.0 + (methodTable[2] / 60.0);
        prayerTimes[3] = prayerTimes[3] + offsets[3] / 60.0 + (methodTable[3] / 60.0);
        prayerTimes[4] = prayerTimes[4] + offsets[4] / 60.0 + (methodTable[4] / 60.0);
        prayerTimes[5] = prayerTimes[5] + offsets[5] / 60.0 + (methodTable[5] / 60.0);
        prayerTimes[6] = prayerTimes[6] + offsets[6] / 60.0 + (methodTable[6] / 60.0);

        // The choice is made after the offsets, so either candidate already carries its shifts.
        // asrMethod 3 takes slot 3, and any other value takes slot 4.
        double asrTime = asrMethod == 3 ? prayerTimes[3] : prayerTimes[4];

        // This runs after the offsets, which can move isha across midnight: maghrib at 21.0 with
        // isha at 0.8 turns isha into 24.8, so the isha calendar falls on the next date. No other
        // time gets this wrap.
        if (prayerTimes[6] < prayerTimes[5]) {
            prayerTimes[6] = prayerTimes[6] + 24.0;
        }

        // Hours become fractions of a day added to julianDay, so fajr at 4.5 hours adds 0.1875.
        GregorianCalendar fajr = AstroUtils.toCalendar(prayerTimes[0] / 24.0 + julianDay);
        GregorianCalendar sunrise = AstroUtils.toCalendar(prayerTimes[1] / 24.0 + julianDay);
        GregorianCalendar dhuhr = AstroUtils.toCalendar(prayerTimes[2] / 24.0 + julianDay);
        GregorianCalendar asr = AstroUtils.toCalendar(asrTime / 24.0 + julianDay);
        GregorianCalendar maghrib = AstroUtils.toCalendar(prayerTimes[5] / 24.0 + julianDay);
        GregorianCalendar isha = AstroUtils.toCalendar(prayerTimes[6] / 24.0 + julianDay);

        // The six calendars go in prayer order, followed by the unshifted dayCalendar, the Hijri
        // date, and the caller's index and isToday unchanged.
        return new PrayerTime(
                fajr,
                sunrise,
                dhuhr,
                asr,
                maghrib,
                isha,
                dayCalendar,
                hijriDate,
                index,
                isToday);
    }

    /**
     * Here latitude 60 with angle -18 gives a cosine argument of -12 / 23.45 = -0.512, whose acos
     * is 2.108 radians; times the constant that is about 122.45, and after subtracting 10 and
     * flooring the result is 112. At latitude 40 with the same angle the argument is -1.365,
     * outside [-1, 1], so Math.acos and the result are both NaN.
     */
    public final double getDayOfYearForAngle(double latitude, double angle) {

        double days = Math.acos(-(90 - latitude + angle) / 23.45) * 58.0915542285418;

        return Math.floor(days - 10);
    }

    /**
     * The Julian day of 0 January, 00:00, of the year holding the given Julian day (the day before
     * the year's first day).
     */
    public final double getYearStartJulianDay(double day) {
        // The first field from toDateFields is taken as the year; month 1, day 0 at midnight gives
        // the base to which callers add dayOfYear - 1.0.
        return AstroUtils.toJulianDay(AstroUtils.toDateFields(day)[0], 1, 0, 0, 0, 0, 0.0F);
    }

    // Each set bit in mask replaces the matching argument with its default value
    public static PrayerTime computeTimesWithDefaults(PrayerTimes prayerTimes, int index, boolean applyOffsets, int method, int asrMethod, int[] offsetPrayers, float timeZone, int hijriAdjustment, double latitude, double longitude, int elevation, double julianDay, boolean isToday, int mask) {
        // The defaults are: index 0, applyOffsets true, method 21, asrMethod 3, eight zero offsets,
        // timeZone 1.0, hijriAdjustment 0, latitude, longitude and elevation 0, julianDay 0.0, and
        // isToday false. For example, mask 12 (4 | 8) forces method 21 and asrMethod 3 and keeps
        // every other argument as passed.
        return prayerTimes.computeTimes(
                (mask & 1) != 0 ? 0 : index,
                (mask & 2) != 0 ? true : applyOffsets,
                (mask & 4) != 0 ? 21 : method,
                (mask & 8) != 0 ? 3 : asrMethod,
                (mask & 16) != 0 ? new int[]{0, 0, 0, 0, 0, 0, 0, 0} : offsetPrayers,
                (mask & 32) != 0 ? 1.0F : timeZone,
                (mask & 64) != 0 ? 0 : hijriAdjustment,
                (mask & 128) != 0 ? 0.0 : latitude,
                (mask & 256) != 0 ? 0.0 : longitude,
                (mask & 512) != 0 ? 0 : elevation,
                (mask & 1024) != 0 ? 0.0 : julianDay,
                (mask & 2048) == 0 ? isToday : false);
    }

}
