/*
 * The contract GenresPresenter drives: the loading callbacks from LoadingContentScreen plus
 * showGenres for the loaded list.
 */
package com.rendavik.volna.radiovolna.ui.by_genre.presenter;

import com.rendavik.volna.radiovolna.model.Genre;
import com.rendavik.volna.radiovolna.ui.common.LoadingContentScreen;

import java.util.List;

public interface GenresScreen extends LoadingContentScreen {
  void showGenres(List<Genre> genres);
}
