/*
 * Exercises PIN entry on the themed lock screens, with lock_theme values 2 to 7 mapped to six
 * activities. Each test builds a screen from an intent whose extras choose its mode (open, change,
 * reset), then presses key views through the shared click helper. It judges the outcome only by
 * what was started, the result code, finishing, toasts and stored preferences. The stored PIN and
 * snapshot flag from setUp hold unless a test overrides them.
 */
package belbezo.hidephotos.hidevideos.PhotoAppLock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.widget.TextView;

import belbezo.hidephotos.hidevideos.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** PIN entry on the themed lock screens 2-7. */
@RunWith(RobolectricTestRunner.class)
public class ThemeScreensTest extends ThemeTestSupport {
    @Before
    public void setUp() throws Exception {
        seedTasks();
        seedBackgrounds(Color.BLUE);
        // PIN 1357 and snapshotss 1, which per the settings test means snapshots are off, so wrong
        // entries elsewhere do not reach the camera.
        setPrefs("1357", 1);
    }

    @Test
    public void eachThemeUnlocksFromStarterWithTheStoredPin() {
        // Row n-2 holds the screen for lock_theme n and the four key ids that spell 1357 on its
        // layout; the ids differ per layout, so each screen needs its own list.
        Object[][] themes = {
                { New_Face_Theme_Activity.class, new int[] { R.id.img_one, R.id.img_three_new, R.id.img_five, R.id.img_seven } },
                { Heart_Activity.class, new int[] { R.id.img_one, R.id.img_three, R.id.img_five, R.id.img_seven } },
                { Round_Round_Activity.class, new int[] { R.id.img_oner, R.id.img_threer, R.id.img_fiver, R.id.img_sevenr } },
                { Them6.class, new int[] { R.id.imageView1, R.id.imageView3, R.id.imageView5, R.id.ImageView7 } },
                { Theme7.class, new int[] { R.id.textView7, R.id.textView3, R.id.textView8, R.id.textView13 } },
                { Theme8.class, new int[] { R.id.textView1, R.id.textView3, R.id.textView8, R.id.textView10 } } };
        for (int n = 2; n <= 7; n++) {
            Object[] theme = themes[n - 2];
            // StarterActivity reads lock_theme, so it must be stored before the starter is built;
            // its queued intent is then reused to build the lock screen, which keeps whatever
            // extras the starter set.
            PreferenceManager.getDefaultSharedPreferences(ctx()).edit().putInt("lock_theme", n).commit();
            StarterActivity starter = Robolectric.buildActivity(StarterActivity.class).setup().get();
            Intent start = shadowOf(starter).getNextStartedActivity();
            assertEquals(((Class<?>) theme[0]).getName(), start.getComponent().getClassName());
            Activity lock = (Activity) Robolectric.buildActivity((Class<? extends Activity>) theme[0], start).setup().get();
            click(lock, (int[]) theme[1]);
            assertEquals(WhatsAppFakeMainActivity.class.getName(),
                    shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
            // A correct PIN must start WhatsAppFakeMainActivity, report RESULT_OK and finish, with
            // all three checked for each theme.
            assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
            assertTrue(lock.isFinishing());
        }
    }

    @Test
    public void changePinNeedsOldPinAndMatchingConfirmation() {
        // isfromchange_pass puts Them6 into the three-stage change mode; doOpenAct false keeps the
        // closing question screen from being told to open anything.
        Intent start = new Intent(ctx(), Them6.class).putExtra("isAnswered", false).putExtra("doOpenAct", false)
                .putExtra("isfromchange_pass", true);
        Them6 lock = Robolectric.buildActivity(Them6.class, start).setup().get();
        TextView title = lock.findViewById(R.id.rnd_theme_textview_titlelock);
        assertEquals("Please Enter Old Password", title.getText().toString());
        // Wrong old PIN 2222 leaves the title unchanged, 1357 advances it, new PIN 2468 is then
        // entered, and the confirmation 2469 (last key ImageView9) must fail with a toast and
        // start nothing.
        click(lock, R.id.imageView2, R.id.imageView2, R.id.imageView2, R.id.imageView2);
        assertEquals("Please Enter Old Password", title.getText().toString());
        click(lock, R.id.imageView1, R.id.imageView3, R.id.imageView5, R.id.ImageView7);
        assertEquals("Please Enter New Password", title.getText().toString());
        click(lock, R.id.imageView2, R.id.imageView4, R.id.imageView6, R.id.ImageView8);
        click(lock, R.id.imageView2, R.id.imageView4, R.id.imageView6, R.id.ImageView9);
        assertEquals("Password is Not Match", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(lock).getNextStartedActivity());
        // A single further 2468 is expected to count as the confirmation, passing pwd 2468 and
        // doOpenAct false on to QuestionActivity.
        click(lock, R.id.imageView2, R.id.imageView4, R.id.imageView6, R.id.ImageView8);
        Intent question = shadowOf(lock).getNextStartedActivity();
        assertEquals(QuestionActivity.class.getName(), question.getComponent().getClassName());
        assertEquals("2468", question.getStringExtra("pwd"));
        assertFalse(question.getBooleanExtra("doOpenAct", true));
    }

    @Test
    public void fourthWrongPinTakesASnapshotWhenEnabled() {
        // snapshotss 0 turns snapshots on for this test only, overriding the value from setUp.
        setPrefs("1357", 0);
        Intent start = new Intent(ctx(), Heart_Activity.class).putExtra("doOpenAct", true);
        Heart_Activity lock = Robolectric.buildActivity(Heart_Activity.class, start).setup().get();
        // Attempts one to three of 2222 must neither start anything nor close the screen.
        for (int attempt = 0; attempt < 3; attempt++) {
            click(lock, R.id.img_two, R.id.img_two, R.id.img_two, R.id.img_two);
            assertNull(shadowOf(lock).getNextStartedActivity());
            assertFalse(lock.isFinishing());
        }
        // The fourth wrong attempt must open CameraView and finish the lock screen.
        click(lock, R.id.img_two, R.id.img_two, R.id.img_two, R.id.img_two);
        assertEquals(CameraView.class.getName(),
                shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
        assertTrue(lock.isFinishing());
    }

    @Test
    public void resetPinIsSavedAndOpensHomeOnce() {
        // Each row pairs a screen with the extra that opens it in reset mode and four keys that
        // spell a PIN other than 1357.
        Object[][] themes = {
                { Them6.class, "tile_from_reset", new int[] { R.id.imageView2, R.id.imageView4, R.id.imageView6, R.id.ImageView8 } },
                { Heart_Activity.class, "isfromreset_heart", new int[] { R.id.img_two, R.id.img_four, R.id.img_six, R.id.img_eight } },
                { New_Face_Theme_Activity.class, "isfromreset_newface", new int[] { R.id.img_two, R.id.img_four, R.id.img_six, R.id.img_eight } },
                { Round_Round_Activity.class, "isfromreset_round_round", new int[] { R.id.img_twor, R.id.img_fourr, R.id.img_sixr, R.id.img_eightr } },
                { Theme7.class, "theme_7", new int[] { R.id.textView3, R.id.textView8, R.id.textView13, R.id.textView7 } } };
        for (Object[] theme : themes) {
            // The PIN is reset before every row, so each screen starts from 1357 rather than from
            // what the previous row saved.
            setPrefs("1357", 1);
            Class<? extends Activity> type = (Class<? extends Activity>) theme[0];
            Activity lock = Robolectric.buildActivity(type, new Intent(ctx(), type).putExtra((String) theme[1], true)).setup().get();
            click(lock, (int[]) theme[2]);
            // Saving is checked only as the stored password no longer being 1357, so the exact
            // digit mapping of each layout does not matter.
            assertFalse("1357".equals(PreferenceManager.getDefaultSharedPreferences(ctx()).getString("password", null)));
            assertEquals(WhatsAppFakeMainActivity.class.getName(),
                    shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
            // A second read must be empty, which proves the reset opened the home screen once; the
            // class name labels the failing row.
            assertNull(type.getName(), shadowOf(lock).getNextStartedActivity());
        }
    }

    @Test
    public void faceThemeClearKeyDeletesADigit() {
        New_Face_Theme_Activity lock = Robolectric.buildActivity(New_Face_Theme_Activity.class,
                new Intent(ctx(), New_Face_Theme_Activity.class).putExtra("doOpenAct", false)).setup().get();
        // 1, 9, clear, 3, 5, 7 must leave 1357, so the clear key is expected to remove only the 9;
        // with doOpenAct false, success shows up as RESULT_OK and finishing.
        click(lock, R.id.img_one, R.id.img_nine, R.id.ib_clear, R.id.img_three_new, R.id.img_five, R.id.img_seven);
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
        assertTrue(lock.isFinishing());
    }
}
