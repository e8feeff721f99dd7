/*
 * Navigation arguments holding one required long array, timingsPrayer, read from a Bundle by
 * ArgsFactory. equals compares the array reference, while hashCode and toString use its contents.
 */
package app.settings;

import android.os.Bundle;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class TimingsArgs {
    public final long[] timingsPrayer;

    public TimingsArgs(long[] timingsPrayer) {
        this.timingsPrayer = timingsPrayer;
    }

    public static final TimingsArgs fromBundle(Bundle bundle) {
        return ArgsFactory.create(bundle);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TimingsArgs)) {
            return false;
        } else {
            TimingsArgs args = (TimingsArgs) other;
            // areEqual falls back to equals, which for arrays compares references: two args with
            // equal contents but different arrays are unequal.
            if (!Intrinsics.areEqual(this.timingsPrayer, args.timingsPrayer)) {
                return false;
            } else {
                return true;
            }
        }
    }

    public int hashCode() {
        // Content-based, so args holding the same array always hash alike.
        return Arrays.hashCode(this.timingsPrayer);
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("SettingsFragmentArgs(timingsPrayer=");
        builder.append(Arrays.toString(this.timingsPrayer));
        builder.append(')');
        return builder.toString();
    }

    public static final class ArgsFactory {
        public static final TimingsArgs create(Bundle bundle) {
            Intrinsics.checkNotNullParameter(bundle, "bundle");
            // The class loader is set before any value is read from the bundle.
            bundle.setClassLoader(TimingsArgs.class.getClassLoader());
            // A missing key and a key holding null are reported with different messages.
            if (!bundle.containsKey("timingsPrayer")) {
                throw new IllegalArgumentException("Required argument \"timingsPrayer\" is missing and does not have an android:defaultValue");
            }
            long[] longArray = bundle.getLongArray("timingsPrayer");
            // getLongArray also gives null when the key holds a value of another type, so that
            // case gets the null message.
            if (longArray != null) {
                return new TimingsArgs(longArray);
            }
            throw new IllegalArgumentException("Argument \"timingsPrayer\" is marked as non-null but was passed a null value.");
        }
    }
}
