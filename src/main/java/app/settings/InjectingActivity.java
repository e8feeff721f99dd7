/*
 * Base activity that lazily builds a Hilt activity component manager and, through an
 * ActivityInjector registered in the constructor, injects members once when the context becomes
 * available. ViewModel creation goes through Hilt's activity factory, which wraps the default one.
 */
package app.settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class InjectingActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * volatile is needed for the double-checked creation below; without it another thread could
     * see a partly built manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set by ActivityInjector so that injection runs only once per instance.
     */
    public boolean injected = false;

    public InjectingActivity() {
        addOnContextAvailableListener(new ActivityInjector(this));
    }

    @Override // GeneratedComponentManager
    public final Object generatedComponent() {
        // The outer check skips locking once the manager exists; the inner one, under the lock,
        // stops two threads from each creating one.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
        // Hilt's factory for the activity's entry point (the intent's extras reach it through the
        // activity's creation extras).
        return DefaultViewModelFactories.getActivityFactory(this, defaultFactory);
    }
}
