package app.range;

public final class IntProgression extends RangeBase {

    public static final IntProgression Companion = null;
    /**
     * first 1 and last 0 make EMPTY empty under isEmpty.
     */
    public static final IntProgression EMPTY = new IntProgression(1, 0);

    public IntProgression(int first, int last) {
        // The step is always 1 for this type.
        super(first, last, 1);
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof IntProgression) {
            // All empty ranges are equal to each other
            if (!isEmpty() || !((IntProgression) other).isEmpty()) {
                int thisFirst = this.first;
                RangeBase otherRange = (IntProgression) other;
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

    @Override
    public boolean isEmpty() {
        return this.first > this.last;
    }

    @Override
    public String toString() {
        return this.first + ".." + this.last;
    }
}
