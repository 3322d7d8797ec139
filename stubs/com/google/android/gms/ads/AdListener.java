/*
 * Stand-in for Google Mobile Ads' AdListener (the SDK is not served here): the callbacks the app
 * overrides; the stand-in InterstitialAd never calls them.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
