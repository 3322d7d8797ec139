/*
 * Builds an AppLockDb on the Robolectric application context and checks that adding an already
 * present app again keeps its lock state.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppLockDbTest {

    @Test
    public void reAddKeepsState() {
        AppLockDb db = new AppLockDb(RuntimeEnvironment.getApplication());
        db.addApp("com.example.mail", 0);
        db.addApp("com.example.chat", 0);
        db.setLockState("com.example.mail", 1);
        // Re-adding with 0 must not reset the state of 1 set on the line above.
        db.addApp("com.example.mail", 0);
        assertEquals(Arrays.asList("com.example.mail"), db.getLockedApps());
        assertTrue(db.isLocked("com.example.mail"));
    }
}
