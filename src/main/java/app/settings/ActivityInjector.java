package app.settings;

import android.content.Context;

import com.ixranix.khaledhabbachi.myqiblah.ui.MainActivity;

public class ActivityInjector implements b.b_2 {
    public final InjectingActivity activity;

    public ActivityInjector(InjectingActivity activity) {
        this.activity = activity;
    }

    @Override // b.b_2
    public void a(Context context) {
        InjectingActivity activity = this.activity;
        // The injected flag limits injection to one run per activity, even if this callback fires
        // again.
        if (!activity.injected) {
            activity.injected = true;
            ((ActivityConsumer) activity.e()).injectActivity((MainActivity) activity);
        }
    }
}
