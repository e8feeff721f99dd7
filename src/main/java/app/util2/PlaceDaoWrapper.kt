package app.util2

import app.data.PlaceDao
import app.model.Alarm

/**
 * The PlaceDao holder that the alarm screen's view model and the alarm receiver are given.
 */
class PlaceDaoWrapper(@JvmField val target: PlaceDao) {

    /** Inserts or replaces the alarm and returns its row id. */
    suspend fun insertAlarm(alarm: Alarm): Long = target.insert(alarm)
}
