package com.ixranix.khaledhabbachi.myqiblah.ui.calendar;

import androidx.fragment.app.n_2;
import androidx.lifecycle.h0_2;

import p7.a_2;

import q7.i_2;
import q7.j_2;

public final class ActivityFactorySupplier extends j_2 implements a_2 {
    public final n_2 $this_activityViewModels;

    public ActivityFactorySupplier(n_2 fragment) {
        super(0);
        this.$this_activityViewModels = fragment;
    }

    /**
     * Returns the factory found through q0().o() on the fragment passed in, failing if it is null.
     */
    @Override
    public Object b() {
        h0_2.b_2 factory = this.$this_activityViewModels.q0().o();
        i_2.b(factory, "requireActivity().defaultViewModelProviderFactory");
        return factory;
    }
}
