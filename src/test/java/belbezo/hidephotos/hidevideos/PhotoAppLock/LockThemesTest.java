/*
 * Drives the lock-theme picker under Robolectric: each of the ten grid positions must start its
 * own lock screen, and a theme preview must return an apply result that the picker saves. The
 * seeded running task and lock backgrounds are in place before any screen is built. The picker,
 * then the preview, then the picker again run in that order, so each result reaches the activity
 * that asked for it.
 */
package belbezo.hidephotos.hidevideos.PhotoAppLock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;

import applock.suport.act.MyAppLockService;
import belbezo.hidephotos.hidevideos.R;

import com.viyu.lockpattern.SetLockPatternActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LockThemesTest extends ThemeTestSupport {
    @Before
    public void setUp() throws Exception {
        seedTasks();
        seedBackgrounds(Color.BLUE);
    }

    @Test
    public void pickerOpensEveryThemeAndApplyStoresIt() {
        LockThemesActivity picker = Robolectric.buildActivity(LockThemesActivity.class).setup().get();
        GridView grid = picker.findViewById(R.id.gridView1);
        assertEquals(10, grid.getAdapter().getCount());
        // The array index is the grid position, so position 6 is Theme7 and position 8 is
        // SetLockPatternActivity; getNextStartedActivity consumes each queued start, so every loop
        // pass sees only its own.
        Class<?>[] screens = { LockActivity_Round.class, LockActivity_WithoutRound.class,
                New_Face_Theme_Activity.class, Heart_Activity.class, Round_Round_Activity.class,
                Them6.class, Theme7.class, Theme8.class, SetLockPatternActivity.class,
                PatternLockWithBlackDot.class };
        for (int pos = 0; pos < 10; pos++) {
            grid.performItemClick(null, pos, pos);
            assertEquals(screens[pos].getName(),
                    shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
        }

        // A second click on position 6 is read as a start-for-result, because the preview answers
        // through the picker's result callback; the isnewtheme extra is what the test expects to
        // make the apply button visible.
        grid.performItemClick(null, 6, 6);
        ShadowActivity.IntentForResult preview = shadowOf(picker).getNextStartedActivityForResult();
        assertTrue(preview.intent.getBooleanExtra("isnewtheme", false));
        Theme7 theme = Robolectric.buildActivity(Theme7.class, preview.intent).setup().get();
        assertEquals(View.VISIBLE, theme.findViewById(R.id.apply).getVisibility());
        theme.findViewById(R.id.apply).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(theme).getResultCode());
        assertEquals(6, MyAppLockService.lockTheme);

        // The same request is answered twice: a cancel must only raise a toast, while RESULT_OK
        // must store 6 under lock_theme, toast and finish the picker.
        shadowOf(picker).receiveResult(preview.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Canceled!! new Lock Not applied.", ShadowToast.getTextOfLatestToast());
        shadowOf(picker).receiveResult(preview.intent, Activity.RESULT_OK, new Intent());
        assertEquals(6, PreferenceManager.getDefaultSharedPreferences(picker).getInt("lock_theme", -1));
        assertEquals("Theme Applied", ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isFinishing());
    }
}
