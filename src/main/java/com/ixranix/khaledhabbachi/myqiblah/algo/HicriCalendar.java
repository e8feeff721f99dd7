/*
 * Converts a moment into a Hijri date by astronomical search. The constructor steps back week by
 * week until MoonPhases brackets a phase-0 event, refines it with AstroLib.Pegasus, and then
 * refines the event that follows it (code 8). The lunation count and the day count are taken from
 * that second event. All the work happens in the constructor; the getters and checkIfHolyDay only
 * read the year, month, day and weekday fields it sets.
 */
package com.ixranix.khaledhabbachi.myqiblah.algo;

public class HicriCalendar {

    /**
     * Weekday index 0..6, where getDay maps 0 to MONDAY and checkIfHolyDay tests 3 (THURSDAY) and
     * 4 (FRIDAY).
     */
    private byte dayOfWeek;
    private double tNewMoon, tCrescent;
    private int Lunation;
    private double moonAgeConjuction;
    private String[] ismiSuhiri = {"Moharam", "Safar", "Rabia El-awal", "Rabia El-akhir", "Jumada El-awal",
            "Jumada El-akhir", "Radjab", "Shaaban", "Ramadan", "Shawel", "Dilkiada", "Dilhidja"};
    private String[] ismiSuhiriArab = {"محرم", "صفر", "ربيع الأول", "ربيع الثاني", "جمادي الأولى",
            "جمادي ثانية", "رجب", "شعبان", "رمضان", "شوال", "ذي القعدة", "ذي الحجة"};

    /**
     * Mean lunation in days; it turns the crescent time into a lunation count and moves the search
     * back one month for the previous crescent.
     */
    final double synmonth = 29.530588861;
    /**
     * Window width in days for the backward new-moon scan; it is also added to the crescent time
     * before lunations are counted.
     */
    final double dt = 7.0;
    /**
     * Width in days of the window after a new moon in which the crescent event is searched.
     */
    final double dtc = 3.0;
    final double acc = 0.00034722222222222224D;
    final double LunatBase = 1.9480831284733997E06;

    private int hijriYear;
    private int hijriMonth;
    private int hijriDay;
    /**
     * One-element array so AstroLib.Pegasus can report back whether its search succeeded.
     */
    private boolean[] isFound;

    public HicriCalendar(double jd, double timezone, double sunset) {
        double MoonAge;
        double ΔT = AstroLib.calculateTimeDifference(jd);

        // Moves jd forward by (24 + timezone - sunset) hours before rounding to a whole day
        // number; for example, timezone 3 and sunset 18 add 9/24 = 0.375 days.
        double jdShifted = jd + (24.D + timezone - sunset) / 24.D;
        int jdShifted0h = (int) Math.round(jdShifted);

        // The day number must be non-negative so the remainder stays in 0..6 for the daysName
        // lookup.
        dayOfWeek = (byte) (jdShifted0h % 7);

        double tnow = jd;
        double t1 = tnow;
        // The first window is the week [jd - 7, jd].
        double t0 = t1 - dt;

        isFound = new boolean[1];
        isFound[0] = false;

        double D0, D1;

        MoonPhases phases = new MoonPhases();
        D0 = phases.searchPhaseEvent(t0, ΔT, 0);
        D1 = phases.searchPhaseEvent(t1, ΔT, 0);
        // Shifts the window back one week at a time, reusing the old t0 as the new t1, until D0
        // and D1 no longer share a sign and D1 >= D0, so the phase function rises through zero
        // inside [t0, t1].
        while (D0 * D1 > 0.0D || (D1 < D0)) {
            t1 = t0;
            D1 = D0;
            t0 -= dt;
            D0 = phases.searchPhaseEvent(t0, ΔT, 0);
        }

        // Refines the event inside the bracket; this call sets isFound[0], which gates the
        // crescent search.
        tNewMoon = AstroLib.Pegasus(phases, t0, t1, ΔT, acc, isFound, 0);

        if (isFound[0]) {
            // When isFound[0] is false, this search is skipped and tCrescent keeps its earlier
            // value.
            tCrescent = AstroLib.Pegasus(phases, tNewMoon, tNewMoon + dtc, ΔT, acc, isFound, 8);
        }

        // Days elapsed since the refined new moon, returned by getMoonAge.
        MoonAge = jd - tNewMoon;
        moonAgeConjuction = MoonAge;
        int tCrescentRound = (int) Math.round(tCrescent - 0.2208333333333d);

        Lunation = (int) Math.floor((tCrescent + dt - LunatBase) / synmonth);
        // Converting to double before dividing lets Math.floor round negative counts downward:
        // Lunation -1 gives year -1, while int division would give 0.
        double Lunation2 = Lunation;
        hijriYear = (int) Math.floor(Lunation2 / 12.D);
        hijriMonth = Lunation % 12;

        // Java's % keeps the sign, so -1 % 12 is -1, which becomes 11 here and 12 after the
        // increment; 17245 gives year 1437, remainder 1, month 2.
        if (hijriMonth < 0)
            hijriMonth += 12;

        hijriMonth++;

        // Day 1 is the day after the rounded crescent day.
        hijriDay = jdShifted0h - tCrescentRound;
        // Day 0 is the crescent day itself, and a day before it (after the new moon) is negative:
        // both count in the previous month, so that month's crescent is searched again.
        if (hijriDay <= 0) {
            // Repeats the crescent search one mean month before the new moon; Lunation and
            // moonAgeConjuction keep the values from the newer crescent.
            tCrescent = AstroLib.Pegasus(phases, tNewMoon - synmonth, tNewMoon - synmonth + dtc, ΔT, acc, isFound, 8);
            tCrescentRound = (int) Math.round(tCrescent - 0.2208333333333d);
            hijriDay = jdShifted0h - tCrescentRound;
            hijriMonth -= 1;

            // Month 1 steps back to month 12 of the previous year.
            if (hijriMonth == 0) {
                hijriMonth = 12;
                hijriYear -= 1;
            }
        }

    }

    public int getHijriYear() {
        return hijriYear;
    }

    public String getHicriTakvim() {
        String hicriTakvim;
        hicriTakvim = getHijriDay() + " " + getHijriMonthName() + " " + getHijriYear();
        return hicriTakvim;
    }

    public String getHijriMonthName() {
        // hijriMonth is 1..12 after construction, so subtracting 1 gives the array index.
        String hijriMonthName = ismiSuhiri[hijriMonth - 1];
        return hijriMonthName;
    }

    public String getHijriMonthNameArab() {
        String hijriMonthName = ismiSuhiriArab[hijriMonth - 1];
        return hijriMonthName;
    }

    public int getHijriMonth() {
        return hijriMonth;
    }

    public int getHijriDay() {
        return hijriDay;
    }

    /**
     * Returns an empty string when nothing matches. Within a case, a later matching test
     * overwrites an earlier one, and the "tonight" results need isBeforeMagrib to be false.
     */
    public String checkIfHolyDay(boolean isBeforeMagrib) {
        String holyDay = "";
        boolean afterMagrib = !isBeforeMagrib;

        switch (hijriMonth) {
            case 1:
                if (hijriDay == 1)
                    holyDay = "NEWYEAR";
                else if (hijriDay == 10)
                    holyDay = "ASHURA";
                break;
            case 3:
                if (hijriDay == 11 && afterMagrib)
                    holyDay = "tonight MAWLID";
                if (hijriDay == 12)
                    holyDay = "MAWLID";
                break;
            case 7:
                if (hijriDay == 1 && hijriMonth == 7)
                    holyDay = "HOLYMONTHS";
                // On month 7 day 1, a matching weekday replaces HOLYMONTHS.
                if (dayOfWeek == 3 && hijriDay < 7 && afterMagrib)
                    holyDay = "tonight RAGHAIB";
                if (dayOfWeek == 4 && hijriDay < 7)
                    holyDay = "RAGHAIB";
                if (hijriDay == 26 && afterMagrib)
                    holyDay = "tonight MERAC";
                if (hijriDay == 27)
                    holyDay = "MERAC";
                break;
            case 8:
                if (hijriDay == 14 && afterMagrib)
                    holyDay = "tonight BARAAT";
                if (hijriDay == 15)
                    holyDay = "BARAAT";
                break;
            case 9:
                if (hijriDay == 26 && afterMagrib)
                    holyDay = "tonight QADR";
                if (hijriDay == 27)
                    holyDay = "QADR";
                break;
            case 10:
                // The prefix is the day itself, so day 2 gives "2 DAYOFEIDFITR".
                if (hijriDay == 1 || hijriDay == 2 || hijriDay == 3)
                    holyDay = hijriDay + " DAYOFEIDFITR";
                break;
            case 12:
                if (hijriDay == 9)
                    holyDay = "AREFE";
                // Days 10 to 13 are numbered 1 to 4, so day 11 gives "2 DAYOFEIDAHDA".
                if (hijriDay == 10 || hijriDay == 11 || hijriDay == 12 || hijriDay == 13)
                    holyDay = (hijriDay - 9) + " DAYOFEIDAHDA";
                break;

        }

        return holyDay;
    }

    public String getDay() {
        String day;
        String[] daysName = {"MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY", "SUNDAY"};
        day = daysName[dayOfWeek];
        return day;
    }

    public int getLunation() {
        return Lunation;
    }

    public double getMoonAge() {
        return moonAgeConjuction;
    }

}
