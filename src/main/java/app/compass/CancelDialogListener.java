/*
 * Shared stateless dialog button listener that cancels the dialog it is attached to, so any cancel
 * listener set on that dialog also runs.
 */
package app.compass;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public static final CancelDialogListener INSTANCE = new CancelDialogListener();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
