package belbezo.hidephotos.hidevideos.PhotoAppLock;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import belbezo.hidephotos.hidevideos.R;
import com.viyu.lockpattern.SetLockPatternActivity;
import unnamed.BitmapSampler;
import unnamed.ImageState;

/**
 * Crop screen of the ImageState hand-off. Shows the picked image (ImageState.imageUri) in a
 * PanZoomViewDraw for the user to frame; Save writes the framed part as a key picture
 * (extra isFromMain: <ext>/Android/data/<pkg>/<ImageState.cropTargetName>.png) or as a lock
 * background (Background/<ImageState.cropBackgroundFile>, or every lock background when none is
 * named) and refreshes the calling screen. Cancel writes nothing.
 */
public class CropImageActivity extends Activity {
	/** Every lock background, written when a background crop names no file (Settings' gallery). */
	static final String[] BACKGROUND_FILES = { "lock_bg.jpg", "lock1_bg.jpg", "lock2_bg.jpg",
			"lock3_bg.jpg", "lock4_bg.jpg", "lock5_bg.jpg", "lock6_bg.jpg", "lock7_bg.jpg",
			"lock8_bg.jpg", "lock9_bg.jpg" };
	PanZoomViewDraw cropView;
	boolean isFromMain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop_image);
		isFromMain = getIntent().getBooleanExtra("isFromMain", false);
		cropView = (PanZoomViewDraw) findViewById(R.id.crop_view);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// PanZoomViewDraw always cuts its picture with a mask; an opaque one keeps all of it.
		Bitmap mask = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels,
				Bitmap.Config.ARGB_8888);
		mask.eraseColor(Color.BLACK);
		cropView.setMask(mask);
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream in = getContentResolver().openInputStream(ImageState.imageUri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			options.inSampleSize = BitmapSampler.calculateInSampleSize(options,
					metrics.widthPixels, metrics.heightPixels);
			options.inJustDecodeBounds = false;
			in = getContentResolver().openInputStream(ImageState.imageUri);
			cropView.setImageBitmap(BitmapFactory.decodeStream(in, null, options));
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			finish();
			return;
		}

		findViewById(R.id.crop_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.crop_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveCrop(cropView.getCroppedBitmap());
				finish();
			}
		});
	}

	void saveCrop(Bitmap cropped) {
		String dir = Environment.getExternalStorageDirectory() + "/Android/data/"
				+ getPackageName();
		try {
			if (isFromMain) {
				new File(dir).mkdirs();
				write(cropped, new File(dir, ImageState.cropTargetName + ".png"),
						Bitmap.CompressFormat.PNG, 100);
				return;
			}
			File backgrounds = new File(dir, "Background");
			backgrounds.mkdirs();
			if (ImageState.cropBackgroundFile == null) {
				for (String name : BACKGROUND_FILES) {
					write(cropped, new File(backgrounds, name), Bitmap.CompressFormat.JPEG, 70);
				}
				return;
			}
			write(cropped, new File(backgrounds, ImageState.cropBackgroundFile),
					Bitmap.CompressFormat.JPEG, 70);
			refreshCaller(ImageState.cropBackgroundFile, cropped);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static void write(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality)
			throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(format, quality, out);
		out.close();
	}

	/** The calling screen stays under this one; its static refresher shows the new background. */
	static void refreshCaller(String backgroundFile, Bitmap bitmap) {
		switch (backgroundFile) {
		case "lock_bg.jpg":
			LockActivity_Round.setBackgroundBitmap(bitmap);
			break;
		case "lock1_bg.jpg":
			LockActivity_WithoutRound.setBackgroundBitmap(bitmap);
			break;
		case "lock2_bg.jpg":
			New_Face_Theme_Activity.setBackgroundBitmap(bitmap);
			break;
		case "lock3_bg.jpg":
			Heart_Activity.setBackgroundBitmap(bitmap);
			break;
		case "lock4_bg.jpg":
			Round_Round_Activity.setBackgroundBitmap(bitmap);
			break;
		case "lock5_bg.jpg":
			Them6.applyTiles(bitmap);
			break;
		case "lock6_bg.jpg":
			Theme7.setBackground(bitmap);
			break;
		case "lock7_bg.jpg":
			Theme8.refreshBackground(bitmap);
			break;
		case "lock8_bg.jpg":
			SetLockPatternActivity.setBackgroundBitmap(bitmap);
			break;
		case "lock9_bg.jpg":
			PatternLockWithBlackDot.setBackgroundBitmap(bitmap);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		if (isFinishing()) {
			ImageState.imageUri = null;
			ImageState.cropBackgroundFile = null;
		}
		super.onDestroy();
	}
}
