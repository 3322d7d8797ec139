/*
 * A menu screen with two image buttons that open the passcode screen and the app lock screen. Each
 * click first shows a non-cancelable loading dialog. If a network is reported, the click loads a
 * Facebook interstitial ad and opens the target screen once that ad is dismissed or fails to load.
 * With no network, it waits one second and then opens the target screen. Both buttons share one
 * loadingDialog created in onCreate, and the back key leads to StartBtnActivity.
 */
package belbezo.hidephotos.hidevideos;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import belbezo.hidephotos.hidevideos.Splash.Splesh.StartBtnActivity;
import belbezo.hidephotos.hidevideos.PhotoAppLock.StarterActivity;

import android.support.v7.app.AppCompatActivity;
import unnamed.LoadingDialog;
import unnamed.LoadingView;

public class AppActivity extends AppCompatActivity
{
    ImageView hidePhotoButton;
    ImageView appLockButton;
    /**
     * Shared by both button listeners: every click gives it a fresh indicator and dismiss listener
     * before showing it again, so one instance serves either flow.
     */
    LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null and the
        // listener setup fails.
        setContentView(R.layout.activity_app);

        // loadingDialog
        this.loadingDialog = new LoadingDialog(this);

        // fullscreen mode.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        hidePhotoButton = (ImageView) findViewById(R.id.hidephoto);
        hidePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new LoadingView is built on every click, so the indicator never carries over
                // from an earlier click.
                loadingDialog.indicator = new LoadingView(AppActivity.this);
                // Not cancelable, so only the paths below close it: onAdLoaded(), the error
                // callback onError(AdError), or the offline delay.
                loadingDialog.setCancelable(false);
                // The listener does nothing, so dismissing the dialog only closes it; navigation
                // is driven by the ad callbacks or the delayed runnable instead.
                loadingDialog.setOnDismissListener(
                        new DialogInterface.OnDismissListener() {
                            @Override
                            public final void onDismiss(DialogInterface dialog) {
                                // nothing to do when the dialog closes
                            }
                        }
                );
                loadingDialog.show();

                // Picks the flow. When online, the target screen opens from an ad callback. When
                // offline, a timer opens it.
                if (isNetworkAvailable()) {
                    // A new ad object is made per click with the placement id from the
                    // fb_interstitial string resource. It is final so the listener below can call
                    // show() on it.
                    final InterstitialAd interstitialAd = new InterstitialAd(AppActivity.this, getResources().getString(R.string.fb_interstitial));
                    // After loadAd, exactly one of onError or onAdLoaded decides the path. onError
                    // opens the screen at once, while onAdLoaded shows the ad and leaves
                    // navigation to onInterstitialDismissed.
                    interstitialAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public final void onInterstitialDisplayed() {
                            // Interstitial displayed callback
                            Log.e("TAG", "Interstitial ad displayed.");
                        }

                        @Override
                        public final void onInterstitialDismissed() {
                            // Interstitial dismissed callback
                            Log.e("TAG", "Interstitial ad dismissed.");
                            // The dialog was already dismissed in onAdLoaded() before the ad was shown, so
                            // this path only has to navigate.
                            startActivity(new Intent(getApplicationContext(), PasscodeActivity.class));
                        }

                        @Override
                        public final void onError(AdError ad) {
                            // Ad error callback
                            Log.e("TAG", "Interstitial ad failed to load: " + ad.getErrorMessage());
                            // The dialog is not cancelable, so it has to be closed here before
                            // leaving for the passcode screen.
                            loadingDialog.dismiss();
                            startActivity(new Intent(getApplicationContext(), PasscodeActivity.class));
                        }

                        @Override
                        public final void onAdLoaded() {
                            // Show the ad when it's done loading.
                            Log.d("TAG", "Interstitial ad is loaded and ready to be displayed!");
                            // The dialog is closed before the ad is shown so it does not stay up
                            // behind or after the ad.
                            loadingDialog.dismiss();
                            interstitialAd.show();
                        }

                        @Override
                        public final void onAdClicked() {
                            // Ad clicked callback
                            Log.d("TAG", "Interstitial ad clicked!");
                        }

                        @Override
                        public final void onLoggingImpression() {
                            // Ad impression logged callback
                            Log.d("TAG", "Interstitial ad impression logged!");
                        }
                    });
                    // Load the interstitial ad
                    interstitialAd.loadAd();
                } else {
                    // A Handler built without a looper uses the current thread's, which is the
                    // main thread inside onClick. The 1000 ms delay keeps the dialog visible for
                    // one second before the screen opens.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            // Dismiss the loading dialog and open the passcode screen.
                            loadingDialog.dismiss();
                            startActivity(new Intent(getApplicationContext(), PasscodeActivity.class));
                        }
                    }, 1000);
                }

            }
        });

        appLockButton = (ImageView) findViewById(R.id.applock);
        appLockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingDialog.indicator = new LoadingView(AppActivity.this);
                loadingDialog.setCancelable(false);
                loadingDialog.setOnDismissListener(
                        new DialogInterface.OnDismissListener() {
                            @Override
                            public final void onDismiss(DialogInterface dialog) {
                                // nothing to do when the dialog closes
                            }
                        }
                );
                loadingDialog.show();

                if (isNetworkAvailable()) {
                    // Same flow as the hide-photo button, but it uses the fb_interstitial1
                    // placement and leads to StarterActivity.
                    final InterstitialAd interstitialAd = new InterstitialAd(AppActivity.this, getResources().getString(R.string.fb_interstitial1));
                    interstitialAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public final void onInterstitialDisplayed() {
                            // Interstitial displayed callback
                            Log.e("TAG", "Interstitial ad displayed.");
                        }

                        @Override
                        public final void onInterstitialDismissed() {
                            // Interstitial dismissed callback
                            Log.e("TAG", "Interstitial ad dismissed.");
                            // The dialog was already closed in onAdLoaded, so this callback only
                            // starts StarterActivity.
                            startActivity(new Intent(getApplicationContext(), StarterActivity.class));
                        }

                        @Override
                        public final void onError(AdError ad) {
                            // Ad error callback
                            Log.e("TAG", "Interstitial ad failed to load: " + ad.getErrorMessage());
                            // Closes the non-cancelable dialog before opening the app lock screen
                            // after a failed load.
                            loadingDialog.dismiss();
                            startActivity(new Intent(getApplicationContext(), StarterActivity.class));
                        }

                        @Override
                        public final void onAdLoaded() {
                            // Show the ad when it's done loading.
                            Log.d("TAG", "Interstitial ad is loaded and ready to be displayed!");
                            loadingDialog.dismiss();
                            interstitialAd.show();
                        }

                        @Override
                        public final void onAdClicked() {
                            // Ad clicked callback
                            Log.d("TAG", "Interstitial ad clicked!");
                        }

                        @Override
                        public final void onLoggingImpression() {
                            // Ad impression logged callback
                            Log.d("TAG", "Interstitial ad impression logged!");
                        }
                    });
                    // Load the interstitial ad
                    interstitialAd.loadAd();
                } else {
                    // Offline path: after one second on the main thread, it closes the dialog and
                    // opens the app lock screen.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            // Dismiss the loading dialog and open the app lock screen.
                            loadingDialog.dismiss();
                            startActivity(new Intent(getApplicationContext(), StarterActivity.class));
                        }
                    }, 1000);
                }

            }
        });

    }
    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity, and StartBtnActivity is then started
        // in its place.
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), StartBtnActivity.class));
    }

    public final boolean isNetworkAvailable()
    {
        // No default network gives null here, which makes the method return false.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A network that is still connecting counts as available. In that case a failed ad load
        // still reaches onError, which navigates on.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

}
