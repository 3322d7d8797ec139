/*
 * Robolectric tests of lock theme 9, a dot pattern. They cover setting the pattern from
 * LockThemesActivity through PatternLockWithBlackDot, the gallery background pick, unlocking at
 * app start through VerifyLockPatternDot, and the camera started after wrong tries.
 * PatternTouch.draw feeds a sequence of cell indexes to the pattern view. Results are read from
 * the latest toast, button visibility and enabled state, the saved pattern string and the started
 * intents. A pattern is saved as a digit string, so cells 6, 4, 2, 5 become "6425".
 */
package belbezo.hidephotos.hidevideos.PhotoAppLock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.viyu.lockpattern.PatternTouch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import belbezo.hidephotos.hidevideos.R;
import unnamed.ImageState;
import unnamed.PatternUtils;

/** Theme 9: set the dot pattern, then unlock with it when the app starts. */
@RunWith(RobolectricTestRunner.class)
public class DotPatternTest {

    @Test
    public void setDotPattern() {
        Activity picker = Robolectric.buildActivity(LockThemesActivity.class).setup().get();
        ((GridView) picker.findViewById(R.id.gridView1)).performItemClick(null, 9, 9);
        // Grid position 9 opens the dot-pattern setter.
        Intent started = shadowOf(picker).getNextStartedActivity();
        assertEquals(PatternLockWithBlackDot.class.getName(), started.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(PatternLockWithBlackDot.class, started).setup().get();
        View view = a.findViewById(R.id.lock_pattern_view);

        PatternTouch.draw(view, 4, 5); // too short
        assertEquals("Pattern too short", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.next).getVisibility());
        // A four-cell draw is accepted as the first pattern: next appears and the view is disabled
        // until next is pressed.
        PatternTouch.draw(view, 6, 4, 2, 5);
        assertEquals(View.VISIBLE, a.findViewById(R.id.next).getVisibility());
        assertFalse(view.isEnabled());

        // Next starts the confirm step, where a different draw shows a toast and keeps process_btn
        // disabled.
        a.findViewById(R.id.next).performClick();
        PatternTouch.draw(view, 6, 4, 2, 1); // mismatch
        assertEquals("Pattern does not match", ShadowToast.getTextOfLatestToast());
        assertFalse(a.findViewById(R.id.process_btn).isEnabled());
        PatternTouch.draw(view, 6, 4, 2, 5);
        assertTrue(a.findViewById(R.id.process_btn).isEnabled());
        // A matching confirm alone saves nothing; only process_btn writes the pattern and theme 9
        // and then opens home.
        assertNull(PatternUtils.getSavedPattern(a));

        a.findViewById(R.id.process_btn).performClick();
        assertEquals("6425", PatternUtils.getSavedPattern(a));
        assertEquals(9, PreferenceManager.getDefaultSharedPreferences(a).getInt("lock_theme", 0));
        assertEquals(WhatsAppFakeMainActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void galleryPickWithoutCursorStillOpensCrop() {
        // This is the same gallery path as PIN screen 1: the URI has no provider, the crop still
        // opens, and the target is lock9_bg.jpg.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PatternLockWithBlackDot.class).putExtra("isnewtheme", true);
        Activity a = Robolectric.buildActivity(PatternLockWithBlackDot.class, start).setup().get();
        a.findViewById(R.id.gallery).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery.test/images/9")));
        assertEquals(CropImageActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("lock9_bg.jpg", ImageState.cropBackgroundFile);
    }

    @Test
    public void unlockAtStartWithDotPattern() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("lock_theme", 9).putString("pattern", "6425").commit();
        StarterActivity starter = Robolectric.buildActivity(StarterActivity.class).setup().get();
        // With theme 9 and a saved pattern, the starter asks for verification through
        // startActivityForResult with request code 7.
        ShadowActivity.IntentForResult started = shadowOf(starter).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        assertEquals(VerifyLockPatternDot.class.getName(), started.intent.getComponent().getClassName());

        Activity verify = Robolectric.buildActivity(VerifyLockPatternDot.class, started.intent).setup().get();
        View view = verify.findViewById(R.id.lock_pattern_view);
        PatternTouch.draw(view, 6, 4, 2, 1);
        // A wrong draw shows the tip text and keeps the verify screen open.
        assertEquals("Wromg Pattern!!!", ((TextView) verify.findViewById(R.id.tip_textview)).getText().toString());
        assertFalse(verify.isFinishing());

        // The right draw finishes the verify screen with RESULT_OK.
        PatternTouch.draw(view, 6, 4, 2, 5);
        assertTrue(verify.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());

        // The starter moves on to home only once the result is handed back, which the test does by
        // hand.
        shadowOf(starter).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        assertEquals(WhatsAppFakeMainActivity.class.getName(),
                shadowOf(starter).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fourthWrongTryWithSnapshotsOnStartsCamera() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("snapshotss", 0).putString("pattern", "6425").commit();
        // Built without extras; snapshotss 0 is the value the test name treats as snapshots
        // switched on.
        Activity verify = Robolectric.buildActivity(VerifyLockPatternDot.class).setup().get();
        View view = verify.findViewById(R.id.lock_pattern_view);
        // Three wrong draws leave the screen open; the fourth starts CameraView for a result and
        // finishes.
        for (int i = 0; i < 3; i++) PatternTouch.draw(view, 0, 1, 2, 5);
        assertFalse(verify.isFinishing());
        PatternTouch.draw(view, 0, 1, 2, 5);
        assertEquals(CameraView.class.getName(),
                shadowOf(verify).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertTrue(verify.isFinishing());
    }
}
