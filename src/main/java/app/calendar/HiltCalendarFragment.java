/*
 * Supplies the calendar fragment's dependency-injection plumbing: a fragment component built on
 * first request, a context wrapper tied to it, and a one-time injection on attach. Both onAttach
 * overloads build the wrapper first and then inject, so inject sees the wrapped context.
 * getContext and onGetLayoutInflater then hand that component-aware context to views and
 * inflation.
 */
package app.calendar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.ixranix.khaledhabbachi.myqiblah.ui.calendar.CalendarFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltCalendarFragment extends Fragment implements GeneratedComponentManager {
    /**
     * volatile lets the unlocked null check in generatedComponent see a manager that another
     * thread has fully built.
     */
    public volatile FragmentComponentManager componentManager;
    public ContextWrapper contextWrapper;
    /**
     * Guards the one-time creation of componentManager.
     */
    public final Object lock;
    public boolean injected;

    public HiltCalendarFragment() {
        this.lock = new Object();
        this.injected = false;
    }

    public HiltCalendarFragment(int contentLayoutId) {
        super(contentLayoutId);
        this.lock = new Object();
        this.injected = false;
    }

    public void injectOnce() {
        if (!injected) {
            // The flag is set before inject runs, so every later onAttach skips injection and the
            // fragment is injected at most once.
            injected = true;
            ((CalendarFragmentInjector) generatedComponent()).inject((CalendarFragment) this);
        }
    }

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            // Built only once; the wrapper stays for later attaches, which the check in
            // onAttach(Activity) ties to the same activity.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A second attach to a different activity than the one the existing wrapper holds fails
        // here rather than keeping a stale wrapper.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        injectOnce();
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater gets its own wrapped context, so views inflated by this fragment also
        // resolve through its component.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (lock) {
                // Second check under the lock: two threads can both pass the outer check, and only
                // one may create the manager.
                if (this.componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        injectOnce();
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // Null while detached, and callers must handle that: a wrapper left from an earlier
        // attach is not handed out then.
        if (super.getContext() == null) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override // androidx.fragment.app.Fragment
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
        return DefaultViewModelFactories.getFragmentFactory(this, defaultFactory);
    }
}
