/*
 * Shows one card per CoordinatesSunMoon day with Gregorian and Hijri dates, sun and moon rise,
 * culmination and set times, the moon phase percentage, current altitude and azimuth, and a
 * SunMoonGraph of the day's sun and moon paths. Lists arrive through differ, and currentList,
 * getItemCount and onBindViewHolder all read the list it has published. The Today given at
 * construction is compared with each item's julianDay so the graph can mark earlier days as past.
 * Rows are matched by julianDay and rebound when their contents differ.
 */
package app.sunmoon

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.model.CoordinatesSunMoon
import app.util.AstroUtils
import app.util.DeviceUtils
import androidx.viewbinding.ViewBindings
import com.ixranix.khaledhabbachi.mylibraryprayer.view.SunMoonGraph
import com.ixranix.khaledhabbachi.myqiblah.R
import com.ixranix.khaledhabbachi.myqiblah.databinding.AdapterSunMoonBinding
import prayer2.Today
import java.util.Calendar
import java.util.Date
import java.util.Locale

class SunMoonAdapter(
    arabicFont: Typeface,
    private val today: Today
) : RecyclerView.Adapter<SunMoonAdapter.SunMoonViewHolder>() {

    /**
     * AsyncListDiffer sends its updates to this adapter; new data goes in through differ's
     * submitList, because the differ's currentList is read-only.
     */
    val differ = AsyncListDiffer(this, SunMoonDiffCallback())
    private val typeface = arabicFont

    val currentList: MutableList<CoordinatesSunMoon>
        get() = differ.currentList

    override fun getItemCount(): Int {
        return currentList.size
    }

    inner class SunMoonViewHolder(val binding: AdapterSunMoonBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Binds the inflated layout by hand, looking up each required child in turn; the first child
     * missing from the layout ends the chain and falls through to the throw at the end.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SunMoonViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_sun_moon, parent, false)
        // The id of the last view looked up is reported when it is missing
        var missingId = R.id.graph
        /**
         * Each cast is nullable, so a missing id gives null and stops the chain, while a view of
         * the wrong type throws ClassCastException instead.
         */
        val graph = ViewBindings.findChildViewById<android.view.View>(view, R.id.graph) as SunMoonGraph?
        if (graph != null) {
            missingId = R.id.item1
            val item1 = ViewBindings.findChildViewById<android.view.View>(view, R.id.item1) as ConstraintLayout?
            if (item1 != null) {
                missingId = R.id.item2
                val item2 = ViewBindings.findChildViewById<android.view.View>(view, R.id.item2) as ConstraintLayout?
                if (item2 != null) {
                    missingId = R.id.item3
                    val item3 = ViewBindings.findChildViewById<android.view.View>(view, R.id.item3) as ConstraintLayout?
                    if (item3 != null) {
                        missingId = R.id.item44
                        val item44 = ViewBindings.findChildViewById<android.view.View>(view, R.id.item44) as ConstraintLayout?
                        if (item44 != null) {
                            missingId = R.id.tvHijriCalendar
                            val tvHijriCalendar = ViewBindings.findChildViewById<android.view.View>(view, R.id.tvHijriCalendar) as TextView?
                            if (tvHijriCalendar != null) {
                                missingId = R.id.tvMoonAltitude
                                val tvMoonAltitude = ViewBindings.findChildViewById<android.view.View>(view, R.id.tvMoonAltitude) as TextView?
                                if (tvMoonAltitude != null) {
                                    missingId = R.id.tvMoonDirection
                                    val tvMoonDirection = ViewBindings.findChildViewById<android.view.View>(view, R.id.tvMoonDirection) as TextView?
                                    if (tvMoonDirection != null) {
                                        missingId = R.id.tvMoonPhase
                                        val tvMoonPhase = ViewBindings.findChildViewById<android.view.View>(view, R.id.tvMoonPhase) as TextView?
                                        if (tvMoonPhase != null) {
                                            missingId = R.id.tvMoonRise
                                            val tvMoonRise = ViewBindings.findChildViewById<android.view.View>(view, R.id.tvMoonRise) as TextView?
                                            if (tvMoonRise != null) {
                                                missingId = R.id.tvMoonSet
                                                val tvMoonSet = ViewBindings.findChildViewById<android.view.View>(view, R.id.tvMoonSet) as TextView?
                                                if (tvMoonSet != null) {
                                                    missingId = R.id.tvSunAltitude
                                                    val tvSunAltitude = ViewBindings.findChildViewById<android.view.View>(view, R.id.tvSunAltitude) as TextView?
                                                    if (tvSunAltitude != null) {
                                                        missingId = R.id.tvSunDirection
                                                        val tvSunDirection = ViewBindings.findChildViewById<android.view.View>(view, R.id.tvSunDirection) as TextView?
                                                        if (tvSunDirection != null) {
                                                            missingId = R.id.tvSunMeridian
                                                            val tvSunMeridian = ViewBindings.findChildViewById<android.view.View>(view, R.id.tvSunMeridian) as TextView?
                                                            if (tvSunMeridian != null) {
                                                                missingId = R.id.tvSunRise
                                                                val tvSunRise = ViewBindings.findChildViewById<android.view.View>(view, R.id.tvSunRise) as TextView?
                                                                if (tvSunRise != null) {
                                                                    missingId = R.id.tvSunSet
                                                                    val tvSunSet = ViewBindings.findChildViewById<android.view.View>(view, R.id.tvSunSet) as TextView?
                                                                    if (tvSunSet != null) {
                                                                        missingId = R.id.txtDate
                                                                        val txtDate = ViewBindings.findChildViewById<android.view.View>(view, R.id.txtDate) as TextView?
                                                                        if (txtDate != null) {
                                                                            // The root must be a LinearLayout for this cast to
                                                                            // succeed.
                                                                            val binding = AdapterSunMoonBinding(
                                                                                view as LinearLayout,
                                                                                graph, item1, item2, item3,
                                                                                item44, tvHijriCalendar, tvMoonAltitude,
                                                                                tvMoonDirection, tvMoonPhase,
                                                                                tvMoonRise, tvMoonSet, tvSunAltitude,
                                                                                tvSunDirection, tvSunMeridian,
                                                                                tvSunRise, tvSunSet, txtDate
                                                                            )
                                                                            return SunMoonViewHolder(binding)
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        /**
         * missingId was set just before the lookup that failed, so the message names the first
         * child not found.
         */
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Sets every text view on each bind, so a recycled holder never keeps text from an earlier
     * day; values that are not available show " --- ".
     */
    override fun onBindViewHolder(holder: SunMoonViewHolder, position: Int) {
        val item = differ.currentList[position]
        val binding = holder.binding
        val context = binding.root.context

        // Get array resources
        val arrayMonths = context.resources.getStringArray(R.array.calendar_months)
        val arrayHijriMonths = context.resources.getStringArray(R.array.hijri_months)
        val arrayWeekDay = context.resources.getStringArray(R.array.week_days)

        // Get calendar
        val hijri = item.hijriDate
        // The Gregorian date is rebuilt from the item's julianDay and feeds both the date line and
        // the week-day name.
        val date = AstroUtils.julianDayToCalendar(item.julianDay)

        // Set fonts
        binding.tvHijriCalendar.typeface = typeface
        binding.txtDate.typeface = typeface

        // Set sun and moon times (rise, culmination, set)
        val sun = item.sunRiseTransitSet
        val moon = item.moonRiseTransitSet

        // Stays as the placeholder unless the item is today; it is written to tvMoonDirection
        // after the branch, so both paths set that view.
        var strTimeMoonAzimuth = " --- "

        // Indices 0, 1 and 2 of sun fill rise, culmination and set, and a negative value shows the
        // placeholder. Otherwise the hour is divided by 24 and 0.5 is added before conversion, so
        // 6.0 becomes 0.75 and 18.0 becomes 1.25; DeviceUtils then formats that instant's time
        // with AM/PM.
        if (sun[0] >= 0.0) {
            val strSunRise = DeviceUtils.formatTimeWithAmPm(AstroUtils.julianDayToCalendar(sun[0] / 24 + 0.5).timeInMillis, context)
            binding.tvSunRise.text = strSunRise
        } else {
            binding.tvSunRise.text = " --- "
        }

        if (sun[1] >= 0.0) {
            val strSunCulm = DeviceUtils.formatTimeWithAmPm(AstroUtils.julianDayToCalendar(sun[1] / 24 + 0.5).timeInMillis, context)
            binding.tvSunMeridian.text = strSunCulm
        } else {
            binding.tvSunMeridian.text = " --- "
        }

        if (sun[2] >= 0.0) {
            val strSunSet = DeviceUtils.formatTimeWithAmPm(AstroUtils.julianDayToCalendar(sun[2] / 24 + 0.5).timeInMillis, context)
            binding.tvSunSet.text = strSunSet
        } else {
            binding.tvSunSet.text = " --- "
        }

        // Moon rise and set use indices 0 and 2 with the same negative check and hour conversion
        // as the sun times.
        if (moon[0] >= 0.0) {
            val strMoonRise = DeviceUtils.formatTimeWithAmPm(AstroUtils.julianDayToCalendar(moon[0] / 24 + 0.5).timeInMillis, context)
            binding.tvMoonRise.text = strMoonRise
        } else {
            binding.tvMoonRise.text = " --- "
        }

        if (moon[2] >= 0.0) {
            val strMoonSet = DeviceUtils.formatTimeWithAmPm(AstroUtils.julianDayToCalendar(moon[2] / 24 + 0.5).timeInMillis, context)
            binding.tvMoonSet.text = strMoonSet
        } else {
            binding.tvMoonSet.text = " --- "
        }

        // Set moon Phase percent
        val moonPhase = String.format("%1\$.1f%%", item.moonPhase * 100.0)
        binding.tvMoonPhase.text = moonPhase

        // Set sun and moon azimuth and altitude
        if (item.isToday) {
            val strTimeSunAltitude = "${item.sunCoordinates?.let { Math.rint(it.altitude).toInt() }}°"
            val strTimeSunAzimuth = "${item.sunCoordinates?.let { Math.rint(it.azimuth).toInt() }}°"
            val strTimeMoonAltitude = "${item.moonCoordinates?.let { Math.rint(it.altitude).toInt() }}°"
            strTimeMoonAzimuth = "${item.moonCoordinates?.let { Math.rint(it.azimuth).toInt() }}°"

            binding.tvSunAltitude.text = strTimeSunAltitude
            binding.tvSunDirection.text = strTimeSunAzimuth
            binding.tvMoonAltitude.text = strTimeMoonAltitude
        } else {
            binding.tvSunAltitude.text = " --- "
            binding.tvSunDirection.text = " --- "
            binding.tvMoonAltitude.text = " --- "
        }
        binding.tvMoonDirection.text = strTimeMoonAzimuth

        // Set gregorian date
        val format = "%1\$td %1\$tm %1\$tY"
        val strDate = String.format(Locale.ENGLISH, format, Date(date.timeInMillis))
        val dateSplit = strDate.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val strDateWithMonthNamed = "${dateSplit[0]} ${arrayMonths[dateSplit[1].toInt() - 1]} ${dateSplit[2]}"
        binding.txtDate.text = strDateWithMonthNamed

        // Set week day and hijri date
        val hijriYear = hijri.year
        val hijriMonth = hijri.month
        val hijriDay = hijri.day
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so pos is 0..6 and week_days must
        // start with Sunday; here the week-day name goes in front of the Hijri date.
        val pos = date.get(Calendar.DAY_OF_WEEK) - 1
        // The Hijri month is 1-based, so month 9 reads index 8 of hijri_months.
        val strHijriDate = "${arrayWeekDay[pos]} $hijriDay ${arrayHijriMonths[hijriMonth - 1]} $hijriYear"
        binding.tvHijriCalendar.text = strHijriDate

        // Set graph data and invalidate
        binding.graph.apply {
            listSun = item.coordinatesSun
            listMoon = item.coordinatesMoon
            this.today = item.isToday
            this.moonPhase = item.moonPhase
            // The item counts as past when the adapter's today has a larger julianDay, so only
            // days strictly before today are marked.
            setPast(this@SunMoonAdapter.today.julianDay > item.julianDay)
            invalidate()
        }
    }

    class SunMoonDiffCallback : DiffUtil.ItemCallback<CoordinatesSunMoon>() {
        /**
         * Contents compare with ==, which calls equals, so when it returns false the row is
         * rebound with the new item.
         */
        override fun areContentsTheSame(oldItem: CoordinatesSunMoon, newItem: CoordinatesSunMoon): Boolean {
            return oldItem == newItem
        }

        /**
         * Items with the same julianDay are treated as the same day, so new data for that day
         * updates its row in place.
         */
        override fun areItemsTheSame(oldItem: CoordinatesSunMoon, newItem: CoordinatesSunMoon): Boolean =
            oldItem.julianDay == newItem.julianDay
    }
}
