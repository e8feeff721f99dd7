package app.settings;

import android.content.DialogInterface;

import com.ixranix.khaledhabbachi.myqiblah.ui.SettingsFragment;

/**
 * This is the cancel button of the adjust dialog. It closes without saving, though the holder
 * keeps any dragged value.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int defaultValue = SettingsFragment.DEFAULT_VALUE;
        dialogInterface.dismiss();
    }
}
