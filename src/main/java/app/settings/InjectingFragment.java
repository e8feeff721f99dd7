/*
 * Base preference fragment that wires Hilt injection into the fragment lifecycle. Both onAttach
 * overloads build a context wrapper from the host context and then inject once, guarded by the
 * injected flag. getContext and the layout inflater hand out wrapped contexts, so view inflation
 * and lookups go through the fragment component. The component manager is built lazily under a
 * lock with a double check, and ViewModel creation goes through Hilt's fragment factory.
 */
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
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class InjectingFragment extends PreferenceFragmentCompat implements GeneratedComponentManager<Object> {
    /**
     * Built from super.getContext(), so it can only be created while the fragment is attached;
     * null before the first attach.
     */
    public ContextWrapper contextWrapper;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    /**
     * Must run after super.onAttach, since before that super.getContext() is still null.
     */
    public final void initContextWrapper() {
        if (contextWrapper == null) {
            // The wrapper is built once and reused by getContext() and by both attach paths.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // A re-attach to a different activity would keep a wrapper tied to the old one, so that
        // case throws IllegalStateException; a re-attach to the same activity passes and reuses
        // the wrapper.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        // The wrapper comes first, then injection; inject() runs only once even though both onAttach
        // both call it.
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // A new wrapper is built on each call, always based on the inflater the superclass just
        // returned.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override // GeneratedComponentManager
    public final Object generatedComponent() {
        // Same double-checked creation as in the activity base class.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    public void inject() {
        // The flag keeps the two onAttach paths from injecting twice; the cast means only
        // SettingsFragment can extend this base.
        if (!this.injected) {
            this.injected = true;
            ((SettingsFragmentInjector) generatedComponent()).injectSettingsFragment((SettingsFragment) (this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        // Same order as the Activity overload: whichever runs first injects, and the later call
        // finds injected already true.
        inject();
    }

    @Override
    public Context getContext() {
        // Null while detached, and callers must handle that: a wrapper left from an earlier
        // attach is not handed out then.
        if (super.getContext() == null) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory is given the default factory to use as its delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
