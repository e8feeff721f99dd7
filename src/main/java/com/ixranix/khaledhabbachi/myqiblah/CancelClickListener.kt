/*
 * Dialog button handler that cancels its dialog, ignoring which button was pressed.
 */
package com.ixranix.khaledhabbachi.myqiblah

import android.content.DialogInterface

internal object CancelClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.cancel()
    }
}
