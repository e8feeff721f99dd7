/*
 * Pairs a non-null list of PrayerTime entries with a double position. Two objects are compared by
 * the list contents in order and by Double.compare on the position.
 */
package app.model;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import prayer.PrayerTime;

public final class TimingsPrayers {
    /**
     * The field is writable, so replacing the list or changing its contents changes the hash of an
     * object already used as a key.
     */
    public List<PrayerTime> timingsPrayer;
    public final double position;

    public TimingsPrayers(List<PrayerTime> timingsPrayer, double position) {
        Intrinsics.checkNotNullParameter(timingsPrayer, "timingsPrayer");
        this.timingsPrayer = timingsPrayer;
        this.position = position;
    }

    @Override
    public String toString() {
        return "TimingsPrayers(timingsPrayer=" + this.timingsPrayer + ", position=" + this.position + ')';
    }

    @Override
    public int hashCode() {
        int result = this.timingsPrayer.hashCode() * 31;
        long positionBits = Double.doubleToLongBits(this.position);
        // The result is the list hash times 31 plus the folded bits of position, so an empty list
        // at position 0.0 hashes to 31.
        return result + (int)(positionBits ^ positionBits >>> 32);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof TimingsPrayers)) {
            return false;
        } else {
            TimingsPrayers other = (TimingsPrayers)o;
            if (!Intrinsics.areEqual(this.timingsPrayer, other.timingsPrayer)) {
                return false;
            } else {
                return Double.compare(this.position, other.position) == 0;
            }
        }
    }
}
