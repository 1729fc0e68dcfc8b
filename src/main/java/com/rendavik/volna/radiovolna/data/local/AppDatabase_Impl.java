/*
 * Room implementation of AppDatabase at schema version 2. createOpenHelper wires in a delegate
 * that creates or drops the three tables, passes onCreate and onOpen on to registered callbacks,
 * and checks each table's shape after a migration. The invalidation tracker watches the same three
 * tables, and clearAllTables empties them in one transaction. DAO instances are made lazily on
 * first request and then reused.
 */
package com.rendavik.volna.radiovolna.data.local;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Schema for version 2. Every table here has to agree in three places: the CREATE statements, the
 * validation in validateMigration, and the 1 to 2 migration.
 */
public class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so that the unlocked read in favoriteStationDao sees a fully set reference published
   * by another thread.
   */
  private volatile FavoriteStationDao _favoriteStationDao;

  /**
   * Volatile for the same double-checked read in earlyVisitedStationDao.
   */
  private volatile EarlyVisitedStationDao _earlyVisitedStationDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate number 2 is the schema version, and the identity hash passed after it must
    // equal the value that createAllTables stores in room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // station_id is a nullable INTEGER primary key here, while added_time is NOT NULL;
        // validateMigration checks these same flags.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `favorite_stations` (`added_time` INTEGER NOT NULL, `station_id` INTEGER, `title` TEXT, `fm` TEXT, `fm_prefix` TEXT, `image` TEXT, `song` TEXT, `genres` TEXT, `coordinates` TEXT, `country` TEXT, `city` TEXT, PRIMARY KEY(`station_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `early_visited_stations` (`visited_time` INTEGER NOT NULL, `station_id` INTEGER, `title` TEXT, `fm` TEXT, `fm_prefix` TEXT, `image` TEXT, `song` TEXT, `genres` TEXT, `coordinates` TEXT, `country` TEXT, `city` TEXT, PRIMARY KEY(`station_id`))");
        // Here station_id is NOT NULL, matching MIGRATION_1_2, which creates this table with the
        // same definition.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `player_ads_stations` (`station_id` INTEGER NOT NULL, PRIMARY KEY(`station_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 holds the identity hash; it must stay equal to the hash handed to
        // RoomOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"310a240adccc6d350e74dfef98340f41\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops the entity tables only; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `favorite_stations`");
        _db.execSQL("DROP TABLE IF EXISTS `early_visited_stations`");
        _db.execSQL("DROP TABLE IF EXISTS `player_ads_stations`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Each entry of mCallbacks is cast to RoomDatabase.Callback and called in list order. Nothing runs
        // when mCallbacks is null.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          // The size is read once before the loop, so callbacks added during the loop are not
          // called in this pass.
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Field mDatabase is set before internalInitInvalidationTracker(_db) and the callbacks run, so all of them can read it.
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
          }
        }
      }

      // For each table, builds the expected TableInfo and compares it with what TableInfo.read
      // finds in the file; the first mismatch throws IllegalStateException showing both. The
      // Column arguments are name, type, NOT NULL flag and primary key position, where 0 means the
      // column is not part of the key.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Capacity 11 equals the column count; no foreign keys or indices are expected, so both
        // sets stay empty.
        final HashMap<String, TableInfo.Column> _columnsFavoriteStations = new HashMap<String, TableInfo.Column>(11);
        _columnsFavoriteStations.put("added_time", new TableInfo.Column("added_time", "INTEGER", true, 0));
        // Position 1 marks station_id as the only key column; false means NULL is allowed,
        // matching the CREATE statement.
        _columnsFavoriteStations.put("station_id", new TableInfo.Column("station_id", "INTEGER", false, 1));
        _columnsFavoriteStations.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsFavoriteStations.put("fm", new TableInfo.Column("fm", "TEXT", false, 0));
        _columnsFavoriteStations.put("fm_prefix", new TableInfo.Column("fm_prefix", "TEXT", false, 0));
        _columnsFavoriteStations.put("image", new TableInfo.Column("image", "TEXT", false, 0));
        _columnsFavoriteStations.put("song", new TableInfo.Column("song", "TEXT", false, 0));
        _columnsFavoriteStations.put("genres", new TableInfo.Column("genres", "TEXT", false, 0));
        _columnsFavoriteStations.put("coordinates", new TableInfo.Column("coordinates", "TEXT", false, 0));
        _columnsFavoriteStations.put("country", new TableInfo.Column("country", "TEXT", false, 0));
        _columnsFavoriteStations.put("city", new TableInfo.Column("city", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavoriteStations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavoriteStations = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavoriteStations = new TableInfo("favorite_stations", _columnsFavoriteStations, _foreignKeysFavoriteStations, _indicesFavoriteStations);
        final TableInfo _existingFavoriteStations = TableInfo.read(_db, "favorite_stations");
        // A file upgraded by a migration that left out a column, or declared a different type or
        // nullability, fails here rather than at query time.
        if (! _infoFavoriteStations.equals(_existingFavoriteStations)) {
          throw new IllegalStateException("Migration didn't properly handle favorite_stations(com.rendavik.volna.radiovolna.data.local.items.FavoriteStation).\n"
                  + " Expected:\n" + _infoFavoriteStations + "\n"
                  + " Found:\n" + _existingFavoriteStations);
        }
        final HashMap<String, TableInfo.Column> _columnsEarlyVisitedStations = new HashMap<String, TableInfo.Column>(11);
        _columnsEarlyVisitedStations.put("visited_time", new TableInfo.Column("visited_time", "INTEGER", true, 0));
        _columnsEarlyVisitedStations.put("station_id", new TableInfo.Column("station_id", "INTEGER", false, 1));
        _columnsEarlyVisitedStations.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsEarlyVisitedStations.put("fm", new TableInfo.Column("fm", "TEXT", false, 0));
        _columnsEarlyVisitedStations.put("fm_prefix", new TableInfo.Column("fm_prefix", "TEXT", false, 0));
        _columnsEarlyVisitedStations.put("image", new TableInfo.Column("image", "TEXT", false, 0));
        _columnsEarlyVisitedStations.put("song", new TableInfo.Column("song", "TEXT", false, 0));
        _columnsEarlyVisitedStations.put("genres", new TableInfo.Column("genres", "TEXT", false, 0));
        _columnsEarlyVisitedStations.put("coordinates", new TableInfo.Column("coordinates", "TEXT", false, 0));
        _columnsEarlyVisitedStations.put("country", new TableInfo.Column("country", "TEXT", false, 0));
        _columnsEarlyVisitedStations.put("city", new TableInfo.Column("city", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEarlyVisitedStations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEarlyVisitedStations = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEarlyVisitedStations = new TableInfo("early_visited_stations", _columnsEarlyVisitedStations, _foreignKeysEarlyVisitedStations, _indicesEarlyVisitedStations);
        final TableInfo _existingEarlyVisitedStations = TableInfo.read(_db, "early_visited_stations");
        if (! _infoEarlyVisitedStations.equals(_existingEarlyVisitedStations)) {
          throw new IllegalStateException("Migration didn't properly handle early_visited_stations(com.rendavik.volna.radiovolna.data.local.items.EarlyVisitedStation).\n"
                  + " Expected:\n" + _infoEarlyVisitedStations + "\n"
                  + " Found:\n" + _existingEarlyVisitedStations);
        }
        // In player_ads_stations, station_id is NOT NULL with primary key position 1. If
        // MIGRATION_1_2 had created it without NOT NULL, this comparison would fail and opening
        // the upgraded database would throw.
        final HashMap<String, TableInfo.Column> _columnsPlayerAdsStations = new HashMap<String, TableInfo.Column>(1);
        _columnsPlayerAdsStations.put("station_id", new TableInfo.Column("station_id", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlayerAdsStations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlayerAdsStations = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlayerAdsStations = new TableInfo("player_ads_stations", _columnsPlayerAdsStations, _foreignKeysPlayerAdsStations, _indicesPlayerAdsStations);
        final TableInfo _existingPlayerAdsStations = TableInfo.read(_db, "player_ads_stations");
        if (! _infoPlayerAdsStations.equals(_existingPlayerAdsStations)) {
          throw new IllegalStateException("Migration didn't properly handle player_ads_stations(com.rendavik.volna.radiovolna.data.local.items.PlayerAdsStation).\n"
                  + " Expected:\n" + _infoPlayerAdsStations + "\n"
                  + " Found:\n" + _existingPlayerAdsStations);
        }
      }
    }, "310a240adccc6d350e74dfef98340f41");
    // The file name comes from the configuration built by Room.databaseBuilder, so the name given
    // in ThisApp decides which file is opened.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configured factory builds the helper; the open callback above runs when the helper first
    // opens the file.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Observable queries are told of changes only for the tables listed here, so any new table
    // must be added to this list.
    return new InvalidationTracker(this, "favorite_stations","early_visited_stations","player_ads_stations");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, since the deletes run synchronously.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // The three deletes share one transaction: if any of them throws before
    // setTransactionSuccessful, endTransaction in finally rolls them all back.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `favorite_stations`");
      _db.execSQL("DELETE FROM `early_visited_stations`");
      _db.execSQL("DELETE FROM `player_ads_stations`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public FavoriteStationDao favoriteStationDao() {
    // Double-checked: the unlocked read skips locking once the DAO exists, and the second check
    // under the lock stops two threads that both saw null from creating two instances.
    if (_favoriteStationDao != null) {
      return _favoriteStationDao;
    } else {
      synchronized(this) {
        if(_favoriteStationDao == null) {
          _favoriteStationDao = new FavoriteStationDao_Impl(this);
        }
        return _favoriteStationDao;
      }
    }
  }

  @Override
  public EarlyVisitedStationDao earlyVisitedStationDao() {
    // Same double-checked lazy creation as favoriteStationDao.
    if (_earlyVisitedStationDao != null) {
      return _earlyVisitedStationDao;
    } else {
      synchronized(this) {
        if(_earlyVisitedStationDao == null) {
          _earlyVisitedStationDao = new EarlyVisitedStationDao_Impl(this);
        }
        return _earlyVisitedStationDao;
      }
    }
  }
}
