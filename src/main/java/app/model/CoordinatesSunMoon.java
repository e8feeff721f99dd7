/*
 * Bundles the sun and moon coordinate lists, two lists of doubles, a Julian day, a Hijri date, a
 * moon phase, two horizontal positions and an isToday flag into one value with final fields.
 * Equality and hash cover all ten fields, so two results differ if any one of them does. The lists
 * are kept as passed, so changing one afterwards also changes this object's hash.
 */
package app.model;

import java.util.List;
import app.coordinates.Coordinates;
import app.coordinates.HorizontalPosition;
import hijri.HijriDay;
import kotlin.jvm.internal.Intrinsics;

public final class CoordinatesSunMoon {
    public final List<Coordinates> coordinatesSun;
    public final List<Coordinates> coordinatesMoon;
    public final List<Double> sunRiseTransitSet;
    public final List<Double> moonRiseTransitSet;
    public final double julianDay;
    public final HijriDay hijriDate;
    public final double moonPhase;
    public final HorizontalPosition sunCoordinates;
    public final HorizontalPosition moonCoordinates;
    public final boolean isToday;

    public CoordinatesSunMoon(List<Coordinates> coordinatesSun, List<Coordinates> coordinatesMoon, List<Double> sunRiseTransitSet, List<Double> moonRiseTransitSet, double julianDay, HijriDay hijriDate, double moonPhase, HorizontalPosition sunCoordinates, HorizontalPosition moonCoordinates, boolean isToday) {
        // The non-null checks run before any assignment, so a null argument fails the constructor
        // before any field is set.
        Intrinsics.checkNotNullParameter(coordinatesSun, "coordinatesSun");
        Intrinsics.checkNotNullParameter(coordinatesMoon, "coordinatesMoon");
        Intrinsics.checkNotNullParameter(sunRiseTransitSet, "sunRiseTransitSet");
        Intrinsics.checkNotNullParameter(moonRiseTransitSet, "moonRiseTransitSet");
        // hijriDate and the four lists must be non-null. sunCoordinates and moonCoordinates
        // may be null and then hash as 0.
        Intrinsics.checkNotNullParameter(hijriDate, "hijriDate");
        this.coordinatesSun = coordinatesSun;
        this.coordinatesMoon = coordinatesMoon;
        this.sunRiseTransitSet = sunRiseTransitSet;
        this.moonRiseTransitSet = moonRiseTransitSet;
        this.julianDay = julianDay;
        this.hijriDate = hijriDate;
        this.moonPhase = moonPhase;
        this.sunCoordinates = sunCoordinates;
        this.moonCoordinates = moonCoordinates;
        // isToday takes part in equality, so the same data marked for today and not for today
        // compares unequal.
        this.isToday = isToday;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("CoordinatesSunMoon(coordinatesSun=");
        sb.append(this.coordinatesSun).append(", coordinatesMoon=").append(this.coordinatesMoon)
                .append(", sunRiseTransitSet=").append(this.sunRiseTransitSet)
                .append(", moonRiseTransitSet=").append(this.moonRiseTransitSet)
                .append(", julianDay=").append(this.julianDay).append(", hijriDate=").append(this.hijriDate)
                .append(", moonPhase=").append(this.moonPhase).append(", sunCoordinates=").append(this.sunCoordinates)
                .append(", moonCoordinates=").append(this.moonCoordinates).append(", isToday=").append(this.isToday)
                .append(')');
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // List.hashCode depends on element order, so the same coordinates in another order give a
        // different hash.
        int result = this.coordinatesSun.hashCode();
        result = (result * 31) + this.coordinatesMoon.hashCode();
        result = (result * 31) + this.sunRiseTransitSet.hashCode();
        result = (result * 31) + this.moonRiseTransitSet.hashCode();
        long julianDayBits = Double.doubleToLongBits(this.julianDay);
        // Folds the 64 bits of the double into 32 by XORing the high half onto the low half. 0.0
        // gives 0 while -0.0 gives Integer.MIN_VALUE, which matches Double.compare, since it also
        // tells them apart.
        result = (result * 31) + (int) (julianDayBits ^ julianDayBits >>> 32);
        result = (result * 31) + this.hijriDate.hashCode();
        long moonPhaseBits = Double.doubleToLongBits(this.moonPhase);
        // This is the same fold as above with the operands of the XOR swapped, and it gives the
        // same value.
        result = (result * 31) + (int) (moonPhaseBits >>> 32 ^ moonPhaseBits);
        result = (result * 31) + (this.sunCoordinates == null ? 0 : this.sunCoordinates.hashCode());
        result = (result * 31) + (this.moonCoordinates == null ? 0 : this.moonCoordinates.hashCode());
        result = (result * 31) + (this.isToday ? 1 : 0);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof CoordinatesSunMoon)) {
            return false;
        } else {
            CoordinatesSunMoon other = (CoordinatesSunMoon) o;
            // Lists are compared element by element and in order.
            if (!Intrinsics.areEqual(this.coordinatesSun, other.coordinatesSun)) {
                return false;
            } else if (!Intrinsics.areEqual(this.coordinatesMoon, other.coordinatesMoon)) {
                return false;
            } else if (!Intrinsics.areEqual(this.sunRiseTransitSet, other.sunRiseTransitSet)) {
                return false;
            } else if (!Intrinsics.areEqual(this.moonRiseTransitSet, other.moonRiseTransitSet)) {
                return false;
            } else if (Double.compare(this.julianDay, other.julianDay) != 0) {
                return false;
            } else if (!Intrinsics.areEqual(this.hijriDate, other.hijriDate)) {
                return false;
            } else if (Double.compare(this.moonPhase, other.moonPhase) != 0) {
                return false;
            } else if (!Intrinsics.areEqual(this.sunCoordinates, other.sunCoordinates)) {
                return false;
            } else if (!Intrinsics.areEqual(this.moonCoordinates, other.moonCoordinates)) {
                return false;
            } else {
                return this.isToday == other.isToday;
            }
        }
    }
}
