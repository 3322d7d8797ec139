/*
 * Lets the user draw a lock pattern twice, apply lock theme 9 with that pattern, and choose or
 * restore the lock screen background. An integer step field moves through codes 101 to 109 as
 * drawings start, are detected, confirmed or reset, and each change is passed to
 * LockPatternSetup.applyDotState. The first accepted drawing stays in PatternStore.firstPattern
 * until a later drawing equals it, and the apply button saves that stored pattern. Background
 * images go to lock9_bg.jpg, either decoded from a bundled asset or handed to CropImageActivity
 * through static ImageState fields.
 */
package belbezo.hidephotos.hidevideos.PhotoAppLock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import applock.suport.act.MyAppLockService;

import com.viyu.lockpattern.LockpatternDotView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

import belbezo.hidephotos.hidevideos.R;
import belbezo.hidephotos.hidevideos.Splash.Splesh.MainActivity;

import unnamed.BitmapSampler;
import unnamed.ImageState;
import unnamed.LockPatternSetup;
import unnamed.PatternStore;
import unnamed.PatternUtils;

public class PatternLockWithBlackDot extends Activity implements View.OnClickListener, LockpatternDotView.OnPatternListener {

	
	/**
	 * Current setup step. 101 is the idle start that resetPattern restores, and onPatternStart,
	 * onDotPatternDetected and the next button move it forward.
	 */
	private int patternStep = 101;
	private PatternStore patternStore = null;
	private LockPatternSetup patternHelper = null;
	/**
	 * Static so setBackgroundBitmap can reach it without an instance; it holds the layout found by
	 * the most recently created instance.
	 */
	static LinearLayout rootLayout;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		patternStore = new PatternStore();

		patternHelper = new LockPatternSetup(this);

		

		rootLayout = (LinearLayout)findViewById(R.id.rl);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = prefs.edit();
		// Starts at step 101 with no stored pattern and pushes that state to the helper.
		resetPattern();
	}

	@Override
	@SuppressLint("WrongConstant")
	public void onClick(View v) {
		if (v.getId() == R.id.next) {
			
			// Only step 105, reached after a valid first drawing, advances to the confirm-waiting
			// step 106; any other step is re-applied unchanged.
			if (patternStep == 105) {
				patternStep = 106;
			}

			patternHelper.applyDotState(patternStep);

			return;
		}

		if (v.getId() == R.id.process_btn) {

			// Saves the stored first pattern, then records theme 9 both in the service's static
			// field and in the default preferences under lock_theme.
			PatternUtils.savePattern(this, patternStore.firstPattern);
			MyAppLockService.lockTheme = 9;
			overridePendingTransition(0, 0);
			setResult(RESULT_OK);
			prefsEditor.putInt("lock_theme", 9);
			prefsEditor.commit();

			Toast.makeText(this, "Theme Applied", Toast.LENGTH_LONG).show();

			startActivity(new Intent(getApplicationContext(),
					WhatsAppFakeMainActivity.class));

			this.finish();

			return;
		}

		if (v.getId() == R.id.cancel_btn) {

			Intent i = getIntent();
			// When the activity was started with any extras, cancel leaves only if isAnswered is
			// true, going to MainActivity; otherwise it does nothing.
			if (i.getExtras() != null) {
				boolean isAnswered = i.getBooleanExtra("isAnswered", false);
				if (isAnswered){
					
					startActivity(new Intent(getApplicationContext(),
							MainActivity.class));

					this.finish();
				}

				return;
			}

			// Once a first pattern has been accepted, cancel discards it and restarts setup
			// instead of leaving.
			if (patternStep == 105) {

				resetPattern();
				return;
			}

			startActivity(new Intent(getApplicationContext(),
					WhatsAppFakeMainActivity.class));
			this.finish();

			return;
		}


		if (v.getId() == R.id.reset) {

			// Any exception, such as a missing asset or an unwritable directory, ends the handler
			// silently.
			try{
				File img = new File(Environment.getExternalStorageDirectory()+"/Android/data/"+getPackageName()+"/Background/"+"lock9_bg.jpg");
				DisplayMetrics metrics = new DisplayMetrics();
				this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
				int screenHeight = metrics.heightPixels;
				int screenWidth = metrics.widthPixels;
				BitmapFactory.Options options = new BitmapFactory.Options();
				Bitmap originalImage=null;
				options.inJustDecodeBounds = false;

				// Index 9 of the listed set assets picks the image; the first decode fills options
				// with its size, which calculateInSampleSize receives along with the screen width
				// and the screen height minus 100 pixels.
				InputStream in = getAssets().open("set/"+getAssets().list("set")[9]);
				BitmapFactory.decodeStream(in, new Rect(0, 0, 0, 0), options);
				in.close();

				options.inSampleSize = BitmapSampler.calculateInSampleSize(options, screenWidth, screenHeight-100);
				options.inJustDecodeBounds = false;	
				in = getAssets().open("set/"+getAssets().list("set")[9]);
				originalImage = BitmapFactory.decodeStream(in, new Rect(0, 0, 0, 0), options);
				in.close();

				// Overwrites lock9_bg.jpg, the same file name the crop flow targets, with a
				// quality 70 JPEG before showing the bitmap.
				FileOutputStream out = new FileOutputStream(img);
				originalImage.compress(Bitmap.CompressFormat.JPEG, 70, out);
				out.close();

				Drawable d = new BitmapDrawable(originalImage);
				rootLayout.setBackgroundDrawable(d);

			}catch(Exception e){}

			return;
		}

		if (v.getId() == R.id.gallery) {

			Intent intent = new Intent(Intent.ACTION_PICK,
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

			// Request code 1000 is the code onActivityResult checks for.
			startActivityForResult(intent, 1000);
			return;
		}

		if (v.getId() == R.id.retry) {
			resetPattern();
			return;
		}
	}

	@Override
	public void onBackPressed() {


		Intent i = getIntent();
		// Same rule as cancel: with any extras, back navigates only when isAnswered is true;
		// without extras it returns to LockThemesActivity rather than WhatsAppFakeMainActivity.
		if (i.getExtras() != null) {
			boolean isAnswered = i.getBooleanExtra("isAnswered", false);
			if (isAnswered){

				startActivity(new Intent(getApplicationContext(),
						MainActivity.class));

				this.finish();
			}

			return;
		}



		startActivity(new Intent(getApplicationContext(),
				LockThemesActivity.class));
		this.finish();

		return;
	}

	private void resetPattern() {
		patternStep = 101;
		// Clearing firstPattern makes the next detected drawing count as a first drawing again.
		patternStore.firstPattern = null;

		patternHelper.applyDotState(patternStep);
	}

	@Override
	public final void onPatternStart() {
		Log.d("LockPatternActivity", "onPatternStart");
		// move from a waiting step to its drawing step
		if (patternStep == 101) {
			patternStep = 102;
		} else if (patternStep == 106) {
			patternStep = 107;
		}

		// Steps 103 and 108 are not mapped here, so after a too-short or mismatched drawing the
		// step stays unchanged until the next detection.
		patternHelper.applyDotState(patternStep);
	}

	@Override
	public final void onPatternCleared() {
		Log.d("LockPatternActivity", "onPatternCleared");
	}

	@Override
	public final void onDotPatternDetected(List<LockpatternDotView.Cell> pattern) {
		String s = PatternUtils.dotPatternToString(pattern);
		// first drawing stores the pattern, second drawing must match it
		if (patternStore.firstPattern == null) {
			// A too-short first drawing sets 103 and clears the view but leaves firstPattern null,
			// so the next drawing is again treated as first.
			if (PatternStore.isTooShort(s)) {
				patternStep = 103;
				Log.d("LockPatternActivity", "is too short.");
				Toast.makeText(this, "Pattern too short", Toast.LENGTH_SHORT).show();
				patternHelper.lockpatternDotView.clearPattern();
			} else {
				patternStore.firstPattern = s;
				patternStep = 105;
				Log.d("LockPatternActivity", "first pattern is ok.");
			}
		} else if (patternStore.firstPattern.equals(s)) {
			patternStep = 109;
			Log.d("LockPatternActivity", "pattern is matched and saved.");
		} else {
			// A mismatch keeps firstPattern, so each later drawing is still compared with it until
			// retry or cancel resets it.
			patternHelper.lockpatternDotView.clearPattern();
			patternStep = 108;
			Log.d("LockPatternActivity", "pattern is not matched.");
			Toast.makeText(this, "Pattern does not match", Toast.LENGTH_SHORT).show();
		}

		patternHelper.applyDotState(patternStep);
	}

	@Override
	protected void onActivityResult(int req, int res, Intent in) {
		super.onActivityResult(req, res, in);
		if (in != null) {
			if (req == 1000 && res == RESULT_OK) {

				Uri selectedImage = in.getData();

				// call cropping

				String[] filePathColumn = { MediaStore.Images.Media.DATA };

				Cursor cursor = this.getContentResolver().query(selectedImage,
						filePathColumn, null, null, null);
				if (cursor != null) {
					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					if (cursor.moveToFirst() && columnIndex != -1) {
						String picturePath = cursor.getString(columnIndex);
					}
					cursor.close();
				}


				// Passes the picked image and the target file name lock9_bg.jpg through static
				// ImageState fields rather than intent extras before opening CropImageActivity.
				ImageState.imageUri = selectedImage;

				ImageState.pickedFromGallery = true;

				ImageState.cropPending = true;
				ImageState.cropBackgroundFile = "lock9_bg.jpg";



				Intent i = new Intent(PatternLockWithBlackDot.this,
						CropImageActivity.class);

				startActivity(i);
			}
		}

	}

	/**
	 * Static so it can be called without an instance; it sets the bitmap on the layout held in
	 * rootLayout, and any exception, such as rootLayout being null, is ignored.
	 */
	public static void setBackgroundBitmap(Bitmap b) {



		try {
			Drawable d = new BitmapDrawable(b);
			rootLayout.setBackgroundDrawable(d);
		} catch (Exception e) {
		}

	}
}
