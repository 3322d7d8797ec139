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
public class VerifyLockPatternDot extends Activity implements LockpatternDotView.c {

    private LockPatternVerifier verifier = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        verifier = new LockPatternVerifier(this);
    }

    @Override
    public void a() {
    }

    @Override
    public void b() {
    }

    @Override
    public void c(List<LockpatternDotView.a> pattern) {
        String saved = PatternUtils.getSavedPattern(this);
        if (saved != null && saved.equals(PatternUtils.dotPatternToString(pattern))) {
            setResult(RESULT_OK);
            finish();
        } else {
            verifier.handlePatternFailureDot(1002);
        }
    }
}
