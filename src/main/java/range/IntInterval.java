package range;

/**
 * A closed range of ints, first..last, step 1 (the tree's copy of Kotlin's IntRange, which PrayerTimes
 * reads by its fields).
 */
public final class IntInterval {

    public final int first;

    public final int last;

    /**
     * first 1 and last 0 make EMPTY empty under isEmpty.
     */
    public static final IntInterval EMPTY = new IntInterval(1, 0);

    public IntInterval(int first, int last) {
        // The step is always 1 for this type.
        this.first = first;
        this.last = last;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof IntInterval) {
            // All empty ranges are equal to each other
            if (!isEmpty() || !((IntInterval) other).isEmpty()) {
                int thisFirst = this.first;
                IntInterval otherRange = (IntInterval) other;
                if (thisFirst != otherRange.first || this.last != otherRange.last) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Every empty range hashes to -1, which matches equals treating all empty ranges as equal,
        // e.g. 3..1 and 1..0.
        if (isEmpty()) {
            return -1;
        }
        // For example, 2..5 gives 2*31+5 = 67.
        return (this.first * 31) + this.last;
    }

    public boolean isEmpty() {
        return this.first > this.last;
    }

    @Override
    public String toString() {
        return this.first + ".." + this.last;
    }
}
