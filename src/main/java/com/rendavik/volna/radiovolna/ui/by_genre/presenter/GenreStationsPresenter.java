/*
 * Supplies the per-page station request for the genre station list, as one shared instance built
 * on SimpleStationsPresenter.
 */
package com.rendavik.volna.radiovolna.ui.by_genre.presenter;

import com.rendavik.volna.radiovolna.data.net.Api;
import com.rendavik.volna.radiovolna.data.net.response.GenreStationList;
import com.rendavik.volna.radiovolna.ui.stations.presenter.SimpleStationsPresenter;

import retrofit2.Call;

public class GenreStationsPresenter extends SimpleStationsPresenter<GenreStationsScreen, GenreStationList> {
  private static GenreStationsPresenter instance;

  private GenreStationsPresenter() {
  }

  public static GenreStationsPresenter getInstance() {
    if (instance == null) {
      instance = new GenreStationsPresenter();
    }

    return instance;
  }

  /**
   * Stays 0 until setGenreId is called. GenreActivity sets it from the chosen sub-genre before
   * loading the first page.
   */
  private int genreId;

  public void setGenreId(int genreId) {
    this.genreId = genreId;
  }

  @Override
  protected Call<GenreStationList> fetchStations(int page) {
    return Api.getServerApi().getGenreStations(genreId, page);
  }
}
