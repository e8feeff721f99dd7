package listeners;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Reselecting the current tab does nothing (the screen is not reset). One shared instance.
 */
public final class ReselectNoOp implements BottomNavigationView.OnNavigationItemReselectedListener {
    public static final ReselectNoOp INSTANCE = new ReselectNoOp();

    @Override
    public void onNavigationItemReselected(MenuItem item) {
    }
}
