/*
 * Checks the two ways out of StartBtnActivity: the start button opens AppActivity and back opens
 * BackActivity, and each way finishes the hub.
 */
package belbezo.hidephotos.hidevideos.Splash.Splesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import belbezo.hidephotos.hidevideos.AppActivity;
import belbezo.hidephotos.hidevideos.R;

@RunWith(RobolectricTestRunner.class)
public class HubTest {

    @Test
    public void startButtonOpensChooser() {
        StartBtnActivity hub = Robolectric.buildActivity(StartBtnActivity.class).setup().get();
        // performClick runs the click listener synchronously, so the started intent can be read at
        // once.
        hub.findViewById(R.id.btn_start).performClick();
        assertEquals(AppActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        assertTrue(hub.isFinishing());
    }

    @Test
    public void backOpensExitScreen() {
        StartBtnActivity hub = Robolectric.buildActivity(StartBtnActivity.class).setup().get();
        // Calling onBackPressed directly skips key-event dispatch and runs the activity's back
        // handling.
        hub.onBackPressed();
        assertEquals(BackActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        assertTrue(hub.isFinishing());
    }
}
