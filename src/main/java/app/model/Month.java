/*
 * Describes one calendar month: its length, the previous month's length, its first day, the year
 * and month number, a selector, a first-day time and Julian day, a today marker and a list of holy
 * days. Equality and hash cover all ten fields. The only constructor takes a defaults mask.
 * selector, timeFirstDay, julianDayFirst, today and holyDays stay writable after construction, and
 * because they feed the hash, changing them while the object is a hash key hides it.
 */
package app.model;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class Month {
    public final int lengthMonth;
    public final int lengthMonthBefore;
    public final int firstDay;
    public final int year;
    public final int month;
    public int selector;
    public long timeFirstDay;
    public double julianDayFirst;
    public int today;
    public ArrayList<Integer> holyDays;

    // Every bit set in defaultsMask replaces the matching argument with its default value
    public Month(int lengthMonth, int lengthMonthBefore, int firstDay, int year, int month, int selector, long timeFirstDay, double julianDayFirst, int today, ArrayList holyDays, int defaultsMask) {
        // Bit 32 sets selector to 1, bit 128 sets julianDayFirst to 0.0, bit 256 sets today to -1
        // and bit 512 gives a new empty holyDays list. Other bits change nothing, so the value
        // passed for that argument is kept. For example, mask 800 (32+256+512) keeps every
        // argument except selector, today and holyDays.
        if ((defaultsMask & 32) != 0) {
            selector = 1;
        }

        if ((defaultsMask & 128) != 0) {
            julianDayFirst = 0.0D;
        }

        if ((defaultsMask & 256) != 0) {
            today = -1;
        }

        if ((defaultsMask & 512) != 0) {
            holyDays = new ArrayList();
        }

        // The null check runs after the defaults, so a null holyDays passes when bit 512 is set
        // and fails otherwise.
        Intrinsics.checkNotNullParameter(holyDays, "holyDays");
        this.lengthMonth = lengthMonth;
        this.lengthMonthBefore = lengthMonthBefore;
        this.firstDay = firstDay;
        this.year = year;
        this.month = month;
        this.selector = selector;
        this.timeFirstDay = timeFirstDay;
        this.julianDayFirst = julianDayFirst;
        this.today = today;
        this.holyDays = holyDays;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Month(lengthMonth=");
        sb.append(this.lengthMonth).append(", lengthMonthBefore=").append(this.lengthMonthBefore)
                .append(", firstDay=").append(this.firstDay).append(", year=").append(this.year)
                .append(", month=").append(this.month).append(", selector=").append(this.selector)
                .append(", timeFirstDay=").append(this.timeFirstDay).append(", julianDayFirst=")
                .append(this.julianDayFirst).append(", today=").append(this.today).append(", holyDays=")
                .append(this.holyDays).append(')');
        return sb.toString();
    }

    @Override
    public int hashCode() {
        int result = this.lengthMonth;
        result = (result * 31) + this.lengthMonthBefore;
        result = (result * 31) + this.firstDay;
        result = (result * 31) + this.year;
        result = (result * 31) + this.month;
        result = (result * 31) + this.selector;
        // Folds the 64-bit time into 32 bits by XORing its high half onto its low half.
        result = (result * 31) + (int) (this.timeFirstDay ^ this.timeFirstDay >>> 32);
        long julianDayFirstBits = Double.doubleToLongBits(this.julianDayFirst);
        result = (result * 31) + (int) (julianDayFirstBits ^ julianDayFirstBits >>> 32);
        result = (result * 31) + this.today;
        // The list hash changes whenever a holy day is added or removed.
        result = (result * 31) + this.holyDays.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof Month)) {
            return false;
        } else {
            Month other = (Month) o;
            if (this.lengthMonth != other.lengthMonth) {
                return false;
            } else if (this.lengthMonthBefore != other.lengthMonthBefore) {
                return false;
            } else if (this.firstDay != other.firstDay) {
                return false;
            } else if (this.year != other.year) {
                return false;
            } else if (this.month != other.month) {
                return false;
            } else if (this.selector != other.selector) {
                return false;
            } else if (this.timeFirstDay != other.timeFirstDay) {
                return false;
            } else if (Double.compare(this.julianDayFirst, other.julianDayFirst) != 0) {
                return false;
            } else if (this.today != other.today) {
                return false;
            } else if (!Intrinsics.areEqual(this.holyDays, other.holyDays)) {
                return false;
            } else {
                return true;
            }
        }
    }
}
