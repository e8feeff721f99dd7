/*
 * Base fragment that connects QuranFragment to Hilt: each attach wraps the host context in a Hilt
 * context wrapper, then performs member injection once through a lazily created
 * FragmentComponentManager. That wrapper is what getContext hands out. The layout inflater is
 * built over a Hilt wrapper of its own, so inflated views resolve against Hilt. The default
 * ViewModel factory is routed through Hilt's fragment factory. ensureContextWrapper must run
 * before inject, and both onAttach overloads call them in that order.
 */
package app.quran;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.ixranix.khaledhabbachi.myqiblah.ui.quran.QuranFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltQuranFragment extends Fragment implements GeneratedComponentManager<Object> {
    public ContextWrapper contextWrapper;
    /**
     * Volatile so the double-checked locking in generatedComponent publishes a fully built manager
     * to other threads.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltQuranFragment() {
    }

    public HiltQuranFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Uses super.getContext() because the overridden getContext calls back into this method; the
     * wrapper is built once and kept across later attaches.
     */
    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // checkState fails when a wrapper left from an earlier attach belongs to a different
        // activity than this one.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple " + "times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // A fresh wrapper around the supplied inflater is built on every call; contextWrapper is
        // not reused here.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    // Member injection runs only once per instance
    public void inject() {
        if (!injected) {
            injected = true;

            // Both casts throw ClassCastException unless the component implements QuranFragmentInjector
            // and this instance is a QuranFragment.
            QuranFragmentInjector injector = (QuranFragmentInjector) generatedComponent();

            QuranFragment quranFragment = (QuranFragment) this;

            injector.injectFragment(quranFragment);

        }
    }

    @Override
    public void onAttach(Context context) {
        // If both onAttach overloads run for one attach, the injected flag turns the second inject
        // into a no-op.
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override
    public Context getContext() {
        // Null while detached, and callers must handle that: a wrapper left from an earlier
        // attach is not handed out then.
        if (super.getContext() == null) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
