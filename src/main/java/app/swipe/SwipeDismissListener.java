package app.swipe;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.behavior.SwipeDismissBehavior;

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
            if (ViewCompat.Api17Impl.getLayoutDirection(v) == ViewCompat.LAYOUT_DIRECTION_RTL)
                rtl = true;
            int direction = behavior.swipeDirection;
            boolean slideLeft = false;
            // Start-to-end under RTL or end-to-start under LTR slides the view left. Any other
            // combination slides it right.
            if ((direction == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END && rtl)
                    || (direction == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START && !rtl))
                slideLeft = true;
            int width = v.getWidth();
            // Move the view out by its width towards the dismiss side
            ViewCompat.offsetLeftAndRight(v, slideLeft ? -width : width);
            v.setAlpha(0.0f);
            return true;
        }
        // Returning false reports the action as not handled when the behavior refuses dismissal.
        return false;
    }
}
