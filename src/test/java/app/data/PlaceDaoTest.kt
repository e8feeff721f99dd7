/*
 * Exercises PlaceDao on an in-memory Room PlaceDatabase under Robolectric. Places are upserted,
 * read back newest first, replaced by osmId and deleted. Alarms are inserted, split between the
 * prayer alarms and the extra reminders, replaced by id and deleted. Each test gets a fresh
 * database from open, and close shuts it afterwards. LiveData results are read synchronously by a
 * helper that observes the query and then drains the main looper.
 */
package app.data

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.room.Room
import app.model.Address
import app.model.Alarm
import app.model.Altitude
import app.model.Location
import app.model.Place
import app.model.Prayer
import app.model.TimeZoneInfo
import com.ixranix.khaledhabbachi.mylibraryprayer.db.PlaceDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Places and alarms through PlaceDao on the hand-written PlaceDatabase_Impl (in memory). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlaceDaoTest {
    private lateinit var db: PlaceDatabase
    private lateinit var dao: PlaceDao

    @Before
    fun open() {
        // Main-thread queries are allowed and both executors run inline. The DAO calls and
        // LiveData computations therefore run on the test thread, leaving only the main-looper
        // delivery for read to drain.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), PlaceDatabase::class.java)
            .allowMainThreadQueries().setQueryExecutor(Runnable::run).setTransactionExecutor(Runnable::run)
            .build()
        dao = db.getPlaceDao()
    }

    @After
    fun close() = db.close()

    /**
     * Returns null if nothing was posted while the looper was idled. The observer is removed
     * again, so repeated reads leave no observers behind.
     */
    private fun <T> LiveData<T>.read(): T? {
        var value: T? = null
        val observer = Observer<T> { value = it }
        observeForever(observer)
        shadowOf(Looper.getMainLooper()).idle()
        removeObserver(observer)
        return value
    }

    /**
     * Only osmId, name, time zone and altitude vary between places. The remaining fields are
     * fixed, so equality checks turn on those four.
     */
    private fun place(osmId: Long, name: String, tz: TimeZoneInfo?, altitude: Altitude) =
        Place(osmId, 36.75, 3.06, name, Address("Algeria", "dz"), null, 0L, Location(36.7, 3.1), tz, altitude)

    @Test
    fun placesAreSavedReadBackReplacedAndDeleted() = runBlocking {
        val algiers = place(1L, "Algiers", TimeZoneInfo("Africa/Algiers", 1f, false), Altitude(null, 0, 0))
        val blida = place(2L, "Blida", null, Altitude(true, 260, 2))
        dao.upsert(algiers)
        // The sleep gives blida a strictly later updateAt than algiers, which the newest-first
        // ordering below depends on.
        Thread.sleep(5)
        dao.upsert(blida)
        // upsert stamps updateAt into the object passed to it. Both places started at 0L, and now
        // algiers holds a nonzero stamp earlier than blida's.
        assertTrue(algiers.updateAt in 1 until blida.updateAt)
        // every field comes back, the most recently saved place first
        assertEquals(listOf(blida, algiers), dao.getAllPlaces().read())

        Thread.sleep(5)
        val renamed = place(1L, "Alger", TimeZoneInfo("Africa/Algiers", 1f, false), Altitude(false, 12, 1))
        // Reusing osmId 1 replaces the Algiers row instead of adding a third, and its newer stamp
        // moves it ahead of Blida.
        dao.upsert(renamed)
        assertEquals(listOf(renamed, blida), dao.getAllPlaces().read())

        dao.delete(blida)
        assertEquals(listOf(renamed), dao.getAllPlaces().read())
        dao.deleteAllPlaces()
        assertEquals(emptyList<Place>(), dao.getAllPlaces().read())
    }

    @Test
    fun alarmsSplitIntoPrayerAlarmsAndRemindersAndAreReplaced() = runBlocking {
        // Six prayer alarms with ids 1 to 6, which getMainAlarms is expected to return in id
        // order.
        for (i in 1..6) dao.insert(Alarm(i, Prayer.values()[i], 1, 0, true, false, null, true))
        // id 0 means "no id yet": the reminder gets the next id
        val reminderId = dao.insert(Alarm(0, Prayer.Jumuah, 2, 90, false, true, "Kahf", true))
        // insert returns the row id, and after ids 1 to 6 the generated one is 7.
        assertEquals(7L, reminderId)
        assertEquals((1..6).toList(), dao.getMainAlarms().read()!!.map { it.alarmId })
        // The expected reminder carries the id Room assigned, so the comparison checks every other
        // field came back unchanged.
        val reminder = Alarm(7, Prayer.Jumuah, 2, 90, false, true, "Kahf", true)
        assertEquals(listOf(reminder), dao.getExtraAlarms().read())

        // An existing id replaces that row, so the total below stays at 7.
        dao.insert(Alarm(3, Prayer.Dhuhr, 4, 0, false, false, null, false))
        assertEquals(Alarm(3, Prayer.Dhuhr, 4, 0, false, false, null, false), dao.getAlarmById(3).read())
        assertEquals(7, dao.getAllAlarms().read()!!.size)

        dao.delete(reminder)
        // getAlarmById posts null once the row is gone.
        assertNull(dao.getAlarmById(7).read())
        dao.deleteAllAlarms()
        assertEquals(emptyList<Alarm>(), dao.getAllAlarms().read())
    }
}
