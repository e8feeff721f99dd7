/*
 * Wires a QiblaFragment into Hilt. On attach it wraps the host context, then injects the fragment
 * once per instance through a fragment component that is built lazily under a lock. getContext and
 * the layout inflater hand out the wrapped context, and view models get Hilt's default factory.
 * Injection starts from the two attach methods, so injected fields are empty until the fragment is
 * attached.
 */
package app.compass;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.ixranix.khaledhabbachi.mylibraryprayer.ui.qibla.QiblaFragment;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltQiblaFragment extends Fragment implements GeneratedComponentManager<Object> {
  /**
   * Made from the first attached context and kept after that; getContext returns it in place of
   * the raw context.
   */
  public ContextWrapper contextWrapper;

  /**
   * Set before inject is called, so a second attach, or a call that reenters during injection,
   * does not inject again.
   */
  public boolean injected = false;

  /**
   * volatile so the unlocked null check in generatedComponent sees a fully built manager written
   * by another thread.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public HiltQiblaFragment() {}

  public HiltQiblaFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking: once the manager exists, callers skip the lock, and the second check
    // inside keeps two threads from each creating one.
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
  public Context getContext() {
    // Null while detached, and callers must handle that: a wrapper left from an earlier
    // attach is not handed out then.
    if (super.getContext() == null) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  public final void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  // Injects the fragment once.
  public void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((QiblaFragmentInjector) generatedComponent()).inject((QiblaFragment) this);
    }
  }

  @Override
  public void onAttach(Context context) {
    // super runs first so the base context is set before the wrapper is built from it and
    // injection starts.
    super.onAttach(context);
    initContextWrapper();
    injectIfNeeded();
  }

  // Activity-based attach: a retained fragment must not be attached to another activity.
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Passes when no wrapper exists yet, or when the wrapper's activity is this same activity; a
    // fragment kept across a new activity fails here.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
             + " should not be retained.");
    initContextWrapper();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    final LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this inflater get the Hilt wrapper as their context rather than the
    // plain one.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so view models created for this fragment come from Hilt's factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
