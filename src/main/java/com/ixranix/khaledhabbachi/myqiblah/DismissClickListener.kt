/*
 * Dialog button handler that cancels its dialog, whichever button index is passed.
 */
package com.ixranix.khaledhabbachi.myqiblah

import android.content.DialogInterface

internal object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.cancel()
    }
}
