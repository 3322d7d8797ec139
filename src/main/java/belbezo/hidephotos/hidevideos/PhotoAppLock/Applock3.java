/*
 * Shows a heart-shaped PIN pad of ten picture keys over a clock and date, checks a four-digit
 * entry against the password in default shared preferences, and in a second mode lets each key's
 * picture be replaced. onCreate reads the intent extras, places the ten PanZoomViewDraw keys
 * around the heart once layout is measured, loads each key's he_*.png picture or a heart bitmap,
 * and starts a background load of a lock3_bg.jpg backdrop. In normal mode digitClickListener
 * builds enteredPin; a match removes MyAppLockService.matchedPackage from
 * MyAppLockService.lockedApps and closes the screen, while misses shake the dots and count toward
 * a camera snapshot. In picture mode a key tap opens the gallery, onActivityResult hands the pick
 * to CropImageActivity through static ImageState fields, and onResume reloads the key pictures.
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
import android.widget.ToggleButton;

import applock.suport.act.MyAppLockService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import belbezo.hidephotos.hidevideos.R;
import unnamed.ImageState;

/**
 * Implements View.OnClickListener, but the ten keys use digitClickListener; the onClick method
 * here returns for every view id.
 */
public class Applock3 extends Activity implements View.OnClickListener {
    public static int launchCounter;
    public static boolean themeEnabled = true;
    /**
     * Container of the four pin dots; it receives the shake animation after each wrong four-digit
     * entry.
     */
    View dotsLayout;
    boolean soundLoaded;
    SharedPreferences.Editor prefsEditor;
    EditText passwordField;
    SharedPreferences prefs;
    /**
     * Heart bitmap decoded from R.drawable.mask_heart in onCreate, given through setBitmap to any
     * key whose picture file does not exist at that point.
     */
    Bitmap heartMask;
    /**
     * Holds the most recently decoded key picture; every load overwrites it, so after onCreate or
     * onResume it refers only to the last file decoded.
     */
    Bitmap currentBitmap;

    DisplayMetrics metrics;

    /**
     * Each key path is the external storage root plus /Android/data/<package>/he_<digit>.png;
     * selectedImagePath receives the gallery file path in onActivityResult, and password holds the
     * stored PIN.
     */
    String zeroImagePath, oneImagePath, twoImagePath, threeImagePath, fourImagePath, fiveImagePath, sixImagePath, sevenImagePath, eightImagePath, nineImagePath,
            password, selectedImagePath;

    private final int startMode = 1;
    private LinearLayout dateLayout;


    ToggleButton pinDot1;
    ToggleButton pinDot2;
    ToggleButton pinDot3;
    ToggleButton pinDot4;

    /**
     * Set in onCreate when the stored password has three characters or fewer, as the default "123"
     * does.
     */
    private boolean shortPassword;
    /**
     * Recreated before each decode in onCreate to ask for ARGB_8888 output, four bytes per pixel.
     */
    private BitmapFactory.Options decodeOptions;
    /**
     * Read from the preference key snapshotss with a default of 1; the snapshot branch runs only
     * when it is 0, so with no stored value no snapshot is taken.
     */
    int snapshotCount;
    SoundPool soundPool;
    /**
     * Counts wrong four-digit entries for this activity instance; only the snapshot branch sets it
     * back to 0.
     */
    int wrongAttempts = 0;
    /**
     * Loaded from R.anim.shake in onCreate; its end listener refreshes the pin dots.
     */
    Animation shakeAnimation;

    private TextView amPmText;
    private TextView dateText;

    private TextView timeText;
    /**
     * Assigned on the AsyncTask's worker thread and read in onPostExecute, which AsyncTask runs
     * only after doInBackground returns, so it is set by then.
     */
    File backgroundFile;
    /**
     * Shared by all ten key views; the view id picks the digit. In normal mode the digit is
     * appended to both enteredDigits and enteredPin and mirrored into the disabled passwordField.
     * In picture mode the key's file stem goes into ImageState.cropTargetName and the gallery
     * opens with request code 1, leaving the PIN untouched.
     */
    View.OnClickListener digitClickListener = new View.OnClickListener() {
        public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_eight:
            if (!isNewTheme) {
                enteredDigits.add("8");
                Applock3.this.enteredPin += "8";
                passwordField.setText(Applock3.this.enteredPin);
            } else {
                // The stem matches the he_eight.png file name that onCreate and onResume read for
                // this key.
                ImageState.cropTargetName = "he_eight";
                // Request code 1 is the one onActivityResult handles; ACTION_PICK on the external
                // images URI lets the user choose a gallery picture.
                Applock3.this.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
            }
            break;
            case R.id.img_five:
            if (!isNewTheme) {
            Applock3.this.enteredDigits.add("5");
            Applock3.this.enteredPin += "5";
            Applock3.this.passwordField.setText(Applock3.this.enteredPin);
            } else {
            ImageState.cropTargetName = "he_five";
            Applock3.this.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
            }
            break;
            case R.id.img_four:
                if (!isNewTheme) {
            Applock3.this.enteredDigits.add("4");
            Applock3.this.enteredPin += "4";
            Applock3.this.passwordField.setText(Applock3.this.enteredPin);
            } else {
            ImageState.cropTargetName = "he_four";
            Applock3.this.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
            }
            break;
            case R.id.img_niniee:
                if (!isNewTheme) {
            Applock3.this.enteredDigits.add("9");
            Applock3.this.enteredPin += "9";
            Applock3.this.passwordField.setText(Applock3.this.enteredPin);
            } else {
            ImageState.cropTargetName = "he_nine";
            Applock3.this.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
            }
            break;
            case R.id.img_one:
                if (!isNewTheme) {
            Applock3.this.enteredDigits.add("1");
            Applock3.this.enteredPin += "1";
            Applock3.this.passwordField.setText(Applock3.this.enteredPin);
            } else {
            ImageState.cropTargetName = "he_one";
            Applock3.this.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
            }
            break;
            case R.id.img_seven:
                if (!isNewTheme) {
            Applock3.this.enteredDigits.add("7");
            Applock3.this.enteredPin += "7";
            Applock3.this.passwordField.setText(Applock3.this.enteredPin);
            } else {
            ImageState.cropTargetName = "he_seven";
            Applock3.this.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
            }
            break;
            case R.id.img_six:
                if (!isNewTheme) {
            Applock3.this.enteredDigits.add("6");
            Applock3.this.enteredPin += "6";
            Applock3.this.passwordField.setText(Applock3.this.enteredPin);
            } else {
            ImageState.cropTargetName = "he_six";
            Applock3.this.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
            }
            break;
            case R.id.img_three:
                if (!isNewTheme) {
            Applock3.this.enteredDigits.add("3");
            Applock3.this.enteredPin += "3";
            Applock3.this.passwordField.setText(Applock3.this.enteredPin);
            } else {
            ImageState.cropTargetName = "he_three";
            Applock3.this.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
            }
            break;
            case R.id.img_two:
                if (!isNewTheme) {
            Applock3.this.enteredDigits.add("2");
            Applock3.this.enteredPin += "2";
            Applock3.this.passwordField.setText(Applock3.this.enteredPin);
            } else {
            ImageState.cropTargetName = "he_two";
            Applock3.this.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
            }
            break;
            case R.id.img_zero:
            if (!isNewTheme) {
            // The two appends are in the other order here, but both finish before setText, so the
            // result matches the other keys.
            Applock3.this.enteredPin += "0";
            Applock3.this.enteredDigits.add("0");
            Applock3.this.passwordField.setText(Applock3.this.enteredPin);
            } else {
            ImageState.cropTargetName = "he_zero";
            Applock3.this.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
        }
            break;
            default:
            break;
        }
            // Dots are refreshed right after each tap, so a fourth digit fills all four before any
            // check below runs; after a wrong entry the shake's end listener empties them again.
            Applock3.this.updatePinToggles();
        // The check runs only once the field holds exactly four characters; shorter entries wait
        // for more taps. In picture mode the field stays empty, so every tap returns here.
        if (passwordField.getText().length() != 4)
            return;
        // On a match the locked app is released from MyAppLockService.lockedApps and the screen
        // closes; if either static is null the method returns with the four digits still entered.
        if (passwordField.getText().toString().equals(password)) {
            if ((MyAppLockService.matchedPackage != null) && (MyAppLockService.lockedApps != null)) {
                MyAppLockService.lockedApps.remove(MyAppLockService.matchedPackage);
                Applock3.this.finish();
            }
        return;
        }
        if (passwordField.getText().toString().equals(password)){
            passwordField.setText("");
            enteredPin = "";
            enteredDigits.clear();
            dotsLayout.startAnimation(shakeAnimation);
            wrongAttempts = (1 + wrongAttempts);
            return;
        }
        // After repeated wrong PINs, take a snapshot of the intruder
        if ((wrongAttempts >= 3)&&(snapshotCount==0)) {
            // Trace: wrong entries one, two and three leave wrongAttempts at 1, 2 and 3; the
            // fourth wrong entry sees 3 and, with snapshotCount at 0, lands here. The count is
            // reset before the screen closes.
            wrongAttempts = 0;
            // Static flag on LockActivity_Round, set just before CameraView starts.
            LockActivity_Round.cameraRequested = 1;
            // Request code 999 gets no handling in onActivityResult, which reacts only to code 1.
            Applock3.this.startActivityForResult(new Intent(Applock3.this, CameraView.class), 999);
            Applock3.this.finish();
            return;
        }
        // Ordinary wrong entry: the field, the PIN string and the digit list are cleared together
        // so all three stay in step, then the dots shake and the miss is counted.
        Applock3.this.passwordField.setText("");
        Applock3.this.enteredPin = "";
        Applock3.this.enteredDigits.clear();
        Applock3.this.dotsLayout.startAnimation(Applock3.this.shakeAnimation);
        Applock3.this.wrongAttempts = (1 + Applock3.this.wrongAttempts);
        }
    };
    boolean isBusy = false;
    /**
     * The ten key views, each named by the digit it enters; each is clipped to the heart mask and
     * shows a picture.
     */
    PanZoomViewDraw zeroView,oneView,twoView, threeView, fourView, fiveView, sixView, sevenView, eightView,nineView;
    File zeroImageFile, oneImageFile, twoImageFile, threeImageFile, fourImageFile, fiveImageFile, sixImageFile, sevenImageFile, eightImageFile, nineImageFile;
    /**
     * Launch flags taken from the intent extras; isNewTheme switches the keys from PIN entry to
     * picture selection.
     */
    boolean isAnswered, openActOnStart, isFromResetHeart, isFromChangePass = true, isNewTheme;
    Typeface avenirFont;
    /**
     * The PIN typed so far; it stays in step with enteredDigits and passwordField, and all three
     * are cleared together after a wrong entry.
     */
    String enteredPin = "";
    String currentScreen = "main";
    /**
     * Labels drawn over each key; each one takes the same layout params as its key view.
     */
    TextView titleText, eightText, fiveText, fourText, nineText, oneText, sevenText, sixText, threeText, twoText, zeroText;
    ArrayList<String> enteredDigits = new ArrayList<String>();
    LinearLayout heartLayout;

    /**
     * Views must be found before the pre-draw listener and the image loads use them, and the
     * extras must be read before isNewTheme decides the key labels.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while the lock screen is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.heart_layout);
        this.metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(this.metrics);
        Intent intent = getIntent();
        // Static flag on New_Face_Theme_Activity, set each time this screen is created; nothing in
        // this class clears it.
        New_Face_Theme_Activity.lockActive = true;
        ImageView settingButton = (ImageView) findViewById(R.id.setting);
        settingButton.setVisibility(View.VISIBLE);
        settingButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
               // The settings icon leaves the lock for ForgateAndResetPassword and finishes this
               // screen, so coming back needs a new launch.
               startActivity(new Intent(Applock3.this, ForgateAndResetPassword.class));
                finish();
            }
        });
        zeroText = findViewById(R.id.zerotxt);
        oneText = findViewById(R.id.onetxt);
        twoText = findViewById(R.id.twotxt);
        threeText = findViewById(R.id.threetxt);
        fourText = findViewById(R.id.fourtxt);
        fiveText = findViewById(R.id.fivetxt);
        sixText = findViewById(R.id.sixtxt);
        sevenText = findViewById(R.id.seventxt);
        eightText = findViewById(R.id.eighttxt);
        nineText = findViewById(R.id.ninetxt);
        // Extras are read only when a bundle is present; otherwise isFromChangePass keeps its
        // field default of true and the other flags stay false. With a bundle, each missing extra
        // takes the default given here, so doOpenAct defaults to true.
        if (intent.getExtras() != null) {
            this.isAnswered = intent.getBooleanExtra("isAnswered", false);
            this.openActOnStart = intent.getBooleanExtra("doOpenAct", true);
            this.isFromResetHeart = intent.getBooleanExtra("isfromreset_heart", false);
            this.isFromChangePass = intent.getBooleanExtra("isfromchange_pass", false);
            this.isNewTheme = intent.getBooleanExtra("isnewtheme", false);
        }

        // In picture mode every key shows a + label in place of its digit.
        if (isNewTheme)
        {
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

        // Pool of up to 10 simultaneous streams on the music stream; the listener only records
        // that a load completed.
        this.soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        this.soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            public final void onLoadComplete(SoundPool poolsound, int sampleId, int status) {
                soundLoaded = true;
            }
        });
        AssetManager assetManager = getAssets();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();
        snapshotCount = prefs.getInt("snapshotss", 1);
        avenirFont = Typeface.createFromAsset(assetManager, "fonts/AvenirLTStd-Medium.otf");
        dateLayout = (LinearLayout) findViewById(R.id.ll_date);
        timeText = (TextView) findViewById(R.id.rnd_theme_txt_time);
        amPmText = (TextView) findViewById(R.id.rnd_theme_txt_AM_PM);
        dateText = (TextView) findViewById(R.id.rnd_theme_txt_date);
        titleText = (TextView) findViewById(R.id.rnd_theme_textview_titlelock);
        titleText.setTypeface(avenirFont);
        timeText.setTypeface(avenirFont);
        dateText.setTypeface(avenirFont);
        amPmText.setTypeface(avenirFont);
        // Date and time strings are computed once here, the date in the device locale; nothing in
        // this class refreshes them while the screen stays open.
        String date = new SimpleDateFormat("EEE, MMMM dd", Locale.getDefault()).format(Calendar.getInstance().getTime());
        dateText.setText(date);
        Calendar calendar = Calendar.getInstance();
        // Twelve-hour clock text; the AM/PM marker is formatted on its own and upper-cased for its
        // separate view.
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm");
        String times = sdf.format(calendar.getTime());
        String am_pm = new SimpleDateFormat("aa").format(calendar.getTime()).toUpperCase();
        timeText.setText(times);
        amPmText.setText(am_pm);
        // Falls back to "123" when no password is stored.
        password = prefs.getString("password", "123");
        prefsEditor = prefs.edit();
        passwordField = (EditText) findViewById(R.id.lock_editText1);
        // Disabled so only the key views change its text.
        passwordField.setEnabled(false);
        password = prefs.getString("password", "123");
        prefsEditor = prefs.edit();
        if (password.length() <= 3) {
            shortPassword = true;
        }

        zeroView = (PanZoomViewDraw) findViewById(R.id.img_zero);
        oneView = (PanZoomViewDraw) findViewById(R.id.img_one);
        twoView = (PanZoomViewDraw) findViewById(R.id.img_two);
        threeView = (PanZoomViewDraw) findViewById(R.id.img_three);
        fourView = (PanZoomViewDraw) findViewById(R.id.img_four);
        fiveView = (PanZoomViewDraw) findViewById(R.id.img_five);
        sixView = (PanZoomViewDraw) findViewById(R.id.img_six);
        sevenView = (PanZoomViewDraw) findViewById(R.id.img_seven);
        eightView = (PanZoomViewDraw) findViewById(R.id.img_eight);
        nineView = (PanZoomViewDraw) findViewById(R.id.img_niniee);
        heartLayout = (LinearLayout) findViewById(R.id.hertlin);
        // heart_mask sets both the clip shape passed to setMask and the width and height of every
        // key's layout params.
        final Bitmap maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.heart_mask);
        heartMask = BitmapFactory.decodeResource(getResources(), R.drawable.mask_heart);
        // Runs once, before the first draw when the layout is measured, and removes itself first
        // so later redraws do not apply the params again.
        heartLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public final boolean onPreDraw() {
                heartLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                // Heart positions are scaled from a 720 x 608 reference area on a 1280 px high screen
                int parentWidth = metrics.widthPixels * 720 / 720;
                // Worked example on a 1080 x 1920 screen: parentWidth is 1080 and parentHeight is
                // 1920 * 608 / 1280 = 912, so key zero sits at left 1080 * 303 / 720 = 454 and top
                // 912 * 85 / 608 = 127 after integer truncation.
                int parentHeight = metrics.heightPixels * 608 / 1280;
                // The keys form a ring: zero at the top centre, one to four down the right side,
                // five at the bottom, and six to nine back up the left.
                int zeroLeftMargin = parentWidth * 303 / 720;
                int zeroTopMargin = parentHeight * 85 / 608;
                int oneLeftMargin = parentWidth * 425 / 720;
                int oneTopMargin = parentHeight * 55 / 608;
                int twoLeftMargin = parentWidth * 503 / 720;
                int twoTopMargin = parentHeight * 140 / 608;
                int threeLeftMargin = parentWidth * 487 / 720;
                int threeTopMargin = parentHeight * 255 / 608;
                int fourLeftMargin = parentWidth * 408 / 720;
                int fourTopMargin = parentHeight * 350 / 608;
                int fiveLeftMargin = parentWidth * 306 / 720;
                int fiveTopMargin = parentHeight * 440 / 608;
                int sixLeftMargin = parentWidth * 206 / 720;
                int sixTopMargin = parentHeight * 350 / 608;
                int sevenLeftMargin = parentWidth * 124 / 720;
                int sevenTopMargin = parentHeight * 255 / 608;
                int eightLeftMargin = parentWidth * 109 / 720;
                int eightTopMargin = parentHeight * 140 / 608;
                int nineLeftMargin = parentWidth * 189 / 720;
                int nineTopMargin = parentHeight * 55 / 608;
                // Each key view and its label share one params object, so the label sits exactly
                // over its picture.
                FrameLayout.LayoutParams zeroFrameLayout = new FrameLayout.LayoutParams(maskBitmap.getWidth(), maskBitmap.getHeight());
                zeroFrameLayout.leftMargin = zeroLeftMargin;
                zeroFrameLayout.topMargin = zeroTopMargin;
                zeroView.setLayoutParams(zeroFrameLayout);
                zeroView.setMask(maskBitmap);
                zeroText.setLayoutParams(zeroFrameLayout);
                FrameLayout.LayoutParams oneFrameLayout = new FrameLayout.LayoutParams(maskBitmap.getWidth(), maskBitmap.getHeight());;
                oneFrameLayout.leftMargin = oneLeftMargin;
                oneFrameLayout.topMargin = oneTopMargin;
                oneView.setLayoutParams(oneFrameLayout);
                oneView.setMask(maskBitmap);
                oneText.setLayoutParams(oneFrameLayout);
                FrameLayout.LayoutParams twoFrameLayout = new FrameLayout.LayoutParams(maskBitmap.getWidth(), maskBitmap.getHeight());;
                twoFrameLayout.leftMargin = twoLeftMargin;
                twoFrameLayout.topMargin = twoTopMargin;
                twoView.setLayoutParams(twoFrameLayout);
                twoView.setMask(maskBitmap);
                twoText.setLayoutParams(twoFrameLayout);
                FrameLayout.LayoutParams threeFrameLayout = new FrameLayout.LayoutParams(maskBitmap.getWidth(), maskBitmap.getHeight());
                threeFrameLayout.leftMargin = threeLeftMargin;
                threeFrameLayout.topMargin = threeTopMargin;
                threeView.setLayoutParams(threeFrameLayout);
                threeView.setMask(maskBitmap);
                threeText.setLayoutParams(threeFrameLayout);
                FrameLayout.LayoutParams fourFrameLayout = new FrameLayout.LayoutParams(maskBitmap.getWidth(), maskBitmap.getHeight());
                fourFrameLayout.leftMargin = fourLeftMargin;
                fourFrameLayout.topMargin = fourTopMargin;
                fourView.setLayoutParams(fourFrameLayout);
                fourView.setMask(maskBitmap);
                fourText.setLayoutParams(fourFrameLayout);
                FrameLayout.LayoutParams fiveFrameLayout = new FrameLayout.LayoutParams(maskBitmap.getWidth(), maskBitmap.getHeight());
                fiveFrameLayout.leftMargin = fiveLeftMargin;
                fiveFrameLayout.topMargin = fiveTopMargin;
                fiveView.setLayoutParams(fiveFrameLayout);
                fiveView.setMask(maskBitmap);
                fiveText.setLayoutParams(fiveFrameLayout);
                FrameLayout.LayoutParams sixFrameLayout = new FrameLayout.LayoutParams(maskBitmap.getWidth(), maskBitmap.getHeight());
                sixFrameLayout.leftMargin = sixLeftMargin;
                sixFrameLayout.topMargin = sixTopMargin;
                sixView.setLayoutParams(sixFrameLayout);
                sixView.setMask(maskBitmap);
                sixText.setLayoutParams(sixFrameLayout);
                FrameLayout.LayoutParams sevenFrameLayout = new FrameLayout.LayoutParams(maskBitmap.getWidth(), maskBitmap.getHeight());
                sevenFrameLayout.leftMargin = sevenLeftMargin;
                sevenFrameLayout.topMargin = sevenTopMargin;
                sevenView.setLayoutParams(sevenFrameLayout);
                sevenView.setMask(maskBitmap);
                sevenText.setLayoutParams(sevenFrameLayout);
                FrameLayout.LayoutParams eightFrameLayout = new FrameLayout.LayoutParams(maskBitmap.getWidth(), maskBitmap.getHeight());
                eightFrameLayout.leftMargin = eightLeftMargin;
                eightFrameLayout.topMargin = eightTopMargin;
                eightView.setLayoutParams(eightFrameLayout);
                eightView.setMask(maskBitmap);
                eightText.setLayoutParams(eightFrameLayout);
                FrameLayout.LayoutParams nineFrameLayout = new FrameLayout.LayoutParams(maskBitmap.getWidth(), maskBitmap.getHeight());
                nineFrameLayout.leftMargin = nineLeftMargin;
                nineFrameLayout.topMargin = nineTopMargin;
                nineView.setLayoutParams(nineFrameLayout);
                nineView.setMask(maskBitmap);
                nineText.setLayoutParams(nineFrameLayout);
                // Returning true lets this first draw go ahead.
                return true;
            }
        });
        // One picture file per key in the app's folder on external storage, named he_<digit>.png
        // to match the stems the key taps put in ImageState.cropTargetName.
        zeroImagePath = Environment.getExternalStorageDirectory()
                + "/Android/data/" + this.getApplicationContext().getPackageName()
                + "/he_zero.png";
        zeroImageFile = new File(zeroImagePath);

        oneImagePath = Environment.getExternalStorageDirectory()
                + "/Android/data/" + this.getApplicationContext().getPackageName()
                + "/he_one.png";
        oneImageFile = new File(oneImagePath);

        twoImagePath = Environment.getExternalStorageDirectory()
                + "/Android/data/" + this.getApplicationContext().getPackageName()
                + "/he_two.png";
        twoImageFile = new File(twoImagePath);

        threeImagePath = Environment.getExternalStorageDirectory()
                + "/Android/data/" + this.getApplicationContext().getPackageName()
                + "/he_three.png";
        threeImageFile = new File(threeImagePath);

        fourImagePath = Environment.getExternalStorageDirectory()
                + "/Android/data/" + this.getApplicationContext().getPackageName()
                + "/he_four.png";
        fourImageFile = new File(fourImagePath);

        fiveImagePath = Environment.getExternalStorageDirectory()
                + "/Android/data/" + this.getApplicationContext().getPackageName()
                + "/he_five.png";
        fiveImageFile = new File(fiveImagePath);

        sixImagePath = Environment.getExternalStorageDirectory()
                + "/Android/data/" + this.getApplicationContext().getPackageName()
                + "/he_six.png";
        sixImageFile = new File(sixImagePath);


        sevenImagePath = Environment.getExternalStorageDirectory()
                + "/Android/data/" + this.getApplicationContext().getPackageName()
                + "/he_seven.png";
        sevenImageFile = new File(sevenImagePath);


        eightImagePath = Environment.getExternalStorageDirectory()
                + "/Android/data/" + this.getApplicationContext().getPackageName()
                + "/he_eight.png";
        eightImageFile = new File(eightImagePath);

        nineImagePath = Environment.getExternalStorageDirectory()
                + "/Android/data/" + this.getApplicationContext().getPackageName()
                + "/he_nine.png";
        nineImageFile = new File(nineImagePath);


        // An existing picture is decoded as ARGB_8888 and shown; a missing one gets the heart
        // bitmap instead. BitmapFactory.decodeFile returns null for a file it cannot decode, and
        // that null goes to setImageBitmap.
        if (zeroImageFile.exists()) {
            decodeOptions = new BitmapFactory.Options();
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            currentBitmap = BitmapFactory.decodeFile(zeroImagePath, decodeOptions);
            zeroView.setImageBitmap(currentBitmap);
        }else
        {
            zeroView.setBitmap(heartMask);
        }
        if (oneImageFile.exists()) {
            decodeOptions = new BitmapFactory.Options();
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            currentBitmap = BitmapFactory.decodeFile(oneImagePath, decodeOptions);
            oneView.setImageBitmap(currentBitmap);
        }else
        {
            oneView.setBitmap(heartMask);
        }
        if (twoImageFile.exists()) {
            decodeOptions = new BitmapFactory.Options();
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            currentBitmap = BitmapFactory.decodeFile(twoImagePath, decodeOptions);
            twoView.setImageBitmap(currentBitmap);
        }else
        {
            twoView.setBitmap(heartMask);
        }
        if (threeImageFile.exists()) {
            decodeOptions = new BitmapFactory.Options();
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            currentBitmap = BitmapFactory.decodeFile(threeImagePath, decodeOptions);

            threeView.setImageBitmap(currentBitmap);
        }else
        {
            threeView.setBitmap(heartMask);
        }

        if (fourImageFile.exists()) {
            decodeOptions = new BitmapFactory.Options();
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            currentBitmap = BitmapFactory.decodeFile(fourImagePath, decodeOptions);

            fourView.setImageBitmap(currentBitmap);
        }else
        {
            fourView.setBitmap(heartMask);
        }
        if (fiveImageFile.exists()) {
            decodeOptions = new BitmapFactory.Options();
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            currentBitmap = BitmapFactory.decodeFile(fiveImagePath, decodeOptions);

            fiveView.setImageBitmap(currentBitmap);
        }else
        {
            fiveView.setBitmap(heartMask);
        }

        if (sixImageFile.exists()) {
            decodeOptions = new BitmapFactory.Options();
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            currentBitmap = BitmapFactory.decodeFile(sixImagePath, decodeOptions);

            sixView.setImageBitmap(currentBitmap);
        }else
        {
            sixView.setBitmap(heartMask);
        }

        if (sevenImageFile.exists()) {
            decodeOptions = new BitmapFactory.Options();
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            currentBitmap = BitmapFactory.decodeFile(sevenImagePath, decodeOptions);

            sevenView.setImageBitmap(currentBitmap);
        }else
        {
            sevenView.setBitmap(heartMask);
        }

        if (eightImageFile.exists()) {
            decodeOptions = new BitmapFactory.Options();
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            currentBitmap = BitmapFactory.decodeFile(eightImagePath, decodeOptions);

            eightView.setImageBitmap(currentBitmap);
        }else
        {
            eightView.setBitmap(heartMask);
        }
        if (nineImageFile.exists()) {
            decodeOptions = new BitmapFactory.Options();
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            currentBitmap = BitmapFactory.decodeFile(nineImagePath, decodeOptions);

            nineView.setImageBitmap(currentBitmap);
        }else
        {
            nineView.setBitmap(heartMask);
        }



        // All ten keys share digitClickListener, which tells them apart by view id.
        zeroView.setOnClickListener(digitClickListener);


        oneView.setOnClickListener(digitClickListener);
        twoView.setOnClickListener(digitClickListener);
        threeView.setOnClickListener(digitClickListener);
        fourView.setOnClickListener(digitClickListener);
        fiveView.setOnClickListener(digitClickListener);
        sixView.setOnClickListener(digitClickListener);
        sevenView.setOnClickListener(digitClickListener);
        eightView.setOnClickListener(digitClickListener);
        nineView.setOnClickListener(digitClickListener);

        // The four dots show how many digits are entered; updatePinToggles sets them.
        pinDot1 = (ToggleButton) findViewById(R.id.tb1);
        pinDot2 = (ToggleButton) findViewById(R.id.tb2);
        pinDot3 = (ToggleButton) findViewById(R.id.tb3);
        pinDot4 = (ToggleButton) findViewById(R.id.tb4);
        dotsLayout = (LinearLayout) findViewById(R.id.ll_dots);
        shakeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
        // When the shake ends the PIN has already been cleared, so updatePinToggles empties all
        // four dots.
        shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                updatePinToggles();
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });

        // The file check and decode run off the main thread; only the background change in
        // onPostExecute touches the views.
        new AsyncTask() {
            Bitmap background;

            @Override
            protected final void onPostExecute(Object result) {
                super.onPostExecute(result);
                // The existence check is repeated on the main thread; background stays null when
                // the file was missing in doInBackground.
                if (Applock3.this.backgroundFile.exists()) {
                    findViewById(R.id.rll_main_rnd).setBackground(new BitmapDrawable(background));
                }
            }

            @Override
            protected final Object doInBackground(Object[] objects) {
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }
                // The backdrop is lock3_bg.jpg in a Background folder under the same app directory
                // as the key pictures.
                Applock3.this.backgroundFile = new File(Environment.getExternalStorageDirectory()
                        + "/Android/data/" + Applock3.this.getApplicationContext().getPackageName()
                        + "/Background/lock3_bg.jpg");
                if (Applock3.this.backgroundFile.exists()) {
                    this.background = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()
                            + "/Android/data/" + Applock3.this.getPackageName()
                            + "/Background/lock3_bg.jpg");
                }
                return null;
            }
        }.execute();
    }

    /**
     * Maps the PIN length to the dots: a length of n checks the first n dots and unchecks the
     * rest, for n from 0 to 4. Example: after "27" dots one and two are checked. Any other length
     * leaves the dots as they were.
     */
    final void updatePinToggles() {
        switch (this.enteredPin.length()) {
            default:
                return;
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
        }
    }

    /**
     * In picture mode Back reports RESULT_CANCELED to the caller and closes only this screen; in
     * normal mode finishAffinity finishes this activity and those below it in the task that share
     * its affinity.
     */
    public void onBackPressed() {
         if (isNewTheme) {
            setResult(RESULT_CANCELED);
            finish();
            super.onBackPressed();
        }else
         {
             finishAffinity();
             super.onBackPressed();

         }

    }

    public void onClick(View view) {
        switch (view.getId()) {
            default:
                return;
        }
    }

    protected void onPause() {
        // Close the lock screen once another app is in the foreground
        ActivityManager manager = (ActivityManager)this.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Only the most recent task is requested; its base activity's package name is matched by
        // substring, so any package whose name contains this one counts as this app and the screen
        // stays open.
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        String topPackage = tasks.get(0).baseActivity.getPackageName();
        if (!topPackage.contains(this.getPackageName())){
            Log.d("asd","ppp "+topPackage);
            finishAffinity();
        }
        super.onPause();
    }



    protected void onDestroy() {
        System.gc();
        super.onDestroy();
    }

    /**
     * Handles only request code 1 with RESULT_OK and non-null data, the gallery pick started by a
     * key tap in picture mode. ImageState.cropTargetName still holds the key chosen before the
     * pick.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 1) && (resultCode == Activity.RESULT_OK) && (data != null)) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = new String[]{MediaStore.Images.Media.DATA};
            Cursor cursor = this.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            // The cursor is moved to its first row before the read; the DATA column gives the
            // picked file's path on storage.
            cursor.moveToFirst();
            // The picked Uri is left in the static ImageState.imageUri for CropImageActivity,
            // which is started with isFromMain true and camera set to gallery.
            ImageState.imageUri = selectedImage;
            selectedImagePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
            cursor.close();
            Intent i = new Intent(Applock3.this, CropImageActivity.class);
            i.putExtra("isFromMain", true);
            i.putExtra("camera", "gallery");
            // Started with startActivity, so no result comes back here; new pictures show when
            // onResume reloads the files.
            Applock3.this.startActivity(i);

        }
    }

    @Override
    protected void onResume() {
    super.onResume();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        String zeroPathNew = Environment.getExternalStorageDirectory()
                        + "/Android/data/" + this.getApplicationContext().getPackageName()
                        + "/he_zero.png";
        File zeroImageFileNew = new File(zeroPathNew);
        if (zeroImageFileNew.exists()) {

            currentBitmap = BitmapFactory.decodeFile(zeroPathNew, options);
            zeroView.setImageBitmap(currentBitmap);

        }
        String onePathNew = Environment.getExternalStorageDirectory()
                + "/Android/data/" + this.getApplicationContext().getPackageName()
                + "/he_one.png";
        File oneImageFileNew = new File(onePathNew);
        if(oneImageFileNew.exists()){

            currentBitmap = BitmapFactory.decodeFile(onePathNew, options);
            oneView.setImageBitmap(currentBitmap);
        }
        String twoPathNew = Environment.getExternalStorageDirectory()
                + "/Android/data/" + this.getApplicationContext().getPackageName()
                + "/he_two.png";
        File twoImageFileNew = new File(twoPathNew);
        if(twoImageFileNew.exists()){

            currentBitmap = BitmapFactory.decodeFile(twoPathNew, options);
            twoView.setImageBitmap(currentBitmap);
        }
        String threePathNew = Environment.getExternalStorageDirectory()
                + "/Android/data/" + this.getApplicationContext().getPackageName()
                + "/he_three.png";
        File threeImageFileNew = new File(threePathNew);
        if(threeImageFileNew.exists()){

            currentBitmap = BitmapFactory.decodeFile(threePathNew, options);
            threeView.setImageBitmap(currentBitmap);
        }

        String fourPathNew = Environment.getExternalStorageDirectory()
                + "/Android/data/" + this.getApplicationContext().getPackageName()
                + "/he_four.png";
        File fourImageFileNew = new File(fourPathNew);
        if(fourImageFileNew.exists()){

            currentBitmap = BitmapFactory.decodeFile(fourPathNew, options);
            fourView.setImageBitmap(currentBitmap);

        }

        String fivePathNew = Environment.getExternalStorageDirectory()
                + "/Android/data/" + this.getApplicationContext().getPackageName()
                + "/he_five.png";
        File fiveImageFileNew = new File(fivePathNew);
        if(fiveImageFileNew.exists()){

            currentBitmap = BitmapFactory.decodeFile(fivePathNew, options);
            fiveView.setImageBitmap(currentBitmap);

        }

        String sixPathNew = Environment.getExternalStorageDirectory()
                + "/Android/data/" + this.getApplicationContext().getPackageName()
                + "/he_six.png";
        File sixImageFileNew = new File(sixPathNew);
        if(sixImageFileNew.exists()){

            currentBitmap = BitmapFactory.decodeFile(sixPathNew, options);
            sixView.setImageBitmap(currentBitmap);

        }

        String sevenPathNew = Environment.getExternalStorageDirectory()
                + "/Android/data/" + this.getApplicationContext().getPackageName()
                + "/he_seven.png";
        File sevenImageFileNew = new File(sevenPathNew);
        if(sevenImageFileNew.exists()){

            currentBitmap = BitmapFactory.decodeFile(sevenPathNew, options);
            sevenView.setImageBitmap(currentBitmap);
        }

        String eightPathNew = Environment.getExternalStorageDirectory()
                + "/Android/data/" + this.getApplicationContext().getPackageName()
                + "/he_eight.png";
        File eightImageFileNew = new File(eightPathNew);
        if(eightImageFileNew.exists()){

            currentBitmap = BitmapFactory.decodeFile(eightPathNew, options);
            eightView.setImageBitmap(currentBitmap);

        }
        String ninePathNew = Environment.getExternalStorageDirectory()
                + "/Android/data/" + this.getApplicationContext().getPackageName()
                + "/he_nine.png";
        File nineImageFileNew = new File(ninePathNew);
        if(nineImageFileNew.exists()){

            currentBitmap = BitmapFactory.decodeFile(ninePathNew, options);
            nineView.setImageBitmap(currentBitmap);

        }


    }
}
