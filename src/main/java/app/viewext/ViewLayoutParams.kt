/*
 * Casts a view's layout params, lets block edit them, then reassigns them.
 */
package app.viewext

import android.view.View
import android.view.ViewGroup

fun <T : ViewGroup.LayoutParams> View.updateLayoutParams(block: T.() -> Unit) {
    val params = layoutParams as T
    params.apply(block)
    layoutParams = params
}
