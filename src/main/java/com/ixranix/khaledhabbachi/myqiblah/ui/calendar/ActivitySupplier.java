package com.ixranix.khaledhabbachi.myqiblah.ui.calendar;

import androidx.fragment.app.n_2;

import p7.a_2;

import q7.j_2;

public final class ActivitySupplier extends j_2 implements a_2 {
    public final n_2 $this_activityViewModels;

    public ActivitySupplier(n_2 fragment) {
        super(0);
        this.$this_activityViewModels = fragment;
    }

    /**
     * Returns the fragment given to the constructor, not an activity.
     */
    @Override
    public Object b() {
        return this.$this_activityViewModels;
    }
}
