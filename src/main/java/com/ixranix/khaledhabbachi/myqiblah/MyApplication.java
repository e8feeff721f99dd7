/*
 * Runs once per process start. It initializes the Mobile Ads SDK, registers a fixed set of test
 * device IDs and starts an AppOpenManager with this application. It then makes sure a stored app
 * language exists and applies the matching locale to the application's resources. The injected
 * sharedPreferences field must already hold a value when onCreate runs after super.onCreate();
 * otherwise startup aborts.
 */
package com.ixranix.khaledhabbachi.myqiblah;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.ixranix.khaledhabbachi.myqiblah.utel.Ads.AppOpenManager;

import app.di.AdsInitializationListener;
import app.di.HiltBaseApplication;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

public final class MyApplication extends HiltBaseApplication {


    public SharedPreferences sharedPreferences;

    @Override
    public void onCreate() {
        super.onCreate();

        // Ads are initialized before the request configuration is set, and MainActivity repeats
        // this same sequence in its own onCreate.
        MobileAds.initialize(this, AdsInitializationListener.INSTANCE);

        RequestConfiguration.Builder builder = new RequestConfiguration.Builder();
        String[] testDeviceIds = {"B3EEABB8EE11C2BE770B684D95219ECB", "E6FAB671767171E83FCF2192435D2B32", "F9D5FE1E89731D595D59D3825CFCC4D0", "C2E29AFCFDD79CD13B869968A170B9FD", "43B2662F68D60311985FE7A856609C00"};
        // Requests from devices whose advertising IDs are in this list are served as test ads.
        builder.setTestDeviceIds(CollectionsKt.listOf(testDeviceIds));
        MobileAds.setRequestConfiguration(builder.build());

        new AppOpenManager(this);

        // Reading an unset field raises UninitializedPropertyAccessException with the property
        // name, rather than a plain NullPointerException later.
        SharedPreferences sharedPreferences = this.sharedPreferences;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
            throw null;
        }
        // "-1" is the default for a missing or null key, so a first run stores "0" (system
        // language) and uses it at once without reading it back.
        String language = sharedPreferences.getString("app_language", "-1");
        if (language == null) language = "-1";
        if (Intrinsics.areEqual(language, "-1")) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString("app_language", "0");
            edit.apply();
            language = "0";
        }
        // The configuration object is taken from the base context's resources and changed in place
        // by setLocale below.
        Context context = getBaseContext(); Intrinsics.checkNotNull(context); Configuration config = context.getResources().getConfiguration();
        // "0" means: follow the system language
        Locale locale = Intrinsics.areEqual(language, "0") ? Build.VERSION.SDK_INT >= 24 ? Resources.getSystem().getConfiguration().getLocales().get(0) : Resources.getSystem().getConfiguration().locale : new Locale(language);
        // Any other stored value is used directly as a language code, so "ar" becomes new
        // Locale("ar").
        int sdk = Build.VERSION.SDK_INT;
        config.setLocale(locale);

        // Only API 24 and later build a derived context from the changed configuration; older
        // releases rely on updateConfiguration alone.
        if (sdk >= 24) {
            context = context.createConfigurationContext(config); Intrinsics.checkNotNullExpressionValue(context, "context.createConfigurationContext(config)");
        }
        // Pushes the chosen locale into the application's own resources, so later resource lookups
        // through the application use that language.
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());

        new ContextWrapper(context);
    }

}
