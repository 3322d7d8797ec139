/*
 * Spinner that draws a 270-degree arc stroke inside a fixed 64dp square. Each draw turns the arc's
 * start by 10 degrees and schedules the next redraw 30 ms later, so the view keeps itself
 * animating with no outside timer.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Spinner: an arc that turns while the view is shown.
 */
public class LoadingView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int angle;

    public LoadingView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8 * context.getResources().getDisplayMetrics().density);
        paint.setColor(0xFF3F51B5);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth();
        // Insets the arc by the stroke width because a stroke is centred on its path; at the
        // view's edges half of it would be cut off.
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, angle, 270, false, paint);
        // Wraps the angle at 360: for example 350 + 10 gives 0.
        angle = (angle + 10) % 360;
        // Each frame asks for the next one, so the loop runs for as long as the view keeps being
        // drawn.
        postInvalidateDelayed(30);
    }
}
