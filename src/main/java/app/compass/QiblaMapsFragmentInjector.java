package app.compass;

import com.ixranix.khaledhabbachi.mylibraryprayer.ui.qibla.QiblaMapsFragment;

/**
 * HiltQiblaMapsFragment casts the object from generatedComponent() to this type and injects once.
 */
public interface QiblaMapsFragmentInjector {
  void inject(QiblaMapsFragment fragment);
}
