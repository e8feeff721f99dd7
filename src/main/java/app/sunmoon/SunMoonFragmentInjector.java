package app.sunmoon;

import com.ixranix.khaledhabbachi.myqiblah.ui.sunmoon.SunMoonFragment;

/**
 * Injection entry for SunMoonFragment. HiltSunMoonFragment casts its generated component to this type.
 */
public interface SunMoonFragmentInjector {
    void inject(SunMoonFragment sunMoonFragment);
}
