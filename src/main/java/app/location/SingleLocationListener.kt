/*
 * Passes the first location fix to locationCallback, then unregisters from the LocationManager it
 * fetched at construction. Fixes that arrive while locationCallback is null are dropped without
 * unregistering, so updates keep coming.
 */
package app.location

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle

class SingleLocationListener(context: Context): LocationListener {
    val locationManager=
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    var locationCallback: ((Location) -> Unit)? = null

    override fun onLocationChanged(location: Location) {
        locationCallback?.let {
            it(location)
            locationManager.removeUpdates(this)
        }
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {

    }
}
