/*
 * Walks the user through drawing a line pattern twice and, once it is confirmed, stores it as the
 * lock with theme 8. Pattern events drive patternStep through onPatternStart and
 * onPatternDetected, and every change is handed to LockPatternSetup.applyPatternState to update
 * the screen. The first accepted pattern is held in PatternStore.firstPattern until it is
 * confirmed or reset. Buttons save the theme, cancel, retry, or set the background either from a
 * bundled asset or from a gallery image sent to CropImageActivity. Cancel and Back pick their
 * target screen by whether the launching intent carries extras.
 */
package com.viyu.lockpattern;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import applock.suport.act.MyAppLockService;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import belbezo.hidephotos.hidevideos.PhotoAppLock.CropImageActivity;
import belbezo.hidephotos.hidevideos.PhotoAppLock.LockThemesActivity;
import belbezo.hidephotos.hidevideos.PhotoAppLock.WhatsAppFakeMainActivity;
import belbezo.hidephotos.hidevideos.R;
import belbezo.hidephotos.hidevideos.Splash.Splesh.MainActivity;

import unnamed.BitmapSampler;
import unnamed.ImageState;
import unnamed.LockPatternSetup;
import unnamed.PatternStore;
import unnamed.PatternUtils;

/**
 * Pattern setup screen for lock theme 8 (line pattern), the twin of PatternLockWithBlackDot.
 * patternStep runs 101 waiting, 102 drawing, 103 too short or 105 first pattern accepted, 106
 * ready to confirm, 107 confirming, then 108 mismatch or 109 matched.
 */
public class SetLockPatternActivity extends Activity implements View.OnClickListener, LockPatternView.OnPatternListener {

    /**
     * Changed only by onClick, resetPattern, onPatternStart and onPatternDetected.
     */
    private int patternStep = 101;
    private PatternStore patternStore = null;
    private LockPatternSetup patternHelper = null;
    /**
     * Static so setBackgroundBitmap can reach the layout of the most recently created instance.
     */
    static LinearLayout rootLayout;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        patternStore = new PatternStore();

        patternHelper = new LockPatternSetup(this);

        // Static, so each newly created instance overwrites it.
        rootLayout = (LinearLayout) findViewById(R.id.rl);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();
        // Both helpers must exist first, since resetPattern uses them.
        resetPattern();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.next) {
            // Next only advances an accepted first pattern; any other step is simply redrawn.
            if (patternStep == 105) {
                patternStep = 106;
            }
            patternHelper.applyPatternState(patternStep);
            return;
        }

        if (v.getId() == R.id.process_btn) {
            // Stores firstPattern as it stands, then records theme 8 in memory on MyAppLockService
            // and in the lock_theme preference; commit writes synchronously before the toast and
            // navigation.
            PatternUtils.savePattern(this, patternStore.firstPattern);
            MyAppLockService.lockTheme = 8;
            overridePendingTransition(0, 0);
            setResult(RESULT_OK);
            prefsEditor.putInt("lock_theme", 8);
            prefsEditor.commit();

            Toast.makeText(this, "Theme Applied", Toast.LENGTH_LONG).show();

            startActivity(new Intent(getApplicationContext(), WhatsAppFakeMainActivity.class));
            this.finish();
            return;
        }

        if (v.getId() == R.id.cancel_btn) {
            Intent i = getIntent();
            // With any extras present, cancel leaves only when isAnswered is true; otherwise it
            // stays here.
            if (i.getExtras() != null) {
                if (i.getBooleanExtra("isAnswered", false)) {
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    this.finish();
                }
                return;
            }

            // After a first pattern is accepted, cancel starts over instead of leaving.
            if (patternStep == 105) {
                resetPattern();
                return;
            }

            // Without extras and outside step 105, cancel leaves to the same screen that
            // process_btn opens.
            startActivity(new Intent(getApplicationContext(), WhatsAppFakeMainActivity.class));
            this.finish();
            return;
        }

        if (v.getId() == R.id.reset) {
            // Any failure, such as fewer than nine entries in the set asset folder or unwritable
            // storage, is dropped; the background changes only if every earlier step succeeds.
            try {
                // Restores the bundled background: the ninth name listed in the set asset folder
                // is decoded at a reduced size, written as a JPEG at quality 70 to lock8_bg.jpg
                // under the app's external data folder, then shown on rootLayout.
                File img = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/Background/" + "lock8_bg.jpg");
                DisplayMetrics metrics = new DisplayMetrics();
                this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first decode reads only the bounds, so the sample size can fit the screen
                // width and the height minus 100 px; the second decode reads the pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(getAssets().open("set/" + getAssets().list("set")[8]), new Rect(0, 0, 0, 0), options);
                options.inSampleSize = BitmapSampler.calculateInSampleSize(options, metrics.widthPixels, metrics.heightPixels - 100);
                options.inJustDecodeBounds = false;
                Bitmap originalImage = BitmapFactory.decodeStream(getAssets().open("set/" + getAssets().list("set")[8]), new Rect(0, 0, 0, 0), options);
                originalImage.compress(Bitmap.CompressFormat.JPEG, 70, new FileOutputStream(img));
                rootLayout.setBackgroundDrawable(new BitmapDrawable(originalImage));
            } catch (Exception e) {
            }
            return;
        }

        if (v.getId() == R.id.gallery) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Request code 1000 is the one onActivityResult checks.
            startActivityForResult(intent, 1000);
            return;
        }

        if (v.getId() == R.id.retry) {
            resetPattern();
        }
    }

    @Override
    public void onBackPressed() {
        // Same extras rule as cancel; without extras, Back goes to LockThemesActivity rather than
        // to the screen cancel opens.
        Intent i = getIntent();
        if (i.getExtras() != null) {
            if (i.getBooleanExtra("isAnswered", false)) {
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                this.finish();
            }
            return;
        }

        startActivity(new Intent(getApplicationContext(), LockThemesActivity.class));
        this.finish();
    }

    private void resetPattern() {
        patternStep = 101;
        // With firstPattern cleared, the next finished drawing counts as a first attempt.
        patternStore.firstPattern = null;
        patternHelper.applyPatternState(patternStep);
    }

    @Override
    public void onPatternCleared() {
        Log.d("LockPatternActivity", "onPatternCleared");
    }

    @Override
    public void onPatternStart() {
        Log.d("LockPatternActivity", "onPatternStart");
        // move from a waiting step to its drawing step
        if (patternStep == 101) {
            patternStep = 102;
        } else if (patternStep == 106) {
            patternStep = 107;
        }
        // Other steps stay as they are: after 108 a new drawing keeps step 108 until
        // onPatternDetected compares it with firstPattern again and sets 108 or 109.
        patternHelper.applyPatternState(patternStep);
    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        // Patterns are compared by their string form.
        String s = PatternUtils.patternToString(pattern);
        // first drawing stores the pattern, second drawing must match it
        if (patternStore.firstPattern == null) {
            // A too-short pattern leaves firstPattern null, so the next drawing is again a first
            // attempt.
            if (PatternStore.isTooShort(s)) {
                patternStep = 103;
                patternHelper.patternLock.clearPattern();
                Toast.makeText(this, "Pattern too short", Toast.LENGTH_SHORT).show();
            } else {
                patternStore.firstPattern = s;
                patternStep = 105;
            }
        } else if (patternStore.firstPattern.equals(s)) {
            patternStep = 109;
        } else {
            // firstPattern is kept, so the next drawing is another confirmation try; only retry or
            // resetPattern starts over.
            patternHelper.patternLock.clearPattern();
            patternStep = 108;
            Toast.makeText(this, "Pattern does not match", Toast.LENGTH_SHORT).show();
        }
        patternHelper.applyPatternState(patternStep);
    }

    @Override
    protected void onActivityResult(int req, int res, Intent in) {
        super.onActivityResult(req, res, in);
        if (in != null && req == 1000 && res == RESULT_OK) {
            // The picked image goes to the crop screen through ImageState statics; the target file
            // name matches the one the reset button writes.
            ImageState.imageUri = in.getData();
            ImageState.pickedFromGallery = true;
            ImageState.cropPending = true;
            ImageState.cropBackgroundFile = "lock8_bg.jpg";
            startActivity(new Intent(SetLockPatternActivity.this, CropImageActivity.class));
        }
    }

    /**
     * Any exception, including a null rootLayout before any instance is created, is swallowed and
     * leaves the background unchanged.
     */
    public static void setBackgroundBitmap(Bitmap b) {
        try {
            rootLayout.setBackgroundDrawable(new BitmapDrawable(b));
        } catch (Exception e) {
        }
    }
}
