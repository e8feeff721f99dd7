package prayer2

import android.content.Context
import androidx.preference.PreferenceManager
import com.ixranix.khaledhabbachi.myqiblah.R
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the Retrofit of the reverse-geocoding service. Its base URL is the setting
 * "places_base_url" of the default preferences, else the string resource places_base_url.
 */
class RetrofitInitializer(private val context: Context) : () -> Retrofit {
    override fun invoke(): Retrofit = Retrofit.Builder()
        .baseUrl(
            PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_BASE_URL, null)
                ?: context.getString(R.string.places_base_url)
        )
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    companion object {
        const val KEY_BASE_URL = "places_base_url"
    }
}
