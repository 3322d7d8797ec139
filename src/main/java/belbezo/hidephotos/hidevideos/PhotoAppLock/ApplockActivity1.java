package belbezo.hidephotos.hidevideos.PhotoAppLock;

import applock.suport.act.AppLockActivity;
import belbezo.hidephotos.hidevideos.R;

/**
 * App-lock PIN screen of theme 0: AppLockActivity on the round layout and lock_bg.jpg.
 */
public class ApplockActivity1 extends AppLockActivity {

    public ApplockActivity1() {
        lockLayout = R.layout.activity_lockactivity_round;
        backgroundFile = "lock_bg.jpg";
    }
}
