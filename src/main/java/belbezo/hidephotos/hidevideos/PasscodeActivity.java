/*
 * Guards the vault with a passcode kept in the private vault_passcode preferences. onCreate picks
 * the mode once: set mode when the ChangePasscode extra is true or no passcode is stored, and
 * check mode otherwise. Each OK tap hands the typed text to onEntered. In check mode it compares
 * the text with the stored value; in set mode it runs a two-step enter-and-confirm flow held in
 * firstEntry.
 */
package belbezo.hidephotos.hidevideos;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Vault passcode. With no passcode saved (or with ChangePasscode=true) the user enters a new one
 * twice; on the first visit this continues to the recovery email. Otherwise the entry is checked
 * and the right one opens the vault home.
 */
public class PasscodeActivity extends AppCompatActivity {

    static final String PREFS = "vault_passcode";
    static final String KEY_PASSCODE = "passcode";

    SharedPreferences prefs;
    TextView title;
    EditText input;
    boolean changePasscode;
    /**
     * Fixed in onCreate. It decides between setting and checking for the whole life of this
     * screen.
     */
    boolean setting;
    /**
     * Holds the first of the two set-mode entries; it is null while that entry is still awaited.
     */
    String firstEntry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passcode);
        prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        changePasscode = getIntent().getBooleanExtra("ChangePasscode", false);
        setting = changePasscode || prefs.getString(KEY_PASSCODE, null) == null;
        title = (TextView) findViewById(R.id.passcode_title);
        input = (EditText) findViewById(R.id.passcode_input);
        title.setText(setting ? R.string.passcode_set : R.string.passcode_enter);
        Button ok = (Button) findViewById(R.id.passcode_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEntered(input.getText().toString());
            }
        });
    }

    /**
     * Handles one entry. The field is cleared first, so a wrong or mismatched code never stays
     * visible. Empty input is ignored and changes no state.
     */
    void onEntered(String code) {
        input.setText("");
        if (code.length() == 0) {
            return;
        }
        if (!setting) {
            if (code.equals(prefs.getString(KEY_PASSCODE, null))) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else {
                Toast.makeText(this, R.string.passcode_wrong, Toast.LENGTH_SHORT).show();
            }
        } else if (firstEntry == null) {
            firstEntry = code;
            title.setText(R.string.passcode_confirm);
        } else if (!firstEntry.equals(code)) {
            // A mismatch restarts from the first entry rather than asking only for the
            // confirmation again.
            firstEntry = null;
            title.setText(R.string.passcode_set);
            Toast.makeText(this, R.string.passcode_mismatch, Toast.LENGTH_SHORT).show();
        } else {
            prefs.edit().putString(KEY_PASSCODE, code).apply();
            if (changePasscode) {
                Toast.makeText(this, R.string.passcode_changed, Toast.LENGTH_SHORT).show();
            } else {
                // Only a first-time set continues to SecurityQuestionActivity; a change just
                // confirms with a toast. Either way the screen closes.
                startActivity(new Intent(this, SecurityQuestionActivity.class));
            }
            finish();
        }
    }
}
