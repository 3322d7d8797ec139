/*
 * Turns a list of cell numbers into one touch gesture: DOWN on the first cell, MOVE through the
 * rest and UP on the last, all sharing one timestamp.
 */
package com.viyu.lockpattern;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** Draws a pattern on a pattern view with touch events: cells are numbered row*3+column. */
public final class PatternTouch {

    public static void draw(View view, int... cells) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            send(view, t, action, cells[i]);
        }
        // cells must not be empty, because UP reuses the last cell.
        send(view, t, MotionEvent.ACTION_UP, cells[cells.length - 1]);
    }

    private static void send(View view, long t, int action, int cell) {
        // Aims at cell centres. On a 300 px view, cell 5 gives x = 100 × 2.5 = 250 and y = 100 ×
        // 1.5 = 150.
        float x = view.getWidth() / 3f * (cell % 3 + 0.5f);
        float y = view.getHeight() / 3f * (cell / 3 + 0.5f);
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }
}
