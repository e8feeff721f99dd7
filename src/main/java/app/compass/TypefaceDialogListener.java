/*
 * Dialog button listener holding a QiblaFragment and a Typeface; any click, whichever button was
 * pressed, calls the fragment's showCalibrationDialog with that typeface and false.
 */
package app.compass;

import android.content.DialogInterface;
import android.graphics.Typeface;

import com.ixranix.khaledhabbachi.mylibraryprayer.ui.qibla.QiblaFragment;

public final class TypefaceDialogListener implements DialogInterface.OnClickListener {
    public final QiblaFragment fragment;
    public final Typeface typeface;

    public TypefaceDialogListener(QiblaFragment fragment, Typeface typeface) {
        this.fragment = fragment;
        this.typeface = typeface;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        fragment.showCalibrationDialog(typeface, false);
    }
}
