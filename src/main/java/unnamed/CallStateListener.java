/*
 * Reacts to telephony call-state changes by stopping HomeLockService when a call rings and
 * starting it again once the line returns to idle. One boolean remembers whether the stop actually
 * happened.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import belbezo.hidephotos.hidevideos.PhotoAppLock.HomeLockService;

/**
 * Stops the lock overlay while a call rings and restarts it when the line is idle again;
 * CALL_STATE_OFFHOOK is ignored.
 */
public final class CallStateListener extends PhoneStateListener {
    /**
     * True only between a ringing state that stopped a running service and the next idle state.
     */
    boolean stoppedForCall = false;
    Context context;

    public CallStateListener(Context context) {
        this.context = context;
    }

    public final void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                try {
                    // Restarts the service once per call that stopped it.
                    if (this.stoppedForCall) {
                        this.stoppedForCall = false;
                        this.context.startService(new Intent(this.context, HomeLockService.class));
                        return;
                    }
                    return;
                } catch (Exception e) {
                    // Failures from startService are dropped; the flag is already cleared, so no
                    // retry follows.
                    return;
                }
            case TelephonyManager.CALL_STATE_RINGING:
                this.stoppedForCall = true;
                if (this.context.stopService(new Intent(this.context, HomeLockService.class))) {
                    this.stoppedForCall = true;
                    return;
                } else {
                    // stopService returns false when no matching service was running, so the flag
                    // stays false and the idle state does not start one.
                    this.stoppedForCall = false;
                    return;
                }
            default:
                return;
        }
    }
}
