/*
 * Feeds the favorites screen from the local database as a process-wide singleton. loadFavorites
 * subscribes to the favorite-stations stream from the DAO, moves delivery to the main thread, and
 * passes each emitted list to the attached FavoriteScreen.
 */
package com.rendavik.volna.radiovolna.ui.favorites;

import com.rendavik.volna.radiovolna.ThisApp;
import com.rendavik.volna.radiovolna.ui.common.Presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class FavoritePresenter extends Presenter<FavoriteScreen> {

    private static FavoritePresenter instance;
    private Disposable subscription;

    private FavoritePresenter() {
    }

    public static FavoritePresenter getInstance() {
        if (instance == null) {
            instance = new FavoritePresenter();
        }
        return instance;
    }

    public void loadFavorites() {
        subscribeToFavorites();
    }

    /**
     * Each call disposes of the stored subscription and replaces it. Stations reach the view only
     * while one is attached.
     */
    private void subscribeToFavorites() {
        if (subscription != null) subscription.dispose();
        subscription = ThisApp.getDatabase().favoriteStationDao().getFavoriteStations()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(stations -> {
                    if (isViewAttached()) {
                        view.showStations(stations);
                    }
                });
    }
}
