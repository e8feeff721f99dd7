package app.widget;

import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import com.ixranix.khaledhabbachi.mylibraryprayer.widget.NewAppWidget;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

/**
 * Hilt base of NewAppWidget: onReceive injects the widget through the application's graph before
 * AppWidgetProvider dispatches to onUpdate.
 */
public abstract class BaseWidgetProvider extends AppWidgetProvider {
    private volatile boolean injected = false;
    private final Object injectedLock = new Object();

    @Override
    public void onReceive(Context context, Intent intent) {
        inject(context);
        super.onReceive(context, intent);
    }

    protected void inject(Context context) {
        // Double-checked: a provider instance is injected once.
        if (!injected) {
            synchronized (injectedLock) {
                if (!injected) {
                    ((NewAppWidgetInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectWidget((NewAppWidget) this);
                    injected = true;
                }
            }
        }
    }
}
