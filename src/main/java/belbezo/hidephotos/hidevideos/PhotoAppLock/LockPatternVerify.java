/*
 * Unlocks a locked app with the saved line pattern. A completed pattern is serialised with
 * patternToString and compared with the stored string. A match drops the matched package from the
 * service's locked set and closes the screen; a mismatch goes to the verifier's line-pattern
 * failure handler.
 */
package belbezo.hidephotos.hidevideos.PhotoAppLock;

import android.app.Activity;
import android.os.Bundle;

import com.viyu.lockpattern.LockPatternView;

import java.util.List;

import applock.suport.act.MyAppLockService;
import unnamed.LockPatternVerifier;
import unnamed.PatternUtils;

/**
 * Lock screen of a locked app under the line-pattern theme (8). The saved pattern unlocks the
 * app; a wrong one goes to the verifier's failure handler.
 */
public class LockPatternVerify extends Activity implements LockPatternView.OnPatternListener {

    private LockPatternVerifier verifier = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        verifier = new LockPatternVerifier(this);
    }

    @Override
    public void onPatternCleared() {
    }

    @Override
    public void onPatternStart() {
    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        String saved = PatternUtils.getSavedPattern(this);
        // A null saved value means no pattern is set, and it counts as a failure here rather than
        // an unlock.
        if (saved != null && saved.equals(PatternUtils.patternToString(pattern))) {
            if (MyAppLockService.matchedPackage != null && MyAppLockService.lockedApps != null) {
                MyAppLockService.lockedApps.remove(MyAppLockService.matchedPackage);
            }
            finish();
        } else {
            verifier.handlePatternFailureVerify(1002);
        }
    }
}
