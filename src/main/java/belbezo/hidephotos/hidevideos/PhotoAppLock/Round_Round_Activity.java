/*
 * Shows a circular ten-key PIN pad over a stored background image, and works in one of two modes
 * chosen by intent extras. In one mode the taps unlock, change or reset the stored password. In
 * theme-editing mode the user picks gallery images for each key and for the background. Each key
 * is a round-masked PanZoomViewDraw placed on a ring once before the first draw; its image is read
 * from a per-digit PNG in onCreate and again in onResume. Taps feed enteredPin, enteredDigits and
 * the hidden password field, and KeypadListener checks the mode flags in a fixed order once four
 * digits are in. Picked images reach CropImageActivity through static fields of ImageState.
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import applock.suport.act.MyAppLockService;
import belbezo.hidephotos.hidevideos.R;
import unnamed.BitmapSampler;
import unnamed.ImageState;

public class Round_Round_Activity extends Activity implements View.OnClickListener {
    /**
     * Set to 1 just before CameraView is started after repeated wrong entries. It is static, so it
     * keeps its value after this activity finishes on the next line of that branch.
     */
    public static int captureRequest;
    /**
     * Static handle on the root layout, assigned in onCreate. setBackgroundBitmap draws through
     * it, so that method only works after an instance has been created.
     */
    static LinearLayout mainLayout;
    public static boolean isActive = true;
    private final int constantOne = 1;
    private BitmapFactory.Options decodeOptions;
    /**
     * True when the stored password has three or fewer characters, which includes the default
     * "123". The first four-digit entry is then treated as a new password and sent to
     * QuestionActivity instead of being compared.
     */
    private boolean isShortPassword;
    TextView nineLabel;
    PanZoomViewDraw nineView;
    TextView eightLabel;
    PanZoomViewDraw eightView;
    TextView sevenLabel;
    PanZoomViewDraw sevenView;
    TextView sixLabel;
    PanZoomViewDraw sixView;
    TextView fiveLabel;
    PanZoomViewDraw fiveView;
    TextView fourLabel;
    PanZoomViewDraw fourView;
    TextView threeLabel;
    PanZoomViewDraw threeView;
    TextView twoLabel;
    PanZoomViewDraw twoView;
    TextView oneLabel;
    PanZoomViewDraw oneView;
    TextView zeroLabel;
    PanZoomViewDraw zeroView;
    /**
     * Holds one string per typed digit, kept in step with enteredPin. Every branch that resets
     * enteredPin also clears this list.
     */
    ArrayList<String> enteredDigits = new ArrayList<>();
    ImageView applyButton;
    ImageView resetButton;
    ImageView galleryButton;
    EditText passwordField;
    SharedPreferences prefs;
    /**
     * Set from the "isfromreset_round_round" extra. When true, any four digits become the new
     * stored password without checking the old one.
     */
    boolean isFromReset;
    /**
     * Holds the first entry of a new password while the confirm entry is awaited. It stays null
     * unless the change-password flow ran in this activity.
     */
    String firstPassword;
    private TextView timeText;
    private TextView amPmText;
    private TextView dateText;
    SharedPreferences.Editor prefEditor;
    /**
     * Read from the intent and defaults to true when extras exist but lack the key. With no extras
     * at all it keeps the field default of false. It decides whether the unlock and theme-apply
     * paths start the next screen or set the lock theme.
     */
    boolean doOpenAct;
    private LinearLayout dateLayout;
    Typeface typeface;
    TextView titleText;
    String currentMode = "main";
    boolean isFromChangePass;
    LinearLayout hertLayout;
    /**
     * Digits typed so far. Its length drives updateToggles, and the four-digit checks read the
     * same text back from passwordField.
     */
    String enteredPin = "";
    /**
     * Points at Background/lock4_bg.jpg under the app's external data folder. The reset button and
     * the background crop path both use that same name.
     */
    File backgroundFile;
    /**
     * Default round image shown on any key whose ro_*.png file does not exist. The reset button
     * also puts it back on all ten keys.
     */
    Bitmap maskBitmap;
    /**
     * This flag and isConfirming step the change-password flow: old password, then new password,
     * then confirm. Only one of the three flags is true at a time.
     */
    boolean isNewPasswordPhase;
    boolean isConfirming;
    String password;
    /**
     * Counts wrong unlock entries in this activity only. It is reset to 0 when the camera branch
     * runs.
     */
    int failedAttempts = 0;
    ToggleButton toggleTwo;
    ToggleButton toggleThree;
    ToggleButton toggleOne;
    View dotsLayout;
    Animation shakeAnimation;
    ToggleButton toggleFour;
    String selectedImagePath;
    /**
     * Theme-editing mode from the "isnewtheme" extra. Keys then open the gallery instead of adding
     * digits, and the apply, reset and gallery buttons are shown.
     */
    boolean isNewTheme;
    /**
     * The ten paths below name ro_zero.png to ro_nine.png in the app's external data folder.
     * onCreate and onResume read them, and the reset button deletes them.
     */
    String zeroPath;
    String onePath;
    String twoPath;
    String threePath;
    String fourPath;
    String fivePath;
    String sixPath;
    String sevenPath;
    String eightPath;
    String ninePath;
    File zeroFile;
    File oneFile;
    File twoFile;
    File threeFile;
    File fourFile;
    File fiveFile;
    File sixFile;
    File sevenFile;
    File eightFile;
    File nineFile;
    /**
     * Reused for each decoded key image, so after loading it only refers to the last one set.
     */
    Bitmap loadedBitmap;
    boolean isAnswered;
    /**
     * Read from the "snapshotss" preference with default 1. Only a value of 0 lets the camera
     * branch in KeypadListener run.
     */
    int snapshotCount;
    DisplayMetrics displayMetrics;
    boolean isLocked = false;

    @Override
    @SuppressLint({"WrongConstant"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while the PIN pad is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.round_round_layout);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.backgroundFile = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/Background/lock4_bg.jpg");
        // Uses the saved lock background as the root layout's drawable, decoded at full size from
        // the same path as backgroundFile.
        findViewById(R.id.rll_main_rnd).setBackground(new BitmapDrawable(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/Background/lock4_bg.jpg")));
        this.displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
        Intent intent = getIntent();
        // Sets a static flag on another activity to mark the lock as active; only the assignment
        // is visible here.
        New_Face_Theme_Activity.lockActive = true;
        this.applyButton = (ImageView) findViewById(R.id.apply);
        this.resetButton = (ImageView) findViewById(R.id.reset);
        this.galleryButton = (ImageView) findViewById(R.id.gallery);
        mainLayout = (LinearLayout) findViewById(R.id.rll_main_rnd);
        this.zeroLabel = (TextView) findViewById(R.id.zerotxtr);
        this.oneLabel = (TextView) findViewById(R.id.onetxtr);
        this.twoLabel = (TextView) findViewById(R.id.twotxtr);
        this.threeLabel = (TextView) findViewById(R.id.threetxtr);
        this.fourLabel = (TextView) findViewById(R.id.fourtxtr);
        this.fiveLabel = (TextView) findViewById(R.id.fivetxtr);
        this.sixLabel = (TextView) findViewById(R.id.sixtxtr);
        this.sevenLabel = (TextView) findViewById(R.id.seventxtr);
        this.eightLabel = (TextView) findViewById(R.id.eighttxtr);
        this.nineLabel = (TextView) findViewById(R.id.ninetxtr);
        ImageView setting = (ImageView) findViewById(R.id.setting);
        // Extras are read only when the intent has a bundle. Otherwise every flag keeps its field
        // default.
        if (intent.getExtras() != null) {
            this.isAnswered = intent.getBooleanExtra("isAnswered", false);
            this.doOpenAct = intent.getBooleanExtra("doOpenAct", true);
            this.isFromReset = intent.getBooleanExtra("isfromreset_round_round", false);
            this.isNewTheme = intent.getBooleanExtra("isnewtheme", false);
            this.isFromChangePass = intent.getBooleanExtra("isfromchange_pass", false);
        }
        // In theme mode the settings key is disabled, and each key's label shows "+" to say that
        // tapping picks an image.
        if (this.isNewTheme) {
            setting.setEnabled(false);
            this.applyButton.setVisibility(View.VISIBLE);
            this.resetButton.setVisibility(View.VISIBLE);
            this.galleryButton.setVisibility(View.VISIBLE);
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
        // Opens the forgot/reset password screen and finishes this one, so going back does not
        // return to the pad.
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Round_Round_Activity.this.startActivity(new Intent(Round_Round_Activity.this, ForgateAndResetPassword.class));
                Round_Round_Activity.this.finish();
            }
        });
        AssetManager mngr = getAssets();
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        this.prefEditor = this.prefs.edit();
        // Read once here. Changing the preference later has no effect until the activity is
        // created again.
        this.snapshotCount = this.prefs.getInt("snapshotss", 1);
        String font = "fonts/AvenirLTStd-Medium.otf";
        this.typeface = Typeface.createFromAsset(mngr, font);
        this.dateLayout = (LinearLayout) findViewById(R.id.ll_date);
        this.timeText = (TextView) findViewById(R.id.rnd_theme_txt_time);
        this.amPmText = (TextView) findViewById(R.id.rnd_theme_txt_AM_PM);
        this.dateText = (TextView) findViewById(R.id.rnd_theme_txt_date);
        this.titleText = (TextView) findViewById(R.id.rnd_theme_textview_titlelock);
        this.timeText.setTypeface(this.typeface);
        this.dateText.setTypeface(this.typeface);
        this.amPmText.setTypeface(this.typeface);
        this.titleText.setTypeface(this.typeface);
        // The date shows weekday, month and day in the device locale. The time uses the 12-hour
        // "hh:mm" pattern, with AM/PM in a separate view and upper-cased.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, MMMM dd", Locale.getDefault());
        String date = simpleDateFormat.format(Calendar.getInstance().getTime());
        this.dateText.setText(date);
        Calendar c = Calendar.getInstance();
        String time = new SimpleDateFormat("hh:mm").format(c.getTime());
        String amPmStr = new SimpleDateFormat("aa").format(c.getTime()).toUpperCase();
        this.timeText.setText(time);
        this.amPmText.setText(amPmStr);
        this.password = this.prefs.getString("password", "123");
        // When changing the password, the title asks for the old one and the clock and date are
        // hidden.
        if (this.isFromChangePass) {
            this.titleText.setText("Please Enter Old Password");
            this.timeText.setVisibility(View.INVISIBLE);
            this.amPmText.setVisibility(View.INVISIBLE);
            this.dateText.setVisibility(View.INVISIBLE);
        }
        this.prefEditor = this.prefs.edit();
        this.passwordField = (EditText) findViewById(R.id.lock_editText1);
        // Disabled so the system keyboard cannot edit it; only key taps change its text.
        this.passwordField.setEnabled(false);
        this.password = this.prefs.getString("password", "123");
        this.prefEditor = this.prefs.edit();
        // The default "123" has length 3, so with no stored password this is true. For example, a
        // saved "4821" has length 4 and leaves it false.
        if (this.password.length() <= 3) {
            this.isShortPassword = true;
        }
        this.zeroView = (PanZoomViewDraw) findViewById(R.id.img_zeror);
        this.oneView = (PanZoomViewDraw) findViewById(R.id.img_oner);
        this.twoView = (PanZoomViewDraw) findViewById(R.id.img_twor);
        this.threeView = (PanZoomViewDraw) findViewById(R.id.img_threer);
        this.fourView = (PanZoomViewDraw) findViewById(R.id.img_fourr);
        this.fiveView = (PanZoomViewDraw) findViewById(R.id.img_fiver);
        this.sixView = (PanZoomViewDraw) findViewById(R.id.img_sixr);
        this.sevenView = (PanZoomViewDraw) findViewById(R.id.img_sevenr);
        this.eightView = (PanZoomViewDraw) findViewById(R.id.img_eightr);
        this.nineView = (PanZoomViewDraw) findViewById(R.id.img_ninieer);
        this.hertLayout = (LinearLayout) findViewById(R.id.hertlin);
        // The local mask_new_round bitmap sets each key's size and is passed to setMask. The
        // maskBitmap field is the placeholder image instead.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mask_new_round);
        this.maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mask_round);
        // Layout runs inside a pre-draw callback so the root already has its final size. The
        // listener removes itself first, so margins are applied once and not on every frame.
        // Returning true lets the current draw go ahead.
        this.hertLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public final boolean onPreDraw() {
                hertLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                // The digits lie on a circle, so the opposite keys share the top margins of 2 to 5
                int twoTop;
                int threeTop;
                int fourTop;
                int fiveTop;
                FrameLayout.LayoutParams lParams;
                // Scales a 1280-pixel design height into a 608-unit band. On a 1920-pixel-tall
                // screen, 1920 * 608 / 1280 = 912.
                int height = (Round_Round_Activity.this.displayMetrics.heightPixels * 608) / 1280;
                // Multiplying by 720 and dividing by 720 leaves the screen width unchanged, for
                // example 1080.
                int width = (Round_Round_Activity.this.displayMetrics.widthPixels * 720) / 720;
                // Each key uses the mask bitmap's own pixel size, so only the margins scale with
                // the screen. The label gets the same params so it sits exactly over its key.
                lParams = new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
                // Margins are design coordinates on a 720 x 608 grid, scaled by integer division.
                // With width 1080 and height 912, key zero's left is 1080 * 308 / 720 = 462 and
                // its top is 912 * 233 / 608 = 349.
                lParams.leftMargin = ((width * 308) / 720) + 0;
                lParams.topMargin = ((height * 233) / 608) + 0;
                Round_Round_Activity.this.zeroView.setLayoutParams(lParams);
                Round_Round_Activity.this.zeroView.setMask(bitmap);
                Round_Round_Activity.this.zeroLabel.setLayoutParams(lParams);
                lParams = new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
                lParams.leftMargin = ((width * 309) / 720) + 0;
                lParams.topMargin = ((height * 53) / 608) + 0;
                Round_Round_Activity.this.oneView.setLayoutParams(lParams);
                Round_Round_Activity.this.oneView.setMask(bitmap);
                Round_Round_Activity.this.oneLabel.setLayoutParams(lParams);
                lParams = new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
                lParams.leftMargin = ((width * 429) / 720) + 0;
                lParams.topMargin = ((height * 97) / 608) + 0;
                // Saved so that key nine further down can reuse this top margin.
                twoTop = lParams.topMargin;
                Round_Round_Activity.this.twoView.setLayoutParams(lParams);
                Round_Round_Activity.this.twoView.setMask(bitmap);
                Round_Round_Activity.this.twoLabel.setLayoutParams(lParams);
                lParams = new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
                lParams.leftMargin = ((width * 493) / 720) + 0;
                lParams.topMargin = ((height * 212) / 608) + 0;
                threeTop = lParams.topMargin;
                Round_Round_Activity.this.threeView.setLayoutParams(lParams);
                Round_Round_Activity.this.threeView.setMask(bitmap);
                Round_Round_Activity.this.threeLabel.setLayoutParams(lParams);
                lParams = new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
                lParams.leftMargin = ((width * 471) / 720) + 0;
                lParams.topMargin = ((height * 334) / 608) + 0;
                fourTop = lParams.topMargin;
                Round_Round_Activity.this.fourView.setLayoutParams(lParams);
                Round_Round_Activity.this.fourView.setMask(bitmap);
                Round_Round_Activity.this.fourLabel.setLayoutParams(lParams);
                lParams = new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
                lParams.leftMargin = ((width * 373) / 720) + 0;
                lParams.topMargin = ((height * 420) / 608) + 0;
                fiveTop = lParams.topMargin;
                Round_Round_Activity.this.fiveView.setLayoutParams(lParams);
                Round_Round_Activity.this.fiveView.setMask(bitmap);
                Round_Round_Activity.this.fiveLabel.setLayoutParams(lParams);
                lParams = new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
                // Only the left margin is computed here. With width 1080 it is 1080 * 245 / 720 =
                // 367, while the top comes from key five.
                lParams.leftMargin = ((width * 245) / 720) + 0;
                lParams.topMargin = fiveTop;
                Round_Round_Activity.this.sixView.setLayoutParams(lParams);
                Round_Round_Activity.this.sixView.setMask(bitmap);
                Round_Round_Activity.this.sixLabel.setLayoutParams(lParams);
                lParams = new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
                lParams.leftMargin = ((width * 146) / 720) + 0;
                lParams.topMargin = fourTop;
                Round_Round_Activity.this.sevenView.setLayoutParams(lParams);
                Round_Round_Activity.this.sevenView.setMask(bitmap);
                Round_Round_Activity.this.sevenLabel.setLayoutParams(lParams);
                lParams = new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
                lParams.leftMargin = ((width * 124) / 720) + 0;
                lParams.topMargin = threeTop;
                Round_Round_Activity.this.eightView.setLayoutParams(lParams);
                Round_Round_Activity.this.eightView.setMask(bitmap);
                Round_Round_Activity.this.eightLabel.setLayoutParams(lParams);
                lParams = new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
                lParams.leftMargin = ((width * 188) / 720) + 0;
                lParams.topMargin = twoTop;
                Round_Round_Activity.this.nineView.setLayoutParams(lParams);
                Round_Round_Activity.this.nineView.setMask(bitmap);
                Round_Round_Activity.this.nineLabel.setLayoutParams(lParams);
                return true;
            }
        });
        this.zeroPath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/ro_zero.png";
        this.zeroFile = new File(this.zeroPath);
        this.onePath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/ro_one.png";
        this.oneFile = new File(this.onePath);
        this.twoPath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/ro_two.png";
        this.twoFile = new File(this.twoPath);
        this.threePath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/ro_three.png";
        this.threeFile = new File(this.threePath);
        this.fourPath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/ro_four.png";
        this.fourFile = new File(this.fourPath);
        this.fivePath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/ro_five.png";
        this.fiveFile = new File(this.fivePath);
        this.sixPath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/ro_six.png";
        this.sixFile = new File(this.sixPath);
        this.sevenPath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/ro_seven.png";
        this.sevenFile = new File(this.sevenPath);
        this.eightPath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/ro_eight.png";
        this.eightFile = new File(this.eightPath);
        this.ninePath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/ro_nine.png";
        this.nineFile = new File(this.ninePath);
        // Each key shows its saved image when the file exists, decoded as ARGB_8888 so
        // transparency is kept. Otherwise it gets the round placeholder through setBitmap.
        if (this.zeroFile.exists()) {
            this.decodeOptions = new BitmapFactory.Options();
            this.decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            this.loadedBitmap = BitmapFactory.decodeFile(this.zeroPath, this.decodeOptions);
            this.zeroView.setImageBitmap(this.loadedBitmap);
        } else {
            this.zeroView.setBitmap(this.maskBitmap);
        }
        if (this.oneFile.exists()) {
            this.decodeOptions = new BitmapFactory.Options();
            this.decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            this.loadedBitmap = BitmapFactory.decodeFile(this.onePath, this.decodeOptions);
            this.oneView.setImageBitmap(this.loadedBitmap);
        } else {
            this.oneView.setBitmap(this.maskBitmap);
        }
        if (this.twoFile.exists()) {
            this.decodeOptions = new BitmapFactory.Options();
            this.decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            this.loadedBitmap = BitmapFactory.decodeFile(this.twoPath, this.decodeOptions);
            this.twoView.setImageBitmap(this.loadedBitmap);
        } else {
            this.twoView.setBitmap(this.maskBitmap);
        }
        if (this.threeFile.exists()) {
            this.decodeOptions = new BitmapFactory.Options();
            this.decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            this.loadedBitmap = BitmapFactory.decodeFile(this.threePath, this.decodeOptions);
            this.threeView.setImageBitmap(this.loadedBitmap);
        } else {
            this.threeView.setBitmap(this.maskBitmap);
        }
        if (this.fourFile.exists()) {
            this.decodeOptions = new BitmapFactory.Options();
            this.decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            this.loadedBitmap = BitmapFactory.decodeFile(this.fourPath, this.decodeOptions);
            this.fourView.setImageBitmap(this.loadedBitmap);
        } else {
            this.fourView.setBitmap(this.maskBitmap);
        }
        if (this.fiveFile.exists()) {
            this.decodeOptions = new BitmapFactory.Options();
            this.decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            this.loadedBitmap = BitmapFactory.decodeFile(this.fivePath, this.decodeOptions);
            this.fiveView.setImageBitmap(this.loadedBitmap);
        } else {
            this.fiveView.setBitmap(this.maskBitmap);
        }
        if (this.sixFile.exists()) {
            this.decodeOptions = new BitmapFactory.Options();
            this.decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            this.loadedBitmap = BitmapFactory.decodeFile(this.sixPath, this.decodeOptions);
            this.sixView.setImageBitmap(this.loadedBitmap);
        } else {
            this.sixView.setBitmap(this.maskBitmap);
        }
        if (this.sevenFile.exists()) {
            this.decodeOptions = new BitmapFactory.Options();
            this.decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            this.loadedBitmap = BitmapFactory.decodeFile(this.sevenPath, this.decodeOptions);
            this.sevenView.setImageBitmap(this.loadedBitmap);
        } else {
            this.sevenView.setBitmap(this.maskBitmap);
        }
        if (this.eightFile.exists()) {
            this.decodeOptions = new BitmapFactory.Options();
            this.decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            this.loadedBitmap = BitmapFactory.decodeFile(this.eightPath, this.decodeOptions);
            this.eightView.setImageBitmap(this.loadedBitmap);
        } else {
            this.eightView.setBitmap(this.maskBitmap);
        }
        if (this.nineFile.exists()) {
            this.decodeOptions = new BitmapFactory.Options();
            this.decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            this.loadedBitmap = BitmapFactory.decodeFile(this.ninePath, this.decodeOptions);
            this.nineView.setImageBitmap(this.loadedBitmap);
        } else {
            this.nineView.setBitmap(this.maskBitmap);
        }
        // The apply button is wired only in theme mode. It records lock theme 4 in the service
        // when doOpenAct is set, then returns RESULT_OK and finishes.
        if (this.isNewTheme) {
            this.applyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Round_Round_Activity.this.doOpenAct) {
                        MyAppLockService.lockTheme = 4;
                        Round_Round_Activity.this.overridePendingTransition(0, 0);
                        Round_Round_Activity.this.setResult(RESULT_OK);
                    }
                    Round_Round_Activity.this.setResult(RESULT_OK);
                    Round_Round_Activity.this.finish();
                }
            });
        }
        // Puts back the default look. It re-encodes the fifth file of the "set" asset folder as
        // lock4_bg.jpg, shows it, resets all keys to the placeholder and deletes any saved key
        // images.
        this.resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new BitmapFactory.Options().inJustDecodeBounds = false;
                try {
                    File lockBackgroundFile = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + Round_Round_Activity.this.getPackageName() + "/Background/lock4_bg.jpg");
                    DisplayMetrics metrics = new DisplayMetrics();
                    Round_Round_Activity.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    int height = metrics.heightPixels;
                    int width = metrics.widthPixels;
                    String setFolder = "set/";
                    // setFiles[4] needs at least five entries in the asset folder. The list's
                    // order decides which image is used.
                    String[] setFiles = Round_Round_Activity.this.getAssets().list("set");
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inJustDecodeBounds = false;
                    BitmapFactory.decodeStream(Round_Round_Activity.this.getAssets().open(setFolder + setFiles[4]), new Rect(0, 0, 0, 0), opts);
                    // The sample size comes from BitmapSampler for a target of screen width by
                    // height minus 100. For example, 1080 by 1820 on a 1920-pixel screen.
                    opts.inSampleSize = BitmapSampler.calculateInSampleSize(opts, width, height - 100);
                    opts.inJustDecodeBounds = false;
                    Bitmap defaultBackground = BitmapFactory.decodeStream(Round_Round_Activity.this.getAssets().open(setFolder + setFiles[4]), new Rect(0, 0, 0, 0), opts);
                    // Overwrites the stored background as JPEG at quality 70, so later onCreate
                    // calls load this default.
                    defaultBackground.compress(Bitmap.CompressFormat.JPEG, 70, new FileOutputStream(lockBackgroundFile));
                    Round_Round_Activity.this.findViewById(R.id.rll_main_rnd).setBackground(new BitmapDrawable(defaultBackground));
                    Round_Round_Activity.this.maskBitmap = BitmapFactory.decodeResource(Round_Round_Activity.this.getResources(), R.drawable.mask_round);
                    Round_Round_Activity.this.zeroView.setImageBitmap(Round_Round_Activity.this.maskBitmap);
                    Round_Round_Activity.this.oneView.setImageBitmap(Round_Round_Activity.this.maskBitmap);
                    Round_Round_Activity.this.twoView.setImageBitmap(Round_Round_Activity.this.maskBitmap);
                    Round_Round_Activity.this.threeView.setImageBitmap(Round_Round_Activity.this.maskBitmap);
                    Round_Round_Activity.this.fourView.setImageBitmap(Round_Round_Activity.this.maskBitmap);
                    Round_Round_Activity.this.fiveView.setImageBitmap(Round_Round_Activity.this.maskBitmap);
                    Round_Round_Activity.this.sixView.setImageBitmap(Round_Round_Activity.this.maskBitmap);
                    Round_Round_Activity.this.sevenView.setImageBitmap(Round_Round_Activity.this.maskBitmap);
                    Round_Round_Activity.this.eightView.setImageBitmap(Round_Round_Activity.this.maskBitmap);
                    Round_Round_Activity.this.nineView.setImageBitmap(Round_Round_Activity.this.maskBitmap);
                    // All ten files are deleted when any one of them exists. Keys without a saved
                    // image are simply left alone.
                    if (Round_Round_Activity.this.zeroFile.exists() || Round_Round_Activity.this.oneFile.exists() || Round_Round_Activity.this.twoFile.exists() || Round_Round_Activity.this.threeFile.exists() || Round_Round_Activity.this.fourFile.exists() || Round_Round_Activity.this.fiveFile.exists() || Round_Round_Activity.this.sixFile.exists() || Round_Round_Activity.this.sevenFile.exists() || Round_Round_Activity.this.eightFile.exists() || Round_Round_Activity.this.nineFile.exists()) {
                        Round_Round_Activity.this.zeroFile.delete();
                        Round_Round_Activity.this.oneFile.delete();
                        Round_Round_Activity.this.twoFile.delete();
                        Round_Round_Activity.this.threeFile.delete();
                        Round_Round_Activity.this.fourFile.delete();
                        Round_Round_Activity.this.fiveFile.delete();
                        Round_Round_Activity.this.sixFile.delete();
                        Round_Round_Activity.this.sevenFile.delete();
                        Round_Round_Activity.this.eightFile.delete();
                        Round_Round_Activity.this.nineFile.delete();
                    }
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }

            }
        });
        // Request code 1000 marks a background pick; onActivityResult sends it to the crop screen
        // as lock4_bg.jpg.
        this.galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Round_Round_Activity.this.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1000);
            }
        });
        // keypadListener is a field initializer, so it already exists when onCreate runs these
        // assignments.
        this.zeroView.setOnClickListener(this.keypadListener);
        this.oneView.setOnClickListener(this.keypadListener);
        this.twoView.setOnClickListener(this.keypadListener);
        this.threeView.setOnClickListener(this.keypadListener);
        this.fourView.setOnClickListener(this.keypadListener);
        this.fiveView.setOnClickListener(this.keypadListener);
        this.sixView.setOnClickListener(this.keypadListener);
        this.sevenView.setOnClickListener(this.keypadListener);
        this.eightView.setOnClickListener(this.keypadListener);
        this.nineView.setOnClickListener(this.keypadListener);
        this.toggleOne = (ToggleButton) findViewById(R.id.tb1);
        this.toggleTwo = (ToggleButton) findViewById(R.id.tb2);
        this.toggleThree = (ToggleButton) findViewById(R.id.tb3);
        this.toggleFour = (ToggleButton) findViewById(R.id.tb4);
        this.dotsLayout = findViewById(R.id.ll_dots);
        this.shakeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
        // Wrong-entry branches clear enteredPin but do not call updateToggles. The dots stay
        // filled during the shake and are cleared when the animation ends.
        this.shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public final void onAnimationRepeat(Animation animation) {
            }

            @Override
            public final void onAnimationEnd(Animation animation) {
                Round_Round_Activity.this.updateToggles();
            }

            @Override
            public final void onAnimationStart(Animation animation) {
            }
        });
        // Prepares a Looper on the worker thread when it has none and returns null. onPostExecute
        // only checks whether the background file exists.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected final void onPostExecute(Void result) {
                super.onPostExecute(result);
                Round_Round_Activity.this.backgroundFile.exists();
            }

            @Override
            protected final Void doInBackground(Void... voids) {
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }
                return null;
            }
        }.execute();
    }

    KeypadListener keypadListener = new KeypadListener();


    /**
     * Handles every key tap in two steps. First it adds the digit, or in theme mode records which
     * ro_* file the crop should write and opens the gallery with request code 1. Then it checks
     * the mode flags in order: change-password, new password, confirm, and finally plain unlock.
     * Nothing is checked until the field holds exactly four characters.
     */
    class KeypadListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_zeror:
                    if (isNewTheme) {
                        // ImageState.cropTargetName tells the crop screen which key file to write.
                        // It must be set before the picker starts, because onActivityResult does
                        // not pass it along.
                        ImageState.cropTargetName = "ro_zero";
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
                    }
                    if (!isNewTheme) {
                        Round_Round_Activity.this.enteredPin += "0";
                        Round_Round_Activity.this.enteredDigits.add("0");
                        Round_Round_Activity.this.passwordField.setText(Round_Round_Activity.this.enteredPin);
                    }
                    break;
                case R.id.img_oner:
                    if (!isNewTheme) {
                        Round_Round_Activity.this.enteredDigits.add("1");
                        Round_Round_Activity.this.enteredPin += "1";
                        Round_Round_Activity.this.passwordField.setText(Round_Round_Activity.this.enteredPin);
                    } else {
                        ImageState.cropTargetName = "ro_one";
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
                    }
                    break;
                case R.id.img_twor:
                    if (!isNewTheme) {
                        Round_Round_Activity.this.enteredDigits.add("2");
                        Round_Round_Activity.this.enteredPin += "2";
                        Round_Round_Activity.this.passwordField.setText(Round_Round_Activity.this.enteredPin);
                    } else {
                        ImageState.cropTargetName = "ro_two";
                        Round_Round_Activity.this.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
                    }
                    break;
                case R.id.img_threer:
                    if (!isNewTheme) {
                        Round_Round_Activity.this.enteredDigits.add("3");
                        Round_Round_Activity.this.enteredPin += "3";
                        Round_Round_Activity.this.passwordField.setText(Round_Round_Activity.this.enteredPin);
                    } else {
                        ImageState.cropTargetName = "ro_three";
                        Round_Round_Activity.this.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
                    }
                    break;
                case R.id.img_fourr:
                    if (!isNewTheme) {
                        Round_Round_Activity.this.enteredDigits.add("4");
                        Round_Round_Activity.this.enteredPin += "4";
                        Round_Round_Activity.this.passwordField.setText(Round_Round_Activity.this.enteredPin);
                    } else {
                        ImageState.cropTargetName = "ro_four";
                        Round_Round_Activity.this.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
                    }
                    break;
                case R.id.img_fiver:
                    if (!isNewTheme) {
                        Round_Round_Activity.this.enteredDigits.add("5");
                        Round_Round_Activity.this.enteredPin += "5";
                        Round_Round_Activity.this.passwordField.setText(Round_Round_Activity.this.enteredPin);
                    } else {
                        ImageState.cropTargetName = "ro_five";
                        Round_Round_Activity.this.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
                    }
                    break;
                case R.id.img_sixr:
                    if (!isNewTheme) {
                        Round_Round_Activity.this.enteredDigits.add("6");
                        Round_Round_Activity.this.enteredPin += "6";
                        Round_Round_Activity.this.passwordField.setText(Round_Round_Activity.this.enteredPin);
                    } else {
                        ImageState.cropTargetName = "ro_six";
                        Round_Round_Activity.this.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
                    }
                    break;
                case R.id.img_sevenr:
                    if (!isNewTheme) {
                        Round_Round_Activity.this.enteredDigits.add("7");
                        Round_Round_Activity.this.enteredPin += "7";
                        Round_Round_Activity.this.passwordField.setText(Round_Round_Activity.this.enteredPin);
                    } else {
                        ImageState.cropTargetName = "ro_seven";
                        Round_Round_Activity.this.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
                    }
                    break;
                case R.id.img_eightr:
                    if (!isNewTheme) {
                        Round_Round_Activity.this.enteredDigits.add("8");
                        Round_Round_Activity.this.enteredPin += "8";
                        Round_Round_Activity.this.passwordField.setText(Round_Round_Activity.this.enteredPin);
                    } else {
                        ImageState.cropTargetName = "ro_eight";
                        Round_Round_Activity.this.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
                    }
                    break;
                case R.id.img_ninieer:
                    if (!isNewTheme) {
                        Round_Round_Activity.this.enteredDigits.add("9");
                        Round_Round_Activity.this.enteredPin += "9";
                        Round_Round_Activity.this.passwordField.setText(Round_Round_Activity.this.enteredPin);
                    } else {
                        ImageState.cropTargetName = "ro_nine";
                        Round_Round_Activity.this.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
                    }
                    break;
            }
            // Refreshes the dots after every tap. In theme mode enteredPin stays empty, so no dots
            // light and none of the four-digit checks below can match.
            updateToggles();
            if (isFromChangePass) {
                // The old password is compared only at exactly four characters. A match clears the
                // entry and moves to the new-password phase; a mismatch clears it and shakes the
                // dots.
                if (passwordField.getText().length() == 4) {
                    if (passwordField.getText().toString().equals(password)) {
                        enteredPin = "";
                        passwordField.setText("");
                        enteredDigits.clear();
                        updateToggles();
                        isNewPasswordPhase = true;
                        isFromChangePass = false;
                        titleText.setText("Please Enter New Password");
                        return;
                    }
                    passwordField.setText("");
                    enteredPin = "";
                    enteredDigits.clear();
                    dotsLayout.startAnimation(shakeAnimation);
                }
            } else if (isNewPasswordPhase) {
                if (passwordField.getText().length() == 4) {
                    // Any four digits are accepted as the new password and kept for the confirm
                    // step, with no check against the old one.
                    firstPassword = passwordField.getText().toString();
                    enteredPin = "";
                    passwordField.setText("");
                    enteredDigits.clear();
                    updateToggles();
                    isNewPasswordPhase = false;
                    isConfirming = true;
                    titleText.setText("Please Confirm Passowrd");
                    isConfirming = true;
                }
            } else if (isConfirming) {
                if (passwordField.getText().length() == 4) {
                    // When the confirm entry matches, the new password and doOpenAct go to
                    // QuestionActivity and this screen finishes. The password is not saved here.
                    if (passwordField.getText().toString().equals(firstPassword)) {
                        Intent questionIntent = new Intent(Round_Round_Activity.this, QuestionActivity.class);
                        questionIntent.putExtra("pwd", passwordField.getText().toString().trim());
                        questionIntent.putExtra("doOpenAct", doOpenAct);
                        startActivity(questionIntent);
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), "Password is Not Match", 2000).show();
                        passwordField.setText("");
                        enteredPin = "";
                        enteredDigits.clear();
                        dotsLayout.startAnimation(shakeAnimation);
                    }
                }
            } else if (passwordField.getText().length() == 4) {
                // First-time setup: the four digits go to QuestionActivity as the chosen password.
                // This activity is not finished in this branch.
                if (isShortPassword) {
                    Intent intent = new Intent(Round_Round_Activity.this, QuestionActivity.class);
                    intent.putExtra("pwd", Round_Round_Activity.this.passwordField.getText().toString().trim());
                    intent.putExtra("doOpenAct", Round_Round_Activity.this.doOpenAct);
                    Round_Round_Activity.this.startActivity(intent);
                    return;
                }
                // Reset mode saves the typed digits as the password and sets the "default" and
                // "pin" flags. It starts the main screen and finishes without comparing anything.
                if (isFromReset) {
                    password = Round_Round_Activity.this.passwordField.getText().toString();
                    Intent fakeMainIntent = new Intent(getApplicationContext(), WhatsAppFakeMainActivity.class);
                    startActivity(fakeMainIntent);
                    overridePendingTransition(0, 0);
                    setResult(RESULT_OK);
                    prefEditor.putString("password", password);
                    prefEditor.putBoolean("default", true);
                    prefEditor.putBoolean("pin", true);
                    prefEditor.commit();
                    Toast.makeText(getApplicationContext(), "Your Password Reset To" + password, 2000).show();
                    finish();
                    return;
                }
                // A correct entry starts the main screen only when doOpenAct is set. Either way
                // the activity returns RESULT_OK and finishes.
                if (passwordField.getText().toString().equals(password)) {
                    if (Round_Round_Activity.this.doOpenAct) {
                        Round_Round_Activity.this.startActivity(new Intent(Round_Round_Activity.this.getApplicationContext(), WhatsAppFakeMainActivity.class));
                        Round_Round_Activity.this.overridePendingTransition(0, 0);
                        Round_Round_Activity.this.setResult(RESULT_OK);
                    }
                    setResult(RESULT_OK);
                    Round_Round_Activity.this.finish();
                } else if (Round_Round_Activity.this.passwordField.getText().toString().equals(Round_Round_Activity.this.firstPassword) || Round_Round_Activity.this.failedAttempts < 3 || Round_Round_Activity.this.snapshotCount != 0) {
                    Round_Round_Activity.this.passwordField.setText("");
                    Round_Round_Activity.this.enteredPin = "";
                    Round_Round_Activity.this.enteredDigits.clear();
                    Round_Round_Activity.this.dotsLayout.startAnimation(Round_Round_Activity.this.shakeAnimation);
                    failedAttempts++;
                } else {
                    // Too many wrong attempts: take a snapshot of the intruder
                    Round_Round_Activity.this.failedAttempts = 0;
                    // The counter is reset before leaving. The camera screen is started with
                    // request code 999, but this activity finishes right away.
                    Round_Round_Activity.captureRequest = 1;
                    Round_Round_Activity.this.startActivityForResult(new Intent(Round_Round_Activity.this, CameraView.class), 999);
                    Round_Round_Activity.this.finish();
                }
            }
        }
    }

    /**
     * Lights one toggle per typed digit, left to right. For example, two digits check the first
     * two toggles and clear the other two. A length over four hits the default case and leaves the
     * toggles as they were.
     */
    final void updateToggles() {
        switch (this.enteredPin.length()) {
            case 0:
                this.toggleOne.setChecked(false);
                this.toggleTwo.setChecked(false);
                this.toggleThree.setChecked(false);
                this.toggleFour.setChecked(false);
                return;
            case 1:
                this.toggleOne.setChecked(true);
                this.toggleTwo.setChecked(false);
                this.toggleThree.setChecked(false);
                this.toggleFour.setChecked(false);
                return;
            case 2:
                this.toggleOne.setChecked(true);
                this.toggleTwo.setChecked(true);
                this.toggleThree.setChecked(false);
                this.toggleFour.setChecked(false);
                return;
            case 3:
                this.toggleOne.setChecked(true);
                this.toggleTwo.setChecked(true);
                this.toggleThree.setChecked(true);
                this.toggleFour.setChecked(false);
                return;
            case 4:
                this.toggleOne.setChecked(true);
                this.toggleTwo.setChecked(true);
                this.toggleThree.setChecked(true);
                this.toggleFour.setChecked(true);
                return;
            default:
                return;
        }
    }

    /**
     * Finishes the activity, then lets the normal back handling run.
     */
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * Reads the package of the base activity in the top running task with the deprecated
     * getRunningTasks(1). It only logs that name when it is a different package; nothing else
     * changes.
     */
    @SuppressWarnings("deprecation")
    protected void onPause() {
        String packageName = ((ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0).baseActivity.getPackageName();
        if (!packageName.contains(getPackageName())) {
            Log.d("asd", "ppp " + packageName);
        }
        super.onPause();
    }

    /**
     * Asks the runtime to collect garbage before the normal destroy steps; the JVM may ignore the
     * request.
     */
    protected void onDestroy() {
        System.gc();
        super.onDestroy();
    }

    /**
     * Handles two gallery picks. Code 1 is a key image: it keeps the image Uri and its file path,
     * then opens CropImageActivity marked as coming from the main screen via the gallery. Code
     * 1000 is the background: it sets the ImageState flags so the crop writes lock4_bg.jpg.
     * Cancelled picks, other codes and a null intent do nothing.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri selectedImageUri;
        String[] filePathColumn;
        Cursor cursor;
        String columnName;
        String selectedImagePath;
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            selectedImageUri = data.getData();
            filePathColumn = new String[]{MediaStore.Images.Media.DATA};
            // The file path is taken from the MediaStore DATA column. It is read only when the
            // cursor has a first row and that column exists, and the cursor is always closed.
            cursor = getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);
            ImageState.imageUri = selectedImageUri;
            columnName = filePathColumn[0];
            if (cursor != null) {
                if (cursor.moveToFirst() && cursor.getColumnIndex(columnName) != -1)
                    this.selectedImagePath = cursor.getString(cursor.getColumnIndex(columnName));
                cursor.close();
            }

            Intent cropIntent = new Intent(this, CropImageActivity.class);
            cropIntent.putExtra("isFromMain", true);
            cropIntent.putExtra("camera", "gallery");
            startActivity(cropIntent);
        }
        if (requestCode == 1000 && resultCode == RESULT_OK && data != null) {
            selectedImageUri = data.getData();
            filePathColumn = new String[]{MediaStore.Images.Media.DATA};
            cursor = getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);
            columnName = filePathColumn[0];
            if (cursor != null) {
                if (cursor.moveToFirst() && cursor.getColumnIndex(columnName) != -1)
                    selectedImagePath = cursor.getString(cursor.getColumnIndex(columnName));
                cursor.close();
            }
            // The background pick passes its target file name and the gallery and pending flags
            // through ImageState, because the crop intent carries no extras.
            ImageState.imageUri = selectedImageUri;
            ImageState.pickedFromGallery = true;
            ImageState.cropPending = true;
            ImageState.cropBackgroundFile = "lock4_bg.jpg";
            startActivity(new Intent(this, CropImageActivity.class));
            return;
        }
    }

    /**
     * Replaces the pad's background with the given bitmap through the static root layout. It is
     * not saved to lock4_bg.jpg by this method.
     */
    public static void setBackgroundBitmap(Bitmap bitmap) {
        mainLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
    }

    /**
     * Reloads every key image whose ro_*.png exists, so an image just saved by the crop screen
     * shows up when this activity returns. Unlike onCreate, a key whose file is missing keeps
     * whatever it already shows.
     */
    @SuppressLint({"NewApi"})
    protected void onResume() {
        super.onResume();
        // One options object with ARGB_8888 is shared by all ten decodes, so each key keeps its
        // transparency.
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        String imgpath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/ro_zero.png";
        if (new File(imgpath).exists()) {
            this.loadedBitmap = BitmapFactory.decodeFile(imgpath, bitmapOptions);
            this.zeroView.setImageBitmap(this.loadedBitmap);
        }
        imgpath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/ro_one.png";
        if (new File(imgpath).exists()) {
            this.loadedBitmap = BitmapFactory.decodeFile(imgpath, bitmapOptions);
            this.oneView.setImageBitmap(this.loadedBitmap);
        }
        imgpath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/ro_two.png";
        if (new File(imgpath).exists()) {
            this.loadedBitmap = BitmapFactory.decodeFile(imgpath, bitmapOptions);
            this.twoView.setImageBitmap(this.loadedBitmap);
        }
        imgpath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/ro_three.png";
        if (new File(imgpath).exists()) {
            this.loadedBitmap = BitmapFactory.decodeFile(imgpath, bitmapOptions);
            this.threeView.setImageBitmap(this.loadedBitmap);
        }
        imgpath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/ro_four.png";
        if (new File(imgpath).exists()) {
            this.loadedBitmap = BitmapFactory.decodeFile(imgpath, bitmapOptions);
            this.fourView.setImageBitmap(this.loadedBitmap);
        }
        imgpath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/ro_five.png";
        if (new File(imgpath).exists()) {
            this.loadedBitmap = BitmapFactory.decodeFile(imgpath, bitmapOptions);
            this.fiveView.setImageBitmap(this.loadedBitmap);
        }
        imgpath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/ro_six.png";
        if (new File(imgpath).exists()) {
            this.loadedBitmap = BitmapFactory.decodeFile(imgpath, bitmapOptions);
            this.sixView.setImageBitmap(this.loadedBitmap);
        }
        imgpath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/ro_seven.png";
        if (new File(imgpath).exists()) {
            this.loadedBitmap = BitmapFactory.decodeFile(imgpath, bitmapOptions);
            this.sevenView.setImageBitmap(this.loadedBitmap);
        }
        imgpath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/ro_eight.png";
        if (new File(imgpath).exists()) {
            this.loadedBitmap = BitmapFactory.decodeFile(imgpath, bitmapOptions);
            this.eightView.setImageBitmap(this.loadedBitmap);
        }
        imgpath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/ro_nine.png";
        if (new File(imgpath).exists()) {
            this.loadedBitmap = BitmapFactory.decodeFile(imgpath, bitmapOptions);
            this.nineView.setImageBitmap(this.loadedBitmap);
        }
    }
}
