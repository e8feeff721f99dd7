package app.swipe;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.Objects;

/**
 * Accessibility action that dismisses the view without a swipe gesture.
 */
public class SwipeDismissListener implements AccessibilityViewCommand {
    public final SwipeDismissBehavior behavior;

    public SwipeDismissListener(SwipeDismissBehavior swipeDismissBehavior) {
        this.behavior = swipeDismissBehavior;
    }

    @Override
    public boolean perform(View v, AccessibilityViewCommand.CommandArguments arguments) {
        if (behavior.canSwipeDismissView(v)) {
            boolean rtl = false;
            // Layout direction 1 is RTL.
            if (ViewCompat.Api17Impl.getLayoutDirection(v) == 1)
                rtl = true;
            int val = behavior.swipeDirection;
            boolean swipeDir = false;
            // Direction 0 under RTL or 1 under LTR slides the view left. Any other combination
            // slides it right.
            if ((val == 0 && rtl) || (val == 1 && !rtl))
                swipeDir = true;
            int width = v.getWidth();
            // Move the view out by its width towards the dismiss side
            ViewCompat.offsetLeftAndRight(v, swipeDir ? -width : width);
            v.setAlpha(0.0f);
            Objects.requireNonNull(behavior);
            return true;
        }
        // Returning false reports the action as not handled when the behavior refuses dismissal.
        return false;
    }
}
