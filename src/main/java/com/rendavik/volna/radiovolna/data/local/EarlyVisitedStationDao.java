/*
 * Records stations the user has opened and reads them back. Reads turn each stored visit into its
 * Station with the song cleared; each recordVisit inserts on a fresh thread.
 */
package com.rendavik.volna.radiovolna.data.local;

import com.rendavik.volna.radiovolna.data.local.items.EarlyVisitedStation;
import com.rendavik.volna.radiovolna.model.Station;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public abstract class EarlyVisitedStationDao {
    abstract Flowable<List<EarlyVisitedStation>> queryVisitedStations();

    abstract void insertVisit(EarlyVisitedStation station);

    public Flowable<List<Station>> getVisitedStations() {
        return queryVisitedStations().map((Function<List<EarlyVisitedStation>, List<Station>>) list -> {
            List<Station> stations = new ArrayList<>();
            // Stored stations are returned without their song
            for (EarlyVisitedStation visit: list) {
                // Clears the song on the stored object itself, then returns that same Station.
                visit.getStation().setSong(null);
                stations.add(visit.getStation());
            }
            return stations;
        });
    }

    public void recordVisit(Station station) {
        // Runs off the caller's thread; the visit time is read on the new thread.
        new Thread(() -> insertVisit(new EarlyVisitedStation(System.currentTimeMillis(), station))).start();
    }
}
