package app.di;

import app.alerts.MyAlarmInjector;
import app.widget.NewAppWidgetInjector;

/**
 * Root contract: AppComponentImpl injects alarms, widgets and the application through it, and
 * build() returns this type.
 */
public abstract class ActivityRetainedBase implements MyAlarmInjector, NewAppWidgetInjector, MyApplicationInjector, dagger.hilt.android.internal.managers.c_2.a_2, c7.a_2 {
}
