/*
 * Stand-alone helpers: a map camera update, animated TextView colors, a null-first comparison,
 * clamped rounding, argument checks, and shifting and padding of 16-byte blocks. JvmName exposes
 * them to Java as static methods of MapUtils.
 */
@file:JvmName("MapUtils")

package app.util

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.StateListAnimator
import android.animation.ValueAnimator
import android.widget.TextView
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory

/**
 * The camera update that moves to position, made by the maps library's camera-update factory.
 */
fun newCameraUpdate(position: CameraPosition): CameraUpdate {
    return CameraUpdateFactory.newCameraPosition(position)
}

fun createTextColorAnimator(view: TextView, fromColor: Int, toColor: Int, duration: Long): Animator {
    // ArgbEvaluator interpolates each color channel separately, and every frame pushes the current
    // color into the view.
    val animator = ValueAnimator.ofObject(ArgbEvaluator(), fromColor, toColor)
    animator.duration = duration
    animator.addUpdateListener { animation ->
        view.setTextColor(animation.animatedValue as Int)
    }
    return animator
}

fun <T : Comparable<*>> compareNullable(first: T?, second: T?): Int {
    // Identical references, including two nulls, are equal; otherwise null sorts before any value.
    if (first === second) {
        return 0
    }
    if (first == null) {
        return -1
    }
    if (second == null) {
        return 1
    }
    @Suppress("UNCHECKED_CAST")
    return (first as Comparable<Any>).compareTo(second)
}

fun roundToInt(value: Double): Int {
    if (value.isNaN()) {
        throw IllegalArgumentException("Cannot round NaN value.")
    }
    // Values past the Int range, infinities included, clamp to its ends. Other values round half
    // up, so 2.5 gives 3 and -2.5 gives -2.
    return if (value > 2.147483647E09) {
        Int.MAX_VALUE
    } else if (value < -2.147483648E09) {
        Int.MIN_VALUE
    } else {
        Math.round(value).toInt()
    }
}

fun setTextColorStateAnimator(view: TextView, selectedColor: Int, unselectedColor: Int) {
    val animator = StateListAnimator()
    animator.addState(
        intArrayOf(android.R.attr.state_selected),
        createTextColorAnimator(view, unselectedColor, selectedColor, 350L)
    )
    // StateListAnimator runs the first matching entry, so the catch-all empty state must follow
    // the selected one; each direction lasts 350 ms.
    animator.addState(intArrayOf(), createTextColorAnimator(view, selectedColor, unselectedColor, 350L))
    view.stateListAnimator = animator
    view.refreshDrawableState()
}

fun checkEntryNotNull(key: Any?, value: Any?) {
    if (key == null) {
        throw NullPointerException("null key in entry: null=" + value.toString())
    }
    if (value == null) {
        throw NullPointerException("null value in entry: " + key.toString() + "=null")
    }
}

// Shifts the 16-byte block left by one bit, folding the carried-out bit back in with 0x87.
fun doubleBlock(block: ByteArray): ByteArray {
    if (block.size != 16) {
        throw IllegalArgumentException("value must be a block.")
    }
    val result = ByteArray(16)
    for (i in 0 until 16) {
        // Each byte shifts left one bit and takes the next byte's top bit into bit 0.
        val shifted = ((block[i] + block[i]) and 0xfe).toByte()
        result[i] = shifted
        if (i < 15) {
            result[i] = ((block[i + 1].toInt() shr 7 and 1) or shifted.toInt()).toByte()
        }
    }
    val last = result[15]
    // Bit 7 of the first byte, spread by the arithmetic shift, decides whether 0x87 is XORed into
    // the last byte.
    result[15] = ((block[0].toInt() shr 7 and 0x87).toByte().toInt() xor last.toInt()).toByte()
    return result
}

fun checkNonNegative(value: Int, name: String): Int {
    if (value < 0) {
        throw IllegalArgumentException(
            StringBuilder(name.length + 40).append(name)
                .append(" cannot be negative but was: ").append(value).toString()
        )
    }
    return value
}

fun padBlock(data: ByteArray): ByteArray {
    val length = data.size
    if (length >= 16) {
        throw IllegalArgumentException("x must be smaller than a block.")
    }
    val padded = data.copyOf(16)
    // Only the top bit of the byte after the data is set, and the rest stay zero; empty input puts
    // it at index 0.
    padded[length] = (-128).toByte()
    return padded
}
