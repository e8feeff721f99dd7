/*
 * Wraps one fragment as a Kotlin no-argument function, so it can be passed wherever a Function0 is
 * taken. Every call to invoke hands back that same stored instance and never creates a new one.
 */
package com.ixranix.khaledhabbachi.myqiblah.ui.calendar;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class FragmentSupplier extends Lambda implements Function0 {
    public final Fragment fragment;

    public FragmentSupplier(Fragment fragment) {
        // Passes arity 0 to Kotlin's Lambda base, matching the no-argument invoke of Function0.
        super(0);
        this.fragment = fragment;
    }

    /**
     * Returns the fragment given to the constructor.
     */
    @Override
    public Object invoke() {
        return this.fragment;
    }
}
