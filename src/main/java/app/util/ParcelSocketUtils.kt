/*
 * Three kinds of helpers: socket stream wrappers built on an x_2 made from the socket, readers of
 * numeric JVM system properties with range checks, and writers that lay out Parcel fields. Each
 * field is an int header, the field id ORed with a size, followed by the data. Variable-length
 * writers call beginVariableData, write, then call finishVariableData with the returned start to
 * patch in the length. A null value writes a zero-size header only when writeNull is set.
 * ImageView color-filter animators complete the file.
 */
package app.util

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.StateListAnimator
import android.animation.ValueAnimator
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.widget.ImageView
import d8.s_2
import java.io.IOException
import java.net.Socket
import s8.c_2
import s8.d_2
import s8.o_2
import s8.q_2
import s8.w_2
import s8.x_2
import s8.y_2

fun isGetsockNameError(e: AssertionError): Boolean {
    // True only when a cause is attached and the message mentions a failed getsockname.
    return e.cause != null && e.message?.contains("getsockname failed") == true
}

@Throws(IOException::class)
fun socketSink(socket: Socket): w_2 {
    // The same x_2 instance goes both to q_2 around the stream and to the returned c_2.
    val timeout = x_2(socket)
    val outputStream = socket.getOutputStream()
    val sink = q_2(outputStream, timeout)
    return c_2(timeout, sink)
}

@Throws(IOException::class)
fun socketSource(socket: Socket): y_2 {
    // Built like socketSink, with the input stream wrapped in o_2 and the result in d_2.
    val timeout = x_2(socket)
    val inputStream = socket.getInputStream()
    val source = o_2(inputStream, timeout)
    return d_2(timeout, source)
}

// Unset properties yield defaultValue; values that don't parse or lie outside minValue..maxValue fail.
fun systemPropLong(
    propertyName: String,
    defaultValue: Long,
    minValue: Long = 1L,
    maxValue: Long = Long.MAX_VALUE
): Long {
    // An unset property, or one unreadable because of a SecurityException, returns defaultValue
    // without any range check. With the defaults, "5" returns 5, while "0" or "abc" throws
    // IllegalStateException.
    val value = readSystemProperty(propertyName) ?: return defaultValue
    val parsed = value.toLongOrNull()
        ?: error("System property '$propertyName' has unrecognized value '$value'")
    if (parsed !in minValue..maxValue) {
        error("System property '$propertyName' should be in range $minValue..$maxValue, but is '$parsed'")
    }
    return parsed
}

fun readSystemProperty(propertyName: String): String? {
    s_2.a
    return try {
        System.getProperty(propertyName)
    } catch (e: SecurityException) {
        null
    }
}

fun systemPropInt(
    propertyName: String,
    defaultValue: Int,
    minValue: Int = 1,
    maxValue: Int = Int.MAX_VALUE
): Int {
    // Bounds are widened to Long and checked there, so the final toInt never truncates.
    return systemPropLong(propertyName, defaultValue.toLong(), minValue.toLong(), maxValue.toLong()).toInt()
}

fun writeBundle(parcel: Parcel, id: Int, bundle: Bundle?, writeNull: Boolean) {
    if (bundle == null) {
        if (writeNull) {
            // The header alone, with size 0, marks the null field.
            parcel.writeInt(id or 0)
        }
        return
    }
    // Every variable-length field must pass this start to finishVariableData, or its length stays
    // 0.
    val start = beginVariableData(parcel, id)
    parcel.writeBundle(bundle)
    finishVariableData(parcel, start)
}

fun writeByteArray(parcel: Parcel, id: Int, bytes: ByteArray?, writeNull: Boolean) {
    if (bytes == null) {
        if (writeNull) {
            parcel.writeInt(id or 0)
        }
        return
    }
    val start = beginVariableData(parcel, id)
    parcel.writeByteArray(bytes)
    finishVariableData(parcel, start)
}

fun writeFloat(parcel: Parcel, id: Int, value: Float?, writeNull: Boolean) {
    if (value == null) {
        if (writeNull) {
            parcel.writeInt(id or 0)
        }
        return
    }
    // fixed four-byte size stored in the header
    parcel.writeInt(id or 0x40000)
    parcel.writeFloat(value)
}

fun writeBinder(parcel: Parcel, id: Int, binder: IBinder?, writeNull: Boolean) {
    if (binder == null) {
        if (writeNull) {
            parcel.writeInt(id or 0)
        }
        return
    }
    val start = beginVariableData(parcel, id)
    parcel.writeStrongBinder(binder)
    finishVariableData(parcel, start)
}

fun writeParcelable(parcel: Parcel, id: Int, parcelable: Parcelable?, flags: Int, writeNull: Boolean) {
    if (parcelable == null) {
        if (writeNull) {
            parcel.writeInt(id or 0)
        }
        return
    }
    val start = beginVariableData(parcel, id)
    parcelable.writeToParcel(parcel, flags)
    finishVariableData(parcel, start)
}

fun writeString(parcel: Parcel, id: Int, value: String?, writeNull: Boolean) {
    if (value == null) {
        if (writeNull) {
            parcel.writeInt(id or 0)
        }
        return
    }
    val start = beginVariableData(parcel, id)
    parcel.writeString(value)
    finishVariableData(parcel, start)
}

fun writeStringArray(parcel: Parcel, id: Int, values: Array<String?>?, writeNull: Boolean) {
    if (values == null) {
        if (writeNull) {
            parcel.writeInt(id or 0)
        }
        return
    }
    val start = beginVariableData(parcel, id)
    parcel.writeStringArray(values)
    finishVariableData(parcel, start)
}

fun writeStringList(parcel: Parcel, id: Int, values: List<String?>?, writeNull: Boolean) {
    if (values == null) {
        if (writeNull) {
            parcel.writeInt(id or 0)
        }
        return
    }
    val start = beginVariableData(parcel, id)
    parcel.writeStringList(values)
    finishVariableData(parcel, start)
}

fun <T : Parcelable> writeTypedArray(parcel: Parcel, id: Int, values: Array<T?>?, flags: Int, writeNull: Boolean) {
    if (values == null) {
        if (writeNull) {
            parcel.writeInt(id or 0)
        }
        return
    }
    val start = beginVariableData(parcel, id)
    val length = values.size
    // The element count comes first; each null element is a single 0 int, and each other element
    // is a length-prefixed item.
    parcel.writeInt(length)
    for (i in 0 until length) {
        val value = values[i]
        if (value == null) {
            parcel.writeInt(0)
        } else {
            writeTypedItemWithSize(parcel, value, flags)
        }
    }
    finishVariableData(parcel, start)
}

fun <T : Parcelable> writeTypedList(parcel: Parcel, id: Int, values: List<T?>?, writeNull: Boolean) {
    if (values == null) {
        if (writeNull) {
            parcel.writeInt(id or 0)
        }
        return
    }
    val start = beginVariableData(parcel, id)
    val size = values.size
    parcel.writeInt(size)
    for (i in 0 until size) {
        val value = values[i]
        if (value == null) {
            parcel.writeInt(0)
        } else {
            // Unlike writeTypedArray, list items are always written with flags 0.
            writeTypedItemWithSize(parcel, value, 0)
        }
    }
    finishVariableData(parcel, start)
}

fun createColorFilterAnimator(
    view: ImageView,
    fromColor: Int,
    toColor: Int,
    mode: PorterDuff.Mode?,
    duration: Long
): Animator {
    val animator = ValueAnimator.ofObject(ArgbEvaluator(), fromColor, toColor)
    animator.duration = duration
    animator.addUpdateListener { animation ->
        val color = animation.animatedValue as Int
        // A null mode uses the one-argument setColorFilter and its default blending mode.
        if (mode != null) {
            view.setColorFilter(color, mode)
        } else {
            view.setColorFilter(color)
        }
    }
    return animator
}

fun setColorFilterStateAnimator(view: ImageView, selectedColor: Int, unselectedColor: Int, mode: PorterDuff.Mode?) {
    val animator = StateListAnimator()
    animator.addState(
        intArrayOf(android.R.attr.state_selected),
        createColorFilterAnimator(view, unselectedColor, selectedColor, mode, 350L)
    )
    // As with text colors, the catch-all empty state must come after the selected one, since the
    // first matching entry wins.
    animator.addState(intArrayOf(), createColorFilterAnimator(view, selectedColor, unselectedColor, mode, 350L))
    view.stateListAnimator = animator
    view.refreshDrawableState()
}

// Writes the field header followed by a zero length placeholder; returns where the data starts.
fun beginVariableData(parcel: Parcel, id: Int): Int {
    // All sixteen high bits set in the header mark that an explicit length int follows. The id
    // must fit in the low 16 bits to keep its value.
    parcel.writeInt(id or 0xffff0000.toInt())
    parcel.writeInt(0)
    return parcel.dataPosition()
}

// Fills in the length placeholder that precedes the data started at dataStart.
fun finishVariableData(parcel: Parcel, dataStart: Int) {
    // Example: header at 0, placeholder at 4, start 8, data ending at 20. It writes 12 at 4 and
    // moves back to 20.
    val dataPosition = parcel.dataPosition()
    parcel.setDataPosition(dataStart - 4)
    parcel.writeInt(dataPosition - dataStart)
    parcel.setDataPosition(dataPosition)
}

fun <T : Parcelable> writeTypedItemWithSize(parcel: Parcel, item: T, flags: Int) {
    // The 1 is a placeholder, later overwritten with the item's byte length; a null entry writes 0
    // in the same slot instead.
    val sizePosition = parcel.dataPosition()
    parcel.writeInt(1)
    val start = parcel.dataPosition()
    item.writeToParcel(parcel, flags)
    val end = parcel.dataPosition()
    // Seeking back to rewrite the size, then returning to end, leaves the parcel positioned after
    // the item.
    parcel.setDataPosition(sizePosition)
    parcel.writeInt(end - start)
    parcel.setDataPosition(end)
}
