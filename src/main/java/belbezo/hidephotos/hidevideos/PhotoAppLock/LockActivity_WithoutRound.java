/*
 * A four-digit PIN lock screen with a clock, a keypad and four indicator dots; it also previews
 * and edits the lock background. Each digit tap appends to inputBuffer and enteredKeys, redraws
 * the dots, and once four digits are in, acts on the flags read from the launching Intent. Those
 * flags pick one of four paths: unlock against the "password" preference, an old, new and confirm
 * change-password sequence, a reset that stores whatever is typed, or a theme preview where digits
 * are ignored. The preview's buttons and the gallery crop flow all write or show lock1_bg.jpg
 * under the app's external data folder.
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
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import applock.suport.act.MyAppLockService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import belbezo.hidephotos.hidevideos.R;
import belbezo.hidephotos.hidevideos.PhotoAppLock.CameraView;
import belbezo.hidephotos.hidevideos.PhotoAppLock.CropImageActivity;
import belbezo.hidephotos.hidevideos.PhotoAppLock.ForgateAndResetPassword;
import belbezo.hidephotos.hidevideos.PhotoAppLock.LockActivity_Round;
import belbezo.hidephotos.hidevideos.PhotoAppLock.WhatsAppFakeMainActivity;

import unnamed.BitmapSampler;
import unnamed.ImageState;

public class LockActivity_WithoutRound extends Activity implements OnClickListener {
    public static boolean isEnabled = true;
    public static int lockMode;
    /**
     * Static so that setBackgroundBitmap can reach the background view without an instance; it
     * holds the layout of whichever instance ran onCreate most recently.
     */
    static LinearLayout backgroundLayout;
    Animation shakeAnimation;
    /**
     * True when the stored password has three or fewer characters, as with the "123" default, so
     * four typed digits go to QuestionActivity instead of being compared.
     */
    private boolean isShortPassword;
    /**
     * Loaded from the "snapshotss" preference with default 1; the camera branch in the keypad
     * listener runs only when this is 0.
     */
    int snapshotCount;
    TextView titleText;
    EditText passwordField;
    private ImageButton backspaceButton;
    private ImageButton clearButton;
    private LinearLayout dateLayout;
    private TextView timeText;
    private TextView ampmText;

    private TextView dateText;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    boolean soundLoaded;
    /**
     * Password from preferences that normal unlock and the old-password step compare against; the
     * reset path overwrites it with the typed PIN.
     */
    String savedPassword;
    /**
     * First entry of a new PIN, kept until the confirm step compares the second entry with it; it
     * stays null outside the change-password flow.
     */
    String firstPassword;
    /**
     * This flag and isConfirmingPassword, together with isFromChangePass, form the stages of the
     * change-password flow; at most one of the three is true at a time.
     */
    boolean isSettingNewPassword;
    boolean isConfirmingPassword;
    ImageView resetButton;
    ImageView galleryButton;
    ImageView applyButton;
    ToggleButton dot1, dot2, dot3, dot4;
    View dotsLayout;
    Typeface typeface;
    boolean isNewTheme;
    SoundPool soundPool;
    ImageView settingsButton;
    File backgroundFile;
    /**
     * Wrong PINs in normal unlock mode; incremented after each miss and zeroed when the camera
     * screen is launched.
     */
    int wrongAttempts = 0;
    boolean pendingReset = false;
    boolean isFromChangePass;
    /**
     * Kept in step with inputBuffer: each digit adds one entry to both, and backspace and clear
     * shrink both, so the list's emptiness guards those buttons while the buffer's length drives
     * the dots.
     */
    ArrayList<String> enteredKeys = new ArrayList<>();
    String inputBuffer = "";
    String themeName = "main";

    @Override
    @SuppressLint("WrongConstant")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lockactivity_without_round);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        backgroundFile = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/Background/lock1_bg.jpg");
        // BitmapFactory.decodeFile returns null when the file is absent or undecodable, and the
        // layout then gets a drawable with no bitmap.
        findViewById(R.id.rll_main_rnd).setBackground(new BitmapDrawable(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/Background/lock1_bg.jpg")));
        Intent intent = getIntent();
        // Flags are read only when extras exist. With no extras every flag stays false, including
        // openAfterUnlock, whose true default applies only when extras are present.
        if (intent.getExtras() != null) {
            isAnswered = intent.getBooleanExtra("isAnswered", false);
            openAfterUnlock = intent.getBooleanExtra("doOpenAct", true);
            isNewTheme = intent.getBooleanExtra("isnewtheme", false);
            isFromReset = intent.getBooleanExtra("isFromReset_without_round_reset", false);
            isFromChangePass = intent.getBooleanExtra("isfromchange_pass", false);
        }
        settingsButton = (ImageView) findViewById(R.id.setting);
        // The settings icon replaces this screen with ForgateAndResetPassword; finish removes the
        // lock from the back stack.
        settingsButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LockActivity_WithoutRound.this, ForgateAndResetPassword.class));
                finish();
            }
        });
        // Up to 10 simultaneous streams on the music channel; soundLoaded turns true on the first
        // load-complete callback, whatever its status.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                soundLoaded = true;
            }
        });
        AssetManager assets = getAssets();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        typeface = Typeface.createFromAsset(assets, "fonts/AvenirLTStd-Medium.otf");
        backgroundLayout = (LinearLayout) findViewById(R.id.rll_main_rnd);
        applyButton = (ImageView) findViewById(R.id.apply);
        resetButton = (ImageView) findViewById(R.id.reset);
        galleryButton = (ImageView) findViewById(R.id.gallery);
        dateLayout = (LinearLayout) findViewById(R.id.ll_date);
        timeText = (TextView) findViewById(R.id.rnd_theme_txt_time);
        ampmText = (TextView) findViewById(R.id.rnd_theme_txt_AM_PM);
        dateText = (TextView) findViewById(R.id.rnd_theme_txt_date);
        titleText = (TextView) findViewById(R.id.rnd_theme_textview_titlelock);
        timeText.setTypeface(typeface);
        dateText.setTypeface(typeface);
        ampmText.setTypeface(typeface);
        titleText.setTypeface(typeface);
        prefsEditor = prefs.edit();
        snapshotCount = prefs.getInt("snapshotss", 1);
        // The date uses the device locale, for example "Tue, March 05".
        dateText.setText(new SimpleDateFormat("EEE, MMMM dd", Locale.getDefault()).format(Calendar.getInstance().getTime()));
        Calendar instance = Calendar.getInstance();
        // "hh" is the 12-hour clock and "aa" the marker, so 14:05 shows as "02:05" with "PM". The
        // clock is set once here and does not tick.
        String timeString = new SimpleDateFormat("hh:mm").format(instance.getTime());
        String amPmString = new SimpleDateFormat("aa").format(instance.getTime());
        timeText.setText(timeString);
        ampmText.setText(amPmString);
        // "123" is the fallback when no password was ever saved; being three characters long it
        // makes isShortPassword true further down.
        savedPassword = this.prefs.getString("password", "123");
        // In change-password mode the first four digits are checked as the old password, so the
        // clock is hidden to make room for the prompt.
        if (this.isFromChangePass) {
            titleText.setText("Please Enter Old Password");
            timeText.setVisibility(View.INVISIBLE);
            ampmText.setVisibility(View.INVISIBLE);
            dateText.setVisibility(View.INVISIBLE);
        }
        // Preview mode for choosing a background: settings is disabled and the three theme buttons
        // appear, while keypadListener ignores every digit.
        if (isNewTheme) {
            settingsButton.setEnabled(false);
            applyButton.setVisibility(View.VISIBLE);
            resetButton.setVisibility(View.VISIBLE);
            galleryButton.setVisibility(View.VISIBLE);
        }
        // Apply sets the service's lockTheme only when openAfterUnlock is true, but it always
        // returns RESULT_OK and closes.
        applyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (openAfterUnlock) {
                    MyAppLockService.lockTheme = 1;
                    overridePendingTransition(0, 0);
                    setResult(RESULT_OK);
                }
                setResult(RESULT_OK);
                finish();
            }
        });
        // Restores the default background: the second entry of the assets "set" folder is decoded,
        // scaled to the screen, written over lock1_bg.jpg and shown. The folder must list at least
        // two entries. An IOException, such as a missing Background directory, is only printed and
        // the view keeps its old image.
        resetButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                try {
                    File file = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/Background/lock1_bg.jpg");
                    DisplayMetrics metrics = new DisplayMetrics();
                    LockActivity_WithoutRound.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    int heightPixels = metrics.heightPixels;
                    int widthPixels = metrics.widthPixels;
                    BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
                    sampleOptions.inJustDecodeBounds = false;
                    // Asset names come from AssetManager.list, so index 1 depends on the order
                    // that call returns.
                    InputStream in = LockActivity_WithoutRound.this.getAssets().open("set/" + LockActivity_WithoutRound.this.getAssets().list("set")[1]);
                    // The first decode fills outWidth and outHeight in sampleOptions, which the
                    // sample-size calculation reads; the stream is then closed because decoding
                    // used it up.
                    BitmapFactory.decodeStream(in, new Rect(0, 0, 0, 0), sampleOptions);
                    in.close();
                    // Targets the full screen width and the height minus 100 pixels; inSampleSize
                    // is the factor by which each dimension is divided on the second decode.
                    sampleOptions.inSampleSize = BitmapSampler.calculateInSampleSize(sampleOptions, widthPixels, heightPixels - 100);
                    sampleOptions.inJustDecodeBounds = false;
                    in = LockActivity_WithoutRound.this.getAssets().open("set/" + LockActivity_WithoutRound.this.getAssets().list("set")[1]);
                    Bitmap bitmap = BitmapFactory.decodeStream(in, new Rect(0, 0, 0, 0), sampleOptions);
                    in.close();
                    FileOutputStream out = new FileOutputStream(file);
                    // JPEG at quality 70 overwrites any earlier custom background, so a restart's
                    // onCreate loads this image as well.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
                    out.close();
                    LockActivity_WithoutRound.this.findViewById(R.id.rll_main_rnd).setBackground(new BitmapDrawable(bitmap));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        galleryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request code 1000 is the one onActivityResult checks for the picked image.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1000);
            }
        });
        prefsEditor = this.prefs.edit();
        passwordField = (EditText) findViewById(R.id.lock_editText1);
        passwordField.setEnabled(false);
        backspaceButton = (ImageButton) findViewById(R.id.ib_backspace);
        clearButton = (ImageButton) findViewById(R.id.ib_clear);
        clearButton.setOnClickListener(this);
        backspaceButton.setOnClickListener(this);
        savedPassword = this.prefs.getString("password", "123");
        prefsEditor = this.prefs.edit();
        if (savedPassword.length() <= 3) {
            isShortPassword = true;
        }
        ImageButton ibOne = (ImageButton) findViewById(R.id.ib_one);
        ImageButton ibTwo = (ImageButton) findViewById(R.id.ib_two);
        ImageButton ibThree = (ImageButton) findViewById(R.id.ib_three);
        ImageButton ibFour = (ImageButton) findViewById(R.id.ib_four);
        ImageButton ibFive = (ImageButton) findViewById(R.id.ib_five);
        ImageButton ibSix = (ImageButton) findViewById(R.id.ib_six);
        ImageButton ibSeven = (ImageButton) findViewById(R.id.ib_seven);
        ImageButton ibEight = (ImageButton) findViewById(R.id.ib_eight);
        ImageButton ibNine = (ImageButton) findViewById(R.id.ib_nine);
        ImageButton ibZero = (ImageButton) findViewById(R.id.ib_zero);
        // The ten digits share keypadListener, while clear and backspace go to the activity's own
        // onClick.
        ibZero.setOnClickListener(keypadListener);
        ibOne.setOnClickListener(keypadListener);
        ibTwo.setOnClickListener(keypadListener);
        ibThree.setOnClickListener(keypadListener);
        ibFour.setOnClickListener(keypadListener);
        ibFive.setOnClickListener(keypadListener);
        ibSix.setOnClickListener(keypadListener);
        ibSeven.setOnClickListener(keypadListener);
        ibEight.setOnClickListener(keypadListener);
        ibNine.setOnClickListener(keypadListener);

        dot1 = (ToggleButton) findViewById(R.id.tb1);
        dot2 = (ToggleButton) findViewById(R.id.tb2);
        dot3 = (ToggleButton) findViewById(R.id.tb3);
        dot4 = (ToggleButton) findViewById(R.id.tb4);
        dotsLayout = (LinearLayout) findViewById(R.id.ll_dots);
        // When the shake ends, updateDots runs again; callers clear the buffer before starting it,
        // so every dot turns off after a rejected PIN.
        shakeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
        shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public final void onAnimationEnd(Animation animation) {
                updateDots();
            }

            @Override
            public final void onAnimationRepeat(Animation animation) {
            }

            @Override
            public final void onAnimationStart(Animation animation) {
            }
        });
        // Prepares a Looper on the worker thread if that thread has none, then returns null;
        // onPostExecute only calls the superclass.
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
    }

    /**
     * Maps the buffer length to the dots: length n checks the first n of four, e.g. "47" checks
     * dot1 and dot2. Lengths above four hit default and leave the dots as they were.
     */
    final void updateDots() {
        switch (inputBuffer.length()) {
            case 0:
                this.dot1.setChecked(false);
                this.dot2.setChecked(false);
                this.dot3.setChecked(false);
                this.dot4.setChecked(false);
                return;
            case 1:
                this.dot1.setChecked(true);
                this.dot2.setChecked(false);
                this.dot3.setChecked(false);
                this.dot4.setChecked(false);
                return;
            case 2:
                this.dot1.setChecked(true);
                this.dot2.setChecked(true);
                this.dot3.setChecked(false);
                this.dot4.setChecked(false);
                return;
            case 3:
                this.dot1.setChecked(true);
                this.dot2.setChecked(true);
                this.dot3.setChecked(true);
                this.dot4.setChecked(false);
                return;
            case 4:
                this.dot1.setChecked(true);
                this.dot2.setChecked(true);
                this.dot3.setChecked(true);
                this.dot4.setChecked(true);
                return;
            default:
                return;
        }
    }

    /**
     * Handles the gallery pick started with request code 1000. A cancelled pick or a null Intent
     * does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1000 && resultCode == RESULT_OK && intent != null) {
            Uri data = intent.getData();
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(data, projection, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst() && cursor.getColumnIndex(projection[0]) != -1)
                    cursor.getString(cursor.getColumnIndex(projection[0]));
                cursor.close();
            }
            // ImageState's static fields pass the picked image and the target file name
            // lock1_bg.jpg to CropImageActivity, so they must be set before that activity starts.
            ImageState.imageUri = data;
            ImageState.pickedFromGallery = true;
            ImageState.cropPending = true;
            ImageState.cropBackgroundFile = "lock1_bg.jpg";
            startActivity(new Intent(this, CropImageActivity.class));
        }
    }

    boolean openAfterUnlock;
    boolean isFromReset;
    boolean isAnswered;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Uses the static layout set in onCreate; calling this before any instance is created throws a
     * NullPointerException.
     */
    public static void setBackgroundBitmap(Bitmap bitmap) {
        backgroundLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
    }

    @Override
    protected void onPause() {
        // Reads the base activity of the top running task. If it belongs to another package,
        // finishAffinity closes this task's activities, so leaving the app drops the lock screen
        // instead of keeping it behind.
        String name = ((ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0).baseActivity.getPackageName();
        if (!name.contains(getPackageName())) {
            Log.d("asd", "ppp " + name);
            finishAffinity();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        System.gc();
        super.onDestroy();
    }

    /**
     * Handles only backspace and clear; both do nothing when no digit has been entered.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_backspace:
                if (!enteredKeys.isEmpty()) {
                    // ".$" matches the final character, so "472" becomes "47", and the last list
                    // entry is removed to keep the two in step.
                    inputBuffer = inputBuffer.replaceFirst(".$", "");
                    enteredKeys.remove(enteredKeys.size() - 1);
                    updateDots();
                    return;
                }
                return;
            case R.id.ib_clear:
                if (!enteredKeys.isEmpty()) {
                    // Clearing also shakes the dots; the animation's end listener redraws them.
                    passwordField.setText("");
                    inputBuffer = "";
                    enteredKeys.clear();
                    dotsLayout.startAnimation(shakeAnimation);
                    updateDots();
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Each stage is checked only once the field holds four digits, in this order: old password,
     * new password, confirmation, then plain unlock. A stage that takes the input clears it, so
     * the next tap starts the next stage from zero.
     */
    OnClickListener keypadListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // In theme preview no digit is recorded and no check runs.
            if (!isNewTheme) {
                switch (v.getId()) {
                    case R.id.ib_zero:
                        inputBuffer = inputBuffer + "0";
                        enteredKeys.add("0");
                        passwordField.setText(inputBuffer);
                        break;

                    case R.id.ib_one:
                        enteredKeys.add("1");
                        inputBuffer = inputBuffer + "1";
                        passwordField.setText(inputBuffer);
                        break;

                    case R.id.ib_two:
                        enteredKeys.add("2");
                        inputBuffer = inputBuffer + "2";
                        passwordField.setText(inputBuffer);
                        break;

                    case R.id.ib_three:
                        enteredKeys.add("3");
                        inputBuffer = inputBuffer + "3";
                        passwordField.setText(inputBuffer);
                        break;

                    case R.id.ib_four:
                        enteredKeys.add("4");
                        inputBuffer = inputBuffer + "4";
                        passwordField.setText(inputBuffer);
                        break;

                    case R.id.ib_five:
                        enteredKeys.add("5");
                        inputBuffer = inputBuffer + "5";
                        passwordField.setText(inputBuffer);
                        break;

                    case R.id.ib_six:
                        enteredKeys.add("6");
                        inputBuffer = inputBuffer + "6";
                        passwordField.setText(inputBuffer);
                        break;

                    case R.id.ib_seven:
                        enteredKeys.add("7");
                        inputBuffer = inputBuffer + "7";
                        passwordField.setText(inputBuffer);
                        break;

                    case R.id.ib_eight:
                        enteredKeys.add("8");
                        inputBuffer = inputBuffer + "8";
                        passwordField.setText(inputBuffer);
                        break;

                    case R.id.ib_nine:
                        enteredKeys.add("9");
                        inputBuffer = inputBuffer + "9";
                        passwordField.setText(inputBuffer);
                        break;

                    default:
                        break;
                }
                // Redrawn before the checks so the fourth dot lights even when the code below then
                // clears the buffer.
                updateDots();
                if (isFromChangePass) {
                    if (passwordField.getText().length() == 4) {
                        // The old password matches: the input is wiped and the flow moves to the
                        // new-password stage by swapping the two flags.
                        if (passwordField.getText().toString().equals(savedPassword)) {
                            inputBuffer = "";
                            passwordField.setText("");
                            enteredKeys.clear();
                            updateDots();
                            isSettingNewPassword = true;
                            isFromChangePass = false;
                            titleText.setText("Please Enter New Password");
                        }
                        else {
                            // The dots are not redrawn here; the shake's end listener does it
                            // after the animation.
                            passwordField.setText("");
                            inputBuffer = "";
                            enteredKeys.clear();
                            dotsLayout.startAnimation(shakeAnimation);
                        }
                    }
                }
                else if (isSettingNewPassword) {
                    if (passwordField.getText().length() == 4) {
                        // Any four digits are accepted as the first new PIN and kept for the
                        // confirm step.
                        firstPassword = passwordField.getText().toString();
                        titleText.setText("Please Confirm Passowrd");
                        inputBuffer = "";
                        passwordField.setText("");
                        enteredKeys.clear();
                        updateDots();
                        isSettingNewPassword = false;
                        isConfirmingPassword = true;
                    }

                }
                else if (isConfirmingPassword) {
                    if (passwordField.getText().length() == 4) {
                        // When both entries match, the PIN and doOpenAct go to QuestionActivity
                        // and this screen closes; no preference is written here.
                        if (passwordField.getText().toString().equals(firstPassword)) {
                            Intent questionIntent = new Intent(LockActivity_WithoutRound.this, QuestionActivity.class);
                            questionIntent.putExtra("pwd", passwordField.getText().toString().trim());
                            questionIntent.putExtra("doOpenAct", openAfterUnlock);
                            startActivity(questionIntent);
                            finish();
                        }
                        else {
                            // On a mismatch the flow stays in the confirm stage, so the user
                            // retypes against the same first entry.
                            Toast.makeText(getApplicationContext(), "Password is Not Match", 2000).show();
                            passwordField.setText("");
                            inputBuffer = "";
                            enteredKeys.clear();
                            dotsLayout.startAnimation(shakeAnimation);
                        }
                    }
                }
                else if (passwordField.getText().length() == 4) {
                    // With a short stored password, any four digits are passed to QuestionActivity
                    // as the new PIN. This screen is not finished and its buffer is not cleared.
                    if (isShortPassword) {
                        Intent questionIntent = new Intent(LockActivity_WithoutRound.this, QuestionActivity.class);
                        questionIntent.putExtra("pwd", passwordField.getText().toString().trim());
                        questionIntent.putExtra("doOpenAct", openAfterUnlock);
                        startActivity(questionIntent);
                    }
                    else {


                        // Reset path: the typed PIN becomes the password without comparison, and
                        // the "default" and "pin" flags are stored with it. commit writes the
                        // preferences before the screen closes.
                        if (isFromReset) {

                            savedPassword = passwordField.getText().toString();
                            Intent fakeMainIntent = new Intent(getApplicationContext(), WhatsAppFakeMainActivity.class);
                            startActivity(fakeMainIntent);



                            overridePendingTransition(0, 0);
                            setResult(RESULT_OK);


                            prefsEditor.putString("password", savedPassword);
                            prefsEditor.putBoolean("default", true);
                            prefsEditor.putBoolean("pin", true);
                            prefsEditor.commit();
                            Toast.makeText(getApplicationContext(), "Your Password Reset To" + savedPassword, 2000).show();
                            finish();
                            return;
                        }
                        // On a match the fake main activity starts only when openAfterUnlock is
                        // true; either way the result is RESULT_OK and the lock closes.
                        if (passwordField.getText().toString().equals(savedPassword)) {
                            if (openAfterUnlock) {
                                Intent fakeMainIntent = new Intent(getApplicationContext(), WhatsAppFakeMainActivity.class);
                                startActivity(fakeMainIntent);
                                overridePendingTransition(0, 0);
                                setResult(RESULT_OK);

                            }
                            setResult(RESULT_OK);
                            finish();
                        }
                        else if (!passwordField.getText().toString().equals(firstPassword) && wrongAttempts >= 3 && snapshotCount == 0) {
                            wrongAttempts = 0;
                            LockActivity_Round.cameraRequested = 1;
                            startActivityForResult(new Intent(LockActivity_WithoutRound.this, CameraView.class), 999);

                            finish();
                        }
                        else {
                            // Any other miss wipes the input, shakes the dots and adds one to
                            // wrongAttempts.
                            passwordField.setText("");
                            inputBuffer = "";
                            enteredKeys.clear();
                            dotsLayout.startAnimation(shakeAnimation);
                            wrongAttempts++;
                        }
                    }
                }
            }
        }
    };

}
