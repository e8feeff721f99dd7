package app.location;

import androidx.lifecycle.Observer;

import com.ixranix.khaledhabbachi.mylibraryprayer.ui.location.LocationFragment;

import databinding.FragmentLocationBinding;
import app.model.Location;
import app.model.Place;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

/**
 * Observes the current location when kind is 0, and the resolved place for any other kind.
 */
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
                LocationFragment this$0 = fragment;
                Location location = (Location) it;
                int i = LocationFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                FragmentLocationBinding binding = this$0.binding;
                Intrinsics.checkNotNull(binding);
                // The coordinates area is shown and its spinner hidden even when location is null.
                // The text then keeps its previous value.
                binding.tvLatLon.setVisibility(0);
                FragmentLocationBinding binding2 = this$0.binding;
                Intrinsics.checkNotNull(binding2);
                binding2.tvAutomatic.setVisibility(0);
                FragmentLocationBinding binding3 = this$0.binding;
                Intrinsics.checkNotNull(binding3);
                binding3.progressBar2.setVisibility(8);
                if (location != null) {
                    FragmentLocationBinding binding4 = this$0.binding;
                    Intrinsics.checkNotNull(binding4);
                    binding4.tvLatLon.setText(this$0.getViewModel().formatCoordinates(location.latitude, location.longitude));
                    break;
                }
                break;
            }
            default: {
                LocationFragment this$02 = fragment;
                Place place = (Place) it;
                int i2 = LocationFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                FragmentLocationBinding binding5 = this$02.binding;
                Intrinsics.checkNotNull(binding5);
                // Views are revealed and buttons enabled even for a null place or one carrying an
                // error.
                binding5.tvLocality.setVisibility(0);
                FragmentLocationBinding binding6 = this$02.binding;
                Intrinsics.checkNotNull(binding6);
                binding6.tvCountry.setVisibility(0);
                FragmentLocationBinding binding7 = this$02.binding;
                Intrinsics.checkNotNull(binding7);
                binding7.progressBar1.setVisibility(8);
                FragmentLocationBinding binding8 = this$02.binding;
                Intrinsics.checkNotNull(binding8);
                binding8.btValidate.setEnabled(true);
                FragmentLocationBinding binding9 = this$02.binding;
                Intrinsics.checkNotNull(binding9);
                binding9.cvLocation.setEnabled(true);
                if (place != null) {
                    if (place.error == null) {
                        // Splits on ", ". "A, B, C" shows A as the place and C as the country. A
                        // single part leaves both texts unchanged.
                        List list = StringsKt.split(place.displayName, new String[]{", "}, false, 0);
                        if (list.size() > 1) {
                            FragmentLocationBinding binding10 = this$02.binding;
                            Intrinsics.checkNotNull(binding10);
                            binding10.tvLocality.setText((CharSequence) list.get(0));
                            FragmentLocationBinding binding11 = this$02.binding;
                            Intrinsics.checkNotNull(binding11);
                            binding11.tvCountry.setText((CharSequence) list.get(list.size() - 1));
                        }
                    }
                    // With no place id, the resolved place becomes the current place and the
                    // screen closes, even when it carries an error.
                    if (this$02.idPlace == -1) {
                        this$02.getDependence().setPlace(place);
                        this$02.requireActivity().onBackPressed();
                        break;
                    }
                }
                break;
            }
        }
    }
}
