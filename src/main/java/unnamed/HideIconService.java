package unnamed;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.preference.PreferenceManager;

/**
 * Applies the hide_chap setting to the launcher icon: the manifest's launcher alias is disabled
 * while it is on and enabled while it is off.
 */
public class HideIconService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        boolean hide = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("hide_chap", false);
        getPackageManager().setComponentEnabledSetting(new ComponentName(this, getPackageName() + ".Launcher"),
                hide ? PackageManager.COMPONENT_ENABLED_STATE_DISABLED : PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
        stopSelf();
        return START_NOT_STICKY;
    }
}
