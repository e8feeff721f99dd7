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
                Location location = (Location) it;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                FragmentLocationBinding binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                // The coordinates area is shown and its spinner hidden even when location is null.
                // The text then keeps its previous value.
                binding.tvLatLon.setVisibility(View.VISIBLE);
                FragmentLocationBinding binding2 = fragment.binding;
                Intrinsics.checkNotNull(binding2);
                binding2.tvAutomatic.setVisibility(View.VISIBLE);
                FragmentLocationBinding binding3 = fragment.binding;
                Intrinsics.checkNotNull(binding3);
                binding3.progressBar2.setVisibility(View.GONE);
                if (location != null) {
                    FragmentLocationBinding binding4 = fragment.binding;
                    Intrinsics.checkNotNull(binding4);
                    binding4.tvLatLon.setText(fragment.getViewModel().formatCoordinates(location.latitude, location.longitude));
                    break;
                }
                break;
            }
            default: {
                Place place = (Place) it;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                FragmentLocationBinding binding5 = fragment.binding;
                Intrinsics.checkNotNull(binding5);
                // Views are revealed and buttons enabled even for a null place or one carrying an
                // error.
                binding5.tvLocality.setVisibility(View.VISIBLE);
                FragmentLocationBinding binding6 = fragment.binding;
                Intrinsics.checkNotNull(binding6);
                binding6.tvCountry.setVisibility(View.VISIBLE);
                FragmentLocationBinding binding7 = fragment.binding;
                Intrinsics.checkNotNull(binding7);
                binding7.progressBar1.setVisibility(View.GONE);
                FragmentLocationBinding binding8 = fragment.binding;
                Intrinsics.checkNotNull(binding8);
                binding8.btValidate.setEnabled(true);
                FragmentLocationBinding binding9 = fragment.binding;
                Intrinsics.checkNotNull(binding9);
                binding9.cvLocation.setEnabled(true);
                if (place != null) {
                    if (place.error == null) {
                        // Splits on ", ". "A, B, C" shows A as the place and C as the country. A
                        // single part leaves both texts unchanged.
                        List list = StringsKt.split(place.displayName, new String[]{", "}, false, 0);
                        if (list.size() > 1) {
                            FragmentLocationBinding binding10 = fragment.binding;
                            Intrinsics.checkNotNull(binding10);
                            binding10.tvLocality.setText((CharSequence) list.get(0));
                            FragmentLocationBinding binding11 = fragment.binding;
                            Intrinsics.checkNotNull(binding11);
                            binding11.tvCountry.setText((CharSequence) list.get(list.size() - 1));
                        }
                    }
                    // With no place id, the resolved place becomes the current place and the
                    // screen closes, even when it carries an error.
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
