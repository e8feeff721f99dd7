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
            LocationFragment this$0 = fragment;
            Ref.BooleanRef $first = first;
            List<Place> list = (List<Place>) object;
            int i = LocationFragment.DEFAULT_FLAG;
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            Intrinsics.checkNotNullParameter($first, "$first");
            CityAdapter placeAdapter = this$0.getPlaceAdapter();
            Intrinsics.checkNotNullExpressionValue(list, "it");
            Intrinsics.checkNotNullParameter(list, "value");
            placeAdapter.differ.submitList(list);
            // Only the first non-empty list selects, and an empty list leaves first set. The first
            // entry is selected, then each place whose osmId equals idPlace is upserted and
            // selected, so the last match wins. In automatic mode (idPlace -1) nothing is selected
            // from the history: the place comes from the fix, and selecting one would close the
            // screen with it.
            if (!list.isEmpty() & ($first.element) & this$0.idPlace != -1L) {
                this$0.getViewModel().selectPlace(list.get(0));
                $first.element = false;
                for (Place place : list) {
                    if (place.osmId == this$0.idPlace) {
                        this$0.getViewModel().upsert(place);
                        this$0.getViewModel().selectPlace(place);
                    }
                }
            }
    }
}
