/*
 * Types the genre station screen as a plain StationsScreen for GenreStationsPresenter.
 */
package com.rendavik.volna.radiovolna.ui.by_genre.presenter;

import com.rendavik.volna.radiovolna.ui.stations.presenter.StationsScreen;

public interface GenreStationsScreen extends StationsScreen {
}
