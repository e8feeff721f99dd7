package com.ixranix.khaledhabbachi.myqiblah.ui.calendar;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityStoreSupplier extends Lambda implements Function0 {
    public final Fragment $this_activityViewModels;

    public ActivityStoreSupplier(Fragment fragment) {
        super(0);
        this.$this_activityViewModels = fragment;
    }

    /**
     * Returns the store found through q0().k() on the fragment passed in; the check message calls
     * it requireActivity().viewModelStore.
     */
    @Override
    public Object invoke() {
        ViewModelStore store = this.$this_activityViewModels.requireActivity().getViewModelStore();
        Intrinsics.checkExpressionValueIsNotNull(store, "requireActivity().viewModelStore");
        return store;
    }
}
