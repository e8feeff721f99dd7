package app.compass;

import android.content.DialogInterface;

import com.ixranix.khaledhabbachi.mylibraryprayer.ui.qibla.QiblaFragment;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public static final CancelDialogListener INSTANCE = new CancelDialogListener();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int mode = QiblaFragment.DEFAULT_MODE;
        // Cancelling rather than dismissing, so any cancel listener on the dialog also runs.
        dialogInterface.cancel();
    }
}
