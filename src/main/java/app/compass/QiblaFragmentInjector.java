package app.compass;

import com.ixranix.khaledhabbachi.mylibraryprayer.ui.qibla.QiblaFragment;

/**
 * HiltQiblaFragment casts the object from generatedComponent() to this type and calls inject once.
 */
public interface QiblaFragmentInjector {
  void inject(QiblaFragment fragment);
}
