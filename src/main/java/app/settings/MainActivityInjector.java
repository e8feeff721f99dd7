/*
 * Injection entry point the activity component is cast to, to fill MainActivity's members.
 */
package app.settings;

import com.ixranix.khaledhabbachi.myqiblah.ui.MainActivity;

public interface MainActivityInjector {
    void injectActivity(MainActivity mainActivity);
}
