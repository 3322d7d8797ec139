package com.viyu.lockpattern;

import android.app.Activity;
import android.os.Bundle;

import java.util.List;

import unnamed.LockPatternVerifier;
import unnamed.PatternUtils;

/**
 * Checks the line pattern (lock theme 8) when the app starts. The right pattern returns
 * RESULT_OK; a wrong one goes to the verifier's failure handler.
 */
public class VerifyLockPatternActivity extends Activity implements LockPatternView.OnPatternListener {

    private LockPatternVerifier verifier = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        verifier = new LockPatternVerifier(this);
        verifier.handleMessage(1001);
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
        if (saved != null && saved.equals(PatternUtils.patternToString(pattern))) {
            setResult(RESULT_OK);
            finish();
        } else {
            verifier.handleMessage(1002);
        }
    }
}
