package app.settings;

import androidx.lifecycle.ViewModelProvider;

import app.util.DeviceUtils;
import app.util2.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import java.util.Objects;

public abstract class InjectingActivity extends BaseActivity implements c7.b_2 {
    public volatile ActivityComponentManager component;
    public final Object lock = new Object();
    public boolean injected = false;

    public InjectingActivity() {
        // Injection is not done here; it runs later, when the ActivityInjector callback fires.
        m(new ActivityInjector(this));
    }

    @Override // c7.b_2
    public final Object e() {
        // This is double-checked locking. The field is volatile, so other threads never see a
        // half-built manager.
        if (this.component == null) {
            synchronized (this.lock) {
                if (this.component == null) {
                    this.component = new ActivityComponentManager(this);
                }
            }
        }
        return this.component.e();
    }

    @Override
    public ViewModelProvider.Factory o() {
        ViewModelProvider.Factory defaultFactory = super.o();
        a7.a_2.c_2 factories = DeviceUtils.findComponent(this, a7.a_2.a_3.class).a();
        Objects.requireNonNull(factories);
        // With no intent, the factory receives null extras.
        return factories.a(this, getIntent() != null ? getIntent().getExtras() : null, defaultFactory);
    }
}
