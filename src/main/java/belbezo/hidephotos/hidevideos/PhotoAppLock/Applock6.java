/*
 * Shows a PIN lock screen for theme 6: a keypad of 18 tiles, each cut from one background picture,
 * four indicator dots, and a blurred copy of that picture behind everything. onCreate reads intent
 * flags and preferences and loads the background from the app's external Background folder or a
 * bundled asset. splitBackground then slices the picture into CurrentBitmaps.bitmaps, which
 * onCreate reads back at once to skin the tiles. Digit taps go through keypadListener, which keeps
 * enteredPin, pressedDigits and the EditText in step and checks the PIN once four digits are in;
 * onClick handles backspace and clear on the same state. updateDots turns the PIN length into dot
 * states and also runs when the shake animation ends.
 */
package belbezo.hidephotos.hidevideos.PhotoAppLock;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import applock.suport.act.MyAppLockService;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import belbezo.hidephotos.hidevideos.R;
import unnamed.BitmapBlur;
import unnamed.CurrentBitmaps;
import unnamed.ImageState;

public class Applock6 extends Activity implements OnClickListener {

    private TextView dateView;
    private TextView timeView;
    TextView titleText;
    /**
     * Request code checked in onActivityResult for a gallery pick; the 999 code used to open the
     * camera screen falls to the default branch there.
     */
    private final int pickImageRequestCode = 200;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    EditText passwordField;
    /**
     * Digits typed so far, as one string compared against password. pressedDigits holds the same
     * digits one per entry, and backspace and clear test that list's emptiness rather than this
     * string.
     */
    String enteredPin = "";
    String password;
    boolean openOnApply;
    Bitmap backgroundBitmap;
    LinearLayout rootLayout;
    ImageView applyButton;
    boolean isNewTheme;
    boolean isFromReset;
    Typeface appFont;
    Animation shakeAnimation;
    /**
     * Counts wrong four-digit entries since the last camera launch; it is compared against 3
     * before it is incremented.
     */
    int failedAttempts = 0;
    boolean isAnswered;
    /**
     * Read from the preference "snapshotss" with default 1; only a stored 0 lets wrong entries
     * open CameraView.
     */
    int snapshots;

    TextView digitThree;
    TextView digitTwo;
    TextView digitFive;
    TextView digitNine;
    TextView digitFour;
    TextView digitSeven;
    TextView digitZero;
    TextView digitEight;
    TextView digitSix;
    TextView digitOne;
    TextView backspaceButton;
    TextView clearButton;
    /**
     * Tiles 1, 2, 4, 15, 17 and 18 get a background chunk but no click listener, so they only fill
     * out the picture grid.
     */
    TextView padTile1;
    TextView padTile2;
    TextView padTile4;
    TextView padTile15;
    TextView padTile17;
    TextView padTile18;

    /**
     * Four indicator dots; updateDots checks the first n of them for a PIN of length n.
     */
    ToggleButton pinDot1;
    ToggleButton pinDot2;
    ToggleButton pinDot3;
    ToggleButton pinDot4;

    View.OnClickListener keypadListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                // View ids do not follow the digits: textView3 enters 3, but textView5 enters 2
                // and textView7 enters 1, matching the field names bound in onCreate.
                case R.id.textView3:
                    pressedDigits.add("3");
                    enteredPin += "3";
                    passwordField.setText(enteredPin);
                    break;
                case R.id.textView5:
                    pressedDigits.add("2");
                    enteredPin += "2";
                    passwordField.setText(enteredPin);
                    break;
                case R.id.textView6:
                    pressedDigits.add("6");
                    enteredPin += "6";
                    passwordField.setText(enteredPin);
                    break;
                case R.id.textView7:
                    pressedDigits.add("1");
                    enteredPin += "1";
                    passwordField.setText(enteredPin);
                    break;
                case R.id.textView8:
                    pressedDigits.add("5");
                    enteredPin += "5";
                    passwordField.setText(enteredPin);
                    break;
                case R.id.textView9:
                    pressedDigits.add("9");
                    enteredPin += "9";
                    passwordField.setText(enteredPin);
                    break;
                case R.id.textView10:
                    pressedDigits.add("4");
                    enteredPin += "4";
                    passwordField.setText(enteredPin);
                    break;
                case R.id.textView11:
                    pressedDigits.add("8");
                    enteredPin += "8";
                    passwordField.setText(enteredPin);
                    break;
                case R.id.textView13:
                    pressedDigits.add("7");
                    enteredPin += "7";
                    passwordField.setText(enteredPin);
                    break;
                case R.id.textView14:
                    enteredPin += "0";
                    pressedDigits.add("0");
                    passwordField.setText(enteredPin);
                    break;
            }

            // Runs before the check, so a fourth digit lights all four dots even when the PIN
            // turns out wrong; the shake's end listener clears them afterwards.
            updateDots();

            // The check fires only at exactly four characters, so a stored password whose length
            // is not four never equals an entry made here.
            if (passwordField.getText().length() == 4) {
                if (passwordField.getText().toString().equals(password)) {
                    // Unlocking removes the matched package from the service's lockedApps and
                    // closes the screen. If either static is null, the correct PIN stays in place
                    // and the activity stays open.
                    if (MyAppLockService.matchedPackage != null && MyAppLockService.lockedApps != null) {
                        MyAppLockService.lockedApps.remove(MyAppLockService.matchedPackage);
                        finish();


                    }
                } else {

                    // Trace with snapshots 0: wrong entries one to three take the else branch and
                    // raise failedAttempts to 3. The fourth wrong entry resets the counter, opens
                    // CameraView and closes this screen. With any other snapshots value, every
                    // wrong entry just clears and shakes.
                    if (failedAttempts >= 3 && snapshots == 0) {
                        failedAttempts = 0;

                        startActivityForResult(new Intent(Applock6.this, CameraView.class), 999);

                        finish();
                    } else {
                        passwordField.setText("");
                        enteredPin = "";
                        pressedDigits.clear();
                        // Its end listener in onCreate calls updateDots, which now sees length 0
                        // and unchecks all dots.
                        dotsLayout.startAnimation(shakeAnimation);
                        failedAttempts++;
                    }
                }
            }


        }
    };

    private boolean isShortPassword;
    View dotsLayout;

    /**
     * Starts true, but when the intent carries any extras it is overwritten with that extra's
     * value, default false.
     */
    boolean isFromChangePass = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme7);


        Intent intent = getIntent();
        // Flags are read only when extras exist; otherwise they keep their field defaults, so
        // openOnApply stays false.
        if (intent.getExtras() != null) {
            isAnswered = intent.getBooleanExtra("isAnswered", false);
            openOnApply = intent.getBooleanExtra("doOpenAct", true);
            isNewTheme = intent.getBooleanExtra("isnewtheme", false);
            isFromReset = intent.getBooleanExtra("isFromReset_without_round_reset", false);
            isFromChangePass = intent.getBooleanExtra("isfromchange_pass", false);
        }


        // The settings icon opens the forgot/reset password screen and closes the lock screen.
        ImageView forgot = (ImageView) findViewById(R.id.setting);
        forgot.setVisibility(View.VISIBLE);
        forgot.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                startActivity(new Intent(Applock6.this, ForgateAndResetPassword.class));
                finish();
            }
        });
        AssetManager assets = getAssets();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();
        snapshots = prefs.getInt("snapshotss", 1);
        appFont = Typeface.createFromAsset(assets, "fonts/AvenirLTStd-Medium.otf");

        applyButton = (ImageView) findViewById(R.id.apply);

        dateLayout = (LinearLayout) findViewById(R.id.ll_date);
        timeView = (TextView) this.findViewById(R.id.rnd_theme_txt_time);
        amPmView = (TextView) this.findViewById(R.id.rnd_theme_txt_AM_PM);
        dateView = (TextView) this.findViewById(R.id.rnd_theme_txt_date);
        titleText = (TextView) this.findViewById(R.id.rnd_theme_textview_titlelock);

        titleText.setTypeface(appFont);
        timeView.setTypeface(appFont);
        dateView.setTypeface(appFont);
        amPmView.setTypeface(appFont);

        // Date and time are formatted once at creation and nothing here refreshes them, so the
        // clock shows the moment the screen opened. "hh:mm" is 12-hour, with the "aa" marker shown
        // in its own view.
        dateView.setText(new SimpleDateFormat("EEE, MMMM dd", Locale.getDefault()).format(Calendar.getInstance()
                .getTime()));
        Calendar c = Calendar.getInstance();

        SimpleDateFormat df = new SimpleDateFormat("hh:mm");
        String formattedDate = df.format(c.getTime());
        SimpleDateFormat amPmDf = new SimpleDateFormat("aa");
        String amPm = amPmDf.format(c.getTime());

        timeView.setText(formattedDate);
        amPmView.setText(amPm);
        // Falls back to "123" when no password is stored.
        password = prefs.getString("password", "123");
        prefsEditor = prefs.edit();

        passwordField = (EditText) this.findViewById(R.id.lock_editText1);
        // Disabled so the field only mirrors the keypad and cannot be typed into directly.
        passwordField.setEnabled(false);


        rootLayout = (LinearLayout) this.findViewById(R.id.rl);

        padTile1 = (TextView) this.findViewById(R.id.textView1);
        padTile2 = (TextView) this.findViewById(R.id.textView2);
        digitThree = (TextView) this.findViewById(R.id.textView3);
        padTile4 = (TextView) this.findViewById(R.id.textView4);
        digitTwo = (TextView) this.findViewById(R.id.textView5);
        digitSix = (TextView) this.findViewById(R.id.textView6);
        digitOne = (TextView) this.findViewById(R.id.textView7);
        digitFive = (TextView) this.findViewById(R.id.textView8);
        digitNine = (TextView) this.findViewById(R.id.textView9);
        digitFour = (TextView) this.findViewById(R.id.textView10);
        digitEight = (TextView) this.findViewById(R.id.textView11);
        backspaceButton = (TextView) this.findViewById(R.id.textView12);
        digitSeven = (TextView) this.findViewById(R.id.textView13);
        digitZero = (TextView) this.findViewById(R.id.textView14);
        padTile15 = (TextView) this.findViewById(R.id.textView15);
        clearButton = (TextView) this.findViewById(R.id.textView16);
        padTile17 = (TextView) this.findViewById(R.id.textView17);
        padTile18 = (TextView) this.findViewById(R.id.textView18);

        password = prefs.getString("password", "123");
        prefsEditor = prefs.edit();
        if (password.length() <= 3)
            isShortPassword = true;


        // Backspace and clear go to the activity's own onClick; the ten digits go to
        // keypadListener.
        backspaceButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);


        digitThree.setOnClickListener(keypadListener);
        digitTwo.setOnClickListener(keypadListener);
        digitSix.setOnClickListener(keypadListener);
        digitOne.setOnClickListener(keypadListener);
        digitFive.setOnClickListener(keypadListener);
        digitNine.setOnClickListener(keypadListener);
        digitFour.setOnClickListener(keypadListener);
        digitZero.setOnClickListener(keypadListener);
        digitSeven.setOnClickListener(keypadListener);
        digitEight.setOnClickListener(keypadListener);

        pinDot1 = (ToggleButton) this.findViewById(R.id.tb1);
        pinDot2 = (ToggleButton) this.findViewById(R.id.tb2);
        pinDot3 = (ToggleButton) this.findViewById(R.id.tb3);
        pinDot4 = (ToggleButton) this.findViewById(R.id.tb4);

        dotsLayout = (LinearLayout) this.findViewById(R.id.ll_dots);

        shakeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
        shakeAnimation.setAnimationListener(new Animation.AnimationListener() {

            public final void onAnimationStart(Animation animation) {
            }

            public final void onAnimationRepeat(Animation animation) {
            }

            public final void onAnimationEnd(Animation animation) {
                updateDots();
            }
        });


        // The task only prepares a Looper on its worker thread when none exists and returns;
        // onPostExecute does nothing beyond the superclass call.
        new AsyncTask<Void, Void, Void>() {


            protected final void onPostExecute(Void result) {
                super.onPostExecute(result);
            }

            protected final Void doInBackground(Void... params) {

                if (Looper.myLooper() == null)
                    Looper.prepare();

                return null;

            }


        }.execute();
        // Saved background path: external storage, then
        // Android/data/<package>/Background/lock6_bg.jpg.
        backgroundBitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/" + "Android/data/"
                + getPackageName() + "/Background/" + "lock6" + "_bg.jpg");
        if (backgroundBitmap == null) {
            // No background saved yet: the theme's default picture, the one its reset writes.
            try {
                // Takes the seventh name in the listing of the asset folder "set". A read failure
                // is printed and leaves backgroundBitmap null.
                InputStream in = assets.open("set/" + assets.list("set")[6]);
                backgroundBitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        applyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The flag decides only whether lockTheme is set to 6; in both cases the result is
                // RESULT_OK and the activity finishes.
                if (openOnApply) {
                    MyAppLockService.lockTheme = 6;
                    overridePendingTransition(0, 0);
                    setResult(RESULT_OK);
                }

                setResult(RESULT_OK);
                finish();

            }
        });
        // Must run before the reads below, which take CurrentBitmaps.bitmaps by index 0 to 17.
        // Each index is the textView number minus one, so textView7 (digit one) gets chunk 6, the
        // first chunk of the third row.
        splitBackground();
        ArrayList<Bitmap> bitmaps = CurrentBitmaps.bitmaps;
        padTile1.setBackgroundDrawable(new BitmapDrawable(toRoundedBitmap(bitmaps.get(0))));
        padTile2.setBackgroundDrawable(new BitmapDrawable(toRoundedBitmap(bitmaps.get(1))));
        digitThree.setBackgroundDrawable(new BitmapDrawable(toRoundedBitmap(bitmaps.get(2))));
        padTile4.setBackgroundDrawable(new BitmapDrawable(toRoundedBitmap(bitmaps.get(3))));
        digitTwo.setBackgroundDrawable(new BitmapDrawable(toRoundedBitmap(bitmaps.get(4))));
        digitSix.setBackgroundDrawable(new BitmapDrawable(toRoundedBitmap(bitmaps.get(5))));
        digitOne.setBackgroundDrawable(new BitmapDrawable(toRoundedBitmap(bitmaps.get(6))));
        digitFive.setBackgroundDrawable(new BitmapDrawable(toRoundedBitmap(bitmaps.get(7))));
        digitNine.setBackgroundDrawable(new BitmapDrawable(toRoundedBitmap(bitmaps.get(8))));
        digitFour.setBackgroundDrawable(new BitmapDrawable(toRoundedBitmap(bitmaps.get(9))));
        digitEight.setBackgroundDrawable(new BitmapDrawable(toRoundedBitmap(bitmaps.get(10))));
        backspaceButton.setBackgroundDrawable(new BitmapDrawable(toRoundedBitmap(bitmaps.get(11))));
        digitSeven.setBackgroundDrawable(new BitmapDrawable(toRoundedBitmap(bitmaps.get(12))));
        digitZero.setBackgroundDrawable(new BitmapDrawable(toRoundedBitmap(bitmaps.get(13))));
        padTile15.setBackgroundDrawable(new BitmapDrawable(toRoundedBitmap(bitmaps.get(14))));
        clearButton.setBackgroundDrawable(new BitmapDrawable(toRoundedBitmap(bitmaps.get(15))));
        padTile17.setBackgroundDrawable(new BitmapDrawable(toRoundedBitmap(bitmaps.get(16))));
        padTile18.setBackgroundDrawable(new BitmapDrawable(toRoundedBitmap(bitmaps.get(17))));


        // Blurs at one eighth size, then scales back up. Example: a 1080 x 1920 picture is drawn
        // into a 135 x 240 bitmap and passed to BitmapBlur.createBlurredImage. The matrix then
        // scales by 1080/135 = 8 and 1920/240 = 8 to fill the layout.
        int width = backgroundBitmap.getWidth();
        int height = backgroundBitmap.getHeight();
        int newWidth = (int) (width / 8F);
        int newHeight = (int) (height / 8F);
        Bitmap bmOverlay = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmOverlay);
        // The 0.125 scale maps the full-size picture onto the small canvas. newWidth is truncated,
        // so a 1003-pixel width gives 125 and an up-scale factor of about 8.02.
        canvas.scale(0.125F, 0.125F);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(backgroundBitmap, 0F, 0F, paint);
        bmOverlay = BitmapBlur.createBlurredImage(bmOverlay);
        Matrix matrix = new Matrix();
        matrix.postScale((float) width / bmOverlay.getWidth(), (float) height / bmOverlay.getHeight());
        Bitmap resizedBitmap = Bitmap.createBitmap(bmOverlay, 0, 0, bmOverlay.getWidth(), bmOverlay.getHeight(),
                matrix, true);

        BitmapDrawable background = new BitmapDrawable(resizedBitmap);
        rootLayout.setBackgroundDrawable(background);


    }

    /**
     * Sets dot states from enteredPin's length. A length above four matches no case and leaves the
     * dots as they were.
     */
    final void updateDots() {
        switch (enteredPin.length()) {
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
            case 0:
                pinDot1.setChecked(false);
                pinDot2.setChecked(false);
                pinDot3.setChecked(false);
                pinDot4.setChecked(false);
                break;
        }
    }

    /**
     * Cuts backgroundBitmap into sqrt(36) = 6 rows by sqrt(9) = 3 columns, 18 chunks in row-major
     * order, and publishes the list as CurrentBitmaps.bitmaps. Example: 1080 x 1920 gives 360 x
     * 320 chunks at x 0, 360, 720 and y 0, 320, up to 1600. Integer division drops any leftover
     * pixels at the right and bottom edges.
     */
    private void splitBackground() {
        ArrayList<Bitmap> divided = new ArrayList<Bitmap>();
        BitmapDrawable drawable = new BitmapDrawable(backgroundBitmap);
        Bitmap bitmap = drawable.getBitmap();
        // Scaling to the bitmap's own width and height gives the bitmap that every chunk below is
        // cut from.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
        int rows = (int) Math.sqrt(36);
        int cols = (int) Math.sqrt(9);
        int chunkHeight = bitmap.getHeight() / rows;
        int chunkWidth = bitmap.getWidth() / cols;
        // xCoord and yCoord are the pixel positions of the image chunks
        int yCoord = 0;
        for (int x = 0; x < rows; x++) {
            int xCoord = 0;
            for (int y = 0; y < cols; y++) {
                divided.add(Bitmap.createBitmap(scaledBitmap, xCoord, yCoord, chunkWidth, chunkHeight));
                // Reassigned on every pass with the same list object, so readers see all 18 chunks
                // once the loop ends.
                CurrentBitmaps.bitmaps = divided;
                xCoord += chunkWidth;
            }
            yCoord += chunkHeight;
        }
    }

    /**
     * Copies the chunk onto a transparent ARGB canvas, keeping only pixels inside a rectangle that
     * starts at one eighth of the width. The corner radius is 0, so corners stay square. Example:
     * a 360-pixel-wide chunk keeps x 45 to 360 and leaves the left 45 columns transparent.
     */
    private static Bitmap toRoundedBitmap(Bitmap bitmap) {
        Bitmap roundedBitmap;
        roundedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(roundedBitmap);
        Paint paint = new Paint();
        Rect rect = new Rect(bitmap.getWidth() / 8, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);

        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, 0, 0, paint);

        // SRC_IN draws the source only where the grey rectangle already has alpha, so the colour
        // 0xff424242 itself never shows.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);


        return roundedBitmap;

    }

    /**
     * Handles a gallery pick: loads the chosen image into CurrentBitmaps.currentBitmap, stores its
     * Uri in ImageState.imageUri and opens CropImageActivity. A failed load is printed and nothing
     * opens; other request codes are ignored.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case pickImageRequestCode:

                if (resultCode == RESULT_OK && data != null) {

                    Uri selectedImage = data.getData();

                    try {
                        CurrentBitmaps.currentBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                        ImageState.imageUri = selectedImage;
                        startActivity(new Intent(getApplicationContext(), CropImageActivity.class));

                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }


                }

                break;
            default:
                break;
        }
    }

    public static boolean isActive = true;

    ArrayList<String> pressedDigits = new ArrayList<String>();

    public static int themeIndex = 0;
    private TextView amPmView;
    private LinearLayout dateLayout;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.textView12:
                if (!pressedDigits.isEmpty()) {
                    // The regex ".$" removes the final character. passwordField is not rewritten
                    // here; it catches up on the next digit press, which sets it from enteredPin.
                    enteredPin = enteredPin.replaceFirst(".$", "");
                    pressedDigits.remove(pressedDigits.size() - 1);
                    updateDots();
                }
                break;
            case R.id.textView16:
                // Clear does nothing when no digit has been entered; otherwise it empties all
                // three copies of the entry and shakes the dots as a wrong PIN does.
                if (!pressedDigits.isEmpty()) {
                    passwordField.setText("");
                    enteredPin = "";
                    pressedDigits.clear();
                    dotsLayout.startAnimation(shakeAnimation);

                    updateDots();
                }
                break;
        }
    }
}
