// Stand-in for the Facebook Audience Network SDK: NativeAdListener, with the callbacks
// taking the parameters the app uses.
package com.facebook.ads;

public interface NativeAdListener {
    void onMediaDownloaded();

    void onError(AdError adError);

    void onAdLoaded();

    void onAdClicked();

    void onLoggingImpression();
}
