/*
 * Sets up the catalog address and a connected network, then walks from screen to screen. Each pass
 * builds the activity named by the current intent and lets next() run the app's timers to catch
 * the following start. Only when nothing starts by itself does the walk spend queued taps, one by
 * one. Each screen is written when it is left behind, and the final one after the loop.
 */
package belbezo.hidephotos.hidevideos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import unnamed.AppConfig;
import unnamed.CatalogServer;

/**
 * The start command: runs the app in Robolectric from the manifest's launcher activity, follows
 * each activity that comes to the front, prints its name and saves its screen to target/screens/.
 * The system property "taps" names views (by id, or "back") to tap, in order, where a screen waits.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.baseUrl = CatalogServer.start("stubs/catalog");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        File screens = new File("target/screens");
        screens.mkdirs();

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Swaps the launcher component for its targetActivity, the class an activity-alias points
        // to, so that Class.forName can load a real activity.
        intent.setClassName(app, app.getPackageManager().getActivityInfo(intent.getComponent(), 0).targetActivity);
        Activity front = null;
        ArrayDeque<String> taps = new ArrayDeque<>();
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (!tap.isEmpty()) {
                taps.add(tap);
            }
        }
        // At most 20 screens are built. The loop ends early once a screen starts nothing and no
        // taps remain.
        for (int step = 0; intent != null && step < 20; step++) {
            if (front != null) {
                // The screen built in the previous pass is saved here. For example, the launcher
                // screen built at step 0 becomes 1-<Name>.png.
                save(front, new File(screens, step + "-" + front.getClass().getSimpleName() + ".png"));
            }
            front = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            System.out.println("front: " + front.getClass().getName());
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.topActivity = new ComponentName(app, front.getClass());
            // Reports the new screen as the top of the only running task, for app code that asks
            // ActivityManager which activity is in front.
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
            intent = next(app);
            // Taps are spent only while the screen has started nothing on its own, and after each
            // tap next() waits again for a start.
            while (intent == null && !taps.isEmpty()) {
                String tap = taps.poll();
                System.out.println("tap: " + tap);
                if (tap.equals("back")) {
                    front.onBackPressed();
                } else {
                    // The tap text is looked up as an id resource name in the app's package, so
                    // any tap other than back must match a view on the current screen.
                    front.findViewById(app.getResources().getIdentifier(tap, "id", app.getPackageName())).performClick();
                }
                intent = next(app);
            }
        }
        save(front, new File(screens, "last-" + front.getClass().getSimpleName() + ".png"));
    }

    /** Lets the app's timers run for up to 10 s and gives the next activity it starts, if any. */
    private static Intent next(Application app) throws InterruptedException {
        for (int second = 0; second < 10; second++) {
            Thread.sleep(300);
            // Each of the 10 rounds sleeps 300 ms of real time for worker threads, then advances
            // the main looper by one virtual second.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // Drains every recorded start but returns the first one with a component. Starts
            // without a component, such as implicit view intents, are skipped.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null) {
                    return next;
                }
            }
        }
        return null;
    }

    private static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Width and height are raised to at least 1 because createBitmap refuses a zero size,
        // which a view not yet laid out would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
