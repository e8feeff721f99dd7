/*
 * Routes clicks from four unrelated screens through one View.OnClickListener. Each constructor
 * records a kind code from 0 to 3, the object to act on and one argument. onClick switches on that
 * code and casts target and arg back to the types that constructor took. The casts hold only
 * because kind, target and arg are always set together in one constructor and are never
 * reassigned.
 */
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

    constructor(fragment: QiblaMapsFragment, map: GoogleMap) {
        kind = 2
        target = fragment
        arg = map
    }

    constructor(fragment: HomeFragment, typeface: Typeface) {
        kind = 3
        target = fragment
        arg = typeface
    }

    private val kind: Int
    private val target: Any
    private val arg: Any

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val adapter = target as AlarmAdapter
                val alarm = arg as Alarm
                // Nothing happens when the adapter has no onAlarmClick callback set; the city
                // branch below behaves the same way for onCityClick.
                adapter.onAlarmClick?.invoke(alarm)
            }
            1 -> {
                val adapter = target as CityAdapter
                val place = arg as Place
                adapter.onCityClick?.invoke(place)
            }
            2 -> {
                val fragment = target as QiblaMapsFragment
                val map = arg as GoogleMap
                // Cycle through the four map types
                fragment.mapType += 1
                // Wraps the counter so it cycles 1 to 4: from 4 it becomes 5 and is reset to 1,
                // which shows NORMAL.
                if (fragment.mapType > 4) fragment.mapType = 1
                fragment.updateMapType(map)
                // A mapType below 1 reaches else and returns without a toast; that is possible
                // only if it was negative before the increment.
                val label = when (fragment.mapType) {
                    1 -> "NORMAL"
                    2 -> "SATELLITE"
                    3 -> "TERRAIN"
                    4 -> "HYBRID"
                    else -> return
                }
                Toast.makeText(fragment.context, label, Toast.LENGTH_LONG).show()
            }
            else -> {
                val fragment = target as HomeFragment
                val typeface = arg as Typeface
                // The positive button hands the fragment and the code 2 to
                // HomeDialogClickListener, and the negative button does nothing but dismiss.
                val dialog = AlertDialog.Builder(fragment.requireContext())
                    .setTitle(fragment.getString(R.string.previousVersion))
                    .setMessage(fragment.getString(R.string.messagePreviousVersion))
                    .setIcon(R.drawable.ic_warning)
                    .setPositiveButton(
                        R.string.previousVersion,
                        HomeDialogClickListener(
                            fragment,
                            2
                        )
                    )
                    .setNegativeButton(android.R.string.cancel, NoOpDialogClickListener.INSTANCE)
                    .create()
                // The dialog is shown before the message TextView is looked up, because its
                // content view is only installed on show; the !! throws if the view is still
                // absent.
                dialog.show()
                dialog.findViewById<TextView>(android.R.id.message)!!.setTypeface(typeface)
                // binding!! throws if the fragment's view binding has been cleared, so this branch
                // only works while the fragment's view exists.
                fragment.binding!!.fabTools.close(true)
            }
        }
    }
}
