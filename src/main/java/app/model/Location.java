/*
 * Holds a latitude and longitude pair as final doubles, with value equality.
 */
package app.model;

public final class Location {
    public final double latitude;
    public final double longitude;

    public Location(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Location(latitude=");
        sb.append(this.latitude).append(", longitude=").append(this.longitude).append(')');
        return sb.toString();
    }

    @Override
    public int hashCode() {
        long latitudeBits = Double.doubleToLongBits(this.latitude);
        long longitudeBits = Double.doubleToLongBits(this.longitude);
        // Folds each double's 64 bits to 32 by XORing the high half onto the low half, then
        // weights latitude by 31. At 0.0, 0.0 the result is 0.
        return (int) (latitudeBits ^ latitudeBits >>> 32) * 31 + (int) (longitudeBits ^ longitudeBits >>> 32);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof Location)) {
            return false;
        } else {
            Location other = (Location) o;
            // Double.compare makes NaN equal to NaN and 0.0 unequal to -0.0, which matches the
            // bit-based hash.
            if (Double.compare(this.latitude, other.latitude) != 0) {
                return false;
            } else if (Double.compare(this.longitude, other.longitude) != 0) {
                return false;
            } else {
                return true;
            }
        }
    }
}
