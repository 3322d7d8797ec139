/*
 * Shows a PIN lock screen with the clock and date, whose keypad buttons wear tiles cut from a
 * background picture and whose root layout shows a blurred copy of that picture. onCreate reads
 * launch extras and preferences, loads the picture from app external storage or a bundled asset,
 * and cuts it into 18 tiles. splitBackgroundIntoTiles stores those tiles in the shared
 * CurrentBitmaps.bitmaps list, from which the keys take their backgrounds by index. Each digit
 * press appends to enteredPin and pressedKeys, copies enteredPin into pinField and refreshes four
 * dot toggles. At four characters the text is compared with the saved password: a match removes
 * MyAppLockService.matchedPackage from its lockedApps and closes the screen, while a miss either
 * clears the input and shakes the dots or opens CameraView.
 */
package belbezo.hidephotos.hidevideos.PhotoAppLock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import applock.suport.act.MyAppLockService;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import belbezo.hidephotos.hidevideos.R;
import unnamed.BitmapBlur;
import unnamed.CurrentBitmaps;

public class Applock7 extends Activity implements View.OnClickListener{
TextView titleView;
private TextView timeView,amPmView,dateView;
EditText pinField;
private LinearLayout dateLayout;
LinearLayout rootLayout;
Bitmap lockBackground;

TextView key0, key1, key2, key3, key4, placeholderKeyA, placeholderKeyB, placeholderKeyC, key5, key6;
TextView key7, key8, placeholderKeyD, placeholderKeyE, placeholderKeyF, key9, clearButton, backspaceButton;
ToggleButton dot1, dot2, dot3, dot4;
View dotsLayout;

Animation shakeAnimation;
private final int delayMillis = 200;
/**
 * Counts wrong four-digit entries that took the shake path; it goes back to 0 only when the camera
 * path is taken.
 */
int failedAttempts = 0;
/**
 * Read from the "snapshotss" preference with a default of 1; any nonzero value keeps every wrong
 * entry on the shake path.
 */
int snapshotSetting;
/**
 * savedPassword comes from the "password" preference, defaulting to "123"; enteredPin holds the
 * digits typed so far and is what the dots reflect.
 */
String savedPassword;String enteredPin="";
/**
 * Gets one entry per digit press and stays in step with enteredPin; clear and backspace act only
 * when it is non-empty.
 */
ArrayList<String> pressedKeys = new ArrayList<String>();
/**
 * Set when the saved password has at most 3 characters, as with the default "123".
 */
private boolean isShortPassword;
SharedPreferences prefs;SharedPreferences.Editor prefsEditor;
public static boolean isLockEnabled = true;
boolean isAnswered, doOpenAct ,isNewTheme=false, isFromResetWithoutRoundReset;
public static int sessionCount;
boolean isfromchangepass=true;

@Override
@SuppressLint("NewApi")
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);setContentView(R.layout.activity_theme8);
Intent intent = getIntent();
// The flags are read only when extras exist; without extras they keep their field defaults, so
// isfromchangepass stays true and the others stay false.
if(intent.getExtras()!=null){
isAnswered = intent.getBooleanExtra("isAnswered", false);
doOpenAct = intent.getBooleanExtra("doOpenAct", true);
isNewTheme = intent.getBooleanExtra("isnewtheme", false);
isFromResetWithoutRoundReset = intent.getBooleanExtra("isFromReset_without_round_reset", false);
isfromchangepass = intent.getBooleanExtra("isfromchange_pass", false);}

ImageView setting=(ImageView) findViewById(R.id.setting);
setting.setVisibility(View.VISIBLE);
// The settings icon replaces this screen with ForgateAndResetPassword and finishes, so back
// navigation does not return here.
setting.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
Intent forgotIntent=new Intent(Applock7.this,ForgateAndResetPassword.class);
startActivity(forgotIntent);
Applock7.this.finish();

}
});
// Get user setting

AssetManager mgr = getAssets();
            prefs = PreferenceManager.getDefaultSharedPreferences(this);
prefsEditor = prefs.edit();
// Only 0 enables the camera path in keypadListener; the default of 1 keeps it off.
snapshotSetting = prefs.getInt("snapshotss", 1);

Typeface custom_font =Typeface.createFromAsset(mgr, "fonts/AvenirLTStd-Medium.otf");
// find Elements
rootLayout = (LinearLayout) findViewById(R.id.rel1);
dateLayout = (LinearLayout) findViewById(R.id.ll_date);
timeView = (TextView) findViewById(R.id.rnd_theme_txt_time);
amPmView = (TextView) findViewById(R.id.rnd_theme_txt_AM_PM);
dateView = (TextView) findViewById(R.id.rnd_theme_txt_date);
titleView = (TextView) findViewById(R.id.rnd_theme_textview_titlelock);
key0 = (TextView) findViewById(R.id.textView17);
key1 = (TextView) findViewById(R.id.textView1);
key2 = (TextView) findViewById(R.id.textView2);
key3 = (TextView) findViewById(R.id.textView3);
key4 = (TextView) findViewById(R.id.textView4);
placeholderKeyA = (TextView) findViewById(R.id.textView5);
placeholderKeyB = (TextView) findViewById(R.id.textView6);
placeholderKeyC = (TextView) findViewById(R.id.textView7);
key5 = (TextView) findViewById(R.id.textView8);
key6 = (TextView) findViewById(R.id.textView9);
key7 = (TextView) findViewById(R.id.textView10);
key8 = (TextView) findViewById(R.id.textView11);
placeholderKeyD = (TextView) findViewById(R.id.textView12);
placeholderKeyE = (TextView) findViewById(R.id.textView13);
placeholderKeyF = (TextView) findViewById(R.id.textView14);
key9 = (TextView) findViewById(R.id.textView15);
clearButton = (TextView) findViewById(R.id.textView16);
backspaceButton = (TextView) findViewById(R.id.textView18);

// Set Fonts
titleView.setTypeface(custom_font);
timeView.setTypeface(custom_font);
dateView.setTypeface(custom_font);
amPmView.setTypeface(custom_font);
// Gives text such as "Mon, January 05" in the device locale.
String date_month = new SimpleDateFormat("EEE, MMMM dd", Locale.getDefault()).format(
Calendar.getInstance().getTime());
dateView.setText(date_month);

// Get current time
Calendar cal = Calendar.getInstance();
// A 12-hour clock with no AM/PM marker, which dfAmPm supplies separately; time and date are read
// only once, when the screen is created.
SimpleDateFormat df = new SimpleDateFormat("hh:mm");
String formattedTime = df.format(cal.getTime());
// Get am/pm text
SimpleDateFormat dfAmPm = new SimpleDateFormat("aa");
String formattedTimeAmPm = dfAmPm.format(cal.getTime());
// Set time data
timeView.setText(formattedTime);
amPmView.setText(formattedTimeAmPm);
savedPassword = prefs.getString("password", "123");
prefsEditor = prefs.edit();
pinField = (EditText) findViewById(R.id.lock_editText1);
// Disable direct editing of the pin field
pinField.setEnabled(false);
savedPassword = prefs.getString("password", "123");
prefsEditor = prefs.edit();
// Runs on the second read of the same preference, so the flag reflects the stored value.
if (savedPassword.length() <= 3) {
isShortPassword = true;
}
// Clear and backspace go to this activity's onClick, and the ten digit keys go to keypadListener.
clearButton.setOnClickListener(this);
	backspaceButton.setOnClickListener(this);
	key1.setOnClickListener(keypadListener);
	key2.setOnClickListener(keypadListener);
	key3.setOnClickListener(keypadListener);
	key4.setOnClickListener(keypadListener);
	key5.setOnClickListener(keypadListener);
	key6.setOnClickListener(keypadListener);
	key7.setOnClickListener(keypadListener);
	key8.setOnClickListener(keypadListener);
	key9.setOnClickListener(keypadListener);
	key0.setOnClickListener(keypadListener);
	dot1 = (ToggleButton) findViewById(R.id.tb1);
	dot2 = (ToggleButton) findViewById(R.id.tb2);
	dot3 = (ToggleButton) findViewById(R.id.tb3);
	dot4 = (ToggleButton) findViewById(R.id.tb4);
	dotsLayout = (LinearLayout) findViewById(R.id.ll_dots);
	shakeAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
			R.anim.shake);
	// Set animation listener
	shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
		@Override
		public final void onAnimationStart(Animation arg0) {
			// Do nothing
		}
		@Override
		public final void onAnimationRepeat(Animation animation) {
			// Do nothing
		}
		// When the shake ends, the dots are redrawn from enteredPin, which is empty by then after
		// a miss or a clear.
		@Override
		public final void onAnimationEnd(Animation animation) {
			// Refresh the dots
			updateDots();
		}
	});
		
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected final Void doInBackground(final Void... params) {
				if (Looper.myLooper() == null) {
					Looper.prepare();
				}
				return null;
			}
			@Override
			protected final void onPostExecute(final Void result) {
				super.onPostExecute(result);
			}
		}.execute();

		// Looks for a picture saved as Background/lock7_bg.jpg under the app's folder in external
		// storage; decodeFile yields null when the file is absent or unreadable.
		lockBackground=BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()+"/Android/data/"
				+getPackageName()+"/Background/"+"lock"+7+"_bg.jpg");	 
		if (lockBackground == null) {
			// No background saved yet: the theme's default picture, the one its reset writes.
			try {
				InputStream in = mgr.open("set/" + mgr.list("set")[7]);
				lockBackground = BitmapFactory.decodeStream(in);
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Must run before the key backgrounds below, because they read tiles from
		// CurrentBitmaps.bitmaps by index.
		splitBackgroundIntoTiles();
		// Tiles are in row-major order over 3 rows of 6 columns, so index = row*6 + column: key1
		// to key4 take row 0 columns 0 to 3, key9 takes index 14 (row 2, column 2), and tiles 5,
		// 12 and 13 are given to no view.
		key1.setBackgroundDrawable(new BitmapDrawable(makeRoundedBitmap(CurrentBitmaps.bitmaps.get(0))));
		key2.setBackgroundDrawable(new BitmapDrawable(makeRoundedBitmap(CurrentBitmaps.bitmaps.get(1))));
		key3.setBackgroundDrawable(new BitmapDrawable(makeRoundedBitmap(CurrentBitmaps.bitmaps.get(2))));	
		key4.setBackgroundDrawable(new BitmapDrawable(makeRoundedBitmap(CurrentBitmaps.bitmaps.get(3))));
		placeholderKeyA.setBackgroundDrawable(new BitmapDrawable(makeRoundedBitmap(CurrentBitmaps.bitmaps.get(4))));
		placeholderKeyA.setAlpha(50.0f);
		placeholderKeyC.setBackgroundDrawable(new BitmapDrawable(makeRoundedBitmap(CurrentBitmaps.bitmaps.get(6))));
		key5.setBackgroundDrawable(new BitmapDrawable(makeRoundedBitmap(CurrentBitmaps.bitmaps.get(7))));
		key6.setBackgroundDrawable(new BitmapDrawable(makeRoundedBitmap(CurrentBitmaps.bitmaps.get(8))));
		key7.setBackgroundDrawable(new BitmapDrawable(makeRoundedBitmap(CurrentBitmaps.bitmaps.get(9))));
		key8.setBackgroundDrawable(new BitmapDrawable(makeRoundedBitmap(CurrentBitmaps.bitmaps.get(10))));
		placeholderKeyD.setBackgroundDrawable(new BitmapDrawable(makeRoundedBitmap(CurrentBitmaps.bitmaps.get(11))));
		key9.setBackgroundDrawable(new BitmapDrawable(makeRoundedBitmap(CurrentBitmaps.bitmaps.get(14))));
		clearButton.setBackgroundDrawable(new BitmapDrawable(makeRoundedBitmap(CurrentBitmaps.bitmaps.get(15))));
		key0.setBackgroundDrawable(new BitmapDrawable(makeRoundedBitmap(CurrentBitmaps.bitmaps.get(16))));
		backspaceButton.setBackgroundDrawable(new BitmapDrawable(makeRoundedBitmap(CurrentBitmaps.bitmaps.get(17))));
			
		// Downscale, blur and rescale the background for the root layout
		int width = lockBackground.getWidth();
		int height = lockBackground.getHeight();
		// Shrinks each side by 8 before blurring, for example 1080x1920 to 135x240, so the blur
		// works on far fewer pixels.
		int newWidth = (int) (width / 8.f);
		int newHeight = (int) (height / 8.f);
		float scaleX = 1.0f/8.f;
		float scaleY = 1.0f/8.f;
		Bitmap scaledBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);		
		Canvas canvas = new Canvas(scaledBitmap);
		// The canvas scale maps the full-size drawBitmap at 0,0 onto the small bitmap, and
		// FILTER_BITMAP_FLAG smooths the reduction.
		canvas.scale(scaleX, scaleY);
		Paint paint = new Paint();
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(lockBackground, 0, 0, paint);		
		Bitmap blurredBitmap = BitmapBlur.createBlurredImage(scaledBitmap);		
		int blurredWidth = blurredBitmap.getWidth();
		int blurredHeight = blurredBitmap.getHeight();
		Matrix matrix = new Matrix();
		// Scales the blurred image back to the original size, e.g. 1080/135 = 8 on each axis, so
		// the layout background matches the source dimensions.
		matrix.postScale(((float)width)/blurredWidth, ((float)height)/blurredHeight);
		Bitmap matrixBitmap = Bitmap.createBitmap(blurredBitmap, 0, 0, blurredWidth, blurredHeight, matrix, true);
		 
		rootLayout.setBackgroundDrawable(new BitmapDrawable(matrixBitmap));			
	}
	
	/**
	 * Cuts lockBackground into a 3 by 6 grid of equal tiles and publishes them through
	 * CurrentBitmaps.bitmaps.
	 */
	private void splitBackgroundIntoTiles() {
		int rows_target = 3*3;		
		ArrayList<Bitmap> splittedBitmaps = new ArrayList<Bitmap>();
		Drawable wallpaper=new BitmapDrawable(lockBackground);
		Bitmap wallpaperBitmap = ((BitmapDrawable) wallpaper).getBitmap();
		Bitmap bitmapOriginal = Bitmap.createScaledBitmap(wallpaperBitmap,
				wallpaperBitmap.getWidth(), wallpaperBitmap.getHeight(), true);
		// sqrt(9) gives 3 rows and sqrt(36) gives 6 columns, for 18 tiles, indices 0 to 17.
		int rows = (int) Math.sqrt(rows_target);
		int columns = (int) Math.sqrt(rows_target * 4);
		// Integer division drops leftover pixels: a 1000-pixel width gives 166-pixel tiles
		// covering 996 pixels, so the rightmost 4 are not used.
		int chunkHeight = bitmapOriginal.getHeight() / rows;
		int chunkWidth = bitmapOriginal.getWidth() / columns;
		int yCoord = 0;
		for (int x = 0; x < rows; x++) {
			int xCoord = 0;
			for (int y = 0; y < columns; y++) {
				splittedBitmaps.add(Bitmap.createBitmap(bitmapOriginal, xCoord, yCoord,
						chunkWidth, chunkHeight));
				// The static field refers to the list being filled, so once the loops finish it
				// holds all 18 tiles.
				CurrentBitmaps.bitmaps = splittedBitmaps;
				xCoord = xCoord + chunkWidth;
			}
			yCoord = yCoord + chunkHeight;
		}
	}
	/**
	 * Paints the tile through a mask. The corner radii passed are 0, so the mask is the whole
	 * rectangle and the result is an ARGB_8888 bitmap with the same pixels as the input.
	 */
	private static Bitmap makeRoundedBitmap(Bitmap bitmap) {
		Bitmap desBitmap = Bitmap.createBitmap(
				bitmap.getWidth(),
				bitmap.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas desCanvas = new Canvas(desBitmap);
		final Paint mPaintColor = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		mPaintColor.setAntiAlias(true);
		desCanvas.drawARGB(0, 0, 0, 0);

		mPaintColor.setColor(0xff424242);
		// This opaque shape marks where the bitmap may appear; its grey colour is not visible in
		// the result.
		desCanvas.drawRoundRect(rectF, 0, 0, mPaintColor);

		// SRC_IN keeps the source pixels only where the destination already has alpha, which here
		// is the rectangle drawn above.
		mPaintColor.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		desCanvas.drawBitmap(bitmap, rect, rect, mPaintColor);
		return desBitmap;
	}

	
	/**
	 * Checks one toggle per entered character, from left to right.
	 */
	final void updateDots() {
		switch (enteredPin.length()) {
		case 0:
			dot1.setChecked(false);
			dot2.setChecked(false);
			dot3.setChecked(false);
			dot4.setChecked(false);
			break;
		case 1:
			dot1.setChecked(true);
			dot2.setChecked(false);
			dot3.setChecked(false);
			dot4.setChecked(false);
			break;
		case 2:
			dot1.setChecked(true);
			dot2.setChecked(true);
			dot3.setChecked(false);
			dot4.setChecked(false);
			break;
		case 3:
			dot1.setChecked(true);
			dot2.setChecked(true);
			dot3.setChecked(true);
			dot4.setChecked(false);
			break;
		case 4:
			dot1.setChecked(true);
			dot2.setChecked(true);
			dot3.setChecked(true);
			dot4.setChecked(true);
			break;
		// Lengths above 4 leave the dots as they were.
		default:
			break;
		 }
	}
	
	/**
	 * Each case appends one digit to both enteredPin and pressedKeys and then mirrors enteredPin
	 * into pinField; views not listed in the switch change nothing but still reach the checks
	 * below.
	 */
	View.OnClickListener keypadListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.textView17:
				enteredPin += "0";
				pressedKeys.add("0");
				// Set text
				pinField.setText(enteredPin);
				break;
			case R.id.textView1:
				pressedKeys.add("1");
				enteredPin += "1";
				pinField.setText(enteredPin);
				break;
			case  R.id.textView2:
				pressedKeys.add("2");
				enteredPin += "2";
				pinField.setText(enteredPin);
				break;
			case R.id.textView3:
				pressedKeys.add("3");
				enteredPin += "3";
				pinField.setText(enteredPin);
				break;
			case  R.id.textView4:
				pressedKeys.add("4");
				enteredPin += "4";
				pinField.setText(enteredPin);
				break;
			case  R.id.textView8:
				pressedKeys.add("5");
				enteredPin += "5";
				pinField.setText(enteredPin);
				break;
			case  R.id.textView9:
				pressedKeys.add("6");
				enteredPin += "6";
				pinField.setText(enteredPin);
				break;
			case R.id.textView10:
				pressedKeys.add("7");
				enteredPin += "7";
				pinField.setText(enteredPin);
				break;
			case  R.id.textView11:
				pressedKeys.add("8");
				enteredPin += "8";
				pinField.setText(enteredPin);
				break;
			case R.id.textView15:
				pressedKeys.add("9");
				enteredPin += "9";
				pinField.setText(enteredPin);
				break;
			}	
			// Update input view status
			updateDots();

			// The check uses pinField's text, which can lag behind enteredPin after a backspace
			// until the next digit press rewrites it.
			if (pinField.getText().length() == 4) {
				if (pinField.getText().toString().equals(savedPassword)) {
					// On a match, the matched package leaves the service's lockedApps and the
					// screen closes; if either static field is null, nothing happens and the four
					// digits stay entered.
					if (MyAppLockService.matchedPackage != null
							&& MyAppLockService.lockedApps != null) {
						MyAppLockService.lockedApps
								.remove(MyAppLockService.matchedPackage);
						finish();
					}
				} else if (pinField.getText().toString().equals(savedPassword)
						|| failedAttempts < 3
						|| snapshotSetting != 0) {
							// Reached on a miss when failedAttempts < 3 or snapshotSetting != 0:
							// the input is cleared, the dots shake and the count goes up. For
							// example, with snapshotSetting 0, the 4th wrong entry (failedAttempts
							// already 3) skips this branch.
							pinField.setText("");
					enteredPin = "";
					pressedKeys.clear();
					dotsLayout.startAnimation(shakeAnimation);
					failedAttempts++;
					return;
				} else {
					// Camera path: the count resets, cameraRequested is set to 1, CameraView
					// starts with request code 999, and this screen finishes.
					failedAttempts = 0;			
					LockActivity_Round.cameraRequested=1;
					startActivityForResult(new Intent(Applock7.this,
							CameraView.class), 999);
					Applock7.this.finish();
					return;
				}
			}
		}
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView16: // Reset pin
			// Clear empties all three input holders and shakes the dots; updateDots runs now and
			// again when the animation ends.
			if (!pressedKeys.isEmpty()) {
				pinField.setText("");
				enteredPin = "";
				pressedKeys.clear();
				dotsLayout.startAnimation(shakeAnimation);
				updateDots();
			}
			
			break;
		case R.id.textView18: // Backspace
			if (!pressedKeys.isEmpty()) {
				// The pattern ".$" removes only the last character, e.g. "123" becomes "12";
				// pinField is not changed here and picks up the new text on the next digit press.
				enteredPin = enteredPin.replaceFirst(".$", "");
				pressedKeys.remove(pressedKeys.size() - 1);
				updateDots();
			}
		    break;
		}
	}
}
