/*
 * Shows a PIN lock screen over a locked app, with a twelve-key pad whose key backgrounds are cut
 * from one background picture and a blurred copy of that picture behind the whole layout. onCreate
 * reads the stored PIN and options from the default shared preferences, wires the keys, and builds
 * the bitmaps; splitBackground has to run before the keys are painted because it fills the
 * CurrentBitmaps.bitmaps list they read. Each digit press grows enteredPin and enteredDigits
 * together, and updateDots mirrors the entry's length in four toggle dots. The fourth digit
 * triggers the check: a match removes MyAppLockService.matchedPackage from
 * MyAppLockService.lockedApps and closes the screen, while a miss clears the entry and shakes the
 * dots, or opens CameraView after repeated misses. Clear and backspace edit the same entry state
 * through onClick, and onPause and onBackPressed close the task when the user leaves.
 */
package belbezo.hidephotos.hidevideos.PhotoAppLock;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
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
import android.util.Log;
import android.view.View;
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
import java.util.Date;
import java.util.List;
import java.util.Locale;

import belbezo.hidephotos.hidevideos.R;
import unnamed.BitmapBlur;
import unnamed.CurrentBitmaps;
import unnamed.ImageState;

public class Applock5 extends Activity implements View.OnClickListener {

    public static boolean lockEnabled = true;
    Animation shakeAnimation;
    /**
     * failedAttempts counts wrong four-digit entries since the last CameraView launch.
     * snapshotMode comes from the "snapshotss" preference, which defaults to 1, and any nonzero
     * value keeps the camera branch from being taken.
     */
    int failedAttempts = 0, snapshotMode;
    SharedPreferences prefs;
    LinearLayout rootLayout;
    ToggleButton pinDot1, pinDot2, pinDot3, pinDot4;
    View dotsLayout;
    /**
     * Shared by the ten digit keys: each press appends the same digit to enteredDigits and
     * enteredPin, so both always hold the same entry, then copies enteredPin into pinField.
     */
    View.OnClickListener keypadListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.imageView1:
                    enteredDigits.add("1");
                    enteredPin += "1";
                    pinField.setText(enteredPin);
                    break;
                case R.id.imageView2:
                    enteredDigits.add("2");
                    enteredPin += "2";
                    pinField.setText(enteredPin);
                    break;
                case R.id.imageView3:
                    enteredDigits.add("3");
                    enteredPin += "3";
                    pinField.setText(enteredPin);
                    break;
                case R.id.imageView4:
                    enteredDigits.add("4");
                    enteredPin += "4";
                    pinField.setText(enteredPin);
                    break;
                case R.id.imageView5:
                    enteredDigits.add("5");
                    enteredPin += "5";
                    pinField.setText(enteredPin);
                    break;
                case R.id.imageView6:
                    enteredDigits.add("6");
                    enteredPin += "6";
                    pinField.setText(enteredPin);
                    break;
                case R.id.ImageView7:
                    enteredDigits.add("7");
                    enteredPin += "7";
                    pinField.setText(enteredPin);
                    break;
                case R.id.ImageView8:
                    enteredDigits.add("8");
                    enteredPin += "8";
                    pinField.setText(enteredPin);
                    break;
                case R.id.ImageView9:
                    enteredDigits.add("9");
                    enteredPin += "9";
                    pinField.setText(enteredPin);
                    break;
                case R.id.ImageView11:
                    enteredPin += "0";
                    enteredDigits.add("0");
                    pinField.setText(enteredPin);
                    break;
            }
            // The dots are refreshed before the check, so the fourth dot lights even when a wrong
            // entry is about to be cleared; the shake's end listener redraws them empty
            // afterwards.
            updateDots();
            // The PIN is compared only when the field holds exactly four characters, so only a
            // four-character stored password can unlock from here.
            if (pinField.getText().length() == 4) {
                if (pinField.getText().toString().equals(password)) {
                    // On a match, the package recorded by the service is dropped from its
                    // lockedApps collection and the screen closes. If either static is null,
                    // nothing happens and the four digits stay entered.
                    if (MyAppLockService.matchedPackage != null && MyAppLockService.lockedApps != null) {
                        MyAppLockService.lockedApps.remove(MyAppLockService.matchedPackage);
                        finish();
                    }
                } else {
                    // The camera branch is reached only when snapshotMode is 0 and three misses
                    // are already counted. With snapshotMode 0, misses one to three
                    // (failedAttempts 0, 1, 2) clear and shake, and the fourth miss, with
                    // failedAttempts at 3, opens CameraView.
                    if (pinField.getText().toString().equals(password) || (failedAttempts < 3 || snapshotMode != 0)) {

                        pinField.setText("");
                        enteredPin = "";
                        enteredDigits.clear();
                        dotsLayout.startAnimation(shakeAnimation);
                        failedAttempts++;

                    } else {
                        // The counter is reset before CameraView is launched, so another full
                        // round of misses is needed before the next launch.
                        failedAttempts = 0;
                        Intent i = new Intent(Applock5.this, CameraView.class);
                        startActivityForResult(i, 999);
                        finish();
                    }
                }
            }
        }
    };
    /**
     * isFromChangePass starts as true but is overwritten with false whenever the intent has extras
     * without the "isfromchange_pass" key.
     */
    boolean isNewTheme, isAnswered, doOpenAct, isFromResetWithoutRoundReset, isFromChangePass = true;
    private boolean shortPassword;
    Bitmap backgroundBitmap;
    Typeface customTypeface;
    /**
     * enteredPin and enteredDigits must stay in step: the keypad, clear and backspace each change
     * both, and onClick uses enteredDigits' emptiness to decide whether there is anything to
     * remove.
     */
    String enteredPin = "";
    ArrayList<String> enteredDigits = new ArrayList<>();
    private LinearLayout dateLayout;
    private TextView timeText, amPmText, dateText;
    TextView titleText;
    TextView key1View, key2View, key3View, key4View, key5View, key6View, key7View, key8View, key9View, clearView, zeroView, backspaceView;
    String password;
    SharedPreferences.Editor prefsEditor;
    EditText pinField;
    /**
     * Matched in onActivityResult to tell an image-pick result apart from other results.
     */
    private final int requestCodePick = 200;
    public static int unlockCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_them6);

        Intent intent = getIntent();

        // The flags are read only when extras exist; without extras, each keeps its field
        // initialiser.
        if (intent.getExtras() != null) {

            isAnswered = intent.getBooleanExtra("isAnswered", false);
            doOpenAct = intent.getBooleanExtra("doOpenAct", true);
            isNewTheme = intent.getBooleanExtra("isnewtheme", false);
            isFromResetWithoutRoundReset = intent.getBooleanExtra("isFromReset_without_round_reset", false);
            isFromChangePass = intent.getBooleanExtra("isfromchange_pass", false);

        }

        // The settings icon opens ForgateAndResetPassword and closes the lock screen instead of
        // stacking on it.
        ImageView imgEdit = findViewById(R.id.setting);
        imgEdit.setVisibility(View.VISIBLE);
        imgEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(Applock5.this, ForgateAndResetPassword.class));
                finish();

            }
        });

        AssetManager assetManager = getAssets();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();
        // "snapshotss" defaults to 1, which disables the CameraView branch in the keypad listener
        // until the preference is set to 0.
        snapshotMode = prefs.getInt("snapshotss", 1);
        customTypeface = Typeface.createFromAsset(assetManager, "fonts/AvenirLTStd-Medium.otf");

        dateLayout = findViewById(R.id.ll_date);

        timeText = findViewById(R.id.rnd_theme_txt_time);
        amPmText = findViewById(R.id.rnd_theme_txt_AM_PM);
        dateText = findViewById(R.id.rnd_theme_txt_date);
        titleText = findViewById(R.id.rnd_theme_textview_titlelock);

        titleText.setTypeface(customTypeface);
        timeText.setTypeface(customTypeface);
        dateText.setTypeface(customTypeface);
        amPmText.setTypeface(customTypeface);

        // The date uses the device locale. For example, a Friday the 7th of June is shown as "Fri,
        // June 07".
        SimpleDateFormat curFormater = new SimpleDateFormat("EEE, MMMM dd", Locale.getDefault());
        Calendar c = Calendar.getInstance();

        Date dateObj = c.getTime();
        String newDateStr = curFormater.format(dateObj);

        dateText.setText(newDateStr);

        // Twelve-hour time with a separate marker: at 14:05 the clock shows "02:05" and the marker
        // shows "PM". The values are set once here and are not refreshed while the screen stays
        // open.
        SimpleDateFormat formaterTime = new SimpleDateFormat("hh:mm");
        SimpleDateFormat formatePvsAm = new SimpleDateFormat("aa");
        String newTime = formaterTime.format(c.getTime());

        String newAmPm = formatePvsAm.format(c.getTime());
        timeText.setText(newTime);
        amPmText.setText(newAmPm);

        // "123" is used when no password is stored. It is read again further down with the same
        // default.
        password = prefs.getString("password", "123");
        prefsEditor = prefs.edit();


        pinField = (EditText) findViewById(R.id.lock_editText1);
        // Disabling the field keeps the soft keyboard from editing it, so only the on-screen keys
        // write to it.
        pinField.setEnabled(false);
        rootLayout = (LinearLayout) findViewById(R.id.rel1);

        key1View = (TextView) findViewById(R.id.imageView1);
        key2View = (TextView) findViewById(R.id.imageView2);
        key3View = (TextView) findViewById(R.id.imageView3);
        key4View = (TextView) findViewById(R.id.imageView4);
        key5View = (TextView) findViewById(R.id.imageView5);
        key6View = (TextView) findViewById(R.id.imageView6);
        key7View = (TextView) findViewById(R.id.ImageView7);
        key8View = (TextView) findViewById(R.id.ImageView8);
        key9View = (TextView) findViewById(R.id.ImageView9);
        clearView = (TextView) findViewById(R.id.ImageView10);
        zeroView = (TextView) findViewById(R.id.ImageView11);
        backspaceView = (TextView) findViewById(R.id.ImageView12);

        key1View.setTypeface(customTypeface);
        key2View.setTypeface(customTypeface);
        key3View.setTypeface(customTypeface);
        key4View.setTypeface(customTypeface);
        key5View.setTypeface(customTypeface);
        key6View.setTypeface(customTypeface);
        key7View.setTypeface(customTypeface);
        key8View.setTypeface(customTypeface);
        key9View.setTypeface(customTypeface);
        clearView.setTypeface(customTypeface);
        zeroView.setTypeface(customTypeface);
        backspaceView.setTypeface(customTypeface);

        password = prefs.getString("password", "123");
        prefsEditor = prefs.edit();

        // With the "123" default, the length is 3, so shortPassword is set whenever no password
        // has been saved.
        if (password.length() <= 3) {
            shortPassword = true;
        }
        // Clear and backspace go to this activity's onClick, while the ten digit keys share
        // keypadListener.
        clearView.setOnClickListener(this);
        backspaceView.setOnClickListener(this);
        key1View.setOnClickListener(keypadListener);
        key2View.setOnClickListener(keypadListener);
        key3View.setOnClickListener(keypadListener);
        key4View.setOnClickListener(keypadListener);
        key5View.setOnClickListener(keypadListener);
        key6View.setOnClickListener(keypadListener);
        key7View.setOnClickListener(keypadListener);
        key8View.setOnClickListener(keypadListener);
        key9View.setOnClickListener(keypadListener);
        zeroView.setOnClickListener(keypadListener);

        pinDot1 = findViewById(R.id.tb1);
        pinDot2 = findViewById(R.id.tb2);
        pinDot3 = findViewById(R.id.tb3);
        pinDot4 = findViewById(R.id.tb4);

        dotsLayout = (LinearLayout) findViewById(R.id.ll_dots);
        // The shake plays after a wrong entry or a clear. Redrawing the dots when it ends shows
        // the emptied entry once the animation finishes.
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

        // The background task only prepares a Looper on its worker thread if none exists and
        // returns null; onPostExecute just calls through to super.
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

        // Looks for a saved picture at <external
        // storage>/Android/data/<package>/Background/lock5_bg.jpg. decodeFile yields null when the
        // file is missing or unreadable.
        backgroundBitmap = BitmapFactory.decodeFile((Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/Background/" + "lock5_bg" + ".jpg"));
        if (backgroundBitmap == null) {
            // No background saved yet: the theme's default picture, the one its reset writes.
            try {
                // The picture is taken from the sixth name returned by listing the "set" asset
                // folder.
                InputStream in = assetManager.open("set/" + assetManager.list("set")[5]);
                backgroundBitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Tiles come back in row-major order over a four-row, three-column grid. Indices 0–8 are
        // keys 1–9, index 9 is clear, index 10 is zero and index 11 is backspace, matching the
        // pad's layout.
        splitBackground();
        ArrayList<Bitmap> tiles = CurrentBitmaps.bitmaps;
        key1View.setBackgroundDrawable(
                new BitmapDrawable(roundCorners(tiles.get(0))));
        key2View.setBackgroundDrawable(new BitmapDrawable(roundCorners(tiles.get(1))));
        key3View.setBackgroundDrawable(new BitmapDrawable(roundCorners(tiles.get(2))));
        key4View.setBackgroundDrawable(new BitmapDrawable(roundCorners(tiles.get(3))));
        key5View.setBackgroundDrawable(new BitmapDrawable(roundCorners(tiles.get(4))));
        key6View.setBackgroundDrawable(new BitmapDrawable(roundCorners(tiles.get(5))));
        key7View.setBackgroundDrawable(new BitmapDrawable(roundCorners(tiles.get(6))));
        key8View.setBackgroundDrawable(new BitmapDrawable(roundCorners(tiles.get(7))));
        key9View.setBackgroundDrawable(new BitmapDrawable(roundCorners(tiles.get(8))));
        clearView.setBackgroundDrawable(new BitmapDrawable(roundCorners(tiles.get(9))));
        zeroView.setBackgroundDrawable(new BitmapDrawable(roundCorners(tiles.get(10))));
        backspaceView.setBackgroundDrawable(new BitmapDrawable(roundCorners(tiles.get(11))));


        // The blur works on a copy shrunk by eight. A 1080×1920 picture becomes 135×240, and the
        // filter flag smooths the downscale.
        int width = backgroundBitmap.getWidth();
        int height = backgroundBitmap.getHeight();
        int scaleWidth = width / 8;
        int scaleHeight = height / 8;

        Bitmap bitmap = Bitmap.createBitmap(scaleWidth, scaleHeight, Bitmap.Config.ARGB_8888);
        Canvas can = new Canvas(bitmap);
        can.scale(1 / 8F, 1 / 8F);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        can.drawBitmap(backgroundBitmap, 0, 0, paint);

        Bitmap bkg = BitmapBlur.createBlurredImage(bitmap);
        final int width1 = bkg.getWidth();
        final int height1 = bkg.getHeight();

        Matrix matrix = new Matrix();
        // The blurred result is stretched back to the original size using its own dimensions, so
        // it fills the layout even if the blur step changes the size. For example, 1080/135 gives
        // a scale of 8.0.
        float scaleHeight1 = (float) height / (float) height1;
        float scaleWidth1 = (float) width / (float) width1;
        matrix.postScale(scaleWidth1, scaleHeight1);
        Bitmap resizedBitmap = Bitmap.createBitmap(bkg, 0, 0, width1, height1, matrix, true);
        rootLayout.setBackgroundDrawable(new BitmapDrawable(resizedBitmap));
    }

    /**
     * Lights the first n of the four dots, where n is the length of enteredPin. A length above
     * four matches no case and leaves the dots as they were.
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
    public void onBackPressed() {

        // When opened as a new theme, the caller gets RESULT_CANCELED. Otherwise finishAffinity
        // closes every activity of this task below the lock screen as well.
        if (isNewTheme) {
            setResult(RESULT_CANCELED);
            finish();
            super.onBackPressed();
        } else {
            finishAffinity();
            super.onBackPressed();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ImageView10:
                // Clearing an empty entry is skipped, so pressing clear with nothing entered does
                // not shake the dots.
                if (!enteredDigits.isEmpty()) {
                    // Clear the field

                    pinField.setText("");
                    enteredPin = "";
                    enteredDigits.clear();

                    // Do a little shake
                    dotsLayout.startAnimation(shakeAnimation);

                    // Update the UI to show that no digits have been entered
                    updateDots();
                }

                break;
            case R.id.ImageView12:
                if (!enteredDigits.isEmpty()) {
                    // Remove the last char
                    enteredPin = enteredPin.replaceFirst(".$", "");
                    // Remove the last digit
                    enteredDigits.remove(enteredDigits.size() - 1);

                    // Update the UI to reflect the removed digit
                    updateDots();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        // getRunningTasks(1) returns the topmost task. If its base activity belongs to a package
        // whose name does not contain this app's package name, the user has moved to another app,
        // and every activity in this task is finished.
        ActivityManager mngr = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = mngr.getRunningTasks(1);
        ComponentName componentName = taskList.get(0).baseActivity;
        String currentPackageName = componentName.getPackageName();

        if (!currentPackageName.contains(getPackageName())) {
            Log.d("asd", "ppp " + currentPackageName);
            finishAffinity();
        }
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        System.gc();

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        switch (requestCode) {
            // A successful pick stores the decoded image and its Uri in the shared statics that
            // CropImageActivity reads, then opens the crop screen. Decode failures are only
            // logged.
            case requestCodePick:
                if (resultCode == RESULT_OK && imageReturnedIntent != null) {
                    Uri selectedImage = imageReturnedIntent.getData();
                    try {
                        CurrentBitmaps.currentBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                        ImageState.imageUri = selectedImage;
                        startActivity(new Intent(getApplicationContext(), CropImageActivity.class));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Cuts backgroundBitmap into twelve equal tiles and publishes them as CurrentBitmaps.bitmaps
     * for onCreate to paint onto the keys.
     */
    private void splitBackground() {
        ArrayList<Bitmap> arr = new ArrayList<>(16);
        BitmapDrawable drawable = new BitmapDrawable(backgroundBitmap);
        Bitmap bitmap = drawable.getBitmap();

        // Scaling to the bitmap's own width and height gives a same-size copy, so the tile offsets
        // computed from bitmap apply to it unchanged.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
        int smallBoxNum = 16;

        int rows, cols;
        int chunkHeight, chunkWidth;

        // rows is √16 = 4 and cols is √9 = 3. For 1080×1920, each tile is 360×480, and the zero
        // key (row 3, column 1) starts at x = 360, y = 1440. Leftover pixels from the integer
        // division are left out of every tile.
        rows = (int) Math.sqrt(smallBoxNum);
        cols = (int) Math.sqrt(9);

        chunkHeight = bitmap.getHeight() / rows;
        chunkWidth = bitmap.getWidth() / cols;

        int yCoord = 0;
        for (int x = 0; x < rows; x++) {
            int xCoord = 0;
            for (int y = 0; y < cols; y++) {
                arr.add(Bitmap.createBitmap(scaledBitmap, xCoord, yCoord, chunkWidth, chunkHeight));
                // The same list is reassigned on every iteration, so after the loop the static
                // holds all twelve tiles.
                CurrentBitmaps.bitmaps = arr;
                xCoord += chunkWidth;
            }
            yCoord += chunkHeight;
        }
    }

    /**
     * Returns a same-size copy of the tile in which only a rounded rectangle, inset at the top and
     * left, stays visible. Everything outside it is transparent, which leaves a gap between
     * neighbouring keys.
     */
    private static Bitmap roundCorners(Bitmap bitmap) {
        Bitmap roundBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundBitmap);
        Paint paint = new Paint();

        // Both insets use width/15, and the corner radius is width/10. For a 360×480 tile, the
        // visible area runs from (24, 24) to (360, 480) with a radius of 36.
        Rect rect = new Rect(bitmap.getWidth() / 15, bitmap.getWidth() / 15, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        int radius = bitmap.getWidth() / 10;
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, radius, radius, paint);

        // The grey round rectangle serves only as a mask: SRC_IN keeps the tile's pixels where the
        // mask was drawn and discards the rest, and the grey itself does not show.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return roundBitmap;
    }

}
