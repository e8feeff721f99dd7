/*
 * Adds nothing to SdkState; only passes the activity on.
 */
package app.security;

import android.app.Activity;

public final class ActivityHelper extends SdkState {
    public ActivityHelper(Activity activity) {
        super(activity);
    }
}
