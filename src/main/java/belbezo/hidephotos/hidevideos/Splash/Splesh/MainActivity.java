/*
 * Runs the home screen. It asks for storage and camera permissions, starts a one-time config
 * fetch, and fills a three-column grid of other apps from JSON cached in preferences. routeSplash
 * uses the cache's age to choose between reading it through loadSplashData and downloading it
 * through fetchSplashData. The download callback stores the response and a timestamp, then calls
 * routeSplash again so the new copy is read. The start button shows a loading dialog and, when
 * online, an interstitial ad before opening StartBtnActivity; the overflow button opens a menu of
 * links and sharing.
 */
package belbezo.hidephotos.hidevideos.Splash.Splesh;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import belbezo.hidephotos.hidevideos.R;

import unnamed.AppConfig;
import unnamed.ApiClient;
import unnamed.AppGridAdapter;
import unnamed.ConfigFetchTask;
import unnamed.LoadingDialog;
import unnamed.LoadingView;
import unnamed.PreferenceHelper;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    public LinearLayout startLayout;
    public ImageView overflowButton;
    public RecyclerView moreAppsGrid;
    static SharedPreferences.Editor editor;
    int loadCount = 0;
    private SharedPreferences prefs;
    private PreferenceHelper prefsManager;
    /**
     * Holds the "gm" preference: empty before the first run, "0" once set up, and "1" after the
     * config fetch task has been started with a connection.
     */
    private String gmState;

    /**
     * Cleared on every onCreate.
     */
    public static ArrayList<String> pendingItems = new ArrayList<>();

    /**
     * Three parallel lists rebuilt by loadSplashData, where index k in each describes the same
     * app; they are static, so every instance of this activity sees the same contents.
     */
    public static ArrayList<String> iconUrls = new ArrayList<>();
    public static ArrayList<String> appNames = new ArrayList<>();
    public static ArrayList<String> appLinks = new ArrayList<>();

    /**
     * Set when a download response arrives in this instance; after that an empty cached list no
     * longer starts another download, which ends the fetch, route and load cycle.
     */
    private boolean responseReceived = false;

    LoadingDialog loadingDialog;
    /**
     * Raw millisecond gap between now and the stored download time.
     */
    private long elapsedMillis = 0;
    /**
     * Whole hours in elapsedMillis, truncated toward zero.
     */
    private int hoursSinceSplash;
    private boolean hasApps = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_main);

        loadingDialog = new LoadingDialog(MainActivity.this);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        startLayout = findViewById(R.id.llStart);
        startLayout.setOnClickListener(this);
        overflowButton = findViewById(R.id.overflow);
        overflowButton.setOnClickListener(this);
        moreAppsGrid = findViewById(R.id.grid_More_Apps);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        moreAppsGrid.setLayoutManager(layoutManager);

        // Runtime permissions only exist from API 23, so older devices skip this. If any one of
        // the three is missing, all three are requested together under request code 10.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int readStoragePermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
            int writeStoragePermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int camera = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);

            if (readStoragePermission != PackageManager.PERMISSION_GRANTED || writeStoragePermission != PackageManager.PERMISSION_GRANTED || camera != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 10);
            }
        }
        pendingItems.clear();
        prefsManager = PreferenceHelper.getInstance(this);
        String defaultAppName = getResources().getString(R.string.app_name);
        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        gmState = prefs.getString("gm", "");
        // First run: with no stored value, the flag is written as "0" so the block below treats
        // this launch as one that still needs the config fetch.
        if (loadCount == 0 && gmState.equals("")) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("gm", "0");
            editor.commit();
            gmState = prefs.getString("gm", "");
        }
        if (isNetworkAvailable()) {
            try {
                // The flag becomes "1" once the task has been started, so later launches skip it;
                // an offline launch leaves "0" for the next online one. Example: offline (""
                // becomes "0"), then online ("0", fetch, becomes "1"), then online again (no
                // fetch).
                if (gmState.equals("0")) {
                    new ConfigFetchTask(getApplicationContext()).execute(defaultAppName);
                    editor = prefs.edit();
                    editor.putString("gm", "1");
                    editor.commit();
                }
            } catch (Exception e) {
            }
        }
        // Runs on every creation, online or not, so the grid can be filled from cache without a
        // connection.
        routeSplash();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llStart:

                // A new LoadingView is attached on each tap. The dialog can't be cancelled, so the
                // screen stays blocked until an ad callback or the offline delay dismisses it.
                LoadingView loadingView = new LoadingView(MainActivity.this);
                loadingDialog.indicator = loadingView;

                loadingDialog.setCancelable(false);
                loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                });
                loadingDialog.show();

                // Online path: request an interstitial and let its callbacks decide when to move
                // on.
                if (isNetworkAvailable()) {
                    final InterstitialAd
                            interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));

                    interstitialAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed() {
                            // Interstitial ad displayed callback
                            Log.e("TAG", "Interstitial ad displayed.");
                        }

                        // The dialog was already dismissed in onAdLoaded, so only navigation
                        // remains; finish() removes this screen from the back stack.
                        @Override
                        public void onInterstitialDismissed() {
                            // Interstitial dismissed callback
                            Log.e("TAG", "Interstitial ad dismissed.");

                            Intent i = new Intent(MainActivity.this, StartBtnActivity.class);
                            startActivity(i);

                            finish();
                        }

                        // A failed load goes to the same StartBtnActivity as a shown ad, after
                        // closing the dialog itself.
                        @Override
                        public void onError(AdError ad) {
                            // Ad error callback
                            Log.e("TAG", "Interstitial ad failed to load: " + ad.getErrorMessage());
                            loadingDialog.dismiss();

                            Intent i = new Intent(MainActivity.this, StartBtnActivity.class);
                            startActivity(i);

                            finish();
                        }

                        @Override
                        public void onAdLoaded() {
                            // Interstitial ad is loaded and ready to be displayed
                            Log.d("TAG", "Interstitial ad is loaded and ready to be displayed!");
                            // The dialog is closed before show() so the ad is not drawn behind it.
                            loadingDialog.dismiss();
                            // Show the ad
                            interstitialAd.show();
                        }

                        @Override
                        public void onAdClicked() {
                            // Interstitial ad clicked callback
                            Log.d("TAG", "Interstitial ad clicked!");
                        }

                        @Override
                        public void onLoggingImpression() {
                            // Interstitial ad impression logged callback
                            Log.d("TAG", "Interstitial ad impression logged!");
                        }
                    });


                    interstitialAd.loadAd();
                } else {

                    // Offline path: no ad is requested; the dialog stays up for 1000 ms, then the
                    // same navigation runs.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.dismiss();

                            Intent i = new Intent(MainActivity.this, StartBtnActivity.class);
                            startActivity(i);

                            finish();
                        }
                    }, 1000);
                }
                break;

            case R.id.overflow:
                PopupMenu popup = new PopupMenu(MainActivity.this, v);
                popup.getMenuInflater().inflate(R.menu.more_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        switch (menuItem.getItemId()) {
                            case R.id.more:
                                if (isNetworkAvailable()) {

                                    // moreAppsLink may have been replaced by the cached JSON's
                                    // ac_link in loadSplashData.
                                    Uri uri = Uri.parse(AppConfig.moreAppsLink);
                                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                    try {
                                        startActivity(goToMarket);
                                    } catch (ActivityNotFoundException e) {
                                        Toast.makeText(MainActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(MainActivity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case R.id.share:
                                // On API 23 and above, sharing happens only when read permission
                                // is held. Otherwise it is requested under code 100 and nothing is
                                // shared on this tap, so the user must pick Share again after
                                // granting.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                            == PackageManager.PERMISSION_GRANTED) {

                                        Intent share = new Intent(Intent.ACTION_SEND);
                                        share.setType("image/*");
                                        share.putExtra(Intent.EXTRA_TEXT, AppConfig.shareText + " Created By :" + AppConfig.createdBy);
                                        // The banner drawable is decoded and inserted into the
                                        // media store, and the returned URI string is attached as
                                        // the stream, with the share text and creator in
                                        // EXTRA_TEXT.
                                        share.putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), BitmapFactory.decodeResource(getResources(), R.drawable.banner), null, null)));
                                        startActivity(Intent.createChooser(share, "share Image using"));

                                    } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                            != PackageManager.PERMISSION_GRANTED) {
                                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
                                    }
                                } else {
                                    // Below API 23 no runtime check is needed, so the same share
                                    // runs directly.
                                    Intent share = new Intent(Intent.ACTION_SEND);
                                    share.setType("image/*");
                                    share.putExtra(Intent.EXTRA_TEXT, AppConfig.shareText + " Created By :" + AppConfig.createdBy);
                                    share.putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), BitmapFactory.decodeResource(getResources(), R.drawable.banner), null, null)));
                                    startActivity(Intent.createChooser(share, "share Image using"));
                                }
                                break;

                            case R.id.rate:
                                // Builds a store URI from this app's package name; NEW_TASK with
                                // CLEAR_TASK opens it in a fresh task, and the toast covers
                                // devices with no handler for the URI.
                                Uri uri1 = Uri.parse("market://details?id=" + getPackageName());
                                Intent goToMarket1 = new Intent(Intent.ACTION_VIEW, uri1);
                                goToMarket1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                try {
                                    startActivity(goToMarket1);
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(MainActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                                }

                                break;

                        }
                        // Returns false (not consumed) after the chosen action has already run.
                        return false;
                    }
                });
                popup.show();
                break;


            default:
                break;

        }
    }


    //Check Connection======
    public boolean isNetworkAvailable() {
        // True when an active network exists and is connected or still connecting. With no active
        // network, getActiveNetworkInfo returns null and the result is false.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Picks cache or download by the age of the last download. Both timestamps go through the same
     * pattern, so fractions of a second are dropped on both sides before subtracting.
     */
    private void routeSplash() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String current_date_time = simpleDateFormat.format(calendar.getTime());

        String storedTime = PreferenceHelper.getString("time_of_get_app_splash");

        try {
            Date date1 = simpleDateFormat.parse(current_date_time);
            // If the stored value cannot be parsed, the catch sets hours to 0, which counts as
            // fresh. The cache is then read, and loadSplashData downloads if it finds it empty.
            Date date2 = simpleDateFormat.parse(storedTime);
            long difference = date1.getTime() - date2.getTime();
            this.elapsedMillis = difference;
            // Integer division truncates. Stored 10:00:00 with now 15:59:59 gives 5 hours, which
            // is fresh; at 16:00:00 it gives 6, and a download follows when online.
            this.hoursSinceSplash = (int) (difference / (1000 * 60 * 60));
        } catch (Exception e) {
            e.printStackTrace();
            hoursSinceSplash = 0;
        }
        // Negative hours, from a stored time later than now, count as stale and force a download
        // when online.
        boolean cacheFresh = this.hoursSinceSplash >= 0 && this.hoursSinceSplash < 6;

        // Without a connection the cache is used whatever its age.
        if ((cacheFresh) || !isNetworkAvailable()) {
            loadSplashData();
        } else {
            fetchSplashData();
        }
    }

    /**
     * Parses the cached JSON, copies its optional links into AppConfig and rebuilds the three app
     * lists from its "data" array.
     */
    private void loadSplashData() {

        String splash1_json = PreferenceHelper.getString("splash1_json");
        if (!TextUtils.isEmpty(splash1_json)) {
            try {
                JSONObject jsonObject2 = new JSONObject(splash1_json);

                // optString returns "" for a missing key, so a blank or absent link keeps the
                // current AppConfig value.
                if (jsonObject2.optString("ac_link") != null && !TextUtils.isEmpty(jsonObject2.optString("ac_link"))) {
                    AppConfig.moreAppsLink = jsonObject2.optString("ac_link");
                }

                if (jsonObject2.optString("privacy_link") != null && !TextUtils.isEmpty(jsonObject2.optString("privacy_link"))) {
                    AppConfig.privacyLink = jsonObject2.optString("privacy_link");
                }

                // getJSONArray throws when "data" is missing or not an array; the catch below then
                // leaves the lists and grid as they were.
                JSONArray jsonArray2 = jsonObject2.getJSONArray("data");

                if (jsonArray2.length() != 0) {

                    hasApps = true;
                    // Lists are cleared only when the new array has entries. If an entry lacks one
                    // of the three keys, getString throws mid-loop and the adapter is not
                    // replaced.
                    iconUrls.clear();
                    appNames.clear();
                    appLinks.clear();
                    for (int k = 0; k < jsonArray2.length(); k++) {
                        JSONObject entry = jsonArray2.getJSONObject(k);
                        String appName = entry.getString("application_name");
                        String appLink = entry.getString("application_link");
                        String appIcon = entry.getString("icon");

                        System.out.println("photo_name -" + appName);
                        System.out.println("photo_link -" + appLink);
                        System.out.println("photo_icon -" + appIcon);

                        Log.e(" data ", "photo_name -" + appName);
                        Log.e(" data ", "photo_link -" + appLink);
                        Log.e(" data ", "photo_icon -" + appIcon);

                        // The icon value is appended as a file name to a fixed image base path.
                        MainActivity.iconUrls.add("http://appcatalog.example/images/" + appIcon);
                        appNames.add(appName);
                        appLinks.add(appLink);
                    }
                    final AppGridAdapter adapter = new AppGridAdapter(this, appLinks, iconUrls, appNames);
                    // This method can be reached from the download callback, so the adapter is set
                    // through runOnUiThread; on the main thread it runs at once.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            moreAppsGrid.setAdapter(adapter);
                        }
                    });

                } else {
                    // An empty list triggers one download. Once a response has arrived this flag
                    // is true, so a server that also returns an empty list does not cause repeated
                    // downloads.
                    if (!responseReceived) {
                        fetchSplashData();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // No cached JSON at all: a download starts even when routeSplash saw no connection.
            fetchSplashData();
        }
    }

    /**
     * Runs the request on a new background thread, against "splash_38/" followed by the configured
     * splash id.
     */
    private void fetchSplashData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ApiClient.get("splash_38/" + AppConfig.splashId, new ApiClient.ResponseCallback() {
                    @Override
                    public void onResponse(int status, String response) {
                        // The response body is cached whatever the status code. The current time
                        // is stored in the pattern routeSplash parses, so the next routeSplash
                        // pass sees 0 hours and reads the new copy.
                        responseReceived = true;
                        System.out.println("Response-" + response);
                        System.out.println("Code-" + status);

                        prefsManager.putString("splash1_json", response);

                        Calendar calendar = Calendar.getInstance();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                        String current_date_time = simpleDateFormat.format(calendar.getTime());

                        prefsManager.putString("time_of_get_app_splash", current_date_time);

                        routeSplash();
                    }
                });
            }
        }).start();
    }

}
