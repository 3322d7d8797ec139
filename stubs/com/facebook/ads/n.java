// Stand-in for the Facebook Audience Network SDK (not served here): NativeAd under the names the app uses.
// It never fills: b() (loadAd) answers through the listener's error callback on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class n extends o {
    private q listener;

    public n(Context context, String placementId) {
    }

    /** setAdListener */
    public void a(q listener) {
        this.listener = listener;
    }

    /** loadAd */
    public void b() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(new AdError("No fill"));
                }
            }
        });
    }

    /** title */
    public String d() {
        return null;
    }

    /** call-to-action text */
    public String e() {
        return null;
    }

    /** social context */
    public String f() {
        return null;
    }

    /** sponsored label */
    public String g() {
        return null;
    }

    /** registerViewForInteraction */
    public void a(View adView, MediaView mediaView, AdIconView iconView, List<View> clickableViews) {
    }
}
