package prayer2

import app.elevation.ElevationApi
import app.elevation.ElevationService

/** The ElevationApi over the (lazily built) elevation web service. */
class ElevationApiInitializer(private val service: Lazy<ElevationService>) : () -> ElevationApi {
    override fun invoke(): ElevationApi = ElevationApi(service.value)
}
