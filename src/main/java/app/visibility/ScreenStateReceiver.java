/*
 * Maps screen broadcasts onto ScreenLockState: SCREEN_OFF passes true, SCREEN_ON passes false, and
 * any other action is ignored.
 */
package app.visibility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ScreenStateReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent)
    {
        boolean screenOn;
        if (intent.getAction().equals("android.intent.action.SCREEN_OFF")) screenOn = true;
        else
        {
            if (!intent.getAction().equals("android.intent.action.SCREEN_ON")) return;

            screenOn = false;
        }

        // The current keyguard flag is passed back unchanged, so only the screen flag can cause a
        // transition here.
        ScreenLockState.INSTANCE.onScreenStateChanged(screenOn, ScreenLockState.INSTANCE.keyguardLocked);
        // Stored only after the call, because onScreenStateChanged compares the new value with the
        // stored one.
        ScreenLockState.INSTANCE.screenOn = screenOn;
    }
}
