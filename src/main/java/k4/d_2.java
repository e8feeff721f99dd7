/*
 * Runs once an animation on a BottomAppBar ends without being canceled. If the bar's g0_3 is
 * nonzero, it is reset to 0, the menu is cleared and n is called with the old value. Then an e_2
 * is built from the bar, the menu view and the two values passed to the constructor.
 */
package k4;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

import java.util.Objects;

public class d_2 extends AnimatorListenerAdapter {
    public final BottomAppBar e;
    public final boolean d;
    public final ActionMenuView b;
    public final int c;
    public boolean a;

    public d_2(BottomAppBar bottomAppBar, ActionMenuView actionMenuView, int fabAlignmentMode, boolean fabAttached) {
        this.e = bottomAppBar;
        this.b = actionMenuView;
        this.c = fabAlignmentMode;
        this.d = fabAttached;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Android calls onAnimationEnd after onAnimationCancel, so this flag makes a canceled run
        // skip all the end work.
        this.a = true;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (!this.a) {
            BottomAppBar bottomAppBar = this.e;
            int menuResId = bottomAppBar.g0_3;
            boolean menuChanged = menuResId != 0;
            if (menuChanged) {
                // g0_3 is reset to 0 before the reload, so a later end callback does not reload
                // the same menu again.
                bottomAppBar.g0_3 = 0;
                bottomAppBar.getMenu().clear();
                bottomAppBar.n(menuResId);
            }
            Objects.requireNonNull(this.e);
            e_2 runnable = new e_2(this.e, this.b, this.c, this.d);
            // After a menu reload, wait for the menu view to lay out before running.
            if (menuChanged) {
                this.b.post(runnable);
            } else {
                runnable.run();
            }
        }
    }
}
