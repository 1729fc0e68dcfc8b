/*
 * Room database that declares the two station DAOs and the step from schema 1 to schema 2.
 */
package com.rendavik.volna.radiovolna.data.local;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.migration.Migration;

public abstract class AppDatabase extends RoomDatabase {
    /**
     * Adds only player_ads_stations; its NOT NULL integer key must match what validateMigration
     * expects, or opening an upgraded file throws.
     */
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE player_ads_stations (station_id INTEGER NOT NULL, PRIMARY KEY(station_id))");
        }
    };

    public abstract FavoriteStationDao favoriteStationDao();
    public abstract EarlyVisitedStationDao earlyVisitedStationDao();
}
