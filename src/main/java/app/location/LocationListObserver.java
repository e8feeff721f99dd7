package app.location;

import androidx.lifecycle.Observer;

import com.ixranix.khaledhabbachi.mylibraryprayer.ui.location.LocationFragment;

import app.model.Place;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * Feeds place lists to the adapter. first is shared, so the initial selection happens only once.
 */
public final class LocationListObserver implements Observer {
    public final LocationFragment fragment;
    public final Ref.BooleanRef first;

    public LocationListObserver(LocationFragment fragment, Ref.BooleanRef first) {
        this.fragment = fragment;
        this.first = first;
    }

    @Override
    public final void onChanged(Object object) {
            List<Place> list = (List<Place>) object;
            Intrinsics.checkNotNullParameter(first, "$first");
            CityAdapter cityAdapter = fragment.getCityAdapter();
            Intrinsics.checkNotNullExpressionValue(list, "it");
            Intrinsics.checkNotNullParameter(list, "value");
            cityAdapter.differ.submitList(list);
            // Only the first non-empty list selects, and an empty list leaves first set. The first
            // entry is selected, then each place whose osmId equals idPlace is upserted and
            // selected, so the last match wins. In automatic mode (idPlace -1) nothing is selected
            // from the history: the place comes from the fix, and selecting one would close the
            // screen with it.
            if (!list.isEmpty() & (first.element) & fragment.idPlace != -1L) {
                fragment.getViewModel().selectPlace(list.get(0));
                first.element = false;
                for (Place place : list) {
                    if (place.osmId == fragment.idPlace) {
                        fragment.getViewModel().upsert(place);
                        fragment.getViewModel().selectPlace(place);
                    }
                }
            }
    }
}
