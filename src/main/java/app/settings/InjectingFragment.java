package app.settings;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceFragmentCompat;

import com.ixranix.khaledhabbachi.myqiblah.ui.SettingsFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;

public abstract class InjectingFragment extends PreferenceFragmentCompat implements c7.b_2 {
    public ContextWrapper contextWrapper;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            // The wrapper is built once and reused by p() and by both attach paths.
            contextWrapper = new ViewComponentManager$FragmentContextWrapper(super.p(), this);
        }
    }

    @Override
    public void R(Activity activity) {
        K = true;
        ContextWrapper contextWrapper = this.contextWrapper;
        // A fragment reattached to a different activity would keep a wrapper bound to the old one,
        // so that case is rejected.
        n.a_2.b(contextWrapper == null || FragmentComponentManager.b(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        // The wrapper comes first, then injection; inject() runs only once even though R and S
        // both call it.
        inject();
    }

    @Override
    public LayoutInflater Z(Bundle bundle) {
        LayoutInflater inflater = super.Z(bundle);
        // The inflater is rewrapped around this fragment, so views inflated from it get the
        // fragment's context wrapper.
        return LayoutInflater.from(new ViewComponentManager$FragmentContextWrapper(inflater, this));
    }

    @Override // c7.b_2
    public final Object e() {
        // This is double-checked locking on a volatile field, so only one manager is ever created.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.e();
    }

    public void inject() {
        // The flag makes repeated attach callbacks harmless.
        if (!this.injected) {
            this.injected = true;
            ((SettingsCallback) e()).showSettings((SettingsFragment) (this));
        }
    }

    @Override
    public void S(Context context) {
        super.S(context);
        initContextWrapper();
        inject();
    }

    @Override
    public Context p() {
        // Before attachment there is no host context and no wrapper, so this returns null instead
        // of wrapping nothing.
        if (super.p() == null && this.contextWrapper == null) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory q() {
        return a7.a_2.a(this, super.q());
    }
}
