/*
 * Checks the home-screen widget under Robolectric. Each test stores a place with placeAt at a
 * given hour, then creates a widget through the shadow AppWidgetManager, which runs the provider's
 * update, and reads the shown views back. Expected texts come from the place's own adhanClient,
 * formatted with DeviceUtils.formatTimeWithAmPm. The default time zone is captured at construction
 * and restored after each test.
 */
package com.ixranix.khaledhabbachi.mylibraryprayer.widget

import android.app.AlarmManager
import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.util.DeviceUtils
import com.ixranix.khaledhabbachi.mylibraryprayer.alerts.placeAt
import com.ixranix.khaledhabbachi.mylibraryprayer.alerts.restoreZone
import com.ixranix.khaledhabbachi.myqiblah.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.TimeZone

/** The home-screen widget under Robolectric's AppWidgetManager. */
@RunWith(RobolectricTestRunner::class)
class NewAppWidgetTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val widgets = shadowOf(AppWidgetManager.getInstance(app))
    private val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    private val zone = TimeZone.getDefault()

    @After
    fun restoreZones() = restoreZone(zone)

    private fun text(id: Int, viewId: Int) = widgets.getViewFor(id).findViewById<TextView>(viewId).text.toString()

    @Test
    fun updateFillsTheSixTimesAndTheLocalityOfTheStoredPlace() {
        // Day offset 0 here; the Fajr test below passes 1 for tomorrow.
        val times = placeAt(app, 10).adhanClient.getPrayerTime(0, true, true).timesInMillis
        val id = widgets.createWidget(NewAppWidget::class.java, R.layout.new_app_widget)
        val ids = intArrayOf(R.id.tvFajrTime, R.id.tvSunriseTime, R.id.tvDhuhrTime, R.id.tvAsrTime, R.id.tvMaghribTime, R.id.tvIshaaTime)
        // The i-th time goes to the i-th view, so the ids must stay in Fajr to Isha order.
        ids.forEachIndexed { i, viewId -> assertEquals(DeviceUtils.formatTimeWithAmPm(times[i], app), text(id, viewId)) }
        assertEquals("Testville", text(id, R.id.tvLocality))
    }

    @Test
    fun afterIshaTomorrowsFajrIsNext() {
        // Hour 23 is after Isha, so the next prayer is tomorrow's Fajr.
        val client = placeAt(app, 23).adhanClient
        val id = widgets.createWidget(NewAppWidget::class.java, R.layout.new_app_widget)
        assertEquals("Fajr", text(id, R.id.tvPrayer))
        assertEquals(DeviceUtils.formatTimeWithAmPm(client.getPrayerTime(1, true, true).fajr.timeInMillis, app), text(id, R.id.tvFajrTime))
        assertEquals(View.VISIBLE, widgets.getViewFor(id).findViewById<View>(R.id.llPrayer1).visibility)
    }

    @Test
    fun updateBroadcastRefreshesAndSchedulesTheNextRefresh() {
        placeAt(app, 10)
        val id = widgets.createWidget(NewAppWidget::class.java, R.layout.new_app_widget)
        // The locality is blanked and every alarm cancelled, so only the broadcast below can
        // restore the locality and schedule a refresh.
        widgets.getViewFor(id).findViewById<TextView>(R.id.tvLocality).text = ""
        alarms.scheduledAlarms.toList().forEach { (app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(it.operation) }

        NewAppWidget().onReceive(app, Intent("UPDATE", null, app, NewAppWidget::class.java))
        assertEquals("Testville", text(id, R.id.tvLocality))
        // single fails unless exactly one alarm carries the UPDATE action.
        val next = alarms.scheduledAlarms.single { shadowOf(it.operation).savedIntent.action == "UPDATE" }
        // Milliseconds to minutes: a trigger 10.5 minutes ahead passes, while a past time or one
        // more than 15 minutes ahead fails.
        val inMinutes = (next.triggerAtTime - System.currentTimeMillis()) / 60000.0
        assertTrue("next refresh in $inMinutes min", inMinutes > 0 && inMinutes <= 15)
    }
}
