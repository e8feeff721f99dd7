/*
 * Turns the alarm that a flow emits into notification text and hands it to
 * AlarmNotifier.showAlarm, with the receiver's shared preferences and the intent's extras as
 * further inputs. A null or inactive alarm shows nothing. Alarms with an id below 7 get a
 * prayer-time message; the rest get a reminder some minutes before or after a prayer. The given
 * scope is cancelled after the first value is handled, so the collection ends there.
 */
package app.alerts.notification

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import app.model.Alarm
import app.model.Prayer
import com.ixranix.khaledhabbachi.mylibraryprayer.alerts.MyAlarm
import com.ixranix.khaledhabbachi.myqiblah.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import java.util.Calendar
import java.util.GregorianCalendar
import kotlin.math.abs

class DisplayNotificationCoroutine(
    private val flow: Flow<Alarm?>,
    private val intent: Intent,
    private val context: Context,
    private val receiver: MyAlarm,
    private val prayerIndex: Int
) {
    /**
     * The caller passes the scope to cancel; it should be the scope this collection runs in, or
     * the flow keeps being collected.
     */
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        flow.collect { it ->
            val allPrayers = Prayer.AllPrayers
            it?.let { alarm ->
                if (alarm.isActive) {
                    // Alarm at the prayer time itself
                    if (alarm.alarmId < 7) {
                        val localityName =
                            intent.extras!!.getString("latitudeCity", "")
                        val timeHHMM =
                            intent.extras!!.getString("timeHHMM", "")
                        val alarmNotifier = AlarmNotifier(
                            context,
                            this.receiver.sharedPreferences
                        )
                        val salat = context.resources
                            .getStringArray(R.array.salat)
                        // An alarm set for all prayers takes its name from prayerIndex. Otherwise
                        // Dhuhr is shown as the Jumu'ah string on Fridays, based on the device's
                        // current day, and any other prayer is looked up by its value.
                        val prayerName = if (alarm.prayer == allPrayers) {
                            salat[prayerIndex]
                        } else {
                            if (GregorianCalendar().get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY
                                && alarm.prayer == Prayer.Dhuhr
                            ) context.getString(R.string.jumu_ah) else salat[alarm.prayer.value]
                        }
                        // Only the prayer-time string has "RprayerR" replaced, because the first
                        // replace binds to the else branch alone; both strings then have
                        // "RlocalityR" replaced by the "latitudeCity" extra.
                        val message = (if (alarm.prayer == Prayer.Sunrise)
                            context.getString(R.string.timeOfSunrise)
                        else context.getString(R.string.timeOfPray)
                            .replace("RprayerR", prayerName))
                            .replace("RlocalityR", localityName)
                        // The title puts the time after the name, for example "Asr(15:42)" when
                        // timeHHMM is "15:42".
                        alarmNotifier.showAlarm(
                            "$prayerName($timeHHMM)",
                            message,
                            alarm
                        )
                    } else {
                        // Reminder some minutes before or after a prayer
                        val alarmNotifier =
                            AlarmNotifier(
                                context,
                                this.receiver.sharedPreferences
                            )
                        val prayerName = if (alarm.prayer == allPrayers)
                            context.resources
                                .getStringArray(R.array.salat)[prayerIndex]
                        else context.resources
                            .getStringArray(R.array.salat)[alarm.prayer.value]
                        val units = context.getString(R.string.minutes)
                        // A positive offset means after the prayer; zero or a negative offset
                        // means before, and the number shown is the absolute value, so -15 shows
                        // "15 <minutes> <before> <prayer>".
                        val afterOrBefore = if (alarm.time > 0)
                            context.getString(R.string.after)
                        else context.getString(R.string.before)
                        val minutes = abs(alarm.time)
                        // This reads the system locale, not the app_language preference that
                        // AlarmNotifier applies.
                        val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                            Resources.getSystem().configuration.locales[0]
                        else Resources.getSystem().configuration.locale
                        val language = locale.language
                        // With an Arabic system locale and more than 10 minutes, a fixed Arabic
                        // word replaces the minutes resource; for example, 15 minutes uses the
                        // fixed word and 5 uses the resource.
                        val unitWord = when {
                            (language.startsWith("ar") && minutes > 10) -> "دقيقة"
                            else -> units
                        }
                        val reminderWord = context.getString(R.string.reminder)
                        alarmNotifier.showAlarm(
                            "$reminderWord: ${alarm.alarmName}",
                            "$minutes $unitWord $afterOrBefore $prayerName",
                            alarm
                        )
                    }
                }
            }

            // This runs for every emitted value, including null and inactive alarms.
            coroutineScope.cancel()
        }
    }
}
