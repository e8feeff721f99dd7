/*
 * Unrelated Android helpers: navigation shared-element extras, a permission check that also
 * consults app ops, a selected-state background with a ripple foreground, lookup of a generated
 * component, time text split into clock and am/pm parts, and a Boolean? to Byte tri-state mapping.
 * None of them keep state; formatTimeWithAmPm builds on getTimePatternParts, and the two byte
 * conversions invert each other.
 */
package app.util

import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Binder
import android.os.Build
import android.os.Process
import android.util.TypedValue
import android.view.View
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Objects
import androidx.core.app.AppOpsManagerCompat
import androidx.navigation.fragment.FragmentNavigator
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager

// an object with @JvmStatic members: Java and Kotlin callers both call DeviceUtils.x(..)
object DeviceUtils {

@JvmStatic
fun createTransitionExtras(vararg pairs: Pair<View, String>): FragmentNavigator.Extras {
    // LinkedHashMap keeps the pairs in argument order; a repeated View keeps its first position
    // but takes the later name.
    val sharedElements = LinkedHashMap<View, String>()
    for (pair in pairs) {
        sharedElements[pair.first] = pair.second
    }
    return FragmentNavigator.Extras.Builder().addSharedElements(sharedElements).build()
}


/**
 * Returns PERMISSION_DENIED if the plain permission check fails, and PERMISSION_GRANTED if it
 * passes and no app op maps to the permission, which is always so below API 23. It returns -1 if
 * neither the context nor the uid yields a package name, and -2 if the op is not MODE_ALLOWED.
 */
fun checkAppOpPermission(context: Context, permission: String): Int {
    val pid = Process.myPid()
    val uid = Process.myUid()
    var packageName: String? = context.packageName
    val permissionResult = context.checkPermission(permission, pid, uid)
    if (permissionResult != PackageManager.PERMISSION_DENIED) {
        val op = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AppOpsManager.permissionToOp(permission)
        } else null
        return when {
            op == null -> {
                PackageManager.PERMISSION_GRANTED
            }

            else -> {
                if (packageName == null) {
                    val packages: Array<out String>? =
                        context.packageManager.getPackagesForUid(uid)
                    val size = packages?.size ?: 0
                    if (size <= 0) {
                        return -1
                    }
                    packageName = packages!![0]
                }
                val ownUid: Int = Process.myUid()
                val ownPackageName: String? = context.packageName
                val opResult =
                    if (ownUid != uid || !Objects.equals(ownPackageName, packageName)) {
                        AppOpsManagerCompat.noteProxyOpNoThrow(context, op, packageName)
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // the calling uid is checked first, then this package's own uid
                        val appOpsManager: AppOpsManager = context.getSystemService(AppOpsManager::class.java)!!
                        val callingResult: Int =
                            appOpsManager.checkOpNoThrow(op, Binder.getCallingUid(), packageName)
                        if (callingResult == AppOpsManager.MODE_ALLOWED) {
                            appOpsManager.checkOpNoThrow(op, uid, context.opPackageName)
                        } else {
                            callingResult
                        }
                    } else {
                        AppOpsManagerCompat.noteProxyOpNoThrow(context, op, packageName)
                    }
                when (opResult) {
                    AppOpsManager.MODE_ALLOWED -> PackageManager.PERMISSION_GRANTED
                    else -> -2
                }
            }
        }
    }
    return PackageManager.PERMISSION_DENIED
}

fun setSelectableBackground(view: View, selectedBackground: Drawable, mask: Drawable){
    val context = view.context

    //Ripple in the theme's highlight color
    val outValue = TypedValue()
    // With resolveRefs true, the resolved color value lands in outValue.data.
    context.theme.resolveAttribute(android.R.attr.colorControlHighlight, outValue, true)
    val rippleColor = ColorStateList.valueOf(outValue.data)
    val rippleDrawable = RippleDrawable(rippleColor, null, mask)

    //Background shown only while selected
    val background = StateListDrawable()
    background.addState(intArrayOf(android.R.attr.state_selected), selectedBackground)
    // The empty set matches every state and StateListDrawable takes the first match, so this entry
    // must come after the selected one.
    background.addState(intArrayOf(), ColorDrawable(Color.TRANSPARENT))

    view.background = background
    // As the foreground, the ripple draws over whichever background the current state picks.
    view.foreground = rippleDrawable

}
/**
 * Holders of type GeneratedComponentManager are unwrapped through generatedComponent() until a
 * GeneratedComponent is reached. Class.cast throws
 * ClassCastException if that holder is not componentType.
 */
@JvmStatic
fun <T> findComponent(componentHolder: Any, componentType: Class<T>): T {
    return when (componentHolder) {
        is GeneratedComponent -> {
            componentType.cast(componentHolder)
        }
        is GeneratedComponentManager<*> -> {
            findComponent(componentHolder.generatedComponent(), componentType)
        }
        else -> {
            throw IllegalStateException(
                String.format(
                    "Given component holder %s does not implement %s or %s",
                    componentHolder.javaClass, GeneratedComponent::class.java, GeneratedComponentManager::class.java
                )
            )
        }
    }

}

@JvmStatic
fun formatTimeWithAmPm(dateMillis: Long, context: Context): String {
    // Example: 13:05 under a 12-hour setting gives "1:05 pm"; under a 24-hour setting the marker
    // is empty and the result is "13:05" with no trailing space.
    val times = getTimePatternParts(dateMillis, context)
    val amPm = if (times[1].isNotEmpty()) " " + times[1] else ""
    return times[0] + amPm
}

fun getTimePatternParts(dateMillis: Long, context: Context): Array<String> {
    DateFormat.getAvailableLocales()
    val defaultPattern = android.text.format.DateFormat.getTimeFormat(context) as SimpleDateFormat
    // The marker appears only if the user's localized time pattern contains the letter a.
    val pattern: String = defaultPattern.toLocalizedPattern()
    val amPm = pattern.let {
        if (it.contains("a")) {
            // The English locale gives AM or PM whatever the device language, and it is then
            // lowercased to am or pm.
            SimpleDateFormat("a", Locale.ENGLISH).format(Date(dateMillis)).lowercase(Locale.ROOT)
        } else ""
    }

    // h gives hours 1 to 12, while k gives hours 1 to 24.
    val format = if (pattern.contains("a")) {
        "h:mm"
    } else {
        "k:mm"
    }

    // k prints the midnight hour as 24, so 00:30 becomes "24:30" and the replace yields "0:30".
    return arrayOf(
        SimpleDateFormat(format, Locale.ENGLISH).format(Date(dateMillis)).replace("24:", "0:"),
        amPm
    )
}


/**
 * true maps to 1, false to 0 and null to -1.
 */
inline fun Boolean?.toTriStateByte(): Byte {
    return when {
        this == true -> 1
        this == false -> 0
        else -> -1
    }.toByte()
}

/**
 * Any byte other than 0 or 1 decodes to null, not just -1.
 */
inline fun Byte.byteToBoolean(): Boolean? {
    return when (this.toInt()) {
        1 -> true
        0 -> false
        else -> null
    }
}
}
