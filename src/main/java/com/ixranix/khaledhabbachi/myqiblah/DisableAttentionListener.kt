/*
 * Dialog button handler that stores false under "AttentionNotCompass" in MainActivity's
 * preferences, and throws if those preferences are still null.
 */
package com.ixranix.khaledhabbachi.myqiblah

import android.content.DialogInterface

internal object DisableAttentionListener : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        val preferences = MainActivity.preferences()!!
        val editor = preferences.edit()
        editor.putBoolean("AttentionNotCompass", false)
        editor.apply()
    }
}
