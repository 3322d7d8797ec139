/*
 * Drives a four-digit PIN lock screen whose ten keys are image tiles, and doubles as an editor for
 * those tiles and the background when launched in theme mode. onCreate reads the intent flags,
 * loads the stored password, clock text, background and tile images from files under the app's
 * external data folder, and wires every button. The shared keypad listener appends digits and,
 * once four are entered, follows whichever mode flag is set: check old password, set new, confirm,
 * first-time setup, reset, or plain unlock. In theme mode a key tap instead picks a gallery image
 * and hands it to CropImageActivity through static ImageState fields, and onResume reloads any
 * tile files so the result shows on return. enteredPassword, enteredDigits and the password field
 * are kept in step, and updateDots mirrors the length of enteredPassword onto four toggle dots.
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
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import applock.suport.act.MyAppLockService;
import belbezo.hidephotos.hidevideos.R;
import unnamed.BitmapSampler;
import unnamed.ImageState;

public class New_Face_Theme_Activity extends Activity implements View.OnClickListener {
    public static boolean showLockScreen = true;
    /**
     * Static so that setBackgroundBitmap can reach the background view without an instance; it is
     * only assigned in onCreate, so that static method needs an instance to have been created
     * first.
     */
    static LinearLayout backgroundLayout;
    /**
     * Set to true in onCreate each time this screen is created; nothing in this class sets it back
     * to false.
     */
    public static boolean lockActive = false;
    /**
     * Set to 1 just before CameraView is launched after too many wrong entries, letting other code
     * see why the camera was opened.
     */
    public static int intruderCaptureMode = 0;
    /**
     * True when launched with "isfromreset_newface"; the next four digits entered then become the
     * stored password without any check.
     */
    boolean fromResetPassword;
    /**
     * First step of the change-password flow: the entry must equal the stored password before
     * moving to isSettingNewPassword.
     */
    boolean isChangingPassword;
    /**
     * Second step: the next four digits are kept in newPassword and the flow moves to
     * isConfirmingPassword.
     */
    boolean isSettingNewPassword;
    /**
     * Third step: the entry must equal newPassword, after which QuestionActivity receives it.
     */
    boolean isConfirmingPassword;
    Bitmap placeholderBitmap;
    /**
     * One string per key press, used by the backspace handler to know whether there is anything to
     * remove; must stay the same length as enteredPassword.
     */
    ArrayList<String> enteredDigits = new ArrayList<>();
    /**
     * Set by the SoundPool load listener once a sample has finished loading.
     */
    boolean soundLoaded;
    /**
     * True when the stored password has three characters or fewer, which includes the default
     * "123"; the first four-digit entry is then treated as a brand-new password.
     */
    private boolean isShortPassword;
    boolean isQuestionAnswered;
    /**
     * Read from the "doOpenAct" extra; when true a correct unlock also opens
     * WhatsAppFakeMainActivity, and the value is forwarded to QuestionActivity.
     */
    boolean openAfterUnlock;
    SoundPool soundPool;
    private ImageButton clearButton;
    private ImageButton backspaceButton;
    /**
     * Digits typed so far; its length alone drives the four dots in updateDots.
     */
    String enteredPassword = "";
    /**
     * Holds the first entry of the new password while the confirming step waits for it to be typed
     * again.
     */
    String newPassword;
    private LinearLayout dateLayout;
    private TextView dateText;
    private TextView timeText;
    private TextView amPmText;
    View dotsLayout;
    Bitmap loadedBitmap;
    /**
     * Shake played on the dots after a wrong entry; its end listener redraws the dots, so they
     * clear only once the shake has finished.
     */
    Animation shakeAnimation;
    private Uri pickedImageUri;
    private String[] queryColumns;
    private Cursor imageCursor;
    /**
     * Filled from the MediaStore DATA column of the picked image when the provider supplies it.
     */
    String selectedImagePath;
    TextView titleText;
    /**
     * Stored PIN, read from preferences under "password" with "123" as the default.
     */
    String password;
    /**
     * Wrong unlock attempts since the last camera capture; reset to zero only when CameraView is
     * launched.
     */
    int failedAttempts = 0;
    /**
     * Read from preference "snapshotss", default 1; while non-zero, wrong entries never reach the
     * camera branch.
     */
    int snapshotLimit;
    private BitmapFactory.Options decodeOptions;
    /**
     * One listener for all ten keys. In theme mode a tap picks a gallery image for that key's
     * tile; otherwise it appends the key's digit. After the switch, every tap redraws the dots
     * and, when the field reaches four characters, acts according to the first mode flag that is
     * set.
     */
    View.OnClickListener keypadClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Each case does the same thing for its own digit: in theme mode it records the tile's
            // name in ImageState.cropTargetName and opens the gallery under pickRequestCode;
            // otherwise it appends the digit to enteredDigits, enteredPassword and the field.
            switch (v.getId()) {
                case R.id.img_seven:
                    if (newTheme) {
                        // This name matches the "th_seven.png" file that onCreate and onResume
                        // look for when loading this tile.
                        ImageState.cropTargetName = "th_seven";
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), pickRequestCode);
                    } else {
                        enteredDigits.add("7");
                        enteredPassword = enteredPassword + "7";
                        passwordField.setText(enteredPassword);
                    }
                    break;
                case R.id.img_eight:
                    if (newTheme) {
                        ImageState.cropTargetName = "th_eight";
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), pickRequestCode);
                    } else {
                        enteredDigits.add("8");
                        enteredPassword = enteredPassword + "8";
                        passwordField.setText(enteredPassword);
                    }
                    break;
                case R.id.img_nine:
                    if (newTheme) {
                        ImageState.cropTargetName = "th_nine";
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), pickRequestCode);
                    } else {
                        enteredDigits.add("9");
                        enteredPassword = enteredPassword + "9";
                        passwordField.setText(enteredPassword);
                    }
                    break;
                // Unlike the other keys this case uses two separate ifs rather than if/else;
                // because newTheme is not changed in between, exactly one of them runs.
                case R.id.img_zero:
                    if (newTheme) {
                        ImageState.cropTargetName = "th_zero";
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), pickRequestCode);
                    }
                    if (!newTheme) {
                        enteredPassword = enteredPassword + "0";
                        enteredDigits.add("0");
                        passwordField.setText(enteredPassword);
                    }
                    break;
                case R.id.img_one:
                    if (newTheme) {
                        ImageState.cropTargetName = "th_one";
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), pickRequestCode);
                    } else {
                        enteredDigits.add("1");
                        enteredPassword = enteredPassword + "1";
                        passwordField.setText(enteredPassword);
                    }
                    break;
                case R.id.img_two:
                    if (newTheme) {
                        ImageState.cropTargetName = "th_two";
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), pickRequestCode);
                    } else {
                        enteredDigits.add("2");
                        enteredPassword = enteredPassword + "2";
                        passwordField.setText(enteredPassword);
                    }
                    break;
                case R.id.img_three_new:
                    if (newTheme) {
                        ImageState.cropTargetName = "th_three";
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), pickRequestCode);
                    } else {
                        enteredDigits.add("3");
                        enteredPassword = enteredPassword + "3";
                        passwordField.setText(enteredPassword);
                    }
                    break;
                case R.id.img_four:
                    if (newTheme) {
                        ImageState.cropTargetName = "th_four";
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), pickRequestCode);
                    } else {
                        enteredDigits.add("4");
                        enteredPassword = enteredPassword + "4";
                        passwordField.setText(enteredPassword);
                    }
                    break;
                case R.id.img_five:
                    if (newTheme) {
                        ImageState.cropTargetName = "th_five";
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), pickRequestCode);
                    } else {
                        enteredDigits.add("5");
                        enteredPassword = enteredPassword + "5";
                        passwordField.setText(enteredPassword);
                    }
                    break;
                case R.id.img_six:
                    if (newTheme) {
                        ImageState.cropTargetName = "th_six";
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), pickRequestCode);
                    } else {
                        enteredDigits.add("6");
                        enteredPassword = enteredPassword + "6";
                        passwordField.setText(enteredPassword);
                    }
                    break;
            }
            // Runs for theme taps too; the field is not appended to in theme mode, so the length
            // checks below are not set off by a theme tap.
            updateDots();

            // Change-password step one. Nothing happens until four digits are in; a match clears
            // the entry and moves to step two, a mismatch clears it and shakes. The return keeps
            // the unlock logic below from also judging this entry.
            if (isChangingPassword) {
                if (passwordField.getText().length() == 4) {
                    if (passwordField.getText().toString().equals(password)) {
                        enteredPassword = "";
                        passwordField.setText("");
                        enteredDigits.clear();
                        updateDots();

                        isSettingNewPassword = true;
                        isChangingPassword = false;
                        // The title tells the user which step of the change flow is now expected.
                        titleText.setText("Please Enter New Password");
                    } else {
                        passwordField.setText("");
                        enteredPassword = "";
                        enteredDigits.clear();
                        dotsLayout.startAnimation(shakeAnimation);
                    }
                }
                // Returns even when fewer than four digits are in, so a partial entry in this mode
                // never falls through to the unlock check.
                return;
            }
            // Change-password step two: any four digits are accepted as the candidate and the flow
            // moves to confirmation, with no comparison made here.
            if (isSettingNewPassword) {
                if (passwordField.getText().length() == 4) {
                    newPassword = passwordField.getText().toString();
                    enteredPassword = "";
                    passwordField.setText("");
                    enteredDigits.clear();
                    updateDots();

                    isSettingNewPassword = false;
                    isConfirmingPassword = true;
                    titleText.setText("Please Confirm Passowrd");
                    isConfirmingPassword = true;
                }

                return;
            }

            // Change-password step three. For example, after entering 4821 as new, typing 4821
            // again opens QuestionActivity carrying "4821" as "pwd", while 4812 shows the mismatch
            // toast and asks for the confirmation again, keeping newPassword.
            if (isConfirmingPassword) {
                if (passwordField.getText().length() == 4)
                    if (passwordField.getText().toString().equals(newPassword)) {
                        Intent questionIntent = new Intent(New_Face_Theme_Activity.this, QuestionActivity.class);
                        questionIntent.putExtra("pwd", passwordField.getText().toString().trim());
                        questionIntent.putExtra("doOpenAct", openAfterUnlock);
                        // This screen does not save the new password here; it hands it to
                        // QuestionActivity and finishes.
                        startActivity(questionIntent);
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), "Password is Not Match", 2000).show();
                        passwordField.setText("");
                        enteredPassword = "";
                        enteredDigits.clear();
                        dotsLayout.startAnimation(shakeAnimation);
                    }
                return;
            }
            // Normal mode; the checks below run only once exactly four characters are in the
            // field.
            if (passwordField.getText().length() == 4) {

                // First-time setup: with the default "123" (three characters) stored, any four
                // digits, such as 5555, go to QuestionActivity as the chosen password instead of
                // being checked against the stored one.
                if (isShortPassword) {

                    Intent questionIntent = new Intent(New_Face_Theme_Activity.this, QuestionActivity.class);
                    questionIntent.putExtra("pwd", passwordField.getText().toString().trim());
                    questionIntent.putExtra("doOpenAct", openAfterUnlock);
                    startActivity(questionIntent);
                    finish();
                    return;
                }
                // Reset mode: the entry overwrites the stored password without comparison, the
                // "default" and "pin" flags are set, and the main screen opens. commit writes the
                // preferences synchronously before the activity finishes.
                if (fromResetPassword) {
                    password = passwordField.getText().toString();
                    startActivity(new Intent(getApplicationContext(), WhatsAppFakeMainActivity.class));
                    overridePendingTransition(0, 0);
                    setResult(RESULT_OK);
                    prefsEditor.putString("password", password);
                    prefsEditor.putBoolean("default", true);
                    prefsEditor.putBoolean("pin", true);
                    prefsEditor.commit();
                    Toast.makeText(getApplicationContext(), "Your Password Reset To" + password, 2000).show();
                    finish();
                    return;
                }
                // Correct PIN: result OK is set whether or not the main screen is opened, so a
                // caller waiting on this result is told the unlock succeeded.
                if (passwordField.getText().toString().equals(password)) {
                    if (openAfterUnlock) {

                        startActivity(new Intent(getApplicationContext(), WhatsAppFakeMainActivity.class));
                        overridePendingTransition(0, 0);
                        setResult(RESULT_OK);
                    }
                    setResult(RESULT_OK);
                    finish();

                } else if (passwordField.getText().toString().equals(newPassword) || (failedAttempts < 3) || (snapshotLimit != 0)) {

                    // Reached on a wrong entry when it equals newPassword, or fewer than three
                    // misses have been counted, or snapshotLimit is non-zero. With the default
                    // snapshotLimit of 1 this branch is always taken for a wrong entry, so the
                    // attempt just clears, shakes and adds one to failedAttempts.
                    passwordField.setText("");
                    enteredPassword = "";
                    enteredDigits.clear();
                    dotsLayout.startAnimation(shakeAnimation);
                    failedAttempts++;
                } else {
                    // Reached only when snapshotLimit is 0, failedAttempts is already at least 3
                    // and the entry is not newPassword; the count restarts and CameraView opens
                    // with request code 999. Since this activity finishes at once, it is not
                    // around to receive that result.
                    failedAttempts = 0;
                    intruderCaptureMode = 1;
                    startActivityForResult(new Intent(New_Face_Theme_Activity.this, CameraView.class), 999);
                    finish();
                }
            }


        }
    };
    ImageView applyButton;
    ImageView resetButton;
    File backgroundFile;
    ImageView galleryButton;
    ImageView settingButton;
    RelativeLayout mainLayout;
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
     * Theme-editing mode, read from the "isnewtheme" extra; it switches key taps from digit entry
     * to tile image picking.
     */
    boolean newTheme;
    /**
     * Starts as "main"; no other method in this class reads or changes it.
     */
    String currentScreen = "main";
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    EditText passwordField;
    /**
     * Request code for a tile image picked from the gallery; the background picker uses 1000 so
     * onActivityResult can tell the two apart.
     */
    private final int pickRequestCode = 1;

    @Override
    @SuppressLint("WrongConstant")
    protected void onCreate(Bundle savedInstanceState) {
        // Builds the screen: window flags, background, intent flags, clock text, stored password,
        // tile images, button listeners and the dot views. The dots must be looked up before any
        // key press, since updateDots uses them without a null check.
        super.onCreate(savedInstanceState);

        // Keeps the display on while this screen is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.new_face_theme_layout);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Saved background image under the app's external data folder; the same path is written by
        // the reset button and named in the background crop request.
        backgroundFile = new File(Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName() + "/Background/lock2_bg.jpg");
        // decodeFile returns null when the file is missing or unreadable, so the background
        // drawable then has no bitmap and the layout's own background is replaced by an empty one.
        findViewById(R.id.rll_main_rnd).setBackground(new BitmapDrawable(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/Android/data/"
                + getPackageName() + "/Background/lock2_bg.jpg")));
        final Intent intent = getIntent();

        lockActive = true;
         applyButton = (ImageView) findViewById(R.id.apply);
        resetButton = (ImageView) findViewById(R.id.reset);
        galleryButton = (ImageView) findViewById(R.id.gallery);
        settingButton = (ImageView) findViewById(R.id.setting);
        backgroundLayout = (LinearLayout) findViewById(R.id.rll_main_rnd);
        zeroLabel = (TextView) findViewById(R.id.tzero);
        oneLabel = (TextView) findViewById(R.id.tone);
        twoLabel = (TextView) findViewById(R.id.ttwo);
        threeLabel = (TextView) findViewById(R.id.tthree);
        fourLabel = (TextView) findViewById(R.id.tfour);
        fiveLabel = (TextView) findViewById(R.id.tfive);
        sixLabel = (TextView) findViewById(R.id.tsix);
        sevenLabel = (TextView) findViewById(R.id.tseven);
        eightLabel = (TextView) findViewById(R.id.teight);
        nineLabel = (TextView) findViewById(R.id.tnine);

        // The flags are read only when some extra is present. With no extras every flag stays
        // false, including openAfterUnlock; with extras but no "doOpenAct", openAfterUnlock
        // defaults to true.
        if (intent.getExtras() != null) {
            isQuestionAnswered = intent.getBooleanExtra("isAnswered", false);

            openAfterUnlock = intent.getBooleanExtra("doOpenAct", true);

            fromResetPassword = intent.getBooleanExtra("isfromreset_newface", false);

            newTheme = intent.getBooleanExtra("isnewtheme", false);

            isChangingPassword = intent.getBooleanExtra("isfromchange_pass", false);
        }

        // Theme mode shows the apply, reset and gallery controls, disables the settings button,
        // and labels every key "+" to show it can take an image.
        if (newTheme) {
            settingButton.setEnabled(false);
            applyButton.setVisibility(View.VISIBLE);
            resetButton.setVisibility(View.VISIBLE);
            galleryButton.setVisibility(View.VISIBLE);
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

        // The settings button leaves the lock for ForgateAndResetPassword and closes this screen,
        // so returning does not land back on it.
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(New_Face_Theme_Activity.this, ForgateAndResetPassword.class));

                finish();
            }
        });
        // Pool of up to ten streams on the music stream; the listener records when a sample has
        // finished loading.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                New_Face_Theme_Activity.this.soundLoaded = true;
            }
        });
        AssetManager mgr = getAssets();

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // One font is applied to the clock, date and title texts.
        typeface = Typeface.createFromAsset(mgr, "fonts/AvenirLTStd-Medium.otf");

        dateLayout = (LinearLayout) findViewById(R.id.ll_date);
        timeText = (TextView) findViewById(R.id.rnd_theme_txt_time);
        amPmText = (TextView) findViewById(R.id.rnd_theme_txt_AM_PM);
        dateText = (TextView) findViewById(R.id.rnd_theme_txt_date);
        titleText = (TextView) findViewById(R.id.rnd_theme_textview_titlelock);
        timeText.setTypeface(typeface);
        dateText.setTypeface(typeface);
        amPmText.setTypeface(typeface);

        titleText.setTypeface(typeface);

        prefsEditor = prefs.edit();

        // The preference key is "snapshotss"; reading it under any other name would fall back to 1
        // and keep the camera branch of the keypad listener from ever running.
        this.snapshotLimit = prefs.getInt("snapshotss", 1);
        // Date line in the device locale, for example "Mon, March 04". It is set once here and
        // does not update while the screen stays open.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, MMMM dd", Locale.getDefault());


        dateText.setText(sdf.format(Calendar.getInstance().getTime()));

        Calendar cal = Calendar.getInstance();
        // "hh" is the 12-hour clock: 14:05 shows as "02:05", and "aa" gives the marker that is
        // upper-cased to "PM".
        SimpleDateFormat sdf2 = new SimpleDateFormat("hh:mm");
        SimpleDateFormat sdf3 = new SimpleDateFormat("aa");

        String time = sdf2.format(cal.getTime());
        String am_pm = sdf3.format(cal.getTime()).toUpperCase();


        timeText.setText(time);
        amPmText.setText(am_pm);

        password = prefs.getString("password", "123");
        // Changing the password hides the clock and date and asks for the old PIN first.
        if (isChangingPassword) {
            titleText.setText("Please Enter Old Password");
            timeText.setVisibility(View.INVISIBLE);
            amPmText.setVisibility(View.INVISIBLE);
            dateText.setVisibility(View.INVISIBLE);
        }
        prefsEditor = this.prefs.edit();

        passwordField = (EditText) findViewById(R.id.lock_editText1);
        // The field is disabled so the system keyboard never opens; text only arrives through the
        // image keys.
        this.passwordField.setEnabled(false);
        this.backspaceButton = (ImageButton) findViewById(R.id.ib_backspace);
        clearButton = (ImageButton) findViewById(R.id.ib_clear);

        // Clear and backspace both go to this activity's onClick, which handles them identically.
        clearButton.setOnClickListener(this);

        backspaceButton.setOnClickListener(this);


        this.password = prefs.getString("password", "123");

        prefsEditor = prefs.edit();


        // Three characters or fewer marks the password as not yet set by the user; a four-digit
        // PIN never satisfies this.
        if (password.length() <= 3) {
            isShortPassword = true;
        }
        findViewById(R.id.th_one);
        // Each tile is a PanZoomViewDraw whose view ID the keypad listener's switch uses to tell
        // which digit was pressed.
        zeroView = (PanZoomViewDraw)  findViewById(R.id.img_zero);
        oneView = (PanZoomViewDraw) findViewById(R.id.img_one);
        twoView = (PanZoomViewDraw) findViewById(R.id.img_two);
        threeView = (PanZoomViewDraw) findViewById(R.id.img_three_new);
        fourView = (PanZoomViewDraw) findViewById(R.id.img_four);
        fiveView = (PanZoomViewDraw) findViewById(R.id.img_five);
        sixView = (PanZoomViewDraw) findViewById(R.id.img_six);
        sevenView = (PanZoomViewDraw) findViewById(R.id.img_seven);
        eightView = (PanZoomViewDraw) findViewById(R.id.img_eight);
        nineView = (PanZoomViewDraw) findViewById(R.id.img_nine);
        mainLayout = (RelativeLayout) findViewById(R.id.relativeLayout1);

        // One mask bitmap is shared by all ten tiles, and the hexagon placeholder is shown on
        // tiles with no saved image.
        Bitmap maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mask_2);
        placeholderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hex_image);

        zeroView.setMask(maskBitmap);
        oneView.setMask(maskBitmap);
        twoView.setMask(maskBitmap);
        threeView.setMask(maskBitmap);
        fourView.setMask(maskBitmap);
        fiveView.setMask(maskBitmap);
        sixView.setMask(maskBitmap);
        sevenView.setMask(maskBitmap);
        eightView.setMask(maskBitmap);
        nineView.setMask(maskBitmap);

        // Each tile's saved image sits directly in the app's external data folder, named after the
        // crop target set for that key, for example "th_zero.png".
        zeroPath = Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName() + "/" + "th_zero.png";
        zeroFile = new File(zeroPath);

        onePath = Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName() + "/" + "th_one.png";

        oneFile = new File(onePath);
        twoPath = Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName() + "/" + "th_two.png";

        twoFile = new File(twoPath);
        threePath = Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName() + "/" + "th_three.png";

        threeFile = new File(threePath);
        fourPath = Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName() + "/" + "th_four.png";

        fourFile = new File(fourPath);
        fivePath = Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName() + "/" + "th_five.png";

        fiveFile = new File(fivePath);
        sixPath = Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName() + "/" + "th_six.png";

        sixFile = new File(sixPath);
        sevenPath = Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName() + "/" + "th_seven.png";

        sevenFile = new File(sevenPath);
        eightPath = Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName() + "/" + "th_eight.png";

        eightFile = new File(eightPath);
        ninePath = Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName() + "/" + "th_nine.png";

        nineFile = new File(ninePath);

        // For each tile, an existing saved image is decoded as ARGB_8888, keeping its alpha, and
        // shown with setImageBitmap; otherwise the placeholder is given through setBitmap.
        // decodeFile returns null if the file exists but cannot be decoded.
        if (zeroFile.exists()) {
            decodeOptions = new BitmapFactory.Options();
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            loadedBitmap = BitmapFactory.decodeFile(zeroPath, decodeOptions);
            zeroView.setImageBitmap(loadedBitmap);
        } else {
            zeroView.setBitmap(placeholderBitmap);
        }

        if (oneFile.exists()) {
            decodeOptions = new BitmapFactory.Options();
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            loadedBitmap = BitmapFactory.decodeFile(onePath, decodeOptions);
            oneView.setImageBitmap(loadedBitmap);

        } else {
            oneView.setBitmap(placeholderBitmap);

        }

        if (twoFile.exists()) {
            decodeOptions = new BitmapFactory.Options();
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            loadedBitmap = BitmapFactory.decodeFile(twoPath, decodeOptions);
            twoView.setImageBitmap(loadedBitmap);
        } else {
            twoView.setBitmap(placeholderBitmap);
        }

        if (threeFile.exists()) {
            decodeOptions = new BitmapFactory.Options();
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            loadedBitmap = BitmapFactory.decodeFile(threePath, decodeOptions);
            threeView.setImageBitmap(loadedBitmap);
        } else {
            threeView.setBitmap(placeholderBitmap);
        }

        if (fourFile.exists()) {
            decodeOptions = new BitmapFactory.Options();
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            loadedBitmap = BitmapFactory.decodeFile(fourPath, decodeOptions);
            fourView.setImageBitmap(loadedBitmap);
        } else {
            fourView.setBitmap(placeholderBitmap);
        }

        if (fiveFile.exists()) {
            decodeOptions = new BitmapFactory.Options();
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            loadedBitmap = BitmapFactory.decodeFile(fivePath, decodeOptions);
            fiveView.setImageBitmap(loadedBitmap);
        } else {
            fiveView.setBitmap(placeholderBitmap);
        }

        if (sixFile.exists()) {
            decodeOptions = new BitmapFactory.Options();
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            loadedBitmap = BitmapFactory.decodeFile(sixPath, decodeOptions);
            sixView.setImageBitmap(loadedBitmap);
        } else {
            sixView.setBitmap(placeholderBitmap);
        }
        if (sevenFile.exists()) {
            decodeOptions = new BitmapFactory.Options();
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            loadedBitmap = BitmapFactory.decodeFile(sevenPath, decodeOptions);
            sevenView.setImageBitmap(loadedBitmap);
        } else {
            sevenView.setBitmap(placeholderBitmap);
        }

        if (eightFile.exists()) {
            decodeOptions = new BitmapFactory.Options();
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            loadedBitmap = BitmapFactory.decodeFile(eightPath, decodeOptions);
            eightView.setImageBitmap(loadedBitmap);
        } else {
            eightView.setBitmap(placeholderBitmap);
        }

        if (nineFile.exists()) {
            decodeOptions = new BitmapFactory.Options();
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            loadedBitmap = BitmapFactory.decodeFile(ninePath, decodeOptions);
            nineView.setImageBitmap(loadedBitmap);
        } else {
            nineView.setBitmap(placeholderBitmap);
        }
        // The apply listener is attached only in theme mode, the only mode in which the button is
        // made visible.
        if (newTheme) {
            applyButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tells MyAppLockService to use lock theme 2 when this screen was opened with
                    // openAfterUnlock; result OK is set either way before finishing.
                    if (openAfterUnlock) {
                        MyAppLockService.lockTheme = 2;
                        overridePendingTransition(0, 0);
                        setResult(RESULT_OK);
                    }
                    setResult(RESULT_OK);
                    finish();
                }
            });

        }
        // Restores the default look: copies the third entry of the "set" asset folder to
        // lock2_bg.jpg as the background, puts the placeholder on every tile and deletes all ten
        // tile files. The listener is attached in every mode, though the button is only made
        // visible in theme mode.
        resetButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                File dstFilepathBg = new File(Environment.getExternalStorageDirectory() + "/Android/data/"
                        + getPackageName() + "/Background/" + "lock2_bg.jpg");

                BitmapFactory.Options bgOptions = new BitmapFactory.Options();
                bgOptions.inJustDecodeBounds = false;
                try {
                    // Screen size in pixels is the target for down-sampling the asset image, with
                    // 100 pixels taken off the height.
                    DisplayMetrics metrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    int screenHeight = metrics.heightPixels;
                    int screenWidth = metrics.widthPixels;
                    BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                    bitmapOptions.inJustDecodeBounds = false;
                    // Index 2 of the listing from getAssets().list("set") picks the asset; the
                    // order of that listing decides which image becomes the default background.
                    InputStream in = getAssets().open("set/" + getAssets().list("set")[2]);
                    // The first decode is made so BitmapFactory fills the options' outWidth and
                    // outHeight, which the sample-size calculation below is given; the stream is
                    // then reopened because a stream cannot be read a second time.
                    BitmapFactory.decodeStream(in, new Rect(0, 0, 0, 0), bitmapOptions);
                    in.close();
                    bitmapOptions.inSampleSize = BitmapSampler.calculateInSampleSize(bitmapOptions, screenWidth, screenHeight - 100);
                    bitmapOptions.inJustDecodeBounds = false;
                    in = getAssets().open("set/" + getAssets().list("set")[2]);
                    Bitmap assetFilesBitmap = BitmapFactory.decodeStream(in, new Rect(0, 0, 0, 0), bitmapOptions);
                    in.close();
                    // Saved as JPEG at quality 70 over the previous background, so onCreate loads
                    // the restored image next time. This throws if the Background folder does not
                    // exist, and the catch below then skips the remaining steps.
                    FileOutputStream out = new FileOutputStream(dstFilepathBg);
                    assetFilesBitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
                    out.close();

                    findViewById(R.id.rll_main_rnd).setBackground(new BitmapDrawable(assetFilesBitmap));
                    Bitmap maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mask_2);
                    placeholderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hex_image);
                    zeroView.setImageBitmap(placeholderBitmap);
                    oneView.setImageBitmap(placeholderBitmap);
                    twoView.setImageBitmap(placeholderBitmap);
                    threeView.setImageBitmap(placeholderBitmap);
                    fourView.setImageBitmap(placeholderBitmap);
                    fiveView.setImageBitmap(placeholderBitmap);
                    sixView.setImageBitmap(placeholderBitmap);
                    sevenView.setImageBitmap(placeholderBitmap);
                    eightView.setImageBitmap(placeholderBitmap);
                    nineView.setImageBitmap(placeholderBitmap);

                    // All ten files are deleted once any of them exists; delete on an absent file
                    // just returns false, so the remaining deletes are harmless.
                    if (zeroFile.exists() || oneFile.exists() || twoFile.exists() || threeFile.exists() || fourFile.exists() || fiveFile.exists() || sixFile.exists()
                            || sevenFile.exists() || eightFile.exists() || nineFile.exists()) {
                        zeroFile.delete();
                        oneFile.delete();
                        twoFile.delete();
                        threeFile.delete();
                        fourFile.delete();
                        fiveFile.delete();
                        sixFile.delete();
                        sevenFile.delete();
                        eightFile.delete();
                        nineFile.delete();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });
        // Background picker: request code 1000 routes the result to the background branch of
        // onActivityResult rather than the tile branch.
        galleryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1000);

            }
        });
        // All ten tiles share one listener, which tells the keys apart by view ID.
        zeroView.setOnClickListener(keypadClickListener);
        oneView.setOnClickListener(keypadClickListener);
        twoView.setOnClickListener(keypadClickListener);
        threeView.setOnClickListener(keypadClickListener);
        fourView.setOnClickListener(keypadClickListener);
        fiveView.setOnClickListener(keypadClickListener);
        sixView.setOnClickListener(keypadClickListener);
        sevenView.setOnClickListener(keypadClickListener);
        eightView.setOnClickListener(keypadClickListener);
        nineView.setOnClickListener(keypadClickListener);
        firstDot = (ToggleButton) findViewById(R.id.tb1);
        secondDot = (ToggleButton) findViewById(R.id.tb2);
        thirdDot = (ToggleButton) findViewById(R.id.tb3);
        fourthDot = (ToggleButton) findViewById(R.id.tb4);
        dotsLayout = (LinearLayout) findViewById(R.id.ll_dots);
        shakeAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.shake);
        // When the shake ends the dots are redrawn from enteredPassword, which the wrong-entry
        // branches have already emptied, so all four turn off.
        shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
            public final void onAnimationEnd(Animation animation) {
                New_Face_Theme_Activity.this.updateDots();
            }

            public final void onAnimationRepeat(Animation animation) {
            }

            public final void onAnimationStart(Animation animation) {
            }
        });


        // Background task that prepares a Looper on its worker thread if none exists and does
        // nothing more; onPostExecute only calls the superclass.
        new AsyncTask<Void, Void, Void>() {


            protected final void onPostExecute(Void result) {
                super.onPostExecute(result);
            }

            protected final Void doInBackground(Void... params) {
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }


                return null;
            }

        }.execute();


    }

    /**
     * Labels on the ten keys; theme mode sets each to "+".
     */
    TextView zeroLabel;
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
     * The four PIN dots, checked from left to right by updateDots.
     */
    ToggleButton firstDot, secondDot, thirdDot, fourthDot;
    boolean isMasked = false;
    Typeface typeface;

    /**
     * Turns on as many dots as enteredPassword has characters, for example two for "47". A length
     * above four matches no case and leaves the dots as they were.
     */
    final void updateDots() {
        switch (this.enteredPassword.length()) {
            case 0:
                this.firstDot.setChecked(false);
                this.secondDot.setChecked(false);
                this.thirdDot.setChecked(false);
                this.fourthDot.setChecked(false);

                return;
            case 1:
                this.firstDot.setChecked(true);
                this.secondDot.setChecked(false);
                this.thirdDot.setChecked(false);
                this.fourthDot.setChecked(false);

                return;
            case 2:
                this.firstDot.setChecked(true);
                this.secondDot.setChecked(true);
                this.thirdDot.setChecked(false);
                this.fourthDot.setChecked(false);

                return;
            case 3:
                this.firstDot.setChecked(true);
                this.secondDot.setChecked(true);
                this.thirdDot.setChecked(true);
                this.fourthDot.setChecked(false);

                return;
            case 4:

                this.firstDot.setChecked(true);
                this.secondDot.setChecked(true);
                this.thirdDot.setChecked(true);
                this.fourthDot.setChecked(true);
                return;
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
            case R.id.ib_clear:
            case R.id.ib_backspace:
                if (!this.enteredDigits.isEmpty()) {
                    // The regex ".$" matches the final character only, so "482" becomes "48"; the
                    // list is trimmed to match, keeping the two the same length. The password
                    // field itself is not changed here.
                    this.enteredPassword = this.enteredPassword.replaceFirst(".$", "");
                    this.enteredDigits.remove(this.enteredDigits.size() - 1);
                    updateDots();
                    return;
                }
                return;
            default:
                return;
        }
    }


    @Override
    protected void onPause() {
        String packageName;

        packageName = ((ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE))
                .getRunningTasks(1).get(0).baseActivity.getPackageName();

        if (!packageName.contains(this.getPackageName())) {
            Log.d("asd", "ppp " + packageName);

        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {

        // Only asks the VM to collect garbage before the activity is torn down; the bitmaps held
        // in fields are not recycled here.
        System.gc();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case pickRequestCode:
                // Skips a cancelled pick or a result with no data. The cursor is checked for null
                // and for a DATA column before it is read, so providers that lack the column still
                // reach the crop screen.
                if (resultCode == Activity.RESULT_OK && null != data) {
                    pickedImageUri = data.getData();

                    queryColumns = new String[]{MediaStore.Images.Media.DATA};
                    imageCursor = getContentResolver().query(pickedImageUri, queryColumns, null, null, null);

                    // The crop screen reads the image from this static field, and
                    // ImageState.cropTargetName set by the keypad listener tells which tile it is
                    // for.
                    ImageState.imageUri = pickedImageUri;
                    if (imageCursor != null) {
                        if (imageCursor.moveToFirst() && imageCursor.getColumnIndex(queryColumns[0]) != -1)
                            selectedImagePath = imageCursor.getString(imageCursor.getColumnIndex(queryColumns[0]));
                        imageCursor.close();
                    }
                    Intent intent = new Intent(New_Face_Theme_Activity.this, CropImageActivity.class);
                    intent.putExtra("isFromMain", true);
                    intent.putExtra("camera", "gallery");
                    startActivity(intent);
                }
                break;
            case 1000:
                String picturePath;
                // Background branch: the path read from the cursor is stored only in a local, so
                // the crop step gets the image through ImageState.imageUri.
                if (resultCode == Activity.RESULT_OK && null != data) {
                    pickedImageUri = data.getData();

                    queryColumns = new String[]{MediaStore.Images.Media.DATA};
                    imageCursor = getContentResolver().query(pickedImageUri, queryColumns, null, null, null);

                    if (imageCursor != null) {
                        int columnIndex = imageCursor.getColumnIndex(queryColumns[0]);
                        if (imageCursor.moveToFirst() && columnIndex != -1)
                            picturePath = imageCursor.getString(columnIndex);
                        imageCursor.close();
                    }
                    ImageState.imageUri = pickedImageUri;
                    ImageState.pickedFromGallery = true;
                    ImageState.cropPending = true;
                    // Names the file the cropped background goes to, the same lock2_bg.jpg that
                    // onCreate and the reset button use.
                    ImageState.cropBackgroundFile = "lock2_bg.jpg";
                    Intent cropIntent = new Intent(this, CropImageActivity.class);
                    startActivity(cropIntent);
                }
                break;

        }


    }

    /**
     * Replaces the lock background with the given bitmap; backgroundLayout is static, so this
     * needs onCreate to have set it first.
     */
    public static void setBackgroundBitmap(Bitmap backgroundBitmap) {
        backgroundLayout.setBackgroundDrawable(new BitmapDrawable(backgroundBitmap));

    }

    @Override
    protected void onResume() {
        super.onResume();

        // One options object, ARGB_8888, serves all ten decodes, matching the format onCreate
        // uses.
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        String path;
        path = Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName() + "/" + "th_zero.png";
        File file = new File(path);
        if (file.exists()) {
            loadedBitmap = BitmapFactory.decodeFile(path, bmOptions);
            zeroView.setImageBitmap(loadedBitmap);
        }


        path = Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName() + "/" + "th_one.png";
        file = new File(path);
        if (file.exists()) {
            loadedBitmap = BitmapFactory.decodeFile(path, bmOptions);
            oneView.setImageBitmap(loadedBitmap);
        }
        path = Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName() + "/" + "th_two.png";
        file = new File(path);
        if (file.exists()) {
            loadedBitmap = BitmapFactory.decodeFile(path, bmOptions);
            twoView.setImageBitmap(loadedBitmap);
        }
        path = Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName() + "/" + "th_three.png";
        file = new File(path);
        if (file.exists()) {
            loadedBitmap = BitmapFactory.decodeFile(path, bmOptions);
            threeView.setImageBitmap(loadedBitmap);
        }
        path = Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName() + "/" + "th_four.png";
        file = new File(path);
        if (file.exists()) {
            loadedBitmap = BitmapFactory.decodeFile(path, bmOptions);
            fourView.setImageBitmap(loadedBitmap);
        }
        path = Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName() + "/" + "th_five.png";
        file = new File(path);
        if (file.exists()) {
            loadedBitmap = BitmapFactory.decodeFile(path, bmOptions);
            fiveView.setImageBitmap(loadedBitmap);
        }
        path = Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName() + "/" + "th_six.png";
        file = new File(path);
        if (file.exists()) {
            loadedBitmap = BitmapFactory.decodeFile(path, bmOptions);
            sixView.setImageBitmap(loadedBitmap);
        }
        path = Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName() + "/" + "th_seven.png";
        file = new File(path);
        if (file.exists()) {
            loadedBitmap = BitmapFactory.decodeFile(path, bmOptions);
            sevenView.setImageBitmap(loadedBitmap);
        }
        path = Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName() + "/" + "th_eight.png";
        file = new File(path);
        if (file.exists()) {
            loadedBitmap = BitmapFactory.decodeFile(path, bmOptions);
            eightView.setImageBitmap(loadedBitmap);
        }
        path = Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName() + "/" + "th_nine.png";
        file = new File(path);
        if (file.exists()) {
            loadedBitmap = BitmapFactory.decodeFile(path, bmOptions);
            nineView.setImageBitmap(loadedBitmap);
        }


    }

}
