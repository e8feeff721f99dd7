/*
 * Animator listener for one BottomAppBar: each start increments the bar's f0, and each end, which
 * Android also delivers after a cancel, calls BottomAppBar.x and clears a0.
 */
package k4;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public class a_2 extends AnimatorListenerAdapter {
    public final BottomAppBar a;

    public a_2(BottomAppBar bottomAppBar) {
        this.a = bottomAppBar;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        BottomAppBar.x(this.a);
        this.a.a0 = null;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.a.f0++;
    }
}
