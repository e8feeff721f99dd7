/*
 * Two-argument Kotlin function set as the map picker's onLocationSelected. It unboxes the chosen
 * latitude and longitude and asks the fragment's view model to look up the place there, using the
 * fragment's accept language.
 */
package app.location;

import com.ixranix.khaledhabbachi.mylibraryprayer.ui.location.LocationFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class LocationUpdateFunction extends Lambda implements Function2 {

    public final LocationFragment fragment;

    @Override
    public Object invoke(Object latitudeArg, Object longitudeArg) {
        // Any boxed Number is accepted. A non-numeric argument throws ClassCastException.
        double latitude = ((Number) latitudeArg).doubleValue();
        double longitude = ((Number) longitudeArg).doubleValue();
        LocationFragment.viewModelOf(fragment).lookUpPlace(latitude, longitude, this.fragment.getAcceptLanguage());
        return Unit.INSTANCE;
    }

    public LocationUpdateFunction(LocationFragment fragment) {
        super(2);
        this.fragment = fragment;
    }
}
