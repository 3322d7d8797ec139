/*
 * Shows a full-screen splash for five seconds while an interstitial ad loads, then opens
 * MainActivity, shows the ad if it loaded in time, and finishes. The device id string resource is
 * passed to DeviceHelper before the delay starts.
 */
package belbezo.hidephotos.hidevideos.Splash.Splesh;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import android.support.v7.app.AppCompatActivity;

import belbezo.hidephotos.hidevideos.R;

import unnamed.DeviceHelper;

public class SpleshActivity extends AppCompatActivity {
    private InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splesh);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        // Closing the ad requests a new one, so this object can be shown again later.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadInterstitial();
            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {

            }
        });
        loadInterstitial();
        String deviceId = getResources().getString(R.string.device_id);
        DeviceHelper.setDeviceId(deviceId);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The 5000 ms delay is the only window the ad has to load before navigation.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Left with back before the delay ended: nothing more to open.
                if (isFinishing()) {
                    return;
                }
                //call second activity
                Intent i = new Intent(SpleshActivity.this, MainActivity.class);
                startActivity(i);
                // The ad is shown only if loading finished within the delay; otherwise
                // MainActivity opens without it.
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
                //finish this activity
                finish();
            }
        }, 5000);
    }

    /**
     * Builds a default request; called once on creation and again after each close.
     */
    void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }
}
