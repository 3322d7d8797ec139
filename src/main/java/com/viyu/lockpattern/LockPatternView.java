/*
 * Draws a 3x3 grid of white dots and turns a touch gesture into an ordered list of cells,
 * reporting progress to one OnPatternListener. onTouchEvent passes every sampled touch point
 * through hit, and add records each new cell in both pattern and the selected grid, which must
 * stay in step. onDraw reads that state, plus the last touch point, to enlarge joined dots, draw
 * lines between consecutive cells and a trailing line to the finger. A new gesture starts by
 * clearing the previous pattern, and the finished pattern stays drawn until the next touch-down or
 * clearPattern.
 */
package com.viyu.lockpattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 line-pattern view: the user joins cells by touch and the path is drawn as lines. The
 * default-prefs boolean "invisiblePattern" hides the path while it is on.
 */
public class LockPatternView extends View {

    /** A cell of the grid. */
    public static class Cell {
        public final int row;
        public final int column;

        public Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }
    }

    /** Pattern listener: cleared, started, cell added, detected. */
    public interface OnPatternListener {
        void onPatternCleared();

        void onPatternStart();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    private final ArrayList<Cell> pattern = new ArrayList<Cell>();
    /**
     * Mirrors pattern: selected[row][column] is true exactly for the cells in the list, so hit can
     * reject a repeat without searching the list.
     */
    private final boolean[][] selected = new boolean[3][3];
    private OnPatternListener listener;
    /**
     * Last touch point; -1 means no finger is down, and onDraw then draws no trailing line.
     */
    private float touchX = -1, touchY = -1;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(Color.WHITE);
        pathPaint.setColor(Color.WHITE);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    /** Clears the drawn pattern. */
    public void clearPattern() {
        // Does not notify the listener; only ACTION_CANCEL also calls onPatternCleared.
        pattern.clear();
        selected[0][0] = selected[0][1] = selected[0][2] = false;
        selected[1][0] = selected[1][1] = selected[1][2] = false;
        selected[2][0] = selected[2][1] = selected[2][2] = false;
        touchX = touchY = -1;
        invalidate();
    }

    private Cell hit(float x, float y) {
        float w = getWidth() / 3f, h = getHeight() / 3f;
        // Before layout the size is zero, so no cell can be hit.
        if (w <= 0 || h <= 0) return null;
        int col = (int) (x / w), row = (int) (y / h);
        if (col < 0 || col > 2 || row < 0 || row > 2) return null;
        float dx = x - (col + 0.5f) * w, dy = y - (row + 0.5f) * h;
        // Example: on a 300x300 view w and h are 100 and the hit radius is 35, so (160, 40) lands
        // in row 0, column 1, 10 px from its centre on each axis, and returns that cell, while
        // (190, 40) is 40 px off in x and returns null. A cell passed over between two samples is
        // added only if some sample lands inside its circle.
        float r = Math.min(w, h) * 0.35f;
        if (dx * dx + dy * dy > r * r || selected[row][col]) return null;
        return new Cell(row, col);
    }

    private void add(Cell cell) {
        selected[cell.row][cell.column] = true;
        pattern.add(cell);
        // onPatternStart fires once per gesture, when the first cell joins, not on touch-down.
        if (pattern.size() == 1 && listener != null) listener.onPatternStart();
        // The listener gets a copy, so later changes to pattern do not alter the list it holds.
        if (listener != null) listener.onPatternCellAdded(new ArrayList<Cell>(pattern));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // No break: a touch-down clears the old pattern and then runs the move branch, so
                // the very first touch point can already join a cell.
                clearPattern();
            case MotionEvent.ACTION_MOVE:
                // Historical samples batched into this event are checked oldest first, before the
                // current point, so cells join in the order the finger passed them.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    Cell cell = hit(event.getHistoricalX(i), event.getHistoricalY(i));
                    if (cell != null) add(cell);
                }
                Cell cell = hit(event.getX(), event.getY());
                if (cell != null) add(cell);
                touchX = event.getX();
                touchY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // Hides the trailing line but keeps the pattern drawn; onPatternDetected is
                // skipped when no cell was joined.
                touchX = touchY = -1;
                if (!pattern.isEmpty() && listener != null) listener.onPatternDetected(new ArrayList<Cell>(pattern));
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                if (listener != null) listener.onPatternCleared();
                return true;
        }
        // Any other action is not consumed.
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / 3f, h = getHeight() / 3f;
        // Dot radius is 8% of the smaller cell side: with 100 px cells it is 8 px, joined dots
        // grow to 16 px and the line stroke is 8 px.
        float r = Math.min(w, h) * 0.08f;
        // Read on every draw, so a changed preference shows at the next invalidate. When it is on,
        // all dots keep the small radius and no lines are drawn, though touches are still
        // recorded.
        boolean invisible = PreferenceManager.getDefaultSharedPreferences(getContext())
                .getBoolean("invisiblePattern", false);
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 3; col++)
                canvas.drawCircle((col + 0.5f) * w, (row + 0.5f) * h,
                        !invisible && selected[row][col] ? r * 2 : r, dotPaint);
        if (invisible) return;
        pathPaint.setStrokeWidth(r);
        for (int i = 1; i < pattern.size(); i++) {
            Cell p = pattern.get(i - 1), q = pattern.get(i);
            canvas.drawLine((p.column + 0.5f) * w, (p.row + 0.5f) * h,
                    (q.column + 0.5f) * w, (q.row + 0.5f) * h, pathPaint);
        }
        if (!pattern.isEmpty() && touchX >= 0) {
            Cell last = pattern.get(pattern.size() - 1);
            canvas.drawLine((last.column + 0.5f) * w, (last.row + 0.5f) * h, touchX, touchY, pathPaint);
        }
    }
}
