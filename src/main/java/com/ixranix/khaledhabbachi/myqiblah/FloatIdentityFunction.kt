/*
 * Float-to-Float function that returns its argument unchanged.
 */
package com.ixranix.khaledhabbachi.myqiblah

internal object FloatIdentityFunction : Function1<Float, Float> {
    override fun invoke(value: Float): Float {
        return value
    }
}
