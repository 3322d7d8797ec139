/*
 * Tests the chooser screen AppActivity, with the network state set through the shadow
 * ConnectivityManager before the screen is built. The hidephoto button leads to PasscodeActivity
 * and the applock button to StarterActivity. When online, a tap shows the loading dialog, and the
 * next screen starts once the main looper idles. When offline, the same taps wait exactly one
 * second. Back finishes the screen and returns to StartBtnActivity.
 */
package belbezo.hidephotos.hidevideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import belbezo.hidephotos.hidevideos.PhotoAppLock.StarterActivity;
import belbezo.hidephotos.hidevideos.Splash.Splesh.StartBtnActivity;

@RunWith(RobolectricTestRunner.class)
public class ChooserTest {

    private AppActivity chooser(boolean online) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network puts the screen in its offline path.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private String next(AppActivity activity) {
        // Reading the next started activity consumes it, so each call returns the following
        // launch.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void onlineEachRouteGoesOnWhenTheAdFails() {
        AppActivity activity = chooser(true);
        activity.findViewById(R.id.hidephoto).performClick();
        assertTrue(activity.loadingDialog.isShowing());
        // Idling runs the queued work: the dialog is dismissed and the passcode screen starts.
        ShadowLooper.idleMainLooper();
        assertFalse(activity.loadingDialog.isShowing());
        assertEquals(PasscodeActivity.class.getName(), next(activity));
        activity.findViewById(R.id.applock).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(StarterActivity.class.getName(), next(activity));
    }

    @Test
    public void offlineEachRouteGoesOnAfterOneSecond() {
        AppActivity activity = chooser(false);
        activity.findViewById(R.id.hidephoto).performClick();
        // After 999 ms nothing has started, and one more millisecond starts it, which pins the
        // delay at exactly 1000 ms.
        ShadowLooper.idleMainLooper(999, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(activity).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(PasscodeActivity.class.getName(), next(activity));
        activity.findViewById(R.id.applock).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(StarterActivity.class.getName(), next(activity));
    }

    @Test
    public void backReturnsToHub() {
        AppActivity activity = chooser(true);
        // Back must both finish this screen and start the hub screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(StartBtnActivity.class.getName(), next(activity));
    }
}
