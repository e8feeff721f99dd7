package app.compass;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.n_2;
import androidx.lifecycle.h0_2;

import com.ixranix.khaledhabbachi.mylibraryprayer.ui.qibla.QiblaFragment;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.managers.f_2;

public abstract class HiltQiblaFragment extends n_2 implements c7.b_2 {
  public ContextWrapper contextWrapper;

  public boolean injected = false;

  public volatile f_2 componentManager;

  public final Object componentLock = new Object();

  public HiltQiblaFragment() {}

  public HiltQiblaFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public final Object e() {
    // Double-checked locking. componentManager is volatile, so concurrent callers still create
    // only one holder.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new f_2(this);
        }
      }
    }
    return componentManager.e();
  }

  @Override
  public Context p() {
    // Null only before the first attach. Once a wrapper exists it is returned, even after the base
    // context is gone.
    if (super.p() == null && contextWrapper == null) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  public final void initContextWrapper() {
    if (contextWrapper == null) {
      // Built once from the attach-time context and reused, so later calls keep the same wrapper.
      contextWrapper = new ViewComponentManager.FragmentContextWrapper(super.p(), this);
    }
  }

  // Injects the fragment once.
  public void injectIfNeeded() {
    if (!injected) {
      // Set before injecting, so the two attach paths together inject at most once.
      injected = true;
      ((QiblaFragmentInjector) e()).inject((QiblaFragment) this);
    }
  }

  @Override
  public void S(Context context) {
    super.S(context);
    initContextWrapper();
    injectIfNeeded();
  }

  // Activity-based attach: a retained fragment must not be attached to another activity.
  @Override
  public void R(Activity activity) {
    K = true;
    n.a_2.b(
        contextWrapper == null || f_2.b(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
             + " should not be retained.");
    initContextWrapper();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater Z(Bundle savedInstanceState) {
    final LayoutInflater inflater = super.Z(savedInstanceState);
    // Views inflated here get a context wrapping this fragment, not the bare base context.
    return LayoutInflater.from(new ViewComponentManager.FragmentContextWrapper(inflater, this));
  }

  @Override
  public h0_2.b_2 q() {
    return a7.a_2.a(this, super.q());
  }
}
