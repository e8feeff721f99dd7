/*
 * A Gson-mapped answer holding a list of Result records. The list itself may be null, and then it
 * equals only another null list and hashes as 0.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * The elevation service's answer: one result (latitude, longitude, elevation in metres) per
 * requested point, in the order of the request.
 */
public final class Elevation {
    @SerializedName("results")
    public final List<Result> results;

    public Elevation(List<Result> results) {
        this.results = results;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof Elevation)) {
            return false;
        } else {
            Elevation other = (Elevation) o;
            // Compares the lists element by element. Result keeps Object's identity equality, so
            // two answers match only when they hold the very same Result instances.
            if (!Intrinsics.areEqual(this.results, other.results)) {
                return false;
            }
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Uses the list's hash, which takes each Result's identity hash.
        return this.results == null ? 0 : this.results.hashCode();
    }

    @Override
    public String toString() {
        return "Elevation(results=" + this.results + ')';
    }

    public static final class Result {
        @SerializedName("latitude")
        public final double latitude;
        @SerializedName("longitude")
        public final double longitude;
        @SerializedName("elevation")
        public final double elevation;

        /**
         * Values are stored as given, with no range check on latitude, longitude or elevation.
         */
        public Result(double latitude, double longitude, double elevation) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.elevation = elevation;
        }

        @Override
        public String toString() {
            return "Result(latitude=" + this.latitude + ", longitude=" + this.longitude + ", elevation=" + this.elevation + ')';
        }
    }
}
