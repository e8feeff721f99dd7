/*
 * Dialog button handler for HomeFragment whose action comes from the which code fixed at
 * construction, not from the id passed to onClick. Code 0 turns off an alert preference, codes 1
 * and 2 open store pages for two fixed packages, and any other code opens the store page for the
 * app's own package.
 */
package ui.home.support;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.ixranix.khaledhabbachi.myqiblah.ui.home.HomeFragment;

public final class HomeDialogClickListener implements DialogInterface.OnClickListener {

    public final int which;

    public final HomeFragment fragment;

    public HomeDialogClickListener(HomeFragment fragment, int which) {
        this.which = which;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int id) {
        switch (which) {
            // 0 turns off the "showAlertDaltara" preference. apply() writes it asynchronously.
            case 0 -> {
                SharedPreferences.Editor editor = fragment.getViewModel().preferences.edit();
                editor.putBoolean("showAlertDaltara", false);
                editor.apply();
            }
            case 1 -> {
                fragment.openStore("com.example.myprayerPro");
            }
            case 2 -> {
                fragment.openStore("com.example.qibla");
            }
            default -> {
                // requireContext throws if the fragment is no longer attached when the button is
                // pressed.
                String packageName = fragment.requireContext().getPackageName();
                fragment.openStore(packageName);
            }
        }
    }
}
