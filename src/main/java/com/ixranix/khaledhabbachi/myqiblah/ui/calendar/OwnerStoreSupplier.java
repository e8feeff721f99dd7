package com.ixranix.khaledhabbachi.myqiblah.ui.calendar;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OwnerStoreSupplier extends Lambda implements Function0 {
    public final Function0 ownerProducer;

    public OwnerStoreSupplier(Function0 ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }

    /**
     * Resolves the owner on each call and returns its store. The owner must be a ViewModelStoreOwner, or the cast
     * throws.
     */
    @Override
    public Object invoke() {
        ViewModelStore store = ((ViewModelStoreOwner)this.ownerProducer.invoke()).getViewModelStore();
        Intrinsics.checkExpressionValueIsNotNull(store, "ownerProducer().viewModelStore");
        return store;
    }
}
