package notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixranix.khaledhabbachi.mylibraryprayer.alerts.MyAlarm;

import app.alerts.MyAlarmInjector;
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

/**
 * Hilt base of MyAlarm: the first onReceive injects the receiver through the application's graph.
 */
public abstract class BaseAlarmReceiver extends BroadcastReceiver {
    private volatile boolean injected = false;
    private final Object injectedLock = new Object();

    @Override
    public void onReceive(Context context, Intent intent) {
        inject(context);
    }

    protected void inject(Context context) {
        // Double-checked: a receiver instance is injected once.
        if (!injected) {
            synchronized (injectedLock) {
                if (!injected) {
                    ((MyAlarmInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectAlarm((MyAlarm) this);
                    injected = true;
                }
            }
        }
    }
}
