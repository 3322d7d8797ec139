/*
 * Builds the vault settings screen from an XML preference resource and wires three entries. Two
 * open PasscodeActivity and SecurityQuestionActivity with a boolean extra, and the hide_chap
 * switch starts HideIconService whenever it changes.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

import belbezo.hidephotos.hidevideos.PasscodeActivity;
import belbezo.hidephotos.hidevideos.R;
import belbezo.hidephotos.hidevideos.SecurityQuestionActivity;

public final class SettingsFragment extends PreferenceFragmentCompat {
    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.vault_settings, rootKey);
        // Each key must exist in R.xml.vault_settings, since findPreference returns null for an
        // unknown key.
        findPreference("changepasscode").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public final boolean onPreferenceClick(Preference pref) {
                Intent intent = new Intent(SettingsFragment.this.getActivity(), PasscodeActivity.class);
                // This boolean extra is set only on launches from this screen; returning true
                // marks the click as handled.
                intent.putExtra("ChangePasscode", true);
                SettingsFragment.this.startActivity(intent);
                return true;
            }
        });
        findPreference("securityquestion").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public final boolean onPreferenceClick(Preference pref) {
                Intent intent = new Intent(SettingsFragment.this.getActivity(), SecurityQuestionActivity.class);
                intent.putExtra("FromSetting", true);
                SettingsFragment.this.startActivity(intent);
                return true;
            }
        });
        // The switch saves its new value when this returns, before the service runs and applies it.
        findPreference("hide_chap").setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public final boolean onPreferenceChange(Preference pref, Object newValue) {
                // The service starts on every change, whether the switch turns on or off.
                SettingsFragment.this.getActivity().startService(new Intent(SettingsFragment.this.getActivity(), HideIconService.class));
                return true;
            }
        });
    }
}
