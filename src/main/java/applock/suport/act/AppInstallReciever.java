/*
 * Handles package install and removal broadcasts, and only while the "newapp" preference is true.
 * When a package is added, it opens InstallNewAppDialogActivity with that package name. When a
 * package is removed and not being replaced, its entry is deleted from AppLockDb.
 */
package applock.suport.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import belbezo.hidephotos.hidevideos.PhotoAppLock.InstallNewAppDialogActivity;

import unnamed.AppLockDb;

public class AppInstallReciever extends BroadcastReceiver {

    String packageName;

    SharedPreferences.Editor editor;

    SharedPreferences prefs;

    boolean newAppEnabled;

    @Override
    public void onReceive(Context context, Intent intent) {

        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The data string is a package URI such as "package:com.example.app". The replace step
        // removes everything up to and including the last colon, leaving "com.example.app".
        packageName = intent.getDataString();
        // strip the "package:" scheme prefix
        packageName = packageName.replace(packageName.substring(0, packageName.lastIndexOf(":") + 1), "");

        editor = prefs.edit();
        newAppEnabled = prefs.getBoolean("newapp", false);
        // When the preference is off or unset, the broadcast is ignored after the name has been
        // parsed.
        if (!newAppEnabled) return;


    if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
            if (intent.getExtras() != null) {

                Intent dialogIntent = new Intent(context,
                        InstallNewAppDialogActivity.class);
                dialogIntent.putExtra("packName", packageName);
                dialogIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(dialogIntent);

            }
        } else if (intent.getAction()
                .equals(Intent.ACTION_PACKAGE_REMOVED)) {
            // EXTRA_REPLACING is true during an app update, which removes the package and then
            // adds it again. Skipping that case keeps the app's AppLockDb entry through the
            // update.
            if (intent.getExtras() != null && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {

                AppLockDb appDb = new AppLockDb(context);
                Log.d("main", "Removed " + appDb.deleteApp(packageName));


            }
        }

    }


}
