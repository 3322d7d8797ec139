/*
 * Shows a full-screen four-digit PIN lock with a clock, the date, four progress dots and a keypad,
 * over a background image read from external storage. Each digit tap adds the digit to both the
 * input string and the inputDigits list and refreshes the dots. At four digits, the entry is
 * compared with the "password" preference. A match either takes MyAppLockService.matchedPackage
 * out of lockedApps and closes this screen, or clears the "apply_homelock" flag and closes the
 * whole task. A miss shakes the dots and counts the attempt, and after enough misses CameraView is
 * opened. Backspace and clear edit both input holders through the activity's own onClick.
 */
package applock.suport.act;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import belbezo.hidephotos.hidevideos.PhotoAppLock.CameraView;
import belbezo.hidephotos.hidevideos.PhotoAppLock.ForgateAndResetPassword;
import belbezo.hidephotos.hidevideos.R;

public class AppLockActivity extends Activity implements OnClickListener {
    /**
     * Number of wrong four-digit entries in this activity instance. It is reset to zero only when
     * CameraView is launched.
     */
    int wrongAttempts = 0;
    ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
    LinearLayout dotsLayout;
    ToggleButton dot1, dot2, dot3, dot4;
    public static int pinLength;
    /**
     * Set to true by the load-complete listener once SoundPool reports that a sample has loaded.
     */
    boolean soundLoaded;

    /**
     * Read from the "snapshotss" preference, with a default of 1. The CameraView branch needs this
     * to be exactly 0.
     */
    int snapshotCount;
    public static boolean showSplash = true;
    Animation shakeAnimation;
    Typeface font;

    /**
     * One listener shared by all ten digit buttons. Each case adds the same digit to input and
     * inputDigits, so the string and the list always have the same length. Backspace and clear
     * depend on that: they test the list but edit the string.
     */
    OnClickListener keypadListener = new OnClickListener() {


        @Override
        public void onClick(View v) {

            switch (v.getId()) {


                case R.id.ib_zero:
                    input += "0";
                    inputDigits.add("0");
                    passwordField.setText(input);


                    break;

                case R.id.ib_one:
                    inputDigits.add("1");
                    input += "1";
                    passwordField.setText(input);


                    break;


                case R.id.ib_two:

                    inputDigits.add("2");
                    input += "2";
                    passwordField.setText(input);

                    break;

                case R.id.ib_three:

                    inputDigits.add("3");
                    input += "3";
                    passwordField.setText(input);


                    break;

                case R.id.ib_four:
                    inputDigits.add("4");
                    input += "4";
                    passwordField.setText(input);


                    break;

                case R.id.ib_five:
                    inputDigits.add("5");
                    input += "5";
                    passwordField.setText(input);

                    break;

                case R.id.ib_six:

                    inputDigits.add("6");
                    input += "6";
                    passwordField.setText(input);


                    break;
                case R.id.ib_seven:
                    inputDigits.add("7");
                    input += "7";
                    passwordField.setText(input);


                    break;


                case R.id.ib_eight:
                    inputDigits.add("8");
                    input += "8";
                    passwordField.setText(input);



                    break;
                case R.id.ib_nine:
                    inputDigits.add("9");
                    input += "9";
                    passwordField.setText(input);


                    break;

            }
            // The dots are refreshed before the length check, so the fourth dot lights even when
            // the entry is rejected. After a rejection, the shake animation's end listener redraws
            // the dots as empty.
            updateDots();

            // Entries are compared only on Jelly Bean (API 16) or later, which is where the
            // finishAffinity call used below is available.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                // Only an entry of exactly four characters is checked. A wrong four-digit entry is
                // cleared right here, so input does not grow past four while the screen stays
                // open.
                if (passwordField.getText().length()==4) {
                    if (passwordField.getText().toString().equals(password)) {

                        // If the service has a matched package, this is the app-lock case: that
                        // package is removed from the service's lockedApps collection and only
                        // this screen closes. Otherwise it is the home lock: "apply_homelock" is
                        // set to false and every activity in this task is finished.
                        if (MyAppLockService.matchedPackage != null
                                && MyAppLockService.lockedApps != null) {

                            MyAppLockService.lockedApps.remove(MyAppLockService.matchedPackage);
                            AppLockActivity.this.finish();

                        } else {
                            editor.putBoolean("apply_homelock", false);
                            editor.commit();
                            AppLockActivity.this.finishAffinity();
                        }

                    } else if (!passwordField.getText().toString().equals(password)) {

                        // wrongAttempts goes 1, 2, 3 over the first three misses. On the fourth
                        // miss it already equals 3, so this branch runs, but only when
                        // snapshotCount is 0. With the default snapshotCount of 1, every miss goes
                        // to the reset branch and the counter keeps rising.
                        if (wrongAttempts >= 3 && snapshotCount == 0) {
                            wrongAttempts = 0;

                            Intent intent = new Intent(AppLockActivity.this, CameraView.class);
                            startActivityForResult(intent, 999);
                            // The lock screen closes right after starting CameraView, and
                            // wrongAttempts was already set back to zero above.
                            finish();

                        } else {

                            // The visible field, the string and the list are cleared together so
                            // the three input holders stay in step. The shake then plays on the
                            // dots row.
                            passwordField.setText("");
                            input="";
                            inputDigits.clear();
                            dotsLayout.startAnimation(shakeAnimation);
                            wrongAttempts++;

                        }
                    }
                    else {
                        passwordField.setText("");
                        input="";
                        inputDigits.clear();
                        dotsLayout.startAnimation(shakeAnimation);
                        wrongAttempts++;

                    }
                }

            }
        }

    };

    /**
     * Taken from the "isPhoto" intent extra when the intent has extras; otherwise it stays true.
     */
    boolean isPhoto = true;
    /** Layout and background picture; ApplockActivity1 (theme 0) sets the round ones. */
    protected int lockLayout = R.layout.activity_lockactivity_without_round;
    /**
     * File name appended to the app's Background folder on external storage by the second
     * AsyncTask in onCreate.
     */
    protected String backgroundFile = "lock1_bg.jpg";

    SharedPreferences prefs;
    private LinearLayout dateLayout;
    private TextView timeText;
    private TextView amPmText;
    private TextView dateText;

    /**
     * passwordEditor comes from prefs and editor comes from defaultPrefs, and both are the default
     * shared preferences. Only editor is written to, for the "apply_homelock" flag.
     */
    SharedPreferences.Editor passwordEditor, editor;
    String password;

    ArrayList<ImageButton> digitButtons = new ArrayList<ImageButton>();
    ImageButton backspaceButton, clearButton;

    /**
     * input and inputDigits hold the same digits, one as a string and one as a list. The string's
     * length drives the dots and the check; the list's emptiness controls whether backspace and
     * clear do anything.
     */
    String input = "";
    ArrayList<String> inputDigits = new ArrayList<String>();
    EditText passwordField;
    SharedPreferences defaultPrefs;
    SoundPool  soundPool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing 0, 0 turns off the transition animation, so the lock appears immediately.
        overridePendingTransition(0, 0);
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        setContentView(lockLayout);
        ImageView setting = (ImageView) findViewById(R.id.setting);
        // The settings icon opens ForgateAndResetPassword and closes the lock screen behind it.
        setting.setVisibility(View.VISIBLE);
        setting.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent =new Intent(AppLockActivity.this,ForgateAndResetPassword.class);
                startActivity(intent);
                finish();
            }
        });
        font = Typeface.createFromAsset(getAssets(), "fonts/AvenirLTStd-Medium.otf");

        editor = defaultPrefs.edit();
        snapshotCount=defaultPrefs.getInt("snapshotss",1);

        dateLayout = (LinearLayout) findViewById(R.id.ll_date);

        TextView tv_title = (TextView) findViewById(R.id.rnd_theme_textview_titlelock);
        tv_title.setTypeface(font);


        timeText = (TextView) findViewById(R.id.rnd_theme_txt_time);
        amPmText = (TextView) findViewById(R.id.rnd_theme_txt_AM_PM);
        dateText = (TextView) findViewById(R.id.rnd_theme_txt_date);



        timeText.setTypeface(font);
        dateText.setTypeface(font);
        amPmText.setTypeface(font);

        SimpleDateFormat sdf = new SimpleDateFormat("EEE, MMMM dd", Locale.getDefault());
        Date date = Calendar.getInstance().getTime();
        String currentDateandTime = sdf.format(date);
        dateText.setText(currentDateandTime);

        Calendar c = Calendar.getInstance();
        // "hh" gives a 12-hour clock, so 14:05 shows as "02:05", with "PM" in the separate AM/PM
        // field. Time and date are set once here and are not refreshed while the screen stays
        // open.
        String time = new SimpleDateFormat("hh:mm").format(c.getTime());
        String amPm=new SimpleDateFormat("aa").format(c.getTime());

        timeText.setText(time);
        amPmText.setText(amPm);

        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            isPhoto = intent.getBooleanExtra("isPhoto", true);
        }

        dotsLayout = (LinearLayout) findViewById(R.id.ll_dots);

        // Allows up to 10 streams at once on the music audio stream. The source-quality argument 0
        // is the value this constructor expects.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener(){
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                soundLoaded = true;
            }
        });

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        password = prefs.getString("password", "176");
        // When no "password" is stored, this read leaves "123" in password. That is the value a
        // four-digit entry is compared against, and onPreExecute reads it again the same way.
        password = prefs.getString("password", "123");


        passwordEditor = prefs.edit();
        passwordField = (EditText) findViewById(R.id.lock_editText1);
        // The field is disabled so the system keyboard never opens; only the keypad buttons change
        // its text.
        passwordField.setEnabled(false);

        // execute() runs onPreExecute on the calling UI thread before it returns, so all wiring
        // below is in place before onCreate finishes. doInBackground only prepares a Looper and
        // returns null.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
            }

            @Override
            protected Void doInBackground(Void... params) {
                if (Looper.myLooper() == null)
                    Looper.prepare();
                return null;
            }

            // The keypad is set up here, on the UI thread, before any tap can reach it.
            @Override
            protected void onPreExecute() {
                prefs = PreferenceManager
                        .getDefaultSharedPreferences(AppLockActivity.this);

                password = prefs.getString("password", "123");




                passwordEditor = prefs.edit();
                passwordField = (EditText) findViewById(R.id.lock_editText1);
                passwordField.setEnabled(false);


                final ImageButton b1 = (ImageButton) findViewById(R.id.ib_one);

                final ImageButton b2 = (ImageButton) findViewById(R.id.ib_two);

                final ImageButton b3 = (ImageButton) findViewById(R.id.ib_three);

                final ImageButton b4 = (ImageButton) findViewById(R.id.ib_four);

                final ImageButton b5 = (ImageButton) findViewById(R.id.ib_five);

                final ImageButton b6 = (ImageButton) findViewById(R.id.ib_six);

                final ImageButton b7 = (ImageButton) findViewById(R.id.ib_seven);

                final ImageButton b8 = (ImageButton) findViewById(R.id.ib_eight);

                final ImageButton b9 = (ImageButton) findViewById(R.id.ib_nine);

                final ImageButton b0 = (ImageButton) findViewById(R.id.ib_zero);

                // Buttons are added in digit order, so digitButtons.get(n) is the button for digit
                // n, for example get(0) is the zero key.
                digitButtons.add(b0);

                digitButtons.add(b1);

                digitButtons.add(b2);

                digitButtons.add(b3);

                digitButtons.add(b4);

                digitButtons.add(b5);

                digitButtons.add(b6);

                digitButtons.add(b7);

                digitButtons.add(b8);

                digitButtons.add(b9);


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (!password.equalsIgnoreCase("null")) {

                            password.length();
                        }


                    }
                });

                backspaceButton = (ImageButton) findViewById(R.id.ib_backspace);
                clearButton = (ImageButton) findViewById(R.id.ib_clear);

                // Backspace and clear are handled by the activity's own onClick, while the ten
                // digits use keypadListener.
                backspaceButton.setOnClickListener(AppLockActivity.this);
                clearButton.setOnClickListener(AppLockActivity.this);

                b0.setOnClickListener(keypadListener);
                b1.setOnClickListener(keypadListener);
                b2.setOnClickListener(keypadListener);
                b3.setOnClickListener(keypadListener);
                b4.setOnClickListener(keypadListener);
                b5.setOnClickListener(keypadListener);
                b6.setOnClickListener(keypadListener);
                b7.setOnClickListener(keypadListener);
                b8.setOnClickListener(keypadListener);
                b9.setOnClickListener(keypadListener);

                dot1 = (ToggleButton) findViewById(R.id.tb1);
                dot2 = (ToggleButton) findViewById(R.id.tb2);
                dot3 = (ToggleButton) findViewById(R.id.tb3);
                dot4 = (ToggleButton) findViewById(R.id.tb4);

                dotsLayout = (LinearLayout) findViewById(R.id.ll_dots);
                shakeAnimation = AnimationUtils.loadAnimation(
                        getApplicationContext(), R.anim.shake);

                // After a wrong entry, input is already empty when the shake ends, so updateDots
                // turns all four dots off at that point rather than during the animation.
                shakeAnimation.setAnimationListener(new AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        updateDots();
                    }
                });
            }

        }.execute();

        // The background is decoded off the UI thread and applied in onPostExecute, which runs on
        // the UI thread as view changes require.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                View rLayout = findViewById(R.id.rll_main_rnd);

                rLayout.setBackground(new BitmapDrawable(background));

            }

            Bitmap background;

            @Override
            protected Void doInBackground(Void... params) {
                if (Looper.myLooper() == null)
                    Looper.prepare();

                // For example, for package com.example with lock1_bg.jpg, the path is the external
                // storage root followed by /Android/data/com.example/Background/lock1_bg.jpg.
                String imagePath = Environment
                        .getExternalStorageDirectory()
                        + "/Android/data/"
                        + getPackageName()
                        + "/Background/" + backgroundFile;

                // decodeFile returns null when the file is missing or cannot be decoded, and that
                // null is what onPostExecute receives.
                background = BitmapFactory.decodeFile(imagePath);

                return null;
            }

        }.execute();

    }
    /**
     * Lights one dot per entered character, from the left. A length of 2 checks dot1 and dot2 and
     * clears dot3 and dot4. A length above 4 matches no case and leaves the dots unchanged.
     */
    void updateDots() {
        switch (input.length()) {
            case 0:
                dot1.setChecked(false);
                dot2.setChecked(false);
                dot3.setChecked(false);
                dot4.setChecked(false);

                break;

            case 1:
                dot1.setChecked(true);
                dot2.setChecked(false);
                dot3.setChecked(false);
                dot4.setChecked(false);

                break;

            case 2:
                dot1.setChecked(true);
                dot2.setChecked(true);
                dot3.setChecked(false);
                dot4.setChecked(false);

                break;
            case 3:
                dot1.setChecked(true);
                dot2.setChecked(true);
                dot3.setChecked(true);
                dot4.setChecked(false);

                break;
            case 4:
                dot1.setChecked(true);
                dot2.setChecked(true);
                dot3.setChecked(true);

                dot4.setChecked(true);

                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ib_backspace:

                if (!inputDigits.isEmpty()) {
                    // The pattern ".$" matches only the last character, so "123" becomes "12". The
                    // list's last element is then removed so both holders still agree.
                    input = input.replaceFirst(".$", "");
                    inputDigits.remove(inputDigits.size() - 1);
                    updateDots();

                }

            break;

            case R.id.ib_clear:
                // On empty input nothing happens, so the field is not rewritten and the dots are
                // not redrawn.
                if (!inputDigits.isEmpty()) {
                    passwordField.setText("");
                    input = "";
                    inputDigits.clear();
                    updateDots();
                }

                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to the home screen instead of the app behind the lock, and super then finishes
        // this activity as usual.
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        startActivity(startMain);
        super.onBackPressed();
    }
}
