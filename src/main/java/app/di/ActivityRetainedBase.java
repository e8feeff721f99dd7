package app.di;

// waits for issue 10: import app.alerts.MyAlarmInjector;
// waits for issue 12: import app.widget.NewAppWidgetInjector;

import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Root contract: AppComponentImpl injects alarms, widgets and the application through it, and
 * build() returns this type.
 */
public abstract class ActivityRetainedBase implements /* waits for issue 10: MyAlarmInjector, */ /* waits for issue 12: NewAppWidgetInjector, */ MyApplicationInjector, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, GeneratedComponent {
}
