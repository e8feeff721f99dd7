/*
 * Runs the app's main screen. It gathers location from the platform GPS and network providers and
 * from the fused provider, keeps the result in the companion object's shared fields, and shows one
 * of four fragments that read that state. Each fix goes through onLocationChanged or onConnected.
 * In automatic mode they copy it into latitudeLocal and longitudeLocal, recompute the declination
 * and call saveLocationAndLookup, which either matches a stored City or starts
 * GeocodeAddressIntentService; the service's answer returns through AddressResultReceiver and is
 * saved to the database and preferences. onResume and onPause pair up for provider updates,
 * onStart and onStop for the API client, and one Handler drives both the speed animation and
 * lookup retries. Ads, the exit confirmation, locale switching and the context menu also live in
 * this class.
 */
package com.ixranix.khaledhabbachi.myqiblah

import android.Manifest
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.location.Address
import android.location.GnssStatus
import android.location.GpsStatus
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.preference.PreferenceManager
import android.provider.Settings
import android.support.v4.app.ActivityCompat
import android.support.v4.app.FragmentActivity
import android.util.Log
import android.view.ContextMenu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.Toast
import com.appbrain.d_2
import com.appbrain.h_2
import com.appbrain.i_2
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.appinvite.AppInviteInvitation
import com.google.android.gms.appinvite.AppInviteReferral
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.places.ui.PlacePicker
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.ixranix.khaledhabbachi.myqiblah.calculation.DistanceCalculator
import com.ixranix.khaledhabbachi.myqiblah.calculation.RiseSetCalculator
import com.ixranix.khaledhabbachi.myqiblah.database.City
import com.ixranix.khaledhabbachi.myqiblah.database.CityDatabase
import com.ixranix.khaledhabbachi.myqiblah.database.CityListAdapter
import com.ixranix.khaledhabbachi.myqiblah.fragments.CompassFragment
import com.ixranix.khaledhabbachi.myqiblah.fragments.MapFragment
import com.ixranix.khaledhabbachi.myqiblah.fragments.SpeedFragment
import com.ixranix.khaledhabbachi.myqiblah.fragments.StatusFragment
import com.ixranix.khaledhabbachi.myqiblah.serviceAndInterface.GeocodeAddressIntentService
import com.ixranix.khaledhabbachi.myqiblah.serviceAndInterface.listener.ConnectivityListener
import com.ixranix.khaledhabbachi.myqiblah.serviceAndInterface.service.ReceiverConnection
import com.ixranix.khaledhabbachi.myqiblah.settings.PrefActivity
import com.ixranix.khaledhabbachi.myqiblah.settings.SettingsHelper
import com.ixranix.khaledhabbachi.myqiblah.view.SatelliteInfo
import com.ixranix.khaledhabbachi.myqiblah.view.khaledbutton.TextViewAuto
import java.util.LinkedList
import java.util.Locale

/**
 * Implements both the platform LocationListener and the fused-provider listener, and their
 * callbacks share the one onLocationChanged below, so GPS, network and fused fixes all take the
 * same path. Coordinates use 401.0 to mean no location yet, a value outside any real latitude or
 * longitude range.
 */
class MainActivity : FragmentActivity(), SharedPreferences.OnSharedPreferenceChangeListener, LocationListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        com.google.android.gms.location.LocationListener, ConnectivityListener {


    /**
     * Layout click handler. The rate dialog opens here only while ReceiverConnection reports a
     * connection, whereas the menu entry opens it unconditionally.
     */
    fun rateMe(view: View) {
        if (ReceiverConnection.isConnected(this)) {
            showRateDialog()
        }
    }


    /**
     * Runs when the user confirms exit. Returning early leaves the exit to an ad callback: the
     * appBrainAd callback that logs onDismissed and the interstitial listener set in onCreate both
     * call exitApp. Only when no ad is shown does this method finish the app itself.
     */
    private fun showAdThenExit() {//Show ads on back press
        val adType = d_2.a().a("ads_type", "0")
        // This is a substring test, so "1", "10" or "21" all choose this branch; the default "0"
        // leads to the interstitial branch.
        if (adType.contains("1")) {// show appbrain Ads
            // Offline, or when appBrainAd.b(this) returns false, control falls through to exitApp
            // without any ad.
            if (ReceiverConnection.isConnected(this) && appBrainAd!!.b(this)) {
                return
            }
        } else {// show admob Ads
            // mInterstitialAd is lateinit and is set in onCreate before any back press can arrive;
            // when a() returns false the app exits directly.
            if (mInterstitialAd.a()) {
                mInterstitialAd.show()
                return
            }
        }
        exitApp()
    }

    /**
     * Called from onStart and each time connectivity returns, so a request has already been issued
     * by the time the user presses back.
     */
    private fun loadInterstitial() {
        val adRequest = AdRequest.Builder()
                .b("B3EEABB8EE11C2BE770B684D95219ECB")
                .b("E67A1C5603945DA12E385E2F781C8D74")
                .b("F964363CC0FBC029E05DFC58B297E968")
                .build()
        mInterstitialAd.loadAd(adRequest)
    }

    /**
     * Calls the superclass onBackPressed rather than this class's override, so the confirmation
     * dialog is not shown again; if that call throws, finish is simply repeated.
     */
    private fun exitApp() {
        finish()
        try {
            super.onBackPressed()
        } catch (e: Exception) {
            finish()
        }
    }

    /**
     * Holds at most the ten latest accuracy readings, oldest first; getAccuracy trims the list and
     * averages it.
     */
    private val accuracyBuffer = LinkedList<Float>()
    private var hideStatusBar = false
    private var keepScreenOn = false
    private var apiClient: GoogleApiClient? = null
    private var addressResultReceiver: AddressResultReceiver? = null
    /**
     * Time of the last fix applied in automatic mode, taken from Location.time; the satellite
     * callbacks compare it with the wall clock.
     */
    private var lastUpdateTime: Long = 0
    /**
     * Set when an address lookup is still owed, for instance when offline or after a failure.
     * onConnectionChanged and resetTaskIfNeeded start the lookup, and the code that starts it
     * clears the flag.
     */
    private var fetchAddressNow = false
    /**
     * Latest measured speed in km/h; the animation moves targetSpeed towards it.
     */
    private var speed = 0
    private lateinit var configLanguage: Configuration
    /**
     * True while speedRunnable is scheduled, so a new fix does not start a second animation loop.
     */
    private var isSpeedMainThreadRunning = false
    /**
     * Milliseconds between animation steps, fixed when an animation starts.
     */
    private var delayTime: Int = 0
    /**
     * targetSpeed minus speed. Its sign chooses the step direction, and zero ends the animation.
     */
    private var delta: Int = 0
    private var countSatellite: Int = 0
    private var usedInFixSatellite: Int = 0
    private var callback: GnssStatus.Callback? = null
    private var gpsStatusListener: GpsStatus.Listener? = null
    lateinit var progressLayout: LinearLayout

    private var adView: AdView? = null
    private var shape: View? = null
    private lateinit var adRequest: AdRequest
    private var shown = false

    private var appBrainAd: h_2? = null
    // 401 until the first provider fix, as for latitudeLocal.
    private var latitudePicker: Double = 401.0
    private var longitudePicker: Double = 401.0
    /**
     * Stays 0.0 until a fix carries an altitude; only then is it replaced.
     */
    private var altitudePicker: Double = 0.0
    lateinit var db: CityDatabase
    /**
     * Set from system feature checks in onCreate. gps decides whether onResume requests GPS and
     * whether onPause removes the satellite callbacks; network enables the network-only fallback.
     */
    private var gps = false
    private var network = false
    /**
     * Starts true. saveLocationAndLookup clears it when no location is known, and then the next
     * automatic fix or onConnected runs the lookup and sets it back.
     */
    private var isLocationFetched = true
    /**
     * True when fixes drive the shown location. The place picker and the city list set it false,
     * and the Automatic button sets it true. It is saved under "auto" and decides which mode label
     * goes at the end of locationName.
     */
    private var autoLuncLocation = true
    /**
     * Set when the fragment could not be rebuilt or when prayer settings change; onResume rebuilds
     * the fragment and clears the flag.
     */
    private var needToPost = false
    private var l_manager: LocationManager? = null
    /**
     * Main-thread Handler shared by the speed animation and the 59 s lookup retry; onDestroy
     * removes both.
     */
    private val speedHandler = Handler()
    private lateinit var mInterstitialAd: InterstitialAd
    /**
     * Directions path from a location invite, kept until a fix arrives; onLocationChanged opens it
     * once and then empties it.
     */
    private var url = ""
    private var mLocationRequest: LocationRequest? = null
    /**
     * Cleared by either button of the GPS dialog, so onCreate does not show that dialog again for
     * this instance.
     */
    private var allowsGPS = true

    /**
     * Animates the displayed speed one step at a time towards the measured speed.
     */
    private var speedRunnable: Runnable = object : Runnable {
        // Each run moves targetSpeed one unit towards speed and reschedules itself after
        // delayTime. Example: speed 36 with targetSpeed 0 gives delta -36 and a delayTime of 27
        // ms, so 36 steps reach 36 in about one second. delta is recomputed after each step
        // against the latest speed, so a new fix during the loop redirects it without a restart.
        override fun run() {
            if (delta == 0) {
                isSpeedMainThreadRunning = false
                return
            }
            if (delta < 0) {
                targetSpeed = targetSpeed + 1
            } else {
                targetSpeed = targetSpeed - 1
            }
            speedHandler.postDelayed(this, delayTime.toLong())
            delta = targetSpeed - speed
        }
    }


    /**
     * Show a dialog warning about an abnormal magnetic field.
     */
    private fun showMagneticWarning() {
        // In the positive case, show the compass calibration dialog.

        val builder = AlertDialog.Builder(this)
        // The dialog can't be cancelled by tapping outside, so the user must pick a button. The
        // positive one opens calibration without the Don't show again option.
        builder.setTitle(R.string.abnormal_magnetic_field)
                .setMessage(R.string.abnormal_magnetic_field_m)
                .setIcon(R.drawable.warning)
                .setCancelable(false)
                .setNegativeButton(android.R.string.no, DialogInterface.OnClickListener { dialog, _ -> dialog.cancel() })
                .setPositiveButton(R.string.title_Compass) { _, _ ->
                    showCompassCalibration(false)
                }

        // Display the dialog
        val exitDialog = builder.create()
        exitDialog.show()
    }

    /**
     * Layout click handler; the View argument is unused.
     */
    fun onMagneticField(view: View) {
        showMagneticWarning()
    }

    /**
     * Used on API 24 and later. Each status update rebuilds satelliteList from scratch, with one
     * SatelliteInfo for each index from 0 to satelliteCount - 1, and recounts the satellites used
     * in the fix.
     */
    private fun registerGnssCallback() {
        callback = object : GnssStatus.Callback() {
            override fun onSatelliteStatusChanged(status: GnssStatus) {
                oldCompassCalibrated = true
                val now = System.currentTimeMillis()
                // True only if the last automatic fix is under 10 s old: a fix 12,000 ms ago gives
                // false, and one 9,000 ms ago gives true.
                oldisSpeedCalibrated = now - this@MainActivity.lastUpdateTime < 10000
                val count = status.satelliteCount
                countSatellite = 0
                usedInFixSatellite = 0
                satelliteList.clear()
                while (countSatellite < count) {
                    val satelliteInfo = SatelliteInfo()
                    satelliteInfo.svid = status.getSvid(countSatellite)
                    satelliteInfo.constellationType = status.getConstellationType(countSatellite)
                    satelliteInfo.snr = status.getCn0DbHz(countSatellite)
                    satelliteInfo.elevation = status.getElevationDegrees(countSatellite)
                    satelliteInfo.azimuth = status.getAzimuthDegrees(countSatellite)
                    satelliteInfo.hasEphemeris = status.hasEphemerisData(countSatellite)
                    satelliteInfo.hasAlmanac = status.hasAlmanacData(countSatellite)

                    satelliteInfo.usedInFix = status.usedInFix(countSatellite)
                    if (status.usedInFix(countSatellite)) {
                        usedInFixSatellite++
                    }
                    countSatellite++
                    satelliteList.add(satelliteInfo)
                }

                // As the code assigns them, usedFixCount receives the total number of satellites
                // and satelliteCount the number used in the fix.
                usedFixCount = countSatellite
                satelliteCount = usedInFixSatellite
            }

            override fun onStarted() {
                oldCompassCalibrated = true
                oldisSpeedCalibrated = false
            }

            override fun onStopped() {
                oldCompassCalibrated = false
                oldisSpeedCalibrated = false
            }

            override fun onFirstFix(ttffMillis: Int) {
                oldCompassCalibrated = true
                oldisSpeedCalibrated = true
            }
        }
        // The callback object is built before the permission check. Without ACCESS_FINE_LOCATION
        // nothing is registered, but callback is still non-null.
        if (ActivityCompat.checkSelfPermission(this@MainActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        l_manager!!.registerGnssStatusCallback(callback)
    }

    /**
     * Path for versions before API 24, using the older GpsStatus API. It fills the same flags and
     * satellite list as registerGnssCallback.
     */
    private fun registerGpsListener() {
        gpsStatusListener = object : GpsStatus.Listener {
            override fun onGpsStatusChanged(event: Int) {
                if (ActivityCompat.checkSelfPermission(this@MainActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return
                }
                // getGpsStatus(null) is queried on every event, after the permission check,
                // because the satellite list is rebuilt for each of the four handled events.
                val status = l_manager!!.getGpsStatus(null)
                val satellites = status.satellites
                when (event) {
                    GpsStatus.GPS_EVENT_STARTED -> {
                        oldCompassCalibrated = true
                        oldisSpeedCalibrated = false
                    }

                    GpsStatus.GPS_EVENT_STOPPED -> {
                        oldCompassCalibrated = false
                        oldisSpeedCalibrated = false
                    }

                    GpsStatus.GPS_EVENT_FIRST_FIX -> {
                        oldCompassCalibrated = true
                        oldisSpeedCalibrated = true
                    }

                    GpsStatus.GPS_EVENT_SATELLITE_STATUS -> {
                        oldCompassCalibrated = true
                        val now = System.currentTimeMillis()
                        oldisSpeedCalibrated = now - this@MainActivity.lastUpdateTime < 10000
                    }
                    else -> return
                }


                // Unknown event types have already returned above, so only these four rebuild the
                // list. Unlike the GNSS path, constellationType is not set here.
                countSatellite = 0
                usedInFixSatellite = 0
                satelliteList.clear()
                for (i in satellites) {
                    val satelliteInfo = SatelliteInfo()
                    satelliteInfo.svid = i.prn
                    satelliteInfo.snr = i.snr
                    satelliteInfo.elevation = i.elevation
                    satelliteInfo.azimuth = i.azimuth
                    satelliteInfo.hasEphemeris = i.hasEphemeris()
                    satelliteInfo.hasAlmanac = i.hasAlmanac()
                    satelliteInfo.usedInFix = i.usedInFix()
                    if (i.usedInFix()) {
                        usedInFixSatellite++
                    }
                    countSatellite++
                    satelliteList.add(satelliteInfo)
                }
                usedFixCount = countSatellite
                satelliteCount = usedInFixSatellite
            }
        }
        l_manager!!.addGpsStatusListener(gpsStatusListener)
    }

    /**
     * Picks the API by SDK level; unregisterSatelliteCallbacks uses the same test, so the matching
     * removal runs.
     */
    private fun registerSatelliteCallbacks() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            registerGnssCallback()
        } else {
            registerGpsListener()
        }
    }

    private fun unregisterSatelliteCallbacks() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            unregisterGnssCallback()
        } else {
            removeGpsListener()
        }
    }

    private fun unregisterGnssCallback() {
        l_manager!!.unregisterGnssStatusCallback(callback)
    }

    /**
     * The null checks cover the case where registerGpsListener never ran.
     */
    private fun removeGpsListener() {
        if (l_manager != null && gpsStatusListener != null) {
            l_manager!!.removeGpsStatusListener(gpsStatusListener)
        }
    }

    /**
     * Request code 71 is shared with sendLocationInvite. The invitation carries the literal deep
     * link "appInvite", which onIntentReceived recognises and ignores.
     */
    private fun sendAppInvite() {
        val intent = AppInviteInvitation.IntentBuilder(getString(R.string.app_name))
                .a(getString(R.string.app_nameInfo))
                .a(Uri.parse("appInvite"))
                .build()

        startActivityForResult(intent, 71)
    }

    /**
     * The deep link is "/lat,lng" of the current location, for example "/1.5,2.5";
     * onIntentReceived appends such a path to a directions URL. The menu calls this only when a
     * location is known.
     */
    private fun sendLocationInvite() {
        val intent = AppInviteInvitation.IntentBuilder(getString(R.string.app_name))
                .a(getString(R.string.come_here))
                .a(Uri.parse("/" + latitudeLocal + "," + longitudeLocal))
                .build()

        startActivityForResult(intent, 71)
    }

    /**
     * adView and shape are found in onCreate after setContentView, so this and showAds only work
     * after that point.
     */
    private fun hideAds() {
        adView!!.visibility = View.GONE
        shape!!.visibility = View.GONE
    }

    /**
     * Makes the banner visible and requests a new ad on every call. onStart and
     * onConnectionChanged guard it with shown, so it runs once per connected period.
     */
    private fun showAds() {
        adView!!.visibility = View.VISIBLE
        shape!!.visibility = View.VISIBLE

        adRequest = AdRequest.Builder()
                .b("B3EEABB8EE11C2BE770B684D95219ECB")
                .b("E67A1C5603945DA12E385E2F781C8D74")
                .b("F964363CC0FBC029E05DFC58B297E968")
                .build()
        adView!!.loadAd(adRequest)
    }

    /**
     * Handles a path from an invitation link. A null or empty path does nothing, and a path
     * containing "appInvite" is an app invite and is skipped. Any other path is treated as a
     * destination.
     */
    private fun onIntentReceived(intent: Intent) {
        if (intent.data!!.path == null || intent.data!!.path!!.length == 0)
            return
        var intentP = intent.data!!.path!!

        if (!intentP.contains("appInvite")) {
            // This activity was started by tapping on the Location,

            if (latitudeLocal != 401.0) {
                // With the current location known, directions open at once. For example, origin
                // 1.5,2.5 and path "/3.5,4.5" give ".../dir/1.5,2.5/3.5,4.5?nogmmr=1". intentP is
                // then cleared so nothing stays pending.
                openUrl("https://www.google.com/maps/dir/" + latitudeLocal + "," + longitudeLocal + intentP + "?nogmmr=1")
                intentP = ""
            } else {
                if (!l_manager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    showGpsDisabledDialog()
                }
            }
            // Without a location, the path is kept in url and opened by onLocationChanged on the
            // first fix.
            url = intentP
        }
    }

    /**
     * Sends a plain ACTION_VIEW intent; the system picks the app that handles the URI.
     */
    private fun openUrl(url: String?) {
        val browse = Intent()
        browse.action = Intent.ACTION_VIEW
        browse.data = Uri.parse(url)
        startActivity(browse)
    }

    /**
     * Builds locationName from the city name, then the area and country when they are non-empty,
     * then the mode label. Example: name "A", area "" and country "C" in automatic mode give "A,
     * C, <auto label>". area and country must be non-null, or the !! throws.
     */
    private fun onUpdateCity(city: City) {
        locationName = city.name

        if (city.area!!.isNotEmpty()) {
            locationName += ", ${city.area}"
        }

        if (city.country!!.isNotEmpty()) {
            locationName += ", ${city.country}"
        }

        locationName += ", ${if (autoLuncLocation) getString(R.string.auto_select) else getString(R.string.manual_selection)}"
    }


    /**
     * Configures the fused-provider request from the companion constants: UPDATE_INTERVAL 1000,
     * FASTEST_INTERVAL 500, high-accuracy priority and MIN_DISTANCE 10. startLocationUpdates uses
     * this request once the client connects.
     */
    private fun setupLocationRequest() {
        mLocationRequest = LocationRequest()
        mLocationRequest!!.a(UPDATE_INTERVAL)
        mLocationRequest!!.b(FASTEST_INTERVAL.toInt())
        mLocationRequest!!.a(LocationRequest.PRIORITY_HIGH_ACCURACY)
        mLocationRequest!!.a(MIN_DISTANCE.toFloat())

    }

    /**
     * Returns false unless the availability check gives ConnectionResult.SUCCESS. When
     * googleAPI.a(result) is also true, the dialog it builds for request code 1000 is shown. On
     * false, apiClient stays null and every null-checked fused path is skipped.
     */
    private fun checkPlayServices(): Boolean {
        val googleAPI = GoogleApiAvailability.getInstance()
        val result = googleAPI.a(this)
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.a(result)) {
                googleAPI.a(this, result, 1000).show()
            }
            return false
        }
        return true
    }

    /**
     * Whichever branch ran, preferences ends up as the default SharedPreferences, and this
     * activity stays registered as its change listener until onDestroy.
     */
    private fun setupPreferences() {
        if (preferences == null) {
            preferences = getSharedPreferences("settingsFile", Context.MODE_PRIVATE)
        }
        preferences = PreferenceManager.getDefaultSharedPreferences(this)
        preferences!!.registerOnSharedPreferenceChangeListener(this)

    }


    /**
     * Only the place picker result is handled here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // -1 is Activity.RESULT_OK, so a cancelled picker changes nothing.
        if (requestCode == PLACE_PICKER_REQUEST && resultCode == -1) {
            val place = PlacePicker.getPlace(this, data)
            latitudeLocal = place.latLng.latitude
            longitudeLocal = place.latLng.longitude
            declinationLocal = RiseSetCalculator().getDeclination(latitudeLocal, longitudeLocal, altitudeLocal)

            // The text from place.a() replaces locationName only when it is non-empty; otherwise
            // the previous name stays until a lookup renames it.
            val address = place.a().toString()
            if (address.isNotEmpty()) {
                locationName = address
                locationName += ", ${getString(R.string.manual_selection)}"
            }
            // autoLuncLocation is cleared first, so saveLocationAndLookup stores "auto" false and a
            // matched city is labelled as a manual selection.
            autoLuncLocation = false
            saveLocationAndLookup()
            showCurrentFragment()
            Toast.makeText(this@MainActivity, R.string.manual_selection, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Replaces the default back behaviour with a confirmation. Only Yes leads to showAdThenExit;
     * No closes the dialog without exiting.
     */
    override fun onBackPressed() {
        AlertDialog.Builder(this@MainActivity)
                .setTitle(getString(R.string.title_BackPressed))
                .setIcon(R.drawable.warning)
                .setMessage(R.string.text_BackPressed)
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes) { _, _ ->
                    showAdThenExit()
                }.create().show()
    }

    /**
     * Handles the menu inflated in onCreateContextMenu. Branches that need a location and have
     * none leave builder set and fall through to the message at the end; every other branch
     * returns true by itself.
     */
    override fun onContextItemSelected(item: MenuItem?): Boolean {
        var intent: Intent
        val builder: AlertDialog.Builder
        when (item!!.itemId) {
            R.id.viewInMap -> {
                if (latitudeLocal != 401.0) {
                    intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = Uri.parse("http://maps.google.com/maps?q=loc:" + latitudeLocal + "," + longitudeLocal)
                    startActivity(intent)
                    return true
                } else {
                    builder = AlertDialog.Builder(this)
                }
            }

            R.id.nav_manage -> {
                val intentPref = Intent(this@MainActivity, PrefActivity::class.java)
                // PrefActivity receives an int extra under "key": 0 here, and 1 and 2 in the next
                // two branches.
                intentPref.putExtra("key", 0)
                startActivity(intentPref)
                return true

            }
            R.id.nav_prayer_calculation_method -> {
                val intentPref = Intent(this@MainActivity, PrefActivity::class.java)
                intentPref.putExtra("key", 1)
                startActivity(intentPref)
                return true

            }
            R.id.timezone_calendar -> {
                val intentPref = Intent(this@MainActivity, PrefActivity::class.java)
                intentPref.putExtra("key", 2)
                startActivity(intentPref)
                return true

            }

            R.id.nav_share -> if (latitudeLocal != 401.0) {// Start sharing the user's location with a custom Intent.
                intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.putExtra(Intent.EXTRA_TEXT,
                        "http://maps.google.com/maps?q=loc:" + latitudeLocal + "," + longitudeLocal)
                intent.type = "text/plain"
                startActivity(intent)
                return true
            } else {
                builder = AlertDialog.Builder(this)
            }
            R.id.nav_share1 -> {
                sendAppInvite()
                return true
            }
            // Without a location this branch does nothing, yet it still reports the item as
            // handled.
            R.id.nav_share_itinerary -> if (latitudeLocal != 401.0) {
                sendLocationInvite()
                return true
            } else {
                return true
            }
            R.id.nav_RateMe -> {
                showRateDialog()
                return true
            }
            // hasCompass comes from the compass feature check in onCreate. The false argument
            // leaves out the Don't show again button.
            R.id.nav_compass -> {
                if (hasCompass) {
                    showCompassCalibration(false)
                    return true
                } else {
                    showCompassWarning(false)
                    return true
                }
            }
            R.id.close -> {
                onBackPressed()
                return true
            }
            R.id.nav_location -> {
                showCityPicker()
                return true
            }
            else -> return true
        }

        // Display a message if the user's location can't be determined.
        builder.setMessage(R.string.text_nogps).create().show()

        return true


    }

    /**
     * The order of steps matters. checkLanguage needs preferences, and the result receiver must
     * exist before checkLanguage may start a lookup. The locale is also applied before
     * setContentView, so the layout inflates in that language.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        d_2.a("E67A1C5603945DA12E385E2F781C8D74")

        super.onCreate(savedInstanceState)
        actionBar!!.hide()
        appBrainAd = h_2.a().a(com.appbrain.a_2.b("int-000000")).a(object : i_2 {
            override fun a() {
                Log.w("AppBrain", "onPresented")
            }

            override fun a(error: i_2.a_2) {
                Log.w("AppBrain", "onAdFailedToLoad")
            }

            override fun a(wasClicked: Boolean) {
                Log.w("AppBrain", "onDismissed")
                exitApp()
            }

            override fun b() {
                Log.w("AppBrain", "onClick")
            }

            override fun c() {
                Log.w("AppBrain", "onAdLoaded")
            }

        }).a(this)

        setupPreferences()
        // With a null Handler, onReceiveResult runs on the sending thread, which is why the
        // receiver moves to the UI thread itself.
        addressResultReceiver = AddressResultReceiver(null)
        // Its lookup fires only if latitudeLocal already holds a location. At this point that can
        // only be the companion value left by an earlier instance in the same process, because the
        // saved coordinates are read further down.
        checkLanguage()
        setContentView(R.layout.activity_main)
        MobileAds.a(this, "ca-app-pub-0000000000000000~0000000000")

        val packageManager = packageManager

        // These are device features, not the current provider state. gps chooses the GPS path in
        // onResume and onPause, and network the network-only fallback.
        gps = packageManager.hasSystemFeature("android.hardware.location")
        network = packageManager.hasSystemFeature("android.hardware.location.network")
        hasCompass = packageManager.hasSystemFeature("android.hardware.sensor.compass")

        db = CityDatabase(this)
        // The coordinates are stored as floats, so saved values keep only about seven significant
        // digits. 401.0 comes back when nothing was saved.
        latitudeLocal = preferences!!.getFloat("latitude", 401.0f).toDouble()
        longitudeLocal = preferences!!.getFloat("longitude", 401.0f).toDouble()
        altitudeLocal = preferences!!.getFloat("altitude", 100.0f).toDouble()
        autoLuncLocation = preferences!!.getBoolean("auto", true)

        // A saved id that matches a stored city restores its name without a lookup; otherwise the
        // saved coordinates are looked up again.
        cityId = preferences!!.getLong("idCity", -1)
        if (cityId != -1L) {
            val city = db.getCity(cityId)
            if (city != null) {
                onUpdateCity(city)
            } else {
                saveLocationAndLookup()
            }
        } else {
            saveLocationAndLookup()
        }

        // The declination is recomputed with RiseSetCalculator wherever the coordinates change;
        // here it covers the restored location.
        if (latitudeLocal != 401.0) {
            declinationLocal = RiseSetCalculator().getDeclination(latitudeLocal, longitudeLocal, altitudeLocal)
        }

        // Connect to a location manager
        l_manager = getSystemService(Context.LOCATION_SERVICE) as LocationManager

        if (gps) {

            // Verify that the user has allowed you to get their location.
            if (ActivityCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            ) {
                // Request permission from the user, set a constant to match the request with the response.
                requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 101)
            }

            // The GPS-off prompt appears only on a fresh start, with no saved location, and while
            // allowsGPS is still set.
            if (!l_manager!!.isProviderEnabled(LocationManager.GPS_PROVIDER) && allowsGPS && savedInstanceState == null && latitudeLocal == 401.0) {
                showGpsDisabledDialog()
            }

        } else if (savedInstanceState == null) {
            showLocationSettingsDialog()
        }


        // Without Play services, no client or request is built and apiClient stays null.
        if (checkPlayServices()) {
            buildApiClient()
            setupLocationRequest()
        }
        if (hasCompass) {

            if (preferences!!.getBoolean("showCalibrateCompass", true) && savedInstanceState == null)
                showCompassCalibration(true)
        } else {
            if (preferences!!.getBoolean("AttentionNotCompass", true) && savedInstanceState == null)
                showCompassWarning(true)
        }
        // After recreation the fragment manager restores the fragment itself, so a new one is
        // added only on a fresh start.
        if (savedInstanceState == null) {
            showCurrentFragment()
        }

        // The listener's override calls exitApp, which completes the exit that showAdThenExit put
        // off.
        mInterstitialAd = InterstitialAd(this)
        val bin_ads = d_2.a().a("bini_ads", getString(R.string.bini_ad_unit_id))
        mInterstitialAd.setAdUnitId(bin_ads)
        mInterstitialAd.setAdListener(object : AdListener() {
            override fun c() {
                exitApp()
            }
        })


        progressLayout = findViewById(R.id.layout_progressBar)
        shape = findViewById(R.id.shape)
        adView = findViewById<AdView>(R.id.adView)

        // The launch intent is treated as an invitation only on a fresh start, and only when
        // AppInviteReferral.a(intent) is true.
        if (savedInstanceState == null && AppInviteReferral.a(intent)) {
            onIntentReceived(intent)
        }
    }

    override fun onCreateContextMenu(menu: ContextMenu?, v: View?, menuInfo: ContextMenu.ContextMenuInfo?) {
        menuInflater.inflate(R.menu.menu, menu)
    }

    /**
     * Save the latitude and longitude for the selected city.
     * This is loaded by the next time the application is started.
     */
    override fun onDestroy() {
        // Persists the coordinates and the mode but not idCity; saveLocationAndLookup and the city
        // paths write idCity whenever they change it.
        val editor = preferences!!.edit()
        editor.putFloat("latitude", latitudeLocal.toFloat())
        editor.putFloat("longitude", longitudeLocal.toFloat())
        editor.putFloat("altitude", altitudeLocal.toFloat())
        editor.putBoolean("auto", autoLuncLocation)

        editor.apply()

        preferences!!.unregisterOnSharedPreferenceChangeListener(this)
        // A pending lookup retry or speed step would run on the destroyed activity.
        speedHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * The picker fields always take the fix. The shown location, the declination and the city
     * follow the fix only in automatic mode.
     */
    override fun onLocationChanged(location: Location) {
        progressLayout.visibility = View.GONE

        if (location.hasSpeed()) {
            // Converts m/s to km/h and truncates: 10 m/s gives 36.
            speed = (location.speed * 3.6f).toInt()
            if (!isSpeedMainThreadRunning) {
                delta = targetSpeed - speed
                if (delta != 0) {
                    // Spreads the animation over about one second. A gap of 36 gives 1001 / 36 =
                    // 27 ms per step, and gaps above 1001 give 0 ms.
                    delayTime = 1001 / Math.abs(delta)
                    speedHandler.postDelayed(speedRunnable, 15)
                    isSpeedMainThreadRunning = true
                }
            }
        }
        latitudePicker = location.latitude
        longitudePicker = location.longitude
        if (location.hasAltitude()) {
            altitudePicker = location.altitude
        }
        // In manual mode the fix is kept only in the picker fields, for the Automatic button to
        // apply later.
        if (autoLuncLocation) {
            latitudeLocal = latitudePicker
            longitudeLocal = longitudePicker
            altitudeLocal = altitudePicker
            declinationLocal = RiseSetCalculator().getDeclination(latitudeLocal, longitudeLocal, altitudeLocal)
            // Uses the fix's own timestamp, which the satellite callbacks compare with
            // System.currentTimeMillis.
            lastUpdateTime = location.time
            if (location.hasAccuracy()) {
                getAccuracy(location.accuracy)
            }

            // First fix after a lookup that found no location: the fragment is shown and the
            // lookup runs now.
            if (!isLocationFetched) {
                showCurrentFragment()
                saveLocationAndLookup()
                isLocationFetched = true
            } else {
                // Re-runs the lookup once DistanceCalculator puts the device more than 5000 from
                // the selected city. The default id of -1 skips this check.
                if (cityId > 0L) {//Detect change in city
                    val city = db.getCity(cityId)
                    if (city != null && DistanceCalculator(latitudeLocal, longitudeLocal)
                                    .distanceTo(city.latitude, city.longitude).distance > 5000) {
                        saveLocationAndLookup()
                    }
                }
            }
            if (locationName.isEmpty()) {
                // Locale.ENGLISH keeps "." as the decimal point and Western digits whatever the
                // app language. The result looks like "(36.75 ; 3.06), <automatic label>".
                val lat = String.format(Locale.ENGLISH, "%.2f", latitudeLocal)
                val lng = String.format(Locale.ENGLISH, "%.2f", longitudeLocal)
                locationName = "($lat ; $lng), ${getString(R.string.auto_select)}"
            }
        } else {
            isLocationFetched = true
        }
        // Completes a directions request that arrived before any location was known.
        if (url.isNotEmpty()) {
            openUrl("https://www.google.com/maps/dir/" + latitudeLocal + "," + longitudeLocal + url + "?nogmmr=1")
            url = ""
        }

    }

    /**
     * Keeps the average of the last ten accuracy values.
     */
    fun getAccuracy(_accuracy: Float) {
        val locationAccuracy: Float
        // Example: the readings 4, 8 and 12 average to 8. An eleventh reading drops the oldest, so
        // the mean never covers more than ten values. The result goes to the companion accuracy
        // field.
        accuracyBuffer.add(_accuracy)
        if (accuracyBuffer.size > 10) {
            accuracyBuffer.removeAt(0)
        }
        locationAccuracy = accuracyBuffer.sum() / accuracyBuffer.size
        accuracy = locationAccuracy
        val accuracyLine = String.format(Locale.ENGLISH, "%d %s",
                locationAccuracy.toInt(),
                getString(R.string.unit_metr))

    }

    override fun onProviderDisabled(provider: String) {

    }

    override fun onProviderEnabled(provider: String) {

    }

    /**
     * Each time the focus changes, this re-applies full screen and keep-screen-on from the flags
     * that onResume last read.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hideStatusBar) {
            setFullScreen()
        }
        if (keepScreenOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * Counterpart of onStop for the API client. Then, depending on current connectivity, the
     * banner is shown or hidden and an interstitial is requested.
     */
    override fun onStart() {
        super.onStart()

        if (apiClient != null)
            apiClient!!.b()

        // shown records whether the banner is visible, so showAds runs only on a change from
        // hidden.
        if (ReceiverConnection.isConnected(this)) {
            if (!shown) {
                showAds()
                shown = true
            }
            loadInterstitial()
        } else {
            if (shown) {
                hideAds()
                shown = false
            }

        }
    }

    /**
     * apiClient.c() is called only when apiClient.d() is true; a null client is skipped.
     */
    override fun onStop() {
        super.onStop()
        if (apiClient != null && apiClient!!.d()) {
            apiClient!!.c()
        }
    }

    override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {

    }

    override fun onConnectionFailed(result: ConnectionResult) {
    }

    override fun onConnectionSuspended(i: Int) {
        // The connection has been interrupted; connect again.
        apiClient!!.b()
    }

    /**
     * Runs once the client connects. The last known fused location seeds the picker fields and, in
     * automatic mode, the shown location. Updates are then requested whether or not a last
     * location existed.
     */
    override fun onConnected(connectionHint: Bundle?) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        ) {
            val currentLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient)

            if (currentLocation != null) {
                latitudePicker = currentLocation.latitude
                longitudePicker = currentLocation.longitude

                if (currentLocation.hasAltitude()) {
                    altitudePicker = currentLocation.altitude
                }
                if (autoLuncLocation) {
                    latitudeLocal = latitudePicker
                    longitudeLocal = longitudePicker
                    altitudeLocal = altitudePicker
                    declinationLocal = RiseSetCalculator().getDeclination(latitudeLocal, longitudeLocal, altitudeLocal)
                    showCurrentFragment()

                }
                if (!isLocationFetched) {
                    showCurrentFragment()
                    saveLocationAndLookup()
                    isLocationFetched = true
                }
                progressLayout.visibility = View.GONE

            }
        }
        startLocationUpdates()

    }

    /**
     * Requests updates from the fused location provider.
     */
    protected fun startLocationUpdates() {
        // Returns quietly when neither location permission is granted. Otherwise it asks for fused
        // updates with mLocationRequest and shows the progress bar while no location is known.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, mLocationRequest, this)
        if (latitudeLocal == 401.0) {
            progressLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Registers this activity for connection callbacks and failures; onStart calls apiClient.b()
     * on the result.
     */
    @Synchronized
    protected fun buildApiClient() {
        apiClient = GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build()
    }

    /**
     * Toggles between the status fragment (type 1) and the compass fragment (type 3), recording
     * fragmentType so that showCurrentFragment later rebuilds the same one. Unlike
     * showCurrentFragment, it adds no back-stack entry, and exceptions are swallowed.
     */
    fun chonge1(view: View) {
        try {
            if (compassVisible) {
                fragmentType = 1
                statusFragment = StatusFragment()
                val t = supportFragmentManager.beginTransaction()
                t.a(R.id.id_Fragment, statusFragment)
                t.b()
                compassVisible = false
            } else {
                fragmentType = 3
                compassFragment = CompassFragment()
                val t = supportFragmentManager.beginTransaction()
                t.a(R.id.id_Fragment, compassFragment)
                t.b()
                compassVisible = true
            }
        } catch (e: Exception) {
        }

    }

    /**
     * Selects the speed fragment (type 2), which showCurrentFragment will rebuild from then on.
     */
    fun chongeToSpeedNet(view: View) {
        fragmentType = 2
        speedFragment = SpeedFragment()
        val t = supportFragmentManager.beginTransaction()
        t.a(R.id.id_Fragment, speedFragment)
        t.b()

    }

    fun chongeToStatus(view: View) {
        fragmentType = 1
        statusFragment = StatusFragment()
        val t = supportFragmentManager.beginTransaction()
        t.a(R.id.id_Fragment, statusFragment)
        t.b()
    }

    /**
     * Attaches the context menu to the clicked view and opens it at once; the items are handled in
     * onContextItemSelected.
     */
    fun setting(view: View?) {
        registerForContextMenu(view)
        this.openContextMenu(view)
    }

    /**
     * Opens the city picker.
     * @param view View
     */
    fun updateLocality(view: View) {
        showCityPicker()
    }

    /**
     * Class to receive the results of the address service.
     */
    inner class AddressResultReceiver(handler: Handler?) : ResultReceiver(handler) {

        /**
         * Receives the results of the service, stores the resulting city and selects it;
         * on failure, schedules a new lookup.
         *
         * @param resultCode int
         * @param resultData Bundle, contains Key and Address
         */
        override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
            // On success the Address is handled on the UI thread. Any other result code schedules
            // resetTaskIfNeeded after 59 s.
            if (resultCode == SUCCESS_RESULT) {

                // A missing parcel skips the update, but fetchAddressNow is still cleared below.
                val address = resultData.getParcelable<Address>(RESULT_ADDRESS)


                runOnUiThread {
                    if (address != null) {
                        val country = address.countryName
                        val countryCode = address.countryCode
                        var city = address.locality
                        var subtitle = address.adminArea
                        Log.w("AAAAAAAAAAAA", "TAG " + country)
                        Log.w("AAAAAAAAAAAA", "TAG " + city)
                        Log.w("AAAAAAAAAAAA", "TAG " + countryCode)
                        Log.w("AAAAAAAAAAAA", "TAG " + subtitle)
                        // The subtitle falls back from adminArea to featureName to subAdminArea,
                        // with "Unnamed Road" treated as absent, and ends as "" if all of them
                        // fail. An empty featureName is kept, since only adminArea is tested for
                        // emptiness.
                        if (subtitle == null || subtitle.isEmpty() || subtitle == "Unnamed Road") {
                            subtitle = address.featureName
                            val sub = address.subAdminArea
                            if (subtitle == null || subtitle == "Unnamed Road") {
                                subtitle = if (sub != null && sub != "Unnamed Road") {
                                    sub
                                } else {
                                    ""
                                }
                            }
                        }
                        // The city falls back from locality to subLocality to the subtitle chosen
                        // above. With locality and subLocality both missing and adminArea "R", the
                        // city becomes "R".
                        if (city == null || city.isEmpty() || city == "Unnamed Road") {
                            city = address.subLocality
                            if (city == null || city == "Unnamed Road") {
                                city = subtitle
                            }
                        }

                        // Without a country name, a country code and coordinates, nothing is
                        // stored, and locationName keeps the coordinate text set by
                        // startAddressService.
                        if (country != null && countryCode != null && address.hasLatitude() && address.hasLongitude()) {
                            // Ids are creation times in ms, so a newer city always gets a larger
                            // id. Only a stored city takes one.
                            cityId = System.currentTimeMillis()
                            // The city's coordinates come from the geocoder, not from the device,
                            // and are narrowed to Float.
                            val place = City(
                                    cityId,
                                    city,
                                    country,
                                    subtitle,
                                    countryCode,
                                    address.latitude.toFloat(),
                                    address.longitude.toFloat(),
                                    -1
                            )
                            onUpdateCity(place)

                            // The city is stored before the preferences, so the saved idCity names
                            // a city that is already in the database.
                            db.addCity(place)
                            showCurrentFragment()
                            // The saved location is the device's, while the city keeps the address
                            // coordinates; the distance check in onLocationChanged later uses the
                            // city's.
                            val editor = preferences!!.edit()
                            editor.putString("address", locationName)
                            editor.putFloat("latitude", latitudeLocal.toFloat())
                            editor.putFloat("longitude", longitudeLocal.toFloat())
                            editor.putFloat("altitude", altitudeLocal.toFloat())
                            editor.putBoolean("auto", autoLuncLocation)
                            editor.putLong("idCity", cityId)
                            editor.apply()
                        }
                    }
                }
                Log.w("isNotNewCites", "UPDATECountry ")


                // Cleared at once on this thread, before the posted block runs.
                fetchAddressNow = false
            } else {
                runOnUiThread {
                    fetchAddressNow = true
                    // A retry from the failure path goes through resetTaskIfNeeded, which starts a
                    // lookup only if the device is still online and the lookup is still owed.
                    speedHandler.postDelayed(resetTaskIfNeeded, 59000L)//59s*1000ms=59000ms
                    Log.w("isNotNewCites", "runOnUiThread ")
                }
            }

        }

    }

    /**
     * Creates an intent, adds location data to it as an extra, and starts the intent service for
     * fetching an address.
     */
    private fun startAddressService() {
        // Fills in a coordinate name first. For example, latitude 1.234 and longitude 5.678 give
        // "(1.23 ; 5.68), <label>", so the screen has text while the lookup runs or if it fails.
        if (locationName.isEmpty()) {
            val lat = String.format(Locale.ENGLISH, "%.2f", latitudeLocal)
            val lng = String.format(Locale.ENGLISH, "%.2f", longitudeLocal)
            locationName = "($lat ; $lng), ${if (autoLuncLocation) getString(R.string.auto_select) else getString(R.string.manual_selection)}"
        }
        // The receiver is null only before onCreate sets it.
        if (addressResultReceiver == null) {
            return
        }

        // Create an intent for passing to the intent service responsible for fetching the address.
        val intent = Intent(this, GeocodeAddressIntentService::class.java)

        // Pass the result receiver as an extra to the service.
        intent.putExtra(RECEIVER, addressResultReceiver)

        // Tags the request with FETCH_TYPE_ADDRESS (2); the reply comes back to
        // addressResultReceiver as an Address under RESULT_ADDRESS.
        intent.putExtra(FETCH_TYPE_EXTRA, FETCH_TYPE_ADDRESS)
        // Pass the location data as an extra to the service.
        intent.putExtra(LOCATION_LATITUDE_DATA_EXTRA, latitudeLocal)
        intent.putExtra(LOCATION_LONGITUDE_DATA_EXTRA, longitudeLocal)

        // Start the service.
        startService(intent)
    }

    /**
     * Builds a PlacePicker Intent object for retrieving a latitude and longitude position (LatLng)
     */
    private fun openPlacePicker() {

        // A fixed box, given as south-west and north-east corners, is passed to setLatLngBounds.
        val latLngBounds = LatLngBounds(LatLng(-0.879127, -71.190229), LatLng(63.626631, 140.450401))
        val builder = PlacePicker.IntentBuilder()
        builder.setLatLngBounds(latLngBounds)
        try {
            // The result returns to onActivityResult under PLACE_PICKER_REQUEST. Play services
            // errors are only printed, and then no picker appears.
            startActivityForResult(builder.build(this@MainActivity), PLACE_PICKER_REQUEST)
        } catch (e: GooglePlayServicesRepairableException) {
            e.printStackTrace()
        } catch (e: GooglePlayServicesNotAvailableException) {
            e.printStackTrace()
        }

    }

    /**
     * Shows the stored cities plus the Automatic and Manual buttons. Each of the three choices
     * closes the dialog after acting.
     */
    private fun showCityPicker() {

        val view = layoutInflater.inflate(R.layout.alert_dialog_type_location, null)

        val listView = view.findViewById<View>(R.id.listCity) as ListView
        var cities: List<City>? = null
        // A null list leaves the ListView without an adapter. The click handler's cities!! then
        // can't be reached, because there are no rows to click.
        cities = db.getAllCities()
        if (cities != null) {
            listView.adapter = CityListAdapter(this@MainActivity, cities)
        }



        val dialog = AlertDialog.Builder(this)
                .setView(view)
                .setIcon(android.R.drawable.ic_menu_mylocation)
                .create()

        dialog.show()
        val builderYes = view.findViewById<View>(R.id.btn_auto) as Button
        val builderNo = view.findViewById<View>(R.id.btn_manual) as Button

        builderYes.setOnClickListener {
            // Automatic mode is set even when no fix has arrived yet; the next provider fix then
            // applies it.
            autoLuncLocation = true
            // Automatic mode applies the last provider fix right away only if one has arrived and
            // was processed. Otherwise the next fix applies it.
            if (isLocationFetched && latitudePicker != 401.0) {
                latitudeLocal = latitudePicker
                longitudeLocal = longitudePicker
                altitudeLocal = altitudePicker
                declinationLocal = RiseSetCalculator().getDeclination(latitudeLocal, longitudeLocal, altitudeLocal)
                showCurrentFragment()
                saveLocationAndLookup()
            }

            dialog.cancel()
        }
        // The place picker needs a connection; offline, only a toast appears.
        builderNo.setOnClickListener {
            if (ReceiverConnection.isConnected(applicationContext)) {
                progressLayout.visibility = View.GONE
                openPlacePicker()
            } else {
                Toast.makeText(this, R.string.no_connection, Toast.LENGTH_SHORT).show()
            }

            dialog.cancel()
        }

        listView.setOnItemClickListener { parent, view, position, id ->
            val city = cities!![position]
            // Picking the city that is already selected just closes the dialog.
            if (city.id != cityId) {
                // The chosen city gets a fresh time-based id, which is written back with
                // updateCity and saved as idCity. It then counts as the newest city by the same id
                // rule used at creation.
                city.id = System.currentTimeMillis()
                autoLuncLocation = false
                // City coordinates are Float and are widened here. altitudeLocal keeps its current
                // value for the declination.
                latitudeLocal = city.latitude.toDouble()
                longitudeLocal = city.longitude.toDouble()
                declinationLocal = RiseSetCalculator().getDeclination(latitudeLocal, longitudeLocal, altitudeLocal)
                onUpdateCity(city)
                db.updateCity(city)
                cityId = city.id
                val editor = preferences!!.edit()
                editor.putLong("idCity", cityId)
                editor.apply()
                showCurrentFragment()

            }


            dialog.cancel()
        }


    }

    /**
     * Hides the status bar so that the content fills the entire screen.
     */
    private fun setFullScreen() {
        // Below API 16 the window flag is used; later versions set the system UI visibility flag
        // instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            val decorView = window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        }
    }

    /**
     * A dialog asking the user to turn on the GPS if it is not enabled.
     */
    private fun showGpsDisabledDialog() {
        // The dialog can't be cancelled; Yes opens the location source settings.
        val builder = AlertDialog.Builder(this)
        builder.setMessage(getString(R.string.messageNoGps))
                .setCancelable(false)
                .setNegativeButton(android.R.string.no) { dialog, _ ->
                    dialog.cancel()
                    allowsGPS = false
                }
                .setPositiveButton(android.R.string.yes) { _, _ ->
                    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    allowsGPS = false
                }
        val alertDialog = builder.create()
        alertDialog.show()
    }

    /**
     * A dialog offering the location settings when the device has no location hardware.
     */
    private fun showLocationSettingsDialog() {
        // Shown on a fresh start when the device reports no location feature.
        val builder = AlertDialog.Builder(this)
        builder.setMessage(getString(R.string.messageNoLOCATIONGps))
                .setCancelable(false)
                .setNegativeButton(android.R.string.no) { dialog, _ -> dialog.cancel() }
                .setPositiveButton(android.R.string.yes) { _, _ ->
                    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }
        val alert = builder.create()
        alert.show()
    }


    /**
     * Stops the provider updates and satellite callbacks started in onResume, and detaches from
     * ReceiverConnection. The removal is skipped without a permission, which matches onResume,
     * since it registers only with one.
     */
    override fun onPause() {
        super.onPause()
        ReceiverConnection.setListener(null)
        if (ActivityCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
        ) {
            l_manager!!.removeUpdates(this)
            if (gps) {
                unregisterSatelliteCallbacks()
            }
        }
    }

    /**
     * To request location updates using GPS or the network.
     */
    private fun requestLocationUpdates() {
        if (ActivityCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
        ) {

            // Network updates come at most every 1000 ms and 10 m, and only when the provider is
            // enabled. Any exception is ignored so that the GPS request still runs.
            if (network) {
                try {
                    if (l_manager!!.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                        l_manager!!.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                                1000, 10f, this)
                        if (latitudeLocal == 401.0) {
                            progressLayout.visibility = View.VISIBLE
                        }

                    }

                } catch (ex: Exception) {
                }
            }
            try {
                // GPS updates have no time or distance minimum. The satellite callbacks are
                // registered only if this request did not throw.
                l_manager!!.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                        0, 0f, this)
                if (latitudeLocal == 401.0) {
                    progressLayout.visibility = View.VISIBLE
                }

                registerSatelliteCallbacks()
            } catch (ex: Exception) {
            }

        }


    }

    /**
     * Applies the language selected in the preferences.
     */
    private fun checkLanguage() {

        // Maps the "app_language" preference, "0" to "16", to a Locale. "0" follows the system,
        // and unknown values keep Locale.ROOT.
        val shared = preferences!!.getString("app_language", "0")
        var lang = Locale.ROOT
        // With "Numbers_locale" off, the Arabic and Farsi locales on API 23 and lower carry the
        // "LNum" variant; newer versions drop the variant.
        val extra = if (preferences!!.getBoolean("Numbers_locale", false)) "" else "LNum"
        when (shared) {
            "0" -> lang = resolveLocale(extra)

            "1" -> if (Build.VERSION.SDK_INT > 23)
                lang = Locale("ar", "")
            else
                lang = Locale("ar", "", extra)

            "2" -> lang = Locale.GERMANY
            "3" -> lang = Locale.ENGLISH
            "4" -> lang = Locale("es")
            "5" -> if (Build.VERSION.SDK_INT > 23)
                lang = Locale("fa", "")
            else
                lang = Locale("fa", "", extra)

            "6" -> lang = Locale.FRANCE
            "7" -> lang = Locale("hi", "")
            "8" -> lang = Locale("in", "")
            "9" -> lang = Locale.ITALIAN
            "10" -> lang = Locale.JAPANESE
            "11" -> lang = Locale("pt", "")
            "12" -> lang = Locale("ru", "")
            "13" -> lang = Locale("sw", "")
            "14" -> lang = Locale("tr", "TR")
            "15" -> lang = Locale.CHINESE
            "16" -> lang = Locale("ur", "")
        }

        val res = resources
        val conf = res.configuration
        configLanguage = Configuration(conf)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            configLanguage.setLocale(lang)
        else
            configLanguage.locale = lang
        // Also sets the JVM default locale, which the rTlLayout test below reads, as does any
        // later String.format call made without an explicit Locale.
        Locale.setDefault(lang)

        res.updateConfiguration(configLanguage, res.displayMetrics)
        val language = "" + Locale.getDefault().language
        // True for Arabic or Farsi. It picks the TextViewAuto offset below and, in
        // onSharedPreferenceChanged, enables the numbers preference.
        rTlLayout =
                (language.startsWith("ar") || ("" + Locale.getDefault().language).startsWith("fa"))
        // After a language change the city name is looked up again. The flag stays set if the
        // lookup can't start now, so onConnectionChanged runs it later.
        fetchAddressNow = true
        if (ReceiverConnection.isConnected(this) && addressResultReceiver != null && latitudeLocal != 401.0) {
            startAddressService()
            fetchAddressNow = false

        }

        // The offset is 0 for right-to-left languages and 500 otherwise.
        if (rTlLayout) {
            TextViewAuto.setScrollOffset(0)

        } else {
            TextViewAuto.setScrollOffset(500)
        }
    }

    /**
     * Returns the system locale; an Arabic system locale is replaced by a plain Arabic one.
     */
    private fun resolveLocale(extra: String): Locale {
        // Reads the first system locale from the system Resources, so the app's own locale
        // override does not affect it.
        var locale: Locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            Resources.getSystem().configuration.locales.get(0)
        else
            Resources.getSystem().configuration.locale
        // Arabic system locales become plain "ar" above API 23. On older versions they become "ar"
        // with region "Dz" and the numbers variant. All other locales are returned unchanged.
        if (("" + locale.toString()).startsWith("ar")) {
            if (Build.VERSION.SDK_INT > 23) {
                return Locale("ar")
            }
            locale = Locale("ar", "Dz", extra)
        }
        return locale
    }

    /**
     * Saves the current location in the preferences and looks up the matching city,
     * first in the local database, otherwise through GeocodeAddressIntentService.
     *
     * @see GeocodeAddressIntentService
     */
    private fun saveLocationAndLookup() {
        // Needs both coordinates to be set; otherwise it clears isLocationFetched so that the next
        // automatic fix retries.
        if (latitudeLocal != 401.0 && longitudeLocal != 401.0) {
            val editor = preferences!!.edit()
            editor.putFloat("latitude", latitudeLocal.toFloat())
            editor.putFloat("longitude", longitudeLocal.toFloat())
            editor.putFloat("altitude", altitudeLocal.toFloat())
            // Writes a new time-based idCity before any city is known. The matched branch
            // overwrites it, and so does a successful geocode.
            editor.putLong("idCity", System.currentTimeMillis())
            editor.putBoolean("auto", autoLuncLocation)
            editor.apply()

            // A non-null result from findCity avoids any network lookup and cancels one that is
            // owed.
            val place = db.findCity(latitudeLocal, longitudeLocal)
            if (place != null) {
                fetchAddressNow = false
                // The match is already the selected city, so there is nothing to rename or save.
                if (place.id == cityId) return
                // A fresh id marks this city as the latest, as in the city list's click handler.
                place.id = System.currentTimeMillis()
                db.updateCity(place)
                onUpdateCity(place)
                cityId = place.id
                val editor = preferences!!.edit()
                editor.putLong("idCity", cityId)
                editor.apply()
                showCurrentFragment()
            } else {
                // The fragment is refreshed with the coordinate name before the lookup answers.
                showCurrentFragment()

                if (ReceiverConnection.isConnected(this)) {
                    startAddressService()
                    fetchAddressNow = false
                } else {
                    // Offline, the lookup is owed; it starts from onConnectionChanged when the
                    // connection returns.
                    fetchAddressNow = true
                }
            }

        } else {
            isLocationFetched = false
        }
    }

    /**
     * Retries the address lookup once a connection is available.
     */
    private var resetTaskIfNeeded: Runnable = object : Runnable {
        // Posted 59 s after a failed lookup. It runs once, but a new failure posts it again, so
        // retries continue while lookups keep failing.
        override fun run() {
            if (ReceiverConnection.isConnected(applicationContext) && fetchAddressNow) {
                startAddressService()
            }
        }
    }

    /**
     * Counterpart of onPause. Fused updates restart here only if the client is already connected;
     * otherwise onConnected starts them. The display flags are read again, so settings changes
     * apply on return.
     */
    override fun onResume() {
        super.onResume()
        if (apiClient != null && apiClient!!.d()) {
            startLocationUpdates()
        }
        ReceiverConnection.setListener(this)

        hideStatusBar = preferences!!.getBoolean("HIDE_STATUS_BAR", false)
        if (hideStatusBar) {
            setFullScreen()
        }
        keepScreenOn = preferences!!.getBoolean("KEEP_SCREEN_ON", false)
        if (keepScreenOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        // Devices with a location feature use requestLocationUpdates. Network-only devices get
        // network updates here, or a permission request if neither permission is granted.
        if (gps) {
            requestLocationUpdates()
        } else if (network) {

            if (ActivityCompat.checkSelfPermission(
                            this,
                            Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(
                            this,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
            ) {
                try {
                    if (l_manager!!.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                        l_manager!!.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                                1000, 10f, this)
                        if (latitudeLocal == 401.0) {
                            progressLayout.visibility = View.VISIBLE
                        }
                    }

                } catch (ex: Exception) {
                }
            } else {
                // Uses the same request code, 101, as onCreate; onRequestPermissionsResult handles
                // it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 101)
            }


        }

        // Rebuilds a fragment put off by a failed transaction or by a prayer-setting change.
        if (needToPost) {
            showCurrentFragment()
            needToPost = false
        }
    }

    /**
     * Rebuilds whichever fragment fragmentType selects (1 status, 2 speed, 3 compass, 4 map), so
     * that it reads the current shared state. Each change is added to the back stack.
     */
    private fun showCurrentFragment() {
        // Returns quietly while the layout holding the container is not set.
        if (findViewById<View>(R.id.id_Fragment) == null) return
        try {
            if (fragmentType == 1) {
                statusFragment = StatusFragment()
                val t = supportFragmentManager.beginTransaction()
                t.a(R.id.id_Fragment, statusFragment)
                t.addToBackStack(null)
                t.b()
                compassVisible = false
                return
            }
            if (fragmentType == 2) {
                speedFragment = SpeedFragment()
                val t = supportFragmentManager.beginTransaction()
                t.a(R.id.id_Fragment, speedFragment)
                t.addToBackStack(null)
                t.b()
                return
            }
            if (fragmentType == 3) {
                compassFragment = CompassFragment()
                val t = supportFragmentManager.beginTransaction()
                t.a(R.id.id_Fragment, compassFragment)
                t.addToBackStack(null)
                t.b()
                compassVisible = true
                return
            }
            if (fragmentType == 4) {
                mapFragment = MapFragment()
                val t = supportFragmentManager.beginTransaction()
                t.a(R.id.id_Fragment, mapFragment)
                t.addToBackStack(null)
                t.b()
                mapShown = true
                return
            }
        } catch (e: Exception) {
            // On failure it falls back to a new status fragment; if that also throws, needToPost
            // puts the rebuild off until onResume.
            try {
                statusFragment = StatusFragment()
                val t = supportFragmentManager.beginTransaction()
                t.a(statusFragment)
                statusFragment = StatusFragment()
                t.a(R.id.id_Fragment, statusFragment)
                t.addToBackStack(null)
                t.b()
                compassVisible = false
            } catch (e2: Exception) {
                needToPost = true
            }

        }
    }

    /**
     * With vSave true, which happens only from onCreate, the dialog adds Don't show again. That
     * button stores false under "showCalibrateCompass", the key onCreate checks.
     */
    private fun showCompassCalibration(vSave: Boolean) {
        val builder = AlertDialog.Builder(this)
        val inflater = this.layoutInflater
        val view = inflater.inflate(R.layout.alert_dialog_calibrate_compass, null)
        builder.setTitle(getString(R.string.title_Compass))
                .setView(view)
                .setIcon(R.drawable.compass)
                .setPositiveButton(android.R.string.yes) { _, _ -> }

        if (vSave) {
            builder.setNegativeButton(R.string.Don_t_show_again) { _, _ ->
                preferences!!.edit().putBoolean("showCalibrateCompass", false).apply()
            }
        }
        // Display the dialog
        val calibrateDialog = builder.create()
        calibrateDialog.show()

    }

    /**
     * Same pattern as showCompassCalibration, for devices without a compass, using the
     * "AttentionNotCompass" key.
     */
    private fun showCompassWarning(vSave: Boolean) {
        val builder = AlertDialog.Builder(this)
            .setTitle(getString(R.string.title_Attention))
            .setMessage(R.string.text_AttentionNoComp)
            .setIcon(R.drawable.warning)
        .setPositiveButton(android.R.string.yes) { _, _ -> }

        if (vSave) {
            builder.setNegativeButton(R.string.Don_t_show_again) { _, _ ->
                preferences!!.edit().putBoolean("AttentionNotCompass", false).apply()
            }
        }
        // Display the dialog
        val calibrateDialog = builder.create()
        calibrateDialog.show()

    }

    /**
     * The single button opens the store listing through openPlayStore.
     */
    private fun showRateDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.title_rate))
                .setMessage(R.string.text_rate)
                .setIcon(R.drawable.agps)
                .setPositiveButton(R.string.action_rate) { _, _ -> openPlayStore() }.create().show()
    }

    /**
     * Tries the market: scheme first and falls back to the web listing if no app handles it.
     */
    private fun openPlayStore() {
        try {
            val marketUri = Uri.parse("market://details?id=" + this.packageName)
            val marketIntent = Intent(Intent.ACTION_VIEW, marketUri)
            startActivity(marketIntent)
        } catch (e: ActivityNotFoundException) {
            val url = Uri.parse("http://play.google.com/store/apps/details?id=" + this.packageName)
            val myAppLinkToMarket = Intent(Intent.ACTION_VIEW, url)
            startActivity(myAppLinkToMarket)
        }

    }

    /**
     * Called through ReceiverConnection while this activity is registered, between onResume and
     * onPause. On reconnection it requests an interstitial, runs an owed lookup and shows the
     * banner; on loss it hides the banner.
     */
    override fun onConnectionChanged(isConnected: Boolean) {
        if (isConnected) {// connection  -> loadAds
            loadInterstitial()
            if (fetchAddressNow) {
                startAddressService()
                fetchAddressNow = false
            }
            if (!shown) {
                showAds()
                shown = true
            }
        } else {// disConnection  -> Hide ads
            if (shown) {
                hideAds()
                shown = false
            }

        }
    }

    private var speedFragment: SpeedFragment? = null
    private var mapFragment: MapFragment? = null
    private var compassFragment: CompassFragment? = null
    private var statusFragment: StatusFragment? = null


    /**
     * Selects the fragment that showCurrentFragment rebuilds: 1 status (the default), 2 speed, 3
     * compass, 4 map.
     */
    private var fragmentType = 1
    /**
     * Tells chonge1 whether to switch to status or to compass next.
     */
    private var compassVisible = false
    /**
     * Keys are matched ignoring case. Language keys reapply the locale at once, while
     * prayer-related keys only set needToPost, so the fragment is rebuilt in onResume.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String) {
        if (key.equals("app_language", ignoreCase = true) || key.equals("Numbers_locale", ignoreCase = true)) {
            checkLanguage()
            if (SettingsHelper.isPreferenceReady()) {
                SettingsHelper.getNumbersPreference().isEnabled = rTlLayout
            }
        }
        if (key.equals("Al_Asr_Juristic_Method", ignoreCase = true) ||
                key.equals("prayer_calculation_method", ignoreCase = true) ||
                key.equals("time_zone", ignoreCase = true) ||
                key.equals("auto_time_zone", ignoreCase = true) ||
                key.equals("auto_prayer_calculation", ignoreCase = true)
        ) {
            needToPost = true
        }

    }

    /**
     * Cycles mapType 1 → 2 → 3 → 4 → 1 and shows the new name in a toast. From 4 the increment
     * gives 5, which wraps to 1, "NORMAL". A MapFragment is created if none exists, and exceptions
     * are swallowed.
     */
    fun typMap(view: View) {
        try {
            mapType++
            if (mapFragment == null) mapFragment = MapFragment()
            if (mapType > 4)
                mapType = 1
            mapFragment!!.changeMapType()
            showMapType(mapType)
        } catch (ignored: Exception) {
        }


    }

    /**
     * Toggles between the map fragment (type 4) and the status fragment (type 1), using the
     * companion mapShown flag.
     */
    fun onMap(view: View) {
        if (mapShown) {
            fragmentType = 1
            statusFragment = StatusFragment()
            val t = supportFragmentManager.beginTransaction()
            t.a(R.id.id_Fragment, statusFragment)
            t.b()
            mapShown = false
        } else {
            fragmentType = 4
            mapFragment = MapFragment()
            val t = supportFragmentManager.beginTransaction()
            t.a(R.id.id_Fragment, mapFragment)
            t.b()
            mapShown = true
        }
    }

    /**
     * Toast names for mapType values. 0 has a label, although typMap keeps the value between 1 and
     * 4.
     */
    private fun showMapType(mapType: Int) {
        when (mapType) {
            0 -> Toast.makeText(this, "NONE", Toast.LENGTH_LONG).show()
            1 -> Toast.makeText(this, "NORMAL", Toast.LENGTH_LONG).show()
            2 -> Toast.makeText(this, "SATELLITE", Toast.LENGTH_LONG).show()
            3 -> Toast.makeText(this, "TERRAIN", Toast.LENGTH_LONG).show()
            4 -> Toast.makeText(this, "HYBRID", Toast.LENGTH_LONG).show()
        }
    }


    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Request 101 comes from onCreate and onResume. An empty grantResults array, as for a
            // cancelled request, throws on index 0, and the catch swallows it.
            101 -> try {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission granted: restart to get the current location.
                    onRestart()

                } else {
                    Toast.makeText(applicationContext, "This app requires location permission to be granted", Toast.LENGTH_SHORT).show()

                }
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Process-wide state: these fields outlive any single activity instance, so later instances
     * see values written here until the process ends, and the public ones are open to other
     * classes.
     */
    companion object {
        private const val PACKAGE_NAME = "com.example.myqiblah"
        /**
         * Result codes compared in AddressResultReceiver; only SUCCESS_RESULT (0) counts as
         * success.
         */
        val SUCCESS_RESULT = 0
        val FAILURE_RESULT = 1
        val FETCH_TYPE_LOCATION = 1
        val FETCH_TYPE_ADDRESS = 2
        /**
         * These keys, each prefixed with PACKAGE_NAME, are used for the extras of the intent to
         * GeocodeAddressIntentService and for the reply bundle.
         */
        val RECEIVER = "$PACKAGE_NAME.RECEIVER"
        val RESULT_DATA_KEY = "$PACKAGE_NAME.RESULT_DATA_KEY"
        val RESULT_ADDRESS = "$PACKAGE_NAME.RESULT_ADDRESS"
        val LOCATION_LATITUDE_DATA_EXTRA = "$PACKAGE_NAME.LOCATION_LATITUDE_DATA_EXTRA"
        val LOCATION_LONGITUDE_DATA_EXTRA = "$PACKAGE_NAME.LOCATION_LONGITUDE_DATA_EXTRA"
        val LOCATION_NAME_DATA_EXTRA = "$PACKAGE_NAME.LOCATION_NAME_DATA_EXTRA"
        val FETCH_TYPE_EXTRA = "$PACKAGE_NAME.FETCH_TYPE_EXTRA"
        /**
         * Request code matched in onActivityResult for the place picker.
         */
        private val PLACE_PICKER_REQUEST = 1
        /**
         * Fused request settings read by setupLocationRequest. The two intervals are in
         * milliseconds, and MIN_DISTANCE is passed as a float.
         */
        private const val UPDATE_INTERVAL: Long = 1000
        private const val FASTEST_INTERVAL: Long = 500
        private const val MIN_DISTANCE = 10

        /**
         * Set in setupPreferences; every !! use assumes that onCreate has run.
         */
        var preferences: SharedPreferences? = null
        var mapType = 1
            private set
        private var mapShown = false
        var oldCompassCalibrated = false
        var oldisSpeedCalibrated = false
        /**
         * The shown location used for the declination and city lookups; it holds 401.0 until a
         * location is set.
         */
        var latitudeLocal = 401.0
        var longitudeLocal = 401.0
        var altitudeLocal = 100.0
        var cityId: Long = -1L
        /**
         * Built by onUpdateCity, by the place picker or by the coordinate fallback. The setter is
         * private, so only this class writes it.
         */
        var locationName = ""
            private set
        /**
         * The satellite callbacks rebuild this list in place: on each update it is cleared and
         * then refilled.
         */
        val satelliteList = ArrayList<SatelliteInfo>()
        var satelliteCount = 0
        var usedFixCount = 0
        var accuracy = 0f
            private set
        /**
         * The displayed speed in km/h, moved one unit per step by speedRunnable.
         */
        var targetSpeed = 0
        var deviceAzimuth = 0f
        /**
         * Recomputed with RiseSetCalculator whenever latitudeLocal or longitudeLocal changes.
         */
        var declinationLocal = 0f
        var isFirst = true
        var rTlLayout = false
        var hasCompass = false
            private set
    }


}
