package app.data

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.model.Alarm
import app.model.Place

/**
 * The places and alarms of PlaceDatabase, implemented by PlaceAlarmDaoImpl. Alarm ids 1 to 6 are
 * the six prayer alarms; ids from 7 up are the user's extra reminders.
 */
@Dao
interface PlaceDao {
    /** Saves the place (stamped with the save time) in place of any row with its osm_id. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(place: Place): Long

    @Delete
    suspend fun delete(place: Place)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(alarm: Alarm): Long

    @Delete
    suspend fun delete(alarm: Alarm)

    /** Every saved place. */
    @Query("DELETE FROM places")
    fun deleteAllPlaces()

    /** Every alarm. */
    @Query("DELETE FROM alarms")
    fun deleteAllAlarms()

    /** Saved places, the most recently saved first. */
    @Query("SELECT * FROM places ORDER BY update_at DESC")
    fun getAllPlaces(): LiveData<List<Place>>

    @Query("SELECT * FROM alarms WHERE id = :id")
    fun getAlarmById(id: Int): LiveData<Alarm?>

    /** The six prayer alarms. */
    @Query("SELECT * FROM alarms WHERE id < 7 ORDER BY id")
    fun getMainAlarms(): LiveData<List<Alarm>>

    /** The extra reminders. */
    @Query("SELECT * FROM alarms WHERE id > 6 ORDER BY id")
    fun getExtraAlarms(): LiveData<List<Alarm>>

    @Query("SELECT * FROM alarms ORDER BY id")
    fun getAllAlarms(): LiveData<List<Alarm>>
}
