/*
 * Drives the exit screen, BackActivity, under Robolectric. setUp points the app at the catalog
 * address CatalogServer returns and marks the device online, and each test then seeds the cached
 * catalog through cache() before building the activity. The grid tests wait in grid() for the
 * adapter the worker posts, then count its entries: one entry means the cached JSON was shown, and
 * two mean a fresh catalog fetch. The dialog tests open the exit dialog through exitDialog() and
 * check its buttons and ad area, both online and offline.
 */
package belbezo.hidephotos.hidevideos.Splash.Splesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.GridView;

import com.facebook.ads.AdOptionsView;

import java.lang.reflect.Constructor;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import belbezo.hidephotos.hidevideos.R;
import unnamed.AppConfig;
import unnamed.CatalogServer;
import unnamed.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class ExitScreenTest {

    /**
     * Catalog JSON with a single app, so a grid of one entry proves the cache was used and two
     * entries prove a fetch.
     */
    private static final String CACHED = "{\"data\":[{\"application_name\":\"Cached\",\"application_link\":\"market://details?id=cached\",\"icon\":\"c.png\"}]}";
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppConfig.baseUrl = CatalogServer.start("stubs/catalog");
        setOnline(true);
        // Called before any test reaches the static PreferenceHelper.putString or getString calls.
        PreferenceHelper.getInstance(app);
    }

    private void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Online means a connected Wi-Fi network is active, and offline clears the active network
        // so it reads as null.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private void cache(String json, long ageMillis) {
        PreferenceHelper.putString("exit_json", json);
        // Backdates the recorded fetch time by ageMillis, so an age of 0 makes the cache look
        // fetched this second.
        PreferenceHelper.putString("time_of_get_app_EXIT",
                new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date(System.currentTimeMillis() - ageMillis)));
    }

    /** Waits for the catalog worker thread and the adapter it posts. */
    private GridView grid(BackActivity activity) throws InterruptedException {
        GridView grid = activity.findViewById(R.id.grid_More_Apps);
        // Polls at most 50 times, 100 ms apart, so about 5 s. It idles the main looper each time
        // so the adapter the worker posts gets attached, and on timeout it returns the grid with
        // no adapter.
        for (int i = 0; i < 50 && grid.getAdapter() == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        return grid;
    }

    @Test
    public void gridComesFromCatalogAndTapOpensLink() throws Exception {
        // An empty cached JSON stamped just now still leads to a fetch, and the fetched text then
        // replaces exit_json.
        cache("", 0);
        BackActivity activity = Robolectric.buildActivity(BackActivity.class).setup().get();
        GridView grid = grid(activity);
        assertEquals(2, grid.getAdapter().getCount());
        assertTrue(PreferenceHelper.getString("exit_json").contains("QR Scanner"));
        // Clicking position 1, the second catalog entry, must start an intent that carries that
        // app's market link.
        grid.performItemClick(null, 1, 1);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=example.qrscanner", open.getDataString());
    }

    @Test
    public void cacheUnderSixHoursIsKept() throws Exception {
        // 5 h 59 min is 21,540,000 ms, just under six hours' 21,600,000 ms, so the one cached
        // entry stays. At exactly six hours the catalog is fetched again and two entries show.
        cache(CACHED, 5 * 3600_000L + 59 * 60_000L);
        assertEquals(1, grid(Robolectric.buildActivity(BackActivity.class).setup().get()).getAdapter().getCount());
        cache(CACHED, 6 * 3600_000L);
        assertEquals(2, grid(Robolectric.buildActivity(BackActivity.class).setup().get()).getAdapter().getCount());
    }

    private Dialog exitDialog(BackActivity activity) {
        // The back press shows the dialog, and idling the looper lets queued work run before
        // ShadowDialog hands back the newest dialog.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void exitDialogButtons() {
        cache(CACHED, 0);
        BackActivity activity = Robolectric.buildActivity(BackActivity.class).setup().get();
        Dialog dialog = exitDialog(activity);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.native_ad_container).getVisibility());
        dialog.findViewById(R.id.btn_rate).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        dialog.findViewById(R.id.home).performClick();
        assertEquals(StartBtnActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // A fresh activity is needed because the first one is already finishing after the home
        // button.
        activity = Robolectric.buildActivity(BackActivity.class).setup().get();
        exitDialog(activity).findViewById(R.id.btn_exit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adIconRowTintsBothIcons() throws Exception {
        // getDeclaredConstructor with setAccessible reaches the one-Context constructor whatever
        // its access level. Tinting the row must leave exactly two child views.
        Constructor<AdOptionsView> make = AdOptionsView.class.getDeclaredConstructor(Context.class);
        make.setAccessible(true);
        AdOptionsView row = make.newInstance(app);
        row.setIconColor(Color.RED);
        assertEquals(2, row.getChildCount());
    }

    @Test
    public void offlineDialogHidesAdArea() {
        setOnline(false);
        cache(CACHED, 0);
        Dialog dialog = exitDialog(Robolectric.buildActivity(BackActivity.class).setup().get());
        // Offline, both the ad container and the view with id exit are hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.llAdContainer).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.exit).getVisibility());
    }
}
