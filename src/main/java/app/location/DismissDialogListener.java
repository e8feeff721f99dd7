package app.location;

import android.content.DialogInterface;

/**
 * Shared stateless button listener with an empty body, so a press only gets the dialog's default
 * dismissal.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
