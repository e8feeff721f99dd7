/*
 * Dialog button handler that stores false under "showCalibrateCompass" in MainActivity's
 * preferences, and throws if those preferences are still null.
 */
package com.ixranix.khaledhabbachi.myqiblah

import android.content.DialogInterface

internal object DisableCalibrateListener : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        val preferences = MainActivity.preferences()!!
        val editor = preferences.edit()
        editor.putBoolean("showCalibrateCompass", false)
        editor.apply()
    }
}
