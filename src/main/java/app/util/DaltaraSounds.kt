package app.util

import android.content.Context
import com.ixranix.khaledhabbachi.myqiblah.R

/**
 * The adhan sounds, indexed by Alarm.daltara; in step with R.array.list_name_sound (same order
 * and length). The alarm, the preview player and the widget all read this one table.
 */
object DaltaraSounds {
    @JvmField
    val sounds: Array<Int> = arrayOf(
        R.raw.daltara_tone_1,
        R.raw.daltara_tone_2,
        R.raw.daltara_tone_3,
        R.raw.daltara_tone_4
    )

    /**
     * The app's launcher activity, which handles "startMain" from the notification.
     */
    @JvmStatic
    fun getActivityClass(context: Context): Class<*> {
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        return Class.forName(launch.component!!.className)
    }
}
