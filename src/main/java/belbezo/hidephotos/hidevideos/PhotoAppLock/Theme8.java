/*
 * Shows a four-digit PIN lock screen over a background image kept in the app's external data
 * folder, and also handles changing the PIN, resetting it and picking that background. onCreate
 * reads the intent flags and preferences, then cuts the background into a 3-by-6 grid of tiles
 * that skin the keypad cells and blurs the whole image behind them. Each digit press appends to
 * enteredPin, and once four digits are typed the keypad listener acts according to the mode flags,
 * stepping through old, new and confirm entries when the PIN is being changed. The keypad views
 * and background fields are static, so the static refreshBackground can re-skin the most recently
 * created screen after a new picture is saved.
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
import android.graphics.Rect;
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
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import belbezo.hidephotos.hidevideos.R;
import unnamed.BitmapBlur;
import unnamed.BitmapSampler;
import unnamed.CurrentBitmaps;
import unnamed.ImageState;

/**
 * The activity itself listens only to the clear and delete keys; every digit key is wired to
 * keypadListener instead.
 */
public class Theme8 extends Activity implements View.OnClickListener{

	EditText passwordField;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	View dotsLayout;
	/**
	 * Holds one entry per typed digit alongside enteredPin; clear and delete check this list for
	 * emptiness before touching enteredPin.
	 */
	ArrayList<String> enteredDigits = new ArrayList<String>();
	/**
	 * firstEntry keeps the new PIN between the "new" and "confirm" steps of a change, and the
	 * wrong-PIN branch also compares against it.
	 */
	String enteredPin = "", firstEntry, savedPassword;
	/**
	 * changePassMode, changeMode and confirmMode are stepped in that order by the keypad listener,
	 * each transition clearing one flag before setting the next.
	 */
	boolean  answered, confirmMode, changeMode;
	boolean openAppAfter, unlocked = false, resetMode,newThemeMode,changePassMode;
	public static boolean defaultEnabled = true;
	Animation shakeAnimation; 
	/**
	 * Set to 1 just before CameraView is launched after repeated wrong entries.
	 */
	public static int  cameraRequested;
	/**
	 * Static so refreshBackground, which has no instance, can reassign their tile backgrounds;
	 * they point at the views of the last onCreate.
	 */
	static TextView digitOne, digitSeven, digitFive, cellTwelve, cellThirteen, digitEight,digitSix, 
	clearButton, digitZero, deleteButton, digitTwo, digitThree, digitFour, cellFive, cellSix, cellSeven, cellFourteen,
	digitNine;
	static String photoPath;
	TextView  titleText;
	private TextView timeText,dateText,amPmText;
	ToggleButton pinDot1, pinDot2, pinDot3, pinDot4;
	Typeface font;
	ImageView applyButton, resetButton,galleryButton;
	private LinearLayout dateLayout;
	static LinearLayout backgroundLayout;
	private boolean shortPassword;
	/**
	 * Only the onActivityResult branch for this code reads a picked image into
	 * CurrentBitmaps.currentBitmap.
	 */
	private final int cropRequestCode = 200;
	static Bitmap backgroundBitmap;
	
	/**
	 * snapshotCount comes from the "snapshotss" preference and failedAttempts counts wrong PINs;
	 * both gate the camera branch in keypadListener.
	 */
	int  snapshotCount, failedAttempts = 0;
	
	@SuppressLint({ "NewApi", "WrongConstant", "Range" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_theme8);

		// The intent defaults only apply when extras exist; with no extras every flag stays false,
		// including openAppAfter, whose extra defaults to true.
		Intent intent = getIntent();
		if(intent.getExtras()!=null){
			answered = intent.getBooleanExtra("isAnswered", false);
			openAppAfter = intent.getBooleanExtra("doOpenAct", true);
			newThemeMode = intent.getBooleanExtra("isnewtheme", false);
			resetMode = intent.getBooleanExtra("theme_8", false);
			changePassMode = intent.getBooleanExtra("isfromchange_pass", false);
		}
		AssetManager am = getAssets();
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = prefs.edit();
		// With the default of 1, the wrong-PIN branch always shakes and never reaches the camera
		// branch unless 0 has been stored.
		snapshotCount = prefs.getInt("snapshotss", 1);
		font=Typeface.createFromAsset(am, "fonts/AvenirLTStd-Medium.otf");
		applyButton =(ImageView) findViewById(R.id.apply);
		resetButton=(ImageView) findViewById(R.id.reset);
		galleryButton=(ImageView) findViewById(R.id.gallery);
		ImageView setting=(ImageView) findViewById(R.id.setting);
		dateLayout = (LinearLayout) findViewById(R.id.ll_date);
		timeText=(TextView) findViewById(R.id.rnd_theme_txt_time);
		amPmText=(TextView) findViewById(R.id.rnd_theme_txt_AM_PM);
		dateText=(TextView) findViewById(R.id.rnd_theme_txt_date);
		titleText=(TextView) findViewById(R.id.rnd_theme_textview_titlelock);
		timeText.setTypeface(font);
		dateText.setTypeface(font);
		titleText.setTypeface(font);
		amPmText.setTypeface(font);
		// Date, 12-hour time and AM/PM marker are formatted once here and are not refreshed while
		// the screen stays open.
		SimpleDateFormat sdf1 =new SimpleDateFormat("EEE, MMMM dd",Locale.getDefault());
		Date currentDate = Calendar.getInstance().getTime();
		String date1 = sdf1.format(currentDate);
		dateText.setText(date1);

		Calendar calender=Calendar.getInstance();
		SimpleDateFormat format=new SimpleDateFormat("hh:mm");
		SimpleDateFormat amPmFormat=new SimpleDateFormat("aa");
		String dateTime=format.format(calender.getTime());
		String amPm=amPmFormat.format(calender.getTime());

		timeText.setText(dateTime);
		amPmText.setText(amPm);

		// If no password is stored, the three-character fallback makes shortPassword true below,
		// so the first four-digit entry is treated as a new PIN.
		savedPassword = prefs.getString("password","123");
		prefsEditor =prefs.edit();
		passwordField = (EditText) findViewById(R.id.lock_editText1);
		passwordField.setEnabled(false);
		// Changing the PIN starts by checking the old one, so the clock is hidden and the title
		// prompts for it.
		if (changePassMode) {
			titleText.setText("Please Enter Old Password");
			timeText.setVisibility(View.INVISIBLE);
			amPmText.setVisibility(View.INVISIBLE);
			dateText.setVisibility(View.INVISIBLE);
		}
		setting.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Settings opens the forgot/reset screen and closes this lock screen.
				startActivity(new Intent(Theme8.this, ForgateAndResetPassword.class));
				finish();
			}
		});
		backgroundLayout=(LinearLayout) findViewById(R.id.rel1);
		digitOne = (TextView) findViewById(R.id.textView1);
		digitTwo = (TextView) findViewById(R.id.textView2);
		digitThree = (TextView) findViewById(R.id.textView3);
		digitFour = (TextView) findViewById(R.id.textView4);
		cellFive = (TextView) findViewById(R.id.textView5);
		cellSix = (TextView) findViewById(R.id.textView6);
		cellSeven = (TextView) findViewById(R.id.textView7);
		digitFive = (TextView) findViewById(R.id.textView8);
		digitSix = (TextView) findViewById(R.id.textView9);
		digitSeven = (TextView) findViewById(R.id.textView10);
		digitEight = (TextView) findViewById(R.id.textView11);
		cellTwelve = (TextView) findViewById(R.id.textView12);
		cellThirteen = (TextView) findViewById(R.id.textView13);
		cellFourteen = (TextView) findViewById(R.id.textView14);
		digitNine = (TextView) findViewById(R.id.textView15);
		clearButton = (TextView) findViewById(R.id.textView16);
		digitZero = (TextView) findViewById(R.id.textView17);
		deleteButton = (TextView) findViewById(R.id.textView18);
		savedPassword = prefs.getString("password","123");
		prefsEditor =prefs.edit();
		// Any stored password of three or fewer characters cannot match a four-digit entry, so the
		// default branch sends the entry to QuestionActivity instead of comparing.
		if(savedPassword.length()<=3){
			shortPassword=true;
		}
		digitOne.setOnClickListener(keypadListener);
		digitTwo.setOnClickListener(keypadListener);
		digitThree.setOnClickListener(keypadListener);
		digitFour.setOnClickListener(keypadListener);
		// Clear and delete go to this activity's onClick, not keypadListener.
		clearButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		digitFive.setOnClickListener(keypadListener);
		digitSix.setOnClickListener(keypadListener);
		digitSeven.setOnClickListener(keypadListener);
		digitEight.setOnClickListener(keypadListener);
		digitNine.setOnClickListener(keypadListener);
		digitZero.setOnClickListener(keypadListener);
		
		pinDot1 = (ToggleButton) findViewById(R.id.tb1);
		pinDot2 = (ToggleButton) findViewById(R.id.tb2);
		pinDot3 = (ToggleButton) findViewById(R.id.tb3);
		pinDot4 = (ToggleButton) findViewById(R.id.tb4);
		dotsLayout = (LinearLayout) findViewById(R.id.ll_dots);
		// When the shake ends, updateDots redraws the dots, so after a cleared entry they empty
		// once the animation finishes.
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
		// The background task only prepares a Looper on its worker thread when none exists and
		// returns without other work.
		new AsyncTask<Void, Void, Void>() {


			@Override
			protected final void onPostExecute(Void result) {
				super.onPostExecute(result);


			}

			@Override
			protected final Void doInBackground(Void... params) {
				if (Looper.myLooper() == null) {
					Looper.prepare();

				}
				return null;
			}

		}.execute();
		
		
		applyButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// When launched to open an app afterwards, the lock theme is recorded as 7 on the
				// lock service; RESULT_OK is set in either case.
				if(openAppAfter==true){
					MyAppLockService.lockTheme = 7;
					overridePendingTransition(0,0);
					setResult(RESULT_OK);
				}
				setResult(RESULT_OK);
				finish();
				
			}
		});
		
		resetButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bitmap decodedBitmap;
				File file;
				BitmapFactory.Options options=new BitmapFactory.Options();
				options.inJustDecodeBounds=false;
		    	try{
		    		// Same file path that onCreate and refreshBackground read, so writing here
		    		// replaces the shown background.
		    		file=new File(Environment.getExternalStorageDirectory() + "/Android/data/"+ getPackageName() +"/Background/lock7_bg.jpg");
		    		DisplayMetrics metrics = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(metrics);
					int hight = metrics.heightPixels;
					int width = metrics.widthPixels;
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inJustDecodeBounds = false;
					AssetManager mngr = getAssets();
					// The eighth entry of the "set" asset folder is decoded twice; the stream is
					// reopened because the first decode consumed it.
					InputStream in = mngr.open("set/" + mngr.list("set")[7]);
					Rect outPadding = new Rect(0, 0, 0, 0);
			        BitmapFactory.decodeStream(in, outPadding, opts);
			        // First decode fills the options with the image size, which chooses a sample
			        // size fitting the screen width and the height less 100 pixels.
			        opts.inSampleSize = BitmapSampler.calculateInSampleSize(opts, width, hight-100);
			        opts.inJustDecodeBounds = false;
			        in = mngr.open("set/" + mngr.list("set")[7]);
			        decodedBitmap = BitmapFactory.decodeStream(in, new Rect(0, 0, 0, 0), opts);
		    			// The JPEG, at quality 70, must be written before refreshBackground, which
		    			// re-reads that file to cut the tiles.
		    			decodedBitmap.compress(Bitmap.CompressFormat.JPEG, 70, new FileOutputStream(file));
		    			refreshBackground(decodedBitmap);
				} catch (IOException e) {
					e.printStackTrace();
				}
		    	
			}
		});
		
		galleryButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Request code 1000 is handled in onActivityResult, which hands the chosen image
				// on to the crop screen.
				startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),1000);
				
			}
		});
		
		// New-theme mode shows the apply, reset and gallery buttons, disables settings, and makes
		// keypadListener ignore all presses.
		if(newThemeMode){
			setting.setEnabled(false);
			applyButton.setVisibility(View.VISIBLE);
			resetButton.setVisibility(View.VISIBLE);
			galleryButton.setVisibility(View.VISIBLE);
		}
		
		
		// decodeFile yields null if the file is absent, and splitBackgroundTiles needs a decoded
		// bitmap, so the background file must exist before this runs.
		photoPath =   Environment.getExternalStorageDirectory() + "/Android/data/"+ getPackageName() +"/Background/lock7_bg.jpg";
		backgroundBitmap = BitmapFactory.decodeFile(photoPath);
		splitBackgroundTiles();
		ArrayList<Bitmap>tiles=CurrentBitmaps.bitmaps;
		// Tiles are stored row-major, index = row*6 + column; indices 5 and 12 (cellSix and
		// cellThirteen) get no tile.
		digitOne.setBackgroundDrawable(new BitmapDrawable(tiles.get(0)));
		digitTwo.setBackgroundDrawable(new BitmapDrawable(tiles.get(1)));
		digitThree.setBackgroundDrawable(new BitmapDrawable(tiles.get(2)));
		digitFour.setBackgroundDrawable(new BitmapDrawable(tiles.get(3)));
		cellFive.setBackgroundDrawable(new BitmapDrawable(tiles.get(4)));
		cellFive.setAlpha(50);
		cellSeven.setBackgroundDrawable(new BitmapDrawable(tiles.get(6)));
		digitFive.setBackgroundDrawable(new BitmapDrawable(tiles.get(7)));
		digitSix.setBackgroundDrawable(new BitmapDrawable(tiles.get(8)));
		digitSeven.setBackgroundDrawable(new BitmapDrawable(tiles.get(9)));
		digitEight.setBackgroundDrawable(new BitmapDrawable(tiles.get(10)));
		cellTwelve.setBackgroundDrawable(new BitmapDrawable(tiles.get(11)));
		cellFourteen.setBackgroundDrawable(new BitmapDrawable(tiles.get(13)));
		digitNine.setBackgroundDrawable(new BitmapDrawable(tiles.get(14)));
		clearButton.setBackgroundDrawable(new BitmapDrawable(tiles.get(15)));
		digitZero.setBackgroundDrawable(new BitmapDrawable(tiles.get(16)));
		deleteButton.setBackgroundDrawable(new BitmapDrawable(tiles.get(17)));
		// The full background is blurred separately from the tiles and set behind the keypad.
		backgroundLayout.setBackgroundDrawable(new BitmapDrawable(blurBitmap(backgroundBitmap)));
		
	}
		
	View.OnClickListener keypadListener = new View.OnClickListener() {
		public final void onClick(View v) {
			// In new-theme mode digit presses change nothing, so the preview can be tried without
			// entering a PIN.
			if(newThemeMode==false){
				switch (v.getId()) {
				// These two views are wired to the activity's onClick, so these cases are never
				// reached from here.
				case R.id.textView16:

					break;
				case R.id.textView18:
					break;
				case R.id.textView1:
					enteredDigits.add("1");
					enteredPin += "1";
					passwordField.setText(enteredPin);
					break;
				case R.id.textView2:
					enteredDigits.add("2");
					enteredPin += "2";
					passwordField.setText(enteredPin);
					break;
				case R.id.textView3:
					enteredDigits.add("3");
					enteredPin += "3";
					passwordField.setText(enteredPin);
					break;
				case R.id.textView4:
					enteredDigits.add("4");
					enteredPin += "4";
					passwordField.setText(enteredPin);
					break;
				case R.id.textView8:
					enteredDigits.add("5");
					enteredPin += "5";
					passwordField.setText(enteredPin);
					break;
				case R.id.textView9:
					enteredDigits.add("6");
					enteredPin += "6";
					passwordField.setText(enteredPin);
					break;
				case R.id.textView10:
					enteredDigits.add("7");
					enteredPin += "7";
					passwordField.setText(enteredPin);
					break;
				case R.id.textView11:
					enteredDigits.add("8");
					enteredPin += "8";
					passwordField.setText(enteredPin);
					break;
				case R.id.textView15:
					enteredDigits.add("9");
					enteredPin += "9";
					passwordField.setText(enteredPin);
					break;
				case R.id.textView17:
					enteredPin += "0";
					enteredDigits.add("0");
					passwordField.setText(enteredPin);
					break;
				}
				// Dots are redrawn after every press; lengths over four have no case in updateDots
				// and leave the dots as they were.
				updateDots();
				if(changePassMode){
					// passwordField is reset from enteredPin on each digit press, so its length
					// equals the PIN length here.
					if(passwordField.getText().length()==4){
						if(passwordField.getText().toString().equals(savedPassword)){
							enteredPin = "";
							passwordField.setText("");
							enteredDigits.clear();
							updateDots();
							changeMode = true;
							changePassMode = false;
							titleText.setText("Please Enter New Password");
							
						}else{
							
							passwordField.setText("");
							enteredPin = "";
							enteredDigits.clear();
							// A wrong old PIN clears the entry and shakes; the dots empty when the
							// shake ends.
							dotsLayout.startAnimation(shakeAnimation);
						}
					}
					
				}else if(changeMode){
					if(passwordField.getText().length()==4){
						// Four digits are kept as the candidate new PIN and the entry is cleared
						// for the confirm step.
						firstEntry = passwordField.getText().toString();
						enteredPin = "";
						passwordField.setText("");
						enteredDigits.clear();
						updateDots();
						changeMode = false;
						confirmMode = true;
						titleText.setText("Please Confirm Passowrd");
						confirmMode = true;
					}
					
				}else if(confirmMode){
					if(passwordField.getText().length()==4){
						if(passwordField.getText().toString().equals(firstEntry)){
							// A matching confirmation passes the new PIN as "pwd" to
							// QuestionActivity and closes this screen without saving it here.
							Intent intent = new Intent(Theme8.this, QuestionActivity.class);
							intent.putExtra("pwd", passwordField.getText().toString().trim());
							intent.putExtra("doOpenAct", openAppAfter);
							startActivity(intent);
							finish();
						}else{
							Toast.makeText(getApplicationContext(), "Password is Not Match", 2000).show();
							passwordField.setText("");
							enteredPin = "";
							enteredDigits.clear();
							dotsLayout.startAnimation(shakeAnimation);
						}
					}
					
				}else{
					// Ordinary unlock, reached when none of the change flags is set.
					if(passwordField.getText().length()==4){
						if(shortPassword){
							Intent intent = new Intent(Theme8.this, QuestionActivity.class);
							intent.putExtra("pwd", passwordField.getText().toString().trim());
							intent.putExtra("doOpenAct", openAppAfter);
							startActivity(intent);
						}else{
							// In reset mode any four digits become the stored password, with the
							// "default" and "pin" flags committed together before leaving.
							if(resetMode){
								savedPassword=passwordField.getText().toString();
								Intent intent=new Intent(getApplicationContext(), WhatsAppFakeMainActivity.class);
								startActivity(intent);
								overridePendingTransition(0, 0);
								setResult(Activity.RESULT_OK);
								prefsEditor.putString("password", savedPassword);
								prefsEditor.putBoolean("default", true);
								prefsEditor.putBoolean("pin", true);
								prefsEditor.commit();
								Toast.makeText(getApplicationContext(), "Your Password Reset To"+savedPassword, 2000).show();
								finish();
								return;
							}
							// A correct PIN finishes with RESULT_OK, first opening the main screen
							// when openAppAfter is set.
							if(passwordField.getText().toString().equals(savedPassword)){
								if(openAppAfter==true){
									Intent intent=new Intent(getApplicationContext(), WhatsAppFakeMainActivity.class);
									startActivity(intent);

									overridePendingTransition(0, 0);
									setResult(Activity.RESULT_OK);
								}
								setResult(Activity.RESULT_OK);

								finish();
							}else if(passwordField.getText().toString().equals(firstEntry)||failedAttempts < 3 || snapshotCount!=0){
								passwordField.setText("");
								enteredPin = "";
								enteredDigits.clear();
								dotsLayout.startAnimation(shakeAnimation);	
								failedAttempts++;
								
							}else{
								// The counter is reset and CameraView started with request code
								// 999 before this screen finishes.
								failedAttempts = 0;
								cameraRequested = 1;
								startActivityForResult(new Intent(Theme8.this, CameraView.class),999);
								finish();
							}
						}

					}
				}

			}

		}
	};

	/**
	 * Turns on one dot per entered digit, e.g. two digits check the first two dots and uncheck the
	 * rest.
	 */
	final void updateDots() {
		switch (enteredPin.length()) {
		case 0:
			pinDot1.setChecked(false);
			pinDot2.setChecked(false);
			pinDot3.setChecked(false);
			pinDot4.setChecked(false);
			break;
		case 1:
			pinDot1.setChecked(true);
			pinDot2.setChecked(false);
			pinDot3.setChecked(false);
			pinDot4.setChecked(false);
			break;
		case 2:
			pinDot1.setChecked(true);
			pinDot2.setChecked(true);
			pinDot3.setChecked(false);
			pinDot4.setChecked(false);
			break;
		case 3:
			pinDot1.setChecked(true);
			pinDot2.setChecked(true);
			pinDot3.setChecked(true);
			pinDot4.setChecked(false);
			break;
		case 4:
			pinDot1.setChecked(true);
			pinDot2.setChecked(true);
			pinDot3.setChecked(true);
			pinDot4.setChecked(true);
			break;
		}

	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView16:
			// Clear empties the entry and shakes; nothing happens when no digit has been typed.
			if (!enteredDigits.isEmpty()) {
				passwordField.setText("");
				enteredPin = "";
				enteredDigits.clear();
				dotsLayout.startAnimation(shakeAnimation);
				updateDots();
			}
			break;

		case R.id.textView18:
			if (!enteredDigits.isEmpty()) {
				// Delete drops the last digit from both enteredPin and enteredDigits;
				// passwordField keeps its old text until the next digit press resets it.
				enteredPin = enteredPin.substring(0, enteredPin.length() - 1);
				enteredDigits.remove(enteredDigits.size() - 1);
				updateDots();
			}
			break;

		default:
			break;
		}

	}
	/**
	 * Cuts backgroundBitmap into 3 rows by 6 columns, publishing the 18 tiles in
	 * CurrentBitmaps.bitmaps. For a 1080x1920 image each tile is 180 wide and 640 high; any pixels
	 * left over by integer division at the right and bottom edges are dropped.
	 */
	static private void splitBackgroundTiles() {
		ArrayList<Bitmap> tiles = new ArrayList<Bitmap>();

		Bitmap sourceBitmap = new BitmapDrawable(backgroundBitmap).getBitmap();
		Bitmap scaledBitmap = Bitmap.createScaledBitmap(sourceBitmap, sourceBitmap.getWidth(),
				sourceBitmap.getHeight(), true);
		double squareRoot = 0;
		squareRoot= Math.sqrt(9);
		int rowCount = (int) squareRoot;

		// This is the number of columns you want in the grid
		int columnCount = (int) Math.sqrt(36);

		// Get the height and width of the tiles
		int height = sourceBitmap.getHeight() / rowCount;
		int width = sourceBitmap.getWidth() / columnCount;

		int yPos = 0;
		for (int row = 0; row < rowCount; row++) {
			int xPos = 0;
			for (int column = 0; column < columnCount; column++) {

				Bitmap tile = Bitmap.createBitmap(scaledBitmap, xPos, yPos, width, height);

				tiles.add(tile);
				// The same list is assigned on every pass, so after the loops it holds all 18
				// tiles in row-major order.
				CurrentBitmaps.bitmaps=tiles;
				xPos += width;
			}
			yPos += height;
		}

	}
	
	/**
	 * Blurs cheaply by drawing the image at one eighth size, blurring that small copy and scaling
	 * it back. For 1080x1920 the small copy is 135x240 and is scaled by 8.0 in both directions
	 * back to 1080x1920.
	 */
	private static Bitmap blurBitmap(Bitmap bmp) {
		
		
		int width = bmp.getWidth();
		int hight = bmp.getHeight();
		Bitmap blurSrc = Bitmap.createBitmap(width/8, hight/8, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(blurSrc);
		canvas.scale(1f/8f, 1f/8f);
		Paint paint = new Paint();
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(bmp, 0,0, paint);

		Bitmap blurBm = BitmapBlur.createBlurredImage(blurSrc);
		return scaleBitmap(blurBm,width,hight);
	}
	/**
	 * Scales through a matrix with separate ratios per axis; e.g. a 125-pixel width stretched to
	 * 1001 uses a factor of 1001/125 = 8.008, so aspect ratio is not preserved.
	 */
	private static  Bitmap scaleBitmap(Bitmap bm,int newWidth,int newHeight) {
		 
		   
		 
		    int width = bm.getWidth();
		    int height = bm.getHeight();
		 
		    float scaleWidth = ((float) newWidth) / width;
		    float scaleHeight = ((float) newHeight) / height;
		  
		    Matrix matrix = new Matrix();
		    matrix.postScale(scaleWidth, scaleHeight);
		    
		    Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
		     
		    return resizedBitmap;
		 
		}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		// A successful result loads the image into CurrentBitmaps.currentBitmap and records its
		// Uri before moving to the crop screen and closing this one.
		if(requestCode==cropRequestCode){
			if(resultCode==RESULT_OK){
				if (data != null) {                   
					Uri originalUri = data.getData();    
					Bitmap bitmap;
					try {
						bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), originalUri);
						CurrentBitmaps.currentBitmap=bitmap;
						ImageState.imageUri=originalUri;
						Intent cropIntent=new Intent(getApplicationContext(), CropImageActivity.class);
						startActivity(cropIntent);
						finish();
					} catch (IOException e) {
						e.printStackTrace();
					}


				}

			}
		}
		// A picked gallery image is described to the crop screen through ImageState, which is
		// given the target file name lock7_bg.jpg.
		if (requestCode == 1000&&resultCode==RESULT_OK) {
            if (data != null) {
                final Uri uri = data.getData();

                String[] projection = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst() && cursor.getColumnIndex(projection[0]) != -1)
                        cursor.getString(cursor.getColumnIndex(projection[0]));
                    cursor.close();
                }
                ImageState.imageUri=uri;
                ImageState.pickedFromGallery=true;
                ImageState.cropPending=true;
                // Matches the file name in photoPath, so the cropped image becomes this theme's
                // background.
                ImageState.cropBackgroundFile="lock7_bg.jpg";
                startActivity(new Intent(Theme8.this, CropImageActivity.class));
            }

        }
		
	}
	@Override
	public void onBackPressed() {
		// Finishes explicitly before the default back handling.
		finish();
		super.onBackPressed();
	}
	@SuppressLint("Range")
	public static void refreshBackground(Bitmap bitmap){
		backgroundBitmap = BitmapFactory.decodeFile(photoPath);
		splitBackgroundTiles();
		ArrayList<Bitmap>tiles=CurrentBitmaps.bitmaps;
		digitOne.setBackgroundDrawable(new BitmapDrawable(tiles.get(0)));
		digitTwo.setBackgroundDrawable(new BitmapDrawable(tiles.get(1)));
		digitThree.setBackgroundDrawable(new BitmapDrawable(tiles.get(2)));
		digitFour.setBackgroundDrawable(new BitmapDrawable(tiles.get(3)));
		cellFive.setBackgroundDrawable(new BitmapDrawable(tiles.get(4)));
		cellFive.setAlpha(50);
		cellSeven.setBackgroundDrawable(new BitmapDrawable(tiles.get(6)));
		digitFive.setBackgroundDrawable(new BitmapDrawable(tiles.get(7)));
		digitSix.setBackgroundDrawable(new BitmapDrawable(tiles.get(8)));
		digitSeven.setBackgroundDrawable(new BitmapDrawable(tiles.get(9)));
		digitEight.setBackgroundDrawable(new BitmapDrawable(tiles.get(10)));
		cellTwelve.setBackgroundDrawable(new BitmapDrawable(tiles.get(11)));
		cellFourteen.setBackgroundDrawable(new BitmapDrawable(tiles.get(13)));
		digitNine.setBackgroundDrawable(new BitmapDrawable(tiles.get(14)));
		clearButton.setBackgroundDrawable(new BitmapDrawable(tiles.get(15)));
		digitZero.setBackgroundDrawable(new BitmapDrawable(tiles.get(16)));
		deleteButton.setBackgroundDrawable(new BitmapDrawable(tiles.get(17)));
		backgroundLayout.setBackgroundDrawable(new BitmapDrawable(blurBitmap(bitmap)));
	}
	
}
