/*
 * Provides base paging logic for presenters that load station lists, leaving the actual request to
 * subclasses through fetchStations. loadFirstPage starts a new list, tags it with a fresh listId,
 * and asks the view to replace its stations. loadNextPage requests the following pages under the
 * same id until one comes back empty. Answers whose id no longer matches are dropped.
 */
package com.rendavik.volna.radiovolna.ui.stations.presenter;

import com.rendavik.volna.radiovolna.data.net.ApiCallback;
import com.rendavik.volna.radiovolna.data.net.response.StationsResponse;
import com.rendavik.volna.radiovolna.model.Station;
import com.rendavik.volna.radiovolna.ui.common.Presenter;

import java.util.List;

import retrofit2.Call;

import timber.log.Timber;

/**
 * T is the screen this presenter drives; R is the response type that subclasses' calls return.
 */
public abstract class SimpleStationsPresenter<T extends StationsScreen, R extends StationsResponse> extends Presenter<T> {

    private int page;
    private boolean hasMore;
    /**
     * Raised by each loadFirstPage, so answers for a list started before, e.g. another genre's,
     * are dropped.
     */
    private int listId;

    public boolean getHasMore() {
        return hasMore;
    }

    public void loadFirstPage() {
        page = 0;
        hasMore = true;
        if (isViewAttached()) {
            view.showLoading();
        }
        // The pre-increment gives this list a new id and makes all older ids stale; for example,
        // listId 2 becomes 3, and a page answer tagged 2 is then ignored.
        final int requestedList = ++listId;
        fetchStations(page).enqueue(new ApiCallback<R>() {
            @Override
            public void onSuccess(R response) {
                if (requestedList != listId) return;
                List<Station> stations = response.getStations();
                // An empty page marks the end, so loadNextPage stops requesting more.
                if (stations.isEmpty()) {
                    hasMore = false;
                }
                if (isViewAttached()) {
                    view.showStations(stations);
                }
            }

            @Override
            public void onError(int code, String message) {
                // Errors are only logged and the loading indicator hidden; paging state is left as
                // it is.
                Timber.d("code = " + code + "   message = " + message);
                if (isViewAttached()) {
                    view.hideLoading();
                }
            }
        });
    }

    public void loadNextPage() {
        if (!hasMore) return;
        page++;
        if (isViewAttached()) {
            view.showLoading();
        }
        // Next pages reuse the current id without raising it, so only a later loadFirstPage
        // invalidates them.
        final int requestedList = listId;
        fetchStations(page).enqueue(new ApiCallback<R>() {
            @Override
            public void onSuccess(R response) {
                if (requestedList != listId) return;
                List<Station> stations = response.getStations();
                if (stations.isEmpty()) {
                    hasMore = false;
                }
                if (isViewAttached()) {
                    view.appendStations(stations, page);
                }
            }

            @Override
            public void onError(int code, String message) {
                // The failed page is asked for again on the next call.
                if (requestedList == listId) page--;
                if (isViewAttached()) {
                    view.hideLoading();
                }
            }
        });
    }

    /**
     * Page numbers start at 0 and rise by one per loadNextPage call that does not fail.
     */
    protected abstract Call<R> fetchStations(int page);
}
