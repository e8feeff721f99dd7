/*
 * Value object for the screen's idPlace navigation argument, read from a Bundle with -1 when the
 * key is absent. Equality, hash and text form depend only on idPlace.
 */
package app.location;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

public final class LocationFragmentArgs {
    public final long idPlace;

    public LocationFragmentArgs(long idPlace) {
        this.idPlace = idPlace;
    }

    public LocationFragmentArgs() {
        // No argument means -1, the same value fromBundle uses for a missing key.
        this(-1L);
    }

    public static final LocationFragmentArgs fromBundle(Bundle bundle) {
        return Companion.fromBundle(bundle);
    }

    public static final class Companion {
    public static final LocationFragmentArgs fromBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // The class loader is set before any value is read from the bundle.
        bundle.setClassLoader(LocationFragmentArgs.class.getClassLoader());
        long idPlace = -1;
        if (bundle.containsKey("idPlace")) {
            idPlace = bundle.getLong("idPlace");
        }
        return new LocationFragmentArgs(idPlace);
    }
}

    @Override
    public String toString() {
        // Gives for example LocationFragmentArgs(idPlace=-1).
        return new StringBuilder("LocationFragmentArgs(idPlace=").append(this.idPlace).append(')').toString();
    }

    @Override
    public int hashCode() {
        long idPlace = this.idPlace;
        // Folds the high 32 bits into the low ones. For -1 both halves are all ones, so the hash
        // is 0.
        return (int) (idPlace ^ idPlace >>> 32);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LocationFragmentArgs)) {
            return false;
        }
        return this.idPlace == ((LocationFragmentArgs) obj).idPlace;
    }
}
