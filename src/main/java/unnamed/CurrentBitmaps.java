/*
 * Static holder for one bitmap and a bitmap list, shared across the whole process.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;

public final class CurrentBitmaps {
	public static Bitmap currentBitmap = null;
	public static ArrayList<Bitmap> bitmaps = new ArrayList();
}
