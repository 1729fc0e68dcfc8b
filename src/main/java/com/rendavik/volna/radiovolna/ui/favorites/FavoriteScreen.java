/*
 * View contract through which FavoritePresenter delivers the favorite stations.
 */
package com.rendavik.volna.radiovolna.ui.favorites;

import com.rendavik.volna.radiovolna.model.Station;

import java.util.List;

public interface FavoriteScreen {
    void showStations(List<Station> stations);
}
