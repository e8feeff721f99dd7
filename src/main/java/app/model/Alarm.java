package app.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * Equality and hash cover all eight fields. Changing a mutable one (alarmId, daltara, sound,
 * vibrator, isActive) while the alarm is a hash key hides it.
 */
public final class Alarm {
    public int alarmId;
    public final Prayer prayer;
    public int daltara;
    public final int time;
    public boolean sound;
    public boolean vibrator;
    public final String alarmName;
    public boolean isActive;

    public Alarm(int alarmId, Prayer prayer, int daltara, int time, boolean sound, boolean vibrator, String alarmName, boolean isActive) {
        // prayer must be non-null; alarmName may be null and then hashes as 0.
        Intrinsics.checkNotNullParameter(prayer, "prayer");
        this.alarmId = alarmId;
        this.prayer = prayer;
        this.daltara = daltara;
        this.time = time;
        this.sound = sound;
        this.vibrator = vibrator;
        this.alarmName = alarmName;
        this.isActive = isActive;
    }

    // Every bit set in defaultsMask replaces the matching argument with its default value
    public Alarm(int alarmId, Prayer prayer, int daltara, int time, boolean sound, boolean vibrator, String alarmName, boolean isActive, int defaultsMask) {
        // Bit 0x01 resets alarmId to 0, 0x04 sets daltara to 1, 0x08 sets time to 0, 0x10 sets sound
        // true, 0x20 sets vibrator false, 0x40 sets the name to null and 0x80 sets isActive true.
        // Bit 0x02 has no effect because prayer has no default. For example, mask 0x30 keeps
        // everything except sound true and vibrator false.
        this((defaultsMask & 1) != 0 ? 0 : alarmId, prayer, (defaultsMask & 4) != 0 ? 1 : daltara,
                (defaultsMask & 8) != 0 ? 0 : time, (defaultsMask & 0x10) != 0 ? true : sound,
                (defaultsMask & 0x20) != 0 ? false : vibrator, (defaultsMask & 0x40) != 0 ? null : alarmName,
                (defaultsMask & 0x80) != 0 ? true : isActive);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Alarm(id=");
        sb.append(this.alarmId).append(", prayer=").append(this.prayer).append(", daltara=")
                .append(this.daltara).append(", time=").append(this.time).append(", sound=")
                .append(this.sound).append(", vibrator=").append(this.vibrator)
                .append(", name=").append(this.alarmName).append(", isActive=")
                .append(this.isActive).append(')');
        return sb.toString();
    }

    @Override
    public int hashCode() {
        int result = this.alarmId;
        result = (result * 31) + this.prayer.hashCode();
        result = (result * 31) + this.daltara;
        result = (result * 31) + this.time;
        result = (result * 31) + (this.sound ? 1 : 0);
        result = (result * 31) + (this.vibrator ? 1 : 0);
        result = (result * 31) + (this.alarmName == null ? 0 : this.alarmName.hashCode());
        result = (result * 31) + (this.isActive ? 1 : 0);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof Alarm)) {
            return false;
        } else {
            Alarm other = (Alarm) o;
            if (this.alarmId != other.alarmId) {
                return false;
            } else if (this.prayer != other.prayer) {
                return false;
            } else if (this.daltara != other.daltara) {
                return false;
            } else if (this.time != other.time) {
                return false;
            } else if (this.sound != other.sound) {
                return false;
            } else if (this.vibrator != other.vibrator) {
                return false;
            } else if (!Intrinsics.areEqual(this.alarmName, other.alarmName)) {
                return false;
            } else if (this.isActive != other.isActive) {
                return false;
            } else {
                return true;
            }
        }
    }
}
