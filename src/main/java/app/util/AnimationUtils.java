package app.util;

import android.view.View;
import android.view.animation.Animation;

/**
 * Starts an animation resource on a view with the given duration and start offset.
 */
public final class AnimationUtils {
    private AnimationUtils() {
    }

    public static void animate(View view, long durationMs, long startOffsetMs, int animRes) {
        Animation animation = android.view.animation.AnimationUtils.loadAnimation(view.getContext(), animRes);
        animation.setDuration(durationMs);
        animation.setStartOffset(startOffsetMs);
        view.startAnimation(animation);
    }
}
