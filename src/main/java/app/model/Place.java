/*
 * Holds one place record read from JSON through Gson, made of an id, coordinates, a display name,
 * an Address and an optional error. It adds the local fields updateAt, location, timeZone and
 * altitude. Equality and hash cover all ten fields. displayName, updateAt, location, timeZone and
 * altitude are writable, so changing any of them while the place is a hash key hides it. The
 * second constructor fills in a missing time zone or altitude from its mask.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class Place {
    @SerializedName("osm_id")
    public final long osmId;
    @SerializedName("lat")
    public final double lat;
    @SerializedName("lon")
    public final double lon;
    @SerializedName("display_name")
    public String displayName;
    @SerializedName("address")
    public final Address address;
    @SerializedName("error")
    public final String error;
    /**
     * This field and the three after it have no SerializedName, so Gson maps them under their own
     * field names.
     */
    public long updateAt;
    public Location location;
    public TimeZoneInfo timeZone;
    public Altitude altitude;

    public Place(long osmId, double lat, double lon, String displayName, Address address, String error, long updateAt, Location location, TimeZoneInfo timeZone, Altitude altitude) {
        // Fails when displayName, address, location or altitude is null. error and timeZone may be
        // null, and then they hash as 0.
        Intrinsics.checkNotNullParameter(displayName, "display_name");
        Intrinsics.checkNotNullParameter(address, "address");
        Intrinsics.checkNotNullParameter(location, "location");
        Intrinsics.checkNotNullParameter(altitude, "altitude");
        this.osmId = osmId;
        this.lat = lat;
        this.lon = lon;
        this.displayName = displayName;
        this.address = address;
        this.error = error;
        this.updateAt = updateAt;
        this.location = location;
        this.timeZone = timeZone;
        this.altitude = altitude;
    }

    // Bit 0x100 of defaultsMask selects no time zone; bit 0x200 selects a default altitude
    public Place(long osmId, double lat, double lon, String displayName, Address address, String error, long updateAt, Location location, TimeZoneInfo timeZone, Altitude altitude, int defaultsMask) {
        // Bit 0x100 replaces timeZone with null. Bit 0x200 replaces altitude with an Altitude
        // whose mask 7 resets it to null, 0, 0, so a null altitude then passes the non-null check.
        // Other bits are ignored. For example, mask 0x300 gives no time zone and a default
        // altitude.
        this(osmId, lat, lon, displayName, address, error, updateAt, location, (defaultsMask & 0x100) != 0 ? null : timeZone,
                (defaultsMask & 0x200) != 0 ? new Altitude((Boolean) null, 0, 0, 7) : altitude);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Place(osm_id=");
        sb.append(this.osmId).append(", lat=").append(this.lat).append(", lon=").append(this.lon)
                .append(", display_name=").append(this.displayName).append(", address=").append(this.address)
                .append(", error=").append(this.error).append(", updateAt=").append(this.updateAt)
                .append(", location=").append(this.location).append(", timeZone=").append(this.timeZone)
                .append(", altitude=").append(this.altitude).append(')');
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Starts from the 64-bit id folded to 32 bits by XORing its high half onto its low half.
        // The coordinates and updateAt are folded the same way.
        int result = (int) (this.osmId ^ this.osmId >>> 32);
        long latBits = Double.doubleToLongBits(this.lat);
        result = (result * 31) + (int) (latBits ^ latBits >>> 32);
        long lonBits = Double.doubleToLongBits(this.lon);
        result = (result * 31) + (int) (lonBits ^ lonBits >>> 32);
        result = (result * 31) + this.displayName.hashCode();
        result = (result * 31) + this.address.hashCode();
        result = (result * 31) + (this.error == null ? 0 : this.error.hashCode());
        result = (result * 31) + (int) (this.updateAt ^ this.updateAt >>> 32);
        result = (result * 31) + this.location.hashCode();
        result = (result * 31) + (this.timeZone == null ? 0 : this.timeZone.hashCode());
        // Altitude's value-based hash makes two default altitudes hash alike.
        result = (result * 31) + this.altitude.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof Place)) {
            return false;
        } else {
            Place other = (Place) o;
            if (this.osmId != other.osmId) {
                return false;
            } else if (Double.compare(this.lat, other.lat) != 0) {
                return false;
            } else if (Double.compare(this.lon, other.lon) != 0) {
                return false;
            } else if (!Intrinsics.areEqual(this.displayName, other.displayName)) {
                return false;
            } else if (!Intrinsics.areEqual(this.address, other.address)) {
                return false;
            } else if (!Intrinsics.areEqual(this.error, other.error)) {
                return false;
            } else if (this.updateAt != other.updateAt) {
                return false;
            } else if (!Intrinsics.areEqual(this.location, other.location)) {
                return false;
            } else if (!Intrinsics.areEqual(this.timeZone, other.timeZone)) {
                return false;
            } else if (!Intrinsics.areEqual(this.altitude, other.altitude)) {
                return false;
            } else {
                return true;
            }
        }
    }
}
