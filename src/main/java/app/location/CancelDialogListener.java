/*
 * Shared stateless button listener that cancels the dialog, whatever button was pressed, so the
 * dialog's cancel handling runs.
 */
package app.location;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public static final CancelDialogListener INSTANCE = new CancelDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
