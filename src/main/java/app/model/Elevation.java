package app.model;

import java.util.Objects;
import q7.Intrinsics;

/**
 * Has no fields: any two Elevation instances are equal, and toString always prints results=null.
 */
public final class Elevation {

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof Elevation)) {
            return false;
        } else {
            Objects.requireNonNull((Elevation) o);
            if (!Intrinsics.areEqual((Object) null, (Object) null)) {
                return false;
            }
            return true;
        }
    }

    @Override
    public int hashCode() {
        // The results are always null, so hashing them fails
        throw new NullPointerException();
    }

    @Override
    public String toString() {
        return "Elevation(results=" + null + ')';
    }
}
