package app.compass;

import com.ixranix.khaledhabbachi.mylibraryprayer.ui.qibla.QiblaFragment;

/**
 * HiltQiblaFragment casts the object from e() to this type and calls inject once.
 */
public interface QiblaFragmentInjector {
  void inject(QiblaFragment fragment);
}
