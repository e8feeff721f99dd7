/*
 * Shows one row per calendar day, with six prayer times, a Gregorian date line, a Hijri date line
 * with weekday, and a holy-day message chosen from the Hijri day and month. The rows come from an
 * AsyncListDiffer: items reads its current list, so new data goes in through differ.submitList,
 * and getItemCount and onBindViewHolder follow it. Each bind applies the supplied typeface to the
 * labels and formats the times through DateTextSetter. It builds the date text from string arrays
 * in the resources.
 */
package app.calendar

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.ixranix.khaledhabbachi.myqiblah.R
import com.ixranix.khaledhabbachi.myqiblah.databinding.AdapterCalendarPrayerBinding
import prayer.PrayerTime
import java.util.Calendar
import java.util.Date
import java.util.Locale

class CalendarPrayerAdapter(val arabicFont: Typeface) :
    RecyclerView.Adapter<CalendarPrayerAdapter.DayViewHolder>() {

    /**
     * Diffs submitted lists with DayDiffCallback on a background thread, then sends the resulting
     * change events to this adapter.
     */
    val differ = AsyncListDiffer(this, DayDiffCallback())

    val items: List<PrayerTime>
        get() = differ.currentList

    override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
        val currentItem = items[position]
        val context = holder.binding.root.context
        val arrayMonths = context.resources.getStringArray(R.array.calendar_months)
        val arrayHMonths = context.resources.getStringArray(R.array.hijri_months)
        val arrayWeek = context.resources.getStringArray(R.array.week_days)
        // The holiday rules below read indexes 0 to 8, so holy_day needs at least nine entries.
        val holydays = context.resources.getStringArray(R.array.holy_day)

        val currentHijri = currentItem.hijriDate
        val currentG = currentItem.date
        holder.binding.tvFajr.typeface = arabicFont
        holder.binding.tvSunrise.typeface = arabicFont
        holder.binding.tvDhuhr.typeface = arabicFont
        holder.binding.tvAsr.typeface = arabicFont
        holder.binding.tvMaghrib.typeface = arabicFont
        holder.binding.tvIshaa.typeface = arabicFont

        DateTextSetter.setDateText(currentItem.fajr, context, holder.binding.tvFajrTime)
        DateTextSetter.setDateText(currentItem.sunrise, context, holder.binding.tvSunriseTime)
        DateTextSetter.setDateText(currentItem.dhuhr, context, holder.binding.tvDhuhrTime)
        DateTextSetter.setDateText(currentItem.asr, context, holder.binding.tvAsrTime)
        DateTextSetter.setDateText(currentItem.maghrib, context, holder.binding.tvMaghribTime)
        DateTextSetter.setDateText(currentItem.isha, context, holder.binding.tvIshaaTime)
        // The Friday check reads the weekday from the dhuhr Calendar, not from date. Both branches
        // set the label, so a recycled row never keeps Jumu'ah on another day.
        if (currentItem.dhuhr.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY)
            holder.binding.tvDhuhr?.setText(R.string.jumu_ah)
        else
            holder.binding.tvDhuhr?.setText(R.string.dhuhr)
        holder.binding.tvHijriCalendar.typeface = arabicFont
        holder.binding.txtDate.typeface = arabicFont
        holder.binding.holyDayMessage.typeface = arabicFont

        // English locale keeps the digits ASCII, so split and toInt work. Day 5 of month 3 gives
        // the parts "05" and "03" plus the year, and the month name is arrayMonths[2].
        val gregorianText = "%1\$td %1\$tm %1\$tY".format(Locale.ENGLISH, Date(currentG.timeInMillis))
        val dateParts: Array<String> = gregorianText.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()
        // localizing Gregorian day
        val weekDay = currentG.get(Calendar.DAY_OF_WEEK) - 1
        //Gregorian text
        val gregorianDate = dateParts[0] + " " + arrayMonths[dateParts[1].toInt() - 1] + " " + dateParts[2]
        holder.binding.txtDate.text = gregorianDate
        // Hijri text
        val hijriYear = currentHijri.year
        val hijriMonth = currentHijri.month
        val hijriDay = currentHijri.day
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so weekDay is 0 to 6 and week_days must start with
        // Sunday. hijriMonth runs from 1 to 12, so hijri_months is read at hijriMonth - 1.
        val hijriTxt = arrayWeek[weekDay] + " " + hijriDay + " " + arrayHMonths[hijriMonth - 1] + " " + hijriYear
        holder.binding.tvHijriCalendar.text = hijriTxt

        //condition of holyday text
        var holyDayText = ""
        // Days 13 to 15 of any month get holydays[0], but a matching month rule below overwrites
        // it. For example, day 13 of month 12 ends with holydays[8], and any day of month 9 ends
        // with holydays[3].
        if (hijriDay in 13..15) holyDayText = holydays[0]
        when (hijriMonth) {
            1 -> when (hijriDay) {
                1 -> holyDayText = holydays[1]
                10 -> holyDayText = holydays[2]
            }
            9 -> holyDayText = holydays[3]
            10 -> if (hijriDay in 1..2) holyDayText = holydays[4]
            12 -> when (hijriDay) {
                8 -> holyDayText = holydays[5]
                9 -> holyDayText = holydays[6]
                10 -> holyDayText = holydays[7]
                11, 12, 13 -> holyDayText = holydays[8]
            }
        }
        // Assigned even when it is empty, so a recycled row loses a message left from an earlier
        // day.
        holder.binding.holyDayMessage.text = holyDayText
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DayViewHolder {
        // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
        return DayViewHolder(
            AdapterCalendarPrayerBinding.bind(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.adapter_calendar_prayer,
                    parent, false
                )
            )
        )
    }

    inner class DayViewHolder(val binding: AdapterCalendarPrayerBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Items count as the same when PrayerTime equality holds. Contents count as the same when the
     * two date timestamps match, and no other field is compared.
     */
    class DayDiffCallback : DiffUtil.ItemCallback<PrayerTime>() {
        override fun areItemsTheSame(oldItem: PrayerTime, newItem: PrayerTime): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: PrayerTime, newItem: PrayerTime): Boolean {
            return oldItem.date.timeInMillis == newItem.date.timeInMillis
        }
    }

}
