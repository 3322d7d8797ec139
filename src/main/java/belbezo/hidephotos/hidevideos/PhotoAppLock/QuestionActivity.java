/*
 * Completes a new PIN set-up by asking for a security answer. The PIN arrives as the pwd extra.
 * Save refuses a blank answer, then writes pwd and the trimmed answer together to the default
 * preferences. It then either opens WhatsAppFakeMainActivity or just closes, depending on
 * doOpenAct.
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

import belbezo.hidephotos.hidevideos.R;

/**
 * Security question after a new PIN: stores the PIN ("password") with the answer ("answer"), then
 * opens the app-lock home when doOpenAct is set, else just closes.
 */
public class QuestionActivity extends Activity {

    EditText answerField;
    String pwd;
    boolean doOpenAct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        pwd = getIntent().getStringExtra("pwd");
        doOpenAct = getIntent().getBooleanExtra("doOpenAct", false);
        answerField = (EditText) findViewById(R.id.question_answer);
        findViewById(R.id.question_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String answer = answerField.getText().toString().trim();
                // The answer is trimmed first, so input of only spaces counts as blank, and
                // nothing is saved until a real answer is given.
                if (answer.isEmpty()) {
                    Toast.makeText(getApplicationContext(), R.string.question_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                editor.putString("password", pwd);
                editor.putString("answer", answer);
                // commit writes synchronously, so both values are stored before the next screen
                // starts.
                editor.commit();
                if (doOpenAct) {
                    startActivity(new Intent(getApplicationContext(), WhatsAppFakeMainActivity.class));
                }
                finish();
            }
        });
    }
}
