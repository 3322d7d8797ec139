/*
 * A view that draws a bitmap scaled to cover the whole view, lets the user pinch to zoom and drag
 * to pan, and masks the result with a second bitmap. The touch and scale callbacks change scale
 * and the offsets, onDraw clamps them, and getCroppedBitmap uses the same values to cut out the
 * visible region of the bitmap.
 */
package belbezo.hidephotos.hidevideos.PhotoAppLock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class PanZoomViewDraw extends View{
	float canvasWidth; 
	float canvasHeight;
	private float offsetX;
	private float offsetY;
	private float viewWidth;
	private float viewHeight;
	private float minScale;
	private float scale = 1.f;
	private boolean needsFit = true;
	public static final String tag = PanZoomViewDraw.class.getName();
	private ScaleGestureDetector scaleDetector;
	private boolean panEnabled = true;
	private boolean zoomEnabled = true;
	private Bitmap image;
	Bitmap mask = null;

	public PanZoomViewDraw(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A software layer gives the view its own buffer, so the DST_IN mask pass in onDraw
		// composites against what this view drew.
		setLayerType(LAYER_TYPE_SOFTWARE, null);
		scaleDetector = new ScaleGestureDetector(getContext(),
				new ScaleListener());
	}

	public void setBitmap(Bitmap bitmap) {
		setImageBitmap(bitmap);
	}

	public void setImageBitmap(Bitmap bmp) {
		// Resets zoom and pan and sets needsFit, so the next onDraw recomputes the cover scale
		// from the new image's size.
		image = bmp;
		scale = 1.f;
		offsetX = 0;
		offsetY = 0;
		needsFit = true;
		invalidate();

	}

	public Bitmap getImageBitmap() {
		return image;
	}

	public Bitmap getBitmap() {
		return getImageBitmap();
	}

	public void setImageDrawable(Drawable d) {
		setImageBitmap(((BitmapDrawable) d).getBitmap());
	}

	public BitmapDrawable getImageDrawable() {
		return new BitmapDrawable(getContext().getResources(), image);
	}

	public BitmapDrawable getDrawable() {
		return getImageDrawable();
	}

	@Override
	public void onDraw(Canvas canvas) {

		if (image == null) {
			Log.w(tag, "nothing to draw - bitmap is null");
			super.onDraw(canvas);
			return;
		}

		// The larger of the two ratios makes the image cover the whole view. Example: a 1080x1920
		// view and a 540x480 image give ratios of 2 and 4, so scale becomes 4.
		if (needsFit && image.getHeight() > 0 && image.getWidth() > 0) {
			float scaleWidth = viewWidth / image.getWidth();
			float scaleHeight = viewHeight / image.getHeight();
			minScale = Math.max(scaleWidth, scaleHeight);
			Log.d(tag, "minScaleFactor: " + minScale);
			scale = minScale;
			offsetX = 0;
			offsetY = 0;
			needsFit = false;
		}

		// don't get smaller than minimum bitmap scale
		scale = Math.max(scale, minScale);
		canvasHeight = canvas.getHeight();
		canvasWidth = canvas.getWidth();
		canvas.save();
		// Offsets are clamped to the range minX to 0. The translate and the draw position both add
		// the offset, so the image shifts by twice the offset. In the example above, minX is (270
		// - 540) / 2 = -135, so the largest shift is -270, which puts the image's right edge on
		// the view's right edge.
		int minX = (int) ((viewWidth / scale - image.getWidth()) / 2);
		int minY = (int) ((viewHeight / scale - image.getHeight()) / 2);
		Log.d(tag, "minX: " + minX + " maxX: " + 0 + " minY: " + minY
				+ " maxY: " + 0);
		if (offsetX > 0) {
			offsetX = 0;
		}
		if (offsetX < minX) {
			offsetX = minX;
		}
		if (offsetY > 0) {
			offsetY = 0;
		}
		if (offsetY < minY) {
			offsetY = minY;
		}
		canvas.scale(scale, scale);
		canvas.translate(offsetX, offsetY);
		super.onDraw(canvas);
		canvas.drawBitmap(image, offsetX, offsetY, null);
		canvas.restore();
		Paint paint = new Paint();
		paint.setFilterBitmap(false);
		// Drawn after restore, unscaled at the view origin. DST_IN keeps the drawn pixels only
		// where the mask is opaque. setMask must have supplied a bitmap before an image is drawn.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		paint.setAntiAlias(true);
		canvas.drawBitmap(mask, 0, 0, paint);
		paint.setXfermode(null);

	}

	private float lastTouchX;
	private float lastTouchY;

	/** Pinch zooms; one finger pans (offsets are in bitmap pixels and applied twice in onDraw). */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (zoomEnabled) {
			scaleDetector.onTouchEvent(event);
		}
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE && panEnabled
				&& !scaleDetector.isInProgress() && event.getPointerCount() == 1) {
			// Dividing the finger movement by scale converts it to bitmap pixels. lastTouch is
			// updated on every event, so the first move after a down is measured from the down
			// point.
			offsetX += (event.getX() - lastTouchX) / scale / 2;
			offsetY += (event.getY() - lastTouchY) / scale / 2;
			invalidate();
		}
		lastTouchX = event.getX();
		lastTouchY = event.getY();
		super.onTouchEvent(event);
		return true;
	}

	public void setMask(Bitmap bmp) {
		mask = bmp;
	}

	public void setPanEnabled(boolean b) {
		panEnabled = b;
	}

	public void setZoomEnabled(boolean b) {
		zoomEnabled = b;
	}

	@Override
	protected void onSizeChanged(int width, int height, int oldWidth,
			int oldHeight) {
		super.onSizeChanged(width, height, oldWidth, oldHeight);
		viewHeight = height;
		viewWidth = width;

	}

	final class ScaleListener extends
			ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			scale *= detector.getScaleFactor();
			// onDraw raises scale back to minScale, so the 0.1 floor here only matters when
			// minScale is below it.
			scale = Math.max(0.1f, Math.min(scale, 5.0f));
			invalidate();
			return true;
		}
	}

	public Bitmap getCroppedBitmap() {

		int outputWidth = 0;
		int outputHeight = 0;

		// Undoes the doubled offset to find the top-left visible pixel of the bitmap. The cast
		// applies to the offset before the multiplication. In the earlier example, offsetX of -135
		// gives origX 270 and width 1080 / 4 = 270, which ends exactly at the image's right edge.
		int origX = (int) offsetX * -1 * 2;
		int origY = (int) offsetY * -1 * 2;
		int width = (int) (viewWidth / scale);
		int height = (int) (viewHeight / scale);

		Log.e(tag, "origX: " + origX + " origY: " + origY + " width: " + width
				+ " height: " + height + " outputWidth: " + outputWidth
				+ " outputHeight: " + outputHeight
				+ "getLayoutParams().width: " + getLayoutParams().width
				+ " getLayoutParams().height: " + getLayoutParams().height);

		return Bitmap.createBitmap(image, origX, origY, width, height);
	}

	private int activePointerId = -1;

}
