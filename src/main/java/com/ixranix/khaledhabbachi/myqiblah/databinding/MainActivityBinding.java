package com.ixranix.khaledhabbachi.myqiblah.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ismaeldivita.chipnavigation.ChipNavigationBar;

/**
 * View binding of main_activity (MainActivity inflates the layout and finds the views itself);
 * the chip bar is optional in the layout, so chipNavigationBar may be null.
 */
public final class MainActivityBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final BottomNavigationView bottomNav;
    public final ChipNavigationBar chipNavigationBar;

    public MainActivityBinding(RelativeLayout rootView, BottomNavigationView bottomNav, ChipNavigationBar chipNavigationBar) {
        this.rootView = rootView;
        this.bottomNav = bottomNav;
        this.chipNavigationBar = chipNavigationBar;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
