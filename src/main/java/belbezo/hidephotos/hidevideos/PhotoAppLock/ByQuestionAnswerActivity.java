/*
 * Lets a user who forgot the lock PIN or pattern reach its reset screen by answering the security
 * question. The typed answer is trimmed and must match the stored answer, ignoring case.
 * resetIntent then maps the boolean flag on the incoming intent to the matching theme screen and
 * adds that screen's own reset extra.
 */
package belbezo.hidephotos.hidevideos.PhotoAppLock;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.viyu.lockpattern.SetLockPatternActivity;

import belbezo.hidephotos.hidevideos.R;

/**
 * "Forgot password": asks the security answer stored under "answer"; a right answer opens the
 * current theme's lock screen (or pattern set-up) in reset mode, translating the flag that
 * ForgateAndResetPassword sent into the extra that screen reads.
 */
public class ByQuestionAnswerActivity extends Activity {

    SharedPreferences preferences;
    EditText answerEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_by_question_answer);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        answerEdit = (EditText) findViewById(R.id.answer);
        findViewById(R.id.btn_answer_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String answer = answerEdit.getText().toString().trim();
                // Empty input is refused before any comparison. The comparison ignores case, so
                // "Paris" and "paris" match.
                if (answer.length() == 0 || !answer.equalsIgnoreCase(preferences.getString("answer", ""))) {
                    Toast.makeText(getApplicationContext(), "Wrong Answer!", Toast.LENGTH_LONG).show();
                    return;
                }
                // The reset screen is built from the intent that started this one. This screen
                // then closes so back does not return to it.
                startActivity(resetIntent(getIntent()));
                finish();
            }
        });
    }

    /** The screen where the user sets a new PIN or pattern, with the extra it reads. */
    Intent resetIntent(Intent from) {
        // The two pattern themes are checked first and get no extra. The first true flag wins, so
        // an intent carrying both theme_9 and new_face opens SetLockPatternActivity.
        if (from.getBooleanExtra("theme_9", false)) {
            return new Intent(this, SetLockPatternActivity.class);
        }
        if (from.getBooleanExtra("theme_10", false)) {
            return new Intent(this, PatternLockWithBlackDot.class);
        }
        Intent intent;
        // Each PIN theme reads a differently named extra. theme_7 and theme_8 reuse the incoming
        // flag name as the outgoing extra.
        if (from.getBooleanExtra("isFromReset_without_round", false)) {
            intent = new Intent(this, LockActivity_WithoutRound.class).putExtra("isFromReset_without_round_reset", true);
        } else if (from.getBooleanExtra("new_face", false)) {
            intent = new Intent(this, New_Face_Theme_Activity.class).putExtra("isfromreset_newface", true);
        } else if (from.getBooleanExtra("hert_activity", false)) {
            intent = new Intent(this, Heart_Activity.class).putExtra("isfromreset_heart", true);
        } else if (from.getBooleanExtra("round_round", false)) {
            intent = new Intent(this, Round_Round_Activity.class).putExtra("isfromreset_round_round", true);
        } else if (from.getBooleanExtra("tile_activity", false)) {
            intent = new Intent(this, Them6.class).putExtra("tile_from_reset", true);
        } else if (from.getBooleanExtra("theme_7", false)) {
            intent = new Intent(this, Theme7.class).putExtra("theme_7", true);
        } else if (from.getBooleanExtra("theme_8", false)) {
            intent = new Intent(this, Theme8.class).putExtra("theme_8", true);
        } else {
            // With no recognised flag, this falls back to the round PIN screen in reset mode.
            intent = new Intent(this, LockActivity_Round.class).putExtra("isFromReset_round_reset", true);
        }
        return intent;
    }
}
