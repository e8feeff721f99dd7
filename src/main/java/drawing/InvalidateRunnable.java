package drawing;

import android.view.View;

/**
 * Redraws the view it was made for.
 */
public final class InvalidateRunnable implements Runnable {
    private final View view;

    public InvalidateRunnable(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.invalidate();
    }
}
