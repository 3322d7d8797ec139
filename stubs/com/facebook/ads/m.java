// Stand-in for the Facebook Audience Network SDK (not served here): the media view video renderer that the
// in-tree com.facebook.ads.g extends; it does nothing.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class m extends FrameLayout {
    public m(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVolume(float volume) {
    }

    protected void setNativeAd(NativeAd nativeAd) {
    }

    public void b() {
    }

    protected void a() {
    }
}
