/*
 * Tells AsyncListDiffer that two places are the same row when their osmId values match, and
 * unchanged when equals holds.
 */
package app.location;

import androidx.recyclerview.widget.DiffUtil;

import app.model.Place;

import kotlin.jvm.internal.Intrinsics;

public final class CityDiffCallback extends DiffUtil.ItemCallback<Place> {
    @Override
    public boolean areContentsTheSame(Place oldItem, Place newItem) {
        return Intrinsics.areEqual(oldItem, newItem);
    }

    @Override
    public boolean areItemsTheSame(Place oldItem, Place newItem) {
        return oldItem.osmId == newItem.osmId;
    }
}
