package prayer2

import android.content.Context
import androidx.preference.PreferenceManager
import app.elevation.ElevationService
import com.ixranix.khaledhabbachi.myqiblah.R
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the elevation web service. Its base URL is the setting "elevation_base_url" of the
 * default preferences, else the string resource elevation_base_url.
 */
class ElevationServiceInitializer(private val context: Context) : () -> ElevationService {
    override fun invoke(): ElevationService = Retrofit.Builder()
        .baseUrl(
            PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_BASE_URL, null)
                ?: context.getString(R.string.elevation_base_url)
        )
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ElevationService::class.java)

    companion object {
        const val KEY_BASE_URL = "elevation_base_url"
    }
}
