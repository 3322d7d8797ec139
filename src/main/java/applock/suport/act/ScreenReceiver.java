/*
 * Reacts to screen-on and screen-off broadcasts using switches read from default shared
 * preferences. When home lock is on, screen-on with the whatsapp switch set refreshes the guarded
 * app list and starts MyAppLockService, and screen-off starts HomeLockService. Apart from those
 * switches, every screen-off brings the home screen forward and, if lockScreen is set, then starts
 * StarterActivity.
 */
package applock.suport.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import belbezo.hidephotos.hidevideos.PhotoAppLock.HomeLockService;
import belbezo.hidephotos.hidevideos.PhotoAppLock.StarterActivity;

import unnamed.ImageState;
import unnamed.AppLockDb;

public class ScreenReceiver extends BroadcastReceiver
{
    boolean homeLockEnabled , lockScreen, whatsappLock;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    @Override
    public void onReceive(Context context, Intent intent)
    {

        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefsEditor = prefs.edit();

        // All three switches are read again on each broadcast, so changes apply from the next
        // screen event, and each defaults to false.
        homeLockEnabled = prefs.getBoolean("tbHomeLock_check", false);
        lockScreen=prefs.getBoolean("lockScreen",false);
        whatsappLock=prefs.getBoolean("whatsapp",false);

        if (homeLockEnabled)
        {
            if (intent.getAction().equals(Intent.ACTION_SCREEN_ON))
            {
                if (whatsappLock)
                {

                    Intent myAppLockIntent=new Intent(context,MyAppLockService.class);

                    // The flag and the ImageState list are set before the service starts, so its
                    // loop reloads from them the next time a launcher is in front.
                    MyAppLockService.refreshRequested=true;
                    ImageState.lockedApps=new AppLockDb(context).getLockedApps();

                    context.startService(myAppLockIntent);

                }
            }
            else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF))
            {
                Log.d("main", "Screen off.");
                final Intent myHomeLockIntent = new Intent(context, HomeLockService.class);
                context.startService(myHomeLockIntent);
            }
        }

        if (intent.getAction().equals(Intent.ACTION_SCREEN_ON))
        {


        }
        else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF))
        {

            final Intent homeIntent = new Intent(Intent.ACTION_MAIN);
            homeIntent.addCategory(Intent.CATEGORY_HOME);
            // NEW_TASK is needed to start an activity from a receiver context; the home intent is
            // started before StarterActivity so the latter opens after it.
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(homeIntent);


            if (lockScreen)
            {
                Intent starterIntent = new Intent(context, StarterActivity.class);
                starterIntent.addCategory(Intent.CATEGORY_HOME);
                starterIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(starterIntent);

            }

        }

    }

}
