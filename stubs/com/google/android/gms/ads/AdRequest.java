// Stand-in for the Google Mobile Ads SDK: see com.google.android.gms.ads.MobileAds.
package com.google.android.gms.ads;

public class AdRequest {
    private final RequestConfiguration configuration;

    AdRequest(RequestConfiguration configuration) {
        this.configuration = configuration;
    }

    /** The request configuration (test devices) in force when the request was built. */
    public RequestConfiguration getConfiguration() {
        return configuration;
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(MobileAds.getRequestConfiguration());
        }
    }
}
