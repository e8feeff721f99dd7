/*
 * Base fragment that gives HomeFragment a Hilt component and injects its members once, on first
 * attach. Both onAttach overloads wrap the host context with FragmentComponentManager and then
 * call inject, which casts the lazily built component to HomeFragmentInjector and hands it this
 * object. getContext and onGetLayoutInflater return the wrapped context, so views and lookups see
 * the component. The default ViewModel factory is routed through Hilt's fragment factory.
 */
package ui.home.support;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.ixranix.khaledhabbachi.myqiblah.ui.home.HomeFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltHomeFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Built once from the host context and then reused; getContext returns it only while
     * super.getContext() is non-null.
     */
    public ContextWrapper componentContext;
    public volatile FragmentComponentManager componentManager;
    /**
     * Guards the one-time creation of componentManager in generatedComponent.
     */
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public final void initializeComponentContext() {
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(context, this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // Rejects a second attach to a different activity, because the wrapper kept from the first
        // attach would still resolve to the old one.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Views inflated for this fragment get the component-aware context instead of the plain
        // host context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile read skips the lock once the manager exists, and
        // the second check inside the lock stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public HiltHomeFragment() {}

    public HiltHomeFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    public void inject() {
        // The flag keeps injection to one run, since both onAttach overloads call inject and the
        // framework's onAttach(Context) can also invoke onAttach(Activity). It is set before the
        // cast, so a failed injection is not retried.
        if (!injected) {
            injected = true;
            ((HomeFragmentInjector) generatedComponent()).inject((HomeFragment) this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public Context getContext() {
        // Null while detached, and callers must handle that: a wrapper left from an earlier
        // attach is not handed out then.
        if (super.getContext() == null) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
