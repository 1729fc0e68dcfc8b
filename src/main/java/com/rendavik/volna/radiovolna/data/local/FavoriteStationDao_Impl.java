/*
 * Backs FavoriteStationDao with Room. The constructor builds an insertion adapter and a deletion
 * adapter for the favorite_stations table, and the query methods read rows back into
 * FavoriteStation objects holding a flattened Station. insert and delete each run one statement
 * inside its own transaction, so a failure rolls that statement back. loadAll emits the whole
 * table, newest addition first, and again after every change. loadByStationId reads one row per
 * subscription and signals EmptyResultSetException when the station is absent.
 */
package com.rendavik.volna.radiovolna.data.local;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.database.Cursor;

import com.rendavik.volna.radiovolna.data.local.items.FavoriteStation;
import com.rendavik.volna.radiovolna.model.Station;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class FavoriteStationDao_Impl extends FavoriteStationDao {
  /**
   * Shared by both adapters and both queries for transactions and statement execution.
   */
  private final RoomDatabase database;

  private final EntityInsertionAdapter insertionAdapter;

  private final EntityDeletionOrUpdateAdapter deletionAdapter;

  public FavoriteStationDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<FavoriteStation>(database) {
      @Override
      public String createQuery() {
        // OR ABORT means a row that breaks a table constraint makes SQLite abort the statement and
        // throw, so insert fails rather than silently skipping the row. Placeholders 1 to 11
        // follow the column list order.
        return "INSERT OR ABORT INTO `favorite_stations`(`added_time`,`station_id`,`title`,`fm`,`fm_prefix`,`image`,`song`,`genres`,`coordinates`,`country`,`city`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoriteStation value) {
        // Index 1 is added_time, 2 is station_id, and 3 to 11 are the text columns in list order;
        // a null string field is bound as SQL NULL.
        stmt.bindLong(1, value.getAddedTime());
        final Station _station = value.getStation();
        if (_station != null) {
          stmt.bindLong(2, _station.getId());
          if (_station.getTitle() == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, _station.getTitle());
          }
          if (_station.getFm() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _station.getFm());
          }
          if (_station.getFm_prefix() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _station.getFm_prefix());
          }
          if (_station.getImage() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _station.getImage());
          }
          if (_station.getSong() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _station.getSong());
          }
          if (_station.getGenres() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _station.getGenres());
          }
          if (_station.getCoordinates() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _station.getCoordinates());
          }
          if (_station.getCountry() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _station.getCountry());
          }
          if (_station.getCity() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _station.getCity());
          }
        } else {
          // A FavoriteStation without a Station is written with every station column NULL.
          stmt.bindNull(2);
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
        }
      }
    };
    // Deletion needs only the station id, so a FavoriteStation built with any added time, as
    // removeFavorite does, removes the matching favorite.
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<FavoriteStation>(database) {
      @Override
      public String createQuery() {
        // Every row with this station_id is removed; added_time is not compared.
        return "DELETE FROM `favorite_stations` WHERE `station_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoriteStation value) {
        final Station _station = value.getStation();
        if (_station != null) {
          stmt.bindLong(1, _station.getId());
        } else {
          // With no Station the parameter is NULL, and because NULL = NULL is not true in SQL, no
          // row matches and the count is 0.
          stmt.bindNull(1);
        }
      }
    };
  }

  @Override
  void insert(FavoriteStation favoriteStation) {
    // Commits only after setTransactionSuccessful; if the OR ABORT insert throws, endTransaction
    // rolls back and the exception propagates.
    this.database.beginTransaction();
    try {
      insertionAdapter.insert(favoriteStation);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  int delete(FavoriteStation favoriteStation) {
    // handle returns the number of rows the DELETE affected, so the total is 0 when the station
    // was not stored.
    int _total = 0;
    this.database.beginTransaction();
    try {
      _total += deletionAdapter.handle(favoriteStation);
      database.setTransactionSuccessful();
      // Returning inside try still runs the finally block, so the transaction ends committed
      // before the count reaches the caller.
      return _total;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  Flowable<List<FavoriteStation>> loadAll() {
    // Newest favorite first, ordered by added_time.
    final String _sql = "SELECT * FROM favorite_stations ORDER BY added_time DESC";
    // No bind arguments; the statement is shared by every run of the callable and released only in
    // finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom emits a fresh list on subscription and again whenever favorite_stations is
    // invalidated by a write through this database.
    return RxRoom.createFlowable(database, new String[]{"favorite_stations"}, new Callable<List<FavoriteStation>>() {
      @Override
      public List<FavoriteStation> call() throws Exception {
        final Cursor _cursor = database.query(_statement);
        try {
          final int _cursorIndexOfAddedTime = _cursor.getColumnIndexOrThrow("added_time");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("station_id");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfFm = _cursor.getColumnIndexOrThrow("fm");
          final int _cursorIndexOfFmPrefix = _cursor.getColumnIndexOrThrow("fm_prefix");
          final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
          final int _cursorIndexOfSong = _cursor.getColumnIndexOrThrow("song");
          final int _cursorIndexOfGenres = _cursor.getColumnIndexOrThrow("genres");
          final int _cursorIndexOfCoordinates = _cursor.getColumnIndexOrThrow("coordinates");
          final int _cursorIndexOfCountry = _cursor.getColumnIndexOrThrow("country");
          final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
          // Sized from the row count so the list does not grow while filling.
          final List<FavoriteStation> _result = new ArrayList<FavoriteStation>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FavoriteStation _item;
            final Station _tmpStation;
            final boolean _isNull;
            // A Station is created unless all ten station columns are NULL, so a row stored from a
            // FavoriteStation without a station reads back with a null station.
            _isNull = _cursor.isNull(_cursorIndexOfId)
                    && _cursor.isNull(_cursorIndexOfTitle)
                    && _cursor.isNull(_cursorIndexOfFm)
                    && _cursor.isNull(_cursorIndexOfFmPrefix)
                    && _cursor.isNull(_cursorIndexOfImage)
                    && _cursor.isNull(_cursorIndexOfSong)
                    && _cursor.isNull(_cursorIndexOfGenres)
                    && _cursor.isNull(_cursorIndexOfCoordinates)
                    && _cursor.isNull(_cursorIndexOfCountry)
                    && _cursor.isNull(_cursorIndexOfCity);
            if (_isNull) {
              _tmpStation = null;
            } else {
              _tmpStation = new Station();
              _tmpStation.setId(_cursor.getInt(_cursorIndexOfId));
              _tmpStation.setTitle(_cursor.getString(_cursorIndexOfTitle));
              _tmpStation.setFm(_cursor.getString(_cursorIndexOfFm));
              _tmpStation.setFm_prefix(_cursor.getString(_cursorIndexOfFmPrefix));
              _tmpStation.setImage(_cursor.getString(_cursorIndexOfImage));
              _tmpStation.setSong(_cursor.getString(_cursorIndexOfSong));
              _tmpStation.setGenres(_cursor.getString(_cursorIndexOfGenres));
              _tmpStation.setCoordinates(_cursor.getString(_cursorIndexOfCoordinates));
              _tmpStation.setCountry(_cursor.getString(_cursorIndexOfCountry));
              _tmpStation.setCity(_cursor.getString(_cursorIndexOfCity));
            }
            _item = new FavoriteStation();
            _item.setAddedTime(_cursor.getLong(_cursorIndexOfAddedTime));
            _item.setStation(_tmpStation);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even when a column lookup throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  Single<FavoriteStation> loadByStationId(int arg) {
    final String _sql = "SELECT * FROM favorite_stations WHERE station_id = ?";
    // One bind argument; the id is bound once here, so every subscription to the returned Single
    // queries the same station.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, arg);
    // fromCallable runs the query anew on each subscription and, unlike loadAll, does not re-emit
    // when the table changes.
    return Single.fromCallable(new Callable<FavoriteStation>() {
      @Override
      public FavoriteStation call() throws Exception {
        final Cursor _cursor = database.query(_statement);
        try {
          final int _cursorIndexOfAddedTime = _cursor.getColumnIndexOrThrow("added_time");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("station_id");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfFm = _cursor.getColumnIndexOrThrow("fm");
          final int _cursorIndexOfFmPrefix = _cursor.getColumnIndexOrThrow("fm_prefix");
          final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
          final int _cursorIndexOfSong = _cursor.getColumnIndexOrThrow("song");
          final int _cursorIndexOfGenres = _cursor.getColumnIndexOrThrow("genres");
          final int _cursorIndexOfCoordinates = _cursor.getColumnIndexOrThrow("coordinates");
          final int _cursorIndexOfCountry = _cursor.getColumnIndexOrThrow("country");
          final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
          final FavoriteStation _result;
          // Only the first row is read; if several rows share the station_id, the others are
          // ignored.
          if (_cursor.moveToFirst()) {
            final Station _tmpStation;
            final boolean _isNull;
            _isNull = _cursor.isNull(_cursorIndexOfId)
                    && _cursor.isNull(_cursorIndexOfTitle)
                    && _cursor.isNull(_cursorIndexOfFm)
                    && _cursor.isNull(_cursorIndexOfFmPrefix)
                    && _cursor.isNull(_cursorIndexOfImage)
                    && _cursor.isNull(_cursorIndexOfSong)
                    && _cursor.isNull(_cursorIndexOfGenres)
                    && _cursor.isNull(_cursorIndexOfCoordinates)
                    && _cursor.isNull(_cursorIndexOfCountry)
                    && _cursor.isNull(_cursorIndexOfCity);
            if (_isNull) {
              _tmpStation = null;
            } else {
              _tmpStation = new Station();
              _tmpStation.setId(_cursor.getInt(_cursorIndexOfId));
              _tmpStation.setTitle(_cursor.getString(_cursorIndexOfTitle));
              _tmpStation.setFm(_cursor.getString(_cursorIndexOfFm));
              _tmpStation.setFm_prefix(_cursor.getString(_cursorIndexOfFmPrefix));
              _tmpStation.setImage(_cursor.getString(_cursorIndexOfImage));
              _tmpStation.setSong(_cursor.getString(_cursorIndexOfSong));
              _tmpStation.setGenres(_cursor.getString(_cursorIndexOfGenres));
              _tmpStation.setCoordinates(_cursor.getString(_cursorIndexOfCoordinates));
              _tmpStation.setCountry(_cursor.getString(_cursorIndexOfCountry));
              _tmpStation.setCity(_cursor.getString(_cursorIndexOfCity));
            }
            _result = new FavoriteStation();
            _result.setAddedTime(_cursor.getLong(_cursorIndexOfAddedTime));
            _result.setStation(_tmpStation);
          } else {
            _result = null;
          }
          // An empty result becomes an EmptyResultSetException error carrying the SQL text, since
          // a Single cannot emit null. Example: for id 42 with no stored row, moveToFirst returns
          // false, _result stays null, and this throw ends the Single with an error, which
          // FavoriteStationDao.isFavorite turns into false.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Each subscription runs the query again, so it is released only when this callable is
        // finalized, as for the Flowable queries.
        _statement.release();
      }
    });
  }
}
