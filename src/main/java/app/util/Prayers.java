package app.util;

import app.model.Prayer;

public final class Prayers {
    private Prayers() {
    }

    /**
     * The Prayer whose value is index: 0 AllPrayers, 1 Fajr .. 6 Ishaa, 7 Jumuah.
     */
    public static Prayer fromIndex(int index) {
        return Prayer.values()[index];
    }
}
