// Stand-in for the Facebook Audience Network SDK: the internal native ad that
// in-tree AdChoicesView, AdOptionsView and DefaultMediaViewVideoRenderer call; it holds no ad.
package com.facebook.ads.internal.t;

import android.widget.ImageView;

import unnamed.aen;
import unnamed.aes;

public class e {
    /** Media data; a is the video address. */
    public static class a {
        public String a;
    }

    public Object h;

    /** AdChoices label */
    public String h() {
        return null;
    }

    /** AdChoices icon */
    public aen g() {
        return null;
    }

    /** AdChoices click */
    public void n() {
    }

    public a e() {
        return null;
    }

    public aes k() {
        return aes.a;
    }

    public void a(boolean z, boolean z2) {
    }

    /** loads the icon into the view */
    public static void a(aen icon, ImageView view) {
    }
}
