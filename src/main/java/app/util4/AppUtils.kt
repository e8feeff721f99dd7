package app.util4

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Trace
import android.text.TextUtils
import android.util.DisplayMetrics
import com.ixranix.khaledhabbachi.mylibraryprayer.widget.NewAppWidget
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Date
import java.util.HashSet
import java.util.Locale
import java.util.Objects
import kotlin.math.abs

object AppUtils {

    @JvmField
    var cachedInstantApp: Boolean? = null

    @JvmField
    var cachedContext: Context? = null


    /**
     * @param file  File to write to.
     * @param bytes array of the bytes to write into the file.
     * @return true if success, otherwise it will return false.
     */
    fun writeFile(file: File, bytes: ByteArray): Boolean {
        // Any IOException while opening, writing or flushing yields false. A failure on close is
        // ignored, so true can still be returned.
        var out: FileOutputStream? = null
        try {
            out = FileOutputStream(file)
            out.write(bytes)
            out.flush()
            return true
        } catch (ignored: IOException) {
        } finally {
            try {
                out?.close()
            } catch (ignored: IOException) {
            }
        }
        return false
    }


    /**
     * Returns true if the application is an Instant App. Otherwise it returns false.
     * Without platform support it checks whether the instant apps runtime class can be loaded.
     */
    @Synchronized
    fun isInstantApp(context: Context): Boolean {
        val applicationContext = context.applicationContext
        // The cache holds only for the same application context. Any other context forces a fresh
        // check.
        if (AppUtils.cachedContext !== null && AppUtils.cachedContext === applicationContext) {
            if (AppUtils.cachedInstantApp !== null) {
                return AppUtils.cachedInstantApp!!
            }
        }
        // Cleared first so a stale value from another context is never returned.
        AppUtils.cachedInstantApp = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppUtils.cachedInstantApp = applicationContext.packageManager.isInstantApp
        } else {
            try {
                context.classLoader.loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime")
                AppUtils.cachedInstantApp = true
            } catch (e: ClassNotFoundException) {
                AppUtils.cachedInstantApp = false
            }
        }
        AppUtils.cachedContext = applicationContext
        return AppUtils.cachedInstantApp!!
    }


    @JvmStatic
    fun setAppLocale(context: Context, localeCode: String?) {
        val resources: Resources = context.resources
        val dm: DisplayMetrics = resources.displayMetrics
        val config: Configuration = resources.configuration
        var locale: Locale
        // "0" selects the system locale
        locale = when (localeCode) {
            "0" -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Resources.getSystem().configuration.locales[0]
            } else {
                Resources.getSystem().configuration.locale
            }
            else -> // Set by user
                Locale(localeCode)
        }
        config.setLocale(locale)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.createConfigurationContext(config)
        }
        resources.updateConfiguration(config, dm)
    }

    /**
     * For example, -3723000 with both flags set gives "- 01:02:03". Hours are not wrapped at 24,
     * and zero never gets a sign.
     */
    fun formatDuration(millis: Long, includeSeconds: Boolean, showSign: Boolean): String {
        val absMillis = abs(millis)
        val absSeconds = absMillis / 1000
        val seconds = absSeconds % 60
        val minutes = absSeconds / 60 % 60
        val hours = absSeconds / 3600
        // add the sign when requested
        var duration: String = ""
        if (showSign) {
            if (millis < 0) {
                duration = "- "
            } else if (millis > 0) {
                duration = "+ "
            }
        }
        return if (includeSeconds) {
            duration += String.format(
                    Locale.ENGLISH,
                    "%02d:%02d:%02d",
                    hours,
                    minutes,
                    seconds
            )
            duration
        } else {
            duration += String.format(Locale.ENGLISH, "%02d:%02d", hours, minutes)
            duration
        }
    }

    fun scheduleWidgetAlarm(
            context: Context,
            appWidgetIds: IntArray,
            triggerAtMillis: Long,
            requestCode: Int = 4741,
            action: String = "UPDATE"
    ) {
        val intent = Intent(action, null, context, NewAppWidget::class.java).apply {
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds)
        }
        // FLAG_CANCEL_CURRENT drops any earlier broadcast with the same requestCode and action, so
        // scheduling again replaces the pending alarm.
        val widgetPendingIntent = PendingIntent.getBroadcast(
                context,
                requestCode,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT
        )
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The same broadcast also serves as the alarm clock's show intent.
            val info = AlarmManager.AlarmClockInfo(triggerAtMillis, widgetPendingIntent)
            alarmManager.setAlarmClock(info, widgetPendingIntent)
        } else {
            alarmManager.setExact(
                    AlarmManager.RTC_WAKEUP,
                    triggerAtMillis,
                    widgetPendingIntent
            )
        }
    }

    /** Returns the file named `childDir` inside the sub directory `parentDir` of `indexDir`, or null if either name is empty. */
    fun childFile(parentDir: String?, childDir: String?, indexDir: File): File? {
        return if (TextUtils.isEmpty(parentDir) || TextUtils.isEmpty(childDir)) {
            // Only parentDir is created here; the child file itself is not.
            null
        } else File(ensureSubDirectory(parentDir, indexDir), childDir)
    }

    fun ensureSubDirectory(subDir: String?, indexDir: File): File? {
        if (TextUtils.isEmpty(subDir)) {
            return null
        }
        val result = File(indexDir, subDir!!)
        ensureDirectory(result, false)
        return result
    }

    /**
     * The directory is returned whether or not mkdirs succeeds.
     */
    fun ensureDirectory(dir: File, deleteIfFile: Boolean): File? {
        if (deleteIfFile && dir.exists() && !dir.isDirectory) {
            dir.delete()
        }
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    /** Deletes the file or directory with all its content; true only if everything was deleted. */
    fun deleteRecursive(file: File): Boolean {
        if (!file.exists()) {
            return true
        }
        var success = true
        val files = file.listFiles()
        if (files != null) {
            for (child in files) {
                // The child is deleted before success is checked, so every child is attempted even
                // after an earlier failure.
                success = child != null && deleteRecursive(child) && success
            }
        }
        return file.delete() && success
    }

    /**
     * Each call must be matched by endTrace on the same thread, since trace sections nest.
     */
    fun beginTrace(name: String) {
        if(Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.JELLY_BEAN_MR2){
            Trace.beginSection(name)
        }
    }

    fun endTrace() {
        if(Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.JELLY_BEAN_MR2){
            Trace.endSection()
        }
    }

    fun <T> checkArgument(condition: Boolean, message: T?) {
        if (!condition) {
            // A message that is neither a String nor null fails the cast with ClassCastException.
            throw IllegalArgumentException(message as String?)
        }
    }

    fun <T> checkState(condition: Boolean, message: T?) {
        if (!condition) {
            throw IllegalStateException(message as String?)
        }
    }

    fun <T> checkNotNull(reference: T, errorMessage: Any?): T {
        // Throws NullPointerException carrying the message when reference is null.
        Objects.requireNonNull(reference, errorMessage as String?)
        return reference
    }

    fun <T> checkNotNull(reference: T?, formatStr: String, arg1: Any?): T {
        if (reference == null) {
            throw NullPointerException(String.format(formatStr, arg1))
        }
        return reference
    }

    /**
     * Ensures that `index` specifies a valid *element* in an array, list or string of
     * size `size`. An element index may range from zero, inclusive, to `size`
     * , exclusive.
     *
     * @param index a user-supplied index identifying an element of an array, list or string
     * @param size the size of that array, list or string
     * @param desc not used; the error message always describes the value as "index"
     * @return the value of `index`
     * @throws IllegalArgumentException if `size` is negative
     * @throws IndexOutOfBoundsException if `index` is negative or not less than `size`
     */
    fun checkElementIndex(index: Int, size: Int, desc: String?): Int {
        if (index < 0 || index >= size) {
            throw IndexOutOfBoundsException(badElementIndexMessage(index, size, "index"))
        }
        return index
    }

    private fun badElementIndexMessage(index: Int, size: Int, desc: String?): String {
        // Reached only after a check failed. A negative size is reported only when index is not
        // negative.
        return when {
            index < 0 -> String.format("%s (%s) must not be negative", desc, index)
            size < 0 -> throw IllegalArgumentException("negative size: $size")
            else      -> String.format("%s (%s) must be less than size (%s)", desc, index, size)
        }
    }

    /**
     * Ensures that `index` specifies a valid *position* in an array, list or string
     * of size `size`. A position index may range from zero to `size`, inclusive.
     *
     * @param index a user-supplied index identifying a position in an array, list or string
     * @param size the size of that array, list or string
     * @param desc not used; the error message always describes the value as "index"
     * @return the value of `index`
     * @throws IllegalArgumentException if `size` is negative
     * @throws IndexOutOfBoundsException if `index` is negative or greater than `size`
     */
    fun checkPositionIndex(index: Int, size: Int, desc: String?): Int {
        if (index < 0 || index > size) {
            throw IndexOutOfBoundsException(badPositionIndexMessage(index, size, "index"))
        }
        return index
    }

    fun badPositionIndexMessage(index: Int, size: Int, desc: String): String {
        return when {
            index < 0 -> {
                String.format("%s (%s) must not be negative", desc, index)
            }
            size < 0 -> throw IllegalArgumentException("negative size: $size")
            else      -> {
                String.format("%s (%s) must not be greater than size (%s)", desc, index, size)
            }
        }
    }

    /**
     * Ensures that `start` and `end` specify a valid *positions* in an array,
     * list or string of size `size`, and are in order. A position index may range from zero
     * to `size`, inclusive.
     *
     * @param start a user-supplied index identifying a starting position in an array, list or
     * string
     * @param end a user-supplied index identifying a ending position in an array, list or string
     * @param size the size of that array, list or string
     * @throws IllegalArgumentException if `size` is negative
     * @throws IndexOutOfBoundsException if either index is negative or greater than `size`,
     * or `end` is less than `start`
     */
    fun checkPositionIndexes(start: Int, end: Int, size: Int) {
        if (start < 0 || end < start || end > size) {
            // The start index is blamed first, then the end index. The order message is used only
            // when both lie within 0..size.
            throw IndexOutOfBoundsException(if (start < 0 || start > size) {
                badPositionIndexMessage(start, size, "start index")
            } else if (end < 0 || end > size) {
                badPositionIndexMessage(end, size, "end index")
            } else {
                String.format("end index (%s) must not be less than start index (%s)", end, start)
            })
        }
    }
}
