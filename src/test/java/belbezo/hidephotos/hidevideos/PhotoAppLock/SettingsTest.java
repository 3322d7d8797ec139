/*
 * Checks the settings screen and the recovery flows against the default SharedPreferences they
 * read and write. Each test seeds or reads keys such as lock_theme, password, answer and
 * snapshotss directly. It presses views by id and follows the chain of started activities through
 * the application shadow, building each next screen from the intent the last one queued. Toggling
 * a setting, then rebuilding the screen, proves that state survives only through the preferences.
 */
package belbezo.hidephotos.hidevideos.PhotoAppLock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import applock.suport.act.MyAppLockService;
import belbezo.hidephotos.hidevideos.R;
import unnamed.ImageState;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    Application app;
    SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    /**
     * Builds and moves the activity through setup (create, start, resume), so its views exist and
     * click listeners are attached before the test presses anything.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Starts made by any activity are queued on the application shadow; each call removes one
     * entry and returns null once the queue is empty, which the assertNull checks depend on.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void eachSettingRoundTripsThroughPrefs() {
        Setting setting = start(Setting.class, null);
        // Four clicks from the default state must flip every toggle on; snapshotss goes to 0 when
        // checked, so 0 means snapshots are on and 1 means off.
        setting.findViewById(R.id.invisiblePatt).performClick();
        setting.findViewById(R.id.tbnewApp).performClick();
        setting.findViewById(R.id.tbsnapPt).performClick();
        setting.findViewById(R.id.tbHomeLock).performClick();
        assertTrue(prefs.getBoolean("invisiblePattern", false));
        assertTrue(prefs.getBoolean("newapp", false));
        assertEquals(0, prefs.getInt("snapshotss", 1));
        assertTrue(prefs.getBoolean("tbHomeLock_check", false));
        assertEquals(MyHomeLockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // A fresh Setting instance has only the stored preferences to go by, so all four toggles
        // showing checked proves that the values are read back from them.
        Setting again = start(Setting.class, null);
        for (int id : new int[]{R.id.invisiblePatt, R.id.tbnewApp, R.id.tbsnapPt, R.id.tbHomeLock}) {
            assertTrue(((CompoundButton) again.findViewById(id)).isChecked());
        }
        // Switching the snapshot and home-lock toggles back off must restore snapshotss to 1,
        // start the app-lock service and stop the home-lock one, and it must also leave lockedApps
        // set and a refresh requested.
        again.findViewById(R.id.tbsnapPt).performClick();
        again.findViewById(R.id.tbHomeLock).performClick();
        assertEquals(1, prefs.getInt("snapshotss", 0));
        assertFalse(prefs.getBoolean("tbHomeLock_check", true));
        assertEquals(MyAppLockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(MyHomeLockService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertNotNull(ImageState.lockedApps);
        assertTrue(MyAppLockService.refreshRequested);
    }

    @Test
    public void changePasswordOpensTheThemeScreenInChangeMode() {
        // lock_theme 3 matches grid position 3 in the picker, so the change-password row is
        // expected to open Heart_Activity in change mode.
        prefs.edit().putInt("lock_theme", 3).commit();
        start(Setting.class, null).findViewById(R.id.lncp).performClick();
        Intent intent = next();
        assertEquals(Heart_Activity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("isfromchange_pass", false));
    }

    @Test
    public void forgotWithWrongThenRightAnswerResetsThePin() {
        // Theme 0 routes the reset to LockActivity_Round, and the stored answer is lower-case so
        // that the later "Blue" entry shows the comparison ignoring case.
        prefs.edit().putInt("lock_theme", 0).putString("answer", "blue").putString("password", "1234").commit();
        start(ForgateAndResetPassword.class, null).findViewById(R.id.Forgate).performClick();
        Intent ask = next();
        assertTrue(ask.getBooleanExtra("isFromReset_round", false));
        ByQuestionAnswerActivity question = start(ByQuestionAnswerActivity.class, ask);
        ((EditText) question.findViewById(R.id.answer)).setText("red");
        question.findViewById(R.id.btn_answer_ok).performClick();
        assertEquals("Wrong Answer!", ShadowToast.getTextOfLatestToast());
        // A wrong answer must start nothing, so the queue stays empty and the next start read
        // belongs to the correct answer.
        assertNull(next());

        ((EditText) question.findViewById(R.id.answer)).setText("Blue");
        question.findViewById(R.id.btn_answer_ok).performClick();
        Intent reset = next();
        assertEquals(LockActivity_Round.class.getName(), reset.getComponent().getClassName());
        LockActivity_Round lock = start(LockActivity_Round.class, reset);
        // Keys five to eight enter the new PIN, which must replace "1234" in preferences as
        // "5678".
        for (int id : new int[]{R.id.ib_five, R.id.ib_six, R.id.ib_seven, R.id.ib_eight}) {
            lock.findViewById(id).performClick();
        }
        assertEquals("5678", prefs.getString("password", ""));
    }

    @Test
    public void forgotOnThemeSevenReachesTheme8Reset() {
        // Theme 7 is Theme8 in the picker order, and the reset intent must carry the theme_8 flag.
        prefs.edit().putInt("lock_theme", 7).putString("answer", "blue").commit();
        start(ForgateAndResetPassword.class, null).findViewById(R.id.Forgate).performClick();
        ByQuestionAnswerActivity question = start(ByQuestionAnswerActivity.class, next());
        ((EditText) question.findViewById(R.id.answer)).setText("blue");
        question.findViewById(R.id.btn_answer_ok).performClick();
        Intent reset = next();
        assertEquals(Theme8.class.getName(), reset.getComponent().getClassName());
        assertTrue(reset.getBooleanExtra("theme_8", false));
    }

    @Test
    public void defaultBackgroundWritesEveryLockBackground() {
        start(Setting.class, null).findViewById(R.id.lndb).performClick();
        DefaultBackground1 screen = start(DefaultBackground1.class, next());
        GridView grid = (GridView) screen.findViewById(R.id.dbPic);
        grid.performItemClick(null, 0, 0);
        // A missing file has length 0, so the length check covers both that the file exists and
        // that something was written; the file name is the failure message.
        File dir = new File(Environment.getExternalStorageDirectory(), "Android/data/" + app.getPackageName() + "/Background");
        for (String name : new String[]{"lock_bg.jpg", "lock1_bg.jpg", "lock5_bg.jpg", "lock9_bg.jpg"}) {
            assertTrue(name, new File(dir, name).length() > 0);
        }
        // After the write, the picker is expected to hand control back to the settings screen.
        assertEquals(Setting.class.getName(), next().getComponent().getClassName());
    }
}
