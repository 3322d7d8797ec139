/*
 * Reads the dialled number from the broadcast's EXTRA_PHONE_NUMBER extra and compares it with a
 * star followed by the saved password. When icon hiding is enabled and the numbers match, it
 * starts HideIconService and opens WhatsAppFakeMainActivity.
 */
package belbezo.hidephotos.hidevideos.PhotoAppLock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import unnamed.HideIconService;

public class Hide_icon_reciver extends BroadcastReceiver {
    String password;
    Boolean hideEnabled;
    SharedPreferences preferences;

    public void onReceive(Context context, Intent intent) {
        String dialledNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
        Log.d(Hide_icon_reciver.class.getSimpleName(), intent.toString());
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        password = preferences.getString("password", "123");
        hideEnabled = Boolean.valueOf(this.preferences.getBoolean("hide_chap", false));
        // With the default password 123 the code is *123, so dialling 123 without the star does
        // not match.
        String secretCode = "*" + password;
        // The hide_chap check comes first, so with hiding off no action is taken whatever was
        // dialled.
        if (hideEnabled.booleanValue() && dialledNumber.equals(secretCode)) {
            context.startService(new Intent(context, HideIconService.class));
            Intent fakeAppIntent = new Intent();
            fakeAppIntent.setClass(context, WhatsAppFakeMainActivity.class);
            // a receiver context has no task of its own
            fakeAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(fakeAppIntent);
        }
    }
}
