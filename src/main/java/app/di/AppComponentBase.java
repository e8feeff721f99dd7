/*
 * Declares the application-level component type: injectors for the alarm, the widget and the
 * application, plus the entry point that builds retained components.
 */
package app.di;

import app.alerts.MyAlarmInjector;
import app.widget.NewAppWidgetInjector;

import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

public abstract class AppComponentBase implements MyAlarmInjector, NewAppWidgetInjector, MyApplicationInjector, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, GeneratedComponent {
}
