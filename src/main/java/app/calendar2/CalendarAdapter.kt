/*
 * Shows one row per PrayerTime as a Gregorian date line and a Hijri date line, both in the given
 * typeface. Callers hand new lists to differ, whose AsyncListDiffer works out the changes and
 * notifies this adapter. getItemCount and onBindViewHolder both read differ.currentList, so rows
 * follow the latest list the differ has published.
 */
package app.calendar2

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import prayer.PrayerTime
import app.util.AstroUtils
import com.ixranix.khaledhabbachi.myqiblah.R
import com.ixranix.khaledhabbachi.myqiblah.databinding.AdapterPrayerDateBinding
import java.util.Calendar
import java.util.Date
import java.util.Locale

class CalendarAdapter (
    arabicFont: Typeface
) : RecyclerView.Adapter<CalendarAdapter.CalendarViewHolder>() {

    @JvmField
    val differ = AsyncListDiffer(this, CalendarDiffCallback())
    private val typeface = arabicFont

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CalendarViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_prayer_date, parent, false)
        // The id of the last view looked up is reported when it is missing
        var missingId = R.id.tvHijriCalendar
        val tvHijriCalendar = ViewBindings.findChildViewById<TextView>(view, R.id.tvHijriCalendar)
        if (tvHijriCalendar != null) {
            missingId = R.id.txtDate
            val txtDate = ViewBindings.findChildViewById<TextView>(view, R.id.txtDate)
            if (txtDate != null) {
                // The root view must be a LinearLayout, or this cast throws ClassCastException.
                val binding = AdapterPrayerDateBinding(view as LinearLayout, tvHijriCalendar, txtDate)
                return CalendarViewHolder(binding)
            }
        }
        // Reached when either lookup returned null; missingId was set just before each lookup, so
        // it names the first view not found.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: CalendarViewHolder, position: Int) {
        val item = differ.currentList[position]
        val context = holder.itemView.context

        holder.binding.tvHijriCalendar.typeface = typeface
        holder.binding.txtDate.typeface = typeface

        // Get array resources
        val arrayMonths = context.resources.getStringArray(R.array.calendar_months)
        val arrayHijriMonths = context.resources.getStringArray(R.array.hijri_months)
        val arrayWeekDay = context.resources.getStringArray(R.array.week_days)

        // Get calendar
        val hijri = item.hijriDate
        val miladi = item.date

        val format = "%1\$td %1\$tm %1\$tY"
        val strDate = String.format(Locale.ENGLISH, format, Date(miladi.timeInMillis))
        // For day 5 of month 3 the English-locale format gives "05 03" plus the four-digit year,
        // which splits into three parts; "03" parses to 3 and picks index 2 of calendar_months.
        val arrDate = strDate.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one gives a 0..6
        // index into week_days, which must start with Sunday; outside that range the date text is
        // left as it was.
        val weekDay = miladi.get(Calendar.DAY_OF_WEEK) - 1
        if (weekDay >= 0 && weekDay < 7) {
            val gregorianText = "${arrayWeekDay[weekDay]} ${arrDate[0]} ${arrayMonths[arrDate[1].toInt() - 1]} ${arrDate[2]}"
            holder.binding.txtDate.text = gregorianText
        }

        val hijriYear = hijri.year
        val hijriMonth = hijri.month
        val hijriDay = hijri.day
        // The Hijri month is treated as 1-based, so month 1 reads index 0 of hijri_months.
        val hijriDate = "$hijriDay ${arrayHijriMonths[hijriMonth - 1]} $hijriYear"
        holder.binding.tvHijriCalendar.text = hijriDate
    }

    class CalendarDiffCallback : DiffUtil.ItemCallback<PrayerTime>() {
        override fun areContentsTheSame(oldItem: PrayerTime, newItem: PrayerTime): Boolean {
            return oldItem == newItem
        }

        /**
         * Entries whose dates share a day key count as the same row, so new data for that day
         * updates the row in place.
         */
        override fun areItemsTheSame(oldItem: PrayerTime, newItem: PrayerTime): Boolean =
            AstroUtils.dayKey(oldItem.date) == AstroUtils.dayKey(newItem.date)
    }

    inner class CalendarViewHolder(val binding: AdapterPrayerDateBinding) :
        RecyclerView.ViewHolder(binding.root)
}
