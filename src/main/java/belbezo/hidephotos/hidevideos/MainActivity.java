/*
 * Sets up the vault home screen: it inflates the layout, gives the toolbar a white title, makes
 * the toolbar the action bar, then puts a SettingsFragment into the vault_settings container.
 */
package belbezo.hidephotos.hidevideos;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import unnamed.SettingsFragment;

/**
 * Vault home, reached through the passcode: hosts the vault settings (SettingsFragment).
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vault_home);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.vault_title);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        // This runs only on a fresh start. After recreation the fragment manager restores the
        // existing fragment, so adding another here would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.vault_settings, new SettingsFragment())
                    .commit();
        }
    }
}
