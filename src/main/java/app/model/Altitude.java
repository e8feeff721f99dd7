/*
 * Holds an optional altitude flag, an elevation and an elevation type, with equality and a hash
 * over all three values. The mask constructor lets callers reset chosen arguments to null or 0.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class Altitude {
    public Boolean isRequiresAltitude;
    public int elevation;
    public int elevationType;

    public Altitude() {
        // Mask 7 sets all three bits, so the result is null, 0, 0 whatever values are passed here.
        this(null, 0, 0, 7);
    }

    public Altitude(Boolean isRequiresAltitude, int altitude, int elevationType) {
        this.isRequiresAltitude = isRequiresAltitude;
        this.elevation = altitude;
        this.elevationType = elevationType;
    }

    // Every bit set in defaultsMask replaces the matching argument with its default (null or 0)
    public Altitude(Boolean isRequiresAltitude, int altitude, int elevationType, int defaultsMask) {
        // Mask 1 nulls isRequiresAltitude; mask 2 zeroes only elevation; mask 4 zeroes only elevationType.
        this((defaultsMask & 1) != 0 ? null : isRequiresAltitude, (defaultsMask & 2) != 0 ? 0 : altitude, (defaultsMask & 4) != 0 ? 0 : elevationType);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Altitude(isRequiresAltitude=");
        sb.append(this.isRequiresAltitude).append(", elevation=").append(this.elevation)
                .append(", elevationType=").append(this.elevationType).append(')');
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false. For true, elevation 10 and type
        // 1 the result is (1231*31+10)*31+1 = 1183302.
        int result = this.isRequiresAltitude == null ? 0 : this.isRequiresAltitude.hashCode();
        result = (result * 31) + this.elevation;
        result = (result * 31) + this.elevationType;
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof Altitude)) {
            return false;
        } else {
            Altitude other = (Altitude) o;
            // areEqual treats two null flags as equal, so a null flag matches only another null
            // and never false.
            if (!Intrinsics.areEqual(this.isRequiresAltitude, other.isRequiresAltitude)) {
                return false;
            } else if (this.elevation != other.elevation) {
                return false;
            } else if (this.elevationType != other.elevationType) {
                return false;
            } else {
                return true;
            }
        }
    }
}
