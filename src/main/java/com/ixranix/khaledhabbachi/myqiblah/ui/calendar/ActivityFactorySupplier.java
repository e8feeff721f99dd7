package com.ixranix.khaledhabbachi.myqiblah.ui.calendar;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityFactorySupplier extends Lambda implements Function0 {
    public final Fragment fragment;

    public ActivityFactorySupplier(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    /**
     * Returns the default ViewModel factory of the activity that holds the fragment passed in, failing if it is null.
     */
    @Override
    public Object invoke() {
        ViewModelProvider.Factory factory = this.fragment.requireActivity().getDefaultViewModelProviderFactory();
        Intrinsics.checkExpressionValueIsNotNull(factory, "requireActivity().defaultViewModelProviderFactory");
        return factory;
    }
}
