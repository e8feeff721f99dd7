/*
 * Same shape as the k4.a_2 listener for one BottomAppBar: each start increments f0, and each end,
 * delivered after a cancel too, calls BottomAppBar.x and then clears b0.
 */
package k4;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public class c_2 extends AnimatorListenerAdapter {
    public final BottomAppBar a;

    public c_2(BottomAppBar bottomAppBar) {
        this.a = bottomAppBar;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        BottomAppBar.x(this.a);
        this.a.getClass();
        this.a.b0 = null;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.a.f0++;
    }
}
