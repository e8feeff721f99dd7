/*
 * Base fragment that wires DaltaraFragment into Hilt. On attach it wraps the host context in a
 * component-aware ContextWrapper, then injects the fragment once through DaltaraFragmentInjector,
 * using a component built lazily from a FragmentComponentManager. getContext returns the same
 * wrapper, layout inflation goes through a wrapped inflater, and the ViewModel factory is routed
 * through Hilt's defaults. Each onAttach overload builds the wrapper before it calls inject.
 */
package app.daltara.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.ixranix.khaledhabbachi.mylibraryprayer.ui.daltara.DaltaraFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class BaseDaltaraFragment extends Fragment implements GeneratedComponentManager<Object> {
    public ContextWrapper contextWrapper;
    /**
     * Set once inject has run, so a second onAttach call in the same attach does not inject again.
     */
    public boolean injected;
    /**
     * Volatile because generatedComponent reads it outside the lock in its double-checked
     * creation.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock;

    public BaseDaltaraFragment() {
        this.componentLock = new Object();
        this.injected = false;
    }

    public BaseDaltaraFragment(int layoutId) {
        super(layoutId);
        this.componentLock = new Object();
        this.injected = false;
    }

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            // Uses super.getContext so it does not re-enter the overridden getContext, which
            // itself calls this method.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper currentWrapper = this.contextWrapper;
        // Attaching to a different activity while an old wrapper remains fails here, because that
        // wrapper was built on the first context.
        Preconditions.checkState(currentWrapper == null || FragmentComponentManager.findActivity(currentWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContextWrapper();
        this.inject();
    }

    @Override
    public final Object generatedComponent() {
        // The outer check skips the lock once the manager exists; the inner check stops two
        // threads from each creating one.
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
        if (!this.injected) {
            // The flag is set before injecting, so a re-entrant call during injection does
            // nothing.
            this.injected = true;
            ((DaltaraFragmentInjector) generatedComponent()).injectFragment((DaltaraFragment)this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.initContextWrapper();
        this.inject();
    }

    @Override
    public Context getContext() {
        // Null while detached, and callers must handle that: a wrapper left from an earlier
        // attach is not handed out then.
        if (super.getContext() == null) {
            return null;
        }
        this.initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
