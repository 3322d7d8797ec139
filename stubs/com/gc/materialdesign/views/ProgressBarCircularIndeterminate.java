/*
 * Stand-in for the MaterialDesign library's circular progress view, which no registry serves:
 * a plain View, so a layout can name it and setBackgroundColor works.
 */
package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ProgressBarCircularIndeterminate extends View {

    public ProgressBarCircularIndeterminate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
