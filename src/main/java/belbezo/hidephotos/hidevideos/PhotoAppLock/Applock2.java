/*
 * Shows a PIN lock screen whose ten keys are masked image tiles, together with the current time
 * and date, and unlocks the app that the lock service intercepted when four entered characters
 * match the PIN stored in default shared preferences. onCreate wires the views, gives each key its
 * picture from th_*.png files in the app's external Android/data folder (or a placeholder), and
 * decodes an optional background image on a worker thread. Each key tap goes through
 * keypadClickListener, which appends a digit, redraws the dots through updateDots and checks the
 * entry once it reaches four characters. With the isnewtheme extra the same taps open the gallery
 * instead; onActivityResult hands the chosen image to CropImageActivity, and onResume reloads any
 * key pictures present on return. Wrong entries shake the dots and are counted, and when the
 * snapshot preference is 0 the fourth wrong entry launches CameraView.
 */
package belbezo.hidephotos.hidevideos.PhotoAppLock;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import applock.suport.act.MyAppLockService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import belbezo.hidephotos.hidevideos.R;
import unnamed.ImageState;

/**
 * Activity that acts as its own click listener only for the backspace and clear buttons; the ten
 * digit tiles use keypadClickListener instead.
 */
public class Applock2 extends Activity implements View.OnClickListener
{
    View dotsLayout;
    private TextView dateText;
    private BitmapFactory.Options decodeOptions;
    private LinearLayout dateLayout;
    /**
     * Read from the "snapshotss" preference with default 1. Only the value 0 lets repeated wrong
     * entries reach the CameraView branch; any other value keeps every wrong entry on the
     * shake-and-retry path.
     */
    int snapshotSetting;
    /**
     * Absolute file path of the last image picked from the gallery, read from the MediaStore DATA
     * column in onActivityResult.
     */
    String pickedImagePath;
    boolean isPicking;
    /**
     * Request code (1) for the gallery pick; onActivityResult acts only on results carrying this
     * code, so the 999 used for CameraView is not handled there.
     */
    private final int pickRequestCode;
    boolean soundLoaded;
    Typeface customFont;
    boolean isFromResetNewFace;
    Animation shakeAnimation;
    private TextView timeText;
    private TextView amPmText;
    /**
     * Disabled display of the entered PIN. The four-character check reads its text, not pinText,
     * so a digit counts only after setText has copied pinText into it.
     */
    EditText pinEditText;
    private ImageButton backspaceButton;
    SharedPreferences prefs;
    /**
     * True when the stored password has three or fewer characters.
     */
    private boolean isShortPassword;
    SharedPreferences.Editor prefsEditor;
    /**
     * Number of wrong four-character entries since creation or since the last CameraView launch,
     * which resets it to 0.
     */
    int failedAttempts;
    RelativeLayout mainLayout;
    private ImageButton clearButton;
    /**
     * Four indicator dots; updateDots checks the first n of them for a pinText of length n.
     */
    ToggleButton dot1Toggle;
    ToggleButton dot2Toggle;
    ToggleButton dot3Toggle;
    ToggleButton dot4Toggle;
    SoundPool soundPool;
    /**
     * PIN read from the "password" preference with default "123"; it is compared with the
     * four-character entry by exact string equality.
     */
    String storedPassword;
    TextView zeroLabel;
    File backgroundFile;
    TextView oneLabel;
    TextView twoLabel;
    TextView threeLabel;
    TextView fourLabel;
    TextView fiveLabel;
    TextView sixLabel;
    TextView sevenLabel;
    TextView eightLabel;
    TextView nineLabel;
    /**
     * Paths of the ten key pictures, each "<external storage>/Android/data/<package>/th_<digit
     * word>.png", matching the cropTargetName values set when a key is tapped in theme mode.
     */
    String thumbZeroPath;
    boolean isFromCamera;
    String thumbOnePath;
    String thumbTwoPath;
    String thumbThreePath;
    String thumbFourPath;
    String thumbFivePath;
    String thumbSixPath;
    String thumbSevenPath;
    String thumbEightPath;
    String thumbNinePath;
    /**
     * File handles for the paths above, used for the exists() checks in onCreate.
     */
    File thumbZeroFile;
    File thumbOneFile;
    File thumbTwoFile;
    File thumbThreeFile;
    File thumbFourFile;
    File thumbFiveFile;
    File thumbSixFile;
    File thumbSevenFile;
    File thumbEightFile;
    File thumbNineFile;
    /**
     * Holds whichever key picture was decoded last; each decode overwrites it after the previous
     * bitmap has been handed to its view.
     */
    Bitmap thumbBitmap;
    TextView titleText;
    boolean isAnswered;
    boolean isFromChangePass;
    /**
     * Shared by all ten digit tiles and built in the constructor, so it exists before onCreate
     * registers it on them.
     */
    View.OnClickListener keypadClickListener;
    /**
     * Image tiles acting as the keys 0 to 9; each gets the mask decoded from mask_2 and either its
     * saved picture or the placeholder.
     */
    PanZoomViewDraw zeroView;
    PanZoomViewDraw oneView;
    PanZoomViewDraw twoView;
    PanZoomViewDraw threeView;
    PanZoomViewDraw fourView;
    PanZoomViewDraw fiveView;
    PanZoomViewDraw sixView;
    PanZoomViewDraw sevenView;
    PanZoomViewDraw eightView;
    PanZoomViewDraw nineView;
    /**
     * Set from the "isnewtheme" extra. When true, taps pick pictures for keys instead of entering
     * digits, the labels show "+", and Back returns RESULT_CANCELED.
     */
    boolean isNewTheme;
    /**
     * Decoded from hex_image and given through setBitmap to every key that has no saved picture in
     * onCreate.
     */
    Bitmap placeholderBitmap;
    /**
     * Characters entered so far; updateDots sizes the dots from its length and backspace trims its
     * last character.
     */
    String pinText;
    /**
     * One entry per digit appended alongside pinText; backspace uses its emptiness to decide
     * whether anything can be removed.
     */
    ArrayList<String> pinDigits;
    public static boolean isForeground;
    String screenName;
    public static boolean isLockScreenVisible;
    public static int launchCount;
    
    static {
        // Set once per class load and shared by every instance of the activity.
        Applock2.isForeground = true;
        Applock2.launchCount = 0;
    }
    
    /**
     * Prepares state before onCreate runs: an empty entry, zero failures, request code 1, and the
     * keypad listener, which reaches the activity's fields through Applock2.this at tap time.
     */
    public Applock2() {
        // Starts true but is replaced by the "isfromchange_pass" extra, default false, whenever
        // the launching intent carries any extras.
        this.isFromChangePass = true;
        this.pickRequestCode = 1;
        this.isPicking = false;
        this.failedAttempts = 0;
        this.pinText = "";
        this.screenName = "main";
        this.pinDigits = new ArrayList<String>();
        this.keypadClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // In theme mode a tap picks an image for the key instead of entering a digit
                switch (v.getId()) {
                    // Every case follows one pattern: normal mode appends the digit to pinText and
                    // pinDigits and copies pinText into pinEditText; theme mode records the target
                    // th_*.png name in ImageState.cropTargetName and opens the gallery with
                    // request code 1.
                    case R.id.img_zero: {
                        if (!Applock2.this.isNewTheme) {
                            Applock2.this.pinText += "0";
                            Applock2.this.pinDigits.add("0");
                            // pinEditText is updated last within the case because the length check
                            // after the switch reads it.
                            Applock2.this.pinEditText.setText(Applock2.this.pinText);
                            break;
                        }
                        // onActivityResult receives no indication of which key was tapped, so the
                        // target name is recorded before the picker starts.
                        ImageState.cropTargetName = "th_zero";
                        final Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        Applock2.this.startActivityForResult(intent, Applock2.this.pickRequestCode);
                        break;
                    }
                    case R.id.img_one: {
                        if (!Applock2.this.isNewTheme) {
                            Applock2.this.pinText += "1";
                            Applock2.this.pinDigits.add("1");
                            Applock2.this.pinEditText.setText(Applock2.this.pinText);
                            break;
                        }
                        ImageState.cropTargetName = "th_one";
                        final Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        Applock2.this.startActivityForResult(intent, Applock2.this.pickRequestCode);
                        break;
                    }
                    case R.id.img_two: {
                        if (!Applock2.this.isNewTheme) {
                            Applock2.this.pinText += "2";
                            Applock2.this.pinDigits.add("2");
                            Applock2.this.pinEditText.setText(Applock2.this.pinText);
                            break;
                        }
                        ImageState.cropTargetName = "th_two";
                        final Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        Applock2.this.startActivityForResult(intent, Applock2.this.pickRequestCode);
                        break;
                    }
                    // The three key's id is img_three_new, unlike the other img_<digit> ids; the
                    // case has to match the id looked up in onCreate.
                    case R.id.img_three_new: {
                        if (!Applock2.this.isNewTheme) {
                            Applock2.this.pinText += "3";
                            Applock2.this.pinDigits.add("3");
                            Applock2.this.pinEditText.setText(Applock2.this.pinText);
                            break;
                        }
                        ImageState.cropTargetName = "th_three";
                        final Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        Applock2.this.startActivityForResult(intent, Applock2.this.pickRequestCode);
                        break;
                    }
                    case R.id.img_four: {
                        if (!Applock2.this.isNewTheme) {
                            Applock2.this.pinText += "4";
                            Applock2.this.pinDigits.add("4");
                            Applock2.this.pinEditText.setText(Applock2.this.pinText);
                            break;
                        }
                        ImageState.cropTargetName = "th_four";
                        final Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        Applock2.this.startActivityForResult(intent, Applock2.this.pickRequestCode);
                        break;
                    }
                    case R.id.img_five: {
                        if (!Applock2.this.isNewTheme) {
                            Applock2.this.pinText += "5";
                            Applock2.this.pinDigits.add("5");
                            Applock2.this.pinEditText.setText(Applock2.this.pinText);
                            break;
                        }
                        ImageState.cropTargetName = "th_five";
                        final Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        Applock2.this.startActivityForResult(intent, Applock2.this.pickRequestCode);
                        break;
                    }
                    case R.id.img_six: {
                        if (!Applock2.this.isNewTheme) {
                            Applock2.this.pinText += "6";
                            Applock2.this.pinDigits.add("6");
                            Applock2.this.pinEditText.setText(Applock2.this.pinText);
                            break;
                        }
                        ImageState.cropTargetName = "th_six";
                        final Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        Applock2.this.startActivityForResult(intent, Applock2.this.pickRequestCode);
                        break;
                    }
                    case R.id.img_seven: {
                        if (!Applock2.this.isNewTheme) {
                            Applock2.this.pinText += "7";
                            Applock2.this.pinDigits.add("7");
                            Applock2.this.pinEditText.setText(Applock2.this.pinText);
                            break;
                        }
                        ImageState.cropTargetName = "th_seven";
                        final Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        Applock2.this.startActivityForResult(intent, Applock2.this.pickRequestCode);
                        break;
                    }
                    case R.id.img_eight: {
                        if (!Applock2.this.isNewTheme) {
                            Applock2.this.pinText += "8";
                            Applock2.this.pinDigits.add("8");
                            Applock2.this.pinEditText.setText(Applock2.this.pinText);
                            break;
                        }
                        ImageState.cropTargetName = "th_eight";
                        final Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        Applock2.this.startActivityForResult(intent, Applock2.this.pickRequestCode);
                        break;
                    }
                    case R.id.img_nine: {
                        if (!Applock2.this.isNewTheme) {
                            Applock2.this.pinText += "9";
                            Applock2.this.pinDigits.add("9");
                            Applock2.this.pinEditText.setText(Applock2.this.pinText);
                            break;
                        }
                        ImageState.cropTargetName = "th_nine";
                        final Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        Applock2.this.startActivityForResult(intent, Applock2.this.pickRequestCode);
                        break;
                    }
                }
                // Runs after every tap, theme-mode taps included, so the dots follow pinText's
                // current length.
                Applock2.this.updateDots();
                // Checked only at exactly four characters: with stored "1234", taps 1, 2, 3, 4
                // build "1234" and unlock, while "1235" falls to the wrong-entry branches.
                if (Applock2.this.pinEditText.getText().length() == 4) {
                    if (Applock2.this.pinEditText.getText().toString().equals(Applock2.this.storedPassword)) {
                        // Unlocking removes the intercepted package from the service's locked list
                        // and then closes every activity of this task; the branch does nothing
                        // when either static field is null.
                        if (MyAppLockService.matchedPackage != null && MyAppLockService.lockedApps != null) {
                            MyAppLockService.lockedApps.remove(MyAppLockService.matchedPackage);
                            Applock2.this.finishAffinity();
                        }
                    }
                    else if (Applock2.this.pinEditText.getText().toString().equals(Applock2.this.storedPassword) || Applock2.this.failedAttempts < 3 || Applock2.this.snapshotSetting != 0) {
                        Applock2.this.pinEditText.setText("");
                        Applock2.this.pinText = "";
                        Applock2.this.pinDigits.clear();
                        // The dots still show four filled at this point; the animation listener
                        // calls updateDots when the shake ends, and since pinText is already empty
                        // the dots clear then.
                        Applock2.this.dotsLayout.startAnimation(Applock2.this.shakeAnimation);
                        ++Applock2.this.failedAttempts;
                    }
                    else {
                        // Too many wrong attempts: take a snapshot of the intruder
                        Applock2.this.failedAttempts = 0;
                        // The counter is reset before CameraView starts with request code 999, and
                        // this activity then finishes.
                        final Intent intent2 = new Intent(Applock2.this, CameraView.class);
                        Applock2.this.startActivityForResult(intent2, 999);
                        Applock2.this.finish();
                    }
                }
            }
        };
    }
    
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while the lock screen is shown.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.setContentView(R.layout.new_face_theme_layout);
        final Intent intent = this.getIntent();
        // Static flag set true on every creation and shared across instances.
        Applock2.isLockScreenVisible = true;
        final ImageView iv_setting = (ImageView)this.findViewById(R.id.setting);
        iv_setting.setVisibility(View.VISIBLE);
        // The settings icon opens ForgateAndResetPassword and finishes this activity.
        iv_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Applock2.this.startActivity(new Intent(Applock2.this, ForgateAndResetPassword.class));
                Applock2.this.finish();
            }
        });
        this.zeroLabel = (TextView)this.findViewById(R.id.tzero);
        this.oneLabel = (TextView)this.findViewById(R.id.tone);
        this.twoLabel = (TextView)this.findViewById(R.id.ttwo);
        this.threeLabel = (TextView)this.findViewById(R.id.tthree);
        this.fourLabel = (TextView)this.findViewById(R.id.tfour);
        this.fiveLabel = (TextView)this.findViewById(R.id.tfive);
        this.sixLabel = (TextView)this.findViewById(R.id.tsix);
        this.sevenLabel = (TextView)this.findViewById(R.id.tseven);
        this.eightLabel = (TextView)this.findViewById(R.id.teight);
        this.nineLabel = (TextView)this.findViewById(R.id.tnine);
        // Extras are read only when the intent has a bundle; without one, isNewTheme and the other
        // flags keep their field values, and isFromChangePass stays true.
        if (intent.getExtras() != null) {
            this.isAnswered = intent.getBooleanExtra("isAnswered", false);
            // Defaults to true when extras exist but the "doOpenAct" key is absent.
            this.isFromCamera = intent.getBooleanExtra("doOpenAct", true);
            this.isFromResetNewFace = intent.getBooleanExtra("isfromreset_newface", false);
            this.isNewTheme = intent.getBooleanExtra("isnewtheme", false);
            this.isFromChangePass = intent.getBooleanExtra("isfromchange_pass", false);
        }
        // Theme mode replaces every digit label with "+".
        if (this.isNewTheme) {
            this.zeroLabel.setText("+");
            this.oneLabel.setText("+");
            this.twoLabel.setText("+");
            this.threeLabel.setText("+");
            this.fourLabel.setText("+");
            this.fiveLabel.setText("+");
            this.sixLabel.setText("+");
            this.sevenLabel.setText("+");
            this.eightLabel.setText("+");
            this.nineLabel.setText("+");
        }
        (this.soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0)).setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public final void onLoadComplete(final SoundPool soundPool, final int sampleId, final int status) {
                Applock2.this.soundLoaded = true;
            }
        });
        final AssetManager am = this.getAssets();
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        this.prefsEditor = this.prefs.edit();
        this.snapshotSetting = this.prefs.getInt("snapshotss", 1);
        // The font is loaded from assets and applied to the title, time, date and AM/PM texts.
        this.customFont = Typeface.createFromAsset(am, "fonts/AvenirLTStd-Medium.otf");
        this.dateLayout = (LinearLayout)this.findViewById(R.id.ll_date);
        this.timeText = (TextView)this.findViewById(R.id.rnd_theme_txt_time);
        this.amPmText = (TextView)this.findViewById(R.id.rnd_theme_txt_AM_PM);
        this.dateText = (TextView)this.findViewById(R.id.rnd_theme_txt_date);
        (this.titleText = (TextView)this.findViewById(R.id.rnd_theme_textview_titlelock)).setTypeface(this.customFont);
        this.timeText.setTypeface(this.customFont);
        this.dateText.setTypeface(this.customFont);
        this.amPmText.setTypeface(this.customFont);
        // The date uses the device locale for the weekday and month names.
        this.dateText.setText(new SimpleDateFormat("EEE, MMMM dd", Locale.getDefault()).format(Calendar.getInstance().getTime()));
        final Calendar c = Calendar.getInstance();
        // Time uses the 12-hour "hh:mm" pattern and the "aa" marker is upper-cased, so 14:05 shows
        // as "02:05" with "PM".
        final String time = new SimpleDateFormat("hh:mm").format(c.getTime());
        final String ampm = new SimpleDateFormat("aa").format(c.getTime()).toUpperCase();
        this.timeText.setText(time);
        this.amPmText.setText(ampm);
        this.storedPassword = this.prefs.getString("password", "123");
        this.prefsEditor = this.prefs.edit();
        this.pinEditText = (EditText)this.findViewById(R.id.lock_editText1);
        // Disabled so the field cannot be typed into directly; its text changes only through the
        // keypad listener.
        this.pinEditText.setEnabled(false);
        this.backspaceButton = (ImageButton)this.findViewById(R.id.ib_backspace);
        this.clearButton = (ImageButton)this.findViewById(R.id.ib_clear);
        // Both buttons route to this activity's onClick, which treats them identically.
        this.clearButton.setOnClickListener(this);
        this.backspaceButton.setOnClickListener(this);
        this.storedPassword = this.prefs.getString("password", "123");
        this.prefsEditor = this.prefs.edit();
        // For example, the default "123" has length 3 and sets the flag, while a four-character
        // PIN leaves it false.
        if (this.storedPassword.length() <= 3) {
            this.isShortPassword = true;
        }
        this.findViewById(R.id.th_one);
        this.zeroView = (PanZoomViewDraw)this.findViewById(R.id.img_zero);
        this.oneView = (PanZoomViewDraw)this.findViewById(R.id.img_one);
        this.twoView = (PanZoomViewDraw)this.findViewById(R.id.img_two);
        this.threeView = (PanZoomViewDraw)this.findViewById(R.id.img_three_new);
        this.fourView = (PanZoomViewDraw)this.findViewById(R.id.img_four);
        this.fiveView = (PanZoomViewDraw)this.findViewById(R.id.img_five);
        this.sixView = (PanZoomViewDraw)this.findViewById(R.id.img_six);
        this.sevenView = (PanZoomViewDraw)this.findViewById(R.id.img_seven);
        this.eightView = (PanZoomViewDraw)this.findViewById(R.id.img_eight);
        this.nineView = (PanZoomViewDraw)this.findViewById(R.id.img_nine);
        this.mainLayout = (RelativeLayout)this.findViewById(R.id.relativeLayout1);
        // One mask bitmap is decoded once and shared by all ten tiles.
        final Bitmap mask = BitmapFactory.decodeResource(this.getResources(), R.drawable.mask_2);
        this.placeholderBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.hex_image);
        this.zeroView.setMask(mask);
        this.oneView.setMask(mask);
        this.twoView.setMask(mask);
        this.threeView.setMask(mask);
        this.fourView.setMask(mask);
        this.fiveView.setMask(mask);
        this.sixView.setMask(mask);
        this.sevenView.setMask(mask);
        this.eightView.setMask(mask);
        this.nineView.setMask(mask);
        // Each path joins the external storage root with Android/data/<package>; onResume rebuilds
        // the same ten paths with getAbsolutePath.
        this.thumbZeroPath = Environment.getExternalStorageDirectory() + "/Android/data/" + this.getApplicationContext().getPackageName() + "/th_zero.png";
        this.thumbZeroFile = new File(this.thumbZeroPath);
        this.thumbOnePath = Environment.getExternalStorageDirectory() + "/Android/data/" + this.getApplicationContext().getPackageName() + "/th_one.png";
        this.thumbOneFile = new File(this.thumbOnePath);
        this.thumbTwoPath = Environment.getExternalStorageDirectory() + "/Android/data/" + this.getApplicationContext().getPackageName() + "/th_two.png";
        this.thumbTwoFile = new File(this.thumbTwoPath);
        this.thumbThreePath = Environment.getExternalStorageDirectory() + "/Android/data/" + this.getApplicationContext().getPackageName() + "/th_three.png";
        this.thumbThreeFile = new File(this.thumbThreePath);
        this.thumbFourPath = Environment.getExternalStorageDirectory() + "/Android/data/" + this.getApplicationContext().getPackageName() + "/th_four.png";
        this.thumbFourFile = new File(this.thumbFourPath);
        this.thumbFivePath = Environment.getExternalStorageDirectory() + "/Android/data/" + this.getApplicationContext().getPackageName() + "/th_five.png";
        this.thumbFiveFile = new File(this.thumbFivePath);
        this.thumbSixPath = Environment.getExternalStorageDirectory() + "/Android/data/" + this.getApplicationContext().getPackageName() + "/th_six.png";
        this.thumbSixFile = new File(this.thumbSixPath);
        this.thumbSevenPath = Environment.getExternalStorageDirectory() + "/Android/data/" + this.getApplicationContext().getPackageName() + "/th_seven.png";
        this.thumbSevenFile = new File(this.thumbSevenPath);
        this.thumbEightPath = Environment.getExternalStorageDirectory() + "/Android/data/" + this.getApplicationContext().getPackageName() + "/th_eight.png";
        this.thumbEightFile = new File(this.thumbEightPath);
        this.thumbNinePath = Environment.getExternalStorageDirectory() + "/Android/data/" + this.getApplicationContext().getPackageName() + "/th_nine.png";
        this.thumbNineFile = new File(this.thumbNinePath);
        // When the picture exists it is decoded as ARGB_8888 and set through setImageBitmap;
        // otherwise the placeholder is set through setBitmap. Each of the ten keys below repeats
        // this pattern.
        if (this.thumbZeroFile.exists()) {
            (this.decodeOptions = new BitmapFactory.Options()).inPreferredConfig = Bitmap.Config.ARGB_8888;
            this.thumbBitmap = BitmapFactory.decodeFile(this.thumbZeroPath, this.decodeOptions);
            this.zeroView.setImageBitmap(this.thumbBitmap);
        }
        else {
            this.zeroView.setBitmap(this.placeholderBitmap);
        }
        if (this.thumbOneFile.exists()) {
            (this.decodeOptions = new BitmapFactory.Options()).inPreferredConfig = Bitmap.Config.ARGB_8888;
            this.thumbBitmap = BitmapFactory.decodeFile(this.thumbOnePath, this.decodeOptions);
            this.oneView.setImageBitmap(this.thumbBitmap);
        }
        else {
            this.oneView.setBitmap(this.placeholderBitmap);
        }
        if (this.thumbTwoFile.exists()) {
            (this.decodeOptions = new BitmapFactory.Options()).inPreferredConfig = Bitmap.Config.ARGB_8888;
            this.thumbBitmap = BitmapFactory.decodeFile(this.thumbTwoPath, this.decodeOptions);
            this.twoView.setImageBitmap(this.thumbBitmap);
        }
        else {
            this.twoView.setBitmap(this.placeholderBitmap);
        }
        if (this.thumbThreeFile.exists()) {
            (this.decodeOptions = new BitmapFactory.Options()).inPreferredConfig = Bitmap.Config.ARGB_8888;
            this.thumbBitmap = BitmapFactory.decodeFile(this.thumbThreePath, this.decodeOptions);
            this.threeView.setImageBitmap(this.thumbBitmap);
        }
        else {
            this.threeView.setBitmap(this.placeholderBitmap);
        }
        if (this.thumbFourFile.exists()) {
            (this.decodeOptions = new BitmapFactory.Options()).inPreferredConfig = Bitmap.Config.ARGB_8888;
            this.thumbBitmap = BitmapFactory.decodeFile(this.thumbFourPath, this.decodeOptions);
            this.fourView.setImageBitmap(this.thumbBitmap);
        }
        else {
            this.fourView.setBitmap(this.placeholderBitmap);
        }
        if (this.thumbFiveFile.exists()) {
            (this.decodeOptions = new BitmapFactory.Options()).inPreferredConfig = Bitmap.Config.ARGB_8888;
            this.thumbBitmap = BitmapFactory.decodeFile(this.thumbFivePath, this.decodeOptions);
            this.fiveView.setImageBitmap(this.thumbBitmap);
        }
        else {
            this.fiveView.setBitmap(this.placeholderBitmap);
        }
        if (this.thumbSixFile.exists()) {
            (this.decodeOptions = new BitmapFactory.Options()).inPreferredConfig = Bitmap.Config.ARGB_8888;
            this.thumbBitmap = BitmapFactory.decodeFile(this.thumbSixPath, this.decodeOptions);
            this.sixView.setImageBitmap(this.thumbBitmap);
        }
        else {
            this.sixView.setBitmap(this.placeholderBitmap);
        }
        if (this.thumbSevenFile.exists()) {
            (this.decodeOptions = new BitmapFactory.Options()).inPreferredConfig = Bitmap.Config.ARGB_8888;
            this.thumbBitmap = BitmapFactory.decodeFile(this.thumbSevenPath, this.decodeOptions);
            this.sevenView.setImageBitmap(this.thumbBitmap);
        }
        else {
            this.sevenView.setBitmap(this.placeholderBitmap);
        }
        if (this.thumbEightFile.exists()) {
            (this.decodeOptions = new BitmapFactory.Options()).inPreferredConfig = Bitmap.Config.ARGB_8888;
            this.thumbBitmap = BitmapFactory.decodeFile(this.thumbEightPath, this.decodeOptions);
            this.eightView.setImageBitmap(this.thumbBitmap);
        }
        else {
            this.eightView.setBitmap(this.placeholderBitmap);
        }
        if (this.thumbNineFile.exists()) {
            (this.decodeOptions = new BitmapFactory.Options()).inPreferredConfig = Bitmap.Config.ARGB_8888;
            this.thumbBitmap = BitmapFactory.decodeFile(this.thumbNinePath, this.decodeOptions);
            this.nineView.setImageBitmap(this.thumbBitmap);
        }
        else {
            this.nineView.setBitmap(this.placeholderBitmap);
        }
        // The listener checks isNewTheme at tap time, so every tile follows whichever mode
        // onCreate set from the extras.
        this.zeroView.setOnClickListener(this.keypadClickListener);
        this.oneView.setOnClickListener(this.keypadClickListener);
        this.twoView.setOnClickListener(this.keypadClickListener);
        this.threeView.setOnClickListener(this.keypadClickListener);
        this.fourView.setOnClickListener(this.keypadClickListener);
        this.fiveView.setOnClickListener(this.keypadClickListener);
        this.sixView.setOnClickListener(this.keypadClickListener);
        this.sevenView.setOnClickListener(this.keypadClickListener);
        this.eightView.setOnClickListener(this.keypadClickListener);
        this.nineView.setOnClickListener(this.keypadClickListener);
        this.dot1Toggle = (ToggleButton)this.findViewById(R.id.tb1);
        this.dot2Toggle = (ToggleButton)this.findViewById(R.id.tb2);
        this.dot3Toggle = (ToggleButton)this.findViewById(R.id.tb3);
        this.dot4Toggle = (ToggleButton)this.findViewById(R.id.tb4);
        this.dotsLayout = (LinearLayout)this.findViewById(R.id.ll_dots);
        // The shake listener acts only on end, redrawing the dots from pinText as it is at that
        // moment.
        this.shakeAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.shake);
        this.shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public final void onAnimationEnd(final Animation animation) {
                Applock2.this.updateDots();
            }
            
            @Override
            public final void onAnimationRepeat(final Animation animation) {
            }
            
            @Override
            public final void onAnimationStart(final Animation animation) {
            }
        });
        // The background image is decoded on a worker thread and applied in onPostExecute on the
        // UI thread, so decoding a large file does not hold up onCreate.
        new AsyncTask<Void, Void, Void>() {
            Bitmap backgroundBitmap;
            
            @Override
            protected final void onPostExecute(final Void aVoid) {
                super.onPostExecute(aVoid);
                // backgroundFile is assigned in doInBackground, which finishes before
                // onPostExecute runs, so it is set by this point; when the file is absent the
                // layout keeps its default background.
                if (Applock2.this.backgroundFile.exists()) {
                    Applock2.this.findViewById(R.id.rll_main_rnd).setBackground(new BitmapDrawable(this.backgroundBitmap));
                }
            }
            
            @Override
            protected final Void doInBackground(final Void... array) {
                // Prepares a looper for the worker thread only if it has none yet.
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }
                Applock2.this.backgroundFile = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + Applock2.this.getApplicationContext().getPackageName() + "/Background/lock2_bg.jpg");
                if (Applock2.this.backgroundFile.exists()) {
                    // The decode path resolves to the same Background/lock2_bg.jpg as the File
                    // above, built once from the application context's package name and once from
                    // the activity's.
                    this.backgroundBitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/Android/data/" + Applock2.this.getPackageName() + "/Background/lock2_bg.jpg");
                }
                return null;
            }
        }.execute();
    }
    
    /**
     * Maps a pinText length of 0 to 4 onto that many checked dots from the left; for example "47"
     * checks dots 1 and 2 and unchecks 3 and 4. Any other length leaves the dots unchanged.
     */
    final void updateDots() {
        switch (this.pinText.length()) {
            case 0: {
                this.dot1Toggle.setChecked(false);
                this.dot2Toggle.setChecked(false);
                this.dot3Toggle.setChecked(false);
                this.dot4Toggle.setChecked(false);
                break;
            }
            case 1: {
                this.dot1Toggle.setChecked(true);
                this.dot2Toggle.setChecked(false);
                this.dot3Toggle.setChecked(false);
                this.dot4Toggle.setChecked(false);
                break;
            }
            case 2: {
                this.dot1Toggle.setChecked(true);
                this.dot2Toggle.setChecked(true);
                this.dot3Toggle.setChecked(false);
                this.dot4Toggle.setChecked(false);
                break;
            }
            case 3: {
                this.dot1Toggle.setChecked(true);
                this.dot2Toggle.setChecked(true);
                this.dot3Toggle.setChecked(true);
                this.dot4Toggle.setChecked(false);
                break;
            }
            case 4: {
                this.dot1Toggle.setChecked(true);
                this.dot2Toggle.setChecked(true);
                this.dot3Toggle.setChecked(true);
                this.dot4Toggle.setChecked(true);
                break;
            }
        }
    }
    
    /**
     * In theme mode it returns RESULT_CANCELED to the caller and finishes only this activity;
     * otherwise finishAffinity closes every activity in this task that shares its affinity.
     */
    @Override
    public void onBackPressed() {
        if (this.isNewTheme) {
            this.setResult(RESULT_CANCELED);
            this.finish();
            super.onBackPressed();
        }
        else {
            this.finishAffinity();
            super.onBackPressed();
        }
    }
    
    /**
     * Backspace and clear both remove only the last character: "472" becomes "47" through
     * replaceFirst(".$", ""), the last pinDigits entry is dropped, and the dots redraw. When
     * pinDigits is empty, nothing changes.
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.ib_backspace:
            case R.id.ib_clear: {
                if (!this.pinDigits.isEmpty()) {
                    this.pinText = this.pinText.replaceFirst(".$", "");
                    this.pinDigits.remove(this.pinDigits.size() - 1);
                    this.updateDots();
                    break;
                }
                break;
            }
        }
    }
    
    @Override
    protected void onPause() {
        // Reads the package of the base activity of the most recent running task.
        final String topPackage = ((ActivityManager)this.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0).baseActivity.getPackageName();
        // A substring check: any package name containing this app's package counts as this app;
        // for any other package, every activity of this task is finished.
        if (!topPackage.contains(this.getPackageName())) {
            Log.d("asd", "ppp " + topPackage);
            this.finishAffinity();
        }
        super.onPause();
    }
    
    @Override
    protected void onDestroy() {
        // Requests garbage collection before the normal teardown.
        System.gc();
        super.onDestroy();
    }
    
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful gallery pick that returned data; cancelled picks and other
        // request codes are ignored.
        if (requestCode == this.pickRequestCode && resultCode == RESULT_OK && data != null) {
            final Uri selectedImage = data.getData();
            final String[] filePathColumn = { MediaStore.Images.Media.DATA };
            final Cursor cursor = this.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            cursor.moveToFirst();
            // The content Uri is stored in ImageState.imageUri, next to the cropTargetName set at
            // tap time, so both are in place before CropImageActivity starts.
            ImageState.imageUri = selectedImage;
            this.pickedImagePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
            cursor.close();
            // CropImageActivity is started with isFromMain set to true and camera set to
            // "gallery", without waiting for a result; onResume picks up any key picture present
            // on return.
            final Intent intent = new Intent(this, CropImageActivity.class);
            intent.putExtra("isFromMain", true);
            intent.putExtra("camera", "gallery");
            this.startActivity(intent);
        }
    }
    
    /**
     * Reloads every th_*.png that exists, so a picture written while this activity was in the
     * background shows on return. A missing file leaves that tile's current image as it is,
     * instead of resetting it to the placeholder.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // One options object set to ARGB_8888 serves all ten decodes.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        final String thumbzeropath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + this.getApplicationContext().getPackageName() + "/th_zero.png";
        final File thumbzerofile = new File(thumbzeropath);
        if (thumbzerofile.exists()) {
            this.thumbBitmap = BitmapFactory.decodeFile(thumbzeropath, options);
            this.zeroView.setImageBitmap(this.thumbBitmap);
        }
        final String thumboneath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + this.getApplicationContext().getPackageName() + "/th_one.png";
        final File thumbonefile = new File(thumboneath);
        if (thumbonefile.exists()) {
            this.thumbBitmap = BitmapFactory.decodeFile(thumboneath, options);
            this.oneView.setImageBitmap(this.thumbBitmap);
        }
        final String thumbtwopath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + this.getApplicationContext().getPackageName() + "/th_two.png";
        final File thumbtwofile = new File(thumbtwopath);
        if (thumbtwofile.exists()) {
            this.thumbBitmap = BitmapFactory.decodeFile(thumbtwopath, options);
            this.twoView.setImageBitmap(this.thumbBitmap);
        }
        final String thumbthreepath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + this.getApplicationContext().getPackageName() + "/th_three.png";
        final File thumbthreefile = new File(thumbthreepath);
        if (thumbthreefile.exists()) {
            this.thumbBitmap = BitmapFactory.decodeFile(thumbthreepath, options);
            this.threeView.setImageBitmap(this.thumbBitmap);
        }
        final String thumbfourpath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + this.getApplicationContext().getPackageName() + "/th_four.png";
        final File thumbfourfile = new File(thumbfourpath);
        if (thumbfourfile.exists()) {
            this.thumbBitmap = BitmapFactory.decodeFile(thumbfourpath, options);
            this.fourView.setImageBitmap(this.thumbBitmap);
        }
        final String thumbfivepath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + this.getApplicationContext().getPackageName() + "/th_five.png";
        final File thumbfivefile = new File(thumbfivepath);
        if (thumbfivefile.exists()) {
            this.thumbBitmap = BitmapFactory.decodeFile(thumbfivepath, options);
            this.fiveView.setImageBitmap(this.thumbBitmap);
        }
        final String thumbsixpath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + this.getApplicationContext().getPackageName() + "/th_six.png";
        final File thumbsixfile = new File(thumbsixpath);
        if (thumbsixfile.exists()) {
            this.thumbBitmap = BitmapFactory.decodeFile(thumbsixpath, options);
            this.sixView.setImageBitmap(this.thumbBitmap);
        }
        final String thumbsevenpath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + this.getApplicationContext().getPackageName() + "/th_seven.png";
        final File thumbsevenfile = new File(thumbsevenpath);
        if (thumbsevenfile.exists()) {
            this.thumbBitmap = BitmapFactory.decodeFile(thumbsevenpath, options);
            this.sevenView.setImageBitmap(this.thumbBitmap);
        }
        final String thumbeightpath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + this.getApplicationContext().getPackageName() + "/th_eight.png";
        final File thumbeightfile = new File(thumbeightpath);
        if (thumbeightfile.exists()) {
            this.thumbBitmap = BitmapFactory.decodeFile(thumbeightpath, options);
            this.eightView.setImageBitmap(this.thumbBitmap);
        }
        final String thumbninepath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + this.getApplicationContext().getPackageName() + "/th_nine.png";
        final File thumbninefile = new File(thumbninepath);
        if (thumbninefile.exists()) {
            this.thumbBitmap = BitmapFactory.decodeFile(thumbninepath, options);
            this.nineView.setImageBitmap(this.thumbBitmap);
        }
    }
}
