package unnamed;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;

import belbezo.hidephotos.hidevideos.Splash.Splesh.SpleshActivity;

/**
 * Started by the secret dial code: hides the launcher icon when it shows, shows it when hidden.
 */
public class HideIconService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PackageManager pm = getPackageManager();
        ComponentName launcher = new ComponentName(this, SpleshActivity.class);
        boolean hidden = pm.getComponentEnabledSetting(launcher) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        pm.setComponentEnabledSetting(launcher, hidden ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        stopSelf();
        return START_NOT_STICKY;
    }
}
