/*
 * Picks a power-of-two BitmapFactory sample size for decoding; options must already hold the
 * image's outWidth and outHeight.
 */
package unnamed;

import android.graphics.BitmapFactory;

public final class BitmapSampler {

	/**
	 * Example: for 4000x3000 into 1000x750, sample 2 gives 2000x1500. Sample 4 would give
	 * 1000x750, which is not strictly larger, so 2 is returned.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int width, int height) {
		int h = options.outHeight;
		int w = options.outWidth;
		int inSampleSize = 1;
		if (h > height || w > width) {
			int halfHeight = h / 2;
			int halfWidth = w / 2;
			while (halfHeight / inSampleSize > height && halfWidth / inSampleSize > width) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}
}
