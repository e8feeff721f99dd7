package app.data;

import app.model.Prayer;

/**
 * Maps a stored prayer number back to its Prayer: the inverse of the ordinal switch of the alarm
 * insert in PlaceAlarmDaoImpl.
 */
public final class PrayerConverter {
    public Prayer toPrayer(int value) {
        return Prayer.values()[value];
    }
}
