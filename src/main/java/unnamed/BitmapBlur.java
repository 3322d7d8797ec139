/*
 * Blurs a bitmap in place with a 1-2-1 weighted kernel, first along each row and then along each
 * column. Running sums over a three-entry ring buffer keep the cost per pixel fixed. Alpha is kept
 * and edge pixels are clamped.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

public final class BitmapBlur {

	@SuppressLint("NewApi")
	public static Bitmap createBlurredImage(Bitmap bitmap) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		// Pixels are copied once into this ARGB array, which both passes read and write. setPixels
		// writes the array back into the same bitmap at the end, so the bitmap must be mutable.
		int[] pix = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		int wm = w - 1;
		int hm = h - 1;
		int[] vmin = new int[Math.max(w, h)];
		int[] dv = new int[1024];

		// The weights 1+2+1 sum to 4, so dv divides by 4; the largest channel sum, 255*4 = 1020,
		// stays under the table size of 1024.
		for (int i = 0; i < 1024; i++)
			dv[i] = i / 4;
		int[][] mat = new int[3][3];
		int yi = 0;
		int yw = 0;

		// horizontal pass, radius 1
		for (int y = 0; y < h; y++) {
			int rsum = 0, gsum = 0, bsum = 0;
			int routsum = 0, goutsum = 0, boutsum = 0;
			int rinsum = 0, ginsum = 0, binsum = 0;

			for (int i = -1; i <= 1; i++) {
				// Seeding the window for x = -1, 0, 1 clamps x = -1 to column 0, and for a
				// one-pixel-wide image it also clamps x = 1 to column 0.
				int p = pix[yi + Math.min(wm, Math.max(i, 0))];
				int[] sir = mat[i + 1];
				sir[0] = (p & 0xff0000) >> 16;
				sir[1] = (p & 0xff00) >> 8;
				sir[2] = (p & 0xff);

				int coeff = 2 - Math.abs(i);
				rsum += sir[0] * coeff;
				gsum += sir[1] * coeff;
				bsum += sir[2] * coeff;
				if (i > 0) {
					rinsum += sir[0];
					ginsum += sir[1];
					binsum += sir[2];
				} else {
					routsum += sir[0];
					goutsum += sir[1];
					boutsum += sir[2];
				}
			}
			int stackpointer = 1;

			for (int x = 0; x < w; x++) {
				pix[yi] = (pix[yi] & 0xff000000) | (dv[rsum] << 16) | (dv[gsum] << 8) | dv[bsum];
				rsum -= routsum;
				gsum -= goutsum;
				bsum -= boutsum;

				// The slot just before stackpointer holds the oldest (left) pixel; that pixel
				// leaves the out-sum and its slot is overwritten with the pixel entering on the
				// right.
				int[] sir = mat[(stackpointer - 1 + 3) % 3];
				routsum -= sir[0];
				goutsum -= sir[1];
				boutsum -= sir[2];

				if (y == 0) {
					// Column x + 2, clamped to the last column, is the pixel that enters when the
					// center moves to x + 1. It depends only on x, so it is computed on the first
					// row and reused.
					vmin[x] = Math.min(x + 1 + 1, wm);
				}

				int p = pix[yw + vmin[x]];
				sir[0] = (p & 0xff0000) >> 16;
				sir[1] = (p & 0xff00) >> 8;
				sir[2] = (p & 0xff);
				rinsum += sir[0];
				ginsum += sir[1];
				binsum += sir[2];

				rsum += rinsum;
				gsum += ginsum;
				bsum += binsum;

				stackpointer = (stackpointer + 1) % 3;
				// The new center moves from the in-sum to the out-sum, keeping out = left + center
				// and in = right.
				sir = mat[stackpointer % 3];

				routsum += sir[0];
				goutsum += sir[1];
				boutsum += sir[2];

				rinsum -= sir[0];
				ginsum -= sir[1];
				binsum -= sir[2];
				yi++;
			}
			yw += w;
		}

		// vertical pass, radius 1
		for (int x = 0; x < w; x++) {
			int rsum = 0, gsum = 0, bsum = 0;
			int routsum = 0, goutsum = 0, boutsum = 0;
			int rinsum = 0, ginsum = 0, binsum = 0;
			int yp = -1 * w;
			for (int i = -1; i <= 1; i++) {
				yi = Math.max(0, yp) + x;
				int[] sir = mat[i + 1];
				int p = pix[yi];
				sir[0] = (p & 0xff0000) >> 16;
				sir[1] = (p & 0xff00) >> 8;
				sir[2] = (p & 0xff);

				int coeff = 2 - Math.abs(i);
				rsum += sir[0] * coeff;
				gsum += sir[1] * coeff;
				bsum += sir[2] * coeff;
				if (i > 0) {
					rinsum += sir[0];
					ginsum += sir[1];
					binsum += sir[2];
				} else {
					routsum += sir[0];
					goutsum += sir[1];
					boutsum += sir[2];
				}
				// Stepping down stops at the last row, so for a one-row image all three seed
				// samples read row 0.
				if (i < hm)
					yp += w;
			}

			yi = x;
			int stackpointer = 1;

			for (int y = 0; y < h; y++) {
				pix[yi] = (pix[yi] & 0xff000000) | (dv[rsum] << 16) | (dv[gsum] << 8) | dv[bsum];
				rsum -= routsum;
				gsum -= goutsum;
				bsum -= boutsum;

				int[] sir = mat[(stackpointer - 1 + 3) % 3];
				routsum -= sir[0];
				goutsum -= sir[1];
				boutsum -= sir[2];

				if (x == 0)
					vmin[y] = Math.min(y + 2, hm) * w;

				int p = pix[vmin[y] + x];
				sir[0] = (p & 0xff0000) >> 16;
				sir[1] = (p & 0xff00) >> 8;
				sir[2] = (p & 0xff);
				rinsum += sir[0];
				ginsum += sir[1];
				binsum += sir[2];

				rsum += rinsum;
				gsum += ginsum;
				bsum += binsum;

				stackpointer = (stackpointer + 1) % 3;
				sir = mat[stackpointer];

				routsum += sir[0];
				goutsum += sir[1];
				boutsum += sir[2];

				rinsum -= sir[0];
				ginsum -= sir[1];
				binsum -= sir[2];

				yi += w;
			}
		}
		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return bitmap;
	}
}
