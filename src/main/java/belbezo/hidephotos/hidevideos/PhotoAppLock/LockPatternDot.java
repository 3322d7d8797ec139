/*
 * Unlocks a locked app with the saved dot pattern. Each finished pattern is turned into a string
 * and compared with the stored one. On a match, the matched package is removed from the service's
 * locked set and the screen closes. Otherwise the LockPatternVerifier built in onCreate handles
 * the failure.
 */
package belbezo.hidephotos.hidevideos.PhotoAppLock;

import android.app.Activity;
import android.os.Bundle;

import com.viyu.lockpattern.LockpatternDotView;

import java.util.List;

import applock.suport.act.MyAppLockService;
import unnamed.LockPatternVerifier;
import unnamed.PatternUtils;

/**
 * Lock screen of a locked app under the dot-pattern theme (9). The saved pattern unlocks the
 * app; a wrong one goes to the verifier's failure handler.
 */
public class LockPatternDot extends Activity implements LockpatternDotView.OnPatternListener {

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
    public void onDotPatternDetected(List<LockpatternDotView.Cell> pattern) {
        String saved = PatternUtils.getSavedPattern(this);
        if (saved != null && saved.equals(PatternUtils.dotPatternToString(pattern))) {
            // Both static fields are checked because calling remove on a null set would throw.
            if (MyAppLockService.matchedPackage != null && MyAppLockService.lockedApps != null) {
                MyAppLockService.lockedApps.remove(MyAppLockService.matchedPackage);
            }
            finish();
        } else {
            verifier.handlePatternFailureDotLock(1002);
        }
    }
}
