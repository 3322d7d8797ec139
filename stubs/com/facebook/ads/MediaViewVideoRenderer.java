// Stand-in for the Facebook Audience Network SDK: the media view video renderer that the
// in-tree DefaultMediaViewVideoRenderer extends; it does nothing.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaViewVideoRenderer extends FrameLayout {
    public MediaViewVideoRenderer(Context context, AttributeSet attrs) {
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
