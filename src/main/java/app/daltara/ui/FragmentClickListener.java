/*
 * Routes a view click to one of two fragments, with kind deciding which casts of target and
 * argument are valid.
 */
package app.daltara.ui;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.view.View;

import com.ixranix.khaledhabbachi.mylibraryprayer.ui.daltara.DaltaraFragment;
import com.ixranix.khaledhabbachi.myqiblah.ui.home.HomeFragment;

/**
 * kind 0 pairs an DaltaraFragment with an AlertDialog, and kind 1 pairs a HomeFragment with a
 * Typeface. The casts in onClick rely on the constructor that set kind.
 */
public final class FragmentClickListener implements View.OnClickListener {
    /**
     * Set only by the constructors; any kind other than 0 runs the HomeFragment branch.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public FragmentClickListener(HomeFragment homeFragment, Typeface typeface) {
        this.kind = 1;
        this.target = homeFragment;
        this.argument = typeface;
    }

    public FragmentClickListener(DaltaraFragment daltaraFragment, AlertDialog alertDialog) {
        this.kind = 0;
        this.target = daltaraFragment;
        this.argument = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                DaltaraFragment daltaraFragment = (DaltaraFragment) this.target;
                AlertDialog alertDialog = (AlertDialog) this.argument;
                // The daltara is applied before the dialog is cancelled, in the same order that
                // DialogClickListener uses for kind 0.
                daltaraFragment.applySelectedDaltara();
                alertDialog.cancel();
                return;
            default:
                HomeFragment homeFragment = (HomeFragment) this.target;
                Typeface typeface = (Typeface) this.argument;
                // The stored typeface is passed on unchanged to the donate dialog.
                homeFragment.showDonateDialog(typeface);
                return;
        }
    }
}
