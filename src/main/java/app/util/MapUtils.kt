package app.util

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.StateListAnimator
import android.animation.ValueAnimator
import android.os.RemoteException
import android.widget.TextView
import com.google.android.gms.maps.model.CameraPosition
import n3.hy1
import n3.j7_2
import n3.kp
import n3.o5_2
import n3.p5_2
import n3.r41
import n3.r4_2
import n3.r5_2

/**
 * newCameraUpdate fails while this is null, so it must be assigned first.
 */
@JvmField
var cameraUpdateFactory: y3.a_2? = null

fun newCameraUpdate(position: CameraPosition): x3.a_2 {
    try {
        val factory = cameraUpdateFactory
        com.google.android.gms.common.internal.a_2.g(factory, "CameraUpdateFactory is not initialized")
        return x3.a_2(factory!!.k1(position), 0)
    } catch (e: RemoteException) {
        // A RemoteException from k1 is rethrown wrapped in z3.h_2.
        throw z3.h_2(e)
    }
}

fun buildTileRecord(input: hy1, noFilter: Boolean): r4_2? {
    var filter: p5_2? = null
    if (!noFilter) {
        r5_2.a
        filter = o5_2.a
    }
    val record = r41(8).p(input, filter)
    // A record with an empty i is reported as null, the same as no record at all.
    return if (record == null || record.i.size == 0) null else record
}

fun createTextColorAnimator(view: TextView, fromColor: Int, toColor: Int, duration: Long): Animator {
    val animator = ValueAnimator.ofObject(ArgbEvaluator(), fromColor, toColor)
    animator.duration = duration
    animator.addUpdateListener { animation ->
        view.setTextColor(animation.animatedValue as Int)
    }
    return animator
}

fun <T : Comparable<*>> compareNullable(first: T?, second: T?): Int {
    // The same reference, including two nulls, compares equal. Otherwise a null sorts before any
    // value.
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
    // Values past the Int range clamp to its limits. Math.round rounds halves upward, so 2.5 gives
    // 3 and -2.5 gives -2.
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
    animator.addState(intArrayOf(), createTextColorAnimator(view, selectedColor, unselectedColor, 350L))
    view.stateListAnimator = animator
    view.refreshDrawableState()
}

/**
 * The key is checked first, so an entry with both null reports the key.
 */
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
        // The sum is an Int, and the mask keeps the shifted bits except the lowest.
        val shifted = ((block[i] + block[i]) and 0xfe).toByte()
        result[i] = shifted
        if (i < 15) {
            // The top bit of the next byte becomes this byte's lowest bit.
            result[i] = ((block[i + 1].toInt() shr 7 and 1) or shifted.toInt()).toByte()
        }
    }
    val last = result[15]
    // shr on the sign-extended byte yields -1 when block[0] is negative, so the mask leaves 0x87.
    // Otherwise it yields 0 and the last byte is unchanged.
    result[15] = ((block[0].toInt() shr 7 and 0x87).toByte().toInt() xor last.toInt()).toByte()
    return result
}

fun checkNonNegative(value: Int, name: String): Int {
    // Zero is accepted and returned unchanged.
    if (value < 0) {
        throw IllegalArgumentException(
            StringBuilder(name.length + 40).append(name)
                .append(" cannot be negative but was: ").append(value).toString()
        )
    }
    return value
}

fun readSeekTable(data: j7_2): kp {
    data.u(1)
    val length = data.F()
    val end = data.o().toLong() + length
    // each point takes 18 bytes: two 8-byte values and 2 skipped bytes
    val pointCount = length / 18
    var sampleNumbers = LongArray(pointCount)
    var offsets = LongArray(pointCount)
    for (i in 0 until pointCount) {
        val sampleNumber = data.O()
        // A -1 sample number ends the table early, and both arrays are cut to the i points already
        // read.
        if (sampleNumber == -1L) {
            sampleNumbers = sampleNumbers.copyOf(i)
            offsets = offsets.copyOf(i)
            break
        }
        sampleNumbers[i] = sampleNumber
        offsets[i] = data.O()
        data.u(2)
    }
    data.u((end - data.o()).toInt())
    return kp(sampleNumbers, offsets)
}

fun padBlock(data: ByteArray): ByteArray {
    val length = data.size
    if (length >= 16) {
        throw IllegalArgumentException("x must be smaller than a block.")
    }
    val padded = data.copyOf(16)
    // -128 is the 0x80 marker byte placed right after the data, and the rest stays zero. Empty
    // input gives 0x80 followed by 15 zeros.
    padded[length] = (-128).toByte()
    return padded
}
