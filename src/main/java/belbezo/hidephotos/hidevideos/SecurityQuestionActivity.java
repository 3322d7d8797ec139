/*
 * Collects a recovery email address and a question index, stored through SecurityPrefs. onCreate
 * builds the toolbar, spinner and text field, and pre-fills the saved answer only when the
 * launching intent carries the "FromSetting" extra. The spinner index is written back on every
 * selection change. The answer is written only when the text matches the platform email pattern,
 * either from the keyboard's Done action or from the button. The button also opens MainActivity
 * and closes this screen.
 */
package belbezo.hidephotos.hidevideos;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.List;

import unnamed.SecurityPrefs;

public class SecurityQuestionActivity extends AppCompatActivity {

    Spinner questionSpinner;
    List<String> spinnerItems;
    Button securityQuestionButton;
    MaterialEditText answerEditText;
    Toolbar toolbar;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Window features and flags are set before super.onCreate and setContentView, because the
        // platform rejects feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_question);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.activity_security_question);
        toolbar.setTitleTextColor(Color.WHITE);
        // Installing the toolbar here is what makes getSupportActionBar below return this
        // toolbar's action bar.
        setSupportActionBar(toolbar);
        // Opened from the settings screen: enable the home button on the action bar
        if (getIntent().hasExtra("FromSetting")) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The spinner holds six identical labels, so only the chosen position is meaningful; that
        // position index is what gets persisted.
        spinnerItems = new ArrayList<>();
        spinnerItems.add("Enter Email Address");
        spinnerItems.add("Enter Email Address");
        spinnerItems.add("Enter Email Address");
        spinnerItems.add("Enter Email Address");
        spinnerItems.add("Enter Email Address");
        spinnerItems.add("Enter Email Address");

        // The closed spinner uses the app's own item layout, while the open list uses the platform
        // dropdown layout.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item1, spinnerItems);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        questionSpinner = (Spinner) findViewById(R.id.security_question_spinner);
        securityQuestionButton = (Button) findViewById(R.id.btn_security_question);
        answerEditText = (MaterialEditText) findViewById(R.id.txtbx_security_question);
        questionSpinner.setAdapter(dataAdapter);
        // Only the settings path pre-fills the stored answer, so a first-time visit starts with an
        // empty field.
        if (getIntent().hasExtra("FromSetting")) {
            answerEditText.setText(SecurityPrefs.getSecurityAnswer(getApplicationContext()));
        }
        // The saved index is restored before the listener is attached, but the spinner may still
        // report this initial selection to the listener after layout, which writes the same index
        // back.
        questionSpinner.setSelection(SecurityPrefs.getSecurityQuestionIndex(getApplicationContext()));
        questionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?>
                                               parent, View view, int position, long id) {

                //Save the value selected by the user
                SecurityPrefs.setSecurityQuestionIndex(getApplicationContext(), position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

                //Save the value selected by the user
                SecurityPrefs.setSecurityQuestionIndex(getApplicationContext(), null);
            }

        });

        answerEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is handled; any other action returns false so the default
                // editor behaviour runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!answerEditText.getText().toString().equalsIgnoreCase("") && answerEditText.getText() != null
                            && Patterns.EMAIL_ADDRESS.matcher(answerEditText.getText().toString()).matches()) {
                        // Done saves the answer only when it passes the same email format check
                        // as the button.
                        SecurityPrefs.setSecurityAnswer(getApplicationContext(), answerEditText.getText().toString());
                    } else {
                        // Returning false after setting the error leaves the event unconsumed.
                        answerEditText.setError("Please enter answer");
                        return false;
                    }
                    return true;
                }
                return false;
            }
        });

        securityQuestionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The button has three outcomes: empty text shows a toast, text matching the email
                // pattern is saved and navigates on, and anything else shows an invalid-email
                // toast.
                if (answerEditText.getText().length() == 0) {
                    Toast.makeText(SecurityQuestionActivity.this, "Please Write Your Recover Email", Toast.LENGTH_SHORT).show();
                } else if (Patterns.EMAIL_ADDRESS.matcher(answerEditText.getText().toString()).matches()) {
                    if (!answerEditText.getText().toString().equalsIgnoreCase("") && answerEditText.getText() != null) {
                        SecurityPrefs.setSecurityAnswer(getApplicationContext(), answerEditText.getText().toString());
                        // Navigation happens only after the answer has been stored, so
                        // MainActivity starts with a recovery email in place.
                        Intent i = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(i);
                        // finish removes this screen from the back stack, so Back from
                        // MainActivity does not return here.
                        finish();
                    } else {
                        answerEditText.setError("Please enter answer");
                    }
                } else {
                    // Text such as "name@" reaches this branch and shows a toast; nothing is
                    // saved.
                    Toast.makeText(getApplicationContext(), "Please Enter Valid Email", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
