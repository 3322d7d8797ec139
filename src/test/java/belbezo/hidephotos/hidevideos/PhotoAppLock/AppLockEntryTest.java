/*
 * Robolectric tests of the app-lock entry flow. StarterActivity picks a PIN screen and starts it
 * with the "doOpenAct" extra. Each test clicks the digit buttons to enter PINs, then checks the
 * next started intent, whether the screen is finishing, and the default SharedPreferences. The
 * tests cover the first PIN set through QuestionActivity, wrong and right PINs, intruder snapshots
 * taken through CameraView, the snapshot grid and pager, the home tiles, and the reset path on
 * screen 1. setUp gives every test the application context, the preferences and the Background
 * folder on external storage, and fakes a running task for the lock screens.
 */
package belbezo.hidephotos.hidevideos.PhotoAppLock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import belbezo.hidephotos.hidevideos.AppActivity;
import belbezo.hidephotos.hidevideos.R;
import applock.suport.act.ApplistActivity;
import unnamed.ImageState;

/** App-lock entry: StarterActivity, PIN screens 0/1, first PIN, home, intruder snapshots. */
@RunWith(RobolectricTestRunner.class)
public class AppLockEntryTest {

    Context app;
    SharedPreferences prefs;
    /**
     * Folder under external storage that holds the theme backgrounds and the snapShot subfolder
     * that CameraView writes and SnapGallary lists.
     */
    File background;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        background = new File(Environment.getExternalStorageDirectory(), "Android/data/" + app.getPackageName() + "/Background");
        // The screens' onPause looks at the top task, which is this app's own on a device.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // Only the component matters here; a single-entry list makes this the one and only top
        // task the shadow ActivityManager reports.
        task.baseActivity = new ComponentName(app, StarterActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /** Starts StarterActivity and returns the screen it opened, built from its intent. */
    Activity startFromStarter(Class<? extends Activity> expected) {
        StarterActivity starter = Robolectric.buildActivity(StarterActivity.class).setup().get();
        Intent next = shadowOf(starter).getNextStartedActivity();
        // Fails before building anything if the starter chose a different screen or left out
        // doOpenAct.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("doOpenAct", false));
        // Building from the captured intent keeps its extras, so the screen sees doOpenAct=true as
        // it would after a real launch.
        return (Activity) Robolectric.buildActivity(expected, next).setup().get();
    }

    /**
     * Maps each character to a keypad button by c - '0', so '7' clicks ids[7]; digits is expected
     * to hold only 0-9, or the index falls outside the array.
     */
    static void type(Activity lock, String digits) {
        int[] ids = {R.id.ib_zero, R.id.ib_one, R.id.ib_two, R.id.ib_three, R.id.ib_four,
                R.id.ib_five, R.id.ib_six, R.id.ib_seven, R.id.ib_eight, R.id.ib_nine};
        for (char c : digits.toCharArray()) {
            lock.findViewById(ids[c - '0']).performClick();
        }
    }

    /**
     * Pops the next started intent from the shadow's queue, so a second call returns the following
     * intent or null.
     */
    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void firstPinGoesThroughQuestionToHome() {
        // With no password stored, starting the app must already have written all four theme
        // backgrounds, each non-empty.
        Activity lock = startFromStarter(LockActivity_Round.class);
        for (String name : new String[]{"lock_bg.jpg", "lock1_bg.jpg", "lock5_bg.jpg", "lock9_bg.jpg"}) {
            assertTrue(name, new File(background, name).length() > 0);
        }
        // With no password stored, four digits become the new PIN, which is handed on as the pwd
        // extra and not yet saved.
        type(lock, "1234");
        Intent question = next(lock);
        assertEquals(QuestionActivity.class.getName(), question.getComponent().getClassName());
        assertEquals("1234", question.getStringExtra("pwd"));

        QuestionActivity q = Robolectric.buildActivity(QuestionActivity.class, question).setup().get();
        ((EditText) q.findViewById(R.id.question_answer)).setText("blue");
        q.findViewById(R.id.question_save).performClick();
        // Only the save click persists the password and the answer together, then opens home and
        // finishes.
        assertEquals("1234", prefs.getString("password", null));
        assertEquals("blue", prefs.getString("answer", null));
        assertEquals(WhatsAppFakeMainActivity.class.getName(), next(q).getComponent().getClassName());
        assertTrue(q.isFinishing());
    }

    @Test
    public void wrongThenRightPinOpensHome() {
        // 1245 is stored so that the backspace sequence below must produce exactly it.
        prefs.edit().putString("password", "1245").commit();
        Activity lock = startFromStarter(LockActivity_Round.class);
        type(lock, "9999");
        // A wrong PIN starts nothing and keeps the screen open, and the entry is cleared, since
        // the following digits are judged on their own.
        assertNull(next(lock));
        assertFalse(lock.isFinishing());
        // backspace drops the 3, so the digits typed are 1 2 4 5
        type(lock, "123");
        lock.findViewById(R.id.ib_backspace).performClick();
        type(lock, "45");
        assertEquals(WhatsAppFakeMainActivity.class.getName(), next(lock).getComponent().getClassName());
        assertTrue(lock.isFinishing());
    }

    @Test
    public void fourthWrongPinTakesSnapshot() {
        // The test expects these values to make StarterActivity open LockActivity_WithoutRound;
        // the test names treat snapshotss 0 as snapshots switched on.
        prefs.edit().putString("password", "1234").putInt("snapshotss", 0).putInt("lock_theme", 1).commit();
        // cameraRequested is static, so it is reset here to keep other tests out of the count of 1
        // checked below.
        LockActivity_Round.cameraRequested = 0;
        Activity lock = startFromStarter(LockActivity_WithoutRound.class);
        // Twelve zeros are three wrong four-digit PINs, and none of them starts anything.
        type(lock, "000000000000");
        assertNull(next(lock));
        type(lock, "0000");
        // The fourth wrong PIN starts CameraView and finishes the lock screen.
        Intent camera = next(lock);
        assertEquals(CameraView.class.getName(), camera.getComponent().getClassName());
        // The counter is read from LockActivity_Round although the screen under test is
        // LockActivity_WithoutRound, so the latter updates that static.
        assertEquals(1, LockActivity_Round.cameraRequested);
        assertTrue(lock.isFinishing());

        // Camera 0 keeps the default facing, which is back; camera 1 faces front, so the expected
        // opened id 1 shows that CameraView picks the front camera.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
        CameraView cam = Robolectric.buildActivity(CameraView.class, camera).setup().get();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // Exactly one picture named by digits plus .jpg must land in snapShot, and CameraView
        // finishes itself afterwards.
        String[] shots = new File(background, "snapShot").list();
        assertEquals(1, shots.length);
        assertTrue(shots[0].matches("\\d+\\.jpg"));
        assertTrue(cam.isFinishing());
    }

    @Test
    public void snapshotGridOpensPagerAtTappedOneAndDeletes() throws Exception {
        File shots = new File(background, "snapShot");
        shots.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        // Seeds 1000.jpg, 1001.jpg and 1002.jpg as real 20x20 JPEGs, so the grid has three entries
        // to decode.
        for (int i = 0; i < 3; i++) {
            FileOutputStream out = new FileOutputStream(new File(shots, "100" + i + ".jpg"));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
            out.close();
        }
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        setting.findViewById(R.id.lnsnap).performClick();
        Intent gallery = next(setting);
        assertEquals(SnapGallary.class.getName(), gallery.getComponent().getClassName());

        SnapGallary grid = Robolectric.buildActivity(SnapGallary.class, gallery).setup().get();
        GridView gridView = (GridView) grid.findViewById(R.id.gridView1);
        assertEquals(3, gridView.getAdapter().getCount());
        // Tapping position 2 must open the pager on that same index.
        gridView.performItemClick(gridView, 2, 2);
        Intent pagerIntent = next(grid);
        assertEquals(MyimageActivity.class.getName(), pagerIntent.getComponent().getClassName());

        MyimageActivity pager = Robolectric.buildActivity(MyimageActivity.class, pagerIntent).setup().get();
        // Lets work posted to the main looper set the pager's current item before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals(2, ((ViewPager) pager.findViewById(R.id.pager)).getCurrentItem());
        // snapshotFiles is a static array filled by SnapGallary; the tapped file is taken before
        // the delete so its removal can be checked.
        File tapped = SnapGallary.snapshotFiles[2];
        // The delete button removes the shown file, leaves two files, and returns to the grid.
        pager.findViewById(R.id.imageButton1).performClick();
        assertFalse(tapped.exists());
        assertEquals(2, shots.list().length);
        assertEquals(SnapGallary.class.getName(), next(pager).getComponent().getClassName());
    }

    @Test
    public void homeTilesAndBack() {
        WhatsAppFakeMainActivity home = Robolectric.buildActivity(WhatsAppFakeMainActivity.class).setup().get();
        // Each click starts one activity and next() pops it, so the checks follow the click order.
        home.findViewById(R.id.rv_AppLock).performClick();
        assertEquals(ApplistActivity.class.getName(), next(home).getComponent().getClassName());
        home.findViewById(R.id.rv_lock_themes).performClick();
        assertEquals(LockThemesActivity.class.getName(), next(home).getComponent().getClassName());
        home.findViewById(R.id.setting1).performClick();
        assertEquals(Setting.class.getName(), next(home).getComponent().getClassName());
        // Back on the fake home starts AppActivity.
        home.onBackPressed();
        assertEquals(AppActivity.class.getName(), next(home).getComponent().getClassName());
    }

    @Test
    public void shortStoredPasswordCountsAsNotSet() {
        // A three-digit stored password counts as unset, so four typed digits lead to
        // QuestionActivity, as in first setup.
        prefs.edit().putString("password", "999").commit();
        Activity lock = startFromStarter(LockActivity_Round.class);
        type(lock, "9990");
        assertEquals(QuestionActivity.class.getName(), next(lock).getComponent().getClassName());

        // With four digits stored, a wrong entry starts nothing.
        prefs.edit().putString("password", "9990").commit();
        lock = startFromStarter(LockActivity_Round.class);
        type(lock, "1111");
        assertNull(next(lock));
    }

    @Test
    public void emptyAnswerIsRefused() {
        // Supplies the extras StarterActivity's path would supply, so QuestionActivity can be
        // tested on its own.
        Intent intent = new Intent(app, QuestionActivity.class).putExtra("pwd", "4321").putExtra("doOpenAct", true);
        QuestionActivity q = Robolectric.buildActivity(QuestionActivity.class, intent).setup().get();
        ((EditText) q.findViewById(R.id.question_answer)).setText("  ");
        // A whitespace-only answer is refused: nothing is saved, nothing is started, and the
        // screen stays open.
        q.findViewById(R.id.question_save).performClick();
        assertFalse(q.isFinishing());
        assertNull(prefs.getString("password", null));
        assertNull(next(q));
    }

    @Test
    public void wrongTriesWithSnapshotsOffNeverStartCamera() {
        prefs.edit().putString("password", "1234").commit();
        Activity lock = startFromStarter(LockActivity_Round.class);
        // Twenty zeros are five wrong PINs; with snapshotss never set, even the fourth and fifth
        // start no camera.
        type(lock, "00000000000000000000");
        assertNull(next(lock));
        assertFalse(lock.isFinishing());
    }

    @Test
    public void screenZeroWithoutExtrasUnlocksWithStoredPin() {
        prefs.edit().putString("password", "1234").commit();
        // Built without the starter's extras, screen 0 acts as a verify step: the right PIN
        // returns RESULT_OK and finishes instead of opening home.
        Activity lock = Robolectric.buildActivity(LockActivity_Round.class).setup().get();
        type(lock, "1234");
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
        assertTrue(lock.isFinishing());
    }

    @Test
    public void screenOneGalleryPickWithoutCursorStillOpensCrop() {
        // isnewtheme opens screen 1 in theme preview mode, where the gallery button is used.
        Activity lock = Robolectric.buildActivity(LockActivity_WithoutRound.class, new Intent(app, LockActivity_WithoutRound.class)
                .putExtra("isnewtheme", true)).setup().get();
        lock.findViewById(R.id.gallery).performClick();
        Intent pick = shadowOf(lock).getNextStartedActivityForResult().intent;
        // No provider serves this URI, so there is no cursor for it, and the crop screen must
        // still open.
        shadowOf(lock).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery.test/images/8")));
        assertEquals(CropImageActivity.class.getName(), next(lock).getComponent().getClassName());
        // The static ImageState.cropBackgroundFile names the file the crop will write; screen 1
        // uses lock1_bg.jpg.
        assertEquals("lock1_bg.jpg", ImageState.cropBackgroundFile);
    }

    @Test
    public void resetOnScreenOneSavesPinAndOpensHomeOnce() {
        prefs.edit().putString("password", "1234").commit();
        // The reset extra makes four digits overwrite the stored PIN at once, with no
        // QuestionActivity step.
        Activity lock = Robolectric.buildActivity(LockActivity_WithoutRound.class, new Intent(app, LockActivity_WithoutRound.class)
                .putExtra("isFromReset_without_round_reset", true)).setup().get();
        type(lock, "5678");
        assertEquals("5678", prefs.getString("password", null));
        assertEquals(WhatsAppFakeMainActivity.class.getName(), next(lock).getComponent().getClassName());
        // Exactly one home intent is started; a second pop finds none.
        assertNull(next(lock));
    }
}
