// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads, not served here): the members
// this app calls. Initialising checks the manifest's APPLICATION_ID as the SDK does and reports
// completion on the main thread; ads load locally (see InterstitialAd, AppOpenAd, AdView).
package com.google.android.gms.ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    static final String APPLICATION_ID = "com.google.android.gms.ads.APPLICATION_ID";

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        String appId = null;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            appId = metaData == null ? null : metaData.getString(APPLICATION_ID);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        if (appId == null || appId.isEmpty()) {
            throw new IllegalStateException("Missing application ID: add <meta-data android:name=\"" + APPLICATION_ID + "\"> to the manifest");
        }
        InitializationStatus status = new InitializationStatus();
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(status));
        }
    }

    /** Test devices change nothing here: every ad loads locally. */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
