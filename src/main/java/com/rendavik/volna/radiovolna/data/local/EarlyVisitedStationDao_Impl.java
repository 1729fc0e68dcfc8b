/*
 * Persists and reads the history of visited radio stations in the early_visited_stations table.
 * Each visit row holds a visit timestamp plus a flattened copy of the Station's ten fields. The
 * insertion adapter built in the constructor writes these rows, and queryVisitedStations reads
 * them back. insertVisit runs one insert inside a transaction. queryVisitedStations returns a
 * Flowable that re-reads the whole table, newest visit first, whenever Room reports a change to
 * it. The database passed to the constructor is shared by both paths.
 */
package com.rendavik.volna.radiovolna.data.local;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.database.Cursor;

import com.rendavik.volna.radiovolna.data.local.items.EarlyVisitedStation;
import com.rendavik.volna.radiovolna.model.Station;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class EarlyVisitedStationDao_Impl extends EarlyVisitedStationDao {
  /**
   * Room database used to open transactions, run the prepared insert and execute the history
   * query.
   */
  private final RoomDatabase database;

  /**
   * Built once in the constructor; turns an EarlyVisitedStation into one row through createQuery
   * and bind below.
   */
  private final EntityInsertionAdapter insertionAdapter;

  public EarlyVisitedStationDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<EarlyVisitedStation>(database) {
      @Override
      public String createQuery() {
        // OR IGNORE makes SQLite skip, without an error, a row that would break a table
        // constraint, so insertVisit then leaves the table unchanged. Placeholders are numbered 1
        // to 11 in the order of the column list.
        return "INSERT OR IGNORE INTO `early_visited_stations`(`visited_time`,`station_id`,`title`,`fm`,`fm_prefix`,`image`,`song`,`genres`,`coordinates`,`country`,`city`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EarlyVisitedStation value) {
        // Parameter numbers must follow the column list above: 1 is visited_time, 2 is station_id,
        // and 3 to 11 are the text fields in that order.
        stmt.bindLong(1, value.getVisitTime());
        final Station _station = value.getStation();
        if (_station != null) {
          stmt.bindLong(2, _station.getId());
          // A null getter result is written as SQL NULL; only non-null strings go through
          // bindString.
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
          // With no Station, every station column including station_id is stored as NULL, and
          // reading such a row back yields a visit whose station is null.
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
  }

  @Override
  void insertVisit(EarlyVisitedStation visit) {
    // The insert commits only if setTransactionSuccessful runs; if insert throws, endTransaction
    // in finally rolls the transaction back and the exception reaches the caller.
    this.database.beginTransaction();
    try {
      insertionAdapter.insert(visit);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  Flowable<List<EarlyVisitedStation>> queryVisitedStations() {
    // DESC puts the most recent visit first in every emitted list.
    final String _sql = "SELECT * FROM early_visited_stations ORDER BY visited_time DESC";
    // The query has no bind arguments, hence 0; the same statement object is reused by every run
    // of the callable below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom re-runs the callable and emits a new list each time the early_visited_stations table
    // is invalidated by a write through this database.
    return RxRoom.createFlowable(database, new String[]{"early_visited_stations"}, new Callable<List<EarlyVisitedStation>>() {
      @Override
      public List<EarlyVisitedStation> call() throws Exception {
        final Cursor _cursor = database.query(_statement);
        try {
          // Column indexes are looked up by name on each run; getColumnIndexOrThrow throws if a
          // column is missing from the result.
          final int _cursorIndexOfVisitTime = _cursor.getColumnIndexOrThrow("visited_time");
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
          final List<EarlyVisitedStation> _result = new ArrayList<EarlyVisitedStation>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EarlyVisitedStation _item;
            final Station _tmpStation;
            final boolean _isNull;
            // The station is treated as absent only when all ten station columns are NULL. If even
            // one holds a value, a Station is built and the NULL text columns become null strings.
            // Example: a row with only title set still produces a Station carrying that title.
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
            _item = new EarlyVisitedStation();
            _item.setVisitTime(_cursor.getLong(_cursorIndexOfVisitTime));
            _item.setStation(_tmpStation);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally releases the cursor even when a column lookup throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
