/*
 * Exit screen that shows a grid of other apps from a JSON list cached in preferences. On back it
 * opens a dialog with exit, rate and home buttons, plus a native Facebook ad when online.
 * checkTimeForApi picks between the cache and the server. A stale or missing timestamp with the
 * network up leads to callApi. callApi's callback stores the response and a fresh timestamp, then
 * reruns checkTimeForApi, which now measures 0 hours and moves on to showApps. showApps parses the
 * "data" array into the three static lists and sets the grid adapter on the UI thread.
 */
package belbezo.hidephotos.hidevideos.Splash.Splesh;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import belbezo.hidephotos.hidevideos.R;

import unnamed.ApiClient;
import unnamed.AppConfig;
import android.support.v7.app.AppCompatActivity;
import unnamed.MoreAppsAdapter;
import unnamed.PreferenceHelper;

public class BackActivity extends AppCompatActivity {
    /**
     * The three lists are static, so they outlive each instance. They are parallel: grid position
     * i has icon i, name i and link i, and showApps clears and refills them together.
     */
    public static ArrayList<String> appIcons = new ArrayList();
    public static ArrayList<String> appNames = new ArrayList();
    public static ArrayList<String> appLinks = new ArrayList();

    GridView moreAppsGrid;

    private NativeAd adData;
    /**
     * Set by the API callback. An empty "data" array then no longer triggers a fetch, so an empty
     * response causes at most one extra request per instance.
     */
    private boolean responseReceived =false;
    /**
     * Whole hours between now and the last stored fetch time, written only by checkTimeForApi.
     */
    private int hoursSinceFetch;
    private PreferenceHelper prefs;

    LinearLayout native_ad_container;
    FrameLayout exit,llAdContainer;

    private String TAG = "sdswd";

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_back);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.prefs= PreferenceHelper.getInstance(this);

        this.moreAppsGrid = (GridView) findViewById(R.id.grid_More_Apps);

        // Starts the cache-or-fetch chain on the calling thread; a fetch continues on a background
        // thread.
        checkTimeForApi();


    }

    /**
     * True while connected or connecting. It gates fetching here and the visibility of the ad
     * areas in the exit dialog.
     */
    private boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }


    private void callApi(){
        // The request runs on a new thread, and the callback continues in that context.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The request path is "exit_38/" followed by AppConfig.appCode.
                ApiClient.get("exit_38/" + AppConfig.appCode, new ApiClient.ResponseCallback() {
                    public final void onResponse(int status, String response) {

                        // Set first, so that showApps, reached again through checkTimeForApi
                        // below, skips its empty-array fetch.
                        responseReceived=true;

                        System.out.println("Response-"+response);
                        System.out.println("Code-"+status);

                        // The body is cached as received; the status code is only printed.
                        prefs.putString("exit_json", response);

                        Calendar calendar = Calendar.getInstance();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                        // Written with the same "dd-MM-yyyy HH:mm:ss" pattern that checkTimeForApi
                        // parses, so the two patterns must match.
                        PreferenceHelper.putString("time_of_get_app_EXIT", simpleDateFormat.format(calendar.getTime()));

                        // With the new timestamp the gap is 0 hours, so this rerun goes to
                        // showApps and displays the new list.
                        checkTimeForApi();

                    }

                });

            }
        }).start();
    }

    // Reuses the cached list for 6 hours, otherwise fetches a new one when online.
    private void checkTimeForApi() {

        Calendar calendar = Calendar.getInstance();
        // Formatting and re-parsing the current time drops its milliseconds, so both dates
        // compared have whole-second precision.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String currentTime = sdf.format(calendar.getTime());
        String storedTime = PreferenceHelper.getString("time_of_get_app_EXIT");


        try {
            Date date1 = sdf.parse(currentTime);
            Date date2 = sdf.parse(storedTime);
            long difference = date1.getTime() - date2.getTime();
            // Whole hours, truncated. A gap of 5 h 59 min gives 5, so the cache is kept. A gap of
            // 6 h 0 min gives 6, which triggers a refresh. If no timestamp is stored yet, parsing
            // throws and hoursSinceFetch becomes 0. The empty cached JSON then leads showApps to fetch.
            hoursSinceFetch = (int) (difference / (1000 * 60 * 60));
        } catch (Exception e) {
            e.printStackTrace();
            hoursSinceFetch = 0;
        }
        // A negative gap, meaning the stored time is ahead of the clock, also counts as stale.
        // Offline, a stale cache is still shown.
        if (hoursSinceFetch < 0 || hoursSinceFetch >= 6) {
            if (isNetworkAvailable()) {
                callApi();
            } else {
                showApps();
            }
        } else {
            showApps();
        }
    }

    /**
     * Called from checkTimeForApi, either on the main thread or on the API thread after a fetch.
     */
    private void showApps() {
        String jData=PreferenceHelper.getString("exit_json");

        // An empty string means nothing is cached yet, which leads to the fetch in the else
        // branch.
        if (!TextUtils.isEmpty(jData)) {

            try {

                JSONObject jsonObject = new JSONObject(jData);
                // A missing "data" key throws JSONException. That is caught below, and the grid
                // and lists stay as they were.
                JSONArray jArray = jsonObject.getJSONArray("data");
                // The lists are cleared only when the new array has entries, so an empty response
                // leaves the previous contents in place.
                if (jArray.length() > 0) {
                    appIcons.clear();
                    appNames.clear();
                    appLinks.clear();
                    for (int jArrayCount = 0; jArrayCount < jArray.length(); jArrayCount++) {
                        JSONObject jsonObject1 = jArray.getJSONObject(jArrayCount);
                        String appName = jsonObject1.getString("application_name");
                        String appLink = jsonObject1.getString("application_link");
                        String appIcon = jsonObject1.getString("icon");

                        System.out.println("photo_name -" + appName);
                        System.out.println("photo_link -" + appLink);
                        System.out.println("photo_icon -" + appIcon);
                        // The "icon" value is appended to the image base URL to form the address
                        // handed to the adapter.
                        appIcons.add("http://appserver.example/images/" + appIcon);
                        appNames.add(appName);
                        appLinks.add(appLink);

                    }
                    // The adapter receives the static lists themselves, in the order links, icons,
                    // names.
                    final MoreAppsAdapter adapter = new MoreAppsAdapter(this, appLinks, appIcons, appNames);
                    // When reached from the API callback this code runs off the main thread, so
                    // the adapter is set through runOnUiThread.
                    runOnUiThread(new Runnable() {
                        public final void run() {
                            BackActivity.this.moreAppsGrid.setAdapter(adapter);
                        }
                    });
                } else {
                    if (!responseReceived)
                        callApi();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            callApi();
        }
        // The tapped position indexes appLinks. The link is opened with ACTION_VIEW, and a toast
        // is shown when no app can handle it.
        moreAppsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Uri uri = Uri.parse(appLinks.get(position));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(BackActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onBackPressed() {
        // A new dialog and a new native ad are created on every back press.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_new);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        llAdContainer = (FrameLayout) dialog.findViewById(R.id.llAdContainer);


        // Connectivity is checked separately for each of the three ad areas. Offline, all three
        // are hidden and no ad is requested.
        if (isNetworkAvailable()) {
            llAdContainer.setVisibility(View.VISIBLE);
        } else {
            llAdContainer.setVisibility(View.GONE);
        }



        native_ad_container = (LinearLayout) dialog.findViewById(R.id.native_ad_container);

        exit = (FrameLayout) dialog.findViewById(R.id.exit);
        if (isNetworkAvailable()) {
            exit.setVisibility(View.VISIBLE);
        } else {
            exit.setVisibility(View.GONE);
        }

        final LinearLayout adLoadingView = (LinearLayout) dialog.findViewById(R.id.ads_load);


        if (isNetworkAvailable()) {
            native_ad_container.setVisibility(View.VISIBLE);
            // The placement id comes from the native_fb string resource.
            adData = new NativeAd(this, getResources().getString(R.string.native_fb));
            adData.setAdListener(new NativeAdListener() {
                public final void onMediaDownloaded() {
                    Log.e(TAG, "Native ad finished downloading all assets.");
                }

                public final void onError(AdError adError) {
                    Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
                }

                public final void onAdLoaded() {
                    // The loading indicator is hidden on load or on the impression callback,
                    // whichever comes first.
                    adLoadingView.setVisibility(View.GONE);
                    Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                    native_ad_container = (LinearLayout) dialog.findViewById(R.id.native_ad_container);
                    // Inflated with the container as parent for layout parameters but not
                    // attached, then added explicitly on the next line.
                    LinearLayout adUnit = (LinearLayout) LayoutInflater.from(BackActivity.this).inflate(R.layout.ad_unit, native_ad_container, false);

                    native_ad_container.addView(adUnit);
                    ((LinearLayout) adUnit.findViewById(R.id.ad_choices_container)).
                            addView(new AdChoicesView(BackActivity.this, adData), 0);

                    AdIconView nativeAdIcon = (AdIconView) adUnit.findViewById(R.id.native_ad_icon);
                    TextView nativeAdTitle = (TextView) adUnit.findViewById(R.id.native_ad_title);
                    MediaView nativeAdMedia = (MediaView) adUnit.findViewById(R.id.native_ad_media);
                    TextView nativeAdSocialContext = (TextView) adUnit.findViewById(R.id.native_ad_social_context);
                    TextView nativeAdBody = (TextView) adUnit.findViewById(R.id.native_ad_body);
                    TextView sponsoredLabel = (TextView) adUnit.findViewById(R.id.native_ad_sponsored_label);
                    Button nativeAdCallToAction = (Button) adUnit.findViewById(R.id.native_ad_call_to_action);

                    nativeAdTitle.setText(adData.getAdvertiserName());
                    nativeAdBody.setText(adData.getAdBodyText());
                    nativeAdSocialContext.setText(adData.getAdSocialContext());
                    // INVISIBLE rather than GONE keeps the button's space in the layout when the
                    // ad has no call to action.
                    nativeAdCallToAction.setVisibility(adData.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                    nativeAdCallToAction.setText(adData.getAdCallToAction());
                    sponsoredLabel.setText(adData.getSponsoredTranslation());

                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdTitle);
                    clickableViews.add(nativeAdCallToAction);

                    // Only the title and call-to-action button are registered as clickable; the
                    // media and icon views are passed for the SDK to fill.
                    adData.registerViewForInteraction(adUnit, nativeAdMedia, nativeAdIcon, clickableViews);
                }

                public final void onAdClicked() {
                    Log.d(TAG, "Native ad clicked!");
                }

                public final void onLoggingImpression() {
                    if (adLoadingView.getVisibility() == View.VISIBLE) {
                        adLoadingView.setVisibility(View.GONE);
                    }
                    Log.d(TAG, "Native ad impression logged!");
                }
            });
            adData.loadAd();
        } else {
            native_ad_container.setVisibility(View.GONE);
        }

        ((Button) dialog.findViewById(R.id.btn_exit)).setOnClickListener(new View.OnClickListener() {
            // Finishes this screen and, on API 16 or later, every activity in the task with the
            // same affinity, then closes the dialog.
            public void onClick(View view) {
                BackActivity.this.finish();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    BackActivity.this.finishAffinity();
                }
                dialog.dismiss();
            }
        });
        ((Button) dialog.findViewById(R.id.btn_rate)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Builds a store link to this app's own package; when no app handles the market
                // scheme, a toast is shown.
                Uri uri = Uri.parse("market://details?id=" + BackActivity.this.getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK with CLEAR_TASK opens the store page in a fresh task rather than on top
                // of this one.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                try {
                    BackActivity.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(BackActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
        ((Button) dialog.findViewById(R.id.home)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Goes back to the start screen instead of exiting. The dialog is dismissed with
                // this activity.
                BackActivity.this.startActivity(new Intent(BackActivity.this.getApplicationContext(), StartBtnActivity.class));
                BackActivity.this.finish();
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
