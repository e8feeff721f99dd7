/*
 * Dialog button handler that takes no action of its own on a click.
 */
package com.ixranix.khaledhabbachi.myqiblah

import android.content.DialogInterface

internal object EmptyClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {}
}
