// Stand-in for the Google Mobile Ads SDK: see com.google.android.gms.ads.MobileAds. A loaded
// app-open ad is a plain ad whose show() records that it was shown.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;

public class AppOpenAd {
    private final String adUnitId;
    private int shownCount;

    AppOpenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback callback) {
        AdLoadCallback.deliver(context, adUnitId, request, callback, new AppOpenAd(adUnitId));
    }

    public void show(Activity activity) {
        shownCount++;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public int getShownCount() {
        return shownCount;
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
