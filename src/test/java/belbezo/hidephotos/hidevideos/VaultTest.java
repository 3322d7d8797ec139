/*
 * Walks the vault's passcode and recovery-email screens under Robolectric. Each test builds the
 * activity the previous one started, from the intent read with next(), so the chain runs
 * AppActivity, PasscodeActivity, SecurityQuestionActivity and MainActivity in turn. enter() types
 * into the passcode field and presses OK, and savePasscode() seeds a stored passcode for the
 * return-visit tests. SecurityPrefs is read back to see which email was kept.
 */
package belbezo.hidephotos.hidevideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import unnamed.SecurityPrefs;

@RunWith(RobolectricTestRunner.class)
public class VaultTest {

    /**
     * One call is one entry, so on a first visit two calls make a passcode and its confirmation.
     */
    private static void enter(Activity a, String code) {
        ((EditText) a.findViewById(R.id.passcode_input)).setText(code);
        a.findViewById(R.id.passcode_ok).performClick();
    }

    private static void savePasscode(String code) {
        // commit writes synchronously, so an activity built right after it reads the passcode and
        // treats the visit as a return.
        RuntimeEnvironment.getApplication().getSharedPreferences(PasscodeActivity.PREFS, Context.MODE_PRIVATE)
                .edit().putString(PasscodeActivity.KEY_PASSCODE, code).commit();
    }

    private static Intent next(Activity a) {
        // Pops the next start recorded for that activity; null means it started nothing since the
        // last call.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void firstVisitSetsPasscodeThenRecoveryEmailThenVaultHome() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the chooser runs offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        AppActivity chooser = Robolectric.buildActivity(AppActivity.class).setup().get();
        chooser.findViewById(R.id.hidephoto).performClick();
        // Advances the main looper by one second so that any delayed start from the chooser runs.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent toPasscode = next(chooser);
        assertEquals(PasscodeActivity.class.getName(), toPasscode.getComponent().getClassName());

        PasscodeActivity p = Robolectric.buildActivity(PasscodeActivity.class, toPasscode).setup().get();
        enter(p, "1234");
        // A confirmation that differs from the first entry shows the mismatch toast and starts
        // nothing.
        enter(p, "9999");
        assertEquals(p.getString(R.string.passcode_mismatch), ShadowToast.getTextOfLatestToast());
        assertNull(next(p));
        // After a mismatch the entries start over, so these two are taken again as passcode and
        // confirmation.
        enter(p, "1234");
        enter(p, "1234");
        Intent toEmail = next(p);
        assertEquals(SecurityQuestionActivity.class.getName(), toEmail.getComponent().getClassName());
        assertTrue(p.isFinishing());

        SecurityQuestionActivity q = Robolectric.buildActivity(SecurityQuestionActivity.class, toEmail).setup().get();
        q.answerEditText.setText("me.you@mail.com");
        // The button validates and stores the email, then moves on to the vault home.
        q.securityQuestionButton.performClick();
        assertEquals("me.you@mail.com", SecurityPrefs.getSecurityAnswer(q));
        Intent toHome = next(q);
        assertEquals(MainActivity.class.getName(), toHome.getComponent().getClassName());

        MainActivity home = Robolectric.buildActivity(MainActivity.class, toHome).setup().get();
        PreferenceFragmentCompat f = (PreferenceFragmentCompat)
                home.getSupportFragmentManager().findFragmentById(R.id.vault_settings);
        // The listener returns true, meaning it handled the click, and it opens the email screen
        // again.
        assertTrue(f.findPreference("securityquestion").getOnPreferenceClickListener()
                .onPreferenceClick(f.findPreference("securityquestion")));
        Intent toEdit = next(home);
        assertEquals(SecurityQuestionActivity.class.getName(), toEdit.getComponent().getClassName());
        SecurityQuestionActivity edit = Robolectric.buildActivity(SecurityQuestionActivity.class, toEdit).setup().get();
        // In edit mode the saved email is shown back in the field.
        assertEquals("me.you@mail.com", edit.answerEditText.getText().toString());
    }

    @Test
    public void laterVisitChecksPasscode() {
        savePasscode("1234");
        // With a passcode already stored, a single entry is checked directly against it.
        PasscodeActivity p = Robolectric.buildActivity(PasscodeActivity.class).setup().get();
        enter(p, "4321");
        assertEquals(p.getString(R.string.passcode_wrong), ShadowToast.getTextOfLatestToast());
        assertNull(next(p));
        enter(p, "1234");
        assertEquals(MainActivity.class.getName(), next(p).getComponent().getClassName());
    }

    @Test
    public void vaultSettingsChangePasscode() {
        savePasscode("1234");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        PreferenceFragmentCompat f = (PreferenceFragmentCompat)
                home.getSupportFragmentManager().findFragmentById(R.id.vault_settings);
        f.findPreference("changepasscode").getOnPreferenceClickListener()
                .onPreferenceClick(f.findPreference("changepasscode"));
        Intent toChange = next(home);
        // The change request reaches PasscodeActivity through the ChangePasscode extra.
        assertTrue(toChange.getBooleanExtra("ChangePasscode", false));

        PasscodeActivity p = Robolectric.buildActivity(PasscodeActivity.class, toChange).setup().get();
        enter(p, "5678");
        enter(p, "5678");
        // In change mode a matching pair saves the new passcode and just finishes, returning to
        // the caller instead of starting MainActivity.
        assertNull(next(p));
        assertTrue(p.isFinishing());
        // A new instance with no extra checks against the stored value, which proves that 5678
        // replaced 1234.
        PasscodeActivity again = Robolectric.buildActivity(PasscodeActivity.class).setup().get();
        enter(again, "5678");
        assertEquals(MainActivity.class.getName(), next(again).getComponent().getClassName());
    }

    @Test
    public void invalidEmailIsRefused() {
        SecurityQuestionActivity q = Robolectric.buildActivity(SecurityQuestionActivity.class).setup().get();
        q.answerEditText.setText("me.mail.org");
        q.securityQuestionButton.performClick();
        // A string without @ is refused: a toast shows, nothing starts, the screen stays open and
        // the stored answer stays empty.
        assertEquals("Please Enter Valid Email", ShadowToast.getTextOfLatestToast());
        assertNull(next(q));
        assertFalse(q.isFinishing());
        assertEquals("", SecurityPrefs.getSecurityAnswer(q));
    }

    @Test
    public void emailWithOtherEndingSubdomainOrCapitalsIsSaved() {
        // Each address gets a fresh activity. Each must be saved unchanged, capitals included, and
        // lead on to MainActivity.
        for (String email : new String[]{"me@mail.org", "me@mail.example.co.uk", "Me@Mail.COM"}) {
            SecurityQuestionActivity q = Robolectric.buildActivity(SecurityQuestionActivity.class).setup().get();
            q.answerEditText.setText(email);
            q.securityQuestionButton.performClick();
            assertEquals(email, SecurityPrefs.getSecurityAnswer(q));
            assertEquals(MainActivity.class.getName(), next(q).getComponent().getClassName());
        }
    }

    @Test
    public void doneKeyDoesNotSaveNonEmail() {
        SecurityQuestionActivity q = Robolectric.buildActivity(SecurityQuestionActivity.class).setup().get();
        q.answerEditText.setText("not an email");
        // The keyboard's Done action applies the same check as the button: a non-email is not
        // saved, and a valid one is.
        q.answerEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("", SecurityPrefs.getSecurityAnswer(q));
        q.answerEditText.setText("me@mail.com");
        q.answerEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("me@mail.com", SecurityPrefs.getSecurityAnswer(q));
    }
}
