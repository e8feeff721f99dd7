/*
 * Base application that owns the Hilt application component manager and gives it a supplier that
 * builds an AppComponentImpl around an ApplicationContextModule for this application.
 * generatedComponent() delegates to that manager, and onCreate uses the component to inject the
 * application's fields.
 */
package app.di;

import android.app.Application;

import com.ixranix.khaledhabbachi.myqiblah.MyApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltBaseApplication extends Application implements GeneratedComponentManager<Object> {
    public final ApplicationComponentManager componentManager;

    public HiltBaseApplication() {

        this.componentManager = new ApplicationComponentManager(new ComponentSupplier() {
            @Override
            public Object get() {
                AppComponentImpl.AppComponentBuilder builder = AppComponentImpl.builder();
                builder.appModule(new ApplicationContextModule(HiltBaseApplication.this));
                return builder.build();
            }
        });

    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        ((MyApplicationInjector) generatedComponent()).injectApplication((MyApplication) this);
        // Injection comes first; the cast throws ClassCastException unless this object is a
        // MyApplication.
        super.onCreate();
    }

}
