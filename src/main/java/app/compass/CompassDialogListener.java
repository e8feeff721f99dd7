/*
 * Dialog button listener bound to a QiblaFragment that switches off one stored preference when any
 * button it is set on is clicked. kind 0 writes attentionNotCompass as false, and every other kind
 * writes showCalibrateCompass as false.
 */
package app.compass;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.ixranix.khaledhabbachi.mylibraryprayer.ui.qibla.QiblaFragment;

public final class CompassDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final QiblaFragment fragment;

    public CompassDialogListener(QiblaFragment qiblaFragment, int kind) {
        this.kind = kind;
        this.fragment = qiblaFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0: {
                QiblaFragment qiblaFragment = this.fragment;
                SharedPreferences.Editor editor = qiblaFragment.getSharedPreferences().edit();
                editor.putBoolean("attentionNotCompass", false);
                // apply returns without waiting for the disk write, and later reads through the
                // same preferences already see false.
                editor.apply();
                return;
            }
            // Any kind other than 0 lands here, e.g. kind 1 or 7 both clear showCalibrateCompass.
            default: {
                QiblaFragment qiblaFragment = this.fragment;
                SharedPreferences.Editor editor = qiblaFragment.getSharedPreferences().edit();
                editor.putBoolean("showCalibrateCompass", false);
                editor.apply();
                return;
            }
        }
    }
}
