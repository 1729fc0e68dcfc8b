/*
 * A version 1 app_database file is written by hand with raw SQLite, then opened through ThisApp's
 * Room database. The test checks that the favorite and visited rows survive the move to version 2.
 * The hand-built file has the two station tables, a room_master_table row and user version 1, so
 * Room treats it as an existing old database, not a new one. Reading through the DAOs is what
 * opens the file and runs the migration.
 */
package com.rendavik.volna.radiovolna.data.local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.rendavik.volna.radiovolna.ThisApp;
import com.rendavik.volna.radiovolna.model.Station;

import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {
    /**
     * Both version 1 tables share this column list, with station_id as the primary key.
     */
    private static final String STATION_COLUMNS = "`station_id` INTEGER, `title` TEXT, `fm` TEXT, `fm_prefix` TEXT, "
            + "`image` TEXT, `song` TEXT, `genres` TEXT, `coordinates` TEXT, `country` TEXT, `city` TEXT, "
            + "PRIMARY KEY(`station_id`)";

    @Test
    public void versionOneDatabaseOpensAsVersionTwoWithItsRows() {
        Context context = RuntimeEnvironment.getApplication();
        // The database directory is created first so the raw open can create the file in it.
        context.getDatabasePath("app_database").getParentFile().mkdirs();
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("app_database"), null);
        v1.execSQL("CREATE TABLE `favorite_stations` (`added_time` INTEGER NOT NULL, " + STATION_COLUMNS + ")");
        v1.execSQL("CREATE TABLE `early_visited_stations` (`visited_time` INTEGER NOT NULL, " + STATION_COLUMNS + ")");
        v1.execSQL("CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        v1.execSQL("INSERT INTO room_master_table VALUES (42, ?)", new Object[]{"version-1-hash"});
        // Only some columns are filled, and the rest stay NULL in the migrated rows.
        v1.execSQL("INSERT INTO favorite_stations (added_time, station_id, title, song) VALUES (?, ?, ?, ?)",
                new Object[]{1000, 7, "Spree Jazz", "Feeling Good"});
        v1.execSQL("INSERT INTO early_visited_stations (visited_time, station_id, title) VALUES (?, ?, ?)",
                new Object[]{2000, 9, "Paris Pop"});
        // setVersion writes SQLite's user_version, which marks this file as version 1.
        v1.setVersion(1);
        v1.close();

        // blockingFirst waits for the first result the query stream emits, which gives one
        // snapshot of each table.
        List<Station> favorites = ThisApp.getDatabase().favoriteStationDao().getFavoriteStations().blockingFirst();
        List<Station> visited = ThisApp.getDatabase().earlyVisitedStationDao().getVisitedStations().blockingFirst();

        assertEquals(1, favorites.size());
        assertEquals("Spree Jazz", favorites.get(0).getTitle());
        // Station id 9 from the visited_time row must come back as the Station's id.
        assertEquals(9, visited.get(0).getId());
        // The version is read after the DAOs have opened the database, so it shows what the
        // migration left behind.
        assertEquals(2, ThisApp.getDatabase().getOpenHelper().getReadableDatabase().getVersion());
        // Station 7 was inserted as a favorite and station 9 only as visited, so only the
        // favorites table decides the answer; blockingGet waits for the io-scheduled query.
        assertEquals(true, ThisApp.getDatabase().favoriteStationDao().isFavorite(7).subscribeOn(Schedulers.io()).blockingGet());
        assertEquals(false, ThisApp.getDatabase().favoriteStationDao().isFavorite(9).subscribeOn(Schedulers.io()).blockingGet());
    }
}
