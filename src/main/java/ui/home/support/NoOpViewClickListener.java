/*
 * View click listener that ignores clicks; the single stateless INSTANCE can be shared by any
 * number of views.
 */
package ui.home.support;

import android.view.View;

public final class NoOpViewClickListener implements View.OnClickListener {
    public static final NoOpViewClickListener INSTANCE = new NoOpViewClickListener();

    @Override
    public final void onClick(View view) {
        // No-op
    }
}
