/*
 * Application that, once at process start, turns on crash reporting outside debug builds, opens
 * the Room database and sets up saved-state handling. The database is kept in a static field that
 * getDatabase reads, so it is null until onCreate has run.
 */
package com.rendavik.volna.radiovolna;

import android.arch.persistence.room.Room;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;

import com.rendavik.volna.radiovolna.data.local.AppDatabase;
import com.crashlytics.android.Crashlytics;
import com.livefront.bridge.Bridge;
import com.livefront.bridge.SavedStateHandler;

import icepick.Icepick;

import io.fabric.sdk.android.Fabric;

public class ThisApp extends MultiDexApplication {
    private static AppDatabase database;

    @Override
    public void onCreate() {
        super.onCreate();
        if (!BuildConfig.BUILD_TYPE.equals("debug")) {
            Fabric.with(this, new Crashlytics());
        }
        // When an existing version 1 file is opened, MIGRATION_1_2 is applied; without it Room
        // could not move that file to version 2.
        database = Room.databaseBuilder(this, AppDatabase.class, "app_database")
                .addMigrations(AppDatabase.MIGRATION_1_2)
                .build();

        Bridge.initialize(getApplicationContext(), new SavedStateHandler() {
            @Override
            public void saveInstanceState(Object target, Bundle state) {
                Icepick.saveInstanceState(target, state);
            }

            @Override
            public void restoreInstanceState(Object target, Bundle state) {
                Icepick.restoreInstanceState(target, state);
            }
        });
    }

    public static AppDatabase getDatabase() {
        return database;
    }
}
