/*
 * Wraps the four abstract favorite queries, whose implementations come from a subclass, in public
 * methods that work with plain Station objects. Adding stamps the current time, and removal and
 * lookup go by station id. The list stream hands back stations with their song cleared.
 */
package com.rendavik.volna.radiovolna.data.local;

import android.arch.persistence.room.EmptyResultSetException;

import com.rendavik.volna.radiovolna.data.local.items.FavoriteStation;
import com.rendavik.volna.radiovolna.model.Station;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public abstract class FavoriteStationDao {

    abstract void insert(FavoriteStation favoriteStation);

    abstract int delete(FavoriteStation favoriteStation);

    abstract Flowable<List<FavoriteStation>> loadAll();

    abstract Single<FavoriteStation> loadByStationId(int id);

    public Flowable<List<Station>> getFavoriteStations() {
        // Each emission of loadAll becomes a new list of stations in the same order, newest
        // favorite first.
        return loadAll().map(
                favoriteStations -> {
                    List<Station> list = new ArrayList<>();
                    for (FavoriteStation item: favoriteStations) {
                        item.getStation().setSong(null);    //-> clear the stored song title
                        list.add(item.getStation());
                    }
                    return list;
                }
        );
    }

    public void addFavorite(Station station) {
        insert(new FavoriteStation(System.currentTimeMillis(), station));
    }

    public void removeFavorite(Station station) {
        // The timestamp plays no part here: the delete statement matches rows by station_id alone,
        // and the logged count is 0 when the station was not a favorite.
        int deleted = delete(new FavoriteStation(System.currentTimeMillis(), station));
        Timber.d("deleted = "+deleted);
    }

    /**
     * Emits false for a station with no row: that query fails with EmptyResultSetException.
     */
    public Single<Boolean> isFavorite(int idStation) {
        // Any other error, such as a database failure, reaches the subscriber unchanged.
        return loadByStationId(idStation).map(
                favoriteStation -> favoriteStation!=null)
                .onErrorResumeNext(error -> error instanceof EmptyResultSetException
                        ? Single.just(false) : Single.error(error));
    }
}
