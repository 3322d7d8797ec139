/*
 * Shows a full-screen four-digit PIN pad that unlocks the app, changes the PIN or resets it,
 * chosen by boolean intent extras read in onCreate. Every digit button feeds keypadListener. It
 * appends to input and pressedKeys, mirrors input into the disabled passcodeField, redraws the
 * four dots through updateDots, and on the fourth digit acts on the mode flags. The PIN is read
 * from default shared preferences under "password". A new PIN chosen on the change path is handed
 * to QuestionActivity; only the reset path writes it here. In new-theme mode the keypad is inert
 * and the screen edits the lock background instead, through an asset reset, a gallery pick
 * followed by cropping, or the static setBackgroundBitmap.
 */
package belbezo.hidephotos.hidevideos.PhotoAppLock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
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
import unnamed.BitmapSampler;
import unnamed.ImageState;

public class LockActivity_Round extends Activity implements View.OnClickListener {
    public static boolean lockEnabled = true;
    static LinearLayout rootLayout;
    /**
     * Set to 1 just before CameraView is launched after repeated wrong entries; being public
     * static, other classes can read it without a reference to this activity.
     */
    public static int cameraRequested = 0;
    SoundPool soundPool;
    ToggleButton dotTwo, dotThree, dotFour, dotOne;
    View dotsLayout;
    Animation shakeAnimation;
    EditText passcodeField;
    Typeface typeface;
    String confirmPassword;
    /**
     * Counts wrong four-digit entries on the normal unlock path; only the CameraView branch sets
     * it back to zero.
     */
    int failedAttempts = 0;
    private ImageButton clearButton;
    private ImageButton backspaceButton;
    ImageView applyButton;
    TextView titleText;
    private TextView dateText, timeText, amPmText;
    SharedPreferences prefs;
    SharedPreferences.Editor passwordEditor;
    SharedPreferences defaultPrefs;
    ImageView settingIcon, resetButton, galleryButton;
    SharedPreferences.Editor lockEditor;
    String password;

    /**
     * These mode flags are filled from intent extras only when the intent carries an extras
     * bundle; with no bundle at all they all stay false, including openActivityOnSuccess, whose
     * extra default is true.
     */
    boolean openActivityOnSuccess, fromResetPassword, newTheme, isAnswered, fromChangePass;
    /**
     * settingNewPassword and confirming are the second and third steps of the change-PIN flow that
     * starts with fromChangePass.
     */
    boolean settingNewPassword;
    boolean confirming;
    // Set when the stored password is still the short default one.
    private boolean isDefaultPassword;
    boolean dismissed = false;
    /**
     * Read from the "snapshotss" preference with a default of 1; the CameraView branch runs only
     * when this value is exactly 0.
     */
    int snapshotCount;
    /**
     * input holds the digits typed so far and grows in step with pressedKeys; both are cleared
     * together whenever an entry is rejected or accepted as a step.
     */
    String input = "", screenName = "main";

    boolean resetPasscodeEnabled, soundLoaded;

    /**
     * Handles all ten digit buttons: it appends the digit, then checks the modes in order (old-PIN
     * check, new-PIN capture, confirmation, then normal unlock), and each mode acts only once
     * exactly four characters are in the field.
     */
    View.OnClickListener keypadListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // In new-theme mode digit presses do nothing at all, so the screen cannot be unlocked
            // from the keypad there.
            if (!newTheme) {
                switch (v.getId()) {
                    case R.id.ib_zero:
                        input += "0";
                        pressedKeys.add("0");
                        passcodeField.setText(input);
                        break;
                    case R.id.ib_one:

                        pressedKeys.add("1");
                        input += "1";
                        passcodeField.setText(input);
                        break;
                    case R.id.ib_two:

                        pressedKeys.add("2");
                        input += "2";
                        passcodeField.setText(input);
                        break;
                    case R.id.ib_three:
                        pressedKeys.add("3");
                        input += "3";
                        passcodeField.setText(input);
                        break;
                    case R.id.ib_four:
                        pressedKeys.add("4");
                        input += "4";
                        passcodeField.setText(input);
                        break;
                    case R.id.ib_five:
                        pressedKeys.add("5");
                        input += "5";
                        passcodeField.setText(input);
                        break;
                    case R.id.ib_six:
                        pressedKeys.add("6");
                        input += "6";
                        passcodeField.setText(input);
                        break;
                    case R.id.ib_seven:
                        pressedKeys.add("7");
                        input += "7";
                        passcodeField.setText(input);
                        break;
                    case R.id.ib_eight:
                        pressedKeys.add("8");
                        input += "8";
                        passcodeField.setText(input);
                        break;
                    case R.id.ib_nine:
                        pressedKeys.add("9");
                        input += "9";
                        passcodeField.setText(input);
                        break;
                }

                // The dots are redrawn before any check, so the fourth dot fills even when the
                // entry is then rejected; rejection branches leave the redraw to the shake
                // animation's end listener.
                updateDots();
                // Change-PIN step one: the four digits must equal the stored password before a new
                // PIN may be typed.
                if (fromChangePass) {
                    if (passcodeField.getText().length() == 4) {
                        if (passcodeField.getText().toString().equals(password)) {
                            input = "";
                            passcodeField.setText("");
                            pressedKeys.clear();
                            updateDots();
                            // Moving to settingNewPassword and dropping fromChangePass sends the
                            // next four digits to the capture branch below.
                            settingNewPassword = true;
                            fromChangePass = false;
                            titleText.setText("Please Enter New Password");
                        } else {
                            passcodeField.setText("");
                            input = "";
                            pressedKeys.clear();
                            // The dots are not cleared here; onAnimationEnd calls updateDots once
                            // the shake finishes, and input is already empty by then.
                            dotsLayout.startAnimation(shakeAnimation);

                        }
                    }


                } else {
                    if (settingNewPassword) {
                        if (passcodeField.getText().length() == 4) {
                            // The first new-PIN entry is held only in memory; nothing is written
                            // to preferences on this path.
                            confirmPassword = passcodeField.getText().toString();
                            input = "";
                            passcodeField.setText("");
                            pressedKeys.clear();
                            updateDots();

                            settingNewPassword = false;
                            confirming = true;
                            titleText.setText("Please Confirm Passowrd");
                            confirming = true;
                        }
                    } else {

                        if (confirming) {
                            if (passcodeField.getText().length() == 4) {
                                // When the confirmation matches, the PIN and the doOpenAct choice
                                // are passed to QuestionActivity as extras, and this screen
                                // finishes.
                                if (passcodeField.getText().toString().equals(confirmPassword)) {
                                    Intent intent = new Intent(LockActivity_Round.this, QuestionActivity.class);
                                    intent.putExtra("pwd", passcodeField.getText().toString().trim());
                                    intent.putExtra("doOpenAct", openActivityOnSuccess);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    Toast.makeText(getApplicationContext(), "Password is Not Match", 2000).show();
                                    passcodeField.setText("");
                                    input = "";
                                    pressedKeys.clear();
                                    dotsLayout.startAnimation(shakeAnimation);

                                }
                            }
                        } else {
                            if (passcodeField.getText().length() == 4) {
                                // With the built-in default "123" any four digits go straight to
                                // QuestionActivity as the new PIN, since a four-digit entry can
                                // never equal the three-character default.
                                if (isDefaultPassword) {
                                    Intent questionIntent = new Intent(LockActivity_Round.this, QuestionActivity.class);
                                    questionIntent.putExtra("pwd", passcodeField.getText().toString().trim());
                                    questionIntent.putExtra("doOpenAct", openActivityOnSuccess);
                                    startActivity(questionIntent);
                                    // Returning without finish() leaves this activity in the back
                                    // stack beneath QuestionActivity.
                                    return;
                                }
                                // Reset path: the typed digits become the stored password at once,
                                // together with the "default" and "pin" flags, committed
                                // synchronously before finishing.
                                if (fromResetPassword) {
                                    password = passcodeField.getText().toString();
                                    overridePendingTransition(0, 0);
                                    setResult(RESULT_OK);
                                    passwordEditor.putString("password", password);
                                    passwordEditor.putBoolean("default", true);
                                    passwordEditor.putBoolean("pin", true);
                                    passwordEditor.commit();
                                    Toast.makeText(getApplicationContext(), "Your Password Reset To" + password, 2000).show();

                                    // lockEditor and passwordEditor both edit the app's default
                                    // preferences file, so this clears the resetPasscode flag in
                                    // the same store that holds the password.
                                    lockEditor.putBoolean("resetPasscode", false);
                                    lockEditor.commit();
                                    finish();
                                }

                                // Normal unlock: a match optionally opens the follow-on activity,
                                // then returns RESULT_OK to the caller and finishes.
                                if (passcodeField.getText().toString().equals(password)) {
                                    if (openActivityOnSuccess) {
                                        startActivity(new Intent(getApplicationContext(), WhatsAppFakeMainActivity.class));
                                        overridePendingTransition(0, 0);
                                        setResult(RESULT_OK);
                                    }
                                    setResult(RESULT_OK);
                                    finish();
                                }

                                // Example trace with snapshotCount 0: the first three wrong
                                // entries take the else branch and raise failedAttempts from 0 to
                                // 3, so the fourth wrong entry takes this branch.
                                if (
                                        !passcodeField.getText().toString().equals(password) && failedAttempts >= 3 && snapshotCount == 0) {
                                    failedAttempts = 0;

                                    cameraRequested = 1;
                                    // Request code 999 is used for CameraView, and this activity
                                    // finishes immediately after the launch.
                                    startActivityForResult(new Intent(LockActivity_Round.this, CameraView.class), 999);
                                    finish();

                                } else {
                                    // A rejected entry empties both input and pressedKeys and
                                    // shakes the dots row before the counter is raised.
                                    passcodeField.setText("");
                                    input = "";
                                    pressedKeys.clear();
                                    dotsLayout.startAnimation(shakeAnimation);
                                    failedAttempts++;

                                }
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * pressedKeys is kept alongside input; backspace and clear look only at whether this list is
     * empty to decide if there is anything to remove.
     */
    ArrayList<String> pressedKeys = new ArrayList<String>();

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_lockactivity_round);
        // The background is decoded from lock_bg.jpg in the app's folder on external storage;
        // BitmapFactory.decodeFile returns null when that file is absent or unreadable.
        BitmapDrawable background = new BitmapDrawable(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/Background/lock_bg.jpg"));

        findViewById(R.id.rll_main_rnd).setBackground(background);

        Intent intent = getIntent();
        if (intent.getExtras() != null) {

            isAnswered = intent.getBooleanExtra("isAnswered", false);
            openActivityOnSuccess = intent.getBooleanExtra("doOpenAct", true);
            newTheme = intent.getBooleanExtra("isnewtheme", false);
            fromChangePass = intent.getBooleanExtra("isfromchange_pass", false);
            fromResetPassword = intent.getBooleanExtra("isFromReset_round_reset", false);

        }

        lockEditor = prefs.edit();
        // With the default of 1 the CameraView branch stays off unless the preference has been
        // stored as 0.
        snapshotCount = prefs.getInt("snapshotss", 1);

        resetPasscodeEnabled = prefs.getBoolean("resetPasscode", false);

        applyButton = (ImageView) findViewById(R.id.apply);
        resetButton = (ImageView) findViewById(R.id.reset);
        rootLayout = (LinearLayout) findViewById(R.id.rll_main_rnd);
        galleryButton = (ImageView) findViewById(R.id.gallery);

        settingIcon = (ImageView) findViewById(R.id.setting);

        // The settings icon opens ForgateAndResetPassword and closes this screen.
        settingIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LockActivity_Round.this, ForgateAndResetPassword.class));
                finish();
            }
        });
        // New-theme mode turns off the settings icon and shows the apply, reset and gallery
        // buttons that edit the background.
        if (newTheme) {
            settingIcon.setEnabled(false);
            applyButton.setVisibility(View.VISIBLE);
            resetButton.setVisibility(View.VISIBLE);
            galleryButton.setVisibility(View.VISIBLE);
        }


        // The pool allows up to 10 simultaneous streams on the music stream; soundLoaded flips to
        // true once any sample finishes loading.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                soundLoaded = true;
            }
        });
        AssetManager assets = getAssets();

        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        typeface = Typeface.createFromAsset(assets, "fonts/AvenirLTStd-Medium.otf");

        timeText = (TextView) findViewById(R.id.rnd_theme_txt_time);
        amPmText = (TextView) findViewById(R.id.rnd_theme_txt_AM_PM);
        dateText = (TextView) findViewById(R.id.rnd_theme_txt_date);
        titleText = (TextView) findViewById(R.id.rnd_theme_textview_titlelock);


        timeText.setTypeface(typeface);
        dateText.setTypeface(typeface);
        amPmText.setTypeface(typeface);
        titleText.setTypeface(typeface);
        // The date label is formatted in the device locale, for example "Tue, March 05"; the date
        // and time labels are set once here and never refreshed.
        dateText.setText(new SimpleDateFormat("EEE, MMMM dd", Locale.getDefault()).format(Calendar.getInstance().getTime()));
        Calendar now = Calendar.getInstance();

        // hh gives a 12-hour clock, so 14:05 shows as "02:05" with "PM" from the aa pattern below.
        String time = new SimpleDateFormat("hh:mm").format(now.getTime());
        String amPm = new SimpleDateFormat("aa").format(now.getTime());


        timeText.setText(time);
        amPmText.setText(amPm);


        // When no password has been stored, the three-character value "123" is used, which the
        // length check below treats as the default.
        password = defaultPrefs.getString("password", "123");
        // On the change-PIN path the title asks for the old PIN, and the clock and date are
        // hidden.
        if (fromChangePass) {
            titleText.setText("Please Enter Old Password");
            timeText.setVisibility(View.INVISIBLE);
            amPmText.setVisibility(View.INVISIBLE);
            dateText.setVisibility(View.INVISIBLE);
        }
        // Apply closes the screen with RESULT_OK; when the caller asked for the follow-on
        // activity, it also sets the service's static lockTheme to 0 first.
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (openActivityOnSuccess) {
                    MyAppLockService.lockTheme = 0;

                    overridePendingTransition(0, 0);
                    setResult(RESULT_OK);
                }

                setResult(RESULT_OK);
                finish();


            }
        });


        // Reset replaces the background with the first file listed in the "set" assets folder,
        // scaled to the screen, and also saves it over lock_bg.jpg.
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                try {
                    File yourFile = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/Background/lock_bg.jpg");


                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    int height = displayMetrics.heightPixels;
                    int width = displayMetrics.widthPixels;

                    Bitmap myBitmap = null;
                    BitmapFactory.Options options1 = new BitmapFactory.Options();
                    options1.inJustDecodeBounds = false;

                    // The asset is opened twice because decoding consumes the stream; the first
                    // decode fills options1 so a sample size can be worked out from it.
                    InputStream in = getAssets().open("set/" + getAssets().list("set")[0]);
                    BitmapFactory.decodeStream(in, new Rect(0, 0, 0, 0), options1);
                    in.close();
                    // The sample size comes from BitmapSampler for the screen width and the screen
                    // height less 100 pixels, and the second decode uses it.
                    options1.inSampleSize = BitmapSampler.calculateInSampleSize(options1, width, height - 100);
                    options1.inJustDecodeBounds = false;

                    in = getAssets().open("set/" + getAssets().list("set")[0]);
                    myBitmap = BitmapFactory.decodeStream(in, new Rect(0, 0, 0, 0), options1);
                    in.close();


                    // Writing JPEG at quality 70 over lock_bg.jpg makes the next onCreate load
                    // this same image as its background.
                    FileOutputStream out = new FileOutputStream(yourFile);
                    myBitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
                    out.close();
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(myBitmap);
                    findViewById(R.id.rll_main_rnd).setBackground(bitmapDrawable);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });


        // Gallery opens the system image picker with request code 1000, which onActivityResult
        // handles.
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(photoPickerIntent, 1000);

            }
        });


        passwordEditor = defaultPrefs.edit();

        passcodeField = (EditText) findViewById(R.id.lock_editText1);
        // The field is disabled so only the keypad changes its text; keypadListener rewrites it
        // from input on every digit.
        passcodeField.setEnabled(false);
        backspaceButton = (ImageButton) findViewById(R.id.ib_backspace);
        clearButton = (ImageButton) findViewById(R.id.ib_clear);

        clearButton.setOnClickListener(this);
        backspaceButton.setOnClickListener(this);

        password = defaultPrefs.getString("password", "123");

        passwordEditor = defaultPrefs.edit();

        // Example: the built-in "123" has length 3 and marks the password as default, while any
        // stored four-digit PIN leaves the flag false.
        if (password.length() <= 3)
            isDefaultPassword = true;


        ImageButton button0 = (ImageButton) findViewById(R.id.ib_zero);
        ImageView button1 = (ImageView) findViewById(R.id.ib_one);
        ImageButton button2 = (ImageButton) findViewById(R.id.ib_two);
        ImageButton button3 = (ImageButton) findViewById(R.id.ib_three);
        ImageButton button4 = (ImageButton) findViewById(R.id.ib_four);
        ImageButton button5 = (ImageButton) findViewById(R.id.ib_five);
        ImageButton button6 = (ImageButton) findViewById(R.id.ib_six);
        ImageButton button7 = (ImageButton) findViewById(R.id.ib_seven);
        ImageButton button8 = (ImageButton) findViewById(R.id.ib_eight);
        ImageButton button9 = (ImageButton) findViewById(R.id.ib_nine);

        // button1 is looked up as an ImageView but shares the same listener, which only looks at
        // the view id.
        button0.setOnClickListener(keypadListener);
        button1.setOnClickListener(keypadListener);
        button2.setOnClickListener(keypadListener);
        button3.setOnClickListener(keypadListener);
        button4.setOnClickListener(keypadListener);
        button5.setOnClickListener(keypadListener);
        button6.setOnClickListener(keypadListener);
        button7.setOnClickListener(keypadListener);
        button8.setOnClickListener(keypadListener);
        button9.setOnClickListener(keypadListener);

        dotOne = (ToggleButton) findViewById(R.id.tb1);
        dotTwo = (ToggleButton) findViewById(R.id.tb2);
        dotThree = (ToggleButton) findViewById(R.id.tb3);
        dotFour = (ToggleButton) findViewById(R.id.tb4);
        dotsLayout = (LinearLayout) findViewById(R.id.ll_dots);

        // The shake plays on every rejected entry and on clear; its end listener resyncs the dots
        // with input.
        shakeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
        shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public final void onAnimationEnd(Animation animation) {
                // Rejection branches empty input without redrawing, so this call is what turns the
                // dots off after the shake.
                updateDots();
            }

            @Override
            public final void onAnimationRepeat(Animation animation) {
            }

            @Override
            public final void onAnimationStart(Animation animation) {
            }
        });


        // The background task only prepares a Looper on its worker thread if it has none, then
        // returns null; onPostExecute adds nothing beyond the superclass call.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected final Void doInBackground(Void[] p0) {
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }
                return null;
            }

            @Override
            protected final void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }
        }.execute();
    }


    /**
     * Turns on one dot per typed character, filled left to right: three characters fill the first
     * three dots and leave the fourth off.
     */
    final void updateDots() {
        switch (input.length()) {

            case 0:
                dotOne.setChecked(false);
                dotTwo.setChecked(false);
                dotThree.setChecked(false);
                dotFour.setChecked(false);
                return;
            case 1:
                dotOne.setChecked(true);
                dotTwo.setChecked(false);
                dotThree.setChecked(false);
                dotFour.setChecked(false);
                return;
            case 2:
                dotOne.setChecked(true);
                dotTwo.setChecked(true);
                dotThree.setChecked(false);
                dotFour.setChecked(false);
                return;
            case 3:
                dotOne.setChecked(true);
                dotTwo.setChecked(true);
                dotThree.setChecked(true);
                dotFour.setChecked(false);
                return;
            case 4:
                dotOne.setChecked(true);
                dotTwo.setChecked(true);
                dotThree.setChecked(true);
                dotFour.setChecked(true);
                return;
            // Lengths above four leave the dots as they were; this can happen after the
            // default-password branch returns without clearing input.
            default:
                return;
        }

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Handles the backspace and clear buttons, which are registered with the activity itself
     * rather than with keypadListener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_backspace:
                if (!pressedKeys.isEmpty()) {


                    // The regex ".$" removes the last character of input; passcodeField keeps its
                    // old text until the next digit press writes input back into it.
                    input = input.replaceFirst(".$", "");

                    pressedKeys.remove(pressedKeys.size() - 1);
                    updateDots();


                }
                break;

            case R.id.ib_clear:
                // Clear does nothing when no key has been pressed, so an empty field is not
                // shaken.
                if (pressedKeys.isEmpty()) {

                    break;
                } else {
                    passcodeField.setText("");
                    input = "";

                    pressedKeys.clear();

                    // Clear also shakes the dots row; the shake's end listener then redraws the
                    // dots.
                    dotsLayout.startAnimation(shakeAnimation);

                    updateDots();
                    break;
                }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful gallery pick (request 1000) with returned data is handled; other
        // results fall through to the superclass.
        if (requestCode == 1000 && resultCode == RESULT_OK && null != data) {

            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);

            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                if (cursor.moveToFirst() && columnIndex != -1) {
                    String picturePath = cursor.getString(columnIndex);
                }
                cursor.close();
            }

            // The picked image URI and crop settings are placed in ImageState's static fields
            // before CropImageActivity starts, and the crop target is named lock_bg.jpg, the same
            // file onCreate loads.
            ImageState.imageUri = selectedImage;
            ImageState.pickedFromGallery = true;
            ImageState.cropPending = true;
            ImageState.cropBackgroundFile = "lock_bg.jpg";
            startActivity(new Intent(this, CropImageActivity.class));
        }
    }

    /**
     * rootLayout is static and assigned in onCreate, so a call before any instance has been
     * created dereferences null and throws a NullPointerException.
     */
    public static void setBackgroundBitmap(Bitmap bitmap) {
        rootLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
    }

    @Override
    protected void onPause() {
        // Looks at the base activity of the top running task and logs its package name when it
        // does not contain this app's package name.
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo task = am.getRunningTasks(1).get(0);
        ComponentName componentName = task.baseActivity;
        String packageName = componentName.getPackageName();
        if (!packageName.contains(getPackageName())) {
            Log.d("asd", "ppp " + packageName);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // A garbage collection is requested before the normal teardown runs.
        System.gc();
        super.onDestroy();
    }

}
