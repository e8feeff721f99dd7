/*
 * Shows a large Watch clock with the prayer times from HomeViewModel, a label naming a prayer with
 * the time left before it or passed since it, and a row of small Watch clocks, one per style, that
 * can be clicked. onCreateView inflates the layout and builds FragmentWatchBinding by hand.
 * onViewCreated sets fonts, styles and click listeners, then starts a coroutine that updates the
 * clock and the labels once a second. The binding and elapsedJob are shared between these steps:
 * the loop reads binding on every tick, and onDestroyView cancels the job before it clears
 * binding.
 */
package com.ixranix.khaledhabbachi.myqiblah.ui.home

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.transition.TransitionInflater
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.ixranix.khaledhabbachi.myqiblah.R
import com.ixranix.khaledhabbachi.myqiblah.databinding.FragmentWatchBinding
import com.ixranix.khaledhabbachi.mylibraryprayer.view.Watch
import app.compass.FragmentClickListener
import java.util.Calendar
import kotlin.math.abs
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ui.home.support.HiltWatchFragment
import support.WatchStyleClickListener
import app.util4.AppUtils

class WatchFragment : HiltWatchFragment(R.layout.fragment_watch) {

    /**
     * Created lazily and scoped to this fragment by the viewModels delegate, so the same instance
     * is returned until the fragment is destroyed.
     */
    val viewModel: HomeViewModel by viewModels()

    /**
     * Set in onCreateView and set back to null in onDestroyView, so the binding!! calls are valid
     * only between those two callbacks.
     */
    var binding: FragmentWatchBinding? = null
    /**
     * Starts as an empty launched job so it is never null; onDestroyView can then check isActive
     * without a null test, even if the loop was never started.
     */
    private var elapsedJob: Job = lifecycleScope.launch { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Framework transitions need API 21, so older devices get no transition; the exit
        // transition reuses the same move transition as the enter transition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.enterTransition = TransitionInflater.from(requireContext())
                .inflateTransition(android.R.transition.move)
            this.exitTransition = enterTransition
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout is inflated with attachToRoot false because the fragment manager adds the
        // returned view to the container itself.
        val view = inflater.inflate(R.layout.fragment_watch, container, false)

        // Looks up a child view, failing with the name of the first missing ID
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val analogClock: Watch = requireChild(R.id.analogClock)
        val elapsedTime: TextView = requireChild(R.id.elapsedTime)
        val horizontalScrollView: HorizontalScrollView = requireChild(R.id.horizontalScrollView)
        val linearLayout2: LinearLayout = requireChild(R.id.linearLayout2)
        val look: AppCompatImageView = requireChild(R.id.look)
        val radioWatch: LinearLayout = requireChild(R.id.radioWatch)
        val tvPrayer: TextView = requireChild(R.id.tvPrayer)
        val tvTime: TextView = requireChild(R.id.tvTime)
        val tvTimeBackground: TextView = requireChild(R.id.tvTimeBackground)
        // The cast throws if the layout's root is not a ConstraintLayout, which the binding's
        // constructor requires.
        val root = view as ConstraintLayout
        binding = FragmentWatchBinding(
            root,
            analogClock,
            elapsedTime,
            horizontalScrollView,
            linearLayout2,
            look,
            radioWatch,
            tvPrayer,
            tvTime,
            tvTimeBackground,
        )
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val arabFont = ResourcesCompat.getFont(requireContext(), R.font.arab)
        val badgeFont = ResourcesCompat.getFont(requireContext(), R.font.badge)
        val compassFont = ResourcesCompat.getFont(requireContext(), R.font.compass)
        val dseg14Font = ResourcesCompat.getFont(requireContext(), R.font.dseg14)
        binding!!.apply {
            elapsedTime.typeface = arabFont
            tvPrayer.typeface = arabFont
            tvTime.typeface = badgeFont
            tvTimeBackground.typeface = badgeFont

            val styleClock = viewModel.prayerSettings.style
            analogClock.setStyleClock(styleClock)
            analogClock.setShowSeconds(true)
            analogClock.compassFont = ResourcesCompat.getFont(requireContext(), R.font.compass)
            analogClock.updateTimes(viewModel.getDays())
            // A click on the large clock is handled by FragmentClickListener, which is given this
            // fragment.
            analogClock.setOnClickListener(
                FragmentClickListener(this@WatchFragment)
            )

            analogClock.digital = badgeFont
            analogClock.digital14 = dseg14Font
            analogClock.compassFont = compassFont

            look.setColorFilter(Color.WHITE)
            // The last argument is 0 for the large clock and 1 for the small clocks, so
            // WatchStyleClickListener can tell the two sources apart.
            look.setOnClickListener(WatchStyleClickListener(this@WatchFragment, styleClock, 0))

            val childCount = radioWatch.childCount
            if (childCount > 0) {
                for (i in 0 until childCount) {
                    // Any child of radioWatch that is not a Watch throws ClassCastException here.
                    // Each child's position is used as its style index, so child 3 previews style
                    // 3.
                    val smallClock = radioWatch.getChildAt(i) as Watch
                    smallClock.setShowSeconds(true)
                    smallClock.setStyleClock(i)
                    smallClock.digital = badgeFont
                    smallClock.digital14 = dseg14Font
                    smallClock.compassFont = compassFont
                    smallClock.setOnClickListener(WatchStyleClickListener(this@WatchFragment, i, 1))
                }
            }
            // Day offset passed to getPrayer; it only grows, by one each time the loop rolls over
            // after Isha.
            var prayerPos = 0

            var prayer = viewModel.getPrayer(prayerPos, true)
            val prayers = resources.getStringArray(R.array.salat_net)

            // Reads binding again on each call rather than capturing the clock, so it always uses
            // the current binding.
            fun refreshDays() {
                binding!!.analogClock.updateTimes(viewModel.getDays())
            }

            // Refreshes the clock and the time to/since the current prayer every second
            elapsedJob = lifecycleScope.launch {
                while (true) {
                    binding!!.apply {
                        analogClock.updateTimes(null)
                        // times[0] is the prayer index and times[1] the signed offset in
                        // milliseconds: a negative offset means the prayer is still ahead.
                        val times: Array<Long> = prayer.remaining()
                        val difference = times[1]
                        val afterIsha = 1860000L
                        // On index 6, once more than afterIsha (31 minutes after Isha) has passed, switch
                        // to the next prayer times.
                        if (difference > afterIsha && times[0] == 6L) {
                            // Move on to the next day's prayer times
                            prayer = viewModel.getPrayer(++prayerPos, true)
                            refreshDays()
                        } else {
                            val prayerIndex: Int
                            if (difference < 0) {
                                elapsedTime.text = getString(R.string.remainingTime)
                                tvTime.setTextColor(Color.GREEN)
                                prayerIndex = times[0].toInt()
                            } else {
                                elapsedTime.text = getString(R.string.elapsedTime)
                                tvTime.setTextColor(Color.RED)
                                // Past the current time, the label names the previous prayer:
                                // times[0] = 3 gives prayerIndex = 2, and times[0] = 0 wraps to 5, so
                                // salat_net needs at least six entries.
                                prayerIndex = (if (times[0] == 0L) 5 else times[0].toInt() - 1)
                            }
                            // On a Friday, index 2 shows the jumu_ah string instead of the name at
                            // index 2 of salat_net.
                            var stringPrayer = if (prayerIndex == 2 && prayer.date[Calendar.DAY_OF_WEEK] == Calendar.FRIDAY) requireContext().getString(R.string.jumu_ah) else prayers[prayerIndex]

                            tvPrayer.text = stringPrayer
                            // abs drops the sign so both cases format as a positive duration; the
                            // text colour set above shows which case applies, green for time left
                            // and red for time passed.
                            tvTime.text = AppUtils.formatDuration(abs(difference), true, false)
                        }
                    }
                    // The only suspension point in the loop, so cancelling elapsedJob takes effect
                    // here, between ticks.
                    delay(1000)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The job is cancelled before binding is set to null, so the loop's binding!! is not
        // reached after the view is destroyed.
        if (elapsedJob.isActive) {
            elapsedJob.cancel()
        }
        binding = null
    }
}
