package app.daltara.ui

import app.data.PlaceDao
import app.model.Alarm
import com.ixranix.khaledhabbachi.mylibraryprayer.ui.daltara.DaltaraViewModel

/**
 * The cast throws ClassCastException if database.dao is not a PlaceDao.
 */
private suspend fun DaltaraViewModel.deleteAlarm(alarm: Alarm) {
    (database.dao as PlaceDao).delete(alarm)
}
