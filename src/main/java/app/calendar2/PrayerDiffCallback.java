/*
 * Tells AsyncListDiffer how to match PrayerTime rows: two items are the same row when their dates
 * give the same day key, and unchanged when the objects are equal.
 */
package app.calendar2;

import androidx.recyclerview.widget.DiffUtil;

import app.util.AstroUtils;

import kotlin.jvm.internal.Intrinsics;

import prayer.PrayerTime;

public final class PrayerDiffCallback extends DiffUtil.ItemCallback<PrayerTime> {
    @Override
    public boolean areItemsTheSame(PrayerTime oldItem, PrayerTime newItem) {
        return AstroUtils.toDayKey(oldItem.date)
                == AstroUtils.toDayKey(
                        newItem.date);
    }

    @Override
    public boolean areContentsTheSame(PrayerTime oldItem, PrayerTime newItem) {
        // areEqual treats two nulls as equal and otherwise uses PrayerTime.equals.
        return Intrinsics.areEqual(
                oldItem,
                newItem);
    }
}
