/*
 * Shows a PIN lock screen whose ten digit keys are image tiles placed in a ring, with the current
 * date and time and an optional custom background. In normal mode each tap adds a digit, four dots
 * track progress, and the fourth digit is checked against the "password" preference. A match
 * removes MyAppLockService.matchedPackage from MyAppLockService.lockedApps and closes the screen.
 * A miss shakes the dots and counts the attempt, and a later miss can hand off to CameraView. With
 * the "isnewtheme" extra the keys pick gallery images instead: each pick flows through
 * onActivityResult into CropImageActivity, and onResume reloads every ro_*.png tile from the app's
 * external data folder.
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
import java.util.Date;
import java.util.Locale;

import belbezo.hidephotos.hidevideos.R;
import unnamed.ImageState;

/**
 * The activity is also a click listener, but its own onClick handles nothing; every key tap goes
 * through keypadListener instead.
 */
public class Applock4 extends Activity implements View.OnClickListener {
    public static boolean appLockEnabled = true;
    public static int sessionState;
    private final int lockType = 1;
    PanZoomViewDraw eightView = null;
    PanZoomViewDraw fiveView = null;
    PanZoomViewDraw fourView = null;
    boolean fromChangePass = true;
    boolean fromReset;
    /**
     * Assigned by the background loader in onCreate and checked again in that loader's
     * onPostExecute.
     */
    File backgroundFile;
    String selectedImagePath;
    ToggleButton pinDot1;
    ToggleButton pinDot2;
    ToggleButton pinDot3;
    ToggleButton pinDot4;
    File eightFile;
    File fiveFile;
    /**
     * Digits typed so far in PIN mode. It is kept equal to passwordField's text, which is what the
     * PIN check actually reads, and it is emptied after each miss.
     */
    String enteredPin = "";
    File fourFile;
    boolean busy = false;
    File threeFile;
    File twoFile;
    /**
     * True only when launched with the "isnewtheme" extra; it switches every key from entering a
     * digit to choosing that key's tile image.
     */
    boolean newTheme;
    LinearLayout mainLayout;
    File sixFile;
    File sevenFile;
    File zeroFile;
    File oneFile;
    File nineFile;
    PanZoomViewDraw nineView;
    PanZoomViewDraw oneView;
    PanZoomViewDraw sevenView;
    PanZoomViewDraw sixView;
    String sixImagePath;
    /**
     * Decoded from mask_round and shown on any key whose ro_*.png tile file does not exist when
     * onCreate runs.
     */
    Bitmap maskBitmap;
    View dotsLayout;
    PanZoomViewDraw threeView;
    private boolean shortPassword;
    /**
     * Same digits as enteredPin, one entry per tap, cleared together with it after a wrong PIN.
     */
    ArrayList<String> pressedKeys = new ArrayList<String>();
    String zeroImagePath, oneImagePath, twoImagePath, threeImagePath,
            fourImagePath, fiveImagePath, eightImagePath, sevenImagePath, nineImagePath;
    private TextView amPmText;
    TextView eightLabel, fiveLabel, fourLabel, nineLabel, oneLabel, sevenLabel,
            sixLabel, threeLabel, twoLabel, zeroLabel, titleText;
    /**
     * Stored PIN from the "password" preference, or "123" when none is saved.
     */
    String password;
    String currentScreen = "main";
    EditText passwordField;
    private LinearLayout dateLayout;
    private TextView timeText;
    Typeface font;
    /**
     * Holds whichever tile image was decoded last; each decodeFile call yields a new bitmap that
     * is handed to one key, so reusing this field does not share images between keys.
     */
    Bitmap decodedBitmap;
    PanZoomViewDraw twoView = null;
    PanZoomViewDraw zeroView = null;
    Animation shakeAnimation;
    /**
     * Misses counted on this screen instance; it is reset to 0 only when the camera hand-off
     * fires.
     */
    int wrongAttempts = 0;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Read from the "snapshotss" preference with default 1; the camera hand-off after repeated
     * misses happens only when this is 0.
     */
    int snapshotCount;
    private TextView dateText;
    SoundPool soundPool;
    /**
     * Set by the SoundPool load listener in onCreate as soon as any sample finishes loading.
     */
    boolean soundLoaded;
    DisplayMetrics displayMetrics;
    private BitmapFactory.Options decodeOptions;
    /**
     * Both come from the "isAnswered" and "doOpenAct" extras in onCreate; doOpenAct falls back to
     * true only when the intent carries some extras, otherwise the field stays false.
     */
    boolean isAnswered;
    boolean openAfterUnlock;
    /**
     * Shared by all ten key views and told apart by view id. In theme mode a tap starts an image
     * pick for that key; in PIN mode it appends the key's digit. After either, the dots are
     * refreshed and a four-character entry is checked against the stored PIN.
     */
    View.OnClickListener keypadListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_eightr:
                    // Theme mode: records which tile is being replaced in
                    // ImageState.cropTargetName, then opens the gallery picker with request code
                    // 1, which onActivityResult answers. The other nine cases follow the same
                    // pattern with their own tile name and digit.
                    if (newTheme) {
                        ImageState.cropTargetName = "ro_eight";
                        startActivityForResult(new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
                    }

                    // PIN mode: the digit goes into both enteredPin and pressedKeys, and the
                    // disabled field is set to mirror enteredPin.
                    if (!newTheme) {
                        pressedKeys.add("8");
                        enteredPin = enteredPin + "8";
                        passwordField.setText(enteredPin);
                    }
                    break;
                case R.id.img_fiver:
                    if (newTheme) {
                        ImageState.cropTargetName = "ro_five";
                        startActivityForResult(new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
                    }
                    if (!newTheme) {
                        pressedKeys.add("5");
                        enteredPin = enteredPin + "5";
                        passwordField.setText(enteredPin);
                    }
                    break;
                case R.id.img_fourr:
                    if (newTheme) {
                        ImageState.cropTargetName = "ro_four";
                        startActivityForResult(new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
                    }
                    if (!newTheme) {
                        pressedKeys.add("4");
                        enteredPin = enteredPin + "4";
                        passwordField.setText(enteredPin);
                    }
                    break;
                case R.id.img_ninieer:
                    if (newTheme) {
                        ImageState.cropTargetName = "ro_nine";
                        startActivityForResult(new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
                    }
                    if (!newTheme) {
                        pressedKeys.add("9");
                        enteredPin = enteredPin + "9";
                        passwordField.setText(enteredPin);
                    }
                    break;
                case R.id.img_oner:
                    if (newTheme) {
                        ImageState.cropTargetName = "ro_one";
                        startActivityForResult(new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
                    }
                    if (!newTheme) {
                        pressedKeys.add("1");
                        enteredPin = enteredPin + "1";
                        passwordField.setText(enteredPin);
                    }
                    break;
                case R.id.img_sevenr:
                    if (newTheme) {
                        ImageState.cropTargetName = "ro_seven";
                        startActivityForResult(new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
                    }


                    if (!newTheme) {
                        pressedKeys.add("7");
                        enteredPin = enteredPin + "7";
                        passwordField.setText(enteredPin);
                    }
                    break;
                case R.id.img_sixr:
                    if (newTheme) {
                        ImageState.cropTargetName = "ro_six";
                        startActivityForResult(new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
                    }

                    if (!newTheme) {
                        pressedKeys.add("6");
                        enteredPin = enteredPin + "6";
                        passwordField.setText(enteredPin);
                    }
                    break;
                case R.id.img_threer:
                    if (newTheme) {
                        ImageState.cropTargetName = "ro_three";
                        startActivityForResult(new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
                    }
                    if (!newTheme) {
                        pressedKeys.add("3");
                        enteredPin = enteredPin + "3";
                        passwordField.setText(enteredPin);
                    }
                    break;
                case R.id.img_twor:
                    if (newTheme) {
                        ImageState.cropTargetName = "ro_two";
                        startActivityForResult(new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);

                    }

                    if (!newTheme) {
                        pressedKeys.add("2");
                        enteredPin = enteredPin + "2";
                        passwordField.setText(enteredPin);
                    }
                    break;
                case R.id.img_zeror:
                    if (newTheme) {

                        ImageState.cropTargetName = "ro_zero";
                        startActivityForResult(new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
                    }

                    if (!newTheme) {
                        enteredPin = enteredPin + "0";
                        pressedKeys.add("0");
                        passwordField.setText(enteredPin);
                    }
                    break;
                default:
                    break;

            }
            // Runs after every tap in either mode; in theme mode enteredPin is unchanged, so the
            // dots stay as they were.
            updateDots();
            // Fires exactly when the fourth digit lands. In theme mode the field is never written,
            // so its length stays 0 and the check does not run.
            if (passwordField.getText().length() == 4) {
                if (passwordField.getText().toString().equals(password)) {
                    // A correct PIN acts only when the service has both a matched package and a
                    // locked-app list: the package is removed from that list and this screen
                    // closes. If either static is null, a correct PIN leaves the screen as it is.
                    if (MyAppLockService.matchedPackage != null && MyAppLockService.lockedApps != null) {
                        MyAppLockService.lockedApps.remove(MyAppLockService.matchedPackage);
                        finish();
                    }
                } else {
                    // After too many wrong PINs, switch to the camera capture screen
                    if (!passwordField.getText().toString().equals(password) && wrongAttempts >= 3 && snapshotCount == 0) {
                        // Trace with snapshotCount 0: misses one to three take the else branch and
                        // raise wrongAttempts to 3; the fourth miss resets the counter, opens
                        // CameraView with request code 999 and closes this screen. With
                        // snapshotCount nonzero every miss takes the else branch and the counter
                        // keeps rising.
                        wrongAttempts = 0;
                        Intent intent = new Intent(Applock4.this, CameraView.class);
                        startActivityForResult(intent, 999);
                        finish();
                    } else {
                        // Both copies of the entry are cleared, but the dots are not refreshed
                        // here; the shake animation's end listener does that.
                        passwordField.setText("");
                        enteredPin = "";
                        pressedKeys.clear();
                        dotsLayout.startAnimation(shakeAnimation);
                        wrongAttempts++;
                    }
                }

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.round_round_layout);
        displayMetrics = new DisplayMetrics();
        // The screen size read here is what the pre-draw listener later scales the key ring to.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        Intent intent = getIntent();

        New_Face_Theme_Activity.lockActive = true;

        ImageView setting = findViewById(R.id.setting);
        setting.setVisibility(View.VISIBLE);
        // The settings button opens ForgateAndResetPassword and closes this screen rather than
        // leaving it underneath.
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Applock4.this, ForgateAndResetPassword.class));
                finish();
            }
        });

        zeroLabel = ((TextView) findViewById(R.id.zerotxtr));
        oneLabel = ((TextView) findViewById(R.id.onetxtr));
        twoLabel = ((TextView) findViewById(R.id.twotxtr));
        threeLabel = ((TextView) findViewById(R.id.threetxtr));
        fourLabel = ((TextView) findViewById(R.id.fourtxtr));
        fiveLabel = ((TextView) findViewById(R.id.fivetxtr));
        sixLabel = ((TextView) findViewById(R.id.sixtxtr));
        sevenLabel = ((TextView) findViewById(R.id.seventxtr));
        eightLabel = ((TextView) findViewById(R.id.eighttxtr));
        nineLabel = ((TextView) findViewById(R.id.ninetxtr));


        // Without any extras every flag keeps its field default: newTheme false, fromChangePass
        // true, openAfterUnlock false. With extras, a missing key falls back to the default given
        // here, so doOpenAct becomes true and isfromchange_pass becomes false.
        if (intent.getExtras() != null) {
            isAnswered = intent.getBooleanExtra("isAnswered", false);
            openAfterUnlock = intent.getBooleanExtra("doOpenAct", true);
            fromReset = intent.getBooleanExtra("isfromreset_round_round", false);
            newTheme = intent.getBooleanExtra("isnewtheme", false);
            fromChangePass = intent.getBooleanExtra("isfromchange_pass", false);


        }


        // Labels are only changed in theme mode; in PIN mode they keep whatever text the layout
        // gives them.
        if (newTheme) {
            zeroLabel.setText("+");
            oneLabel.setText("+");
            twoLabel.setText("+");
            threeLabel.setText("+");
            fourLabel.setText("+");

            fiveLabel.setText("+");
            sixLabel.setText("+");
            sevenLabel.setText("+");
            eightLabel.setText("+");
            nineLabel.setText("+");


        }
        // Up to 10 simultaneous streams on the music stream. The load listener sets soundLoaded on
        // any completed load without looking at the status value.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        soundPool.setOnLoadCompleteListener((pool, sampleId, status) -> soundLoaded = true);
        AssetManager asset = getAssets();
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        this.prefsEditor = this.prefs.edit();
        snapshotCount = prefs.getInt("snapshotss", 1);

        font = Typeface.createFromAsset(asset, "fonts/AvenirLTStd-Medium.otf");

        dateLayout = findViewById(R.id.ll_date);
        timeText = findViewById(R.id.rnd_theme_txt_time);
        amPmText = findViewById(R.id.rnd_theme_txt_AM_PM);
        dateText = findViewById(R.id.rnd_theme_txt_date);
        titleText = findViewById(R.id.rnd_theme_textview_titlelock);

        titleText.setTypeface(font);
        timeText.setTypeface(font);
        dateText.setTypeface(font);
        amPmText.setTypeface(font);

        // Uses the device locale; for example, Monday 4 March in an English locale shows "Mon,
        // March 04".
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, MMMM dd",
                Locale.getDefault());
        Date date = Calendar.getInstance().getTime();
        String dateStr = dateFormat.format(date);
        dateText.setText(dateStr);
        String timeStr, am_pm;
        Calendar cal = Calendar.getInstance();
        // hh is the 12-hour clock, so 14:05 shows "02:05", and the "aa" format below gives "PM"
        // after upper-casing. Both come from the same Calendar reading, so the clock shows the
        // moment the screen was created.
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm");
        String formattedDate = sdf.format(cal.getTime());
        SimpleDateFormat amPmFormat = new SimpleDateFormat("aa");
        am_pm = amPmFormat.format(cal.getTime());
        timeStr = formattedDate;
        am_pm = am_pm.toUpperCase();
        timeText.setText(timeStr);
        amPmText.setText(am_pm);
        password = this.prefs.getString("password", "123");
        prefsEditor = prefs.edit();

        passwordField = (EditText) findViewById(R.id.lock_editText1);
        // Disabled so the field changes only through the keypad listener, never by direct typing.
        passwordField.setEnabled(false);
        password = this.prefs.getString("password", "123");
        prefsEditor = prefs.edit();
        // True for the default "123" or any stored PIN of three characters or fewer.
        if (password.length() <= 3) {
            shortPassword = true;
        }

        zeroView = (PanZoomViewDraw) findViewById(R.id.img_zeror);
        oneView = (PanZoomViewDraw) findViewById(R.id.img_oner);
        twoView = (PanZoomViewDraw) findViewById(R.id.img_twor);
        threeView = (PanZoomViewDraw) findViewById(R.id.img_threer);
        fourView = (PanZoomViewDraw) findViewById(R.id.img_fourr);
        fiveView = (PanZoomViewDraw) findViewById(R.id.img_fiver);
        sixView = (PanZoomViewDraw) findViewById(R.id.img_sixr);
        sevenView = (PanZoomViewDraw) findViewById(R.id.img_sevenr);
        eightView = (PanZoomViewDraw) findViewById(R.id.img_eightr);
        nineView = (PanZoomViewDraw) findViewById(R.id.img_ninieer);
        mainLayout = findViewById(R.id.hertlin);

        // keyMask fixes every key's size and is passed to every key as its mask; maskBitmap below
        // is the separate fallback image for keys with no tile file.
        Bitmap keyMask = BitmapFactory.decodeResource(getResources(), R.drawable.mask_new_round);


        maskBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.mask_round);


        // Places each key and its label relative to a 720x1280 reference layout
        mainLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removes itself first, so the placement runs on the first pre-draw only;
                // returning true lets that frame draw.
                mainLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                int screenHeight = displayMetrics.heightPixels;
                int screenWidth = displayMetrics.widthPixels;

                // Height scales by 608/1280 and width by 720/720, which is the full screen width.
                // On a 1080x1920 screen, parentHeight = 1920*608/1280 = 912 and parentWidth =
                // 1080. The zero key then gets leftMargin 1080*308/720 = 462 and topMargin
                // 912*233/608 = 349 after integer division.
                int parentHeight = (screenHeight * 608) / 1280;
                int parentWidth = (screenWidth * 720) / 720;


                // Key size is keyMask's raw pixel size, unscaled; only the margins follow the
                // screen. Each label shares its key's params object, so it sits exactly over its
                // key.
                FrameLayout.LayoutParams zeroParams = new FrameLayout.LayoutParams(keyMask.getWidth(), keyMask.getHeight());
                zeroParams.leftMargin = (parentWidth * 308) / 720;
                zeroParams.topMargin = (parentHeight * 233) / 608;

                zeroView.setLayoutParams(zeroParams);
                zeroView.setMask(keyMask);
                zeroLabel.setLayoutParams(zeroParams);


                // Keys 1 to 9 run clockwise around a ring: 1 at the top centre, 5 and 6 along the
                // bottom, 8 at the far left. Key 0 sits inside the ring near the middle.
                FrameLayout.LayoutParams oneParams = new FrameLayout.LayoutParams(keyMask.getWidth(), keyMask.getHeight());
                oneParams.leftMargin = (parentWidth * 309) / 720;
                oneParams.topMargin = (parentHeight * 53) / 608;

                oneView.setLayoutParams(oneParams);
                oneView.setMask(keyMask);
                oneLabel.setLayoutParams(oneParams);


                FrameLayout.LayoutParams twoParams = new FrameLayout.LayoutParams(keyMask.getWidth(), keyMask.getHeight());
                twoParams.leftMargin = (parentWidth * 429) / 720;
                twoParams.topMargin = (parentHeight * 97) / 608;
                twoView.setLayoutParams(twoParams);
                twoView.setMask(keyMask);
                twoLabel.setLayoutParams(twoParams);


                FrameLayout.LayoutParams threeParams = new FrameLayout.LayoutParams(keyMask.getWidth(), keyMask.getHeight());
                threeParams.leftMargin = (parentWidth * 493) / 720;
                threeParams.topMargin = (parentHeight * 212) / 608;
                threeView.setLayoutParams(threeParams);
                threeView.setMask(keyMask);
                threeLabel.setLayoutParams(threeParams);

                FrameLayout.LayoutParams fourParams = new FrameLayout.LayoutParams(keyMask.getWidth(), keyMask.getHeight());
                fourParams.leftMargin = (parentWidth * 471) / 720;
                fourParams.topMargin = (parentHeight * 334) / 608;
                fourView.setLayoutParams(fourParams);
                fourView.setMask(keyMask);
                fourLabel.setLayoutParams(fourParams);

                FrameLayout.LayoutParams fiveParams = new FrameLayout.LayoutParams(keyMask.getWidth(), keyMask.getHeight());
                fiveParams.leftMargin = (parentWidth * 373) / 720;
                fiveParams.topMargin = (parentHeight * 420) / 608;
                fiveView.setLayoutParams(fiveParams);
                fiveView.setMask(keyMask);
                fiveLabel.setLayoutParams(fiveParams);

                FrameLayout.LayoutParams sixParams = new FrameLayout.LayoutParams(keyMask.getWidth(), keyMask.getHeight());
                sixParams.leftMargin = (parentWidth * 245) / 720;
                sixParams.topMargin = (parentHeight * 420) / 608;
                sixView.setLayoutParams(sixParams);
                sixView.setMask(keyMask);
                sixLabel.setLayoutParams(sixParams);

                FrameLayout.LayoutParams sevenParams = new FrameLayout.LayoutParams(keyMask.getWidth(), keyMask.getHeight());
                sevenParams.leftMargin = (parentWidth * 146) / 720;
                sevenParams.topMargin = (parentHeight * 334) / 608;
                sevenView.setLayoutParams(sevenParams);
                sevenView.setMask(keyMask);
                sevenLabel.setLayoutParams(sevenParams);

                FrameLayout.LayoutParams eightParams = new FrameLayout.LayoutParams(keyMask.getWidth(), keyMask.getHeight());
                eightParams.leftMargin = (parentWidth * 124) / 720;
                eightParams.topMargin = (parentHeight * 212) / 608;
                eightView.setLayoutParams(eightParams);
                eightView.setMask(keyMask);
                eightLabel.setLayoutParams(eightParams);

                FrameLayout.LayoutParams nineParams = new FrameLayout.LayoutParams(keyMask.getWidth(), keyMask.getHeight());
                nineParams.leftMargin = (parentWidth * 188) / 720;
                nineParams.topMargin = (parentHeight * 97) / 608;
                nineView.setLayoutParams(nineParams);
                nineView.setMask(keyMask);
                nineLabel.setLayoutParams(nineParams);


                return true;
            }
        });
        // Each tile lives at <external storage>/Android/data/<package>/ro_<digit>.png; the base
        // names match the values theme-mode taps put into ImageState.cropTargetName.
        zeroImagePath = Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName() + "/ro_zero.png";
        zeroFile = new File(zeroImagePath);

        oneImagePath = Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName() + "/ro_one.png";
        oneFile = new File(oneImagePath);

        twoImagePath = Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName() + "/ro_two.png";
        twoFile = new File(twoImagePath);

        threeImagePath = Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName() + "/ro_three.png";
        threeFile = new File(threeImagePath);

        fourImagePath = Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName() + "/ro_four.png";
        fourFile = new File(fourImagePath);

        fiveImagePath = Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName() + "/ro_five.png";
        fiveFile = new File(fiveImagePath);

        sixImagePath = Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName() + "/ro_six.png";
        sixFile = new File(sixImagePath);

        sevenImagePath = Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName() + "/ro_seven.png";
        sevenFile = new File(sevenImagePath);

        eightImagePath = Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName() + "/ro_eight.png";
        eightFile = new File(eightImagePath);

        nineImagePath = Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName() + "/ro_nine.png";
        nineFile = new File(nineImagePath);


        // A saved tile is decoded as ARGB_8888 and shown through setImageBitmap; without one, the
        // key gets maskBitmap through setBitmap. decodeOptions is rebuilt the same way for each
        // key.
        if (zeroFile.exists()) {
            decodeOptions = new BitmapFactory.Options();
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            decodedBitmap = BitmapFactory.decodeFile(zeroImagePath,
                    decodeOptions);
            zeroView.setImageBitmap(decodedBitmap);
        } else {
            zeroView.setBitmap(maskBitmap);
        }

        if (oneFile.exists()) {
            decodeOptions = new BitmapFactory.Options();
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            decodedBitmap = BitmapFactory.decodeFile(oneImagePath,
                    decodeOptions);
            oneView.setImageBitmap(decodedBitmap);
        } else {
            oneView.setBitmap(maskBitmap);
        }

        if (twoFile.exists()) {
            decodeOptions = new BitmapFactory.Options();
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            decodedBitmap = BitmapFactory.decodeFile(twoImagePath,
                    decodeOptions);
            twoView.setImageBitmap(decodedBitmap);
        } else {
            twoView.setBitmap(maskBitmap);
        }


        if (threeFile.exists()) {
            decodeOptions = new BitmapFactory.Options();
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            decodedBitmap = BitmapFactory.decodeFile(threeImagePath,
                    decodeOptions);
            threeView.setImageBitmap(decodedBitmap);
        } else {
            threeView.setBitmap(maskBitmap);
        }


        if (fourFile.exists()) {
            decodeOptions = new BitmapFactory.Options();
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            decodedBitmap = BitmapFactory.decodeFile(fourImagePath,
                    decodeOptions);
            fourView.setImageBitmap(decodedBitmap);
        } else {
            fourView.setBitmap(maskBitmap);
        }


        if (fiveFile.exists()) {
            decodeOptions = new BitmapFactory.Options();
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            decodedBitmap = BitmapFactory.decodeFile(fiveImagePath,
                    decodeOptions);
            fiveView.setImageBitmap(decodedBitmap);
        } else {
            fiveView.setBitmap(maskBitmap);
        }


        if (sixFile.exists()) {
            decodeOptions = new BitmapFactory.Options();
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            decodedBitmap = BitmapFactory.decodeFile(sixImagePath,
                    decodeOptions);
            sixView.setImageBitmap(decodedBitmap);
        } else {
            sixView.setBitmap(maskBitmap);
        }


        if (sevenFile.exists()) {
            decodeOptions = new BitmapFactory.Options();
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            decodedBitmap = BitmapFactory.decodeFile(sevenImagePath,
                    decodeOptions);
            sevenView.setImageBitmap(decodedBitmap);
        } else {
            sevenView.setBitmap(maskBitmap);
        }


        if (eightFile.exists()) {
            decodeOptions = new BitmapFactory.Options();
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            decodedBitmap = BitmapFactory.decodeFile(eightImagePath,
                    decodeOptions);
            eightView.setImageBitmap(decodedBitmap);
        } else {
            eightView.setBitmap(maskBitmap);
        }


        if (nineFile.exists()) {
            decodeOptions = new BitmapFactory.Options();
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            decodedBitmap = BitmapFactory.decodeFile(nineImagePath,
                    decodeOptions);
            nineView.setImageBitmap(decodedBitmap);
        } else {
            nineView.setBitmap(maskBitmap);
        }


        // All ten keys share one listener, which tells them apart by view id.
        zeroView.setOnClickListener(keypadListener);
        oneView.setOnClickListener(keypadListener);
        twoView.setOnClickListener(keypadListener);
        threeView.setOnClickListener(keypadListener);
        fourView.setOnClickListener(keypadListener);
        fiveView.setOnClickListener(keypadListener);
        sixView.setOnClickListener(keypadListener);
        sevenView.setOnClickListener(keypadListener);
        eightView.setOnClickListener(keypadListener);
        nineView.setOnClickListener(keypadListener);

        pinDot1 = ((ToggleButton) findViewById(R.id.tb1));
        pinDot2 = ((ToggleButton) findViewById(R.id.tb2));
        pinDot3 = ((ToggleButton) findViewById(R.id.tb3));
        pinDot4 = ((ToggleButton) findViewById(R.id.tb4));
        dotsLayout = findViewById(R.id.ll_dots);

        // The shake plays on dotsLayout after each wrong PIN that does not trigger the camera
        // hand-off.
        shakeAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.shake);
        shakeAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // enteredPin was already emptied before the shake began, so the four filled dots
                // stay visible while it shakes and are cleared here once it ends.
                updateDots();
            }
        });

        // Loads the custom background off the UI thread. doInBackground decodes lock4_bg.jpg if it
        // exists, then onPostExecute, which always runs after it and on the UI thread, applies the
        // bitmap to rll_main_rnd.
        new AsyncTask() {
            Bitmap backgroundBitmap;

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                // Checks the file again; if it has vanished since the decode step, no background
                // is set.
                if (backgroundFile.exists()) {
                    findViewById(R.id.rll_main_rnd).setBackground(
                            new BitmapDrawable(backgroundBitmap));
                }
            }

            @Override
            protected Object doInBackground(Object[] params) {
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }

                backgroundFile = new File(Environment.getExternalStorageDirectory() + "/Android/data/"
                        + getApplicationContext().getPackageName() + "/Background/lock4_bg.jpg");
                if (backgroundFile.exists()) {
                    backgroundBitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/Android/data/"
                            + getPackageName() + "/Background/lock4_bg.jpg");
                }
                return null;
            }
        }.execute();

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            default:
                break;
        }
    }


    /**
     * Fills the first N of four dots for an entry of N digits; for example, "27" checks dots 1 and
     * 2 and clears 3 and 4. Lengths above four match no case and leave the dots unchanged.
     */
    void updateDots() {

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

            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        if (newTheme) {
            setResult(RESULT_CANCELED);
            finish();
            super.onBackPressed();
        } else {
            finishAffinity();
            super.onBackPressed();
        }

    }


    @Override
    protected void onPause() {
        ActivityManager mActivityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = mActivityManager.getRunningTasks(1).get(0).baseActivity.getPackageName();
        if (!packageName.contains(getPackageName())) {
            Log.d("asd", "ppp " + packageName);
            finishAffinity();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Only requests a collection; the runtime decides whether and when to run it.
        System.gc();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && null != data) {
            Uri uri = data.getData();
            String[] projection = {MediaStore.Images.Media.DATA};

            // Looks up the picked image's file path through the DATA column into
            // selectedImagePath; the Uri itself is stored in ImageState.imageUri before the crop
            // screen starts.
            Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
            cursor.moveToFirst();
            ImageState.imageUri = uri;
            int columnIndex = cursor.getColumnIndex(projection[0]);
            selectedImagePath = cursor.getString(columnIndex);
            cursor.close();
            // Starts CropImageActivity without waiting for a result, passing the "isFromMain" and
            // "camera" extras; any tile file present when this screen returns is picked up by
            // onResume.
            Intent cropIntent = new Intent(Applock4.this, CropImageActivity.class);
            cropIntent.putExtra("isFromMain", true);
            cropIntent.putExtra("camera", "gallery");
            startActivity(cropIntent);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;

        String path = Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName() + "/ro_zero.png";
        File file = new File(path);

        if (file.exists()) {
            decodedBitmap = BitmapFactory.decodeFile(path,
                    decodeOptions);
            zeroView.setImageBitmap(decodedBitmap);
        }

        path = Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName() + "/ro_one.png";
        file = new File(path);
        if (file.exists()) {

            decodedBitmap = BitmapFactory.decodeFile(path,
                    decodeOptions);
            oneView.setImageBitmap(decodedBitmap);
        }

        path = Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName() + "/ro_two.png";
        file = new File(path);
        if (file.exists()) {

            decodedBitmap = BitmapFactory.decodeFile(path,
                    decodeOptions);
            twoView.setImageBitmap(decodedBitmap);
        }

        path = Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName() + "/ro_three.png";
        file = new File(path);
        if (file.exists()) {

            decodedBitmap = BitmapFactory.decodeFile(path,
                    decodeOptions);
            threeView.setImageBitmap(decodedBitmap);
        }


        path = Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName() + "/ro_four.png";
        file = new File(path);
        if (file.exists()) {

            decodedBitmap = BitmapFactory.decodeFile(path,
                    decodeOptions);
            fourView.setImageBitmap(decodedBitmap);
        }


        path = Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName() + "/ro_five.png";
        file = new File(path);
        if (file.exists()) {

            decodedBitmap = BitmapFactory.decodeFile(path,
                    decodeOptions);
            fiveView.setImageBitmap(decodedBitmap);
        }


        path = Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName() + "/ro_six.png";
        file = new File(path);
        if (file.exists()) {

            decodedBitmap = BitmapFactory.decodeFile(path,
                    decodeOptions);
            sixView.setImageBitmap(decodedBitmap);
        }


        path = Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName() + "/ro_seven.png";
        file = new File(path);
        if (file.exists()) {

            decodedBitmap = BitmapFactory.decodeFile(path,
                    decodeOptions);
            sevenView.setImageBitmap(decodedBitmap);
        }


        path = Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName() + "/ro_eight.png";
        file = new File(path);
        if (file.exists()) {

            decodedBitmap = BitmapFactory.decodeFile(path,
                    decodeOptions);
            eightView.setImageBitmap(decodedBitmap);
        }


        path = Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName() + "/ro_nine.png";
        file = new File(path);
        if (file.exists()) {

            decodedBitmap = BitmapFactory.decodeFile(path,
                    decodeOptions);
            nineView.setImageBitmap(decodedBitmap);
        }


    }
}
