// Stand-in for the Google Mobile Ads SDK: see com.google.android.gms.ads.MobileAds. A loaded
// interstitial is a plain ad whose show() records how often it was shown.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;

public class InterstitialAd {
    private int shownCount;

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        AdLoadCallback.deliver(context, adUnitId, request, callback, new InterstitialAd());
    }

    public void show(Activity activity) {
        shownCount++;
    }

    public int getShownCount() {
        return shownCount;
    }

}
