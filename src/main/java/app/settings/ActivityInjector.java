/*
 * Runs member injection once, when the activity's context becomes available, through the
 * activity's generated component.
 */
package app.settings;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.ixranix.khaledhabbachi.myqiblah.ui.MainActivity;

public class ActivityInjector implements OnContextAvailableListener {
    public final InjectingActivity activity;

    public ActivityInjector(InjectingActivity activity) {
        this.activity = activity;
    }

    @Override // OnContextAvailableListener
    public void onContextAvailable(Context context) {
        InjectingActivity activity = this.activity;
        // The injected flag stops repeat callbacks from injecting twice; the MainActivity cast
        // throws for other InjectingActivity subclasses.
        if (!activity.injected) {
            activity.injected = true;
            ((MainActivityInjector) activity.generatedComponent()).injectActivity((MainActivity) activity);
        }
    }
}
