// Stand-in for the Google Mobile Ads AdListener (play-services-ads, not served here).
// Written from this app's calls: only the five callbacks the app overrides, all no-ops.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
