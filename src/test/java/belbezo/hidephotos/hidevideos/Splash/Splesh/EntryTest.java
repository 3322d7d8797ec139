/*
 * Tests the launch path from the splash screen to the main screen and the main screen's catalog
 * grid, start button and overflow menu. The catalog cache lives in PreferenceHelper as a JSON
 * string plus a fetch time; connectivity is faked through the ConnectivityManager shadow, and
 * AppConfig.baseUrl points at the catalog that CatalogServer starts. Together these decide whether
 * the grid is filled from the cache or from a fetch. Grid loading runs off the main thread and
 * posts back, so counts are read through a polling helper. Timed navigation is checked by
 * advancing the main looper in exact steps.
 */
package belbezo.hidephotos.hidevideos.Splash.Splesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import belbezo.hidephotos.hidevideos.R;
import unnamed.AppConfig;
import unnamed.CatalogServer;
import unnamed.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class EntryTest {

    /**
     * A one-entry catalog, so a grid count of 1 means the cache was used and 3 means the stub
     * catalog was fetched.
     */
    private static final String CACHED = "{\"data\":[{\"application_name\":\"Cached\",\"application_link\":\"market://x\",\"icon\":\"c.png\"}]}";
    /**
     * Fetch times are written in this day-first pattern, which the tests expect the app to parse
     * back to judge the cache's age.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Set before any activity is built, so every fetch in a test goes to the catalog started
        // here.
        AppConfig.baseUrl = CatalogServer.start("stubs/catalog");
        setOnline(true);
    }

    private void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Online means a connected Wi-Fi network; offline means no active network at all.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private void cache(String json, String time) {
        // The helper is created with the application before its static putString calls are used.
        PreferenceHelper.getInstance(app);
        PreferenceHelper.putString("splash1_json", json);
        PreferenceHelper.putString("time_of_get_app_splash", time);
    }

    /** Waits for the catalog worker thread and the grid update it posts. */
    private int gridCount(MainActivity activity) throws InterruptedException {
        RecyclerView grid = activity.findViewById(R.id.grid_More_Apps);
        // Up to 50 rounds of 100 ms, about five seconds, each idling the main looper so the
        // adapter set by the posted update gets to run; a grid that still has no adapter counts as
        // 0.
        for (int i = 0; i < 50 && grid.getAdapter() == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        return grid.getAdapter() == null ? 0 : grid.getAdapter().getItemCount();
    }

    @Test
    public void launcherShowsSplashThenStartScreen() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher entry is an alias whose targetActivity must be SpleshActivity, which is why
        // the manifest info is read instead of the intent's class name.
        assertEquals(SpleshActivity.class.getName(), app.getPackageManager().getActivityInfo(launch.getComponent(), 0).targetActivity);
        SpleshActivity splash = Robolectric.buildActivity(SpleshActivity.class, launch).setup().get();
        // Nothing may start within 4 s, while one more second must start MainActivity, so the
        // splash delay falls after 4 s and no later than 5 s.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstOnlineLaunchAsksPermissionsAndRegistersOnce() {
        cache(CACHED, format.format(new Date()));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Index 2 of the last permission request must be CAMERA.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[2]);
        assertEquals("1", app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).getString("gm", ""));
    }

    @Test
    public void freshCacheFillsGridWithoutFetch() throws Exception {
        // 5 h 59 min is 21,540,000 ms and counts as fresh, while the stale test uses 6 h,
        // 21,600,000 ms, so the cut-off lies between the two.
        cache(CACHED, format.format(new Date(System.currentTimeMillis() - 5 * 3600_000L - 59 * 60_000L)));
        assertEquals(1, gridCount(Robolectric.buildActivity(MainActivity.class).setup().get()));
        assertEquals(CACHED, PreferenceHelper.getString("splash1_json"));
    }

    @Test
    public void staleCacheIsFetchedFromCatalog() throws Exception {
        cache(CACHED, format.format(new Date(System.currentTimeMillis() - 6 * 3600_000L)));
        assertEquals(3, gridCount(Robolectric.buildActivity(MainActivity.class).setup().get()));
        // A fetch must overwrite the cached JSON and also set the more-apps link from the catalog.
        assertTrue(PreferenceHelper.getString("splash1_json").contains("Photo Editor"));
        assertEquals("market://search?q=pub:Catalog", AppConfig.moreAppsLink);
    }

    @Test
    public void staleCacheIsUsedOffline() throws Exception {
        setOnline(false);
        // Even a 30-hour-old cache is expected to fill the grid when there is no network.
        cache(CACHED, format.format(new Date(System.currentTimeMillis() - 30 * 3600_000L)));
        assertEquals(1, gridCount(Robolectric.buildActivity(MainActivity.class).setup().get()));
    }

    @Test
    public void unparseableTimeCountsAsFreshAndEmptyCacheFetches() throws Exception {
        // A time that cannot be parsed leaves the cache counted as fresh, while an empty JSON
        // string still forces a fetch, giving 3.
        cache(CACHED, "not a date");
        assertEquals(1, gridCount(Robolectric.buildActivity(MainActivity.class).setup().get()));
        cache("", "not a date");
        assertEquals(3, gridCount(Robolectric.buildActivity(MainActivity.class).setup().get()));
    }

    @Test
    public void unreachableCatalogLeavesCacheAsItIs() throws Exception {
        setOnline(false);
        // Port 1 on the loopback address has nothing to answer, so with an empty cache there is
        // nothing to show, and the fetch time must stay empty.
        AppConfig.baseUrl = "http://127.0.0.1:1/";
        cache("", "");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(0, gridCount(activity));
        assertEquals("", PreferenceHelper.getString("time_of_get_app_splash"));
    }

    @Test
    public void startButtonOfflineGoesOnAfterOneSecond() {
        setOnline(false);
        cache(CACHED, format.format(new Date()));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Starts queued while the screen was set up are dropped, so the next read sees only what
        // the start button queued.
        shadowOf(app).clearNextStartedActivities();
        activity.findViewById(R.id.llStart).performClick();
        assertTrue(activity.loadingDialog.isShowing());
        // At 999 ms nothing has started; one more millisecond must start StartBtnActivity, so the
        // offline delay is exactly one second.
        ShadowLooper.idleMainLooper(999, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(StartBtnActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startButtonOnlineGoesOnWhenTheAdFails() {
        cache(CACHED, format.format(new Date()));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.llStart).performClick();
        // Online, the test expects StartBtnActivity to start and the main screen to finish once
        // the posted work runs.
        ShadowLooper.idleMainLooper();
        assertEquals(StartBtnActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** The host has no media store: this one keeps each inserted image in a temp file. */
    public static class MediaProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Every insert returns the given Uri with id 1 appended, whatever values are passed.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return ContentUris.withAppendedId(uri, 1); }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            try {
                // Each open makes a new empty temp file; an IOException is rethrown as
                // FileNotFoundException because that is the only checked exception openFile may
                // declare.
                return ParcelFileDescriptor.open(File.createTempFile("media", ".jpg"), ParcelFileDescriptor.MODE_READ_WRITE);
            } catch (IOException e) {
                throw new FileNotFoundException(e.getMessage());
            }
        }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 1; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
    }

    /**
     * The popup is built in posted work, so the looper is idled before the latest popup window is
     * read; the menu must hold exactly three items.
     */
    private void chooseOverflowItem(MainActivity activity, int index) {
        activity.findViewById(R.id.overflow).performClick();
        ShadowLooper.idleMainLooper();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ListView list = findList(popup.getContentView());
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(list.getChildAt(index), index, list.getItemIdAtPosition(index));
    }

    /**
     * Depth-first search that returns the first ListView met, or null when the tree holds none.
     */
    private static ListView findList(android.view.View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void overflowItems() {
        cache(CACHED, format.format(new Date()));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(app).clearNextStartedActivities();
        // Index 2 is the rate item and must open the store details page for this package.
        chooseOverflowItem(activity, 2);
        Intent rate = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), rate.getDataString());

        chooseOverflowItem(activity, 0);
        assertEquals(AppConfig.moreAppsLink, shadowOf(app).getNextStartedActivity().getDataString());

        // Share needs read access and a media store, so the permission is granted and the
        // temp-file provider is created under the MediaStore authority; the started chooser must
        // wrap a SEND intent that carries a stream.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ProviderInfo media = new ProviderInfo();
        media.authority = MediaStore.AUTHORITY;
        Robolectric.buildContentProvider(MediaProvider.class).create(media);
        chooseOverflowItem(activity, 1);
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Going offline afterwards makes the more-apps item show a toast instead of starting an
        // activity.
        setOnline(false);
        chooseOverflowItem(activity, 0);
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
    }
}
