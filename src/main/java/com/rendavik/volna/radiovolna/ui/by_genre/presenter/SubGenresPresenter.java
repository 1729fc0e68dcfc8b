/*
 * Loads and caches the sub-genres of one genre at a time in a single shared instance.
 * getInstanceFor switches the current genre and drops the cache when the id changes. loadSubGenres
 * either shows the cached list or fetches the current genre's list, ignoring answers that arrive
 * after a switch.
 */
package com.rendavik.volna.radiovolna.ui.by_genre.presenter;

import com.rendavik.volna.radiovolna.data.net.Api;
import com.rendavik.volna.radiovolna.data.net.ApiCallback;
import com.rendavik.volna.radiovolna.data.net.response.SubGenreList;
import com.rendavik.volna.radiovolna.model.SubGenre;
import com.rendavik.volna.radiovolna.ui.common.Presenter;

import java.util.ArrayList;
import java.util.List;

public class SubGenresPresenter extends Presenter<SubGenresScreen> {
    private static SubGenresPresenter instance;

    private int genreId;

    private List<SubGenre> subGenres;

    private SubGenresPresenter() {
        subGenres = new ArrayList<>();
    }

    /**
     * With the same id the cache is kept. For example, opening genre 4 again reuses its list,
     * while moving from 4 to 7 empties it so the next load fetches genre 7.
     */
    public static SubGenresPresenter getInstanceFor(int genreId) {
        if (instance == null) {
            instance = new SubGenresPresenter();
        } else {
            if (instance.genreId != genreId) {
                instance.subGenres.clear();
            }
        }

        instance.genreId = genreId;

        return instance;
    }

    public void loadSubGenres() {
        // An empty list counts as not loaded, so a genre whose answer held no sub-genres is
        // requested again on every call.
        if (subGenres.size() > 0) {
            if (isViewAttached()) {
                view.showSubGenres(subGenres);
            }

            return;
        }

        if (isViewAttached()) {
            view.showLoading();
        }

        // Captured for the callback. If genre 4 is requested and getInstanceFor(7) runs before the
        // answer, the answer for 4 finds 7 current and is dropped.
        final int requestedId = genreId;
        Api.getServerApi().getSubGenres(genreId).enqueue(new ApiCallback<SubGenreList>() {
            @Override
            public void onSuccess(SubGenreList subGenreList) {
                // An answer for a genre that getInstanceFor has since switched from is dropped.
                if (requestedId != genreId) {
                    return;
                }

                subGenres = new ArrayList<>(subGenreList.getSubGenres());

                if (isViewAttached()) {
                    view.showSubGenres(subGenres);
                }
            }

            @Override
            public void onError(int errorCode, String messageError) {
                if (isViewAttached()) {
                    view.hideLoading();
                }
            }

        });
    }
}
