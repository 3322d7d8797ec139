/*
 * Shows a four-digit PIN lock screen whose keypad tiles are cut from a background image on
 * external storage, with a blurred copy of that image behind them. onCreate reads mode flags from
 * the intent and the saved PIN from default shared preferences, cuts the background into 18 tiles
 * with splitIntoTiles, and paints them onto the key views. keypadListener and onClick grow or
 * shrink enteredText and enteredDigits, and updateDots mirrors that length onto four toggle dots.
 * Each fourth digit is handled by the current mode: checking the old PIN, taking a new one,
 * confirming it, or unlocking. The static views, path and bitmap let the static setBackground
 * repaint the screen after onCreate has run.
 */
package belbezo.hidephotos.hidevideos.PhotoAppLock;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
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

public class Theme7 extends Activity implements OnClickListener {
	private static final String FONT_PATH = "fonts/AvenirLTStd-Medium.otf";
	public static boolean isActive = true;
	/**
	 * Set to 1 just before the camera activity is started after too many wrong PINs; nothing in
	 * this class sets it back to 0.
	 */
	public static int cameraFlag = 0;
	/**
	 * The key views are static so that the static setBackground can repaint them; each keyButtonN
	 * holds R.id.textViewN and gets tile N-1. They refer to whatever views the latest onCreate
	 * found.
	 */
	static TextView keyButton18, keyButton17, keyButton15, keyButton14, keyButton13, keyButton11, keyButton10, keyButton9, keyButton8, keyButton7, keyButton6, keyButton5, keyButton3, keyButton2, keyButton1, keyButton4, backspaceButton, clearButton;
	static LinearLayout rootLayout;
	static LinearLayout blurredLayout;
	/**
	 * Read by splitIntoTiles and blurBitmap, so it must be decoded before either runs.
	 */
	static Bitmap lockBackground;
	/**
	 * Assigned in onCreate; setBackground decodes this path again to rebuild the tiles and blur.
	 */
	static String backgroundPath;
	Typeface typeface;
	ImageView resetButton, galleryButton, applyButton;
	ToggleButton dotToggle1, dotToggle2, dotToggle3, dotToggle4;
	Animation shakeAnimation;
	EditText passwordField;
	/**
	 * Read from the "snapshotss" preference, defaulting to 1; while it is nonzero a wrong PIN
	 * never reaches the camera branch.
	 */
	int snapshots;
	boolean fromTheme7, isAnswered, doOpenAct, isNewTheme, isConfirming, isSettingNew;
	/**
	 * firstPassword holds the first entry while a new PIN is being set; password is the stored
	 * PIN, "123" when none is saved.
	 */
	String firstPassword, password;
	private LinearLayout dateLayout;
	private TextView timeText, amPmText, dateText, titleText;
	/**
	 * True when the stored PIN has three characters or fewer, as the default "123" does; then any
	 * four digits are sent to QuestionActivity as a new PIN.
	 */
	private boolean isShortPassword;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	/**
	 * Request code for the onActivityResult branch that loads a picked image directly; the gallery
	 * button uses 1000 instead.
	 */
	private final int cropRequestCode = 200;
	View dotsLayout;
	/**
	 * Counts wrong unlock PINs in a row; it reaches 3 before the camera branch can run.
	 */
	int wrongAttempts = 0;

	/**
	 * Appends one digit to enteredText and enteredDigits, chosen by view id, and writes
	 * enteredText into passwordField. The ids do not follow the digits: textView7 gives "1" and
	 * textView14 gives "0".
	 */
	OnClickListener keypadListener = new OnClickListener() {
        public void onClick(View v) {
            // In new-theme preview mode presses are ignored, so the keypad only shows the tiles.
            if (!isNewTheme) {
                switch (v.getId()) {

                    case R.id.textView3:
                        enteredDigits.add("3");
                        enteredText += "3";
                        passwordField.setText(enteredText);
                        break;

                    case R.id.textView10:
                        enteredDigits.add("4");
                        enteredText += "4";
                        passwordField.setText(enteredText);
                        break;

                    case R.id.textView14:
                        enteredText += "0";
                        enteredDigits.add("0");
                        passwordField.setText(enteredText);
                        break;

                    case R.id.textView11:
                        enteredDigits.add("8");
                        enteredText += "8";
                        passwordField.setText(enteredText);
                        break;

                    case R.id.textView9:
                        enteredDigits.add("9");
                        enteredText += "9";
                        passwordField.setText(enteredText);
                        break;

                    case R.id.textView13:
                        enteredDigits.add("7");
                        enteredText += "7";
                        passwordField.setText(enteredText);
                        break;

                    case R.id.textView7:
                        enteredDigits.add("1");
                        enteredText += "1";
                        passwordField.setText(enteredText);
                        break;

                    case R.id.textView5:
                        enteredDigits.add("2");
                        enteredText += "2";
                        passwordField.setText(enteredText);
                        break;

                    case R.id.textView6:
                        enteredDigits.add("6");
                        enteredText += "6";
                        passwordField.setText(enteredText);
                        break;

                    case R.id.textView8:
                        enteredDigits.add("5");
                        enteredText += "5";
                        passwordField.setText(enteredText);
                        break;
                }
                // Runs before the length check so the fourth dot is lit before any branch clears
                // the entry.
                updateDots();
                // Once four digits are entered, act according to the current step of the flow
                if (isFromChangePass) {
                    // In change-password mode a matching old PIN moves on to new-PIN entry, and a
                    // mismatch clears the entry and shakes the dots.
                    if (passwordField.getText().length() == 4) {
                        if (passwordField.getText().toString().equals(password)) {
                            enteredText = "";
                            passwordField.setText("");
                            enteredDigits.clear();
                            updateDots();
                            // Ending isFromChangePass is what sends the next four digits to the
                            // isSettingNew branch instead of this one.
                            isSettingNew = true;
                            isFromChangePass = false;
                            titleText.setText("Please Enter New Password");
                        } else{
                            passwordField.setText("");
                            enteredText = "";
                            enteredDigits.clear();
                            // The dots are not reset here; the shake listener calls updateDots
                            // when the animation ends, so they stay filled until the shake
                            // finishes.
                            dotsLayout.startAnimation(shakeAnimation);
                        }
                    }
                }else if(isSettingNew) {
                    if (passwordField.getText().length() == 4) {
                        // Keeps the first entry so the confirming step can compare against it.
                        firstPassword = passwordField.getText().toString();
                        enteredText = "";
                        passwordField.setText("");
                        enteredDigits.clear();
                        updateDots();
                        isSettingNew = false;
                        isConfirming = true;
                        titleText.setText("Please Confirm Passowrd");
                        isConfirming = true;
                    }
                } else if(isConfirming){
                    if (passwordField.getText().length() == 4) {
                        // On a match the PIN goes to QuestionActivity as the "pwd" extra together
                        // with doOpenAct, and this screen closes; nothing is written to
                        // preferences here.
                        if(passwordField.getText().toString().equals(firstPassword)){
                            Intent intent = new Intent(Theme7.this,QuestionActivity.class);
                            intent.putExtra("pwd",passwordField.getText().toString().trim());
                            intent.putExtra("doOpenAct",doOpenAct);
                            startActivity(intent);
                            Theme7.this.finish();
                        }else{
                            Toast.makeText(getApplicationContext(), "Password is Not Match", 2000).show();
                            passwordField.setText("");
                            enteredText = "";
                            enteredDigits.clear();
                            dotsLayout.startAnimation(shakeAnimation);
                        }
                    }
                }else{
                    // Unlock mode, used when no other mode flag is set.
                    if (passwordField.getText().length() == 4) {
                        if (isShortPassword) {
                            Intent intent = new Intent(Theme7.this, QuestionActivity.class);
                            intent.putExtra("pwd", passwordField.getText().toString().trim());
                            intent.putExtra("doOpenAct", doOpenAct);
                            startActivity(intent);
                            // Returns without finishing, so this lock screen stays under
                            // QuestionActivity.
                            return;
                        }
                        // With the "theme_7" extra the entered digits replace the stored PIN
                        // without any check. commit writes the preferences synchronously, along
                        // with the "default" and "pin" flags.
                        if (fromTheme7) {
                            password = passwordField.getText().toString();
                            startActivity(new Intent(getApplicationContext(), WhatsAppFakeMainActivity.class));
                            overridePendingTransition(0, 0);
                            setResult(Activity.RESULT_OK);
                            prefsEditor.putString("password", password);
                            prefsEditor.putBoolean("default", true);
                            prefsEditor.putBoolean("pin", true);
                            prefsEditor.commit();
                            Toast.makeText(getApplicationContext(), "Your Password Reset To" + password, 2000).show();
                            finish();
                            return;
                        }
                        // A correct PIN always sets RESULT_OK and finishes; the main screen is
                        // opened only when doOpenAct is true.
                        if (passwordField.getText().toString().equals(password)) {
                            if (doOpenAct) {
                                startActivity(new Intent(getApplicationContext(), WhatsAppFakeMainActivity.class));
                                overridePendingTransition(0, 0);
                                setResult(Activity.RESULT_OK);
                            }
                            setResult(Activity.RESULT_OK);
                            finish();
                        } else if (passwordField.getText().toString().equals(firstPassword) || wrongAttempts < 3 || snapshots != 0) {
                            passwordField.setText("");
                            enteredText = "";
                            enteredDigits.clear();
                            dotsLayout.startAnimation(shakeAnimation);
                            wrongAttempts++;
                        } else {
                            // Clears the counter, sets cameraFlag, and starts the camera activity
                            // with request code 999 before closing this screen.
                            wrongAttempts = 0;
                            cameraFlag = 1;
                            startActivityForResult(new Intent(Theme7.this, CameraView.class), 999);
                            finish();
                        }
                    }
                }
            }
        }
    };
	/**
	 * isFromChangePass comes from the "isfromchange_pass" extra and is cleared once the old PIN
	 * matches.
	 */
	boolean isRestored = false, isFromChangePass;

	@SuppressLint("WrongConstant")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_theme7);
		Intent intent = getIntent();
		// Without extras every flag keeps its Java default of false, so doOpenAct is false even
		// though the extra's default is true.
		if (intent.getExtras() != null) {
			isAnswered = intent.getBooleanExtra("isAnswered", false);
			doOpenAct = intent.getBooleanExtra("doOpenAct", true);
			isNewTheme = intent.getBooleanExtra("isnewtheme", false);
			fromTheme7 = intent.getBooleanExtra("theme_7", false);
			isFromChangePass = intent.getBooleanExtra("isfromchange_pass",false);
		}
		AssetManager assets = getAssets();
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = prefs.edit();
		// A missing preference counts as 1, which keeps the camera branch off.
		snapshots = prefs.getInt("snapshotss", 1);
		TextView textView_titleText = (TextView) findViewById(R.id.rnd_theme_textview_titlelock);
		typeface = Typeface.createFromAsset(assets, FONT_PATH);
		applyButton = (ImageView) findViewById(R.id.apply);
		ImageView settingButton = (ImageView) findViewById(R.id.setting);
		resetButton = (ImageView) findViewById(R.id.reset);
		galleryButton = (ImageView) findViewById(R.id.gallery);
		rootLayout = (LinearLayout) findViewById(R.id.rl);
		dateLayout = (LinearLayout) findViewById(R.id.ll_date);
		timeText = (TextView) findViewById(R.id.rnd_theme_txt_time);
		amPmText = (TextView) findViewById(R.id.rnd_theme_txt_AM_PM);
		dateText = (TextView) findViewById(R.id.rnd_theme_txt_date);
		titleText = (TextView) findViewById(R.id.rnd_theme_textview_titlelock);
		titleText.setTypeface(typeface);
		timeText.setTypeface(typeface);
		dateText.setTypeface(typeface);
		amPmText.setTypeface(typeface);
		// Preview mode shows the apply, reset and gallery buttons and the title, and disables the
		// settings button.
		if(isNewTheme) {
			settingButton.setEnabled(false);
			applyButton.setVisibility(View.VISIBLE);
			resetButton.setVisibility(View.VISIBLE);
			galleryButton.setVisibility(View.VISIBLE);
			textView_titleText.setVisibility(View.VISIBLE);
		}
		settingButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Theme7.this, ForgateAndResetPassword.class));
				finish();
			}
		});
		// Formats with the default locale, for example "Tue, March 04"; the date and time are set
		// once here and never refreshed.
		String dateString = new SimpleDateFormat("EEE, MMMM dd", Locale.getDefault()).format(Calendar.getInstance().getTime());
		dateText.setText(dateString);
		Calendar calendar = Calendar.getInstance();
		// "hh:mm" is a 12-hour clock, so the AM/PM marker from "aa" goes in its own view.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm");
		String currentTime = simpleDateFormat.format(calendar.getTime());
		SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("aa");
		String amPmString = simpleDateFormat2.format(calendar.getTime());
		timeText.setText(currentTime);
		amPmText.setText(amPmString);
		password = prefs.getString("password", "123");
		prefsEditor = prefs.edit();
		passwordField = (EditText) findViewById(R.id.lock_editText1);
		// Disabled so that only the on-screen keys change its text.
		passwordField.setEnabled(false);
		// Change-password mode asks for the old PIN first and hides the clock and date.
		if(isFromChangePass) {
			titleText.setText("Please Enter Old Password");
			timeText.setVisibility(View.INVISIBLE);
			amPmText.setVisibility(View.INVISIBLE);
			dateText.setVisibility(View.INVISIBLE);
		}
		// Finds the same view as rootLayout (R.id.rl), so both fields point at one layout.
		blurredLayout = (LinearLayout) findViewById(R.id.rl);
		keyButton1 = (TextView) findViewById(R.id.textView1);
		keyButton2 = (TextView) findViewById(R.id.textView2);
		keyButton3 = (TextView) findViewById(R.id.textView3);
		keyButton4 = (TextView) findViewById(R.id.textView4);
		keyButton5 = (TextView) findViewById(R.id.textView5);
		keyButton6 = (TextView) findViewById(R.id.textView6);
		keyButton7 = (TextView) findViewById(R.id.textView7);
		keyButton8 = (TextView) findViewById(R.id.textView8);
		keyButton9 = (TextView) findViewById(R.id.textView9);
		keyButton10 = (TextView) findViewById(R.id.textView10);
		keyButton11 = (TextView) findViewById(R.id.textView11);
		backspaceButton = (TextView) findViewById(R.id.textView12);
		keyButton13 = (TextView) findViewById(R.id.textView13);
		keyButton14 = (TextView) findViewById(R.id.textView14);
		keyButton15 = (TextView) findViewById(R.id.textView15);
		clearButton = (TextView) findViewById(R.id.textView16);
		keyButton17 = (TextView) findViewById(R.id.textView17);
		keyButton18 = (TextView) findViewById(R.id.textView18);
		keyButton1.setTypeface(typeface);
		keyButton2.setTypeface(typeface);
		keyButton3.setTypeface(typeface);
		keyButton4.setTypeface(typeface);
		keyButton5.setTypeface(typeface);
		keyButton6.setTypeface(typeface);
		keyButton7.setTypeface(typeface);
		keyButton8.setTypeface(typeface);
		keyButton9.setTypeface(typeface);
		keyButton10.setTypeface(typeface);
		keyButton11.setTypeface(typeface);
		backspaceButton.setTypeface(typeface);
		keyButton13.setTypeface(typeface);
		keyButton14.setTypeface(typeface);
		keyButton15.setTypeface(typeface);
		clearButton.setTypeface(typeface);
		keyButton17.setTypeface(typeface);
		keyButton18.setTypeface(typeface);
		password = prefs.getString("password", "123");
		prefsEditor = prefs.edit();
		// The default "123" has three characters, so a device with no saved PIN sends the first
		// four digits to QuestionActivity.
		if (password.length() <= 3) {
			isShortPassword = true;
		}
		// Only ten tile views get keypadListener; textView12 (backspace) and textView16 (clear)
		// use this activity's onClick, and the other six tiles get no listener.
		keyButton3.setOnClickListener(this.keypadListener);
		backspaceButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		keyButton5.setOnClickListener(this.keypadListener);
		keyButton6.setOnClickListener(this.keypadListener);
		keyButton7.setOnClickListener(this.keypadListener);
		keyButton8.setOnClickListener(this.keypadListener);
		keyButton9.setOnClickListener(this.keypadListener);
		keyButton10.setOnClickListener(this.keypadListener);
		keyButton14.setOnClickListener(this.keypadListener);
		keyButton13.setOnClickListener(this.keypadListener);
		keyButton11.setOnClickListener(this.keypadListener);
		dotToggle1 = (ToggleButton) findViewById(R.id.tb1);
		dotToggle2 = (ToggleButton) findViewById(R.id.tb2);
		dotToggle3 = (ToggleButton) findViewById(R.id.tb3);
		dotToggle4 = (ToggleButton) findViewById(R.id.tb4);
		dotsLayout = (LinearLayout) findViewById(R.id.ll_dots);
		shakeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
		// Resetting the dots when the shake ends matches the dots to the emptied entry after a
		// wrong or cleared PIN.
		shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
			public final void onAnimationEnd(Animation animation) {
				Theme7.this.updateDots();
			}

			public final void onAnimationRepeat(Animation animation) {
			}

			public final void onAnimationStart(Animation animation) {
			}
		});
		// Runs doInBackground on a worker thread and prepares a Looper there if that thread has
		// none; it returns null, and onPostExecute adds nothing to the superclass.
		final class ThreadTask extends AsyncTask<Void, Void, Void> {
			protected final Void doInBackground(Void... params) {
				if (Looper.myLooper() == null)
				{
					Looper.prepare();
				}
				return null;
			}

			protected final void onPostExecute(Void result) {
				super.onPostExecute(result);
			}
		};
		new ThreadTask().execute();
		// Must give a bitmap before splitIntoTiles runs at the end of onCreate.
		// BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded.
		lockBackground = BitmapFactory.decodeFile(backgroundPath = Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/Background/lock6_bg.jpg");
		applyButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // When doOpenAct is true the lock service's theme is set to 6 before closing;
                // either way the result is RESULT_OK.
                if (doOpenAct) {
                    MyAppLockService.lockTheme = 6;
                    overridePendingTransition(0, 0);
                    setResult(Activity.RESULT_OK);
                }
                Theme7.this.setResult(Activity.RESULT_OK);
                finish();
            }
        });
		resetButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
				BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
				decodeOptions.inJustDecodeBounds = false;
				// Any IOException from the assets or the output file is only printed, and the
				// background stays as it was.
				try {
					File file = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() +
							"/Background/lock6_bg.jpg");


					DisplayMetrics metrics = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(metrics);
					int screenHeight = metrics.heightPixels;
					int screenWidth = metrics.widthPixels;
					BitmapFactory.Options options;
					options = new BitmapFactory.Options();
					options.inJustDecodeBounds = false;

					// This decode fills options.outWidth and outHeight, which
					// calculateInSampleSize reads next with a target of the screen width and the
					// screen height minus 100 pixels.
					BitmapFactory.decodeStream (getAssets().open("set/" + getAssets().list
							("set")[6]), new Rect(0,0,0,0), options);
					options.inSampleSize = BitmapSampler.calculateInSampleSize(options, screenWidth, screenHeight - 100);
					options.inJustDecodeBounds = false;
					// Decodes the seventh entry of the "set" asset folder again, this time using
					// the computed sample size.
					Bitmap defaultBitmap = BitmapFactory.decodeStream (getAssets().open("set/" + getAssets().list
							("set")[6]), new Rect(0,0,0,0), options);


					FileOutputStream fos = new FileOutputStream(file);

					// The JPEG at quality 70 has to be written first because setBackground decodes
					// backgroundPath, not its argument, to rebuild the tiles and blur.
					defaultBitmap.compress(Bitmap.CompressFormat.JPEG, 70 , fos);
					setBackground(defaultBitmap);
					return;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		// Opens the system image picker; onActivityResult handles the choice under request code
		// 1000.
		galleryButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, 1000);
			}
		});
		// splitIntoTiles publishes its 18 tiles through CurrentBitmaps.bitmaps, which the lines
		// below read.
		splitIntoTiles();
		ArrayList<Bitmap> tiles = CurrentBitmaps.bitmaps;
		// Tiles are in row-major order across three columns: tile 4 is row 1, column 1, and is
		// drawn behind keyButton5.
		keyButton1.setBackgroundDrawable(new BitmapDrawable(roundCorners(tiles.get(0))));
		keyButton2.setBackgroundDrawable(new BitmapDrawable(roundCorners(tiles.get(1))));
		keyButton3.setBackgroundDrawable(new BitmapDrawable(roundCorners(tiles.get(2))));
		keyButton4.setBackgroundDrawable(new BitmapDrawable(roundCorners(tiles.get(3))));
		keyButton5.setBackgroundDrawable(new BitmapDrawable(roundCorners(tiles.get(4))));
		keyButton6.setBackgroundDrawable(new BitmapDrawable(roundCorners(tiles.get(5))));
		keyButton7.setBackgroundDrawable(new BitmapDrawable(roundCorners(tiles.get(6))));
		keyButton8.setBackgroundDrawable(new BitmapDrawable(roundCorners(tiles.get(7))));
		keyButton9.setBackgroundDrawable(new BitmapDrawable(roundCorners(tiles.get(8))));
		keyButton10.setBackgroundDrawable(new BitmapDrawable(roundCorners(tiles.get(9))));
		keyButton11.setBackgroundDrawable(new BitmapDrawable(roundCorners(tiles.get(10))));
		backspaceButton.setBackgroundDrawable(new BitmapDrawable(roundCorners(tiles.get(11))));
		keyButton13.setBackgroundDrawable(new BitmapDrawable(roundCorners(tiles.get(12))));
		keyButton14.setBackgroundDrawable(new BitmapDrawable(roundCorners(tiles.get(13))));
		keyButton15.setBackgroundDrawable(new BitmapDrawable(roundCorners(tiles.get(14))));
		clearButton.setBackgroundDrawable(new BitmapDrawable(roundCorners(tiles.get(15))));
		keyButton17.setBackgroundDrawable(new BitmapDrawable(roundCorners(tiles.get(16))));
		keyButton18.setBackgroundDrawable(new BitmapDrawable(roundCorners(tiles.get(17))));
		// The keypad layout gets a blurred, full-size copy of the same background.
		blurredLayout.setBackgroundDrawable(new BitmapDrawable(blurBitmap(lockBackground)));
	}

	/**
	 * enteredDigits and enteredText are kept in step, and updateDots reads only the length of
	 * enteredText.
	 */
	ArrayList<String> enteredDigits = new ArrayList<String>();
	String enteredText = "";

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// Backspace removes the last character with the ".$" pattern and drops the last list
			// entry. passwordField keeps its old text until the next digit rewrites it from
			// enteredText.
			case R.id.textView12:
				if (!enteredDigits.isEmpty()) {
					enteredText = enteredText.replaceFirst(".$", "");
					enteredDigits.remove(enteredDigits.size() - 1);
					updateDots();
				}
				break;
			// Clear empties the entry and shakes the dots, but only when something has been
			// entered.
			case R.id.textView16:
				if (!enteredDigits.isEmpty()) {
					passwordField.setText("");
					enteredText = "";
					enteredDigits.clear();
					dotsLayout.startAnimation(shakeAnimation);
					updateDots();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Lights one dot per entered digit. A length above 4 matches no case and leaves the dots as
	 * they are.
	 */
	final void updateDots() {
		switch (enteredText.length())
		{
			case 0:
				dotToggle1.setChecked(false);
				dotToggle2.setChecked(false);
				dotToggle3.setChecked(false);
				dotToggle4.setChecked(false);
				break;
			case 1:
				dotToggle1.setChecked(true);
				dotToggle2.setChecked(false);
				dotToggle3.setChecked(false);
				dotToggle4.setChecked(false);
				break;
			case 2:
				dotToggle1.setChecked(true);
				dotToggle2.setChecked(true);
				dotToggle3.setChecked(false);
				dotToggle4.setChecked(false);
				break;
			case 3:
				dotToggle1.setChecked(true);
				dotToggle2.setChecked(true);
				dotToggle3.setChecked(true);
				dotToggle4.setChecked(false);
				break;
			case 4:
				dotToggle1.setChecked(true);
				dotToggle2.setChecked(true);
				dotToggle3.setChecked(true);
				dotToggle4.setChecked(true);
				break;
		}
	}

	// Cuts the lock background into a 6 x 3 grid of key tiles
    private static void splitIntoTiles() {

		ArrayList<Bitmap> tiles = new ArrayList<Bitmap>();
		Bitmap mainBitmap;
			// Wraps lockBackground, so it fails when that bitmap is null.
			mainBitmap = new BitmapDrawable(lockBackground).getBitmap();
		// Scaling to the same size makes a copy to cut tiles from.
		Bitmap scaledBitmap = Bitmap.createScaledBitmap(mainBitmap, mainBitmap.getWidth(), mainBitmap.getHeight(), true);
		// sqrt(36) gives 6 rows and sqrt(9) gives 3 columns. For a 1000x1900 image the tiles are
		// 333 pixels wide and 316 high, and integer division leaves the last 1 column and 4 rows
		// of pixels unused.
		int rows = (int) Math.sqrt(36.0D);
		int columns = (int) Math.sqrt(9.0D);
		int tileHeight = scaledBitmap.getHeight() / rows;
		int tileWidth = scaledBitmap.getWidth() / columns;
		int horizontalCount = 0;
		int x = 0;
		for (int verticalCount = 0; verticalCount < rows; verticalCount += 1) {
			while (horizontalCount < columns) {
				// Cuts row by row, left to right, so list index = row * 3 + column.
				Bitmap tile = Bitmap.createBitmap(scaledBitmap, x, tileHeight * verticalCount, tileWidth, tileHeight);
				tiles.add(tile);
				// Points the shared field at the same list on each pass, so once the loops end it
				// holds all 18 tiles.
				CurrentBitmaps.bitmaps = tiles;
				x += tileWidth;
				horizontalCount += 1;
			}
			x = 0;
			horizontalCount = 0;
		}
	}

	/**
	 * Paints an opaque rectangle from one eighth of the width to the right edge, then SRC_IN keeps
	 * the tile's pixels only inside it. A 360-pixel-wide tile keeps a transparent strip 45 pixels
	 * wide on the left. With a radius of 0 the corners stay square.
	 */
	private static Bitmap roundCorners(Bitmap bitmap) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect rect = new Rect(bitmap.getWidth() / 8, 0, bitmap.getWidth(), bitmap.getHeight());
		RectF rectF = new RectF(rect);
		float mRadius = 0;
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		canvas.drawRoundRect(rectF, mRadius, mRadius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/**
	 * Shrinks the image by 8, blurs the small copy and stretches it back: 1080x1920 becomes
	 * 135x240 and then 1080x1920 again. Each side must be at least 8 pixels, or createBitmap gets
	 * a size of 0.
	 */
	private static Bitmap blurBitmap(Bitmap input) {
		Bitmap output;
		int width = input.getWidth();
		int height = input.getHeight();
		float scaleFactor = 8.0f;
		float scaledWidth = width;
		float scaledHeight = height;
		scaledWidth /= scaleFactor;
		scaledHeight /= scaleFactor;
		Bitmap copy = Bitmap.createBitmap((int) scaledWidth, (int) scaledHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(copy);

		// Scaling the canvas makes the full-size drawBitmap land inside the small bitmap, and the
		// filter flag smooths the downsampling.
		canvas.scale(1.0f / scaleFactor, 1.0f / scaleFactor);
		Paint paint = new Paint();
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(input, 0.0f, 0.0f, paint);
		output = BitmapBlur.createBlurredImage(copy);
		return scaleBitmap(output, width, height);
	}

	private static Bitmap scaleBitmap(Bitmap bitmap, int targetWidth, int targetHeight) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// The factors map the bitmap to the target size; stretching 135 pixels back to 1080 gives
		// a factor of 8.0.
		float scaleWidth = (float) targetWidth / width;
		float scaleHeight = (float) targetHeight / height;

		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent result) {
		super.onActivityResult(requestCode, resultCode, result);
		Uri uri;
		// Request 200 loads the chosen image in full into CurrentBitmaps.currentBitmap, stores its
		// uri, opens the crop screen and closes this one. A load failure is only printed.
		if (requestCode == this.cropRequestCode && resultCode == Activity.RESULT_OK && result != null) {
			uri = result.getData();
			try {
				CurrentBitmaps.currentBitmap = MediaStore.Images.Media.getBitmap(
						getContentResolver(), uri);

				ImageState.imageUri = uri;

				startActivity(new Intent(getApplicationContext(), CropImageActivity.class));
				finish();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// A gallery pick stores its uri and the target file name lock6_bg.jpg in ImageState's
		// static fields, then opens the crop screen without finishing this activity.
		if (requestCode == 1000 && resultCode == RESULT_OK && result != null) {
			Uri selectedImage = result.getData();
			String[] filePathColumn = {MediaStore.Images.Media.DATA};
			// The cursor is closed whether or not a row was found; a null cursor skips straight to
			// the ImageState updates.
			Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
			if (cursor != null) {
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				if (cursor.moveToFirst() && columnIndex != -1) {
					String picturePath = cursor.getString(columnIndex);
				}
				cursor.close();
			}
			ImageState.imageUri = selectedImage;
			ImageState.pickedFromGallery = true;
			ImageState.cropPending = true;
			ImageState.cropBackgroundFile = "lock6_bg.jpg";
			startActivity(new Intent(this, CropImageActivity.class));
		}
	}


	/**
	 * Static, so any caller can use it, but it needs an earlier onCreate to have set
	 * backgroundPath and the views. The tiles and blur come from the file at backgroundPath; the
	 * argument is used only for rootLayout.
	 */
	public static void setBackground(Bitmap background) {
		lockBackground = BitmapFactory.decodeFile(backgroundPath);
		splitIntoTiles();

		ArrayList<Bitmap> tiles = CurrentBitmaps.bitmaps;
		keyButton1.setBackgroundDrawable(new BitmapDrawable(roundCorners(tiles.get(0))));
		keyButton2.setBackgroundDrawable(new BitmapDrawable(roundCorners(tiles.get(1))));
		keyButton3.setBackgroundDrawable(new BitmapDrawable(roundCorners(tiles.get(2))));
		keyButton4.setBackgroundDrawable(new BitmapDrawable(roundCorners(tiles.get(3))));
		keyButton5.setBackgroundDrawable(new BitmapDrawable(roundCorners(tiles.get(4))));
		keyButton6.setBackgroundDrawable(new BitmapDrawable(roundCorners(tiles.get(5))));
		keyButton7.setBackgroundDrawable(new BitmapDrawable(roundCorners(tiles.get(6))));
		keyButton8.setBackgroundDrawable(new BitmapDrawable(roundCorners(tiles.get(7))));
		keyButton9.setBackgroundDrawable(new BitmapDrawable(roundCorners(tiles.get(8))));
		keyButton10.setBackgroundDrawable(new BitmapDrawable(roundCorners(tiles.get(9))));
		keyButton11.setBackgroundDrawable(new BitmapDrawable(roundCorners(tiles.get(10))));
		backspaceButton.setBackgroundDrawable(new BitmapDrawable(roundCorners(tiles.get(11))));
		keyButton13.setBackgroundDrawable(new BitmapDrawable(roundCorners(tiles.get(12))));
		keyButton14.setBackgroundDrawable(new BitmapDrawable(roundCorners(tiles.get(13))));
		keyButton15.setBackgroundDrawable(new BitmapDrawable(roundCorners(tiles.get(14))));
		clearButton.setBackgroundDrawable(new BitmapDrawable(roundCorners(tiles.get(15))));
		keyButton17.setBackgroundDrawable(new BitmapDrawable(roundCorners(tiles.get(16))));
		keyButton18.setBackgroundDrawable(new BitmapDrawable(roundCorners(tiles.get(17))));
		// rootLayout and blurredLayout are the same view, so the plain background set below
		// replaces this blurred one.
		blurredLayout.setBackgroundDrawable(new BitmapDrawable(blurBitmap(lockBackground)));
		Bitmap mainBitmap = new BitmapDrawable(background).getBitmap();
		BitmapDrawable bitmapDrawable = new BitmapDrawable(mainBitmap);
		rootLayout.setBackgroundDrawable(bitmapDrawable);
	}

	@Override
	public void onBackPressed() {
		// Closes the lock screen without a result of its own, so the caller gets whatever
		// setResult last set, or RESULT_CANCELED.
		finish();
		super.onBackPressed();
	}
}
