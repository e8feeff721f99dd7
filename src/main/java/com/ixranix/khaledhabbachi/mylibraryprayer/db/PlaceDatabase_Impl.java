/*
 * Supplies the concrete Room database for the `places` and `alarms` tables. createOpenHelper
 * builds a RoomOpenHelper whose delegate creates, drops and validates both tables, and forwards
 * create, open and destructive-migration events to any registered callbacks. The open callback
 * stores the live database and starts invalidation tracking over the two tables listed in
 * createInvalidationTracker. getPlaceDao lazily builds one PlaceAlarmDaoImpl around this database
 * and returns that same instance on later calls.
 */
package com.ixranix.khaledhabbachi.mylibraryprayer.db;

import android.content.Context;

import app.data.PlaceAlarmDaoImpl;
import app.data.PlaceDao;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PlaceDatabase_Impl extends PlaceDatabase {
    /**
     * Volatile so the unlocked null check in getPlaceDao sees a fully constructed DAO written by
     * another thread.
     */
    public volatile PlaceDao placeDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 7 passed to the delegate is the schema version the open helper compares with the
        // on-disk version to decide between creation, migration or opening as is.
        final RoomOpenHelper _openHelperDelegate = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // `osm_id` is the sole primary key, so rows are keyed by that id, and the column
                // list must stay identical to `_columnsPlaces` in onValidateSchema or validation
                // fails.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `places` (`osm_id` INTEGER NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `display_name` TEXT NOT NULL, `error` TEXT, `update_at` INTEGER NOT NULL, `country` TEXT, `country_code` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `id` TEXT, `offset` REAL, `isDaylightSavingTime` INTEGER, `isRequiresAltitude` INTEGER, `elevation` INTEGER NOT NULL, `elevationType` INTEGER NOT NULL, PRIMARY KEY(`osm_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `alarms` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `prayer` INTEGER NOT NULL, `daltara` INTEGER NOT NULL, `time` INTEGER NOT NULL, `sound` INTEGER NOT NULL, `vibrator` INTEGER NOT NULL, `name` TEXT, `isActive` INTEGER NOT NULL)");
                // Room's bookkeeping table holds a single row, id 42, whose identity hash equals
                // the first string handed to RoomOpenHelper below; a schema change without a
                // matching hash is how mismatches are detected.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '038e54160a5e97a97a3efe2afeaa69e7')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Both tables are dropped before callbacks run, so onDestructiveMigration
                // listeners see an empty schema that createAllTables then rebuilds.
                _db.execSQL("DROP TABLE IF EXISTS `places`");
                _db.execSQL("DROP TABLE IF EXISTS `alarms`");
                // registered callbacks hear of the destructive migration
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // registered callbacks hear of the new database
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database must be stored before the tracker is initialised and callbacks
                // fire, since both may run queries through this instance.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes full-text-search sync triggers before migrations run, so migration steps
                // do not trip over triggers that reference altered tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Validation rebuilds the expected layout of each table and compares it with what
                // TableInfo.read finds on disk; the first mismatching table stops the check and
                // its expected and found layouts are put in the failure message.
                final HashMap<String, TableInfo.Column> _columnsPlaces = new HashMap<String, TableInfo.Column>(16);
                // Arguments are name, SQL type, not-null flag, primary-key position, default value
                // and origin; position 1 marks `osm_id` as the first and only key column, while 0
                // on the other columns means not part of the key.
                _columnsPlaces.put("osm_id", new TableInfo.Column("osm_id", "INTEGER", true, 1, null, 1));
                _columnsPlaces.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, 1));
                _columnsPlaces.put("lon", new TableInfo.Column("lon", "REAL", true, 0, null, 1));
                _columnsPlaces.put("display_name", new TableInfo.Column("display_name", "TEXT", true, 0, null, 1));
                _columnsPlaces.put("error", new TableInfo.Column("error", "TEXT", false, 0, null, 1));
                _columnsPlaces.put("update_at", new TableInfo.Column("update_at", "INTEGER", true, 0, null, 1));
                _columnsPlaces.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, 1));
                _columnsPlaces.put("country_code", new TableInfo.Column("country_code", "TEXT", true, 0, null, 1));
                _columnsPlaces.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
                _columnsPlaces.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
                _columnsPlaces.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, 1));
                _columnsPlaces.put("offset", new TableInfo.Column("offset", "REAL", false, 0, null, 1));
                _columnsPlaces.put("isDaylightSavingTime", new TableInfo.Column("isDaylightSavingTime", "INTEGER", false, 0, null, 1));
                _columnsPlaces.put("isRequiresAltitude", new TableInfo.Column("isRequiresAltitude", "INTEGER", false, 0, null, 1));
                _columnsPlaces.put("elevation", new TableInfo.Column("elevation", "INTEGER", true, 0, null, 1));
                _columnsPlaces.put("elevationType", new TableInfo.Column("elevationType", "INTEGER", true, 0, null, 1));
                // No foreign keys and no indices are expected, so any index added to the table on
                // disk makes the comparison fail.
                final HashSet<TableInfo.ForeignKey> _foreignKeysPlaces = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPlaces = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPlaces = new TableInfo("places", _columnsPlaces, _foreignKeysPlaces, _indicesPlaces);
                final TableInfo _existingPlaces = TableInfo.read(_db, "places");
                // TableInfo equality covers columns, foreign keys and indices together, so a
                // single changed nullability, for example `country` becoming NOT NULL, is enough
                // to fail.
                if (! _infoPlaces.equals(_existingPlaces)) {
                    return new RoomOpenHelper.ValidationResult(false, "places(com.ixranix.khaledhabbachi.mylibraryprayer.data.Place).\n"
                            + " Expected:\n" + _infoPlaces + "\n"
                            + " Found:\n" + _existingPlaces);
                }
                final HashMap<String, TableInfo.Column> _columnsAlarms = new HashMap<String, TableInfo.Column>(8);
                _columnsAlarms.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsAlarms.put("prayer", new TableInfo.Column("prayer", "INTEGER", true, 0, null, 1));
                _columnsAlarms.put("daltara", new TableInfo.Column("daltara", "INTEGER", true, 0, null, 1));
                _columnsAlarms.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
                _columnsAlarms.put("sound", new TableInfo.Column("sound", "INTEGER", true, 0, null, 1));
                _columnsAlarms.put("vibrator", new TableInfo.Column("vibrator", "INTEGER", true, 0, null, 1));
                _columnsAlarms.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsAlarms.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAlarms = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAlarms = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAlarms = new TableInfo("alarms", _columnsAlarms, _foreignKeysAlarms, _indicesAlarms);
                final TableInfo _existingAlarms = TableInfo.read(_db, "alarms");
                if (! _infoAlarms.equals(_existingAlarms)) {
                    return new RoomOpenHelper.ValidationResult(false, "alarms(com.ixranix.khaledhabbachi.mylibraryprayer.data.Alarm).\n"
                            + " Expected:\n" + _infoAlarms + "\n"
                            + " Found:\n" + _existingAlarms);
                }
                // Reached only when both tables match their expected layouts.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "038e54160a5e97a97a3efe2afeaa69e7", "03c0fa391d01a040a72fcb3d60f339cb");
        final Context _context = configuration.context;
        final String _name = configuration.name;
        // The context is checked before the helper configuration is built, since the platform open
        // helper cannot be created without one.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The two false flags leave the helper without a no-backup directory and without allowing
        // data loss on downgrade.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, _name, _openHelperDelegate, false, false);
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public void clearAllTables() {
        // Wiping and vacuuming are blocking disk work, so calls from the main thread are rejected
        // before any table is touched.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        // Both DELETEs share one transaction, so either both tables are emptied or, on failure,
        // neither is.
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `places`");
            _db.execSQL("DELETE FROM `alarms`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs in finally even after a failed delete, forcing a full write-ahead-log
            // checkpoint so freed pages reach the main file before VACUUM.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped when the caller still
            // holds an outer transaction.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only these two tables are observed; there are no shadow tables or views to map onto
        // them.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "places","alarms");
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Records that PlaceDao depends on no type converters.
        _typeConvertersMap.put(PlaceDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public PlaceDao getPlaceDao() {
        // Fast path without locking once the DAO exists; the second null check inside the lock
        // stops two threads that both saw null from each building their own DAO.
        if (placeDao != null) {
            return placeDao;
        } else {
            synchronized (this) {
                if(placeDao == null) {
                    placeDao = new PlaceAlarmDaoImpl(this);
                }
                return placeDao;
            }
        }
    }
}
