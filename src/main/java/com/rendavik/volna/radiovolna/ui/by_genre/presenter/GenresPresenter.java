/*
 * Loads the genre list from the server once and keeps it in one shared instance for the life of
 * the process. Each loadGenres call either hands the cached list to the attached view or starts a
 * request, and the view shows progress while it waits.
 */
package com.rendavik.volna.radiovolna.ui.by_genre.presenter;

import com.rendavik.volna.radiovolna.data.net.Api;
import com.rendavik.volna.radiovolna.data.net.ApiCallback;
import com.rendavik.volna.radiovolna.data.net.response.GenreList;
import com.rendavik.volna.radiovolna.model.Genre;
import com.rendavik.volna.radiovolna.ui.common.Presenter;

import java.util.ArrayList;
import java.util.List;

public class GenresPresenter extends Presenter<GenresScreen> {
    private static GenresPresenter instance;

    private List<Genre> genres;

    private GenresPresenter() {
    }

    public static GenresPresenter getInstance() {
        if (instance == null) {
            instance = new GenresPresenter();
        }

        return instance;
    }

    public void loadGenres() {
        // A cached list is returned without any request, so the view gets showGenres right inside
        // this call.
        if (genres != null) {
            if (isViewAttached()) {
                view.showGenres(genres);
            }

            return;
        }

        if (isViewAttached()) {
            view.showLoading();
        }

        Api.getServerApi().getGenres().enqueue(new ApiCallback<GenreList>() {
            @Override
            public void onSuccess(GenreList genreList) {
                // The list is cached even if no view is attached when the answer comes, so the
                // next loadGenres needs no request.
                genres = new ArrayList<>(genreList.getGenres());

                if (isViewAttached()) {
                    view.showGenres(genres);
                }

            }

            @Override
            public void onError(int errorCode, String messageError) {
                // On failure genres stays null, so the next loadGenres tries the server again.
                if (isViewAttached()) {
                    view.hideLoading();
                }
            }

        });
    }

}
