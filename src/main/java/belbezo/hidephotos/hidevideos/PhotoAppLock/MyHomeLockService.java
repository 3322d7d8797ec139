/*
 * A background service that keeps a ScreenReceiver listening for screen-on and screen-off
 * broadcasts for as long as it runs. It registers the receiver in onCreate and registers it again
 * on later start commands if needed. It returns START_STICKY so the system recreates it after
 * killing it. On destruction it unregisters the receiver and sends the
 * SCREEN_RECIEVER_RESTART_SERVICE broadcast.
 */
package belbezo.hidephotos.hidevideos.PhotoAppLock;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import applock.suport.act.ScreenReceiver;

import unnamed.ImageState;

public class MyHomeLockService extends Service {
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	BroadcastReceiver screenReceiver;
	IntentFilter screenFilter;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	boolean receiverEnabled;
	boolean receiverRegistered;

	@Override
	public void onCreate() {
		super.onCreate();
		prefs = PreferenceManager.
				getDefaultSharedPreferences(getApplicationContext());
		editor = prefs.edit();
		// Screen on/off broadcasts reach only receivers registered at runtime, which is why the
		// receiver is registered here in code.
		screenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		screenFilter.addAction(Intent.ACTION_SCREEN_OFF);

		ImageState.serviceFlag = true;

		screenReceiver = new ScreenReceiver();
		registerReceiver(screenReceiver, screenFilter);
		receiverRegistered = true;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			// receiverEnabled is forced to true, so only the register branch can run.
			// receiverRegistered prevents a second registration of the same receiver.
			receiverEnabled = true;
			if (receiverEnabled) {
				if (!receiverRegistered) {
					registerReceiver(screenReceiver, screenFilter);
					receiverRegistered = true;
					Log.d("main", "Registering...");
				}

			} else {
				if (receiverRegistered) {
					unregisterReceiver(screenReceiver);
					Log.d("main", "Unregistere.....");
				}

			}
		} catch (Exception e) {
		}

		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			if (receiverRegistered) {
				unregisterReceiver(screenReceiver);
			}

		} catch (Exception e) {
		}

		sendBroadcast(new Intent("SCREEN_RECIEVER_RESTART_SERVICE"));
	}
}
