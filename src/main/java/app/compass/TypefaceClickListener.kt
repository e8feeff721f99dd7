/*
 * Click handler that shows a fragment-specific dialog and carries a typeface into it. It holds
 * either a QiblaFragment or a HomeFragment as Any and picks the branch by runtime type in onClick:
 * the Qibla case builds an abnormal-magnetic-field warning whose positive button is handled by
 * TypefaceDialogListener, and the Home case delegates to showDonateDialog.
 */
package app.compass

import android.app.AlertDialog
import android.graphics.Typeface
import android.view.View
import android.widget.TextView

import com.ixranix.khaledhabbachi.mylibraryprayer.ui.qibla.QiblaFragment
import com.ixranix.khaledhabbachi.myqiblah.R
import com.ixranix.khaledhabbachi.myqiblah.ui.home.HomeFragment

class TypefaceClickListener : View.OnClickListener {
    private var typeface: Typeface?
    private var fragment: Any? = null

    constructor(fragment: QiblaFragment, typeface: Typeface?) {
        this.fragment = fragment
        this.typeface = typeface
    }

    constructor(fragment: HomeFragment, typeface: Typeface?) {
        this.fragment = fragment
        this.typeface = typeface
    }

    override fun onClick(v: View) {
        if (fragment is QiblaFragment) {
            val qiblaFragment = fragment as QiblaFragment
            val builder = AlertDialog.Builder(qiblaFragment.requireContext())
            // setCancelable(false) means back presses and outside taps do not close the dialog;
            // only its two buttons do.
            builder.setTitle(R.string.abnormal_magnetic_field).setMessage(R.string.abnormal_magnetic_field_msg)
                .setIcon(R.drawable.ic_warning).setCancelable(false)
                .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.cancel() }
                .setPositiveButton(R.string.title_Compass, TypefaceDialogListener(qiblaFragment, typeface))
            val dialog = builder.create()
            dialog.show()
            // The message view only exists once the dialog is shown
            (dialog.findViewById<View>(android.R.id.message) as TextView).typeface = typeface
        } else if (fragment is HomeFragment) {
            (fragment as HomeFragment).showDonateDialog(typeface)
        }
    }
}
