/*
 * Pairs a non-null list of Month objects with a Julian day. Two objects are compared by the list
 * contents in order and by Double.compare on the day.
 */
package app.model;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class Months {
    public List<Month> months;
    public final double julianDay;

    public Months(List<Month> months, double julianDay) {
        Intrinsics.checkNotNullParameter(months, "months");
        // months is writable, and replacing it changes the hash.
        this.months = months;
        this.julianDay = julianDay;
    }

    @Override
    public String toString() {
        return "Months(months=" + this.months + ", julianDay=" + this.julianDay + ')';
    }

    @Override
    public int hashCode() {
        // An empty list hashes to 1, so an empty list with julianDay 0.0 gives 1*31 + 0 = 31.
        int result = this.months.hashCode() * 31;
        long julianDayBits = Double.doubleToLongBits(this.julianDay);
        return result + (int)(julianDayBits ^ julianDayBits >>> 32);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof Months)) {
            return false;
        } else {
            Months other = (Months)o;
            if (!Intrinsics.areEqual(this.months, other.months)) {
                return false;
            } else {
                return Double.compare(this.julianDay, other.julianDay) == 0;
            }
        }
    }
}
