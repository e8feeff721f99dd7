package app.calendar2;

import androidx.recyclerview.widget.DiffUtil;

import app.util.AstroUtils;

import kotlin.jvm.internal.Intrinsics;

import app.model.PrayerTime;

public final class PrayerDiffCallback extends DiffUtil.ItemCallback {
    /**
     * Same item when both dates map to the same day key.
     */
    @Override
    public boolean b(Object oldItem, Object newItem) {
        return AstroUtils.toDayKey(((PrayerTime)oldItem).date)
                == AstroUtils.toDayKey(
                        ((PrayerTime)newItem).date);
    }

    /**
     * Contents match through null-safe equals on the whole PrayerTime.
     */
    @Override
    public boolean a(Object oldItem, Object newItem) {
        return Intrinsics.areEqual(
                (PrayerTime)oldItem,
                (PrayerTime)newItem);
    }
}
