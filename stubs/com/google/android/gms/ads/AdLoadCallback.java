// Stand-in for the Google Mobile Ads SDK: see com.google.android.gms.ads.MobileAds.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    /** The common load: an empty ad unit or request fails, anything else answers with the ad, later on the main thread. */
    public static <AdT> void deliver(Context context, String adUnitId, AdRequest request, AdLoadCallback<AdT> callback, AdT ad) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (context == null || request == null || adUnitId == null || adUnitId.isEmpty()) {
            handler.post(() -> callback.onAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_INVALID_REQUEST, "Invalid ad request: missing context, request or ad unit id")));
        } else {
            handler.post(() -> callback.onAdLoaded(ad));
        }
    }
}
