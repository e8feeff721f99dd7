package com.ixranix.khaledhabbachi.myqiblah.ui.calendar;

import androidx.fragment.app.n_2;
import androidx.lifecycle.i0_2;

import p7.a_2;

import q7.i_2;
import q7.j_2;

public final class ActivityStoreSupplier extends j_2 implements a_2 {
    public final n_2 $this_activityViewModels;

    public ActivityStoreSupplier(n_2 fragment) {
        super(0);
        this.$this_activityViewModels = fragment;
    }

    /**
     * Returns the store found through q0().k() on the fragment passed in; the check message calls
     * it requireActivity().viewModelStore.
     */
    @Override
    public Object b() {
        i0_2 store = this.$this_activityViewModels.q0().k();
        i_2.b(store, "requireActivity().viewModelStore");
        return store;
    }
}
