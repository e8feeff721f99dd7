package app.location;

import androidx.recyclerview.widget.r_2;

import app.model.Place;

public final class CityDiffCallback extends r_2.d_2 {
    @Override
    public boolean a(Object oldItem, Object newItem) {
        // Contents match when the places are equal.
        return q7.i_2.a((Place) oldItem, (Place) newItem);
    }

    @Override
    public boolean b(Object oldItem, Object newItem) {
        // Two rows are the same item when their osmId values match.
        return ((Place) oldItem).osmId == ((Place) newItem).osmId;
    }
}
