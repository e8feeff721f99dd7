/*
 * Dialog button handler whose click is ignored entirely.
 */
package com.ixranix.khaledhabbachi.myqiblah

import android.content.DialogInterface

internal object NoOpClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {}
}
