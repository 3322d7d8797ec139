package unnamed;

import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;

import belbezo.hidephotos.hidevideos.PhotoAppLock.HomeLockService;

/**
 * State 1 is CALL_STATE_RINGING and 0 is CALL_STATE_IDLE; CALL_STATE_OFFHOOK (2) is ignored.
 */
public final class CallStateListener extends PhoneStateListener {
    boolean stoppedForCall = false;
    Context context;

    public CallStateListener(Context context) {
        this.context = context;
    }

    public final void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
            case 0:
                try {
                    // Restarts the service once per call that stopped it.
                    if (this.stoppedForCall) {
                        this.stoppedForCall = false;
                        this.context.startService(new Intent(this.context, HomeLockService.class));
                        return;
                    }
                    return;
                } catch (Exception e) {
                    return;
                }
            case 1:
                this.stoppedForCall = true;
                Context context = this.context;
                // True only if a running service was stopped, so idle never starts a service that
                // was not running before the call.
                if (context.stopService(new Intent(context, HomeLockService.class))) {
                    this.stoppedForCall = true;
                    return;
                } else {
                    this.stoppedForCall = false;
                    return;
                }
            default:
                return;
        }
    }
}
