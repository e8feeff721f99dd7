/*
 * Runs the Qibla map screen. onViewCreated builds a compass listener from the display's rotation,
 * wires the compass toggle and asks the child map fragment for its map, which MapReadyCallback
 * receives. setupMap, placeMarker and updateMapType apply this fragment's state to a GoogleMap
 * passed in. mapType and compassEnabled hold the state that these methods, the lifecycle methods
 * and the toggle share.
 */
package com.ixranix.khaledhabbachi.mylibraryprayer.ui.qibla

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.compass.CompassSensorListener
import app.compass.FragmentClickListener
import app.compass.HiltQiblaMapsFragment
import app.databinding.FragmentQiblaMapsBinding
import app.location.MapReadyCallback
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.MarkerOptions
import com.ixranix.khaledhabbachi.myqiblah.R
import prayer2.PrayerSettings
import javax.inject.Inject

/**
 * Qibla map: the map centred on the stored place with the Kaaba marker (MapReadyCallback), a
 * button fitting place and Kaaba in view, a button cycling the map type, and a compass toggle that
 * turns the camera bearing with the device heading.
 */
class QiblaMapsFragment : HiltQiblaMapsFragment(R.layout.fragment_qibla_maps) {

    @JvmField var binding: FragmentQiblaMapsBinding? = null
    lateinit var sensorService: CompassSensorListener
    @Inject lateinit var prayerSettings: PrayerSettings
    @JvmField var compassEnabled = false
    @JvmField var mapType = GoogleMap.MAP_TYPE_NORMAL
    @JvmField var isZoomedToBounds = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentQiblaMapsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // From API 30 (R) the display comes from the context; older releases use the deprecated
        // WindowManager default display. The rotation is read once here, so the compass listener
        // keeps the rotation the view was created with.
        @Suppress("DEPRECATION") val display =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) ContextCompat.getDisplayOrDefault(requireContext())
            else requireActivity().windowManager.defaultDisplay
        sensorService = CompassSensorListener(display.rotation)
        binding!!.compassToggle.setOnClickListener(FragmentClickListener(this))
        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(MapReadyCallback(this))
    }

    override fun onResume() {
        super.onResume()
        // Sensor updates run only while the fragment is resumed and the compass is on. onPause
        // stops them under the same condition.
        if (compassEnabled) sensorService.start(requireContext())
    }

    override fun onPause() {
        super.onPause()
        if (compassEnabled) sensorService.stop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    fun setupMap(map: GoogleMap) {
        updateMapType(map)
    }

    fun placeMarker(map: GoogleMap, marker: MarkerOptions) {
        map.addMarker(marker)
    }

    fun updateMapType(map: GoogleMap) {
        // Writes the field to the map. Changing mapType alone has no effect until this runs.
        map.mapType = mapType
    }
}
