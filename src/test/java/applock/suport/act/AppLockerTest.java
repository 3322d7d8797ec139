/*
 * Robolectric tests that drive the app locker end to end: the app list screen, the locking
 * service, all ten lock-screen themes, the install receiver and the saved lock backgrounds. The
 * tests share the AppLockDb rows, the shadowed system services and MyAppLockService's static
 * fields. setUp and tearDown reset these fields and services between tests.
 * startServiceWithForeground starts the service, feeds it a foreground usage event and waits for
 * the activity it launches. stopService destroys the service and joins its monitor thread, so no
 * test or theme sees launches left over from the one before. The service does its work on its own
 * thread, so waitFor polls a condition and idles the main looper between checks.
 */
package applock.suport.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.viyu.lockpattern.PatternTouch;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import belbezo.hidephotos.hidevideos.PhotoAppLock.Applock2;
import belbezo.hidephotos.hidevideos.PhotoAppLock.Applock3;
import belbezo.hidephotos.hidevideos.PhotoAppLock.Applock4;
import belbezo.hidephotos.hidevideos.PhotoAppLock.Applock5;
import belbezo.hidephotos.hidevideos.PhotoAppLock.Applock6;
import belbezo.hidephotos.hidevideos.PhotoAppLock.Applock7;
import belbezo.hidephotos.hidevideos.PhotoAppLock.ApplockActivity1;
import belbezo.hidephotos.hidevideos.PhotoAppLock.InstallNewAppDialogActivity;
import belbezo.hidephotos.hidevideos.PhotoAppLock.LockPatternDot;
import belbezo.hidephotos.hidevideos.PhotoAppLock.LockPatternVerify;
import belbezo.hidephotos.hidevideos.R;
import unnamed.AppLockDb;
import unnamed.PatternUtils;

@RunWith(RobolectricTestRunner.class)
public class AppLockerTest {

    /**
     * A package name used only as the locked app. It is never installed; it exists only as a
     * database row, a launcher entry and usage events.
     */
    static final String MAIL = "com.example.mail";
    Application app;
    AppLockDb db;
    ServiceController<MyAppLockService> service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        db = new AppLockDb(app);
        // These static fields outlive a single test in the same JVM, so they are cleared here.
        MyAppLockService.lockedApps = null;
        MyAppLockService.refreshRequested = false;
        MyAppLockService.matchedPackage = null;
        // Lists one running task whose top and base are ApplistActivity;
        // serviceLocksWhileNoTaskOfTheAppIsListed replaces this with an empty list.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = task.baseActivity = new ComponentName(app, ApplistActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    @After
    public void tearDown() throws Exception {
        // Stopping the service after each test keeps a still-running monitor thread from starting
        // activities during the next test.
        stopService();
    }

    @Test
    public void appListShowsLauncherAppsAndToggleLocks() throws Exception {
        // The second launcher app carries FLAG_SYSTEM; the expected count of 1 shows the list
        // leaves it out.
        addLauncherApp(MAIL, 0);
        addLauncherApp("com.android.systemthing", ApplicationInfo.FLAG_SYSTEM);
        db.addApp(MAIL, 1);
        ApplistActivity activity = Robolectric.buildActivity(ApplistActivity.class).setup().get();
        final ListView list = activity.findViewById(R.id.listView1);
        // Waits because the adapter is attached after the screen's setup finishes.
        waitFor(() -> list.getAdapter() != null);

        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(((CompoundButton) row.findViewById(R.id.app_lock)).isChecked());
        // The first click unticks the stored lock, leaving no locked apps; the second click locks
        // the app again.
        row.findViewById(R.id.app_lock).performClick();
        assertTrue(db.getLockedApps().isEmpty());
        row.findViewById(R.id.app_lock).performClick();
        assertEquals(Arrays.asList(MAIL), db.getLockedApps());

        // Pausing the list screen starts the locking service.
        activity.onPause();
        assertEquals(MyAppLockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void withoutUsageAccessTheDialogOpensTheSetting() {
        // Setting the usage-stats app-op to ignored makes the screen show its permission dialog at
        // start.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        ApplistActivity activity = Robolectric.buildActivity(ApplistActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getShownDialogs().get(0);
        dialog.findViewById(R.id.button1).performClick();
        assertEquals("android.settings.USAGE_ACCESS_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void lockedAppInFrontShowsThemeLockScreenAndRightPinUnlocks() throws Exception {
        // Indexed by the lock_theme value 0 to 9: each entry is the screen the service must open
        // for that theme.
        Class<?>[] screens = {ApplockActivity1.class, AppLockActivity.class, Applock2.class, Applock3.class, Applock4.class,
                Applock5.class, Applock6.class, Applock7.class, LockPatternVerify.class, LockPatternDot.class};
        // For each PIN theme 0 to 7, the view ids of the keys for digits 0, 1, 2 and 3, in that
        // order.
        int[][] keys = {
                {R.id.ib_zero, R.id.ib_one, R.id.ib_two, R.id.ib_three},
                {R.id.ib_zero, R.id.ib_one, R.id.ib_two, R.id.ib_three},
                {R.id.img_zero, R.id.img_one, R.id.img_two, R.id.img_three_new},
                {R.id.img_zero, R.id.img_one, R.id.img_two, R.id.img_three},
                {R.id.img_zeror, R.id.img_oner, R.id.img_twor, R.id.img_threer},
                {R.id.ImageView11, R.id.imageView1, R.id.imageView2, R.id.imageView3},
                {R.id.textView14, R.id.textView7, R.id.textView5, R.id.textView3},
                {R.id.textView17, R.id.textView1, R.id.textView2, R.id.textView3}};
        // Stores PIN "1230" and pattern "0124", so every theme has a code to check against.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("password", "1230").commit();
        PatternUtils.savePattern(app, "0124");
        // Stores a background file for every theme before any lock screen opens.
        seedBackgrounds();
        db.addApp(MAIL, 1);

        for (int theme = 0; theme < 10; theme++) {
            PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("lock_theme", theme).commit();
            Intent lock = startServiceWithForeground(MAIL);
            // Stopping the service also clears started activities, so the next theme's poll sees
            // only its own launch.
            stopService();
            assertEquals(screens[theme].getName(), lock.getComponent().getClassName());
            assertEquals(MAIL, MyAppLockService.matchedPackage);

            Activity screen = Robolectric.buildActivity(screens[theme].asSubclass(Activity.class), lock).setup().get();
            if (theme < 8) {
                final View first = screen.findViewById(keys[theme][1]);
                // Waits until the screen has attached the key's click listener before pressing.
                waitFor(() -> shadowOf(first).getOnClickListener() != null);
                // Because a digit is also its index in the key array, pressing 1, 2, 3, 0 enters
                // "1230".
                for (int digit : new int[]{1, 2, 3, 0}) screen.findViewById(keys[theme][digit]).performClick();
            } else {
                // With the row*3+column encoding, cells 0, 1, 2, 4 are the top row followed by the
                // centre, which gives the saved "0124".
                PatternTouch.draw(screen.findViewById(R.id.lock_pattern_view), 0, 1, 2, 4);
            }
            // A correct code must drop the app from the service's in-memory locked list and close
            // the lock screen.
            assertFalse("theme " + theme, MyAppLockService.lockedApps.contains(MAIL));
            assertTrue("theme " + theme, screen.isFinishing());
        }
    }

    @Test
    public void serviceLoadsListAtStartLocksTheAppAndReloadsOnLauncher() throws Exception {
        db.addApp(MAIL, 1);
        Intent lock = startServiceWithForeground(MAIL);
        assertEquals(Arrays.asList(MAIL), MyAppLockService.lockedApps);
        assertNotNull(lock);
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        // The flag turns true once the service has handled the locked app.
        waitFor(() -> MyAppLockService.refreshRequested);

        // This second row is only in the database until the service reloads.
        db.addApp("com.example.chat", 1);
        // Bringing a launcher to the front makes the service reload its list; the flag drops back
        // to false and the list then has both packages.
        feedForeground("com.android.launcher3");
        waitFor(() -> !MyAppLockService.refreshRequested);
        assertEquals(2, MyAppLockService.lockedApps.size());
    }

    @Test
    public void installBroadcastOpensPromptAndLockStoresIt() throws Exception {
        // The "newapp" pref turns on the prompt for newly installed apps.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("newapp", true).commit();
        new AppInstallReciever().onReceive(app, packageIntent(Intent.ACTION_PACKAGE_ADDED, "com.example.new"));
        Intent prompt = shadowOf(app).getNextStartedActivity();
        assertEquals(InstallNewAppDialogActivity.class.getName(), prompt.getComponent().getClassName());
        // The receiver starts the prompt from a non-activity context, which is why
        // FLAG_ACTIVITY_NEW_TASK is required.
        assertTrue((prompt.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        Activity activity = Robolectric.buildActivity(InstallNewAppDialogActivity.class, prompt).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        assertEquals(Arrays.asList("com.example.new"), db.getLockedApps());
        assertTrue(activity.isFinishing());

        // Removing the package deletes its row, so its lock is gone.
        new AppInstallReciever().onReceive(app, packageIntent(Intent.ACTION_PACKAGE_REMOVED, "com.example.new"));
        assertTrue(db.getLockedApps().isEmpty());
    }

    @Test
    public void updateBroadcastKeepsTheLock() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("newapp", true).commit();
        db.addApp(MAIL, 1);
        // EXTRA_REPLACING marks the removal as part of an update, so the stored lock has to
        // survive it.
        new AppInstallReciever().onReceive(app, packageIntent(Intent.ACTION_PACKAGE_REMOVED, MAIL).putExtra(Intent.EXTRA_REPLACING, true));
        assertEquals(Arrays.asList(MAIL), db.getLockedApps());
    }

    @Test
    public void serviceLocksWhileNoTaskOfTheAppIsListed() throws Exception {
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.emptyList());
        db.addApp(MAIL, 1);
        // With no lock_theme saved, the theme 0 screen opens even though no task is listed.
        assertEquals(ApplockActivity1.class.getName(), startServiceWithForeground(MAIL).getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pictureKeyScreensShowTheirOwnSavedBackground() throws Exception {
        Class<?>[] screens = {Applock2.class, Applock3.class};
        for (int theme = 2; theme <= 3; theme++) {
            // Themes 2 and 3 each read their own file, named lock2_bg.jpg and lock3_bg.jpg.
            writeBackground("lock" + theme + "_bg.jpg", 60, 60);
            final View root = Robolectric.buildActivity(screens[theme - 2].asSubclass(Activity.class), lockIntent()).setup().get()
                    .findViewById(R.id.rll_main_rnd);
            waitFor(() -> root.getBackground() instanceof BitmapDrawable && ((BitmapDrawable) root.getBackground()).getBitmap() != null);
            // A red pixel proves the screen loaded its own picture rather than a default
            // background.
            assertEquals("theme " + theme, Color.RED, ((BitmapDrawable) root.getBackground()).getBitmap().getPixel(0, 0));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tileScreensOpenBeforeABackgroundIsSaved() {
        for (Class<?> screen : new Class<?>[]{Applock5.class, Applock6.class, Applock7.class}) {
            // No background file is written here; each tile screen must still open and stay open.
            assertFalse(screen.getName(), Robolectric.buildActivity(screen.asSubclass(Activity.class), lockIntent()).setup().get().isFinishing());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tileKeysShowTheirWholeTile() throws Exception {
        // Writes a non-square 600x300 picture, which the key's tile is cut from.
        writeBackground("lock7_bg.jpg", 600, 300);
        Activity screen = Robolectric.buildActivity(Applock7.class, lockIntent()).setup().get();
        Bitmap key = ((BitmapDrawable) screen.findViewById(R.id.textView1).getBackground()).getBitmap();
        // Reads the tile's centre pixel: it is red only if the tile was actually filled from the
        // picture.
        assertEquals(Color.RED, key.getPixel(key.getWidth() / 2, key.getHeight() / 2));
    }

    Intent lockIntent() {
        return new Intent().putExtra("lockPattern", true);
    }

    /** Saves a plain red picture as the named lock background. */
    void writeBackground(String name, int width, int height) throws Exception {
        // Lock backgrounds live under Android/data/<package>/Background/ on external storage.
        File file = new File(Environment.getExternalStorageDirectory(), "Android/data/" + app.getPackageName() + "/Background/" + name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    Intent packageIntent(String action, String pkg) {
        Intent intent = new Intent(action, Uri.parse("package:" + pkg));
        // Sets a fixed UID extra on the package broadcast.
        intent.putExtra(Intent.EXTRA_UID, 10123);
        return intent;
    }

    /**
     * Registers a launcher entry so the list screen's MAIN/LAUNCHER query finds the package; flags
     * decides whether it counts as a system app.
     */
    void addLauncherApp(String pkg, int flags) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        info.activityInfo.nonLocalizedLabel = pkg;
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = pkg;
        info.activityInfo.applicationInfo.flags = flags;
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, info);
    }

    /** Starts the service, puts the package in front and returns the first activity it starts. */
    Intent startServiceWithForeground(String pkg) throws Exception {
        // create() followed by startCommand with flags 0 and start id 1.
        service = Robolectric.buildService(MyAppLockService.class).create().startCommand(0, 1);
        feedForeground(pkg);
        final Intent[] started = new Intent[1];
        // The one-element array lets the lambda pass the found intent out, since a lambda can only
        // capture effectively final locals.
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    void feedForeground(String pkg) {
        UsageStatsManager usm = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        // The event is stamped now, so it falls inside ForegroundAppChecker's one-minute window.
        shadowOf(usm).addEvent(pkg, System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND);
    }

    void stopService() throws Exception {
        if (service == null) return;
        // The thread is read before destroy, so the join below waits for the thread this service
        // ran.
        Thread thread = MyAppLockService.monitorThread;
        service.destroy();
        // Waits at most 2 seconds for the monitor thread to end.
        if (thread != null) thread.join(2000);
        service = null;
        shadowOf(app).clearNextStartedActivities();
    }

    void seedBackgrounds() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Android/data/" + app.getPackageName() + "/Background");
        dir.mkdirs();
        // i = 0 gives lock_bg.jpg, then lock1_bg.jpg up to lock9_bg.jpg: ten files in all.
        for (int i = 0; i <= 9; i++) {
            Files.copy(new File("src/main/assets/set/bg_00.png").toPath(), new File(dir, "lock" + (i == 0 ? "" : i) + "_bg.jpg").toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Gives each condition 60 seconds before the test fails with "timed out".
        long end = System.currentTimeMillis() + 60000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(100);
            // Idling the main looper runs work posted from other threads, which lets the condition
            // change between checks.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
