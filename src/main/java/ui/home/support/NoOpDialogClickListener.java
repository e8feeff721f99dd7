/*
 * Dialog click listener that does nothing; the single stateless INSTANCE serves any button that
 * needs a listener but no action.
 */
package ui.home.support;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    public static final NoOpDialogClickListener INSTANCE = new NoOpDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int id) {
        // No-op
    }
}
