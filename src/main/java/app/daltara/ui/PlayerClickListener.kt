package app.daltara.ui

import android.app.AlertDialog
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
// waits for issue 10: import app.alerts.notification.AlarmNotifier
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.ixranix.khaledhabbachi.mylibraryprayer.ui.qibla.QiblaMapsFragment
import com.ixranix.khaledhabbachi.myqiblah.R
import com.ixranix.khaledhabbachi.myqiblah.ui.home.HomeFragment
import ui.home.support.HomeDialogClickListener

/**
 * Uses the same dispatch as ActionClickListener: kind picks the branch, and target and arg are
 * cast back to the constructor's types.
 */
class PlayerClickListener : View.OnClickListener {

    constructor(imagePause: ImageView, imagePlay: ImageView) {
        kind = 0
        target = imagePause
        arg = imagePlay
    }

    constructor(frag: QiblaMapsFragment, m: GoogleMap) {
        kind = 1
        target = frag
        arg = m
    }

    constructor(frag: HomeFragment, tf: Typeface) {
        kind = 2
        target = frag
        arg = tf
    }

    private val kind: Int
    private val target: Any
    private val arg: Any

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // waits for issue 10: val imagePause = target as ImageView
                // waits for issue 10: val imagePlay = arg as ImageView
                // waits for issue 10: // The icons swap on every click, even when nothing is playing.
                // waits for issue 10: imagePause.visibility = View.GONE
                // waits for issue 10: imagePlay.visibility = View.VISIBLE

                // waits for issue 10: val notifier = AlarmNotifier.Companion
                // waits for issue 10: // The player is stopped and reset only while it reports playing.
                // waits for issue 10: when (notifier.player.isPlaying) {
                    // waits for issue 10: true -> {
                        // waits for issue 10: notifier.player.stop()
                        // waits for issue 10: notifier.player.reset()
                    // waits for issue 10: }
                // waits for issue 10: }
            }
            1 -> {
                val t = target as QiblaMapsFragment
                val m = arg as GoogleMap
                if (!t.isZoomedToBounds) {
                    // Fit the camera so that both the current target and the Kaaba are visible
                    val goLat1 = m.cameraPosition.target.latitude
                    val goLon1 = m.cameraPosition.target.longitude
                    // The south-west corner takes the smaller latitude and longitude, and the
                    // north-east corner the larger, because LatLngBounds rejects a south latitude
                    // above the north one. Target (36.7, 3.05) gives SW (21.42248, 3.05) and NE
                    // (36.7, 39.826203).
                    val goLat = if (goLat1 > 21.42248) 21.42248 else goLat1
                    val goLon = if (goLon1 > 39.826203) 39.826203 else goLon1
                    val southWest = LatLng(goLat, goLon)

                    val nwLat = if (goLat1 < 21.42248) 21.42248 else goLat1
                    val nwLon = if (goLon1 < 39.826203) 39.826203 else goLon1
                    val northEast = LatLng(nwLat, nwLon)

                    // Padding is in pixels and is kept clear around the bounds on screen.
                    val padding = 100
                    val bounds = LatLngBounds(southWest, northEast)
                    val cu = CameraUpdateFactory.newLatLngBounds(bounds, padding)
                    m.animateCamera(cu)
                    // Once set, later clicks leave the camera alone while the flag stays true.
                    t.isZoomedToBounds = true
                }
            }
            else -> {
                // waits for issue 4: val t = target as HomeFragment
                // waits for issue 4: val tf = arg as Typeface
                // waits for issue 4: val dialog = AlertDialog.Builder(t.requireContext())
                    // waits for issue 4: .setTitle(t.getString(R.string.rating))
                    // waits for issue 4: .setMessage(R.string.text_rate)
                    // waits for issue 4: .setIcon(R.drawable.ic_rate)
                    // waits for issue 4: .setPositiveButton(
                        // waits for issue 4: R.string.rating,
                        // waits for issue 4: HomeDialogClickListener(
                            // waits for issue 4: t,
                            // waits for issue 4: 3
                        // waits for issue 4: )
                    // waits for issue 4: )
                    // waits for issue 4: .create()

                // waits for issue 4: dialog.show()
                // waits for issue 4: // The message view exists only after show(), so the typeface is applied here.
                // waits for issue 4: dialog.findViewById<TextView>(android.R.id.message)!!.setTypeface(tf)
                // waits for issue 4: t.binding!!.menu.a(true)
            }
        }
    }
}
