/*
 * The contract SubGenresPresenter drives: the loading callbacks from LoadingContentScreen plus
 * showSubGenres for the loaded list.
 */
package com.rendavik.volna.radiovolna.ui.by_genre.presenter;

import com.rendavik.volna.radiovolna.model.SubGenre;
import com.rendavik.volna.radiovolna.ui.common.LoadingContentScreen;

import java.util.List;

public interface SubGenresScreen extends LoadingContentScreen {
    void showSubGenres(List<SubGenre> subGenres);
}
