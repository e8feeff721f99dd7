/*
 * Supplies the hosting activity's ViewModelStore to a lazy ViewModel lookup, so a fragment that
 * asks for a ViewModel through it shares the instance kept by its activity. requireActivity throws
 * when the fragment is not attached, so invoke must run only after attachment.
 */
package com.ixranix.khaledhabbachi.myqiblah.ui.calendar;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityStoreSupplier extends Lambda implements Function0 {
    public final Fragment fragment;

    public ActivityStoreSupplier(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    /**
     * Returns the ViewModelStore of the activity that holds the fragment passed in.
     */
    @Override
    public Object invoke() {
        ViewModelStore store = this.fragment.requireActivity().getViewModelStore();
        Intrinsics.checkExpressionValueIsNotNull(store, "requireActivity().viewModelStore");
        return store;
    }
}
