// Stand-in for the Facebook Audience Network SDK: MediaView, an empty frame.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getVideoView() {
        return null;
    }
}
