package belbezo.hidephotos.hidevideos.PhotoAppLock;

import android.app.Activity;
import android.os.Bundle;

import com.viyu.lockpattern.LockpatternDotView;

import java.util.List;

import unnamed.LockPatternVerifier;
import unnamed.PatternUtils;

/**
 * Checks the dot pattern (lock theme 9) when the app starts. The right pattern returns
 * RESULT_OK; a wrong one goes to the verifier's failure handler.
 */
public class VerifyLockPatternDot extends Activity implements LockpatternDotView.OnPatternListener {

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
            setResult(RESULT_OK);
            finish();
        } else {
            verifier.handlePatternFailureDot(1002);
        }
    }
}
