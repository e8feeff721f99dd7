/*
 * Dispatches three unrelated click actions through one View.OnClickListener, using a kind code set
 * by the constructor plus an untyped target and argument that onClick casts back. Kind 0 swaps a
 * pause icon for a play icon and stops the player held in AlarmNotifier's companion if it is
 * playing. Kind 1 animates a map camera so that the current camera target and the Kaaba both fit
 * on screen. Kind 2 opens a rating dialog on the home fragment. The fragment's isZoomedToBounds
 * flag is the only state kind 1 keeps, and this class only ever sets it to true.
 */
package app.daltara.ui

import android.app.AlertDialog
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.alerts.notification.AlarmNotifier
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.ixranix.khaledhabbachi.mylibraryprayer.ui.qibla.QiblaMapsFragment
import com.ixranix.khaledhabbachi.myqiblah.R
import com.ixranix.khaledhabbachi.myqiblah.ui.home.HomeFragment
import prayer.QiblaCalculator.Companion.KAABA_LATITUDE
import prayer.QiblaCalculator.Companion.KAABA_LONGITUDE
import ui.home.support.HomeDialogClickListener

class PlayerClickListener : View.OnClickListener {

    constructor(imagePause: ImageView, imagePlay: ImageView) {
        kind = 0
        target = imagePause
        arg = imagePlay
    }

    constructor(fragment: QiblaMapsFragment, map: GoogleMap) {
        kind = 1
        target = fragment
        arg = map
    }

    constructor(fragment: HomeFragment, typeface: Typeface) {
        kind = 2
        target = fragment
        arg = typeface
    }

    private val kind: Int
    private val target: Any
    private val arg: Any

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val imagePause = target as ImageView
                val imagePlay = arg as ImageView
                // The icons are swapped before the player check, so the row shows play even when
                // nothing was playing.
                imagePause.visibility = View.GONE
                imagePlay.visibility = View.VISIBLE

                val notifier = AlarmNotifier.Companion
                // A playing player is stopped and then reset; nothing is done when the player is
                // not playing.
                when (notifier.player.isPlaying) {
                    true -> {
                        notifier.player.stop()
                        notifier.player.reset()
                    }
                    false -> {}
                }
            }
            1 -> {
                val fragment = target as QiblaMapsFragment
                val map = arg as GoogleMap
                // Runs only on the first click; later clicks do nothing because this class never
                // clears the flag.
                if (!fragment.isZoomedToBounds) {
                    // Fit the camera so that both the current target and the Kaaba are visible
                    val targetLat = map.cameraPosition.target.latitude
                    val targetLon = map.cameraPosition.target.longitude
                    // Takes the smaller latitude and longitude of the two points for the
                    // south-west corner and the larger ones for the north-east corner, so
                    // LatLngBounds gets corners in the order it expects. For example, a target
                    // north-west of the Kaaba supplies the north latitude and the west longitude,
                    // and the Kaaba supplies the other two.
                    val southLat = if (targetLat > KAABA_LATITUDE) KAABA_LATITUDE else targetLat
                    val westLon = if (targetLon > KAABA_LONGITUDE) KAABA_LONGITUDE else targetLon
                    val southWest = LatLng(southLat, westLon)

                    val northLat = if (targetLat < KAABA_LATITUDE) KAABA_LATITUDE else targetLat
                    val eastLon = if (targetLon < KAABA_LONGITUDE) KAABA_LONGITUDE else targetLon
                    val northEast = LatLng(northLat, eastLon)

                    // The padding of 100 is in pixels and keeps both points that far inside each
                    // edge of the map view.
                    val padding = 100
                    val bounds = LatLngBounds(southWest, northEast)
                    val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding)
                    map.animateCamera(cameraUpdate)
                    fragment.isZoomedToBounds = true
                }
            }
            else -> {
                val fragment = target as HomeFragment
                val typeface = arg as Typeface
                val dialog = AlertDialog.Builder(fragment.requireContext())
                    .setTitle(fragment.getString(R.string.rating))
                    .setMessage(R.string.text_rate)
                    .setIcon(R.drawable.ic_rate)
                    .setPositiveButton(
                        R.string.rating,
                        HomeDialogClickListener(
                            fragment,
                            3
                        )
                    )
                    .create()

                // As in the other dialogs, show() comes before the message lookup so that the
                // TextView exists; this dialog has only a positive button, which passes the code
                // 3.
                dialog.show()
                dialog.findViewById<TextView>(android.R.id.message)!!.setTypeface(typeface)
                // binding!! throws if the fragment's view binding has been cleared.
                fragment.binding!!.fabTools.close(true)
            }
        }
    }
}
