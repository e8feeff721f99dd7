/*
 * Hands back the fragment it was built with as a no-argument Kotlin function, serving as the owner
 * producer for the view model lookup.
 */
package com.ixranix.khaledhabbachi.mylibraryprayer.ui.location;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OwnerSupplier extends Lambda implements Function0 {
    public final Fragment owner;

    public OwnerSupplier(Fragment owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        return this.owner;
    }
}
