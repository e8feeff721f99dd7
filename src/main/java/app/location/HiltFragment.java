/*
 * Base fragment that connects Hilt injection to a LocationFragment subclass. The component manager
 * is created lazily under double-checked locking, and generatedComponent feeds both injection and
 * the context wrapper. Each onAttach builds the wrapper and then injects once, by casting the
 * component to LocationFragmentInjector and passing this as a LocationFragment, so any subclass
 * must be a LocationFragment. getContext, the layout inflater and the default ViewModel factory
 * all go through Hilt's managers.
 */
package app.location;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.ixranix.khaledhabbachi.mylibraryprayer.ui.location.LocationFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;

public abstract class HiltFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Volatile so that a thread seeing it non-null outside the lock also sees the fully built
     * manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Both onAttach overloads call inject. This flag is set before attaching, so only the first
     * call injects members.
     */
    public boolean injected = false;

    public HiltFragment() {
    }

    public HiltFragment(int layoutId) {
        super(layoutId);
    }

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            // Built once from the superclass context. Later calls keep the first wrapper.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    public void inject() {
        if (!injected) {
            injected = true;
            ((LocationFragmentInjector) generatedComponent()).attach((LocationFragment) this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        boolean valid = true;
        super.onAttach(activity);
        ContextWrapper context = contextWrapper;
        // A wrapper left from an earlier attach must belong to the same activity, otherwise
        // checkState throws with the retention message.
        if (context != null && FragmentComponentManager.findActivity(context) != activity) {
            valid = false;
        }
        Preconditions.checkState(valid, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Wrapping the inflater's context lets views inflated for this fragment reach its
        // component.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Checked again inside the lock so that two racing threads create only one manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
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
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory wraps the default one so that Hilt-aware view models can be
        // created.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public ContextWrapper contextWrapper;
}
