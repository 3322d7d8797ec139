/*
 * Offers two recovery choices on a full-screen page, and both route by the lock theme number kept
 * in default shared preferences. Tapping the reset image sets the forgatePass flag and opens that
 * theme's lock screen activity in change-password mode. Tapping the forgate image sets
 * resetPasscode and opens ByQuestionAnswerActivity with one boolean extra named for the theme. A
 * pattern_1 extra of "1" or "2" on the launching intent steers either path toward the theme_9 or
 * theme_10 question screen. Both handlers call finish() after starting the next screen.
 */
package belbezo.hidephotos.hidevideos.PhotoAppLock;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import belbezo.hidephotos.hidevideos.R;

public class ForgateAndResetPassword extends Activity {

    /**
     * Both click handlers write their recovery flag through this editor, which is only created in
     * onCreate, so the listeners rely on onCreate having run first.
     */
    SharedPreferences.Editor editor;
    ImageView forgateView;
    ImageView resetView;
    Bundle extras;
    private Intent nextIntent;
    /**
     * Static, so every instance of this class shares one value. The initial 2 is replaced in
     * onCreate by the stored lock_theme, and both click handlers read it at tap time.
     */
    static int lockTheme = 2;
    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgate_and_reset_password);
        // Hides the status bar while this page is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        preferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        editor = preferences.edit();

        // With nothing stored the default 0 is used. A reset tap then goes to LockActivity_Round,
        // and a forgate tap goes to ByQuestionAnswerActivity with isFromReset_round.
        lockTheme = preferences.getInt("lock_theme", 0);

        TextView textView = (TextView) findViewById(R.id.textView1);
        // Applies the bundled Avenir font to textView1 only; other views keep their default font.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/AvenirLTStd-Medium.otf");
        textView.setTypeface(tf);

        forgateView = (ImageView) findViewById(R.id.Forgate);
        resetView = (ImageView) findViewById(R.id.reset);
        resetView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Committed before any activity is started, so the flag is already written to
                // preferences when the next screen starts.
                editor.putBoolean("forgatePass", true);
                editor.commit();
                // Each theme value from 0 to 7 picks one lock screen class. The branches are
                // separate ifs, but lockTheme does not change during the click, so at most one
                // matches, and any other value starts no lock screen. For example, a stored
                // lock_theme of 4 opens Round_Round_Activity.
                if (lockTheme == 0) {
                    nextIntent = new Intent(getApplicationContext(), LockActivity_Round.class);
                    nextIntent.putExtra("isAnswered", false);
                    nextIntent.putExtra("doOpenAct", false);
                    // Sound defaults to on, and vibration and icon hiding default to off, when
                    // their preferences are missing. Every theme's lock screen receives the same
                    // six extras.
                    nextIntent.putExtra("s_flag", preferences.getBoolean("sound_chap", true));
                    nextIntent.putExtra("vib_flag", preferences.getBoolean("vib_chap", false));
                    nextIntent.putExtra("hide_flag", preferences.getBoolean("hide_chap", false));
                    nextIntent.putExtra("isfromchange_pass", true);
                    editor.commit();
                    startActivity(nextIntent);
                    // finish() only schedules the close, so the method goes on into the remaining
                    // checks below.
                    finish();
                }
                if (lockTheme == 1) {
                    nextIntent = new Intent(getApplicationContext(), LockActivity_WithoutRound.class);
                    nextIntent.putExtra("isAnswered", false);
                    nextIntent.putExtra("doOpenAct", false);
                    nextIntent.putExtra("s_flag", preferences.getBoolean("sound_chap", true));
                    nextIntent.putExtra("vib_flag", preferences.getBoolean("vib_chap", false));
                    nextIntent.putExtra("hide_flag", preferences.getBoolean("hide_chap", false));
                    nextIntent.putExtra("isfromchange_pass", true);
                    startActivity(nextIntent);
                    finish();
                }
                if (lockTheme == 2) {
                    nextIntent = new Intent(getApplicationContext(), New_Face_Theme_Activity.class);
                    nextIntent.putExtra("isAnswered", false);
                    nextIntent.putExtra("doOpenAct", false);
                    nextIntent.putExtra("s_flag", preferences.getBoolean("sound_chap", true));
                    nextIntent.putExtra("vib_flag", preferences.getBoolean("vib_chap", false));
                    nextIntent.putExtra("hide_flag", preferences.getBoolean("hide_chap", false));
                    nextIntent.putExtra("isfromchange_pass", true);
                    startActivity(nextIntent);
                    finish();
                }
                if (lockTheme == 3) {
                    nextIntent = new Intent(getApplicationContext(), Heart_Activity.class);
                    nextIntent.putExtra("isAnswered", false);
                    nextIntent.putExtra("doOpenAct", false);
                    nextIntent.putExtra("s_flag", preferences.getBoolean("sound_chap", true));
                    nextIntent.putExtra("vib_flag", preferences.getBoolean("vib_chap", false));
                    nextIntent.putExtra("hide_flag", preferences.getBoolean("hide_chap", false));
                    nextIntent.putExtra("isfromchange_pass", true);
                    startActivity(nextIntent);
                    finish();
                }
                if (lockTheme == 4) {
                    nextIntent = new Intent(getApplicationContext(), Round_Round_Activity.class);
                    nextIntent.putExtra("isAnswered", false);
                    nextIntent.putExtra("doOpenAct", false);
                    nextIntent.putExtra("s_flag", preferences.getBoolean("sound_chap", true));
                    nextIntent.putExtra("vib_flag", preferences.getBoolean("vib_chap", false));
                    nextIntent.putExtra("hide_flag", preferences.getBoolean("hide_chap", false));
                    nextIntent.putExtra("isfromchange_pass", true);
                    startActivity(nextIntent);
                    finish();

                }
                if (lockTheme == 5) {
                    nextIntent = new Intent(getApplicationContext(), Them6.class);
                    nextIntent.putExtra("isAnswered", false);
                    nextIntent.putExtra("doOpenAct", false);
                    nextIntent.putExtra("s_flag", preferences.getBoolean("sound_chap", true));
                    nextIntent.putExtra("vib_flag", preferences.getBoolean("vib_chap", false));
                    nextIntent.putExtra("hide_flag", preferences.getBoolean("hide_chap", false));
                    nextIntent.putExtra("isfromchange_pass", true);
                    startActivity(nextIntent);
                    finish();
                }
                if (lockTheme == 6) {
                    nextIntent = new Intent(getApplicationContext(), Theme7.class);
                    nextIntent.putExtra("isAnswered", false);
                    nextIntent.putExtra("doOpenAct", false);
                    nextIntent.putExtra("s_flag", preferences.getBoolean("sound_chap", true));
                    nextIntent.putExtra("vib_flag", preferences.getBoolean("vib_chap", false));
                    nextIntent.putExtra("hide_flag", preferences.getBoolean("hide_chap", false));
                    nextIntent.putExtra("isfromchange_pass", true);
                    startActivity(nextIntent);
                    finish();
                }
                if (lockTheme == 7) {
                    nextIntent = new Intent(getApplicationContext(), Theme8.class);
                    nextIntent.putExtra("isAnswered", false);
                    nextIntent.putExtra("doOpenAct", false);
                    nextIntent.putExtra("s_flag", preferences.getBoolean("sound_chap", true));
                    nextIntent.putExtra("vib_flag", preferences.getBoolean("vib_chap", false));
                    nextIntent.putExtra("hide_flag", preferences.getBoolean("hide_chap", false));
                    nextIntent.putExtra("isfromchange_pass", true);
                    startActivity(nextIntent);
                    finish();
                }
                // This runs after the theme branches. So when this screen was opened with
                // pattern_1 set to "1", the question-answer screen is started as well, with
                // theme_9 true and theme_8 false.
                if (getIntent().getExtras() != null && getIntent().getExtras().getString("pattern_1").equals("1")) {
                    Intent intent = new Intent(ForgateAndResetPassword.this, ByQuestionAnswerActivity.class);
                    intent.putExtra("theme_8", false);
                    intent.putExtra("theme_9", true);
                    startActivity(intent);
                    finish();
                }
                // Same as above for pattern_1 "2", which asks for theme_10 and turns the other two
                // question themes off.
                if (getIntent().getExtras() != null && getIntent().getExtras().getString("pattern_1").equals("2")) {
                    Intent intent = new Intent(ForgateAndResetPassword.this, ByQuestionAnswerActivity.class);
                    intent.putExtra("theme_8", false);
                    intent.putExtra("theme_9", false);
                    intent.putExtra("theme_10", true);
                    startActivity(intent);
                    finish();
                }
            }
        });
        // Starts the question-answer flow instead of a lock screen, and its extras depend on
        // lockTheme and the launching intent.
        forgateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                extras = getIntent().getExtras();
                // Committed synchronously before the next activity starts, in the same way the
                // reset handler saves forgatePass.
                editor.putBoolean("resetPasscode", true);
                editor.commit();
                Intent intent = new Intent(ForgateAndResetPassword.this, ByQuestionAnswerActivity.class);
                // Adds one boolean extra named for the current theme. Values 7 and 8 both map to
                // theme_8, and any value above 8 adds no theme extra.
                if (lockTheme == 0) {
                    intent.putExtra("isFromReset_round", true);
                }
                if (lockTheme == 1) {
                    intent.putExtra("isFromReset_without_round", true);
                }
                if (lockTheme == 2) {
                    intent.putExtra("new_face", true);
                }
                if (lockTheme == 3) {
                    intent.putExtra("hert_activity", true);
                }
                if (lockTheme == 4) {
                    intent.putExtra("round_round", true);
                }
                if (lockTheme == 5) {
                    intent.putExtra("tile_activity", true);
                }
                if (lockTheme == 6) {
                    intent.putExtra("theme_7", true);
                }
                if (lockTheme == 7) {
                    intent.putExtra("theme_8", true);
                }
                if (lockTheme == 8) {
                    intent.putExtra("theme_8", true);
                }
                // Applied after the theme extra, so it overrides theme_8. With lockTheme 7 and
                // pattern_1 "1", the intent ends with theme_8 false and theme_9 true. A theme
                // extra such as isFromReset_round is left in place alongside theme_9.
                if (getIntent().getExtras() != null && getIntent().getExtras().getString("pattern_1").equals("1")) {
                    intent.putExtra("theme_8", false);
                    intent.putExtra("theme_9", true);
                }
                if (getIntent().getExtras() != null && getIntent().getExtras().getString("pattern_1").equals("2")) {
                    intent.putExtra("theme_8", false);
                    intent.putExtra("theme_9", false);
                    intent.putExtra("theme_10", true);
                }
                // Unlike the reset handler, this handler starts exactly one activity per tap.
                startActivity(intent);
                finish();
            }
        });
    }

    public void onBackPressed() {
        super.onBackPressed();
    }
}
