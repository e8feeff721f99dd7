package prayer;

import app.util.AstroUtils;

import android.util.Pair;

import java.util.GregorianCalendar;

import range.IntInterval;

import solar.SolarCalculator;

import hijri.HijriDate2;

/**
 * Computes daily prayer times from a calculation method table, two day-of-year minute tables, and
 * per-prayer minute offsets.
 */
public final class PrayerTimes {

    // Minutes looked up by (0-based month, day-of-month range); the result is returned in hours.
    public final double getSeasonalOffset(final GregorianCalendar gregorianCalendar) {
        // This shared entry covers all of January. The table is rebuilt on every call and never
        // kept between calls.
        Pair<Integer, IntInterval> daysOfG = new Pair<>(0, new IntInterval(1, 31));
        // The 96 slots must match the loop bound below; an unfilled slot would be null when the
        // loop reaches it.
        Pair<Pair<Integer, IntInterval>, Integer>[] minutesOfG = new Pair[96];
        minutesOfG[0] = new Pair<>(daysOfG, 100);
        minutesOfG[1] = new Pair<>(new Pair<>(1, new IntInterval(1, 31)), 100);
        minutesOfG[2] = new Pair<>(new Pair<>(2, new IntInterval(1, 19)), 100);
        minutesOfG[3] = new Pair<>(new Pair<>(2, new IntInterval(20, 21)), 99);
        minutesOfG[4] = new Pair<>(new Pair<>(2, new IntInterval(22, 25)), 98);
        minutesOfG[5] = new Pair<>(new Pair<>(2, new IntInterval(26, 27)), 97);
        minutesOfG[6] = new Pair<>(new Pair<>(2, new IntInterval(28, 30)), 96);
        minutesOfG[7] = new Pair<>(new Pair<>(2, new IntInterval(31, 31)), 95);
        minutesOfG[8] = new Pair<>(new Pair<>(3, new IntInterval(1, 17)), 95);
        minutesOfG[9] = new Pair<>(new Pair<>(3, new IntInterval(18, 20)), 96);
        minutesOfG[10] = new Pair<>(new Pair<>(3, new IntInterval(21, 23)), 97);
        minutesOfG[11] = new Pair<>(new Pair<>(3, new IntInterval(24, 26)), 98);
        minutesOfG[12] = new Pair<>(new Pair<>(3, new IntInterval(27, 29)), 99);
        minutesOfG[13] = new Pair<>(new Pair<>(3, new IntInterval(30, 31)), 100);
        minutesOfG[14] = new Pair<>(new Pair<>(4, new IntInterval(1, 2)), 101);
        minutesOfG[15] = new Pair<>(new Pair<>(4, new IntInterval(3, 4)), 102);
        minutesOfG[16] = new Pair<>(new Pair<>(4, new IntInterval(5, 6)), 103);
        minutesOfG[17] = new Pair<>(new Pair<>(4, new IntInterval(7, 8)), 104);
        minutesOfG[18] = new Pair<>(new Pair<>(4, new IntInterval(9, 10)), 105);
        minutesOfG[19] = new Pair<>(new Pair<>(4, new IntInterval(11, 12)), 106);
        minutesOfG[20] = new Pair<>(new Pair<>(4, new IntInterval(13, 14)), 107);
        minutesOfG[21] = new Pair<>(new Pair<>(4, new IntInterval(15, 16)), 108);
        minutesOfG[22] = new Pair<>(new Pair<>(4, new IntInterval(17, 18)), 109);
        minutesOfG[23] = new Pair<>(new Pair<>(4, new IntInterval(19, 20)), 110);
        minutesOfG[24] = new Pair<>(new Pair<>(4, new IntInterval(21, 22)), 111);
        minutesOfG[25] = new Pair<>(new Pair<>(4, new IntInterval(23, 23)), 112);
        minutesOfG[26] = new Pair<>(new Pair<>(4, new IntInterval(24, 24)), 113);
        minutesOfG[27] = new Pair<>(new Pair<>(4, new IntInterval(25, 26)), 114);
        minutesOfG[28] = new Pair<>(new Pair<>(4, new IntInterval(27, 28)), 115);
        minutesOfG[29] = new Pair<>(new Pair<>(4, new IntInterval(29, 30)), 116);
        minutesOfG[30] = new Pair<>(new Pair<>(4, new IntInterval(31, 31)), 117);
        minutesOfG[31] = new Pair<>(new Pair<>(5, new IntInterval(1, 1)), 117);
        minutesOfG[32] = new Pair<>(new Pair<>(5, new IntInterval(2, 3)), 118);
        minutesOfG[33] = new Pair<>(new Pair<>(5, new IntInterval(4, 5)), 119);
        minutesOfG[34] = new Pair<>(new Pair<>(5, new IntInterval(6, 7)), 120);
        minutesOfG[35] = new Pair<>(new Pair<>(5, new IntInterval(8, 9)), 121);
        minutesOfG[36] = new Pair<>(new Pair<>(5, new IntInterval(10, 11)), 122);
        minutesOfG[37] = new Pair<>(new Pair<>(5, new IntInterval(12, 12)), 123);
        minutesOfG[38] = new Pair<>(new Pair<>(5, new IntInterval(13, 19)), 124);
        minutesOfG[39] = new Pair<>(new Pair<>(5, new IntInterval(20, 22)), 123);
        minutesOfG[40] = new Pair<>(new Pair<>(5, new IntInterval(23, 25)), 122);
        minutesOfG[41] = new Pair<>(new Pair<>(5, new IntInterval(26, 27)), 121);
        minutesOfG[42] = new Pair<>(new Pair<>(5, new IntInterval(28, 30)), 120);
        minutesOfG[43] = new Pair<>(new Pair<>(5, new IntInterval(31, 31)), 119);
        minutesOfG[44] = new Pair<>(new Pair<>(6, new IntInterval(1, 1)), 119);
        minutesOfG[45] = new Pair<>(new Pair<>(6, new IntInterval(2, 3)), 118);
        minutesOfG[46] = new Pair<>(new Pair<>(6, new IntInterval(4, 6)), 117);
        minutesOfG[47] = new Pair<>(new Pair<>(6, new IntInterval(7, 8)), 116);
        minutesOfG[48] = new Pair<>(new Pair<>(6, new IntInterval(9, 11)), 115);
        minutesOfG[49] = new Pair<>(new Pair<>(6, new IntInterval(12, 13)), 114);
        minutesOfG[50] = new Pair<>(new Pair<>(6, new IntInterval(14, 16)), 113);
        minutesOfG[51] = new Pair<>(new Pair<>(6, new IntInterval(17, 18)), 112);
        minutesOfG[52] = new Pair<>(new Pair<>(6, new IntInterval(19, 21)), 111);
        minutesOfG[53] = new Pair<>(new Pair<>(6, new IntInterval(22, 23)), 110);
        minutesOfG[54] = new Pair<>(new Pair<>(6, new IntInterval(24, 25)), 109);
        minutesOfG[55] = new Pair<>(new Pair<>(6, new IntInterval(26, 27)), 108);
        minutesOfG[56] = new Pair<>(new Pair<>(6, new IntInterval(28, 29)), 107);
        minutesOfG[57] = new Pair<>(new Pair<>(6, new IntInterval(30, 31)), 106);
        minutesOfG[58] = new Pair<>(new Pair<>(7, new IntInterval(1, 2)), 105);
        minutesOfG[59] = new Pair<>(new Pair<>(7, new IntInterval(3, 4)), 104);
        minutesOfG[60] = new Pair<>(new Pair<>(7, new IntInterval(5, 7)), 103);
        minutesOfG[61] = new Pair<>(new Pair<>(7, new IntInterval(8, 10)), 102);
        minutesOfG[62] = new Pair<>(new Pair<>(7, new IntInterval(11, 13)), 101);
        minutesOfG[63] = new Pair<>(new Pair<>(7, new IntInterval(14, 16)), 100);
        minutesOfG[64] = new Pair<>(new Pair<>(7, new IntInterval(17, 19)), 99);
        minutesOfG[65] = new Pair<>(new Pair<>(7, new IntInterval(20, 22)), 98);
        minutesOfG[66] = new Pair<>(new Pair<>(7, new IntInterval(23, 25)), 97);
        minutesOfG[67] = new Pair<>(new Pair<>(7, new IntInterval(26, 28)), 96);
        minutesOfG[68] = new Pair<>(new Pair<>(7, new IntInterval(29, 31)), 95);
        minutesOfG[69] = new Pair<>(new Pair<>(8, new IntInterval(1, 15)), 95);
        minutesOfG[70] = new Pair<>(new Pair<>(8, new IntInterval(16, 18)), 94);
        minutesOfG[71] = new Pair<>(new Pair<>(8, new IntInterval(19, 21)), 93);
        minutesOfG[72] = new Pair<>(new Pair<>(8, new IntInterval(22, 24)), 92);
        minutesOfG[73] = new Pair<>(new Pair<>(8, new IntInterval(25, 27)), 91);
        minutesOfG[74] = new Pair<>(new Pair<>(8, new IntInterval(28, 31)), 90);
        minutesOfG[75] = new Pair<>(new Pair<>(9, new IntInterval(1, 4)), 91);
        minutesOfG[76] = new Pair<>(new Pair<>(9, new IntInterval(5, 7)), 92);
        minutesOfG[77] = new Pair<>(new Pair<>(9, new IntInterval(8, 10)), 93);
        minutesOfG[78] = new Pair<>(new Pair<>(9, new IntInterval(11, 13)), 94);
        minutesOfG[79] = new Pair<>(new Pair<>(9, new IntInterval(14, 16)), 95);
        minutesOfG[80] = new Pair<>(new Pair<>(9, new IntInterval(17, 20)), 96);
        minutesOfG[81] = new Pair<>(new Pair<>(9, new IntInterval(21, 22)), 97);
        minutesOfG[82] = new Pair<>(new Pair<>(9, new IntInterval(23, 25)), 98);
        minutesOfG[83] = new Pair<>(new Pair<>(9, new IntInterval(26, 28)), 99);
        minutesOfG[84] = new Pair<>(new Pair<>(9, new IntInterval(29, 31)), 100);
        minutesOfG[85] = new Pair<>(new Pair<>(10, new IntInterval(1, 3)), 100);
        minutesOfG[86] = new Pair<>(new Pair<>(10, new IntInterval(4, 6)), 101);
        minutesOfG[87] = new Pair<>(new Pair<>(10, new IntInterval(7, 9)), 102);
        minutesOfG[88] = new Pair<>(new Pair<>(10, new IntInterval(10, 12)), 103);
        minutesOfG[89] = new Pair<>(new Pair<>(10, new IntInterval(13, 15)), 104);
        minutesOfG[90] = new Pair<>(new Pair<>(10, new IntInterval(16, 31)), 105);
        minutesOfG[91] = new Pair<>(new Pair<>(11, new IntInterval(1, 15)), 105);
        minutesOfG[92] = new Pair<>(new Pair<>(11, new IntInterval(16, 19)), 104);
        minutesOfG[93] = new Pair<>(new Pair<>(11, new IntInterval(20, 25)), 103);
        minutesOfG[94] = new Pair<>(new Pair<>(11, new IntInterval(26, 28)), 101);
        minutesOfG[95] = new Pair<>(new Pair<>(11, new IntInterval(29, 31)), 100);
        int index = 0;
        // This is a linear scan where the first matching entry wins. The order of ranges within a
        // month only matters if two of them overlap.
        while (index < 96) {
            Pair<Pair<Integer, IntInterval>, Integer> entry = minutesOfG[index];
            index++;
            // get(2) is Calendar.MONTH, which is 0-based (0 is January), and get(5) is
            // DAY_OF_MONTH. Both ends of each day range are inclusive.
            if (gregorianCalendar.get(2) == entry.first.first.intValue() && entry.first.second.first <= gregorianCalendar.get(5) && gregorianCalendar.get(5) <= entry.first.second.last) {
                // The table holds minutes and the caller expects hours. For example, 22 March
                // (month 2, day 22) gives 98 minutes, so 98 / 60.0 is about 1.633 hours.
                return entry.second.intValue() / 60.0d;
            }
        }
        // When no range matches the date, 0 hours is returned, so the caller applies no gap.
        return 0.0d;
    }

    // Minutes looked up by (0-based month, day-of-month range); the result is returned in hours.
    public final double getFallbackSeasonalOffset(final GregorianCalendar gregorianCalendar) {
        // This entry covers all of January. The table is rebuilt on every call, and its 97 slots
        // must match the loop bound below.
        Pair<Integer, IntInterval> daysOfG = new Pair<>(0, new IntInterval(1, 31));
        Pair<Pair<Integer, IntInterval>, Integer>[] minutesOfG = new Pair[97];
        minutesOfG[0] = new Pair<>(daysOfG, 100);
        minutesOfG[1] = new Pair<>(new Pair<>(1, new IntInterval(1, 2)), 98);
        minutesOfG[2] = new Pair<>(new Pair<>(1, new IntInterval(3, 4)), 97);
        minutesOfG[3] = new Pair<>(new Pair<>(1, new IntInterval(5, 6)), 96);
        minutesOfG[4] = new Pair<>(new Pair<>(1, new IntInterval(7, 8)), 95);
        minutesOfG[5] = new Pair<>(new Pair<>(1, new IntInterval(9, 12)), 94);
        minutesOfG[6] = new Pair<>(new Pair<>(1, new IntInterval(13, 16)), 93);
        minutesOfG[7] = new Pair<>(new Pair<>(1, new IntInterval(17, 20)), 92);
        minutesOfG[8] = new Pair<>(new Pair<>(1, new IntInterval(21, 24)), 91);
        minutesOfG[9] = new Pair<>(new Pair<>(1, new IntInterval(25, 28)), 90);
        minutesOfG[10] = new Pair<>(new Pair<>(1, new IntInterval(29, 31)), 89);
        minutesOfG[11] = new Pair<>(new Pair<>(2, new IntInterval(1, 2)), 89);
        minutesOfG[12] = new Pair<>(new Pair<>(2, new IntInterval(3, 4)), 88);
        minutesOfG[13] = new Pair<>(new Pair<>(2, new IntInterval(5, 6)), 87);
        minutesOfG[14] = new Pair<>(new Pair<>(2, new IntInterval(7, 8)), 86);
        minutesOfG[15] = new Pair<>(new Pair<>(2, new IntInterval(9, 12)), 85);
        minutesOfG[16] = new Pair<>(new Pair<>(2, new IntInterval(13, 16)), 84);
        minutesOfG[17] = new Pair<>(new Pair<>(2, new IntInterval(17, 20)), 83);
        minutesOfG[18] = new Pair<>(new Pair<>(2, new IntInterval(21, 24)), 82);
        minutesOfG[19] = new Pair<>(new Pair<>(2, new IntInterval(25, 28)), 81);
        minutesOfG[20] = new Pair<>(new Pair<>(2, new IntInterval(29, 31)), 80);
        minutesOfG[21] = new Pair<>(new Pair<>(3, new IntInterval(1, 2)), 80);
        minutesOfG[22] = new Pair<>(new Pair<>(3, new IntInterval(3, 8)), 79);
        minutesOfG[23] = new Pair<>(new Pair<>(3, new IntInterval(9, 16)), 78);
        minutesOfG[24] = new Pair<>(new Pair<>(3, new IntInterval(17, 22)), 77);
        minutesOfG[25] = new Pair<>(new Pair<>(3, new IntInterval(23, 25)), 76);
        minutesOfG[26] = new Pair<>(new Pair<>(3, new IntInterval(26, 28)), 75);
        minutesOfG[27] = new Pair<>(new Pair<>(3, new IntInterval(29, 30)), 73);
        minutesOfG[28] = new Pair<>(new Pair<>(3, new IntInterval(31, 31)), 70);
        minutesOfG[29] = new Pair<>(new Pair<>(4, new IntInterval(1, 1)), 68);
        minutesOfG[30] = new Pair<>(new Pair<>(4, new IntInterval(2, 3)), 65);
        minutesOfG[31] = new Pair<>(new Pair<>(4, new IntInterval(4, 6)), 60);
        minutesOfG[32] = new Pair<>(new Pair<>(4, new IntInterval(7, 8)), 65);
        minutesOfG[33] = new Pair<>(new Pair<>(4, new IntInterval(9, 10)), 68);
        minutesOfG[34] = new Pair<>(new Pair<>(4, new IntInterval(11, 12)), 70);
        minutesOfG[35] = new Pair<>(new Pair<>(4, new IntInterval(13, 15)), 73);
        minutesOfG[36] = new Pair<>(new Pair<>(4, new IntInterval(16, 18)), 74);
        minutesOfG[37] = new Pair<>(new Pair<>(4, new IntInterval(19, 21)), 75);
        minutesOfG[38] = new Pair<>(new Pair<>(4, new IntInterval(22, 24)), 76);
        minutesOfG[39] = new Pair<>(new Pair<>(4, new IntInterval(25, 27)), 77);
        minutesOfG[40] = new Pair<>(new Pair<>(4, new IntInterval(28, 30)), 78);
        minutesOfG[41] = new Pair<>(new Pair<>(4, new IntInterval(31, 31)), 79);
        minutesOfG[42] = new Pair<>(new Pair<>(5, new IntInterval(1, 1)), 79);
        minutesOfG[43] = new Pair<>(new Pair<>(5, new IntInterval(2, 4)), 80);
        minutesOfG[44] = new Pair<>(new Pair<>(5, new IntInterval(5, 8)), 81);
        minutesOfG[45] = new Pair<>(new Pair<>(5, new IntInterval(9, 10)), 82);
        minutesOfG[46] = new Pair<>(new Pair<>(5, new IntInterval(11, 12)), 83);
        minutesOfG[47] = new Pair<>(new Pair<>(5, new IntInterval(13, 15)), 84);
        minutesOfG[48] = new Pair<>(new Pair<>(5, new IntInterval(16, 17)), 83);
        minutesOfG[49] = new Pair<>(new Pair<>(5, new IntInterval(18, 20)), 82);
        minutesOfG[50] = new Pair<>(new Pair<>(5, new IntInterval(21, 21)), 81);
        minutesOfG[51] = new Pair<>(new Pair<>(5, new IntInterval(22, 23)), 80);
        minutesOfG[52] = new Pair<>(new Pair<>(5, new IntInterval(24, 26)), 79);
        minutesOfG[53] = new Pair<>(new Pair<>(5, new IntInterval(27, 28)), 78);
        minutesOfG[54] = new Pair<>(new Pair<>(5, new IntInterval(29, 29)), 77);
        minutesOfG[55] = new Pair<>(new Pair<>(5, new IntInterval(30, 31)), 76);
        minutesOfG[56] = new Pair<>(new Pair<>(6, new IntInterval(1, 3)), 75);
        minutesOfG[57] = new Pair<>(new Pair<>(6, new IntInterval(4, 6)), 74);
        minutesOfG[58] = new Pair<>(new Pair<>(6, new IntInterval(7, 9)), 73);
        minutesOfG[59] = new Pair<>(new Pair<>(6, new IntInterval(10, 12)), 72);
        minutesOfG[60] = new Pair<>(new Pair<>(6, new IntInterval(13, 15)), 71);
        minutesOfG[61] = new Pair<>(new Pair<>(6, new IntInterval(16, 18)), 70);
        minutesOfG[62] = new Pair<>(new Pair<>(6, new IntInterval(19, 21)), 69);
        minutesOfG[63] = new Pair<>(new Pair<>(6, new IntInterval(22, 24)), 68);
        minutesOfG[64] = new Pair<>(new Pair<>(6, new IntInterval(25, 27)), 67);
        minutesOfG[65] = new Pair<>(new Pair<>(6, new IntInterval(28, 31)), 66);
        minutesOfG[66] = new Pair<>(new Pair<>(7, new IntInterval(1, 5)), 67);
        minutesOfG[67] = new Pair<>(new Pair<>(7, new IntInterval(6, 10)), 68);
        minutesOfG[68] = new Pair<>(new Pair<>(7, new IntInterval(11, 15)), 69);
        minutesOfG[69] = new Pair<>(new Pair<>(7, new IntInterval(16, 20)), 70);
        minutesOfG[70] = new Pair<>(new Pair<>(7, new IntInterval(21, 24)), 71);
        minutesOfG[71] = new Pair<>(new Pair<>(7, new IntInterval(25, 28)), 72);
        minutesOfG[72] = new Pair<>(new Pair<>(7, new IntInterval(29, 31)), 73);
        minutesOfG[73] = new Pair<>(new Pair<>(8, new IntInterval(1, 3)), 74);
        minutesOfG[74] = new Pair<>(new Pair<>(8, new IntInterval(4, 6)), 75);
        minutesOfG[75] = new Pair<>(new Pair<>(8, new IntInterval(7, 10)), 76);
        minutesOfG[76] = new Pair<>(new Pair<>(8, new IntInterval(11, 14)), 77);
        minutesOfG[77] = new Pair<>(new Pair<>(8, new IntInterval(15, 20)), 78);
        minutesOfG[78] = new Pair<>(new Pair<>(8, new IntInterval(21, 24)), 79);
        minutesOfG[79] = new Pair<>(new Pair<>(8, new IntInterval(25, 31)), 80);
        minutesOfG[80] = new Pair<>(new Pair<>(9, new IntInterval(1, 2)), 81);
        minutesOfG[81] = new Pair<>(new Pair<>(9, new IntInterval(3, 6)), 82);
        minutesOfG[82] = new Pair<>(new Pair<>(9, new IntInterval(7, 12)), 84);
        minutesOfG[83] = new Pair<>(new Pair<>(9, new IntInterval(13, 20)), 86);
        minutesOfG[84] = new Pair<>(new Pair<>(9, new IntInterval(21, 24)), 88);
        minutesOfG[85] = new Pair<>(new Pair<>(9, new IntInterval(25, 31)), 90);
        minutesOfG[86] = new Pair<>(new Pair<>(10, new IntInterval(1, 2)), 91);
        minutesOfG[87] = new Pair<>(new Pair<>(10, new IntInterval(3, 4)), 92);
        minutesOfG[88] = new Pair<>(new Pair<>(10, new IntInterval(5, 6)), 93);
        minutesOfG[89] = new Pair<>(new Pair<>(10, new IntInterval(7, 8)), 94);
        minutesOfG[90] = new Pair<>(new Pair<>(10, new IntInterval(9, 12)), 95);
        minutesOfG[91] = new Pair<>(new Pair<>(10, new IntInterval(13, 16)), 96);
        minutesOfG[92] = new Pair<>(new Pair<>(10, new IntInterval(17, 20)), 97);
        minutesOfG[93] = new Pair<>(new Pair<>(10, new IntInterval(21, 24)), 98);
        minutesOfG[94] = new Pair<>(new Pair<>(10, new IntInterval(25, 28)), 99);
        minutesOfG[95] = new Pair<>(new Pair<>(10, new IntInterval(29, 31)), 100);
        minutesOfG[96] = new Pair<>(new Pair<>(11, new IntInterval(1, 31)), 100);
        int index = 0;
        while (index < 97) {
            Pair<Pair<Integer, IntInterval>, Integer> entry = minutesOfG[index];
            index++;
            // The same lookup rules apply: 0-based month, inclusive day range, first match wins.
            if (gregorianCalendar.get(2) == entry.first.first.intValue() && entry.first.second.first <= gregorianCalendar.get(5) && gregorianCalendar.get(5) <= entry.first.second.last) {
                // For example, 4 May (month 4, day 4) gives 60 minutes, so 60 / 60.0 is exactly
                // 1.0 hour.
                return entry.second.intValue() / 60.0d;
            }
        }
        // When no range matches, 0 hours is returned, which leaves isha equal to maghrib in the
        // caller.
        return 0.0d;
    }

    /**
     * Returns the six prayer calendars built from fractional hours after julianDay, together with
     * the day's calendar and Hijri date. Times are hours in the time zone factor (hours east of
     * UTC); timeZone is the place's elevation in metres; offsets are in minutes. If applyOffsets
     * is true, offsetPrayers must not be null and must have at least eight entries.
     */
    public final PrayerTime computeTimes(int id, boolean applyOffsets, int method, int asrMethod, int[] offsetPrayers, float factor, int hijriAdjustment, double latitude, double longitude, int timeZone, double julianDay, boolean flag) {
        float[] calcTableData;
        // Adjustment rules for index 0 and index 6; 0 leaves the computed times unchanged
        int[] factors = new int[]{0, 0};
        // Only the Hijri date sees this day shift; every prayer time below is computed from the
        // unshifted julianDay. For example, an adjustment of 1 labels the times with the Hijri
        // date of the following day.
        double dayShift = hijriAdjustment;
        long gregorianDate = AstroUtils.toCalendar(dayShift + julianDay).getTimeInMillis();

        HijriDate2 hijriCalendarDate2 = new HijriDate2(gregorianDate);
        boolean[] pref = {false, false};
        SolarCalculator solarCalculator = new SolarCalculator();

        // Per-method minute offsets for indices 0-6, then the two angles (and an optional flag at index 9)
        switch (method) {
            case 0:
            case 23:
                calcTableData = new float[]{0, 0, 0, 0, 0, 0, 0, -15F, -15F};
                break;
            case 1:
                calcTableData = new float[]{13, 0, 5, 0, 0, 0, 0, 11F, 11F};
                break;
            case 2:
                calcTableData = new float[]{0, 0, 0, 0, 0, 2, 2, -18F, 0};
                break;
            case 3:
                calcTableData = new float[]{0, 0, 4, 5, 5, 2, 2, -18.5F, 0};
                break;
            case 4:
            case 7:
                calcTableData = new float[]{0, 0, 0, 0, 0, 0, 0, -19.5F, -17.5F};
                break;
            case 5:
                calcTableData = new float[]{0, 0, 0, 4, 4, 2, 2, -16.5F, 0};
                break;
            case 6:
                calcTableData = new float[]{0, -1, 1, 0, 0, 3, -5F, -15F, -15F};
                break;
            case 9:
                calcTableData = new float[]{-2, -2, 2, 1, 1, 1, 0, -18F, -17F};
                break;
            case 10:
                calcTableData = new float[]{0, 0, 0, 0, 0, 0, 0, -17.5F, -15F};
                break;
            case 11:
                calcTableData = new float[]{0, -3, 5.35F, 0.35F, 0.35F, 3, 0, 11F, 11F};
                break;
            case 12:
                calcTableData = new float[]{0, 0, 1, 0, 0, 0, 0, -20F, -18F};
                break;
            case 13:
                calcTableData = new float[]{0, 0, 0, 0, 0, 3, 0, -18F, -17F};
                break;
            case 14:
                calcTableData = new float[]{-1, 0, 7, 0, 0, 1, 1, -18F, -18F};
                break;
            case 15:
                calcTableData = new float[]{0, 0, 0, 0, 0, 0, 0, -18F, -17.5F};
                break;
            case 16:
                calcTableData = new float[]{0, 0, 3, 0, 0, 3, 0, -18.3F, -18.1F};
                break;
            case 17:
                calcTableData = new float[]{-1, -2, 5, 0, 0, 3, 0, -19F, -17F};
                break;
            case 18:
                calcTableData = new float[]{0, 0, 5, 5, 5, 5, 1, -18F, -18F};
                break;
            case 19:
                calcTableData = new float[]{0, 0, 0, 0, 0, 1, 0, -18.12F, -17.975F};
                break;
            case 20:
                calcTableData = new float[]{0, -1, 4, 1, 1, 1, 1, -19F, -19F};
                break;
            case 21:
            default:
                calcTableData = new float[]{0, 0, 0, 0, 0, 0, 0, -18F, -17F};
                break;
            case 22:
                calcTableData = new float[]{0, -6, 6, 4, 4, 5, 0, -18F, -16.93F};
                break;
            case 24:
                calcTableData = new float[]{-8, 1.5F, 7.3F, 7, 7, 2, 2, -16.9F, -16.9F, 1};
                break;
            case 25:
                calcTableData = new float[]{0, 0, 0, 0, 0, 0, 0, -18.5F, 0};
                break;
            case 26:
                calcTableData = new float[]{-5, 0, 5, 0, 0, 4, 5, -12F, -12F};
                break;
            case 27:
                calcTableData = new float[]{0, 0, 0, 0, 0, 0, 0, -18F, -18F};
                break;
            case 28:
                calcTableData = new float[]{0, 0, 0, 0, 0, 3, 0, -17.7F, -15F};
                break;

        }

        // The result is read at indices 0-6 here and written at 7-9 further down, so it must hold
        // at least ten entries. Both table angles are passed even when the rules below later
        // replace fajr or isha.
        double[] prayerTimes = solarCalculator.calculate(
                julianDay, latitude, longitude, factor, 31, 1010, timeZone,
                (calcTableData[7]), (calcTableData[8]));

        // This calendar drives the Friday check, both seasonal table lookups and the PrayerTime
        // day. It is built from the unshifted julianDay, so the Hijri adjustment never changes
        // which table row matches.
        GregorianCalendar calendarEntry = AstroUtils.toCalendar(julianDay);

        // Friday uses the offset stored at index 7
        int offsetIndex = calendarEntry.get(7) == 6 ? 7 : 2;

        // Index 8 selects the isha rule with an exact float comparison. Zero means a fixed gap
        // after maghrib, a positive value means the fallback seasonal table, and a negative value
        // keeps the calculator's angle-based result. This must run before the cap at index 9 and
        // before the offsets, since both read or shift prayerTimes[6].
        if (calcTableData[8] == 0) {
            // The gap is 2 hours when the Hijri month field is 9 and 1.5 hours otherwise. For
            // example, maghrib at 18.25 gives isha at 20.25 or 19.75.
            double time = (hijriCalendarDate2.month == 9) ? 2 : 1.5;
            prayerTimes[6] = prayerTimes[5] + time;
        } else if (calcTableData[8] > 0) {
            // For example, on 5 May (month 4, day 5) the fallback table gives 60 minutes, so isha
            // becomes maghrib + 1.0 hours.
            double offset = getFallbackSeasonalOffset(calendarEntry);
            prayerTimes[6] = prayerTimes[5] + offset;
        }

        // A positive angle at index 7 replaces fajr with sunrise minus the seasonal table value.
        // For example, on 10 January the table gives 100 minutes, so a sunrise of 7.5 gives a fajr
        // of about 5.833. A date with no matching range returns 0, which leaves fajr equal to
        // sunrise.
        if (calcTableData[7] > 0) {
            double offset = getSeasonalOffset(calendarEntry);
            prayerTimes[0] = prayerTimes[1] - offset;
        }

        if (calcTableData.length > 9 && calcTableData[9] == 1) {
            // The cap is only applied for methods whose table has a tenth entry equal to 1. It
            // takes 14% of the night length, measured as 24 hours minus the sunrise-to-maghrib
            // span. For example, sunrise 6.0 and maghrib 18.0 give 12 night hours and a portion of
            // 1.68. A fajr or isha gap wider than that is replaced by the fixed hour value below.
            double nightPortion = (24.0 - (prayerTimes[5] - prayerTimes[1])) * 0.14;
            if (prayerTimes[1] - prayerTimes[0] > nightPortion) {
                prayerTimes[0] = prayerTimes[1] - 1.3701000768020914;
            }
            if (prayerTimes[6] - prayerTimes[5] > nightPortion) {
                prayerTimes[6] = prayerTimes[5] + 1.3701000768020914;
            }
        }

        boolean[] timeIsZero = new boolean[]{
                prayerTimes[0] == 0.0,
                prayerTimes[1] == 0.0,
                prayerTimes[2] == 0.0,
                prayerTimes[3] == 0.0,
                prayerTimes[4] == 0.0,
                prayerTimes[5] == 0.0,
                prayerTimes[6] == 0.0};

        pref[0] = true;
        pref[1] = true;

        switch (factors[0]) {
            case 0:
                break;
            case 1:
                if (pref[0] | timeIsZero[0]) {
                    prayerTimes[0] = solarCalculator.calculate(
                            julianDay, 48.5, longitude, factor, 31,
                            1010, timeZone,
                            (calcTableData[7]),
                            (calcTableData[8])
                    )[0];
                }
                break;
            case 2:
                if (pref[0] | timeIsZero[0]) {
                    double n = getEquationOfTime(julianDay);
                    double hourAngle = getHourAngle(latitude, (calcTableData[7]));
                    prayerTimes[0] = solarCalculator.calculate(
                            hourAngle + n - 1.0, latitude, longitude, factor, 31, 1010,
                            timeZone,
                            (calcTableData[7]), (calcTableData[8])
                    )[0];
                }
                break;
            case 3:
                if (pref[0] | timeIsZero[0]) {
                    double daySpan = 24.0 - (prayerTimes[5] - prayerTimes[1]);
                    prayerTimes[0] = prayerTimes[1] - daySpan / 3.0;
                }
                break;
            case 4:
                if (pref[0] | timeIsZero[0]) {
                    double daySpan = prayerTimes[5] - prayerTimes[1];
                    prayerTimes[0] = prayerTimes[1] - daySpan / 3.0;
                }
                break;
            case 5:
                if (pref[0] | timeIsZero[0]) {
                    double daySpan = 24.0 - (prayerTimes[5] - prayerTimes[1]);
                    prayerTimes[0] = prayerTimes[1] - daySpan / 7.0;
                }
                break;
            case 6:
                if (pref[0] | timeIsZero[0]) {
                    double daySpan = prayerTimes[5] - prayerTimes[1];
                    prayerTimes[0] = prayerTimes[1] - daySpan / 7.0;
                }
                break;
            case 7:
                if (pref[0] | timeIsZero[0]) {
                    double daySpan = 24.0 - (prayerTimes[5] - prayerTimes[1]);
                    prayerTimes[0] = prayerTimes[1] - daySpan / 2.0;
                }
                break;
            case 8:
                if (pref[0] | timeIsZero[0]) {
                    prayerTimes[0] = prayerTimes[1] - 1.5;
                }
                break;
        }

        switch (factors[1]) {
            case 0:
                break;
            case 1:
                if (pref[1] | timeIsZero[6]) {
                    prayerTimes[6] = solarCalculator.calculate(
                            julianDay, 48.5, longitude, factor, 31,
                            1010, timeZone,
                            (calcTableData[7]),
                            (calcTableData[8])
                    )[6];
                }
                break;
            case 2:
                if (pref[1] | timeIsZero[6]) {
                    double n = getEquationOfTime(julianDay);
                    double hourAngle = getHourAngle(latitude, (calcTableData[8]));
                    prayerTimes[6] = solarCalculator.calculate(
                            hourAngle + n - 1.0, latitude, longitude, factor, 31, 1010,
                            timeZone,
                            (calcTableData[7]), (calcTableData[8])
                    )[6];
                }
                break;
            case 3:
                if (pref[1] | timeIsZero[6]) {
                    double daySpan = 24.0 - (prayerTimes[5] - prayerTimes[1]);
                    prayerTimes[6] = prayerTimes[5] + daySpan / 3.0;
                }
                break;
            case 4:
                if (pref[1] | timeIsZero[6]) {
                    double daySpan = prayerTimes[5] - prayerTimes[1];
                    prayerTimes[6] = prayerTimes[5] + daySpan / 3.0;
                }
                break;
            case 5:
                if (pref[1] | timeIsZero[6]) {
                    double daySpan = 24.0 - (prayerTimes[5] - prayerTimes[1]);
                    prayerTimes[6] = prayerTimes[5] + daySpan / 7.0;
                }
                break;
            case 6:
                if (pref[1] | timeIsZero[6]) {
                    double daySpan = prayerTimes[5] - prayerTimes[1];
                    prayerTimes[6] = prayerTimes[5] + daySpan / 7.0;
                }
                break;
            case 7:
                if (pref[1] | timeIsZero[6]) {
                    double span = 24.0 - (prayerTimes[5] - prayerTimes[1]);
                    prayerTimes[6] = prayerTimes[5] + span / 2.0;
                }
                break;
            case 8:
                if (pref[1] | timeIsZero[6]) {
                    prayerTimes[6] = prayerTimes[5] + 1.5;
                }
                break;
            case 9:
                if (pref[1] | timeIsZero[6]) {
                    double gap = 24 - prayerTimes[5] + prayerTimes[0];
                    prayerTimes[6] = prayerTimes[5] + gap / 3.0;
                }
                break;
        }

        int[] offsets = applyOffsets ? offsetPrayers : new int[]{0, 0, 0, 0, 0, 0, 0, 0};

        prayerTimes[7] = prayerTimes[1];
        prayerTimes[8] = prayerTimes[2];
        prayerTimes[9] = prayerTimes[5];
        // Each time gets the user offset (minutes) plus the method's table offset (minutes), both
        // converted to hours. For example, method 24 with a zero user offset moves fajr by -8/60,
        // about -0.133 hours. When applyOffsets is false, only the table offsets apply.
        prayerTimes[0] = prayerTimes[0] + (double) offsets[0] / 60.0 + (calcTableData[0] / 60.0);
        prayerTimes[1] = prayerTimes[1] + (double) offsets[1] / 60.0 + (calcTableData[1] / 60.0);
        prayerTimes[2] = prayerTimes[2] + (double) offsets[offsetIndex] / 60.0 + (calcTableData[2] / 60.0);
        prayerTimes[3] = prayerTimes[3] + (double) offsets[3] / 60.0 + (calcTableData[3] / 60.0);
        prayerTimes[4] = prayerTimes[4] + (double) offsets[4] / 60.0 + (calcTableData[4] / 60.0);
        prayerTimes[5] = prayerTimes[5] + (double) offsets[5] / 60.0 + (calcTableData[5] / 60.0);
        prayerTimes[6] = prayerTimes[6] + (double) offsets[6] / 60.0 + (calcTableData[6] / 60.0);

        // asrMethod 3 selects the asr time at index 3; any other value uses index 4. Both indices
        // received their own offsets above.
        double time = asrMethod == 3 ? prayerTimes[3] : prayerTimes[4];

        // This runs after the offsets because they can move isha. If isha now falls before
        // maghrib, it has wrapped past midnight, so 24 hours are added to keep it on the following
        // day. For example, 0.8 becomes 24.8.
        if (prayerTimes[6] < prayerTimes[5]) {
            prayerTimes[6] = prayerTimes[6] + 24.0;
        }

        // Hours divided by 24 give a day fraction added to julianDay. Values of 24 or more, such
        // as a wrapped isha, therefore land on the next calendar day.
        GregorianCalendar fajr = AstroUtils.toCalendar(prayerTimes[0] / 24.0 + julianDay);
        GregorianCalendar sunrise = AstroUtils.toCalendar(prayerTimes[1] / 24.0 + julianDay);
        GregorianCalendar dhuhr = AstroUtils.toCalendar(prayerTimes[2] / 24.0 + julianDay);
        GregorianCalendar asr = AstroUtils.toCalendar(time / 24.0 + julianDay);
        GregorianCalendar maghrib = AstroUtils.toCalendar(prayerTimes[5] / 24.0 + julianDay);
        GregorianCalendar isha = AstroUtils.toCalendar(prayerTimes[6] / 24.0 + julianDay);

        return new PrayerTime(
                fajr,
                sunrise,
                dhuhr,
                asr,
                maghrib,
                isha,
                calendarEntry,
                hijriCalendarDate2,
                id,
                flag);
    }

    /**
     * Returns the floor of acos(-(90 - latitude + angle) / 23.45) times the constant, minus 10.
     * For example, latitude 60 and angle -18 give acos(-12 / 23.45), about 2.108, then about
     * 122.46 - 10, which floors to 112. If |90 - latitude + angle| exceeds 23.45, acos returns NaN
     * and so does the result, for example at latitude 40 with angle -18.
     */
    public final double getHourAngle(double latitude, double angle) {

        double degrees = Math.acos(-(90 - latitude + angle) / 23.45) * 58.0915542285418;
        double margin = 10;

        return Math.floor(degrees - margin);
    }

    /**
     * Builds a Julian day from the first field returned by toDateFields for the given day, with 1
     * and zeros for the remaining fields.
     */
    public final double getEquationOfTime(double day) {
        return AstroUtils.toJulianDay(AstroUtils.toDateFields(day)[0], 1, 0, 0, 0, 0, 0.0F);
    }

    // Each set bit in mask replaces the matching argument with its default value
    public static PrayerTime computeTimesWithDefaults(PrayerTimes prayerTimes, int id, boolean applyOffsets, int method, int asrMethod, int[] offsetPrayers, float factor, int hijriAdjustment, double latitude, double longitude, int timeZone, double julianDay, boolean flag, int mask) {
        // The defaults are: id 0, applyOffsets true, method 21, asrMethod 3, eight zero offsets,
        // factor 1.0, hijriAdjustment 0, latitude, longitude and timeZone 0, julianDay 0.0, and
        // flag false. For example, mask 12 (4 | 8) forces method 21 and asrMethod 3 and keeps
        // every other argument as passed.
        return prayerTimes.computeTimes(
                (mask & 1) != 0 ? 0 : id,
                (mask & 2) != 0 ? true : applyOffsets,
                (mask & 4) != 0 ? 21 : method,
                (mask & 8) != 0 ? 3 : asrMethod,
                (mask & 16) != 0 ? new int[]{0, 0, 0, 0, 0, 0, 0, 0} : offsetPrayers,
                (mask & 32) != 0 ? 1.0F : factor,
                (mask & 64) != 0 ? 0 : hijriAdjustment,
                (mask & 128) != 0 ? 0.0 : latitude,
                (mask & 256) != 0 ? 0.0 : longitude,
                (mask & 512) != 0 ? 0 : timeZone,
                (mask & 1024) != 0 ? 0.0 : julianDay,
                (mask & 2048) == 0 ? flag : false);
    }

}
