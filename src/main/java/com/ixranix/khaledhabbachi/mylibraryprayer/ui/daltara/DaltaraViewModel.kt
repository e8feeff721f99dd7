/*
 * Lets a screen observe two alarm lists from the DAO wrapper and store new alarms.
 * insertAndScheduleAlarm also schedules the stored alarm with the system AlarmManager. The new row
 * id becomes both the broadcast request code and the "idAlarm" extra for MyAlarm. Both inserts run
 * in viewModelScope, so they stop if the ViewModel is cleared.
 */
package com.ixranix.khaledhabbachi.mylibraryprayer.ui.daltara

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.Alarm
import app.util2.PlaceDaoWrapper
import com.ixranix.khaledhabbachi.mylibraryprayer.alerts.MyAlarm
import kotlinx.coroutines.launch
import prayer2.PrayerSettings
import java.util.Date

class DaltaraViewModel(
    val placeDaoWrapper: PlaceDaoWrapper ,
    private val prayerSettings: PrayerSettings
) : ViewModel() {
    /**
     * Both lists come straight from the DAO target as LiveData, so they update when the alarm rows
     * change.
     */
    val alarms: LiveData<List<Alarm>> = placeDaoWrapper.target.getExtraAlarms()
    val prayerAlarms: LiveData<List<Alarm>> = placeDaoWrapper.target.getMainAlarms()

    /**
     * The row id that insertAlarm returns is not used here.
     */
    fun insertAlarm(alarm: Alarm) = viewModelScope.launch  {
        placeDaoWrapper.insertAlarm(alarm)  //insert
    }

    fun insertAndScheduleAlarm(alarm: Alarm) = viewModelScope.launch  {
        // The returned row id, narrowed to Int below, is reused as the PendingIntent request code
        // and the idAlarm extra.
        val insertedId: Long =placeDaoWrapper.insertAlarm(alarm) //insert

        //Schedule alarm again
        val id: Int = insertedId.toInt()

        val alarmManager: AlarmManager =(prayerSettings.context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

        val myIntent: Intent = Intent("initAlarm",null,prayerSettings.context, MyAlarm::class.java)
        // The alarm fires about 500 ms after it is scheduled.
        val alarmStartTime: Long = Date().time + 500
        myIntent.putExtra("idAlarm", id)

        // FLAG_CANCEL_CURRENT drops any pending broadcast with the same request code, so one id
        // keeps at most one pending alarm.
        val pendingIntent: PendingIntent = PendingIntent.getBroadcast(
            prayerSettings.context, id, myIntent,
            PendingIntent.FLAG_CANCEL_CURRENT
        )
        // From API 21 setAlarmClock is used, with the same PendingIntent as the alarm-clock info.
        // Older devices use setExact with RTC_WAKEUP on wall-clock time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val alarmClockInfo: AlarmManager.AlarmClockInfo =
                AlarmManager.AlarmClockInfo(alarmStartTime, pendingIntent)
            alarmManager.setAlarmClock(alarmClockInfo, pendingIntent)
        }
        else
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmStartTime, pendingIntent)
    }
}
