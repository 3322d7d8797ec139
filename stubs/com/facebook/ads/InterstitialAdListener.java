// Stand-in for the Facebook Audience Network SDK: InterstitialAdListener, with the
// callbacks taking the parameters the app uses.
package com.facebook.ads;

public interface InterstitialAdListener {
    void onInterstitialDisplayed();

    void onInterstitialDismissed();

    void onError(AdError adError);

    void onAdLoaded();

    void onAdClicked();

    void onLoggingImpression();
}
