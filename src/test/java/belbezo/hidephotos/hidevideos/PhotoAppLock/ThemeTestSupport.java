/*
 * Gives the theme tests static helpers that put the emulated device into the state the lock
 * screens read: a running task list, background images on external storage, PIN and snapshot
 * preferences, and a gallery pick that can be served through the content resolver. Every helper
 * works on the Robolectric application context, so state set here is seen by activities built
 * afterwards in the same test.
 */
package belbezo.hidephotos.hidevideos.PhotoAppLock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;

/** Shared set-up of the theme tests: device state the screens expect. */
abstract class ThemeTestSupport {
    static final Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app's own task is in front, as on a device while the app shows. */
    static void seedTasks() {
        // One task is registered, and only its package matters; the class name "Any" stands for
        // any activity of the app.
        ActivityManager.RunningTaskInfo info = new ActivityManager.RunningTaskInfo();
        info.baseActivity = new ComponentName(ctx().getPackageName(), "Any");
        ActivityManager am = (ActivityManager) ctx().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(info));
    }

    static File appDir() {
        return new File(Environment.getExternalStorageDirectory() + "/Android/data/" + ctx().getPackageName());
    }

    static File background(String name) {
        return new File(appDir(), "Background/" + name);
    }

    static Bitmap solid(int w, int h, int color) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    /** Writes lockN_bg.jpg as StarterActivity seeds it on first run. */
    static void seedBackgrounds(int color) throws IOException {
        // Themes 2 to 7 each get their own 120x200 solid image at JPEG quality 90, and the parent
        // folder is created first so the stream can open.
        for (int n = 2; n <= 7; n++) {
            File f = background("lock" + n + "_bg.jpg");
            f.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(f);
            solid(120, 200, color).compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        }
    }

    /**
     * commit writes synchronously, so an activity built right after sees the new PIN and snapshot
     * flag.
     */
    static void setPrefs(String password, int snapshots) {
        PreferenceManager.getDefaultSharedPreferences(ctx()).edit().putString("password", password)
                .putInt("snapshotss", snapshots).commit();
    }

    /** A gallery pick: the image under a content Uri, and the _data row the screens query. */
    static Uri registerPick(int color) {
        // The image is encoded once as a 400x600 PNG; the supplier returns a new stream over the
        // same bytes on each call, so every open starts reading at byte 0.
        Uri uri = Uri.parse("content://gallery.test/images/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        solid(400, 600, color).compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] bytes = png.toByteArray();
        shadowOf(ctx().getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
        // The cursor moves to its first row, answers column index 0 for any column name and
        // returns the same path for any index, so any column query on the Uri yields
        // "/sdcard/picked.png".
        shadowOf(ctx().getContentResolver()).setCursor(uri, new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public int getColumnIndex(String column) { return 0; }
            @Override public String getString(int index) { return "/sdcard/picked.png"; }
            @Override public void close() { }
        });
        return uri;
    }

    /**
     * Views are clicked in the given order, and an id missing from the layout ends in a
     * NullPointerException from findViewById returning null.
     */
    static void click(Activity a, int... ids) {
        for (int id : ids) {
            a.findViewById(id).performClick();
        }
    }
}
