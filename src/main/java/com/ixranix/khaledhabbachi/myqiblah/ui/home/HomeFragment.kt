/*
 * Drives the home screen: it inflates and binds the layout by hand, connects a prayer-day pager
 * and a date pager to the shared view model, and keeps the display on the current day. onCreate
 * applies the saved locale and shared-element transitions, onCreateView builds the binding, and
 * onViewCreated wires adapters, observers, click handlers, the settings-version check, the moon
 * phase and a banner ad. Between onResume and onPause a minute-tick receiver is registered and a
 * short coroutine scrolls the pager to today, while the receiver advances the stored day once the
 * clock passes it. The binding exists only from onCreateView to onDestroyView, so every binding
 * user must run inside that window.
 */
package com.ixranix.khaledhabbachi.myqiblah.ui.home

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.transition.TransitionInflater
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.addCallback
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2

import com.github.clans.fab.FloatingActionButton
import com.github.clans.fab.FloatingActionMenu
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.ixranix.khaledhabbachi.mylibraryprayer.view.CalendarImageView
import com.ixranix.khaledhabbachi.mylibraryprayer.view.SunMoon
import com.ixranix.khaledhabbachi.mylibraryprayer.view.Watch
import com.ixranix.khaledhabbachi.myqiblah.R
import com.ixranix.khaledhabbachi.myqiblah.databinding.FragmentHomeBinding

import app.util.AstroUtils
import app.util4.AppUtils
import app.calendar2.CalendarAdapter
import app.calendar2.PrayerAdapter
import app.compass.TypefaceClickListener
import app.daltara.ui.ActionClickListener
import app.daltara.ui.FragmentClickListener
import app.daltara.ui.PlayerClickListener
import app.astro.LunarCalculator
import app.astro.SolarCalculator

import ui.home.support.EmptyPageChangeCallback
import ui.home.support.HiltHomeFragment
import ui.home.support.HomeDialogClickListener
import ui.home.support.HomeLiveDataObserver
import ui.home.support.HomeNavClickListener
import ui.home.support.HomePageChangeCallback

import java.util.Calendar

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HomeFragment : HiltHomeFragment(R.layout.fragment_home) {
    /**
     * Set in onCreateView and cleared in onDestroyView; every access below uses !!, so touching it
     * while no view exists throws a NullPointerException.
     */
    var binding: FragmentHomeBinding? = null
    /**
     * Scoped to the activity, so the same view model instance and its state are shared with other
     * fragments of that activity and outlive this fragment's view.
     */
    val viewModel: HomeViewModel by activityViewModels()

    @JvmField
    var job: Job = Job()

    @JvmField
    var firstRun = true
    /**
     * Neither adapter is assigned here, yet onViewCreated and onResume read them, so both must be
     * set before those run or an UninitializedPropertyAccessException follows.
     */
    lateinit var pagerAdapter: PrayerAdapter
    lateinit var datePagerAdapter: CalendarAdapter

    /** Whether the Hijri set of icons is shown; each date posted swaps the two sets. */
    @JvmField
    var hijriShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to "0" both when the key is missing and when the stored value is null; the
        // locale is applied before any view is inflated so later resources resolve in that
        // language.
        val lang = viewModel.preferences.getString("app_language", "0") ?: "0"
        AppUtils.setAppLocale(requireContext(), lang)

        // Shared-element transitions need API 21, so older devices skip them and navigate without
        // the move animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val transition = TransitionInflater.from(requireContext())
                .inflateTransition(android.R.transition.move)
            sharedElementEnterTransition = transition
            sharedElementReturnTransition = transition
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_home, container, false)
        // Each lookup yields the id of the first view missing from the layout
        val missingId = run {
            val adView = ViewBindings.findChildViewById<AdView>(view, R.id.adView) ?: return@run R.id.adView
            val analogClock = ViewBindings.findChildViewById<Watch>(view, R.id.analogClock)
                ?: return@run R.id.analogClock
            val cardViewaaiyguy = ViewBindings.findChildViewById<CardView>(view, R.id.cardViewaaiyguy)
                ?: return@run R.id.cardViewaaiyguy
            val cardViewaaiyguy1 = ViewBindings.findChildViewById<CardView>(view, R.id.cardViewaaiyguy1)
                ?: return@run R.id.cardViewaaiyguy1
            val cvLocation = ViewBindings.findChildViewById<CardView>(view, R.id.cvLocation)
                ?: return@run R.id.cvLocation
            val donate = ViewBindings.findChildViewById<FloatingActionButton>(view, R.id.donate)
                ?: return@run R.id.donate
            val fabDonate = ViewBindings.findChildViewById<FrameLayout>(view, R.id.fabDonate)
                ?: return@run R.id.fabDonate
            val fabRate = ViewBindings.findChildViewById<FloatingActionButton>(view, R.id.fabRate)
                ?: return@run R.id.fabRate
            val fabRelease = ViewBindings.findChildViewById<FloatingActionButton>(view, R.id.fabRelease)
                ?: return@run R.id.fabRelease
            val fabSettings = ViewBindings.findChildViewById<FloatingActionButton>(view, R.id.fabSettings)
                ?: return@run R.id.fabSettings
            val fabTools = ViewBindings.findChildViewById<FloatingActionMenu>(view, R.id.fabTools)
                ?: return@run R.id.fabTools
            val ivCalendar = ViewBindings.findChildViewById<FrameLayout>(view, R.id.ivCalendar)
                ?: return@run R.id.ivCalendar
            val ivDoaa = ViewBindings.findChildViewById<ImageView>(view, R.id.ivDoaa) ?: return@run R.id.ivDoaa
            val ivFirstPage = ViewBindings.findChildViewById<ImageView>(view, R.id.ivFirstPage)
                ?: return@run R.id.ivFirstPage
            val ivHomeGregorian = ViewBindings.findChildViewById<CalendarImageView>(view, R.id.ivHomeGregorian)
                ?: return@run R.id.ivHomeGregorian
            val ivHomeHijri = ViewBindings.findChildViewById<CalendarImageView>(view, R.id.ivHomeHijri)
                ?: return@run R.id.ivHomeHijri
            val ivLocation = ViewBindings.findChildViewById<ImageView>(view, R.id.ivLocation)
                ?: return@run R.id.ivLocation
            val ivNext = ViewBindings.findChildViewById<ImageView>(view, R.id.ivNext) ?: return@run R.id.ivNext
            val ivPrevious = ViewBindings.findChildViewById<ImageView>(view, R.id.ivPrevious)
                ?: return@run R.id.ivPrevious
            val ivQuran = ViewBindings.findChildViewById<ImageView>(view, R.id.ivQuran) ?: return@run R.id.ivQuran
            val ivQuranPrayer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.ivQuranPrayer)
                ?: return@run R.id.ivQuranPrayer
            val ivSunMoon = ViewBindings.findChildViewById<FrameLayout>(view, R.id.ivSunMoon)
                ?: return@run R.id.ivSunMoon
            val layoutLocation = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.layoutLocation)
                ?: return@run R.id.layoutLocation
            val linearLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.linearLayout)
                ?: return@run R.id.linearLayout
            val moon = ViewBindings.findChildViewById<SunMoon>(view, R.id.moon) ?: return@run R.id.moon
            val noAds = ViewBindings.findChildViewById<FloatingActionButton>(view, R.id.noAds)
                ?: return@run R.id.noAds
            val sun = ViewBindings.findChildViewById<SunMoon>(view, R.id.sun) ?: return@run R.id.sun
            val tvLocality = ViewBindings.findChildViewById<TextView>(view, R.id.tvLocality)
                ?: return@run R.id.tvLocality
            val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.viewPager)
                ?: return@run R.id.viewPager
            val viewPagerDate = ViewBindings.findChildViewById<ViewPager2>(view, R.id.viewPagerDate)
                ?: return@run R.id.viewPagerDate
            // The layout's root must be a ConstraintLayout, otherwise this cast throws a
            // ClassCastException.
            val root = view as ConstraintLayout
            binding = FragmentHomeBinding(
                root, adView, analogClock, cardViewaaiyguy, cardViewaaiyguy1, cvLocation,
                donate, fabDonate, fabRate, fabRelease, fabSettings, fabTools, ivCalendar, ivDoaa,
                ivFirstPage, ivHomeGregorian, ivHomeHijri, ivLocation, ivNext, ivPrevious, ivQuran,
                ivQuranPrayer, ivSunMoon, layoutLocation, linearLayout, moon, noAds, sun, tvLocality,
                viewPager, viewPagerDate
            )
            // This return leaves onCreateView itself from inside the inline run block, so run only
            // yields a value when a lookup failed.
            return root
        }
        // Reached only when some required view is absent; the id is turned into its resource name
        // so the error names the missing view.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases references to the destroyed view hierarchy while the
        // fragment instance itself may live on in the back stack.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Registration in onResume and unregistration here form a pair; unregistering a receiver
        // that was never registered would throw an IllegalArgumentException.
        if (job.isActive) job.cancel()
        requireContext().unregisterReceiver(timeTickReceiver)
    }

    override fun onResume() {
        super.onResume()
        // Highlights today twice, about 1.0 s and 3.7 s after resume (1000 + 2700 ms);
        // lifecycleScope also cancels the coroutine if the fragment is destroyed first.
        job = lifecycleScope.launch {
            delay(1000L)
            highlightToday()
            delay(2700L)
            highlightToday()
            job.cancel(null)
        }
        // Rebinds every page so flags such as isToday that changed while paused are redrawn.
        pagerAdapter.notifyDataSetChanged()
        val filter = IntentFilter().apply { addAction(Intent.ACTION_TIME_TICK) }
        // ACTION_TIME_TICK is delivered once a minute and only to receivers registered at runtime,
        // which is why it is registered here rather than in the manifest.
        requireContext().registerReceiver(timeTickReceiver, filter)
        viewModel.prayerSettings.updateWidgets("UPDATE")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getFont may return null; the arabicFont!! uses below then throw, so the font resource
        // must exist.
        val arabicFont = ResourcesCompat.getFont(requireContext(), R.font.arab)

        binding!!.analogClock.apply {
            setStyleClock(viewModel.prayerSettings.style)
            updateTimes(viewModel.getDays())
            setCompassFont(ResourcesCompat.getFont(requireContext(), R.font.compass))
            setDigital(ResourcesCompat.getFont(requireContext(), R.font.badge))
            setDigital14(ResourcesCompat.getFont(requireContext(), R.font.dseg14))
        }

        // Back finishes the activity instead of popping the back stack. The callback is tied to
        // this view's lifecycle, so a recreated view does not add a second one.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            activity?.finish()
        }

        binding!!.viewPager.adapter = pagerAdapter
        binding!!.viewPagerDate.adapter = datePagerAdapter


        // Both observers are bound to viewLifecycleOwner, so they are removed with the view and a
        // recreated view does not receive duplicate callbacks.
        viewModel.date.observe(viewLifecycleOwner, HomeLiveDataObserver(this, 0))
        viewModel.prayerTimes.observe(viewLifecycleOwner, HomeLiveDataObserver(this, 1))

        binding!!.ivPrevious.setOnClickListener(HomeNavClickListener(this, 0))
        binding!!.ivNext.setOnClickListener(HomeNavClickListener(this, 1))
        binding!!.ivFirstPage.setOnClickListener(HomeNavClickListener(this, 2))

        binding!!.fabTools.showMenuButton(true)
        binding!!.fabTools.setClosedOnTouchOutside(true)

        binding!!.fabRate.setOnClickListener(PlayerClickListener(this, arabicFont!!))
        binding!!.fabRelease.setOnClickListener(ActionClickListener(this, arabicFont!!))
        binding!!.donate.setOnClickListener(TypefaceClickListener(this, arabicFont))
        binding!!.noAds.setOnClickListener(FragmentClickListener(this, arabicFont))
        binding!!.fabSettings.setOnClickListener(HomeNavClickListener(this, 8))

        binding!!.viewPager.registerOnPageChangeCallback(HomePageChangeCallback(this))
        // The date pager ignores swipes; its page changes only when code sets it.
        binding!!.viewPagerDate.isUserInputEnabled = false
        binding!!.viewPagerDate.setOnClickListener {  }
        binding!!.viewPagerDate.registerOnPageChangeCallback(EmptyPageChangeCallback())

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewCompat.setTransitionName(binding!!.cvLocation, "cvLocation")
            ViewCompat.setTransitionName(binding!!.ivLocation, "ivLocation")
            ViewCompat.setTransitionName(binding!!.tvLocality, "tvLocality")
            ViewCompat.setTransitionName(binding!!.analogClock, "analogClock")
        }
        binding!!.tvLocality.typeface = arabicFont

        val settings = viewModel.prayerSettings

        // A stored version of -1 means none was saved. When it differs from resetVersion, all
        // preferences are wiped, the activity is recreated, settings are reloaded and the new
        // version is stored; for example stored 3 against reset 4 clears everything and leaves
        // versionReset at 4, so the next launch skips the reset.
        if (settings.storedVersion != -1) {
            if (settings.storedVersion != settings.resetVersion) {
                viewModel.preferences.edit().clear().apply()
                ActivityCompat.recreate(requireActivity())

                settings.reloadSettings()

                settings.place = settings.loadPlace()
                settings.storedVersion = settings.resetVersion

                // Written after the clear; both edits are queued through apply in order, so the
                // cleared preferences keep only this version key.
                viewModel.preferences.edit().apply {
                    putInt("versionReset", settings.resetVersion)
                }.apply()
            }
        } else {
            // No version stored yet
            viewModel.preferences.edit().apply {
                // Records the version on a first run so later launches have something to compare
                // against.
                putInt("versionReset", settings.resetVersion)
            }.apply()
        }

        // A latitude of 400 means no location has been chosen yet
        val lastLocation = viewModel.prayerSettings.place
        if (lastLocation.lat == 400.0) {
            NavHostFragment.findNavController(this).navigate(R.id.action_homeFragment_to_locationFragment)
        } else {
            viewModel.loadPrayers(false)
            // Writes the backing LiveData directly, which triggers the observer registered on date
            // above.
            viewModel._date.value = viewModel.prayerSettings.place.displayName

            val pref = viewModel.preferences
            // The key defaults to true, so the warning appears on every launch with a location
            // until that preference is stored as false.
            if (pref.getBoolean("showAlertDaltara", true)) {
                val dialog = AlertDialog.Builder(requireContext())
                    .setTitle(getString(R.string.title_Attention))
                    .setMessage(getString(R.string.messageDaltara))
                    .setIcon(R.drawable.ic_warning)
                    .setPositiveButton(android.R.string.ok) { _, _ -> }
                    .setNegativeButton(R.string.Don_t_show_again, HomeDialogClickListener(this, 0))
                    .create()
                dialog.show()
                (dialog.findViewById<View>(android.R.id.message) as TextView).typeface = arabicFont
            }

            // The initialized flag is consumed once: prayers are reloaded, today is reset to the
            // current time and the flag is cleared so later views skip this.
            if (settings.initialized) {
                viewModel.loadPrayers(true)
                viewModel.today.setDate(Calendar.getInstance())
                settings.initialized = false
            }

            // Stores a reload action on the shared settings object; when it runs is decided by
            // that object.
            settings.pendingCallback = {
                viewModel.loadPrayers(true)
            }
        }


        binding!!.cvLocation.setOnClickListener(HomeNavClickListener(this, 3))

        binding!!.analogClock.setOnClickListener(HomeNavClickListener(this, 4))

        binding!!.ivHomeHijri.setDay(viewModel.today.hijriDayOfMonth)
        binding!!.ivHomeGregorian.setDay(viewModel.today.gregorianDayOfMonth)

        binding!!.ivHomeHijri.setColor(Color.WHITE)
        binding!!.ivHomeGregorian.setColor(Color.WHITE)

        // Throws a NullPointerException if the stored place has no time zone.
        val timeZone = settings.place.timeZone!!

        val sunCalculator = SolarCalculator()
        val moonCalculator = LunarCalculator()

        binding!!.sun.setSun(true)
        binding!!.moon.setSun(false)

        // Moon phase from the angle between the positions of sun and moon
        val julianDay = viewModel.today.julianDay + timeZone.offset / 24.0
        val moon = moonCalculator.position(julianDay, AstroUtils.deltaT(julianDay))
        val sun = sunCalculator.position(julianDay - 0.005777777777777778, AstroUtils.deltaT(julianDay))
        // The longitude difference in degrees is converted to radians for Math.cos below.
        val elongation = Math.toRadians(sun.longitude - moon.longitude)
        // Illuminated fraction from the sun–moon longitude gap: at 0 cos(π) = −1 gives 0, at
        // 90° it gives 0.5, and at 180° cos(0) = 1 gives 1.
        binding!!.moon.setMoonPhase((1 + Math.cos(Math.PI - elongation)) / 2)

        binding!!.ivCalendar.setOnClickListener(HomeNavClickListener(this, 5))
        binding!!.ivSunMoon.setOnClickListener(HomeNavClickListener(this, 6))
        binding!!.ivQuranPrayer.setOnClickListener(HomeNavClickListener(this, 7))
        // ads
        val adRequest = AdRequest.Builder().build()
        val adView = AdView(requireContext())

        adView.setAdUnitId(getString(R.string.banner_ad_unit_id))
        val display = requireActivity().getWindowManager().getDefaultDisplay()
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val widthPixels = outMetrics.widthPixels.toFloat()
        val density = outMetrics.density
        // Before layout the root width is 0, so the display width is used instead; for example
        // 1080 px at density 2.625 gives an ad width of 411 dp.
        var adWidthPixels = binding!!.root.width.toFloat()
        if (adWidthPixels == 0f) {
            adWidthPixels = widthPixels
        }
        val adWidth = (adWidthPixels / density).toInt()
        // The adaptive banner keeps the computed dp width and picks a height that suits the
        // current orientation.
        val adaptiveSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth)
        adView.setAdSize(adaptiveSize)

        // The ad is placed inside the container view from the layout rather than the container
        // itself loading ads.
        binding!!.adView.addView(adView)

        adView.loadAd(adRequest)
    }

    /**
     * Builds a donate dialog whose positive button hands off to HomeDialogClickListener; the font
     * is set on the message view after show() because that view exists only then.
     */
    fun showDonateDialog(myFont: Typeface?) {
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.titleDonate))
            .setMessage(getString(R.string.messageDonate))
            .setIcon(R.drawable.ic_donate)
            .setPositiveButton(R.string.titleDonate, HomeDialogClickListener(this, 1))
            .setNegativeButton(android.R.string.cancel) { _, _ -> }

        val dialog = builder.create()
        dialog.show()
        val messageView = dialog.findViewById<View>(android.R.id.message) as TextView
        messageView.typeface = myFont
    }

    /**
     * Runs once a minute while resumed; when the stored day is behind the clock it advances it,
     * updates both day icons and marks the matching pager page, and on every tick it refreshes
     * pages, clock and widgets.
     */
    val timeTickReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == Intent.ACTION_TIME_TICK) {
                val time = Calendar.getInstance()
                val fragment = this@HomeFragment
                val today = fragment.viewModel.today

                // Only a later Julian day triggers the update, so after midnight the stored day
                // moves forward once and the remaining ticks of that day skip this block.
                if (today.julianDay < AstroUtils.julianDay(time)) {
                    today.setDate(time)
                    fragment.binding!!.ivHomeHijri.setDay(today.hijriDayOfMonth)
                    fragment.binding!!.ivHomeGregorian.setDay(today.gregorianDayOfMonth)
                    // Each item's isToday is recomputed, so only the page whose date has the new
                    // Julian day stays marked and the pager scrolls to it.
                    for ((index, item) in fragment.pagerAdapter.currentList.withIndex()) {
                        if (today.julianDay == AstroUtils.julianDay(item.date)) {
                            item.isToday = true
                            fragment.binding!!.viewPager.setCurrentItem(index, true)
                            fragment.binding!!.analogClock.updateTimes(fragment.viewModel.getDays())
                        } else {
                            item.isToday = false
                        }
                    }
                }
                fragment.pagerAdapter.notifyDataSetChanged()
                fragment.binding!!.analogClock.updateTimes(null)
                fragment.viewModel.prayerSettings.updateWidgets("UPDATE")
            }
        }
    }

    /**
     * Scrolls the pager to the page whose date matches today's Julian day and refreshes the clock;
     * if no page matches, nothing changes.
     */
    fun highlightToday() {
        for ((index, item) in pagerAdapter.currentList.withIndex()) {
            if (viewModel.today.julianDay == AstroUtils.julianDay(item.date)) {
                binding!!.viewPager.setCurrentItem(index, true)
                binding!!.analogClock.updateTimes(viewModel.getDays())
            }
        }
    }

    /**
     * Opens the store app first; if no activity handles the market scheme, it falls back to the
     * web page, and a failure there is not caught.
     */
    fun openStore(packageName: String) {
        try {
            val uri = Uri.parse("market://details?id=$packageName")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            val uri = Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        }
    }
}
