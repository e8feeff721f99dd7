/*
 * Observer whose behaviour depends on kind. Kind 0 takes a Location, shows the coordinate row and
 * fills it with the view model's formatted text. Any other kind takes a Place, reveals the
 * locality and country rows, enables both buttons and fills the names from displayName. In
 * automatic mode (idPlace -1) it also stores the place in the prayer settings and closes the
 * screen.
 */
package app.location;

import android.view.View;

import androidx.lifecycle.Observer;

import com.ixranix.khaledhabbachi.mylibraryprayer.ui.location.LocationFragment;

import databinding.FragmentLocationBinding;
import app.model.Location;
import app.model.Place;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class LocationObserver implements Observer {
    final static int KIND_LOCATION = 0;

    public final LocationFragment fragment;
    public final int kind;

    public LocationObserver(LocationFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object it) {
        switch (kind) {
            case KIND_LOCATION: {
                Location location = (Location) it;
                FragmentLocationBinding binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                // The row is revealed and the spinner hidden even for a null location, which
                // leaves the earlier text in place.
                binding.tvLatLon.setVisibility(View.VISIBLE);
                binding.tvAutomatic.setVisibility(View.VISIBLE);
                binding.progressBar2.setVisibility(View.GONE);
                if (location != null) {
                    binding.tvLatLon.setText(fragment.getViewModel().formatCoordinates(location.latitude, location.longitude));
                    break;
                }
                break;
            }
            default: {
                Place place = (Place) it;
                FragmentLocationBinding binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                binding.tvLocality.setVisibility(View.VISIBLE);
                binding.tvCountry.setVisibility(View.VISIBLE);
                binding.progressBar1.setVisibility(View.GONE);
                // Buttons are enabled for every place update, including null or failed lookups.
                binding.btValidate.setEnabled(true);
                binding.cvLocation.setEnabled(true);
                if (place != null) {
                    if (place.error == null) {
                        // For displayName "A, B, C" the split gives three pieces, so the locality
                        // shows A and the country C. A name with no ", " yields one piece and
                        // leaves both texts unchanged.
                        List list = StringsKt.split(place.displayName, new String[]{", "}, false, 0);
                        if (list.size() > 1) {
                            binding.tvLocality.setText((CharSequence) list.get(0));
                            binding.tvCountry.setText((CharSequence) list.get(list.size() - 1));
                        }
                    }
                    // Runs for any non-null place, so a place carrying an error is also saved
                    // before leaving.
                    if (fragment.idPlace == -1) {
                        fragment.getPrayerSettings().setPlace(place);
                        fragment.requireActivity().onBackPressed();
                        break;
                    }
                }
                break;
            }
        }
    }
}
