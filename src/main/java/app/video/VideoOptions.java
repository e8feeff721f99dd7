/*
 * Immutable copy of three video flags read from a parcel at construction. A null parcel throws
 * NullPointerException.
 */
package app.video;

import ads.VideoOptionsParcel;

public final class VideoOptions {
    public final boolean clickToExpand;
    public final boolean customControlsRequested;
    public final boolean startMuted;

    public VideoOptions(VideoOptionsParcel parcel) {
        this.clickToExpand = parcel.clickToExpand;
        this.customControlsRequested = parcel.customControlsRequested;
        this.startMuted = parcel.startMuted;
    }
}
