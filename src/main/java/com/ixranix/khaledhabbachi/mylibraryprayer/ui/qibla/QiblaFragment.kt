/*
 * Shows a Qibla compass for the stored place. onViewCreated reads the place from prayerSettings
 * and fills the binding with the Qibla angle, the distance, the place name and sun and moon data.
 * It then wires the sensor listener's heading and magnetic-strength callbacks into the compass
 * view. onResume starts the sensor listener and onPause stops it, so sensorService must already be
 * assigned in onViewCreated, which the fragment lifecycle runs before onResume.
 */
package com.ixranix.khaledhabbachi.mylibraryprayer.ui.qibla

import android.app.AlertDialog
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.hardware.GeomagneticField
import android.os.Build
import android.os.Bundle
import android.transition.TransitionInflater
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import app.compass.CompassDialogListener
import app.compass.CompassSensorListener
import app.compass.FragmentClickListener
import app.compass.HiltQiblaFragment
import app.compass.NoOpDialogListener
import app.compass.TypefaceClickListener
import com.ixranix.khaledhabbachi.myqiblah.R
import bindings.QiblaBinding
import prayer2.PrayerSettings
import java.util.Calendar
import java.util.Locale
import java.util.SimpleTimeZone
import javax.inject.Inject
import kotlin.math.abs
import app.astronomy.SunMoonCalculator
import prayer.QiblaCalculator

/**
 * Hilt supplies prayerSettings and sharedPreferences.
 */
class QiblaFragment : HiltQiblaFragment(R.layout.fragment_qibla) {


    /**
     * Non-null only between onCreateView and onDestroyView; every use below dereferences it with
     * !!.
     */
    @JvmField var binding: QiblaBinding? = null
    lateinit var sensorService: CompassSensorListener
    /**
     * Last magnitude that passed the 0.7 change filter; it starts at 0, so a first reading must
     * exceed 0.7 to update the display.
     */
    private var lastMagnitude=0f
    @Inject lateinit var prayerSettings :PrayerSettings
    @Inject lateinit var sharedPreferences: SharedPreferences

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view=inflater.inflate(R.layout.fragment_qibla,container,false)
        // The view is inflated here rather than by the layout passed to the superclass
        // constructor, so that the binding can be kept.
        binding= QiblaBinding.bind(view)
        return view
    }
    override fun onDestroyView() {
        super.onDestroyView()
        binding=null
    }
    override fun onPause() {
        super.onPause()
        sensorService.stop()

    }
    override fun onResume() {
        super.onResume()
        sensorService.start(requireContext())

    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Back press closes the whole activity instead of popping this fragment.
        requireActivity().onBackPressedDispatcher.addCallback(this){
            activity?.finish()
        }
        val hasCompass= requireContext().packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS)
        // On API 30 and later the display comes from the context; older versions use the
        // deprecated window manager call.
        @Suppress("DEPRECATION") val display=
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.R)
                ContextCompat.getDisplayOrDefault(requireContext())
        else
            requireActivity().windowManager.defaultDisplay
        val rotation=display.rotation
        // The display rotation is fixed when the listener is built, so a later rotation is not
        // seen until the view is created again.
        sensorService = CompassSensorListener(rotation)
        val calendar= Calendar.getInstance()
        // A place stored without its time zone (none detected yet) counts as UTC.
        val rawOffset=prayerSettings.place.timeZone?.offset ?: 0f
        // Offset hours become milliseconds: 5.5 gives 5.5 × 3,600,000 = 19,800,000.
        calendar.timeZone=SimpleTimeZone((rawOffset*3600000).toInt(),"GMT")
        val latitude=prayerSettings.place.location.latitude
        val longitude=prayerSettings.place.location.longitude
        // A fixed altitude is used for both the sun and moon data and the geomagnetic model.
        val altitude=25.0
        val astronomy=SunMoonCalculator(latitude,longitude,altitude,rawOffset)
        val arabicTypeface= ResourcesCompat.getFont(requireContext(), R.font.arab)

        binding!!.tvLocality.typeface =arabicTypeface
        binding!!.compass.arabicFont = arabicTypeface
        val compassTypeface=ResourcesCompat.getFont(requireContext(), R.font.compass)
        binding!!.compass.compassFont = compassTypeface
        binding!!.compass.updateAstronomy(astronomy)
        val qiblaDirection=QiblaCalculator(latitude,longitude).directionToKaaba()
        binding!!.tvQiblaDirection.text=
                String.format(Locale.ENGLISH, "(%1\$.1f°)",qiblaDirection.angle)
        // The distance is divided by 1000 before the unit label is appended: 2,500,000 becomes
        // 2500.
        val qiblaDistance=qiblaDirection.distance.div(1000).toString()+" "+getString(R.string.unit_distance)

        binding!!.tvQiblaDistance.text=qiblaDistance
        // Only the text before the first ", " is shown: "Tunis, Tunisia" gives "Tunis", and a name
        // with no comma is shown whole.
        binding!!.tvLocality.text=prayerSettings.place.displayName.split(", ")[0]
        val time= calendar.timeInMillis
        // The field model uses the location and the current instant.
        val field=GeomagneticField(latitude.toFloat(),longitude.toFloat(),altitude.toFloat(),time)
        // Declination is computed once here. The heading listener adds it to each magnetic azimuth
        // to give a true-north heading: azimuth 100 with declination 3.2 shows 103.2.
        val magneticDeclination= field.declination
        if (Build.VERSION.SDK_INT < 21) {
            ViewCompat.setTransitionName(binding!!.cvLocation, "cvLocation")
        }

        // Set viewBinding event listener
        binding!!.cvLocation.setOnClickListener(FragmentClickListener(this))


        // magneticField Listener
        sensorService.magnitudeListener={ magnitude ->

            if (abs(lastMagnitude-magnitude)>0.7f){
                // Small jitter is ignored. With the last value at 45.0, a reading of 45.5 is
                // dropped, but 46.0 (a change of 1.0) is stored and shown.
                lastMagnitude=magnitude
                // Readings above 70 µT or below 1 µT show the warning icon and flag an error on
                // the compass.
                val show= lastMagnitude>70 || lastMagnitude<1
                binding!!.ivMagneticField.visibility= if(show) View.VISIBLE else View.GONE
                binding!!.compass.magneticFieldError =show
                val magneticFieldLabel=getString(R.string.Magnetic_Field)
                val magneticFieldText=
                    String.format(Locale.ENGLISH,"$magneticFieldLabel %.1f µT", lastMagnitude)
                binding!!.compass.magneticFieldText = magneticFieldText

            }
        }
       // Compass Listener
        sensorService.headingListener={azimuth->
            binding!!.compass.azimuth = azimuth+magneticDeclination

        }
        binding!!.ivMagneticField.setOnClickListener(TypefaceClickListener(this,arabicTypeface))
        // A device with a compass gets the calibration dialog and a device without one gets a
        // warning, each until its preference is set false.
        if (hasCompass){
            if (sharedPreferences.getBoolean("showCalibrateCompass",true)) {
                showCalibrationDialog(arabicTypeface, true)
            }
        }else{
            if (sharedPreferences.getBoolean("attentionNotCompass",true)) {
                val alertDialog = AlertDialog.Builder(requireContext())
                        .setTitle(getString(R.string.title_Attention))
                        .setMessage(R.string.text_AttentionNoComp)
                        .setIcon(R.drawable.ic_warning)
                        .setPositiveButton(android.R.string.ok,NoOpDialogListener.INSTANCE)
                        .setNegativeButton(
                            R.string.Don_t_show_again,
                            CompassDialogListener(this,0)

                        )
                        .create()
                // The message view is only looked up after show(), because AlertDialog builds its
                // views when it is shown.
                alertDialog.show()
                //set Typeface to dialog

                (alertDialog.findViewById<View>(android.R.id.message) as TextView).typeface=arabicTypeface
            }
        }
    }



    /**
     * Shows calibration instructions in the given typeface; the ok button does nothing.
     */
    fun showCalibrationDialog(typeface: Typeface?, offerDontShowAgain:Boolean){
        val dialogView= layoutInflater.inflate(R.layout.alert_dialog_calibrate_compass,null)
        val tvCompassAlert=dialogView.findViewById<TextView>(R.id.tVca)
        tvCompassAlert.typeface=typeface
        val alertDialog=AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.title_Compass))
            .setView(dialogView)
            .setIcon(R.drawable.ic_qibla)
            .setPositiveButton(android.R.string.ok,NoOpDialogListener.INSTANCE)
        // Only when offerDontShowAgain is true does the dialog offer "don't show again".
        if (offerDontShowAgain) {
            // The added button uses listener code 1, while the no-compass warning uses 0.
            alertDialog.setNegativeButton(
                R.string.Don_t_show_again,
                CompassDialogListener(this, 1)

            )
        }
        alertDialog.create()
            .show()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same move transition is used for entering and exiting on API 21 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Inflate transitions to apply
            val transition = TransitionInflater.from(requireContext())
                .inflateTransition(android.R.transition.move)
            enterTransition = transition
            exitTransition = transition
        }
    }


}
