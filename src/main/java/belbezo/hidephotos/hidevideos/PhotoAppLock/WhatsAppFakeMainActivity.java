/*
 * Home screen of the lock feature, where three image buttons open the app list, the lock themes
 * and the settings screens. Each tap also shows a full-screen interstitial if one has already
 * loaded. The ad is requested in onCreate and requested again each time it is closed, so one can
 * be ready for the next tap. Pausing can close the whole task, always starts MyHomeLockService and
 * stores "lockScreen" as true in the default shared preferences; onDestroy stores false. Back
 * opens AppActivity and finishes this screen.
 */
package belbezo.hidephotos.hidevideos.PhotoAppLock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import applock.suport.act.ApplistActivity;
import belbezo.hidephotos.hidevideos.AppActivity;
import belbezo.hidephotos.hidevideos.R;

import unnamed.ImageState;

public class WhatsAppFakeMainActivity extends Activity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    ImageView rv_AppLock;
    ImageView rv_lock_themes;

    InterstitialAd interstitialAd;

    SharedPreferences.Editor editor;

    Button button;

    int screenWidth;

    int screenHeight;

    SharedPreferences preferences;

    ImageView settingButton;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        this.interstitialAd.setAdListener(new AdListener() {

            // A shown interstitial cannot be shown twice, so closing it starts a fresh load for
            // the next tap.
            public final void onAdClosed() {
                WhatsAppFakeMainActivity.this.loadInterstitialAd();
            }

            public final void onAdLoaded() {
            }

            public final void onAdOpened() {
            }

        });
        // The load is asynchronous: a tap made before it finishes sees isLoaded() false and only
        // navigates.
        loadInterstitialAd();
        setContentView(R.layout.main_activity);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // One editor is kept for the activity's lifetime and reused by onPause and onDestroy, each
        // of which commits synchronously.
        this.editor = this.preferences.edit();
        this.rv_AppLock = (ImageView) findViewById(R.id.rv_AppLock);
        this.rv_AppLock.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Navigation happens whether or not an ad is ready; the null and isLoaded checks
                // only decide if the ad is also shown.
                WhatsAppFakeMainActivity.this.startActivity(new Intent(WhatsAppFakeMainActivity.this, ApplistActivity.class));
                if (WhatsAppFakeMainActivity.this.interstitialAd != null && WhatsAppFakeMainActivity.this.interstitialAd.isLoaded()) {
                    WhatsAppFakeMainActivity.this.interstitialAd.show();
                }
            }
        });
        this.rv_lock_themes = (ImageView) findViewById(R.id.rv_lock_themes);
        this.rv_lock_themes.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public void onClick(View view) {
                Intent intent = new Intent(WhatsAppFakeMainActivity.this, LockThemesActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                WhatsAppFakeMainActivity.this.startActivity(intent);
                if (WhatsAppFakeMainActivity.this.interstitialAd != null && WhatsAppFakeMainActivity.this.interstitialAd.isLoaded()) {
                    WhatsAppFakeMainActivity.this.interstitialAd.show();
                }
            }
        });
        this.settingButton = (ImageView) findViewById(R.id.setting1);
        this.settingButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                WhatsAppFakeMainActivity.this.startActivity(new Intent(WhatsAppFakeMainActivity.this, Setting.class));
                if (WhatsAppFakeMainActivity.this.interstitialAd != null && WhatsAppFakeMainActivity.this.interstitialAd.isLoaded()) {
                    WhatsAppFakeMainActivity.this.interstitialAd.show();
                }
            }
        });
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        compoundButton.getId();
    }

    public void onClick(View view) {
        view.getId();
    }

    @SuppressLint({"NewApi"})
    protected void onPause() {
        // getRunningTasks(1) returns at most the top task, and baseActivity is the activity at its
        // root.
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = activityManager.getRunningTasks(1).get(0).baseActivity.getPackageName();
        // The match uses contains, not equals, so any package whose name includes this app's
        // package name also counts as this app. A different root package closes every activity of
        // this task's affinity.
        if (!packageName.contains(getPackageName())) {
            Log.d("asd", "ppp " + packageName);
            finishAffinity();
        }
        // Reached on every pause, whether or not the task was finished above.
        startService(new Intent(this, MyHomeLockService.class));
        this.editor.putBoolean("lockScreen", true);
        this.editor.commit();
        super.onPause();
    }

    protected void onDestroy() {
        System.gc();
        // Resets the flag that onPause sets, so it reads true only between a pause and the
        // destruction of this screen.
        this.editor.putBoolean("lockScreen", false);
        this.editor.commit();
        ImageState.isActive = false;
        super.onDestroy();
    }

    protected void onResume() {
        if (this.button != null) {
            onCreate(null);
        }
        super.onResume();
    }

    public void onBackPressed() {
        super.onBackPressed();
        // Back returns to AppActivity; finish removes this screen so it is not kept under it.
        startActivity(new Intent(this, AppActivity.class));
        finish();
    }

    /**
     * Each call builds a new default request; it is called from onCreate and from onAdClosed.
     */
    final void loadInterstitialAd() {
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
    }

}
