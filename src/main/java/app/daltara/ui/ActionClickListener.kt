package app.daltara.ui

import android.app.AlertDialog
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import android.widget.Toast
import app.location.CityAdapter
import app.model.Alarm
import app.model.Place
import com.google.android.gms.maps.GoogleMap
import com.ixranix.khaledhabbachi.mylibraryprayer.ui.qibla.QiblaMapsFragment
import com.ixranix.khaledhabbachi.myqiblah.R
import com.ixranix.khaledhabbachi.myqiblah.ui.home.HomeFragment
import ui.home.support.HomeDialogClickListener
import ui.home.support.NoOpDialogClickListener

/**
 * One listener covers four unrelated click targets. Each constructor fixes kind (0 to 3), and
 * onClick casts target and arg back to the types that constructor took.
 */
class ActionClickListener : View.OnClickListener {

    constructor(adapter: AlarmAdapter, alarm: Alarm) {
        kind = 0
        target = adapter
        arg = alarm
    }

    constructor(adapter: CityAdapter, place: Place) {
        kind = 1
        target = adapter
        arg = place
    }

    constructor(frag: QiblaMapsFragment, m: GoogleMap) {
        kind = 2
        target = frag
        arg = m
    }

    constructor(frag: HomeFragment, tf: Typeface) {
        kind = 3
        target = frag
        arg = tf
    }

    private val kind: Int
    private val target: Any
    private val arg: Any

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val adapter = target as AlarmAdapter
                val alarm = arg as Alarm
                adapter.onAlarmClick?.invoke(alarm)
            }
            1 -> {
                val adapter = target as CityAdapter
                val place = arg as Place
                adapter.onCityClick?.invoke(place)
            }
            2 -> {
                val t = target as QiblaMapsFragment
                val m = arg as GoogleMap
                // Cycle through the four map types
                t.mapType += 1
                // Wraps 4 back to 1, so the sequence is 1, 2, 3, 4, 1 and the value stays in 1..4
                // after the increment.
                if (t.mapType > 4) t.mapType = 1
                t.updateMapType(m)
                // Any value outside 1..4 ends the click here with no toast.
                val label = when (t.mapType) {
                    1 -> "NORMAL"
                    2 -> "SATELLITE"
                    3 -> "TERRAIN"
                    4 -> "HYBRID"
                    else -> return
                }
                Toast.makeText(t.context, label, Toast.LENGTH_LONG).show()
            }
            else -> {
                // Reached only by kind 3, because the constructors set nothing else.
                val t = target as HomeFragment
                val tf = arg as Typeface
                val dialog = AlertDialog.Builder(t.requireContext())
                    .setTitle(t.getString(R.string.previousVersion))
                    .setMessage(t.getString(R.string.messagePreviousVersion))
                    .setIcon(R.drawable.ic_warning)
                    .setPositiveButton(
                        R.string.previousVersion,
                        HomeDialogClickListener(
                            t,
                            2
                        )
                    )
                    .setNegativeButton(android.R.string.cancel, NoOpDialogClickListener.INSTANCE)
                    .create()
                dialog.show()
                // The message view exists only once the dialog is shown, so the typeface is set
                // after show(). The !! throws if the view is still absent.
                dialog.findViewById<TextView>(android.R.id.message)!!.setTypeface(tf)
                t.binding!!.fabTools.close(true)
            }
        }
    }
}
