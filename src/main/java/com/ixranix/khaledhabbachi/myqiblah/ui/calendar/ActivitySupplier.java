package com.ixranix.khaledhabbachi.myqiblah.ui.calendar;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ActivitySupplier extends Lambda implements Function0 {
    public final Fragment $this_activityViewModels;

    public ActivitySupplier(Fragment fragment) {
        super(0);
        this.$this_activityViewModels = fragment;
    }

    /**
     * Returns the fragment given to the constructor, not an activity.
     */
    @Override
    public Object invoke() {
        return this.$this_activityViewModels;
    }
}
