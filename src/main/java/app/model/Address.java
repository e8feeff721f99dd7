/*
 * Holds a country name and a country code read from JSON under the keys given by the Gson
 * annotations, and compares two addresses by the values of both fields.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class Address {
    @SerializedName("country")
    public String country;
    @SerializedName("country_code")
    public String countryCode;

    public Address(String country, String countryCode) {
        // Fails at once when countryCode is null and names it "country_code" in the error, while
        // country may be null and then hashes as 0.
        Intrinsics.checkNotNullParameter(countryCode, "country_code");
        this.country = country;
        this.countryCode = countryCode;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Address(country=");
        sb.append(this.country).append(", country_code=").append(this.countryCode).append(')');
        return sb.toString();
    }

    @Override
    public int hashCode() {
        int result = this.country == null ? 0 : this.country.hashCode();
        // Each field's hash is weighted by 31 in turn, so swapping the two strings between two
        // objects usually changes the result.
        return (result * 31) + this.countryCode.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof Address)) {
            return false;
        } else {
            Address other = (Address) o;
            if (!Intrinsics.areEqual(this.country, other.country)) {
                return false;
            } else if (!Intrinsics.areEqual(this.countryCode, other.countryCode)) {
                return false;
            } else {
                return true;
            }
        }
    }
}
