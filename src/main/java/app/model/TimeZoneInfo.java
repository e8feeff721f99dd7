/*
 * Holds a time zone id, a float offset and a daylight-saving flag, with equality over all three
 * values.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class TimeZoneInfo {
    public final String id;
    /**
     * Writable and part of the hash, so changing it while the object is a hash key hides it.
     */
    public float offset;
    public final boolean isDaylightSavingTime;


    public TimeZoneInfo(String id, float offset, boolean isDaylightSavingTime) {
        Intrinsics.checkNotNullParameter(id, "id");
        this.id = id;
        this.offset = offset;
        this.isDaylightSavingTime = isDaylightSavingTime;
    }

    @Override
    public String toString() {
        return "MyTimeZone(id=" + this.id + ", offset=" + this.offset + ", isDaylightSavingTime=" + this.isDaylightSavingTime + ')';
    }

    @Override
    public int hashCode() {
        int result = this.id.hashCode() * 31;
        // Adds the offset's raw float bits. 0.0f gives 0 and -0.0f gives Integer.MIN_VALUE, which
        // matches Float.compare, since it tells them apart.
        result += Float.floatToIntBits(this.offset);
        return result * 31 + (this.isDaylightSavingTime ? 1 : 0);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof TimeZoneInfo)) {
            return false;
        } else {
            TimeZoneInfo other = (TimeZoneInfo)o;
            if (!Intrinsics.areEqual(this.id, other.id)) {
                return false;
            } else if (Float.compare(this.offset, other.offset) != 0) {
                return false;
            } else {
                return this.isDaylightSavingTime == other.isDaylightSavingTime;
            }
        }
    }
}
