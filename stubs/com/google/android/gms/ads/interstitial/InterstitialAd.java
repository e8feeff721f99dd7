// Stand-in for the Google Mobile Ads SDK: see com.google.android.gms.ads.MobileAds. A loaded
// interstitial is a plain ad whose show() records that (and how often) it was shown.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;

public class InterstitialAd {
    private final String adUnitId;
    private int shownCount;
    private Activity shownIn;

    InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        AdLoadCallback.deliver(context, adUnitId, request, callback, new InterstitialAd(adUnitId));
    }

    public void show(Activity activity) {
        shownCount++;
        shownIn = activity;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public int getShownCount() {
        return shownCount;
    }

    public Activity getShownIn() {
        return shownIn;
    }
}
