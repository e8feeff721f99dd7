package com.ixranix.khaledhabbachi.myqiblah.ui.calendar;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityFactorySupplier extends Lambda implements Function0 {
    public final Fragment $this_activityViewModels;

    public ActivityFactorySupplier(Fragment fragment) {
        super(0);
        this.$this_activityViewModels = fragment;
    }

    /**
     * Returns the factory found through q0().o() on the fragment passed in, failing if it is null.
     */
    @Override
    public Object invoke() {
        ViewModelProvider.Factory factory = this.$this_activityViewModels.requireActivity().getDefaultViewModelProviderFactory();
        Intrinsics.checkExpressionValueIsNotNull(factory, "requireActivity().defaultViewModelProviderFactory");
        return factory;
    }
}
