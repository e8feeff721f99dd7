/*
 * Iterates integers from first to last inclusive, stepping by step in either direction, with
 * hasMore marking whether a value remains.
 */
package app.range;

import g7.s_2;

import java.util.NoSuchElementException;

public final class IntProgressionIterator extends s_2 {
    public final int end;
    public boolean hasMore;
    public final int step;
    public int nextValue;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.end = last;
        boolean notEmpty = true;
        // A progression running against its step is empty from the start
        if (step > 0 ? first > last : first < last) {
            notEmpty = false;
        }
        this.hasMore = notEmpty;
        // An empty progression parks nextValue at last with hasMore false, so a() throws at once.
        this.nextValue = !notEmpty ? last : first;
    }

    @Override
    public int a() {
        int value = this.nextValue;
        // Reaching end returns it once and clears hasMore, and a further call throws; for first 1,
        // last 7, step 3 the calls return 1, 4, 7.
        if (value == this.end) {
            if (this.hasMore) {
                this.hasMore = false;
            } else {
                throw new NoSuchElementException();
            }
        } else {
            this.nextValue = this.step + value;
        }
        return value;
    }
    @Override
    public boolean hasNext() {
        return this.hasMore;
    }
}
