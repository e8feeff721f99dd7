package com.ixranix.khaledhabbachi.myqiblah.ui.calendar;

import androidx.lifecycle.i0_2;
import androidx.lifecycle.j0_2;

import p7.a_2;

import q7.i_2;
import q7.j_2;

public final class OwnerStoreSupplier extends j_2 implements a_2 {
    public final a_2 $ownerProducer;

    public OwnerStoreSupplier(a_2 ownerProducer) {
        super(0);
        this.$ownerProducer = ownerProducer;
    }

    /**
     * Resolves the owner on each call and returns its store. The owner must be a j0_2, or the cast
     * throws.
     */
    @Override
    public Object b() {
        i0_2 store = ((j0_2)this.$ownerProducer.b()).k();
        i_2.b(store, "ownerProducer().viewModelStore");
        return store;
    }
}
