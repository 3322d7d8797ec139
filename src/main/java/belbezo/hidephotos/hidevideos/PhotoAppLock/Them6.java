/*
 * Shows a four-digit PIN lock screen whose keypad keys are cut from one background image, and also
 * runs the flow for changing the password. onCreate reads flags from the starting intent, decodes
 * the background from the app's external data folder, cuts it into twelve tiles that become the
 * rounded key backgrounds, and puts a blurred copy behind the pad. Each digit tap appends to
 * enteredPin and enteredDigits and refreshes the four dots. It then either moves through the
 * change-password steps (old, new, confirm) or hands a full PIN to openUnlockOrReset. The reset
 * and gallery buttons replace the background, and many views plus the bitmap are static so the
 * static applyTiles can restyle the most recently created screen.
 */
package belbezo.hidephotos.hidevideos.PhotoAppLock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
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
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import applock.suport.act.MyAppLockService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import belbezo.hidephotos.hidevideos.R;
import unnamed.BitmapBlur;
import unnamed.BitmapSampler;
import unnamed.CurrentBitmaps;
import unnamed.ImageState;

public class Them6 extends Activity implements View.OnClickListener {
	SharedPreferences prefs;

	@SuppressWarnings("unused")
	private final int cropRequestCode = 200;
	/**
	 * Set in onCreate when the stored password has three or fewer characters. The fallback used
	 * when none is stored is three characters long, so a fresh install takes the QuestionActivity
	 * path on its first full PIN.
	 */
	private boolean hasShortPassword;
	private TextView timeText;
	private TextView amPmText;
	private LinearLayout dateLayout;
	ImageView galleryButton;
	ImageView applyButton;
	View dotsLayout;
	/**
	 * Set to 1 just before CameraView is started after repeated wrong PINs; it is static so that
	 * other screens can read it.
	 */
	public static int cameraState;
	public static boolean firstLaunch = true;
	/**
	 * Counts wrong full PINs since the last camera launch; openUnlockOrReset resets it to 0 when
	 * it starts CameraView.
	 */
	int wrongAttempts = 0;
	Vibrator vibrator;

	TextView titleText;

	/**
	 * These key views are static so that the static applyTiles can restyle them. Each onCreate
	 * overwrites them, so they always point at the last created screen.
	 */
	static TextView digitButton1;
	static TextView digitButton2;
	static TextView digitButton3;
	static TextView digitButton4;
	static TextView digitButton5;
	static TextView digitButton6;
	static TextView digitButton7;
	static TextView digitButton8;
	static TextView digitButton9;
	static TextView digitButton0;
	private TextView dateText;
	static TextView clearButton;
	static TextView backspaceButton;

	static LinearLayout rootLayout;
	static LinearLayout pinLayout;
	/**
	 * Static background shared by onCreate, splitBackground and applyTiles. It is null if the
	 * background file could not be decoded.
	 */
	static Bitmap backgroundBitmap;

	ImageView resetButton;

	Typeface typeface;
	Animation shakeAnimation;
	/**
	 * Read from the "snapshotss" preference with a default of 1. Only the value 0 lets a run of
	 * wrong PINs reach the camera.
	 */
	int snapshotMode;

	SharedPreferences.Editor prefsEditor;
	static String backgroundPath;
	EditText pinEditText;
	/**
	 * Read from the intent, but nothing in this class reads it afterwards.
	 */
	boolean isAnswered;

	String savedPassword;
	String firstPassword;
	boolean isNewTheme;
	boolean resetFromTile;
	boolean openAfterUnlock;

	/**
	 * These three flags and isChangingPassword form the change-password steps. The digit listener
	 * checks them in the order changing, setting new, confirming, and at most one of them is true
	 * at a time.
	 */
	boolean isConfirmingPassword;
	boolean isSettingNewPassword;
	boolean isChangingPassword;
	ToggleButton pinDot1;
	ToggleButton pinDot2;
	ToggleButton pinDot3;
	ToggleButton pinDot4;

	/**
	 * Kept in step with enteredPin, one string per digit. The clear and backspace keys test this
	 * list for emptiness before touching enteredPin.
	 */
	ArrayList<String> enteredDigits = new ArrayList<String>();

	@Override
	@SuppressLint("WrongConstant")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_them6);
		Intent intent = getIntent();
		// Without extras, openAfterUnlock keeps its field default of false, unlike the true
		// default used when extras are present.
		if (intent.getExtras() != null) {
			isAnswered = intent.getBooleanExtra("isAnswered", false);
			openAfterUnlock = intent.getBooleanExtra("doOpenAct", true);
			isNewTheme = intent.getBooleanExtra("isnewtheme", false);
			resetFromTile = intent.getBooleanExtra("tile_from_reset", false);
			isChangingPassword = intent.getBooleanExtra("isfromchange_pass",
					false);

		}

		AssetManager assets = getAssets();
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = prefs.edit();
		snapshotMode = prefs.getInt("snapshotss", 1);
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		typeface = Typeface.createFromAsset(assets,
				"fonts/AvenirLTStd-Medium.otf");
		applyButton = (ImageView) findViewById(R.id.apply);
		resetButton = (ImageView) findViewById(R.id.reset);
		galleryButton = (ImageView) findViewById(R.id.gallery);
		rootLayout = (LinearLayout) findViewById(R.id.rel1);
		ImageView settingButton = (ImageView) findViewById(R.id.setting);
		dateLayout = (LinearLayout) findViewById(R.id.ll_date);
		timeText = (TextView) findViewById(R.id.rnd_theme_txt_time);
		amPmText = (TextView) findViewById(R.id.rnd_theme_txt_AM_PM);
		dateText = (TextView) findViewById(R.id.rnd_theme_txt_date);
		titleText = (TextView) findViewById(R.id.rnd_theme_textview_titlelock);
		timeText.setTypeface(typeface);
		dateText.setTypeface(typeface);
		amPmText.setTypeface(typeface);
		titleText.setTypeface(typeface);
		// Preview mode: the keypad ignores digit taps (see digitClickListener), and the apply,
		// reset and gallery buttons are shown.
		if (isNewTheme) {
			settingButton.setEnabled(false);
			applyButton.setVisibility(View.VISIBLE);
			resetButton.setVisibility(View.VISIBLE);
			galleryButton.setVisibility(View.VISIBLE);
		}

		// A one-shot flag in ImageState. It is cleared here, so only the next screen created after
		// it was set shows the apply button.
		if (ImageState.showApplyButton) {
			applyButton.setVisibility(View.VISIBLE);

			ImageState.showApplyButton = false;
		}

		settingButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The settings button leaves the lock screen for ForgateAndResetPassword and
				// closes this one.
				startActivity(new Intent(Them6.this,
						ForgateAndResetPassword.class));
				finish();
			}
		});

		// set the date, which only needs to be done once per activity
		final SimpleDateFormat dateStr = new SimpleDateFormat(
				"EEE, MMMM dd", Locale.getDefault());
		String currentDate = dateStr.format(Calendar.getInstance().getTime());
		dateText.setText(currentDate);
		// set the current time
		Calendar calendarInstance = Calendar.getInstance();
		// 12-hour clock with a separate AM/PM label; for example 14:05 shows "02:05" and "PM".
		// Both are set once here and do not tick.
		SimpleDateFormat sdf = new SimpleDateFormat(
				"hh:mm");
		SimpleDateFormat amp = new SimpleDateFormat(
				"aa");
		String formattedTime = sdf
				.format(calendarInstance.getTime());
		String formattedAMPM = amp
				.format(calendarInstance.getTime());
		timeText.setText(formattedTime);
		amPmText.setText(formattedAMPM);
		savedPassword = prefs.getString("password", "123");
		// The change flow hides the clock and date so the title prompt stands alone.
		if (isChangingPassword) {
			titleText.setText("Please Enter Old Password");
			timeText.setVisibility(View.INVISIBLE);
			amPmText.setVisibility(View.INVISIBLE);
			dateText.setVisibility(View.INVISIBLE);

		}
		prefsEditor = prefs.edit();
		pinEditText = (EditText) findViewById(R.id.lock_editText1);
		pinEditText.setEnabled(false);
		// pinLayout is looked up with the same id as rootLayout, so both fields name one view.
		pinLayout = (LinearLayout) findViewById(R.id.rel1);
		digitButton1 = (TextView) findViewById(R.id.imageView1);
		digitButton2 = (TextView) findViewById(R.id.imageView2);
		digitButton3 = (TextView) findViewById(R.id.imageView3);
		digitButton4 = (TextView) findViewById(R.id.imageView4);
		digitButton5 = (TextView) findViewById(R.id.imageView5);
		digitButton6 = (TextView) findViewById(R.id.imageView6);
		digitButton7 = (TextView) findViewById(R.id.ImageView7);
		digitButton8 = (TextView) findViewById(R.id.ImageView8);
		digitButton9 = (TextView) findViewById(R.id.ImageView9);
		clearButton = (TextView) findViewById(R.id.ImageView10);
		digitButton0 = (TextView) findViewById(R.id.ImageView11);
		backspaceButton = (TextView) findViewById(R.id.ImageView12);
		digitButton1.setTypeface(typeface);
		digitButton2.setTypeface(typeface);
		digitButton3.setTypeface(typeface);
		digitButton4.setTypeface(typeface);
		digitButton5.setTypeface(typeface);
		digitButton6.setTypeface(typeface);
		digitButton7.setTypeface(typeface);
		digitButton8.setTypeface(typeface);
		digitButton9.setTypeface(typeface);
		clearButton.setTypeface(typeface);
		digitButton0.setTypeface(typeface);
		backspaceButton.setTypeface(typeface);
		savedPassword = prefs.getString("password", "123");
		prefsEditor = prefs.edit();
		if (savedPassword.length() <= 3) {
			hasShortPassword = true;
		}
		clearButton.setOnClickListener(this);
		backspaceButton.setOnClickListener(this);
		digitButton1.setOnClickListener(digitClickListener);
		digitButton2.setOnClickListener(digitClickListener);
		digitButton3.setOnClickListener(digitClickListener);
		digitButton4.setOnClickListener(digitClickListener);
		digitButton5.setOnClickListener(digitClickListener);
		digitButton6.setOnClickListener(digitClickListener);
		digitButton7.setOnClickListener(digitClickListener);
		digitButton8.setOnClickListener(digitClickListener);
		digitButton9.setOnClickListener(digitClickListener);
		digitButton0.setOnClickListener(digitClickListener);
		pinDot1 = (ToggleButton) findViewById(R.id.tb1);
		pinDot2 = (ToggleButton) findViewById(R.id.tb2);
		pinDot3 = (ToggleButton) findViewById(R.id.tb3);
		pinDot4 = (ToggleButton) findViewById(R.id.tb4);
		dotsLayout = (LinearLayout) findViewById(R.id.ll_dots);
		shakeAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.shake);
		shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public final void onAnimationStart(Animation animation) {
			}

			@Override
			public final void onAnimationRepeat(Animation animation) {
			}

			@Override
			public final void onAnimationEnd(Animation animation) {
				updateDots();
			}
		});

		new AsyncTask() {
			@Override
			protected final void onPostExecute(Object object) {
				super.onPostExecute(object);
			}

			@Override
			protected final Object doInBackground(Object[] objects) {
				if (Looper.myLooper() == null) {
					Looper.prepare();
				}
				return null;
			}
		}.execute();

		// Fixed path under external storage, in this app's data folder. The reset button and the
		// crop flow (via cropBackgroundFile) write the same file name.
		backgroundPath = Environment.getExternalStorageDirectory()
				+ "/Android/data/" + getPackageName() + "/Background/"
				+ "lock5_bg.jpg";
		// decodeFile returns null when the file is missing or unreadable, and splitBackground
		// below needs a non-null bitmap.
		backgroundBitmap = BitmapFactory.decodeFile(backgroundPath);

		applyButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When openAfterUnlock is set, the apply button also records theme 5 in
				// MyAppLockService.lockTheme before returning RESULT_OK.
				if (openAfterUnlock) {
					MyAppLockService.lockTheme = 5;
					overridePendingTransition(0, 0);
					setResult(RESULT_OK);
				}
				setResult(RESULT_OK);
				finish();
			}
		});

		resetButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = false;
				try {
					File backgroundFile = new File(Environment.getExternalStorageDirectory()
							+ "/Android/data/" + getPackageName() + "/Background/"
							+ "lock5_bg.jpg");
					DisplayMetrics displaymetrics = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(
							displaymetrics);
					int height = displaymetrics.heightPixels;
					int width = displaymetrics.widthPixels;
					BitmapFactory.Options options2 = new BitmapFactory.Options();
					options2.inJustDecodeBounds = false;
					// Lists the bundled "set" asset folder and takes its sixth entry, which must
					// exist. The same entry is decoded again below with the computed sample size.
					BitmapFactory.decodeStream(
							getAssets().open(
									"set/"
											+ getAssets().list("set")[5]),
							new Rect(0, 0, 0, 0), options2);
					// The sample size is computed from the screen width and the screen height less
					// 100 pixels.
					options2.inSampleSize = BitmapSampler
							.calculateInSampleSize(options2, width, height - 100);
					options2.inJustDecodeBounds = false;
					Bitmap defaultBitmap = BitmapFactory.decodeStream(
							getAssets().open(
									"set/"
											+ getAssets().list("set")[5]),
							new Rect(0, 0, 0, 0), options2);
					// Overwrites the saved background file with a JPEG at quality 70, so the
					// bundled image stays in place on the next launch.
					FileOutputStream out = new FileOutputStream(backgroundFile);
					defaultBitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
					out.close();

					// Retiles the keypad right away from the decoded image, without waiting for a
					// new onCreate.
					applyTiles(defaultBitmap);
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		});

		galleryButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Request code 1000 is handled in onActivityResult, which passes the picked image
				// to CropImageActivity.
				startActivityForResult(
						new Intent(
								Intent.ACTION_PICK,
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
						1000);
			}
		});

		// Fills CurrentBitmaps.bitmaps with twelve tiles, which the key backgrounds below read by
		// index 0 to 11.
		splitBackground();

		// Tiles map to keys in reading order across a grid of 3 columns and 4 rows: 1 2 3, 4 5 6,
		// 7 8 9, then clear, 0, backspace. This matches the phone keypad layout.
		digitButton1.setBackgroundDrawable(new BitmapDrawable(
				roundCorners(CurrentBitmaps.bitmaps.get(0))));
		digitButton2.setBackgroundDrawable(new BitmapDrawable(
				roundCorners(CurrentBitmaps.bitmaps.get(1))));
		digitButton3.setBackgroundDrawable(new BitmapDrawable(
				roundCorners(CurrentBitmaps.bitmaps.get(2))));

		digitButton4.setBackgroundDrawable(new BitmapDrawable(
				roundCorners(CurrentBitmaps.bitmaps.get(3))));
		digitButton5.setBackgroundDrawable(new BitmapDrawable(
				roundCorners(CurrentBitmaps.bitmaps.get(4))));
		digitButton6.setBackgroundDrawable(new BitmapDrawable(
				roundCorners(CurrentBitmaps.bitmaps.get(5))));

		digitButton7.setBackgroundDrawable(new BitmapDrawable(
				roundCorners(CurrentBitmaps.bitmaps.get(6))));
		digitButton8.setBackgroundDrawable(new BitmapDrawable(
				roundCorners(CurrentBitmaps.bitmaps.get(7))));
		digitButton9.setBackgroundDrawable(new BitmapDrawable(
				roundCorners(CurrentBitmaps.bitmaps.get(8))));

		clearButton.setBackgroundDrawable(new BitmapDrawable(
				roundCorners(CurrentBitmaps.bitmaps.get(9))));
		digitButton0.setBackgroundDrawable(new BitmapDrawable(
				roundCorners(CurrentBitmaps.bitmaps.get(10))));
		backspaceButton.setBackgroundDrawable(new BitmapDrawable(
				roundCorners(CurrentBitmaps.bitmaps.get(11))));

		// The pad shows a blurred copy of the whole background behind the tiled keys.
		pinLayout.setBackgroundDrawable(new BitmapDrawable(
				blurBitmap(backgroundBitmap)));

	}

	/**
	 * Lights one dot per entered digit, up to four.
	 */
	final void updateDots() {
		switch (enteredPin.length()) {
		case 0:
			pinDot1.setChecked(false);
			pinDot2.setChecked(false);
			pinDot3.setChecked(false);
			pinDot4.setChecked(false);
			return;
		case 1:
			pinDot1.setChecked(true);
			pinDot2.setChecked(false);
			pinDot3.setChecked(false);
			pinDot4.setChecked(false);
			return;
		case 2:
			pinDot1.setChecked(true);
			pinDot2.setChecked(true);
			pinDot3.setChecked(false);
			pinDot4.setChecked(false);
			return;
		case 3:
			pinDot1.setChecked(true);
			pinDot2.setChecked(true);
			pinDot3.setChecked(true);
			pinDot4.setChecked(false);
			return;
		case 4:
			pinDot1.setChecked(true);
			pinDot2.setChecked(true);
			pinDot3.setChecked(true);
			pinDot4.setChecked(true);
			return;
		// Lengths above 4 leave the dots as they are.
		default:
			return;
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Clear key: empties the PIN and shakes the dots, and the dots then reset when the shake
		// ends. Nothing happens if no digit is entered.
		case R.id.ImageView10:
			if (!enteredDigits.isEmpty()) {
				pinEditText.setText("");
				enteredPin = "";
				enteredDigits.clear();
				dotsLayout.startAnimation(shakeAnimation);
				updateDots();
			}
			return;
		case R.id.ImageView12:
			if (!enteredDigits.isEmpty()) {
				// Backspace key: the regex ".$" removes the last character of enteredPin, matching
				// the removal of the last list entry.
				enteredPin = enteredPin.replaceFirst(".$", "");
				enteredDigits.remove(enteredDigits.size() - 1);
				updateDots();
			}
			return;
		default:
			return;
		}
	}

	View.OnClickListener digitClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// In preview mode every digit tap is ignored.
			if (!isNewTheme) {
				switch (v.getId()) {
				case R.id.imageView1:
					enteredDigits.add("1");
					enteredPin += "1";
					pinEditText.setText(enteredPin);
					break;
				case R.id.imageView2:
					enteredDigits.add("2");
					enteredPin += "2";
					pinEditText.setText(enteredPin);
					break;
				case R.id.imageView3:
					enteredDigits.add("3");
					enteredPin += "3";
					pinEditText.setText(enteredPin);
					break;
				case R.id.imageView4:
					enteredDigits.add("4");
					enteredPin += "4";
					pinEditText.setText(enteredPin);
					break;
				case R.id.imageView5:
					enteredDigits.add("5");
					enteredPin += "5";
					pinEditText.setText(enteredPin);
					break;
				case R.id.imageView6:
					enteredDigits.add("6");
					enteredPin += "6";
					pinEditText.setText(enteredPin);
					break;
				case R.id.ImageView7:
					enteredDigits.add("7");
					enteredPin += "7";
					pinEditText.setText(enteredPin);
					break;
				case R.id.ImageView8:
					enteredDigits.add("8");
					enteredPin += "8";
					pinEditText.setText(enteredPin);
					break;
				case R.id.ImageView9:
					enteredDigits.add("9");
					enteredPin += "9";
					pinEditText.setText(enteredPin);
					break;
				case R.id.ImageView11:
					enteredPin += "0";
					enteredDigits.add("0");
					pinEditText.setText(enteredPin);
					break;
				}

				updateDots();

				// Old-password step: at four digits, a match moves on to the new-password step. A
				// mismatch clears the entry and shakes, staying in this step.
				if (isChangingPassword) {
					if (pinEditText.getText().length() == 4) {
						if (pinEditText.getText().toString().equals(
								savedPassword)) {
							enteredPin = "";
							pinEditText.setText("");
							enteredDigits.clear();
							updateDots();
							isSettingNewPassword = true;
							isChangingPassword = false;
							titleText.setText("Please Enter New Password");
						} else {
							pinEditText.setText("");
							enteredPin = "";
							enteredDigits.clear();
							dotsLayout.startAnimation(shakeAnimation);
						}
					}

				} else if (isSettingNewPassword) {
					// New-password step: the first four digits are kept in firstPassword and the
					// flow moves to the confirm step with no check on the digits.
					if (pinEditText.getText().length() == 4) {
						firstPassword = pinEditText.getText().toString();
						enteredPin = "";
						pinEditText.setText("");
						enteredDigits.clear();
						updateDots();
						isSettingNewPassword = false;
						isConfirmingPassword = true;
						titleText.setText("Please Confirm Passowrd");
						isConfirmingPassword = true;
					}

				} else if (isConfirmingPassword) {
					// Confirm step: a match hands the new PIN to QuestionActivity and closes the
					// screen. A mismatch clears the entry, shakes and vibrates for 300 ms, and the
					// step waits for another try at the same firstPassword.
					if (pinEditText.getText().length() == 4) {
						if (pinEditText.getText().toString()
								.equals(firstPassword)) {

							Intent questionIntent = new Intent(Them6.this,
									QuestionActivity.class);
							questionIntent.putExtra("pwd", pinEditText.getText()
									.toString().trim());
							questionIntent.putExtra("doOpenAct", openAfterUnlock);
							startActivity(questionIntent);
							finish();

						} else {
							Toast.makeText(getApplicationContext(),
									"Password is Not Match", 2000).show();
							pinEditText.setText("");
							enteredPin = "";
							enteredDigits.clear();
							dotsLayout.startAnimation(shakeAnimation);
							vibrator.vibrate(300);
						}
					}

				} else {
					// Outside the change flow, every tap goes here, but only a four-digit entry is
					// acted on.
					openUnlockOrReset();
				}
			}

		}

	};

	boolean isLocked = false;
	/**
	 * The digits entered so far. pinEditText is kept showing the same text, and the length checks
	 * read pinEditText.
	 */
	String enteredPin = "";

	// Checks a complete PIN on the lock screen: first-time setup, reset from
	// tile, unlock, or a wrong attempt (which may trigger the camera snapshot).
	private void openUnlockOrReset() {
		if (pinEditText.getText().length() == 4) {
			// Checked before resetFromTile and the password match, so with a short stored password
			// any four digits go to QuestionActivity. The entry is not cleared and the screen
			// stays open.
			if (hasShortPassword) {
				Intent questionIntent = new Intent(Them6.this, QuestionActivity.class);
				questionIntent.putExtra("pwd", pinEditText.getText().toString().trim());
				questionIntent.putExtra("doOpenAct", openAfterUnlock);
				startActivity(questionIntent);
				return;
			}
			// Reset from tile: the entered digits become the new password, with the "default" and
			// "pin" flags set. commit writes them synchronously before the toast and finish.
			if (resetFromTile) {
				savedPassword = pinEditText.getText().toString();
				startActivity(new Intent(getApplicationContext(),
						WhatsAppFakeMainActivity.class));
				overridePendingTransition(0, 0);
				setResult(RESULT_OK);
				prefsEditor.putString("password", savedPassword);
				prefsEditor.putBoolean("default", true);
				prefsEditor.putBoolean("pin", true);
				prefsEditor.commit();
				Toast.makeText(getApplicationContext(),
						"Your Password Reset To" + savedPassword, 2000).show();
				finish();
				return;
			}
			// Correct PIN: the screen opens WhatsAppFakeMainActivity only when openAfterUnlock is
			// set, and always returns RESULT_OK and closes.
			if (pinEditText.getText().toString().equals(savedPassword)) {
				if (openAfterUnlock) {
					startActivity(new Intent(getApplicationContext(),
							WhatsAppFakeMainActivity.class));
					overridePendingTransition(0, 0);
					setResult(RESULT_OK);
				}
				setResult(RESULT_OK);
				finish();
				return;
			}
			// A wrong PIN is cleared and shaken, and counted, while any of these holds. With
			// snapshotMode 0, attempts 1 to 3 shake (the count goes from 0 to 3), and the fourth
			// wrong PIN falls through to the camera.
			if (pinEditText.getText().toString().equals(firstPassword)
					|| wrongAttempts < 3 || snapshotMode != 0) {
				pinEditText.setText("");
				enteredPin = "";
				enteredDigits.clear();
				dotsLayout.startAnimation(shakeAnimation);
				wrongAttempts++;
				return;
			}
			// Camera path: the count restarts at 0, and cameraState is set before CameraView
			// starts. The screen closes without clearing the entry.
			wrongAttempts = 0;
			cameraState = 1;
			startActivityForResult(new Intent(Them6.this, CameraView.class), 999);
			finish();
		}
	}

	@Override
	protected void onPause() {
		// Reads the base activity package of the top running task and logs it when it is not this
		// app. It assumes at least one task is returned.
		String packageName = ((ActivityManager) this.getApplicationContext().getSystemService(ACTIVITY_SERVICE)).getRunningTasks(1).get(0).baseActivity.getPackageName();
		if (!packageName.contains(this.getPackageName())) {
			Log.d("asd", "ppp " + packageName);
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 200 matches cropRequestCode. The chosen image is loaded and handed through
		// CurrentBitmaps and ImageState to CropImageActivity, and this screen closes.
		if ((requestCode == 200) && (resultCode == Activity.RESULT_OK)
				&& (data != null)) {

			Uri chosenImageUri = data.getData();

			Bitmap mBitmap = null;
			try {
				mBitmap = MediaStore.Images.Media.getBitmap(
						getContentResolver(), chosenImageUri);
				CurrentBitmaps.currentBitmap = mBitmap;
				ImageState.imageUri = chosenImageUri;
				startActivity(new Intent(getApplicationContext(),
						CropImageActivity.class));
				finish();

			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		// Gallery result from the gallery button. ImageState is filled before CropImageActivity
		// starts, so that it knows the image came from the gallery, is still to be cropped, and
		// should be saved under lock5_bg.jpg.
		if (requestCode == 1000) {
			if ((resultCode == Activity.RESULT_OK) && (data != null)) {
				Uri pickedUri = data.getData();
				String[] projection = { MediaStore.Images.Media.DATA };
				Cursor cursor = getContentResolver().query(pickedUri,
						projection, null, null, null);
				if (cursor != null) {
					int columnIndex = cursor.getColumnIndex(projection[0]);
					if (cursor.moveToFirst() && columnIndex != -1)
						cursor.getString(columnIndex);
					cursor.close();
				}
				ImageState.imageUri = pickedUri;

				ImageState.pickedFromGallery = true;
				ImageState.cropPending = true;
				ImageState.cropBackgroundFile = "lock5_bg.jpg";
				Intent intent = new Intent(Them6.this, CropImageActivity.class);
				startActivity(intent);
			}
		}

	}

	/**
	 * Cuts viewImage into twelve tiles, restyles the static keys and layouts, and replaces
	 * CurrentBitmaps.bitmaps. It needs onCreate to have run, because the static views are null
	 * before that.
	 */
	public static void applyTiles(Bitmap viewImage) {
		BitmapDrawable drawable = new BitmapDrawable(viewImage);

		ArrayList<Bitmap> splitedBitmapArray = new ArrayList<Bitmap>(16);
		Bitmap bitmapImage = new BitmapDrawable(viewImage).getBitmap();
		Bitmap decodedBitmap = Bitmap.createScaledBitmap(bitmapImage,
				bitmapImage.getWidth(), bitmapImage.getHeight(), true);
		int i = 0, j = 0;
		// The grid has 4 rows and 3 columns, twelve tiles, one per key.
		int rows = (int) Math.sqrt(16);

		int cols = (int) Math.sqrt(9);

		// Integer division drops leftover pixels. For example, a 1080 by 1920 image gives tiles of
		// 360 by 480, and a 1081-pixel width would leave its last column of pixels unused.
		int smallHeight = (bitmapImage.getHeight()) / rows;
		int smallWidth = (bitmapImage.getWidth()) / cols;

		// Tiles are added row by row, left to right, so index 0 is the top-left tile and index 11
		// the bottom-right.
		for (int x = 0; x < rows; x++) {
			for (int y = 0; y < cols; y++) {
				Bitmap mBitmap = Bitmap.createBitmap(decodedBitmap, i, j,
						smallWidth, smallHeight);
				splitedBitmapArray.add(mBitmap);
				CurrentBitmaps.bitmaps = splitedBitmapArray;
				i += smallWidth;
			}
			i = 0;
			j += smallHeight;
		}

		digitButton1.setBackgroundDrawable(new BitmapDrawable(
				roundCorners(CurrentBitmaps.bitmaps.get(0))));
		digitButton2.setBackgroundDrawable(new BitmapDrawable(
				roundCorners(CurrentBitmaps.bitmaps.get(1))));
		digitButton3.setBackgroundDrawable(new BitmapDrawable(
				roundCorners(CurrentBitmaps.bitmaps.get(2))));

		digitButton4.setBackgroundDrawable(new BitmapDrawable(
				roundCorners(CurrentBitmaps.bitmaps.get(3))));
		digitButton5.setBackgroundDrawable(new BitmapDrawable(
				roundCorners(CurrentBitmaps.bitmaps.get(4))));
		digitButton6.setBackgroundDrawable(new BitmapDrawable(
				roundCorners(CurrentBitmaps.bitmaps.get(5))));

		digitButton7.setBackgroundDrawable(new BitmapDrawable(
				roundCorners(CurrentBitmaps.bitmaps.get(6))));
		digitButton8.setBackgroundDrawable(new BitmapDrawable(
				roundCorners(CurrentBitmaps.bitmaps.get(7))));
		digitButton9.setBackgroundDrawable(new BitmapDrawable(
				roundCorners(CurrentBitmaps.bitmaps.get(8))));

		clearButton.setBackgroundDrawable(new BitmapDrawable(
				roundCorners(CurrentBitmaps.bitmaps.get(9))));
		digitButton0.setBackgroundDrawable(new BitmapDrawable(
				roundCorners(CurrentBitmaps.bitmaps.get(10))));
		backspaceButton.setBackgroundDrawable(new BitmapDrawable(
				roundCorners(CurrentBitmaps.bitmaps.get(11))));

		// The blur uses the static backgroundBitmap, not viewImage, so it still shows whichever
		// image onCreate decoded.
		pinLayout.setBackgroundDrawable(new BitmapDrawable(
				blurBitmap(backgroundBitmap)));
		// This runs after the blurred background is set on the same view, so the sharp image is
		// the one left showing.
		rootLayout.setBackgroundDrawable(drawable);

	}

	/**
	 * Same 3-column by 4-row cut as applyTiles, applied to backgroundBitmap and stored in
	 * CurrentBitmaps.bitmaps without touching any view.
	 */
	private static void splitBackground() {
		ArrayList<Bitmap> splitedBitmapArray = new ArrayList<Bitmap>(16);
		Bitmap bitmapImage = new BitmapDrawable(backgroundBitmap).getBitmap();
		Bitmap decodedBitmap = Bitmap.createScaledBitmap(bitmapImage,
				bitmapImage.getWidth(), bitmapImage.getHeight(), true);
		int i = 0, j = 0;
		int rows = (int) Math.sqrt(16);

		int cols = (int) Math.sqrt(9);

		int smallHeight = (bitmapImage.getHeight()) / rows;
		int smallWidth = (bitmapImage.getWidth()) / cols;

		for (int x = 0; x < rows; x++) {
			for (int y = 0; y < cols; y++) {
				Bitmap mBitmap = Bitmap.createBitmap(decodedBitmap, i, j,
						smallWidth, smallHeight);
				splitedBitmapArray.add(mBitmap);
				CurrentBitmaps.bitmaps = splitedBitmapArray;
				i += smallWidth;
			}
			i = 0;
			j += smallHeight;
		}

	}

	/**
	 * Returns a same-size copy of the bitmap clipped to a rounded rectangle, leaving the pixels
	 * outside it transparent.
	 */
	private static Bitmap roundCorners(Bitmap bitmap) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas mCanvas = new Canvas(output);

		final int color = 0xFF424242;
		Paint mPaint = new Paint();
		// The inset of width/15 is applied to both left and top, so each tile keeps a transparent
		// strip on those two sides. For a 360-wide tile the strip is 24 pixels and the corner
		// radius is 36.
		Rect rect = new Rect(bitmap.getWidth() / 15,
				bitmap.getWidth() / 15, bitmap.getWidth(),
				bitmap.getHeight());
		RectF rectF = new RectF(rect);
		final float roundPx = bitmap.getWidth() / 10;
		mPaint.setAntiAlias(true);
		mCanvas.drawARGB(0, 0, 0, 0);
		mPaint.setColor(color);
		mCanvas.drawRoundRect(rectF, roundPx, roundPx, mPaint);
		// SRC_IN keeps the bitmap's pixels only where the rounded rectangle was drawn, which is
		// what clips the corners.
		mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		mCanvas.drawBitmap(bitmap, rect, rect, mPaint);
		return output;
	}

	/**
	 * Blurs by shrinking to one eighth, running BitmapBlur on the small copy, then scaling back to
	 * the source size. Blurring the small copy keeps the work small.
	 */
	private static Bitmap blurBitmap(Bitmap blurImage) {
		int width = blurImage.getWidth();
		int height = blurImage.getHeight();
		// For example, 1080 by 1920 becomes 135 by 240. The source needs at least 8 pixels in each
		// dimension for this size to be non-zero.
		int scalledWidth = (int) (width / 8.0F);
		int scalledHeight = (int) (height / 8.0F);
		Bitmap bitmap = Bitmap.createBitmap(scalledWidth, scalledHeight,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		final float scaleWidth = 0.125F;
		final float scaleHeight = 0.125F;
		// The 0.125 scale equals the division by 8 above, so the whole source fits the small
		// canvas. Bitmap filtering smooths the downscale.
		canvas.scale(scaleWidth, scaleHeight);
		Paint mPaint = new Paint();
		mPaint.setFlags(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(blurImage, 0.0f, 0.0f, mPaint);
		Bitmap blurredBitmap = BitmapBlur.createBlurredImage(bitmap);
		blurredBitmap = scaleBitmap(blurredBitmap, width, height);
		return blurredBitmap;

	}

	/**
	 * Stretches the bitmap to exactly newWidth by newHeight, scaling each axis on its own, so the
	 * aspect ratio can change.
	 */
	private static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
		int orginalWidth = bitmap.getWidth();
		int originalHeight = bitmap.getHeight();
		// For example, scaling 135 by 240 up to 1080 by 1920 gives a factor of 8 on each axis.
		float scaleWidth = ((float) newWidth) / orginalWidth;
		float scaleHeight = ((float) newHeight) / originalHeight;

		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);

		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, orginalWidth,
				originalHeight, matrix, true);

		return resizedBitmap;

	}

}
