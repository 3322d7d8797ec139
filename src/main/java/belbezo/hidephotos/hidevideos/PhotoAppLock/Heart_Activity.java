/*
 * Shows a lock screen whose ten digit keys are image views placed around a heart outline, and
 * checks a four-digit PIN against the "password" preference. The same screen also edits that theme
 * when started with "isnewtheme": tapping a key then picks a gallery image for it, and the apply,
 * reset and gallery buttons manage the key images and the lock3_bg.jpg background. Key taps feed
 * digitClickListener, which appends the digit, refreshes the four dots through updateDots and then
 * runs one of four modes chosen by boolean fields: old-password check, new-password entry,
 * confirmation, or plain unlock. Images picked for keys or the background go through
 * onActivityResult to CropImageActivity, with the target passed in ImageState's static fields, and
 * onResume reloads any he_*.png key images when the screen comes back.
 */
package belbezo.hidephotos.hidevideos.PhotoAppLock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import applock.suport.act.MyAppLockService;
import belbezo.hidephotos.hidevideos.R;
import unnamed.BitmapSampler;
import unnamed.ImageState;

public class Heart_Activity extends Activity implements OnClickListener {
	public static boolean autoStart = true;
	private BitmapFactory.Options decodeOptions;
	DisplayMetrics displayMetrics;
	EditText editText_pwd;
	LinearLayout heartLayout;
	/**
	 * Read from the "snapshotss" preference with a default of 1; the wrong-PIN branch opens the
	 * camera screen only while this is 0.
	 */
	int snapshotCount;
	private final int initialFlag = 1;

	Bitmap mask;
	Bitmap currentBitmap;
	String threepath;
	String fourpath;
	String fivepath;
	String sixpath;
	String sevenpath;
	String eightpath;
	String ninepath;
	File one;
	File two;
	File three;
	File four;
	File five;
	File six;
	File seven;
	File eight;
	File nineim;
	TextView zeroText;
	TextView oneText;
	TextView twoText;
	TextView threeText;
	TextView fourText;
	TextView fiveText;
	TextView sixText;
	TextView sevenText;
	TextView eightText;
	TextView nineText;
	SoundPool soundPool;
	/**
	 * isFromChangePass, isNewPasswordPhase and isConfirming form a chain of modes: the key
	 * listener checks them in that order and each success clears its own flag and sets the next
	 * one.
	 */
	boolean isAnswered;
	boolean isConfirming;
	boolean isFromReset;
	boolean isNewPasswordPhase;
	boolean soundLoaded;
	/**
	 * True when the stored password has three characters or fewer, such as the default "123"; any
	 * four digits are then handed to QuestionActivity instead of being checked.
	 */
	private boolean isShortPassword;
	boolean isNewTheme;

	/**
	 * Static so setBackgroundBitmap can reach it without an instance; it holds the root layout of
	 * the most recently created instance of this screen.
	 */
	static LinearLayout rootLayout;
	boolean isFromChangePass;
	View dotsLayout;
	Typeface typeface;

	

	/**
	 * Set to 1 just before the camera screen is started after repeated wrong PINs.
	 */
	public static int pendingCameraRequest = 0;

	/**
	 * Counts wrong four-digit entries in the plain unlock mode; it lives only as long as this
	 * activity and is reset to 0 when the camera screen is opened.
	 */
	int wrongAttempts = 0;

	/**
	 * The ten keys; each is positioned and given its heart mask in the pre-draw listener, and its
	 * image comes from he_<digit>.png or the mask_heart drawable.
	 */
	PanZoomViewDraw zero_;
	PanZoomViewDraw one_;
	PanZoomViewDraw two_;
	PanZoomViewDraw three_;
	PanZoomViewDraw four_;
	PanZoomViewDraw five_;
	PanZoomViewDraw six_;
	PanZoomViewDraw seven_;
	PanZoomViewDraw eight_;
	PanZoomViewDraw nine_;

	/**
	 * Four toggles that show how many digits are entered, driven only by updateDots from the
	 * length of enteredPin.
	 */
	ToggleButton digitDot1;

	ToggleButton digitDot2;
	SharedPreferences prefs;
	boolean pending = false;
	ToggleButton digitDot3;
	ToggleButton digitDot4;
	/**
	 * Loaded from the "password" preference with "123" as the default, and compared as a string
	 * with the four entered digits.
	 */
	String password;
	/**
	 * Holds the first entry of a new password until the confirmation entry is compared with it.
	 */
	String newPassword;
	SharedPreferences.Editor prefsEditor;
	/**
	 * The digits typed so far as one string; its length drives both updateDots and the length-4
	 * checks in the key listener.
	 */
	String enteredPin = "";
	String startScreen = "main";
	/**
	 * Kept in step with enteredPin: every key tap that appends to one appends the same digit to
	 * the other, and every reset clears both.
	 */
	ArrayList<String> enteredDigits = new ArrayList<String>();

	String twopath;

	File zeroim;
	ImageView apply;
	Cursor cursor;
	ImageView reset;
	ImageView gallery;
	String zeropath;
	String onepath;
	String[] projection;
	String selectedPath;
	Uri selectedUri;

	/**
	 * Builds the screen, reads the start mode from the intent extras, loads the saved background
	 * and key images, and wires all listeners; the key positions are only applied later, in the
	 * pre-draw listener, once the heart layout is about to draw.
	 */
	@Override
	@SuppressLint("WrongConstant")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.heart_layout);
		// Kept in a field only for the AsyncTask at the end of onCreate; the background actually
		// shown is decoded from lock3_bg.jpg below.
		backgroundFile = new File(Environment.getExternalStorageDirectory() + "/Android/data/"
				+ getApplicationContext().getPackageName() + "/Background/lock1_bg.jpg");

	

		// The background is decoded straight from lock3_bg.jpg; the reset button and the crop flow
		// started from onActivityResult write to this same file name.
		Bitmap bMap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/Android/data/"
				+ getPackageName() + "/Background/lock3_bg.jpg");

		findViewById(R.id.rll_main_rnd).setBackground(new BitmapDrawable(bMap));

		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		Intent intent = getIntent();
		// Sets a static flag on another activity class; nothing else in this class reads it.
		New_Face_Theme_Activity.lockActive = true;

		rootLayout = (LinearLayout) findViewById(R.id.rll_main_rnd);

		apply = (ImageView) findViewById(R.id.apply);
		reset = (ImageView) findViewById(R.id.reset);
		gallery = (ImageView) findViewById(R.id.gallery);
		ImageView setting = (ImageView) findViewById(R.id.setting);

		zeroText = (TextView) findViewById(R.id.zerotxt);
		oneText = (TextView) findViewById(R.id.onetxt);
		twoText = (TextView) findViewById(R.id.twotxt);
		threeText = (TextView) findViewById(R.id.threetxt);
		fourText = (TextView) findViewById(R.id.fourtxt);
		fiveText = (TextView) findViewById(R.id.fivetxt);
		sixText = (TextView) findViewById(R.id.sixtxt);
		sevenText = (TextView) findViewById(R.id.seventxt);
		eightText = (TextView) findViewById(R.id.eighttxt);
		nineText = (TextView) findViewById(R.id.ninetxt);
		// When the intent has no extras at all, every mode flag stays false, including doOpenAct,
		// whose default of true applies only when extras exist but lack that key.
		if (intent.getExtras() != null) {
			this.isAnswered = intent.getBooleanExtra("isAnswered", false);
			this.doOpenAct = intent.getBooleanExtra("doOpenAct", true);
			this.isFromReset = intent.getBooleanExtra("isfromreset_heart", false);
			this.isFromChangePass = intent.getBooleanExtra("isfromchange_pass", false);
			this.isNewTheme = intent.getBooleanExtra("isnewtheme", false);
		}
		// Theme-editing mode: settings are disabled, the three edit buttons appear, and every key
		// label shows "+" because taps will pick images rather than enter digits.
		if (this.isNewTheme) {
			setting.setEnabled(false);
			apply.setVisibility(View.VISIBLE);
			reset.setVisibility(View.VISIBLE);
			gallery.setVisibility(View.VISIBLE);

			zeroText.setText("+");
			oneText.setText("+");
			twoText.setText("+");
			threeText.setText("+");
			fourText.setText("+");
			fiveText.setText("+");
			sixText.setText("+");
			sevenText.setText("+");
			eightText.setText("+");
			nineText.setText("+");
		}

		// The settings icon leaves the lock for the forgot/reset password screen and finishes this
		// one, so back does not return here.
		setting.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				startActivity(new Intent(Heart_Activity.this, ForgateAndResetPassword.class));
				finish();
			}
		});
		// A pool of up to 10 streams on the music stream; soundLoaded turns true once any sample
		// finishes loading.
		this.soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		this.soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			@Override
			public final void onLoadComplete(SoundPool soundPool, int sampleId, int state) {
				Heart_Activity.this.soundLoaded = true;
			}
		});
		AudioManager audioMgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		int streamVolume = audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC);
		int streamMax = audioMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		AssetManager assetManager = getAssets();
		this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
		this.prefsEditor = this.prefs.edit();
		this.snapshotCount = this.prefs.getInt("snapshotss", 1);
		this.typeface = Typeface.createFromAsset(assetManager, "fonts/AvenirLTStd-Medium.otf");
		this.dateLayout = (LinearLayout) findViewById(R.id.ll_date);
		this.timeText = (TextView) findViewById(R.id.rnd_theme_txt_time);
		this.amPmText = (TextView) findViewById(R.id.rnd_theme_txt_AM_PM);
		this.dateText = (TextView) findViewById(R.id.rnd_theme_txt_date);
		this.titleText = (TextView) findViewById(R.id.rnd_theme_textview_titlelock);
		this.timeText.setTypeface(this.typeface);
		this.dateText.setTypeface(this.typeface);
		this.amPmText.setTypeface(this.typeface);
		this.titleText.setTypeface(this.typeface);
		// Date and time are formatted once here, as e.g. "Mon, March 04" and "09:05" with an
		// upper-case AM/PM marker; nothing in this class refreshes them afterwards.
		this.dateText.setText(new SimpleDateFormat("EEE, MMMM dd", Locale.getDefault()).format(Calendar.getInstance().getTime()));
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("hh:mm");
		String time = sdf.format(cal.getTime());
		String amPm = new SimpleDateFormat("aa").format(cal.getTime()).toUpperCase();
		this.timeText.setText(time);
		this.amPmText.setText(amPm);
		// The password is read here and read again below; both reads use the same key and default,
		// so they give the same value.
		this.password = this.prefs.getString("password", "123");
		if (this.isFromChangePass) {
			this.titleText.setText("Please Enter Old Password");
			this.timeText.setVisibility(View.INVISIBLE);
			this.amPmText.setVisibility(View.INVISIBLE);
			this.dateText.setVisibility(View.INVISIBLE);
		}
		this.prefsEditor = this.prefs.edit();

		editText_pwd = (EditText) findViewById(R.id.lock_editText1);
		editText_pwd.setEnabled(false);
		password = this.prefs.getString("password", "123");
		prefsEditor = this.prefs.edit();
		// With the default "123" the length is 3, so a fresh install takes the short-password path
		// and the first four digits start QuestionActivity.
		if (this.password.length() <= 3) {
			this.isShortPassword = true;
		}
		zero_ = (PanZoomViewDraw) findViewById(R.id.img_zero);
		one_ = (PanZoomViewDraw) findViewById(R.id.img_one);
		two_ = (PanZoomViewDraw) findViewById(R.id.img_two);
		three_ = (PanZoomViewDraw) findViewById(R.id.img_three);
		four_ = (PanZoomViewDraw) findViewById(R.id.img_four);
		five_ = (PanZoomViewDraw) findViewById(R.id.img_five);
		six_ = (PanZoomViewDraw) findViewById(R.id.img_six);
		seven_ = (PanZoomViewDraw) findViewById(R.id.img_seven);
		eight_ = (PanZoomViewDraw) findViewById(R.id.img_eight);
		nine_ = (PanZoomViewDraw) findViewById(R.id.img_niniee);

		heartLayout = (LinearLayout) findViewById(R.id.hertlin);

		// heart_mask is used for each key's size and masking shape, while mask_heart is the
		// placeholder image shown on keys that have no saved he_*.png.
		final Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.heart_mask);
		mask = BitmapFactory.decodeResource(getResources(),R.drawable.mask_heart);

		// Places the digit keys along the heart outline, scaled from a 720x1280 reference layout.
		heartLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public final boolean onPreDraw() {
				// Removing the listener first makes the layout run only once; without it the
				// margins would be recomputed before every frame.
				heartLayout.getViewTreeObserver().removeOnPreDrawListener(this);
				// The reference key area is 720 by 608 pixels, taken as 608/1280 of the screen
				// height; for a 1080x1920 screen this gives 912, and the width term reduces to the
				// plain screen width of 1080.
				int screenHeight = (Heart_Activity.this.displayMetrics.heightPixels * 608) / 1280;
				int screenWidth = (Heart_Activity.this.displayMetrics.widthPixels * 720) / 720;
                
				
				// Every key keeps the pixel size of heart_mask and only its margins scale; key 0
				// on 1080x1920 gets left 303*1080/720 = 454 and top 85*912/608 = 127, integer
				// division dropping the fractions.
				FrameLayout.LayoutParams zeroParams = new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
				zeroParams.leftMargin = (303 * screenWidth) / 720;
				zeroParams.topMargin = (85 * screenHeight) / 608;
				
				zero_.setLayoutParams(zeroParams);
				zero_.setMask(bitmap);
				

				// The label reuses the same LayoutParams object as its key, so the "+" or digit
				// text sits exactly over that key.
				zeroText.setLayoutParams(zeroParams);
                
                FrameLayout.LayoutParams oneParams = new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
				oneParams.leftMargin = (425 * screenWidth) / 720;
				oneParams.topMargin = (55 * screenHeight) / 608;
                
                one_.setLayoutParams(oneParams);
                one_.setMask(bitmap);
                

               oneText.setLayoutParams(oneParams);
                
                FrameLayout.LayoutParams twoParams = new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
				twoParams.leftMargin = (503 * screenWidth) / 720;
				twoParams.topMargin = (140 * screenHeight) / 608;

				two_.setLayoutParams(twoParams);
				two_.setMask(bitmap);
				
				twoText.setLayoutParams(twoParams);


				FrameLayout.LayoutParams threeParams =new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
				threeParams.leftMargin = (487 * screenWidth) / 720;
				threeParams.topMargin = (255 * screenHeight) / 608;

				threeText.setLayoutParams(threeParams);
				three_.setLayoutParams(threeParams);
				three_.setMask(bitmap);
                
                
                
                FrameLayout.LayoutParams fourParams = new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
				fourParams.leftMargin = (408 * screenWidth) / 720;
				fourParams.topMargin = (350 * screenHeight) / 608;

				four_.setLayoutParams(fourParams);
				four_.setMask(bitmap);
				
				fourText.setLayoutParams(fourParams);
                
                FrameLayout.LayoutParams fiveParams = new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
				fiveParams.leftMargin = (306 * screenWidth) / 720;
				fiveParams.topMargin = (440 * screenHeight) / 608;
              
                five_.setLayoutParams(fiveParams);
                five_.setMask(bitmap);
                
                
                fiveText.setLayoutParams(fiveParams);
                

                FrameLayout.LayoutParams sixParams = new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
				sixParams.leftMargin = (206 * screenWidth) / 720;
				sixParams.topMargin = (350 * screenHeight) / 608;

				six_.setLayoutParams(sixParams);
				six_.setMask(bitmap);
				
				sixText.setLayoutParams(sixParams);


				FrameLayout.LayoutParams sevenParams = new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
				sevenParams.leftMargin = (124 * screenWidth) / 720;
				sevenParams.topMargin = (255 * screenHeight) / 608;

				seven_.setLayoutParams(sevenParams);
				seven_.setMask(bitmap);
				
				sevenText.setLayoutParams(sevenParams);


				FrameLayout.LayoutParams eightParams = new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
				eightParams.leftMargin = (109 * screenWidth) / 720;
				eightParams.topMargin = (140 * screenHeight) / 608;

				eight_.setLayoutParams(eightParams);
				eight_.setMask(bitmap);
				
				eightText.setLayoutParams(eightParams);


				FrameLayout.LayoutParams nineParams = new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
				nineParams.leftMargin = (189 * screenWidth) / 720;
				nineParams.topMargin = (55 * screenHeight) / 608;

				nine_.setLayoutParams(nineParams);
				nine_.setMask(bitmap);
				
				nineText.setLayoutParams(nineParams);


                
                
				// Returning true lets this first frame draw with the new margins instead of
				// cancelling it.
				return true;
			}
		});
		// Each key's custom image lives at Android/data/<package>/he_<digit>.png on external
		// storage; the ten File fields are reused by the reset button to delete these files.
		this.zeropath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/he_zero.png";
		this.zeroim = new File(this.zeropath);
		this.onepath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/he_one.png";
		this.one = new File(this.onepath);
		this.twopath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/he_two.png";
		this.two = new File(this.twopath);
		this.threepath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/he_three.png";
		this.three = new File(this.threepath);
		this.fourpath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/he_four.png";
		this.four = new File(this.fourpath);
		this.fivepath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/he_five.png";
		this.five = new File(this.fivepath);
		this.sixpath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/he_six.png";
		this.six = new File(this.sixpath);
		this.sevenpath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/he_seven.png";
		this.seven = new File(this.sevenpath);
		this.eightpath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/he_eight.png";
		this.eight = new File(this.eightpath);
		this.ninepath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/he_nine.png";
		this.nineim = new File(this.ninepath);
		// A saved image is decoded at full ARGB_8888 quality and shown; otherwise the key is given
		// the mask_heart placeholder through setBitmap.
		if (this.zeroim.exists()) {
			this.decodeOptions = new BitmapFactory.Options();
			this.decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
			this.currentBitmap = BitmapFactory.decodeFile(this.zeropath, this.decodeOptions);
			this.zero_.setImageBitmap(this.currentBitmap);
		} else {
			this.zero_.setBitmap(mask);
		}
		if (this.one.exists()) {
			this.decodeOptions = new BitmapFactory.Options();
			this.decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
			this.currentBitmap = BitmapFactory.decodeFile(this.onepath, this.decodeOptions);
			this.one_.setImageBitmap(this.currentBitmap);
		} else {
			this.one_.setBitmap(mask);
		}
		if (this.two.exists()) {
			this.decodeOptions = new BitmapFactory.Options();
			this.decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
			this.currentBitmap = BitmapFactory.decodeFile(this.twopath, this.decodeOptions);
			this.two_.setImageBitmap(this.currentBitmap);
		} else {
			this.two_.setBitmap(mask);
		}
		if (this.three.exists()) {
			this.decodeOptions = new BitmapFactory.Options();
			this.decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
			this.currentBitmap = BitmapFactory.decodeFile(this.threepath, this.decodeOptions);
			this.three_.setImageBitmap(this.currentBitmap);
		} else {
			this.three_.setBitmap(mask);
		}
		if (this.four.exists()) {
			this.decodeOptions = new BitmapFactory.Options();
			this.decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
			this.currentBitmap = BitmapFactory.decodeFile(this.fourpath, this.decodeOptions);
			this.four_.setImageBitmap(this.currentBitmap);
		} else {
			this.four_.setBitmap(mask);
		}
		if (this.five.exists()) {
			this.decodeOptions = new BitmapFactory.Options();
			this.decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
			this.currentBitmap = BitmapFactory.decodeFile(this.fivepath, this.decodeOptions);
			this.five_.setImageBitmap(this.currentBitmap);
		} else {
			this.five_.setBitmap(mask);
		}
		if (this.six.exists()) {
			this.decodeOptions = new BitmapFactory.Options();
			this.decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
			this.currentBitmap = BitmapFactory.decodeFile(this.sixpath, this.decodeOptions);
			this.six_.setImageBitmap(this.currentBitmap);
		} else {
			this.six_.setBitmap(mask);
		}
		if (this.seven.exists()) {
			this.decodeOptions = new BitmapFactory.Options();
			this.decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
			this.currentBitmap = BitmapFactory.decodeFile(this.sevenpath, this.decodeOptions);
			this.seven_.setImageBitmap(this.currentBitmap);
		} else {
			this.seven_.setBitmap(mask);
		}
		if (this.eight.exists()) {
			this.decodeOptions = new BitmapFactory.Options();
			this.decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
			this.currentBitmap = BitmapFactory.decodeFile(this.eightpath, this.decodeOptions);
			this.eight_.setImageBitmap(this.currentBitmap);
		} else {
			this.eight_.setBitmap(mask);
		}
		if (this.nineim.exists()) {
			this.decodeOptions = new BitmapFactory.Options();
			this.decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
			this.currentBitmap = BitmapFactory.decodeFile(this.ninepath, this.decodeOptions);
			this.nine_.setImageBitmap(this.currentBitmap);
		} else {
			this.nine_.setBitmap(mask);
		}

		// The apply button exists only in editing mode; it reports RESULT_OK either way, and only
		// when doOpenAct is true does it also set the app lock service's static theme number to 3.
		if (this.isNewTheme) {
			this.apply.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (Heart_Activity.this.doOpenAct) {
						MyAppLockService.lockTheme = 3;
						Heart_Activity.this.overridePendingTransition(0, 0);
						Heart_Activity.this.setResult(RESULT_OK);
					}
					Heart_Activity.this.setResult(RESULT_OK);
					Heart_Activity.this.finish();
				}
			});
		}
        
        
		this.reset.setOnClickListener(new 
		OnClickListener() {
				

		    @Override
			public void onClick(View v) {
				// Restores the default look: a bundled background is saved over lock3_bg.jpg and
				// shown, every key is set back to mask_heart, and all custom key images are
				// deleted.
				BitmapFactory.Options bfo2 = new BitmapFactory.Options();
				bfo2.inJustDecodeBounds=false;
				
				try {
					File file=new File(Environment.getExternalStorageDirectory() + "/Android/data/"
							+ getPackageName() + "/Background/lock3_bg.jpg");

					

					
					DisplayMetrics displayMetrics = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
					final int REQUIRED_HIGHT = displayMetrics.heightPixels;
					final int REQUIRED_WIDTH = displayMetrics.widthPixels;

					BitmapFactory.Options o2 = new BitmapFactory.Options();
					o2.inJustDecodeBounds = false;

					// The asset is the fourth name that AssetManager.list returns for the "set"
					// folder, so which image is used depends on that listing.
					InputStream is = getAssets().open("set/" + getAssets().list("set")[3]);
					// This first decode is only there to fill o2's outWidth and outHeight for the
					// sample-size calculation; its bitmap is discarded and the stream closed so
					// the asset can be opened again.
					BitmapFactory.decodeStream(is, new Rect(0, 0, 0, 0), o2);
					is.close();

					// Find the sample size for the screen size.
					o2.inSampleSize = BitmapSampler.calculateInSampleSize(o2, REQUIRED_WIDTH, REQUIRED_HIGHT - 100);
					o2.inJustDecodeBounds = false;
					InputStream is1 = getAssets().open("set/" + getAssets().list("set")[3]);
	
					// The second decode applies the computed inSampleSize to a fresh stream,
					// because the first stream has already been read to its end.
					final Bitmap bitmap = BitmapFactory.decodeStream(is1, new Rect(0, 0, 0, 0), o2);
					is1.close();
					// The reset image is written as JPEG at quality 70 over lock3_bg.jpg, so the
					// next onCreate loads the same background.
					FileOutputStream out = new FileOutputStream(file);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
					out.close();
				    findViewById(R.id.rll_main_rnd).setBackground(new BitmapDrawable(bitmap));
				    
				    // The keys are switched back to the placeholder before the files are deleted;
				    // onResume only loads files that exist, so after this the placeholders stay.
				    mask = BitmapFactory.decodeResource(getResources(), R.drawable.mask_heart);
				    zero_.setImageBitmap(mask);
				    one_.setImageBitmap(mask);
				    two_.setImageBitmap(mask);
				    three_.setImageBitmap(mask);
				    four_.setImageBitmap(mask);
				    five_.setImageBitmap(mask);
				    six_.setImageBitmap(mask);
				    seven_.setImageBitmap(mask);
				    eight_.setImageBitmap(mask);
				    nine_.setImageBitmap(mask);

					// If any one of the ten files exists, delete is called on all ten; delete on a
					// missing file just returns false.
					if (zeroim.exists() || one.exists() || two.exists() || three.exists() || four.exists()
							|| five.exists() || six.exists() || seven.exists() || eight.exists() || nineim.exists()) {

						zeroim.delete();
						one.delete();
						two.delete();
						three.delete();
						four.delete();
						five.delete();
						six.delete();
						seven.delete();
						eight.delete();
						nineim.delete();
				}
			
				} catch (IOException e1) {
					e1.printStackTrace();
				}		

		}});
		
		// Request code 1000 marks a background pick, which onActivityResult tells apart from the
		// per-key picks sent with code 1.
		this.gallery.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1000);
			}
		});

		// All ten keys share digitClickListener, which tells them apart by view id.
		eight_.setOnClickListener(this.digitClickListener);
		five_.setOnClickListener(this.digitClickListener);
		four_.setOnClickListener(this.digitClickListener);
		nine_.setOnClickListener(this.digitClickListener);
		one_.setOnClickListener(this.digitClickListener);
		seven_.setOnClickListener(this.digitClickListener);
		six_.setOnClickListener(this.digitClickListener);
		three_.setOnClickListener(this.digitClickListener);
		two_.setOnClickListener(this.digitClickListener);
		zero_.setOnClickListener(this.digitClickListener);

		this.digitDot1 = (ToggleButton) findViewById(R.id.tb1);
		this.digitDot2 = (ToggleButton) findViewById(R.id.tb2);
		this.digitDot3 = (ToggleButton) findViewById(R.id.tb3);
		this.digitDot4 = (ToggleButton) findViewById(R.id.tb4);
		this.dotsLayout = (LinearLayout) findViewById(R.id.ll_dots);
		// When the shake ends, updateDots runs again, so the dots filled by the fourth digit stay
		// visible during the shake and empty only afterwards, since enteredPin was cleared before
		// it started.
		shakeAnimation = AnimationUtils.loadAnimation(Heart_Activity.this.getApplicationContext(),R.anim.shake);
		shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public final void onAnimationStart(Animation animation) {
			}

			@Override
			public final void onAnimationRepeat(Animation animation) {
			}

			@Override
			public final void onAnimationEnd(Animation animation) {
				Heart_Activity.this.updateDots();
			}
		});

		final AsyncTask<Void, Void, Void> defaultBackgroundLoader = new AsyncTask<Void, Void, Void>() {
			
			@Override
			protected final Void doInBackground(Void... params) {
				if (Looper.myLooper() == null) {
					Looper.prepare();
				}
				return null;
			}

			@Override
			protected final void onPostExecute(Void result) {
				super.onPostExecute(result);
				backgroundFile.exists();
			}
		};
		defaultBackgroundLoader.execute();
	}

	File backgroundFile;
	/**
	 * Handles every key tap: first records the digit (or starts an image pick in editing mode),
	 * then refreshes the dots, then checks the entry according to the current mode; each mode acts
	 * only once exactly four digits are shown.
	 */
	View.OnClickListener digitClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			int viewId = view.getId();
			switch (viewId) {
			// In normal mode each case appends the same digit to enteredDigits and enteredPin and
			// mirrors enteredPin into the disabled text field, whose text is what the mode checks
			// compare.
			case R.id.img_eight:
				if (!isNewTheme) {
					Heart_Activity.this.enteredDigits.add("8");
					Heart_Activity.this.enteredPin = Heart_Activity.this.enteredPin + "8";
					Heart_Activity.this.editText_pwd.setText(Heart_Activity.this.enteredPin);
					break;
				} else {
					// In editing mode the key's file name is stored in ImageState before the
					// gallery pick, and request code 1 sends the result to the per-key branch of
					// onActivityResult.
					ImageState.cropTargetName = "he_eight";
					Intent intent = new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(intent, 1);
					
					break;
				}
			case R.id.img_five:
				if (!isNewTheme) {
					Heart_Activity.this.enteredDigits.add("5");
					Heart_Activity.this.enteredPin = Heart_Activity.this.enteredPin + "5";
					Heart_Activity.this.editText_pwd.setText(Heart_Activity.this.enteredPin);
					break;
				} else {
					ImageState.cropTargetName = "he_five";
					Intent intent = new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(intent, 1);
					break;
				}
			case R.id.img_four:
				if (!Heart_Activity.this.isNewTheme) {
					Heart_Activity.this.enteredDigits.add("4");
					Heart_Activity.this.enteredPin = Heart_Activity.this.enteredPin + "4";
					Heart_Activity.this.editText_pwd.setText(Heart_Activity.this.enteredPin);
					break;
				} else {
					ImageState.cropTargetName = "he_four";
					Intent intent = new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(intent, 1);
					break;
				}
			case R.id.img_niniee:
				if (!Heart_Activity.this.isNewTheme) {
					Heart_Activity.this.enteredDigits.add("9");
					Heart_Activity.this.enteredPin = Heart_Activity.this.enteredPin + "9";
					Heart_Activity.this.editText_pwd.setText(Heart_Activity.this.enteredPin);
					break;
				} else {
					ImageState.cropTargetName = "he_nine";
					Intent intent = new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(intent, 1);
					break;
				}
			case R.id.img_one:
				if (!Heart_Activity.this.isNewTheme) {
					Heart_Activity.this.enteredDigits.add("1");
					Heart_Activity.this.enteredPin = Heart_Activity.this.enteredPin + "1";
					Heart_Activity.this.editText_pwd.setText(Heart_Activity.this.enteredPin);
					break;
				} else {
					ImageState.cropTargetName = "he_one";
					Intent intent = new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(intent, 1);
					
					break;
				}
			case R.id.img_seven:
				if (!Heart_Activity.this.isNewTheme) {
					Heart_Activity.this.enteredDigits.add("7");
					Heart_Activity.this.enteredPin = Heart_Activity.this.enteredPin + "7";
					Heart_Activity.this.editText_pwd.setText(Heart_Activity.this.enteredPin);
					break;
				} else {
					ImageState.cropTargetName = "he_seven";
					Intent intent = new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(intent, 1);
					
					break;
				}
			case R.id.img_six:
				if (!Heart_Activity.this.isNewTheme) {
					Heart_Activity.this.enteredDigits.add("6");
					Heart_Activity.this.enteredPin = Heart_Activity.this.enteredPin + "6";
					Heart_Activity.this.editText_pwd.setText(Heart_Activity.this.enteredPin);
					break;
				} else {
					ImageState.cropTargetName = "he_six";
					Intent intent = new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(intent, 1);
					
					break;
				}
			case R.id.img_three:
				if (!Heart_Activity.this.isNewTheme) {
					Heart_Activity.this.enteredDigits.add("3");
					Heart_Activity.this.enteredPin = Heart_Activity.this.enteredPin + "3";
					Heart_Activity.this.editText_pwd.setText(Heart_Activity.this.enteredPin);
					break;
				} else {
					ImageState.cropTargetName = "he_three";
					Intent intent = new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(intent, 1);
					
					break;
				}
			case R.id.img_two:
				if (!Heart_Activity.this.isNewTheme) {
					Heart_Activity.this.enteredDigits.add("2");
					Heart_Activity.this.enteredPin = Heart_Activity.this.enteredPin + "2";
					Heart_Activity.this.editText_pwd.setText(Heart_Activity.this.enteredPin);
					break;
				} else {
					ImageState.cropTargetName = "he_two";
					Intent intent = new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(intent, 1);
					
					break;
				}
			// The zero key uses two separate if tests instead of an if/else, but they are
			// exclusive, so it behaves like the other keys.
			case R.id.img_zero:
				if (Heart_Activity.this.isNewTheme) {
					ImageState.cropTargetName = "he_zero";
					Intent intent = new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(intent, 1);
					
				}
				if (!Heart_Activity.this.isNewTheme) {
					Heart_Activity.this.enteredPin = Heart_Activity.this.enteredPin + "0";
					Heart_Activity.this.enteredDigits.add("0");
					Heart_Activity.this.editText_pwd.setText(Heart_Activity.this.enteredPin);
				}
				break;
			default:
				break;
			}
			// Runs after every key tap, including edits in theme mode, where enteredPin does not
			// change and so the dots stay as they were.
			Heart_Activity.this.updateDots();
			// Old-password check: a match clears the entry and moves to the new-password phase; a
			// mismatch clears the entry and shakes the dots; fewer than four digits just waits.
			if (Heart_Activity.this.isFromChangePass) {
				if (Heart_Activity.this.editText_pwd.getText().length() == 4) {
					if (Heart_Activity.this.editText_pwd.getText().toString().equals(Heart_Activity.this.password)) {
						Heart_Activity.this.enteredPin = "";
						Heart_Activity.this.editText_pwd.setText("");
						Heart_Activity.this.enteredDigits.clear();
						Heart_Activity.this.updateDots();
						Heart_Activity.this.isNewPasswordPhase = true;
						Heart_Activity.this.isFromChangePass = false;
						Heart_Activity.this.titleText.setText("Please Enter New Password");
						return;
					}
					Heart_Activity.this.editText_pwd.setText("");
					Heart_Activity.this.enteredPin = "";
					Heart_Activity.this.enteredDigits.clear();
					Heart_Activity.this.dotsLayout.startAnimation(Heart_Activity.this.shakeAnimation);
					return;
				}
				return;
			} else if (Heart_Activity.this.isNewPasswordPhase) {
				if (Heart_Activity.this.editText_pwd.getText().length() == 4) {
					Heart_Activity.this.newPassword = Heart_Activity.this.editText_pwd.getText().toString();
					Heart_Activity.this.enteredPin = "";
					Heart_Activity.this.editText_pwd.setText("");
					Heart_Activity.this.enteredDigits.clear();
					Heart_Activity.this.updateDots();
					Heart_Activity.this.isNewPasswordPhase = false;
					Heart_Activity.this.isConfirming = true;
					Heart_Activity.this.titleText.setText("Please Confirm Passowrd");
					Heart_Activity.this.isConfirming = true;
					return;
				}
				return;
			} else if (Heart_Activity.this.isConfirming) {
				if (Heart_Activity.this.editText_pwd.getText().length() == 4) {
					if (Heart_Activity.this.editText_pwd.getText().toString().equals(Heart_Activity.this.newPassword)) {
						Intent questionIntent = new Intent(Heart_Activity.this, QuestionActivity.class);
						questionIntent.putExtra("pwd", Heart_Activity.this.editText_pwd.getText().toString().trim());
						questionIntent.putExtra("doOpenAct", Heart_Activity.this.doOpenAct);
						Heart_Activity.this.startActivity(questionIntent);
						Heart_Activity.this.finish();
						return;
					}
					Toast.makeText(Heart_Activity.this.getApplicationContext(), "Password is Not Match", 2000).show();
					Heart_Activity.this.editText_pwd.setText("");
					Heart_Activity.this.enteredPin = "";
					Heart_Activity.this.enteredDigits.clear();
					Heart_Activity.this.dotsLayout.startAnimation(Heart_Activity.this.shakeAnimation);
					return;
				}
				return;
			} else if (Heart_Activity.this.editText_pwd.getText().length() == 4) {
				// The entry is not cleared and this screen is not finished here, so it stays
				// behind QuestionActivity.
				if (Heart_Activity.this.isShortPassword) {
					Intent questionIntent = new Intent(Heart_Activity.this, QuestionActivity.class);
					questionIntent.putExtra("pwd", Heart_Activity.this.editText_pwd.getText().toString().trim());
					questionIntent.putExtra("doOpenAct", Heart_Activity.this.doOpenAct);
					Heart_Activity.this.startActivity(questionIntent);
					return;
				}
				// In reset mode any four digits become the new password: it is saved together with
				// the "default" and "pin" flags, a toast shows it, and WhatsAppFakeMainActivity is
				// opened.
				if (Heart_Activity.this.isFromReset) {
					Heart_Activity.this.password = Heart_Activity.this.editText_pwd.getText().toString();
					Heart_Activity.this.startActivity(
							new Intent(Heart_Activity.this.getApplicationContext(), WhatsAppFakeMainActivity.class));
					Heart_Activity.this.overridePendingTransition(0, 0);
					Heart_Activity.this.setResult(RESULT_OK);
					Heart_Activity.this.prefsEditor.putString("password", Heart_Activity.this.password);
					Heart_Activity.this.prefsEditor.putBoolean("default", true);
					Heart_Activity.this.prefsEditor.putBoolean("pin", true);
					Heart_Activity.this.prefsEditor.commit();
					Toast.makeText(Heart_Activity.this.getApplicationContext(),
							"Your Password Reset To" + Heart_Activity.this.password, 2000).show();
					Heart_Activity.this.finish();
					return;
				}
				// A wrong PIN either shakes the dots and counts the attempt, or after enough
				// attempts opens the camera screen and finishes this one.
				if (!Heart_Activity.this.editText_pwd.getText().toString().equals(Heart_Activity.this.password)) {
					// Any of the three conditions keeps it at a shake: for example with
					// snapshotCount 0 the first three wrong entries raise wrongAttempts to 3, and
					// the fourth opens the camera; with the default snapshotCount of 1 every wrong
					// entry only shakes.
					if (Heart_Activity.this.editText_pwd.getText().toString().equals(Heart_Activity.this.newPassword)
							|| Heart_Activity.this.wrongAttempts < 3 || Heart_Activity.this.snapshotCount != 0) {
						Heart_Activity.this.editText_pwd.setText("");
						Heart_Activity.this.enteredPin = "";
						Heart_Activity.this.enteredDigits.clear();
						Heart_Activity.this.dotsLayout.startAnimation(Heart_Activity.this.shakeAnimation);
						Heart_Activity.this.wrongAttempts++;
						return;
					}
					// The counter is reset before leaving so a later instance-level count starts
					// from 0; the request code 999 is not handled by this class's
					// onActivityResult.
					Heart_Activity.this.wrongAttempts = 0;
					pendingCameraRequest = 1;
					Intent cameraIntent = new Intent(Heart_Activity.this, CameraView.class);
					Heart_Activity.this.startActivityForResult(cameraIntent, 999);
					Heart_Activity.this.finish();
					return;
				} else if (Heart_Activity.this.doOpenAct) {
					Heart_Activity.this.startActivity(
							new Intent(Heart_Activity.this.getApplicationContext(), WhatsAppFakeMainActivity.class));
					Heart_Activity.this.overridePendingTransition(0, 0);
					Heart_Activity.this.setResult(RESULT_OK);
					Heart_Activity.this.setResult(RESULT_OK);
					Heart_Activity.this.finish();
				} else {
					Heart_Activity.this.setResult(RESULT_OK);
					Heart_Activity.this.finish();
				}
			}
		}
	};
	boolean doOpenAct;
	private TextView amPmText;
	Animation shakeAnimation;
	private TextView timeText;
	private TextView dateText;
	private LinearLayout dateLayout;
	TextView titleText;
	

	/**
	 * Fills the first N dots for an entry of N digits, clearing the rest.
	 */
	final void updateDots() {
		switch (this.enteredPin.length()) {
		case 0:
			this.digitDot1.setChecked(false);
			this.digitDot2.setChecked(false);
			this.digitDot3.setChecked(false);
			this.digitDot4.setChecked(false);
			return;
		case 1:
			this.digitDot1.setChecked(true);
			this.digitDot2.setChecked(false);
			this.digitDot3.setChecked(false);
			this.digitDot4.setChecked(false);
			return;
		case 2:
			this.digitDot1.setChecked(true);
			this.digitDot2.setChecked(true);
			this.digitDot3.setChecked(false);
			this.digitDot4.setChecked(false);
			return;
		case 3:
			this.digitDot1.setChecked(true);
			this.digitDot2.setChecked(true);
			this.digitDot3.setChecked(true);
			this.digitDot4.setChecked(false);
			return;
		case 4:
			this.digitDot1.setChecked(true);
			this.digitDot2.setChecked(true);
			this.digitDot3.setChecked(true);
			this.digitDot4.setChecked(true);
			return;
		// Lengths above four leave the dots unchanged, which can only happen in the short-password
		// path, where the entry is not cleared after four digits.
		default:
			return;
		}
	}

	/**
	 * finish is called before the default back handling, so the screen closes even if that
	 * handling is changed.
	 */
	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	/**
	 * Looks up the base activity of the top running task and logs its package when it is not this
	 * app's package.
	 */
	@Override
	protected void onPause() {
		// getRunningTasks(1) returns at most one task, and get(0) expects that list to hold one
		// entry.
		String packageName = ((ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE))
				.getRunningTasks(1).get(0).baseActivity.getPackageName();
		if (!packageName.contains(getPackageName())) {
			Log.d("asd", "ppp " + packageName);
		}
		super.onPause();
	}

	/**
	 * System.gc only asks the runtime to collect; the decoded key bitmaps are not recycled here.
	 */
	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}

	/**
	 * Both branches read the picked image's file path from the MediaStore DATA column when the
	 * cursor has it, then hand the image's URI to CropImageActivity through ImageState.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Intent intent;
		// Key-image result from editing mode; ImageState.cropTargetName still holds the he_<digit>
		// name stored when the key was tapped, and selectedPath is filled only when the cursor
		// finds a DATA value.
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			this.selectedUri = data.getData();
			this.projection = new String[] { MediaStore.Images.Media.DATA };
			this.cursor = getContentResolver().query(this.selectedUri, this.projection, null, null, null);
			ImageState.imageUri = this.selectedUri;
			if (this.cursor != null) {
				if (this.cursor.moveToFirst() && this.cursor.getColumnIndex(this.projection[0]) != -1)
					this.selectedPath = this.cursor.getString(this.cursor.getColumnIndex(this.projection[0]));
				this.cursor.close();
			}
			intent = new Intent(this, CropImageActivity.class);
        
			intent.putExtra("isFromMain",true);
			intent.putExtra("camera", "gallery");
			startActivity(intent);
		}
		// Background result from the gallery button; the path lookup's value is not kept, only the
		// URI is used.
		if (requestCode == 1000 && resultCode == RESULT_OK && data != null) {
			this.selectedUri = data.getData();
			this.projection = new String[] { MediaStore.Images.Media.DATA };
			this.cursor = getContentResolver().query(this.selectedUri, this.projection, null, null, null);
			if (this.cursor != null) {
				if (this.cursor.moveToFirst() && this.cursor.getColumnIndex(this.projection[0]) != -1)
					this.cursor.getString(this.cursor.getColumnIndex(this.projection[0]));
				this.cursor.close();
			}
			// These static fields mark the pick as a gallery image bound for the lock3_bg.jpg
			// background before the crop screen starts.
			ImageState.imageUri = this.selectedUri;
			ImageState.pickedFromGallery = true;
			ImageState.cropPending = true;
			ImageState.cropBackgroundFile = "lock3_bg.jpg";
			intent = new Intent(this, CropImageActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Sets the background of the static rootLayout, so it must run after onCreate has assigned
	 * that field and on the main thread.
	 */
	public static void setBackgroundBitmap(Bitmap mBitmap) {
		rootLayout.setBackgroundDrawable(new BitmapDrawable(mBitmap));
	}

	/**
	 * Reloads any he_*.png that exists so images saved while another screen was in front appear on
	 * return; keys whose file is missing keep whatever image they already show.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		String zero = Environment.getExternalStorageDirectory() + "/Android/data/"
				+ getApplicationContext().getPackageName() + "/he_zero.png";
		if (new File(zero).exists()) {
			this.currentBitmap = BitmapFactory.decodeFile(zero, options);
			this.zero_.setImageBitmap(this.currentBitmap);
		}
		String one = Environment.getExternalStorageDirectory() + "/Android/data/"
				+ getApplicationContext().getPackageName() + "/he_one.png";
		if (new File(one).exists()) {
			this.currentBitmap = BitmapFactory.decodeFile(one, options);
			this.one_.setImageBitmap(this.currentBitmap);
		}
		String two = Environment.getExternalStorageDirectory() + "/Android/data/"
				+ getApplicationContext().getPackageName() + "/he_two.png";
		if (new File(two).exists()) {
			this.currentBitmap = BitmapFactory.decodeFile(two, options);
			this.two_.setImageBitmap(this.currentBitmap);
		}
		String three = Environment.getExternalStorageDirectory() + "/Android/data/"
				+ getApplicationContext().getPackageName() + "/he_three.png";
		if (new File(three).exists()) {
			this.currentBitmap = BitmapFactory.decodeFile(three, options);
			this.three_.setImageBitmap(this.currentBitmap);
		}
		String four = Environment.getExternalStorageDirectory() + "/Android/data/"
				+ getApplicationContext().getPackageName() + "/he_four.png";
		if (new File(four).exists()) {
			this.currentBitmap = BitmapFactory.decodeFile(four, options);
			this.four_.setImageBitmap(this.currentBitmap);
		}
		String five = Environment.getExternalStorageDirectory() + "/Android/data/"
				+ getApplicationContext().getPackageName() + "/he_five.png";
		if (new File(five).exists()) {
			this.currentBitmap = BitmapFactory.decodeFile(five, options);
			this.five_.setImageBitmap(this.currentBitmap);
		}
		String six = Environment.getExternalStorageDirectory() + "/Android/data/"
				+ getApplicationContext().getPackageName() + "/he_six.png";
		if (new File(six).exists()) {
			this.currentBitmap = BitmapFactory.decodeFile(six, options);
			this.six_.setImageBitmap(this.currentBitmap);
		}
		String seven = Environment.getExternalStorageDirectory() + "/Android/data/"
				+ getApplicationContext().getPackageName() + "/he_seven.png";
		if (new File(seven).exists()) {
			this.currentBitmap = BitmapFactory.decodeFile(seven, options);
			this.seven_.setImageBitmap(this.currentBitmap);
		}
		String eight = Environment.getExternalStorageDirectory() + "/Android/data/"
				+ getApplicationContext().getPackageName() + "/he_eight.png";
		if (new File(eight).exists()) {
			this.currentBitmap = BitmapFactory.decodeFile(eight, options);
			this.eight_.setImageBitmap(this.currentBitmap);
		}
		String nine = Environment.getExternalStorageDirectory() + "/Android/data/"
				+ getApplicationContext().getPackageName() + "/he_nine.png";
		if (new File(nine).exists()) {
			this.currentBitmap = BitmapFactory.decodeFile(nine, options);
			this.nine_.setImageBitmap(this.currentBitmap);
		}
	}
}
