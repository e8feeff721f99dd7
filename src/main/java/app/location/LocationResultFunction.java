/*
 * One-argument Kotlin function that passes a platform Location fix, together with the fragment it
 * holds, to LocationFragment.onLocationUpdate and returns Unit.
 */
package app.location;

import android.location.Location;

import com.ixranix.khaledhabbachi.mylibraryprayer.ui.location.LocationFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LocationResultFunction extends Lambda implements Function1 {

    public final LocationFragment fragment;

    @Override
    public Object invoke(Object arg) {
        Location location = (Location) arg;
        // A null fix throws here before the fragment sees it.
        Intrinsics.checkNotNullParameter(location, "it");
        LocationFragment.onLocationUpdate(this.fragment, location);
        return Unit.INSTANCE;
    }

    public LocationResultFunction(LocationFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
