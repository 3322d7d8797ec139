/*
 * Covers lock theme 8 from both sides: setting the pattern and checking it at start-up. Patterns
 * are drawn with PatternTouch on lock_pattern_view. They are checked through toasts, button
 * states, the tip text and the values kept by PatternUtils and the default shared preferences. The
 * saved pattern is the cell numbers joined as a string, so cells 0, 1, 2, 5 are stored as 0125.
 */
package com.viyu.lockpattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import belbezo.hidephotos.hidevideos.PhotoAppLock.CropImageActivity;
import belbezo.hidephotos.hidevideos.PhotoAppLock.LockThemesActivity;
import belbezo.hidephotos.hidevideos.PhotoAppLock.StarterActivity;
import belbezo.hidephotos.hidevideos.PhotoAppLock.WhatsAppFakeMainActivity;
import belbezo.hidephotos.hidevideos.R;
import unnamed.ImageState;
import unnamed.PatternUtils;

/** Theme 8: set the line pattern, then unlock with it when the app starts. */
@RunWith(RobolectricTestRunner.class)
public class LinePatternTest {

    @Test
    public void setLinePattern() {
        Activity picker = Robolectric.buildActivity(LockThemesActivity.class).setup().get();
        ((GridView) picker.findViewById(R.id.gridView1)).performItemClick(null, 8, 8);
        Intent started = shadowOf(picker).getNextStartedActivity();
        assertEquals(SetLockPatternActivity.class.getName(), started.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(SetLockPatternActivity.class, started).setup().get();
        View view = a.findViewById(R.id.lock_pattern_view);

        // Three cells are refused with a toast and no Next button. The four cells below are
        // accepted, which shows Next and disables the view.
        PatternTouch.draw(view, 0, 1, 2); // too short
        assertEquals("Pattern too short", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.next).getVisibility());
        PatternTouch.draw(view, 0, 1, 2, 5);
        assertEquals(View.VISIBLE, a.findViewById(R.id.next).getVisibility());
        assertFalse(view.isEnabled());

        // Next switches to the confirmation pass, where the first pattern must be drawn again.
        a.findViewById(R.id.next).performClick();
        PatternTouch.draw(view, 0, 3, 6, 7); // mismatch
        assertEquals("Pattern does not match", ShadowToast.getTextOfLatestToast());
        assertFalse(a.findViewById(R.id.process_btn).isEnabled());
        PatternTouch.draw(view, 0, 1, 2, 5);
        assertTrue(a.findViewById(R.id.process_btn).isEnabled());
        // A match enables the button, but nothing is saved until it is clicked.
        assertNull(PatternUtils.getSavedPattern(a));

        a.findViewById(R.id.process_btn).performClick();
        // The click stores the pattern, records theme 8 as lock_theme, starts the next screen and
        // closes this one.
        assertEquals("0125", PatternUtils.getSavedPattern(a));
        assertEquals(8, PreferenceManager.getDefaultSharedPreferences(a).getInt("lock_theme", 0));
        assertEquals(WhatsAppFakeMainActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void resetAndGalleryBackground() {
        Activity a = Robolectric.buildActivity(SetLockPatternActivity.class).setup().get();
        // Background images live under Android/data/<package>/Background in external storage. The
        // folder is made here, before reset writes into it.
        File dir = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + a.getPackageName() + "/Background");
        dir.mkdirs();
        a.findViewById(R.id.reset).performClick();
        assertTrue(new File(dir, "lock8_bg.jpg").exists());

        a.findViewById(R.id.gallery).performClick();
        // Gallery starts a picker for a result. Handing back RESULT_OK with a content URI sends
        // the image on to the crop screen, and ImageState names lock8_bg.jpg as the crop's
        // background file.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        assertEquals(CropImageActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("lock8_bg.jpg", ImageState.cropBackgroundFile);
    }

    @Test
    public void unlockAtStartWithLinePattern() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("lock_theme", 8).putString("pattern", "0125").commit();
        StarterActivity starter = Robolectric.buildActivity(StarterActivity.class).setup().get();
        ShadowActivity.IntentForResult started = shadowOf(starter).getNextStartedActivityForResult();
        // At start-up, the stored theme 8 makes StarterActivity ask for the pattern with request
        // code 7.
        assertEquals(7, started.requestCode);
        assertEquals(VerifyLockPatternActivity.class.getName(), started.intent.getComponent().getClassName());

        Activity verify = Robolectric.buildActivity(VerifyLockPatternActivity.class, started.intent).setup().get();
        View view = verify.findViewById(R.id.lock_pattern_view);
        PatternTouch.draw(view, 0, 3, 6, 7);
        // A wrong pattern only changes the tip text, and the activity stays open for another try.
        assertEquals("Wromg Pattern!!!", ((TextView) verify.findViewById(R.id.tip_textview)).getText().toString());
        assertFalse(verify.isFinishing());

        PatternTouch.draw(view, 0, 1, 2, 5);
        assertTrue(verify.isFinishing());
        // The right pattern finishes with RESULT_OK. The test then feeds that result back to
        // StarterActivity, which opens the app's next screen.
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());

        shadowOf(starter).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        assertEquals(WhatsAppFakeMainActivity.class.getName(),
                shadowOf(starter).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void invisiblePatternDrawsNoPath() {
        LockPatternView view = new LockPatternView(RuntimeEnvironment.getApplication(), null);
        // Laid out at 300 by 300, each cell is 100 px, so cells 0 and 1 are centred at (50,50) and
        // (150,50). The pixel (100,50) lies on the line joining them.
        view.layout(0, 0, 300, 300);
        PatternTouch.draw(view, 0, 1);
        // With default settings that line segment is drawn white.
        assertEquals(Color.WHITE, drawn(view).getPixel(100, 50));
        PreferenceManager.getDefaultSharedPreferences(view.getContext()).edit().putBoolean("invisiblePattern", true).commit();
        // Once invisiblePattern is set, the same touches draw nothing there, and the pixel keeps
        // the transparent 0 of a fresh bitmap. The setting is therefore read at draw time.
        assertEquals(0, drawn(view).getPixel(100, 50));
    }

    private static Bitmap drawn(View view) {
        // A new ARGB_8888 bitmap starts fully transparent, so any pixel left at 0 was not painted
        // by the view.
        Bitmap b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return b;
    }
}
