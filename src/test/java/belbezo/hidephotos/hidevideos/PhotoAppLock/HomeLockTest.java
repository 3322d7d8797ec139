/*
 * Robolectric tests of the home lock overlay. Turning it on in Setting starts MyHomeLockService;
 * on screen off, the receiver sends the user home and starts HomeLockService, which adds lockView
 * through the WindowManager. Every test starts with PIN 2468 and answer Blue stored. Digits are
 * clicked through one of two id tables, and the tests read the service's fields, the window
 * manager's views, and the started or stopped services. Other tests cover the forgot-password
 * answer check, call-state handling, and a dial code that opens the app lock while the launcher
 * icon is disabled.
 */
package belbezo.hidephotos.hidevideos.PhotoAppLock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import belbezo.hidephotos.hidevideos.MainActivity;
import belbezo.hidephotos.hidevideos.R;
import unnamed.HideIconService;

@RunWith(RobolectricTestRunner.class)
public class HomeLockTest {
    /**
     * Standard keypad ids in digit order, so that type can index them by c - '0'.
     */
    static final int[] PIN_KEYS = {R.id.ib_zero, R.id.ib_one, R.id.ib_two, R.id.ib_three, R.id.ib_four,
            R.id.ib_five, R.id.ib_six, R.id.ib_seven, R.id.ib_eight, R.id.ib_nine};
    /**
     * Theme 2's keys in digit order; slot 3 uses img_three_new.
     */
    static final int[] FACE_KEYS = {R.id.img_zero, R.id.img_one, R.id.img_two, R.id.img_three_new, R.id.img_four,
            R.id.img_five, R.id.img_six, R.id.img_seven, R.id.img_eight, R.id.img_nine};
    Application app;
    SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Stored before each test so that every overlay has a PIN and an answer to check against.
        prefs.edit().putString("password", "2468").putString("answer", "Blue").commit();
    }

    /** Home lock switched on in Setting, then the screen goes off: the overlay that the receiver starts. */
    private ServiceController<HomeLockService> screenOff() throws Exception {
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        // The toggle click starts MyHomeLockService; that started intent is built and run with
        // startCommand so the service can react to screen off.
        setting.findViewById(R.id.tbHomeLock).performClick();
        Robolectric.buildService(MyHomeLockService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Delivers the broadcast and runs the resulting work on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // Peek leaves the intent queued, so a test can still pop it later.
        Intent overlay = shadowOf(app).peekNextStartedService();
        assertEquals(HomeLockService.class.getName(), overlay.getComponent().getClassName());
        final ServiceController<HomeLockService> lock = Robolectric.buildService(HomeLockService.class, overlay).create();
        // shakeAnimation is set once the overlay has finished setting up, so waiting on it keeps
        // tests from touching a half-built view.
        waitFor(() -> lock.get().shakeAnimation != null);
        return lock;
    }

    /** The overlay loads its background in an AsyncTask. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 600 rounds of 100 ms, about a minute; on timeout it returns quietly and the
        // caller's asserts decide.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private List<View> overlays() {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // The shadow window manager records added views, so tests can check that the overlay is
        // shown and later removed.
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    private static void type(HomeLockService service, int[] keys, String pin) {
        for (char c : pin.toCharArray()) {
            // Keys are looked up in lockView, the overlay root, since no activity hosts them.
            service.lockView.findViewById(keys[c - '0']).performClick();
        }
    }

    @Test
    public void screenOffGoesHomeAndTheOverlayTakesTheStoredPin() throws Exception {
        prefs.edit().putBoolean("lockScreen", true).commit();
        ServiceController<HomeLockService> lock = screenOff();
        // Screen off first starts StarterActivity and then a home-category intent.
        assertEquals(StarterActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        HomeLockService service = lock.get();
        assertTrue(overlays().contains(service.lockView));

        // A wrong four-digit PIN clears enteredPin and shakes the dots, and the service keeps
        // running.
        type(service, PIN_KEYS, "1357");
        assertEquals("", service.enteredPin);
        assertSame(service.shakeAnimation, service.dotsLayout.getAnimation());
        assertFalse(shadowOf(service).isStoppedBySelf());

        // The right PIN stops the service and sends the user home again; destroy then removes the
        // view from the window manager.
        type(service, PIN_KEYS, "2468");
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        lock.destroy();
        assertFalse(overlays().contains(service.lockView));
    }

    @Test
    public void eachThemeShowsItsOwnKeypadAndBackground() throws Exception {
        prefs.edit().putInt("lock_theme", 2).commit();
        ThemeTestSupport.seedBackgrounds(Color.RED);
        HomeLockService face = screenOff().get();
        // Theme 2 inflates a layout whose root id is relativeLayout1.
        assertEquals(R.id.relativeLayout1, face.rootLayout.getId());
        final View root = face.lockView.findViewById(R.id.rll_main_rnd);
        // The background arrives asynchronously, so the test waits until it is a BitmapDrawable.
        waitFor(() -> root.getBackground() instanceof BitmapDrawable);
        assertNotNull(((BitmapDrawable) root.getBackground()).getBitmap());
        // Two digits followed by clear empty the entry and uncheck the first dot.
        type(face, FACE_KEYS, "73");
        face.lockView.findViewById(R.id.ib_clear).performClick();
        assertEquals("", face.enteredPin);
        assertFalse(face.dot1Toggle.isChecked());
        type(face, FACE_KEYS, "2468");
        assertTrue(shadowOf(face).isStoppedBySelf());

        // Theme 8 uses the standard PIN keys, checked on a service built directly.
        prefs.edit().putInt("lock_theme", 8).commit();
        HomeLockService pattern = Robolectric.buildService(HomeLockService.class).create().get();
        assertNotNull(pattern.lockView.findViewById(R.id.ib_zero));
    }

    /** The keypad works as soon as the overlay is shown, before any AsyncTask's background work has run. */
    @Test
    public void pinThemesWireTheirKeypadOnTheMainThread() {
        // An executor that drops every task means no background work ever runs, so keys wired
        // there would fail to type.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        // Themes 0, 1, 8, 9 and 3 must each accept 2468 through PIN_KEYS.
        for (int theme : new int[] {0, 1, 8, 9, 3}) {
            prefs.edit().putInt("lock_theme", theme).commit();
            HomeLockService service = Robolectric.buildService(HomeLockService.class).create().get();
            assertTrue(overlays().contains(service.lockView));
            type(service, PIN_KEYS, "2468");
            assertTrue("theme " + theme, shadowOf(service).isStoppedBySelf());
        }
    }

    @Test
    public void forgotShowsThePasswordOnlyForTheRightAnswer() throws Exception {
        HomeLockService service = screenOff().get();
        View overlay = service.lockView;
        // Forgot hides the main lock screen and shows the answer form.
        overlay.findViewById(R.id.forgotpasstext).performClick();
        assertEquals(View.GONE, overlay.findViewById(R.id.main_lockscreen).getVisibility());
        ((EditText) overlay.findViewById(R.id.answer)).setText("red");
        overlay.findViewById(R.id.reset1).performClick();
        assertEquals(View.GONE, overlay.findViewById(R.id.password_done_lay).getVisibility());
        ((EditText) overlay.findViewById(R.id.answer)).setText("BLUE");
        overlay.findViewById(R.id.reset1).performClick();
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.password_done_lay).getVisibility());
        // A right answer shows the current password.
        assertEquals("2468", ((TextView) overlay.findViewById(R.id.current_pass)).getText().toString());
    }

    @Test
    public void ringingStopsTheOverlayAndIdleBringsItBackOnce() throws Exception {
        ServiceController<HomeLockService> lock = screenOff();
        TelephonyManager phone = lock.get().telephonyManager;
        // Ringing stops HomeLockService; the shadow delivers the state change to the service.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertEquals(HomeLockService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        lock.destroy();
        // Drains the overlay start that screenOff only peeked, so the next pop sees only what the
        // idle state triggers.
        shadowOf(app).getNextStartedService();
        // Idle after ringing restarts the overlay once; a later offhook followed by idle starts
        // nothing.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertEquals(HomeLockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void dialCodeOpensTheAppLockWhileTheIconIsHidden() {
        MainActivity vault = Robolectric.buildActivity(MainActivity.class).setup().get();
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat)
                vault.getSupportFragmentManager().findFragmentById(R.id.vault_settings);
        // List position 2 toggles hide_chap and starts HideIconService, which disables the
        // .Launcher component.
        settings.getListView().findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(prefs.getBoolean("hide_chap", false));
        Robolectric.buildService(HideIconService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        ComponentName launcher = new ComponentName(app, app.getPackageName() + ".Launcher");
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager().getComponentEnabledSetting(launcher));

        // *1111 is not * plus the stored PIN 2468, so nothing starts.
        app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "*1111"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "*2468"));
        shadowOf(Looper.getMainLooper()).idle();
        // The matching code starts HideIconService and opens the fake home.
        assertEquals(HideIconService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(WhatsAppFakeMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Toggling the same item again, and running the service it starts, enables the launcher
        // again.
        settings.getListView().findViewHolderForAdapterPosition(2).itemView.performClick();
        Robolectric.buildService(HideIconService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(launcher));
    }
}
