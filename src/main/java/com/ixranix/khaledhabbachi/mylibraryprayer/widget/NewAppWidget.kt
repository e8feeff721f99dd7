/*
 * Draws a home-screen prayer widget showing one day's six times, the prayer in focus with a
 * countdown, Gregorian and Hijri dates and a stored place name. Each refresh, from onUpdate or
 * from the custom UPDATE and UPDATE_PRAYER broadcasts, fetches one PrayerTime and passes it to
 * updateWidget for every widget id. updateWidget picks colors from the wallpaper's palette, fills
 * a RemoteViews, and may reload the next day's times and redraw with them. It also books an alarm
 * through AppUtils.scheduleWidgetAlarm, spaced by the minutes left, so the widget keeps refreshing
 * itself.
 */
package com.ixranix.khaledhabbachi.mylibraryprayer.widget

import android.app.PendingIntent
import android.app.WallpaperManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.RemoteViews

import androidx.core.graphics.drawable.toBitmap
import androidx.palette.graphics.Palette
import androidx.palette.graphics.Target

import app.adhan.AdhanClient
import app.util.DaltaraSounds
import app.util.DeviceUtils
import app.util4.AppUtils
import app.widget.BaseWidgetProvider

import com.ixranix.khaledhabbachi.myqiblah.R

import dagger.hilt.android.AndroidEntryPoint

import prayer.PrayerTime

import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlin.math.abs

/**
 * Implementation of App Widget functionality.
 */
@AndroidEntryPoint
class NewAppWidget : BaseWidgetProvider() {

    /**
     * Source of the day's prayer times; with Hilt it is filled during super.onReceive, so it must
     * not be read before that call.
     */
    @Inject
    lateinit var adhanClient: AdhanClient

    /**
     * Read for the keys "lat", "app_language" and "display_name"; injected the same way as
     * adhanClient.
     */
    @Inject
    lateinit var sharedPreferences: SharedPreferences
    override fun onEnabled(context: Context) {
    }


    /**
     * The base class handles the intent first, which also runs Hilt injection, so both injected
     * fields are ready for the custom actions below.
     */
    override fun onReceive(context: Context, intent: Intent?) {
        super.onReceive(context, intent)
        // Both custom actions redraw every placed instance of this widget, not only the ids named
        // in the intent.
        if ("UPDATE" == intent?.action || "UPDATE_PRAYER" == intent?.action) {
            // Fetched once and shared by all instances, so every widget shows the same day.
            val prayerTimes = getPrayerTimes()
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val thisAppWidgetComponent =
                ComponentName(context, NewAppWidget::class.java)
            val ids = appWidgetManager.getAppWidgetIds(thisAppWidgetComponent)
            for (appWidgetId in ids)
                updateWidget(context, appWidgetManager, ids, appWidgetId, prayerTimes)
        }
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // getFloat returns 400 when no "lat" is stored, so nothing is drawn until a location has
        // been saved; a stored value of exactly 400 is skipped the same way.
        if (sharedPreferences.getFloat("lat", 400f).toDouble() == 400.0) return
        val prayerTimes = getPrayerTimes()
        for (appWidgetId in appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetIds, appWidgetId, prayerTimes)
        }
    }

    /**
     * Day 0 is today and 1 is tomorrow, as used by updateWidget when today's prayers are over.
     */
    private fun getPrayerTimes(day: Int = 0): PrayerTime {
        // forWidget: today is first moved to the device's date
        return adhanClient.getPrayerTime(day, true, true)
    }

    override fun onDisabled(context: Context) {
    }

    /**
     * Fills and pushes one widget's RemoteViews; appWidgetIds is passed only so the scheduled
     * alarm can refresh all ids together.
     */
    private fun updateWidget(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
        appWidgetId: Int,
        prayerTimes: PrayerTime
    ) {
        // "0" is the default when no language is stored, and it also selects the locale-based
        // layout direction below.
        val nameLanguage = sharedPreferences.getString("app_language", "0") ?: "0"
        AppUtils.setAppLocale(context, nameLanguage)
        // Construct the RemoteViews object
        val views = RemoteViews(context.packageName, R.layout.new_app_widget)
        // Defaults kept when the wallpaper cannot be read or the palette gives no light result.
        var backgroundColor = Color.parseColor("#40000000")
        var textColor = Color.WHITE

        try {
            /* Get the used wallpaper */
            val wallpaperDrawable: Drawable = WallpaperManager.getInstance(context).drawable

            /* Convert the wallpaper to a bitmap */
            val bitmap: Bitmap = wallpaperDrawable.toBitmap()

            val builder = Palette.Builder(bitmap)
            val palette: Palette = builder.generate()

            // Light wallpaper: light swatches present and no dark swatches
            var isLightWallpaper = false
            // A wallpaper counts as light only when both light swatches exist and neither dark
            // swatch does; any other mix keeps white text.
            if (palette.getSwatchForTarget(Target.LIGHT_VIBRANT) != null &&
                palette.getSwatchForTarget(Target.LIGHT_MUTED) != null
            ) {
                if (palette.getSwatchForTarget(Target.DARK_VIBRANT) == null &&
                    palette.getSwatchForTarget(Target.DARK_MUTED) == null
                ) {
                    isLightWallpaper = true
                }
            }

            if (isLightWallpaper) {
                // Light wallpaper: darker text over a lighter background tint, so the text stays
                // readable.
                textColor = Color.parseColor("#A6000000");
                backgroundColor = Color.parseColor("#40ffffff");
            } else {

                textColor = Color.WHITE;
            }

        } catch (e: Throwable) {
            // Throwable: where the host cannot load WallpaperManager itself (an Error, as under
            // Robolectric), the defaults stay too.
        }

        // The background color is applied whether it came from the palette or the default.
        views.setInt(R.id.llRoot, "setBackgroundColor", backgroundColor)
        // "0" follows the device locale, "AR" or "fa" in any letter case forces right-to-left, and
        // every other code forces left-to-right.
        if (nameLanguage == "0") views.setInt(R.id.llRoot, "setLayoutDirection", View.LAYOUT_DIRECTION_LOCALE) else if (nameLanguage.equals(
                "AR",
                true
            ) || nameLanguage.equals("fa", true)
        ) {
            views.setInt(R.id.llRoot, "setLayoutDirection", View.LAYOUT_DIRECTION_RTL);
        } else {
            views.setInt(R.id.llRoot, "setLayoutDirection", View.LAYOUT_DIRECTION_LTR);
        }

        views.setTextColor(R.id.tvFajr, textColor);
        views.setTextColor(R.id.tvFajrTime, textColor);

        views.setTextColor(R.id.tvSunrise, textColor);
        views.setTextColor(R.id.tvSunriseTime, textColor);

        views.setTextColor(R.id.tvDhuhr, textColor);
        views.setTextColor(R.id.tvDhuhrTime, textColor);

        views.setTextColor(R.id.tvAsr, textColor);
        views.setTextColor(R.id.tvAsrTime, textColor);

        views.setTextColor(R.id.tvMaghrib, textColor);
        views.setTextColor(R.id.tvMaghribTime, textColor);

        views.setTextColor(R.id.tvIshaa, textColor);
        views.setTextColor(R.id.tvIshaaTime, textColor);

        views.setTextColor(R.id.tvHijriCalendar, textColor);
        views.setTextColor(R.id.tvGregorianCalendar, textColor);
        views.setTextColor(R.id.tvPrayer, textColor);
        views.setTextColor(R.id.tvTime, textColor);

        views.setTextColor(R.id.tvLocality, textColor);
        // The separators and the six prayer markers take the text color so they contrast with the
        // background just as the text does.
        views.setInt(R.id.ll1, "setBackgroundColor", textColor);
        views.setInt(R.id.ll2, "setBackgroundColor", textColor);

        views.setInt(R.id.llPrayer1, "setBackgroundColor", textColor);
        views.setInt(R.id.llPrayer2, "setBackgroundColor", textColor);
        views.setInt(R.id.llPrayer3, "setBackgroundColor", textColor);
        views.setInt(R.id.llPrayer4, "setBackgroundColor", textColor);
        views.setInt(R.id.llPrayer5, "setBackgroundColor", textColor);
        views.setInt(R.id.llPrayer6, "setBackgroundColor", textColor);

        val salat: Array<String> =
            context.resources.getStringArray(R.array.salat_net)
        // Only two entries are read: [0] acts as a prayer index and [1] as a count of minutes,
        // since it is multiplied by 60000 below.
        val prayerState = prayerTimes.getPrayerDiff()
        // State 6 with fajr earlier than isha means the day's last prayer has passed, so
        // tomorrow's times are loaded and the whole method reruns with them.
        if (prayerState[0] == 6 && prayerTimes.fajr < prayerTimes.isha) {
            // Load tomorrow's prayer times and redraw the widget with them
            updateWidget(context, appWidgetManager, appWidgetIds, appWidgetId, getPrayerTimes(1))
            // The redraw with tomorrow's times has already pushed the views, so the rest of this
            // call is skipped.
            return
        } else {
            // Minutes become milliseconds; for example 20 gives 1,200,000 ms.
            val countdownMillis = (prayerState[1] * 60000).toLong()
            // A negative countdown keeps index [0]; otherwise the previous prayer is shown,
            // wrapping 0 to 5. For example [3, 20] gives index 2 and [0, 45] gives 5.
            val prayerIndex = if (countdownMillis < 0) prayerState[0] else {
                if (prayerState[0] == 0) 5 else prayerState[0] - 1
            }
            views.setTextViewText(
                R.id.tvPrayer,
                if (prayerIndex == 2 && prayerTimes.date.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) context.getString(
                    R.string.jumu_ah
                ) else salat[prayerIndex]
            )

            views.setTextViewText(R.id.tvTime, AppUtils.formatDuration(countdownMillis, false, true))
            for (i in intArrayOf(
                R.id.llPrayer1,
                R.id.llPrayer2,
                R.id.llPrayer3,
                R.id.llPrayer4,
                R.id.llPrayer5,
                R.id.llPrayer6
            ).withIndex()) {
                // Only the marker at prayerIndex is shown; INVISIBLE keeps the others' space, so
                // the layout does not shift.
                if (prayerIndex == i.index) views.setViewVisibility(i.value, View.VISIBLE)
                else views.setViewVisibility(i.value, View.INVISIBLE)
            }

            // Schedule the next widget refresh, sooner when the prayer is near


            val calendar = Calendar.getInstance()
            // Seconds are zeroed so the alarm lands near a minute boundary; milliseconds are left
            // as they are.
            calendar[Calendar.SECOND] = 0
            when {
                // Under 16 minutes either side, the refresh is one minute away, so the countdown
                // ticks each minute; when [1] is exactly -1, no alarm is booked here.
                abs(prayerState[1]) < 16 -> {
                    calendar.add(Calendar.MINUTE, 1)
                    if (prayerState[1] != -1) {
                        AppUtils.scheduleWidgetAlarm(
                            context,
                            appWidgetIds,
                            calendar.timeInMillis
                        )
                    }
                }
                // For example [1] = -20 has an absolute value of 20, so the next refresh comes 3
                // minutes later.
                abs(prayerState[1]) in 16..30 -> {
                    calendar.add(Calendar.MINUTE, 3)
                    AppUtils.scheduleWidgetAlarm(
                        context,
                        appWidgetIds,
                        calendar.timeInMillis
                    )
                }
                abs(prayerState[1]) in 31..60 -> {
                    calendar.add(Calendar.MINUTE, 7)
                    AppUtils.scheduleWidgetAlarm(
                        context,
                        appWidgetIds,
                        calendar.timeInMillis
                    )
                }
                else -> {
                    // Beyond 60 minutes either way, a 15-minute spacing is enough.
                    calendar.add(Calendar.MINUTE, 15)
                    AppUtils.scheduleWidgetAlarm(
                        context,
                        appWidgetIds,
                        calendar.timeInMillis
                    )
                }
            }
        }
        var locality = sharedPreferences.getString("display_name", "") ?: ""
        // Only the text before the first ", " is kept; an empty name stays empty, since split
        // returns one empty part.
        locality = locality.split(", ")[0]
        views.setTextViewText(R.id.tvLocality, locality)
        views.setTextViewText(
            R.id.tvFajrTime, DeviceUtils.formatTimeWithAmPm(prayerTimes.fajr.timeInMillis, context)
        )
        views.setTextViewText(
            R.id.tvSunriseTime, DeviceUtils.formatTimeWithAmPm(prayerTimes.sunrise.timeInMillis, context)
        )
        views.setTextViewText(
            R.id.tvDhuhrTime, DeviceUtils.formatTimeWithAmPm(prayerTimes.dhuhr.timeInMillis, context)
        )
        views.setTextViewText(
            R.id.tvAsrTime, DeviceUtils.formatTimeWithAmPm(prayerTimes.asr.timeInMillis, context)
        )
        views.setTextViewText(
            R.id.tvMaghribTime, DeviceUtils.formatTimeWithAmPm(prayerTimes.maghrib.timeInMillis, context)
        )
        views.setTextViewText(
            R.id.tvIshaaTime, DeviceUtils.formatTimeWithAmPm(prayerTimes.isha.timeInMillis, context)
        )

        views.setTextViewText(R.id.tvFajr, context.getString(R.string.fajr))
        views.setTextViewText(R.id.tvSunrise, context.getString(R.string.sunrise))
        views.setTextViewText(R.id.tvAsr, context.getString(R.string.asr))
        views.setTextViewText(R.id.tvMaghrib, context.getString(R.string.maghrib))
        views.setTextViewText(R.id.tvIshaa, context.getString(R.string.ishaa))
        // The Dhuhr label turns into Jumu'ah when the Dhuhr time itself falls on a Friday.
        views.setTextViewText(
            R.id.tvDhuhr,
            if (prayerTimes.dhuhr.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY)
                context.getString(R.string.jumu_ah)
            else
                context.getString(R.string.dhuhr)
        )

        // Calendar
        val gregorianMonth = context.resources.getStringArray(R.array.calendar_months)
        // The code indexes with hijriCal.month - 1, so position 0 of this array is month 1.
        val hijriMonth = context.resources.getStringArray(R.array.hijri_months)
        val weekDays = context.resources.getStringArray(R.array.week_days)
        val hijriCal = prayerTimes.hijriDate
        val gregorianCal = prayerTimes.date
        // Formatting with Locale.ENGLISH keeps ASCII digits, so toInt on the month part works
        // whatever the app's language. The result is split into day, month and year.
        val gregorianDate = String.format(Locale.ENGLISH, "%1\$td %1\$tm %1\$tY", Date(gregorianCal.timeInMillis))
            .split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so this gives indexes 0 to 6 into week_days,
        // starting with Sunday.
        val weekDay: Int = gregorianCal[Calendar.DAY_OF_WEEK] - 1
        // The two-digit month is mapped to a name; for example "11" picks calendar_months[10].
        views.setTextViewText(
            R.id.tvGregorianCalendar,
            gregorianDate[0] + " " + gregorianMonth[gregorianDate[1].toInt() - 1] + " " + gregorianDate[2]
        )
        // The weekday comes from the Gregorian date, while day, month and year come from the Hijri
        // date.
        views.setTextViewText(
            R.id.tvHijriCalendar,
            weekDays[weekDay] + " " + hijriCal.day + " " + hijriMonth[hijriCal.month - 1] + " " + hijriCal.year
        )

        // DaltaraSounds decides which activity a tap on the widget opens.
        val intent = Intent(context, DaltaraSounds.getActivityClass(context))

        val pendingIntent = PendingIntent.getActivity(
            context,
            0, intent, 0
        )

        // The whole root layout acts as the tap target.
        views.setOnClickPendingIntent(R.id.llRoot, pendingIntent)

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

}
