package prayer2

import android.content.SharedPreferences
import java.util.Locale

/** The language asked of the web services ("accept-language"). */
object LanguageModule {
    /** The app language of the setting "app_language"; "0" (or none) follows the device's language. */
    @JvmStatic
    fun provideLanguage(preferences: SharedPreferences): String {
        val language = preferences.getString("app_language", "0") ?: "0"
        return if (language == "0" || language == "-1") Locale.getDefault().language else language
    }
}
