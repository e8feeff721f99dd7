package app.compass;

import android.content.DialogInterface;

import com.ixranix.khaledhabbachi.mylibraryprayer.ui.qibla.QiblaFragment;

/**
 * Shared stateless instance for buttons that need no action; the handler only reads DEFAULT_MODE.
 */
public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    public static final NoOpDialogListener INSTANCE = new NoOpDialogListener();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int mode = QiblaFragment.DEFAULT_MODE;
    }
}
