package unnamed;

import android.content.Intent;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceScreen;

import belbezo.hidephotos.hidevideos.PasscodeActivity;
import belbezo.hidephotos.hidevideos.SecurityQuestionActivity;

/**
 * Sets the preference root and wires the change-passcode and security-question entries.
 */
public final class SettingsFragment extends kl {
    @Override
    public final void b(String category) {
        // a_4 must already be set; otherwise this fails at once.
        if (this.a_4 == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        }
        PreferenceScreen screen = this.a_4.a(e);
        Preference preference = screen;
        // With a key, the root becomes the nested screen under it; any other preference type under
        // that key throws.
        if (category != null) {
            preference = screen.c(category);
            if (!(preference instanceof PreferenceScreen)) {
                throw new IllegalArgumentException("Preference object with key " + category + " is not a PreferenceScreen");
            }
        }
        PreferenceScreen root = (PreferenceScreen) preference;
        ko b = this.a_4;
        boolean changed;
        // m() runs on the old root only when a different root replaces it; setting the same root
        // again posts nothing.
        if (root != b.c) {
            if (b.c != null) {
                b.c.m();
            }
            b.c = root;
            changed = true;
        } else {
            changed = false;
        }
        if (changed && root != null) {
            c_2 = true;
            // The hasMessages check leaves at most one message with what 1 queued.
            if (d_2 && !f_3.hasMessages(1)) {
                f_3.obtainMessage(1).sendToTarget();
            }
        }
        // Each handler starts its activity with a boolean extra set to true and returns true to
        // mark the click handled.
        a((CharSequence) "changepasscode").l = new Preference.c() {
            @Override
            public final boolean a() {
                Intent intent = new Intent(SettingsFragment.this.j(), PasscodeActivity.class);
                intent.putExtra("ChangePasscode", true);
                SettingsFragment.this.a(intent);
                return true;
            }
        };
        a((CharSequence) "securityquestion").l = new Preference.c() {
            @Override
            public final boolean a() {
                Intent intent = new Intent(SettingsFragment.this.j(), SecurityQuestionActivity.class);
                intent.putExtra("FromSetting", true);
                SettingsFragment.this.a(intent);
                return true;
            }
        };
    }
}
