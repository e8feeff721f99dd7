/*
 * Maps Place and Alarm objects to and from the places and alarms SQLite tables through Room. The
 * constructor builds every insert, delete and clear statement once, and the methods reuse them.
 * Suspend writers run their statement inside a transaction through CoroutinesRoom, the two clear
 * methods block the calling thread, and readers return LiveData that re-runs its query whenever
 * its table is invalidated. Place's nested Address, Location, TimeZoneInfo and Altitude are
 * flattened into columns on write and rebuilt on read. Prayer is written as an integer by an
 * inline switch and read back through the shared PrayerConverter, so the two mappings must stay in
 * step.
 */
package app.data;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.model.Address;
import app.model.Alarm;
import app.model.Altitude;
import app.model.Location;
import app.model.Place;
import app.model.Prayer;
import app.model.TimeZoneInfo;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements PlaceDao over one RoomDatabase. Every field is final and set in the constructor, so
 * each adapter and shared statement is built once per DAO and then reused by every call instead of
 * being recreated.
 */
public final class PlaceAlarmDaoImpl implements PlaceDao {
    /**
     * The owning database. Transactions, the main-thread checks and the invalidation tracker
     * behind every LiveData all go through this one instance.
     */
    public final RoomDatabase database;

    /**
     * Writes a Place with INSERT OR REPLACE, so a row that clashes with an existing key is
     * overwritten instead of making the insert fail. Used by insertPlace, and so indirectly by
     * upsert.
     */
    public final EntityInsertionAdapter<Place> __insertionAdapterOfPlace;

    /**
     * Writes an Alarm. It uses OR REPLACE as well and handles an id of 0 specially in its SQL.
     */
    public final EntityInsertionAdapter<Alarm> __insertionAdapterOfAlarm;

    /**
     * Deletes a Place by matching osm_id only. All other fields of the passed object are ignored.
     */
    public final EntityDeletionOrUpdateAdapter<Place> __deletionAdapterOfPlace;

    /**
     * Deletes an Alarm by matching id only. All other fields of the passed object are ignored.
     */
    public final EntityDeletionOrUpdateAdapter<Alarm> __deletionAdapterOfAlarm;

    /**
     * Reusable statement that empties the places table. Each use must acquire it and then release
     * it.
     */
    public final SharedSQLiteStatement clearPlacesStatement;

    /**
     * Reusable statement that empties the alarms table, with the same acquire and release rule.
     */
    public final SharedSQLiteStatement clearAlarmsStatement;

    /**
     * Used only on the read path to turn the stored prayer integer back into a Prayer. Writes use
     * the switch in the alarm insertion adapter instead.
     */
    public final PrayerConverter converter = new PrayerConverter();

    /**
     * Only builds adapters and statements and runs no SQL. The SQL is compiled lazily by Room the
     * first time each adapter is used.
     */
    public PlaceAlarmDaoImpl(final RoomDatabase __db) {
        this.database = __db;
        this.__insertionAdapterOfPlace = new EntityInsertionAdapter<Place>(__db) {
            @Override
            public String createQuery() {
                // The placeholder positions 1 to 16 follow this column list. Reordering a column
                // here means renumbering every matching call in bind below.
                return "INSERT OR REPLACE INTO `places` (`osm_id`,`lat`,`lon`,`display_name`,`error`,`update_at`,`country`,`country_code`,`latitude`,`longitude`,`id`,`offset`,`isDaylightSavingTime`,`isRequiresAltitude`,`elevation`,`elevationType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Place entity) {
                // osm_id is also the only value the place deletion adapter binds. A Place saved
                // here can later be deleted by passing any Place with the same osmId.
                statement.bindLong(1, entity.osmId);
                statement.bindDouble(2, entity.lat);
                statement.bindDouble(3, entity.lon);
                if (entity.displayName == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.displayName);
                }
                if (entity.error == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.error);
                }
                // update_at is bound as whatever the caller set. Only upsert overwrites it with
                // the current time, and getAllPlaces orders by this column.
                statement.bindLong(6, entity.updateAt);
                // A missing Address and an Address with both fields null are written
                // identically. The reader cannot tell them apart and rebuilds both as a null
                // address.
                final Address tmpAddress = entity.address;
                if (tmpAddress != null) {
                    if (tmpAddress.country == null) {
                        statement.bindNull(7);
                    } else {
                        statement.bindString(7, tmpAddress.country);
                    }
                    if (tmpAddress.countryCode == null) {
                        statement.bindNull(8);
                    } else {
                        statement.bindString(8, tmpAddress.countryCode);
                    }
                } else {
                    statement.bindNull(7);
                    statement.bindNull(8);
                }
                final Location tmpLocation = entity.location;
                // A missing Location writes NULL into both coordinate columns. That pair of NULLs
                // is what the reader treats as "no location".
                if (tmpLocation != null) {
                    statement.bindDouble(9, tmpLocation.latitude);
                    statement.bindDouble(10, tmpLocation.longitude);
                } else {
                    statement.bindNull(9);
                    statement.bindNull(10);
                }
                final TimeZoneInfo tmpTimeZone = entity.timeZone;
                // A missing TimeZoneInfo writes NULL into all three of its columns, which is the
                // only pattern the reader turns back into a null time zone.
                if (tmpTimeZone != null) {
                    if (tmpTimeZone.id == null) {
                        statement.bindNull(11);
                    } else {
                        statement.bindString(11, tmpTimeZone.id);
                    }
                    // The float offset is widened to double for binding. Because getAllPlaces
                    // reads it back with getFloat, a value such as 5.5f survives the round trip
                    // unchanged.
                    statement.bindDouble(12, tmpTimeZone.offset);
                    // The boolean is stored as 1 or 0. The reader treats any non-zero value as
                    // true.
                    statement.bindLong(13, tmpTimeZone.isDaylightSavingTime ? 1L : 0L);
                } else {
                    statement.bindNull(11);
                    statement.bindNull(12);
                    statement.bindNull(13);
                }
                final Altitude tmpAltitude = entity.altitude;
                // Altitude keeps isRequiresAltitude as three states: NULL, 0 or 1. For example,
                // Altitude(null, 250, 1) writes NULL, 250, 1. The reader then finds only column 14
                // null, so it still builds an Altitude with isRequiresAltitude null, elevation 250
                // and elevationType 1.
                if (tmpAltitude != null) {
                    final Integer _tmp;
                    final Boolean tmpIsRequiresAltitude = tmpAltitude.isRequiresAltitude;
                    if (tmpIsRequiresAltitude == null) {
                        _tmp = null;
                    } else {
                        _tmp = (tmpIsRequiresAltitude ? 1 : 0);
                    }
                    if (_tmp == null) {
                        statement.bindNull(14);
                    } else {
                        statement.bindLong(14, _tmp);
                    }
                    statement.bindLong(15, tmpAltitude.elevation);
                    statement.bindLong(16, tmpAltitude.elevationType);
                } else {
                    statement.bindNull(14);
                    statement.bindNull(15);
                    statement.bindNull(16);
                }
            }
        };
        // Alarm rows go through nullif(?, 0). An alarmId of 0 is written as a NULL id, so the
        // table's key rule chooses the value, while any other alarmId is written exactly as given.
        this.__insertionAdapterOfAlarm = new EntityInsertionAdapter<Alarm>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `alarms` (`id`,`prayer`,`daltara`,`time`,`sound`,`vibrator`,`name`,`isActive`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Alarm entity) {
                // Goes through nullif in the SQL, so the value 0 here reaches the table as NULL.
                statement.bindLong(1, entity.alarmId);
                final Prayer __tmpPrayer = entity.prayer;
                final int _result;
                final Prayer prayer = __tmpPrayer;
                // Stored value of each prayer is its position in the enum
                switch (prayer.ordinal()) {
                    case 0:
                        _result = 0;
                        break;
                    case 1:
                        _result = 1;
                        break;
                    case 2:
                        _result = 2;
                        break;
                    case 3:
                        _result = 3;
                        break;
                    case 4:
                        _result = 4;
                        break;
                    case 5:
                        _result = 5;
                        break;
                    case 6:
                        _result = 6;
                        break;
                    case 7:
                        _result = 7;
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                statement.bindLong(2, _result);
                statement.bindLong(3, entity.daltara);
                statement.bindLong(4, entity.time);
                // sound, vibrator and isActive are stored as 1 or 0, and every reader in this
                // class maps any non-zero value back to true.
                statement.bindLong(5, entity.sound ? 1L : 0L);
                statement.bindLong(6, entity.vibrator ? 1L : 0L);
                // name is the only nullable alarm column. The readers turn a NULL back into a null
                // alarmName.
                if (entity.alarmName == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.alarmName);
                }
                statement.bindLong(8, entity.isActive ? 1L : 0L);
            }
        };
        // Binds only osm_id. Passing a Place with no matching row deletes nothing, and the
        // affected-row count returned by handle is dropped by delete.
        this.__deletionAdapterOfPlace = new EntityDeletionOrUpdateAdapter<Place>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `places` WHERE `osm_id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Place entity) {
                statement.bindLong(1, entity.osmId);
            }
        };
        // Binds only the alarm id. An alarm whose id matches no row is a silent no-op.
        this.__deletionAdapterOfAlarm = new EntityDeletionOrUpdateAdapter<Alarm>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `alarms` WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Alarm entity) {
                statement.bindLong(1, entity.alarmId);
            }
        };
        // Deletes every row of places with no WHERE clause. The clear methods pair acquire with
        // release so the compiled statement can be handed out again.
        this.clearPlacesStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM places";
                return _query;
            }
        };
        // Same as clearPlacesStatement, but for every row of alarms.
        this.clearAlarmsStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM alarms";
                return _query;
            }
        };
    }

    @Override
    public Object upsert(final Place place, final Continuation<? super Long> $completion) {
        // Stamps the save time before inserting. getAllPlaces sorts by update_at descending, so the
        // most recently saved place comes first. This also changes the caller's Place object.
        place.updateAt = System.currentTimeMillis();
        return this.insertPlace(place, $completion);
    }

    /**
     * Stores the Place as given, keeping the caller's updateAt. Only upsert refreshes the
     * timestamp.
     */
    public Object insertPlace(final Place place, final Continuation<? super Long> $completion) {
        // With inTransaction set to true, CoroutinesRoom runs the Callable on Room's transaction
        // executor rather than on the caller's thread, and resumes $completion with the returned
        // row id.
        return CoroutinesRoom.execute(this.database, true, new Callable<Long>() {
            @Override
            public Long call() {
                final RoomDatabase db = database;
                // Throws if this somehow runs on the main thread, because the insert does disk
                // I/O.
                db.assertNotMainThread();
                db.beginTransaction();
                try {
                    // insertAndReturnId gives the SQLite rowid of the written row. After OR
                    // REPLACE this is the id of the new row that replaced any old one.
                    final Long _result = __insertionAdapterOfPlace.insertAndReturnId(place);
                    // Marks the transaction for commit. If the insert throws, this line is skipped
                    // and the endTransaction in finally rolls the write back.
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object delete(final Place place, final Continuation<? super Unit> $completion) {
        // Runs the place deletion in its own transaction on Room's executor, resuming the caller
        // with Unit once it has been committed.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                final RoomDatabase db = database;
                db.assertNotMainThread();
                db.beginTransaction();
                try {
                    // Removes the row whose osm_id equals place.osmId. A committed change to
                    // places makes getAllPlaces observers query again.
                    __deletionAdapterOfPlace.handle(place);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object insert(final Alarm alarm, final Continuation<? super Long> $completion) {
        // Same transaction pattern as insertPlace. The Long passed to the caller is the rowid,
        // which for an alarm with alarmId 0 is the id the table assigned.
        return CoroutinesRoom.execute(this.database, true, new Callable<Long>() {
            @Override
            public Long call() {
                final RoomDatabase db = database;
                db.assertNotMainThread();
                db.beginTransaction();
                try {
                    // After this commit the alarms table is invalidated, so every LiveData from
                    // the four alarm readers queries again.
                    final Long _result = __insertionAdapterOfAlarm.insertAndReturnId(alarm);
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object delete(final Alarm alarm, final Continuation<? super Unit> $completion) {
        // Runs the alarm deletion in its own transaction and resumes with Unit. Every alarm
        // LiveData is invalidated after the commit.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                final RoomDatabase db = database;
                db.assertNotMainThread();
                db.beginTransaction();
                try {
                    __deletionAdapterOfAlarm.handle(alarm);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public void deleteAllPlaces() {
        // Room throws here if a suspending transaction is active. Running a blocking write inside
        // one could deadlock on the transaction thread.
        this.database.assertNotSuspendingTransaction();
        // Borrows the shared compiled statement. It is released in finally only after
        // endTransaction, so another caller cannot pick it up while this transaction still uses
        // it.
        final SupportSQLiteStatement _stmt = this.clearPlacesStatement.acquire();
        final RoomDatabase db = this.database;
        db.assertNotMainThread();
        db.beginTransaction();
        try {
            // Removes all rows at once, so a getAllPlaces observer receives an empty list after
            // the commit.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Must run even when the delete throws. Otherwise the shared statement is never handed
            // back for reuse.
            this.clearPlacesStatement.release(_stmt);
        }
    }

    @Override
    public void deleteAllAlarms() {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.clearAlarmsStatement.acquire();
        final RoomDatabase db = this.database;
        db.assertNotMainThread();
        db.beginTransaction();
        try {
            // Empties alarms, so the main, extra and all-alarm lists all go empty and any
            // getAlarmById LiveData emits null.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Returned only after the transaction has ended, matching deleteAllPlaces.
            this.clearAlarmsStatement.release(_stmt);
        }
    }

    @Override
    public LiveData<List<Place>> getAllPlaces() {
        // Newest update_at first. With upsert setting that field to the current time, the last
        // saved place leads the list.
        final String _sql = "SELECT * FROM places ORDER BY update_at DESC";
        // The query is acquired once per getAllPlaces call and reused for every re-run of the
        // LiveData. It goes back to Room's pool only in finalize below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Watches only the places table. Any committed write to it through Room runs call() again
        // off the main thread and posts the new list. The false means the query is not wrapped in
        // a transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"places"}, false, new Callable<List<Place>>() {
            @Override
            public List<Place> call() {
                // A plain query with no cancellation signal, so a long read always runs to the
                // end.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Columns are found by name on each run, so the order of SELECT * does not
                    // matter. A column missing from the table makes this throw instead of reading
                    // the wrong data.
                    final int _cursorIndexOfOsmId = CursorUtil.getColumnIndexOrThrow(_cursor, "osm_id");
                    final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
                    final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
                    final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
                    final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
                    final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "update_at");
                    final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
                    final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
                    final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
                    final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
                    final int _cursorIndexOfIsDaylightSavingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "isDaylightSavingTime");
                    final int _cursorIndexOfIsRequiresAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "isRequiresAltitude");
                    final int _cursorIndexOfElevation = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation");
                    final int _cursorIndexOfElevationType = CursorUtil.getColumnIndexOrThrow(_cursor, "elevationType");
                    // Sized from the row count. An empty table produces an empty list, never null.
                    final List<Place> _result = new ArrayList<Place>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Place _item;
                        final long _tmpOsmId;
                        _tmpOsmId = _cursor.getLong(_cursorIndexOfOsmId);
                        final double _tmpLat;
                        _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
                        final double _tmpLon;
                        _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
                        final String _tmpDisplayName;
                        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                            _tmpDisplayName = null;
                        } else {
                            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                        }
                        final String _tmpError;
                        if (_cursor.isNull(_cursorIndexOfError)) {
                            _tmpError = null;
                        } else {
                            _tmpError = _cursor.getString(_cursorIndexOfError);
                        }
                        final long _tmpUpdateAt;
                        // update_at is read back exactly as written, which is what the ORDER BY in
                        // the SQL sorts on.
                        _tmpUpdateAt = _cursor.getLong(_cursorIndexOfUpdateAt);
                        final Address _tmpAddress;
                        // Address is rebuilt as null only when both columns are null. If just one
                        // is set, the object is created with the other field null.
                        if (_cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfCountryCode)) {
                            _tmpAddress = null;
                        } else {
                            final String _tmpCountry;
                            if (_cursor.isNull(_cursorIndexOfCountry)) {
                                _tmpCountry = null;
                            } else {
                                _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                            }
                            final String _tmpCountryCode;
                            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
                                _tmpCountryCode = null;
                            } else {
                                _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
                            }
                            _tmpAddress = new Address(_tmpCountry, _tmpCountryCode);
                        }
                        final Location _tmpLocation;
                        // Location is null only when both coordinates are null. If only one is
                        // null, the non-null check fails and both are read with getDouble.
                        if (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude)) {
                            _tmpLocation = null;
                        } else {
                            final double _tmpLatitude;
                            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                            final double _tmpLongitude;
                            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                            _tmpLocation = new Location(_tmpLatitude, _tmpLongitude);
                        }
                        final TimeZoneInfo _tmpTimeZone;
                        // TimeZoneInfo is rebuilt as null only when id, offset and
                        // isDaylightSavingTime are all NULL. If any one of them holds a value, the
                        // object is built.
                        if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfOffset) && _cursor.isNull(_cursorIndexOfIsDaylightSavingTime)) {
                            _tmpTimeZone = null;
                        } else {
                            final String _tmpId;
                            if (_cursor.isNull(_cursorIndexOfId)) {
                                _tmpId = null;
                            } else {
                                _tmpId = _cursor.getString(_cursorIndexOfId);
                            }
                            final float _tmpOffset;
                            _tmpOffset = _cursor.getFloat(_cursorIndexOfOffset);
                            final boolean _tmpIsDaylightSavingTime;
                            final int _tmp;
                            // Any non-zero integer counts as daylight saving time, matching the 1
                            // or 0 written by the insertion adapter.
                            _tmp = _cursor.getInt(_cursorIndexOfIsDaylightSavingTime);
                            _tmpIsDaylightSavingTime = _tmp != 0;
                            _tmpTimeZone = new TimeZoneInfo(_tmpId, _tmpOffset, _tmpIsDaylightSavingTime);
                        }
                        final Altitude _tmpAltitude;
                        // Altitude is null only when all three of its columns are NULL, matching
                        // the three NULLs written for a missing Altitude.
                        if (_cursor.isNull(_cursorIndexOfIsRequiresAltitude) && _cursor.isNull(_cursorIndexOfElevation) && _cursor.isNull(_cursorIndexOfElevationType)) {
                            _tmpAltitude = null;
                        } else {
                            final Boolean _tmpIsRequiresAltitude;
                            final Integer _tmp_1;
                            // Keeps the three-state flag: NULL becomes a null Boolean and 0 or 1
                            // become false or true, mirroring how the insertion adapter wrote it.
                            if (_cursor.isNull(_cursorIndexOfIsRequiresAltitude)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = _cursor.getInt(_cursorIndexOfIsRequiresAltitude);
                            }
                            if (_tmp_1 == null) {
                                _tmpIsRequiresAltitude = null;
                            } else {
                                _tmpIsRequiresAltitude = _tmp_1 != 0;
                            }
                            final int _tmpElevation;
                            _tmpElevation = _cursor.getInt(_cursorIndexOfElevation);
                            final int _tmpElevationType;
                            _tmpElevationType = _cursor.getInt(_cursorIndexOfElevationType);
                            _tmpAltitude = new Altitude(_tmpIsRequiresAltitude, _tmpElevation, _tmpElevationType);
                        }
                        // Constructor order differs from column order: address comes right after
                        // displayName and before error, and update_at comes before location.
                        _item = new Place(_tmpOsmId, _tmpLat, _tmpLon, _tmpDisplayName, _tmpAddress, _tmpError, _tmpUpdateAt, _tmpLocation, _tmpTimeZone, _tmpAltitude);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closes the cursor even if mapping a row throws, so a failed run does not
                    // leak it.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // Hands the shared query back to Room's pool once the LiveData's Callable is
                // garbage-collected. Releasing it earlier would break later re-runs.
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<Alarm> getAlarmById(final int id) {
        final String _sql = "SELECT * FROM alarms WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // The id is bound once, here, so this LiveData always follows the same id. To watch
        // another alarm, the caller asks for a new LiveData.
        _statement.bindLong(1, id);
        // Any write to alarms re-runs this query, even a write that does not touch the watched id.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"alarms"}, false, new Callable<Alarm>() {
            @Override
            public Alarm call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfPrayer = CursorUtil.getColumnIndexOrThrow(_cursor, "prayer");
                    final int _cursorIndexOfDaltara = CursorUtil.getColumnIndexOrThrow(_cursor, "daltara");
                    final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
                    final int _cursorIndexOfSound = CursorUtil.getColumnIndexOrThrow(_cursor, "sound");
                    final int _cursorIndexOfVibrator = CursorUtil.getColumnIndexOrThrow(_cursor, "vibrator");
                    final int _cursorIndexOfAlarmName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
                    final Alarm _result;
                    // Uses the first matching row only. With no match the LiveData value becomes
                    // null rather than an exception.
                    if (_cursor.moveToFirst()) {
                        final int _tmpAlarmId;
                        _tmpAlarmId = _cursor.getInt(_cursorIndexOfId);
                        final Prayer _tmpPrayer;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfPrayer);
                        // The stored integer goes through converter.toPrayer, the counterpart of
                        // the switch in the insertion adapter.
                        _tmpPrayer = converter.toPrayer(_tmp);
                        final int _tmpDaltara;
                        _tmpDaltara = _cursor.getInt(_cursorIndexOfDaltara);
                        final int _tmpTime;
                        _tmpTime = _cursor.getInt(_cursorIndexOfTime);
                        final boolean _tmpSound;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfSound);
                        _tmpSound = _tmp_1 != 0;
                        final boolean _tmpVibrator;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfVibrator);
                        _tmpVibrator = _tmp_2 != 0;
                        final String _tmpAlarmName;
                        if (_cursor.isNull(_cursorIndexOfAlarmName)) {
                            _tmpAlarmName = null;
                        } else {
                            _tmpAlarmName = _cursor.getString(_cursorIndexOfAlarmName);
                        }
                        final boolean _tmpIsActive;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsActive);
                        _tmpIsActive = _tmp_3 != 0;
                        _result = new Alarm(_tmpAlarmId, _tmpPrayer, _tmpDaltara, _tmpTime, _tmpSound, _tmpVibrator, _tmpAlarmName, _tmpIsActive);
                    } else {
                        // The null result is what observers see after the alarm is deleted or the
                        // table is cleared.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<Alarm>> getMainAlarms() {
        // Together with getExtraAlarms (id > 6), this splits integer ids with no overlap. For
        // example, id 6 appears here and id 7 appears only there.
        final String _sql = "SELECT * FROM alarms WHERE id < 7 ORDER BY id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return this.database.getInvalidationTracker().createLiveData(new String[]{"alarms"}, false, new Callable<List<Alarm>>() {
            @Override
            public List<Alarm> call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfPrayer = CursorUtil.getColumnIndexOrThrow(_cursor, "prayer");
                    final int _cursorIndexOfDaltara = CursorUtil.getColumnIndexOrThrow(_cursor, "daltara");
                    final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
                    final int _cursorIndexOfSound = CursorUtil.getColumnIndexOrThrow(_cursor, "sound");
                    final int _cursorIndexOfVibrator = CursorUtil.getColumnIndexOrThrow(_cursor, "vibrator");
                    final int _cursorIndexOfAlarmName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
                    // An empty list, not null, when no alarm has an id below 7.
                    final List<Alarm> _result = new ArrayList<Alarm>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Alarm _item;
                        final int _tmpAlarmId;
                        _tmpAlarmId = _cursor.getInt(_cursorIndexOfId);
                        final Prayer _tmpPrayer;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfPrayer);
                        // Same converter path as getAlarmById, so every reader maps prayer values
                        // the same way.
                        _tmpPrayer = converter.toPrayer(_tmp);
                        final int _tmpDaltara;
                        _tmpDaltara = _cursor.getInt(_cursorIndexOfDaltara);
                        final int _tmpTime;
                        _tmpTime = _cursor.getInt(_cursorIndexOfTime);
                        final boolean _tmpSound;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfSound);
                        _tmpSound = _tmp_1 != 0;
                        final boolean _tmpVibrator;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfVibrator);
                        _tmpVibrator = _tmp_2 != 0;
                        final String _tmpAlarmName;
                        if (_cursor.isNull(_cursorIndexOfAlarmName)) {
                            _tmpAlarmName = null;
                        } else {
                            _tmpAlarmName = _cursor.getString(_cursorIndexOfAlarmName);
                        }
                        final boolean _tmpIsActive;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsActive);
                        // Any non-zero isActive counts as active, matching the 1 or 0 written on
                        // insert.
                        _tmpIsActive = _tmp_3 != 0;
                        _item = new Alarm(_tmpAlarmId, _tmpPrayer, _tmpDaltara, _tmpTime, _tmpSound, _tmpVibrator, _tmpAlarmName, _tmpIsActive);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<Alarm>> getExtraAlarms() {
        // The complement of getMainAlarms for integer ids, with the same row mapping and ordering.
        final String _sql = "SELECT * FROM alarms WHERE id > 6 ORDER BY id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return this.database.getInvalidationTracker().createLiveData(new String[]{"alarms"}, false, new Callable<List<Alarm>>() {
            @Override
            public List<Alarm> call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfPrayer = CursorUtil.getColumnIndexOrThrow(_cursor, "prayer");
                    final int _cursorIndexOfDaltara = CursorUtil.getColumnIndexOrThrow(_cursor, "daltara");
                    final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
                    final int _cursorIndexOfSound = CursorUtil.getColumnIndexOrThrow(_cursor, "sound");
                    final int _cursorIndexOfVibrator = CursorUtil.getColumnIndexOrThrow(_cursor, "vibrator");
                    final int _cursorIndexOfAlarmName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
                    final List<Alarm> _result = new ArrayList<Alarm>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Alarm _item;
                        final int _tmpAlarmId;
                        _tmpAlarmId = _cursor.getInt(_cursorIndexOfId);
                        final Prayer _tmpPrayer;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfPrayer);
                        // Prayer is decoded through the shared converter, exactly as in the
                        // main-alarm list.
                        _tmpPrayer = converter.toPrayer(_tmp);
                        final int _tmpDaltara;
                        _tmpDaltara = _cursor.getInt(_cursorIndexOfDaltara);
                        final int _tmpTime;
                        _tmpTime = _cursor.getInt(_cursorIndexOfTime);
                        final boolean _tmpSound;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfSound);
                        _tmpSound = _tmp_1 != 0;
                        final boolean _tmpVibrator;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfVibrator);
                        _tmpVibrator = _tmp_2 != 0;
                        final String _tmpAlarmName;
                        if (_cursor.isNull(_cursorIndexOfAlarmName)) {
                            _tmpAlarmName = null;
                        } else {
                            _tmpAlarmName = _cursor.getString(_cursorIndexOfAlarmName);
                        }
                        final boolean _tmpIsActive;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsActive);
                        _tmpIsActive = _tmp_3 != 0;
                        _item = new Alarm(_tmpAlarmId, _tmpPrayer, _tmpDaltara, _tmpTime, _tmpSound, _tmpVibrator, _tmpAlarmName, _tmpIsActive);
                        _result.add(_item);
                    }
                    // Rebuilt in full on every change to alarms, so observers always get a new
                    // list rather than changes made in place.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<Alarm>> getAllAlarms() {
        final String _sql = "SELECT * FROM alarms ORDER BY id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Like the other alarm readers, it watches only the alarms table, so a change to places
        // does not re-run it.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"alarms"}, false, new Callable<List<Alarm>>() {
            @Override
            public List<Alarm> call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfPrayer = CursorUtil.getColumnIndexOrThrow(_cursor, "prayer");
                    final int _cursorIndexOfDaltara = CursorUtil.getColumnIndexOrThrow(_cursor, "daltara");
                    final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
                    final int _cursorIndexOfSound = CursorUtil.getColumnIndexOrThrow(_cursor, "sound");
                    final int _cursorIndexOfVibrator = CursorUtil.getColumnIndexOrThrow(_cursor, "vibrator");
                    final int _cursorIndexOfAlarmName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
                    final List<Alarm> _result = new ArrayList<Alarm>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Alarm _item;
                        final int _tmpAlarmId;
                        _tmpAlarmId = _cursor.getInt(_cursorIndexOfId);
                        final Prayer _tmpPrayer;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfPrayer);
                        _tmpPrayer = converter.toPrayer(_tmp);
                        final int _tmpDaltara;
                        _tmpDaltara = _cursor.getInt(_cursorIndexOfDaltara);
                        final int _tmpTime;
                        _tmpTime = _cursor.getInt(_cursorIndexOfTime);
                        final boolean _tmpSound;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfSound);
                        _tmpSound = _tmp_1 != 0;
                        final boolean _tmpVibrator;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfVibrator);
                        _tmpVibrator = _tmp_2 != 0;
                        final String _tmpAlarmName;
                        if (_cursor.isNull(_cursorIndexOfAlarmName)) {
                            _tmpAlarmName = null;
                        } else {
                            _tmpAlarmName = _cursor.getString(_cursorIndexOfAlarmName);
                        }
                        final boolean _tmpIsActive;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsActive);
                        _tmpIsActive = _tmp_3 != 0;
                        // Builds each Alarm with the same field order as the other alarm readers:
                        // id, prayer, daltara, time, sound, vibrator, name, isActive.
                        _item = new Alarm(_tmpAlarmId, _tmpPrayer, _tmpDaltara, _tmpTime, _tmpSound, _tmpVibrator, _tmpAlarmName, _tmpIsActive);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // Returns this reader's query to the pool, matching the acquire at the start of
                // getAllAlarms.
                _statement.release();
            }
        });
    }
}
