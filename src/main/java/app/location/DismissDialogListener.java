package app.location;

import android.content.DialogInterface;

import com.ixranix.khaledhabbachi.mylibraryprayer.ui.location.LocationFragment;

/**
 * Shared no-op handler. AlertDialog closes itself after a button click.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener instance = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = LocationFragment.DEFAULT_FLAG;
    }
}
