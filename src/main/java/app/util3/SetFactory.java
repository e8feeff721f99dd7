package app.util3;

import collection.CompactSet;

import java.util.HashSet;
import java.util.Set;

public final class SetFactory {
    /**
     * The cut-off is 128 with load factor 0.75, else 256 with 1.0. For example, capacity 200 gives
     * a HashSet in the first case and a CompactSet in the second.
     */
    public static <T> Set<T> createSet(int capacity, boolean useDefaultLoadFactor) {
        float loadFactor = 1.0f;
        if (true == useDefaultLoadFactor) {
            loadFactor = 0.75f;
        }
        // Small capacities use the compact set, larger ones a HashSet
        return capacity <= (true != useDefaultLoadFactor ? 256 : 128) ? new CompactSet<>(capacity) : new HashSet<>(capacity, loadFactor);
    }
}
