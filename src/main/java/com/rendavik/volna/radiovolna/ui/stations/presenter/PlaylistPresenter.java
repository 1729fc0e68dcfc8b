/*
 * Loads a station's song playlist page by page from the server API and feeds it to an attached
 * PlaylistScreen. loadFirstPage resets paging and asks the view to replace its list. loadNextPage
 * then fetches the following pages, which the view appends, until a page comes back empty.
 * Callbacks drop answers for a station that forStation has switched away from.
 */
package com.rendavik.volna.radiovolna.ui.stations.presenter;

import com.rendavik.volna.radiovolna.data.net.Api;
import com.rendavik.volna.radiovolna.data.net.ApiCallback;
import com.rendavik.volna.radiovolna.data.net.response.PlaylistResponse;
import com.rendavik.volna.radiovolna.model.station.Song;
import com.rendavik.volna.radiovolna.ui.common.Presenter;

import java.util.List;

import retrofit2.Call;

public class PlaylistPresenter extends Presenter<PlaylistScreen> {

    /**
     * Unlike OneStationPresenter, one instance is reused: forStation only swaps stationId, so page
     * and hasMore carry over until loadFirstPage resets them.
     */
    private static PlaylistPresenter instance;

    /**
     * page is the index last requested, starting at 0; hasMore becomes false once any page comes
     * back empty.
     */
    private int stationId, page;
    private boolean hasMore;

    public static PlaylistPresenter forStation(int stationId) {
        if (instance == null) {
            instance = new PlaylistPresenter();
        }
        instance.stationId = stationId;
        return instance;
    }

    public boolean getHasMore() {
        return hasMore;
    }

    public void loadFirstPage() {
        page = 0;
        hasMore = true;
        if (isViewAttached()) {
            view.showLoading();
        }
        // The id is captured here so the callback can compare it with stationId when the answer
        // arrives.
        final int requestedStation = stationId;
        fetchPlaylist(page).enqueue(new ApiCallback<PlaylistResponse>() {
            @Override
            public void onSuccess(PlaylistResponse response) {
                // An answer for a station that forStation has since switched from is dropped.
                if (requestedStation != stationId) return;
                List<Song> playlist = response.getPlaylist();
                if (playlist.isEmpty()) {
                    hasMore = false;
                }
                if (isViewAttached()) {
                    view.showSongs(playlist);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (isViewAttached()) {
                    view.hideLoading();
                }
            }
        });
    }

    public void loadNextPage() {
        // After an empty page no further request is made; only loadFirstPage sets hasMore back to
        // true.
        if (!hasMore) return;
        // The counter rises before the request, so after page 0 the first call asks for page 1;
        // onError lowers it again.
        page++;
        if (isViewAttached()) {
            view.showLoading();
        }
        final int requestedStation = stationId;
        fetchPlaylist(page).enqueue(new ApiCallback<PlaylistResponse>() {
            @Override
            public void onSuccess(PlaylistResponse response) {
                // An answer for a station that forStation has since switched from is dropped.
                if (requestedStation != stationId) return;
                List<Song> playlist = response.getPlaylist();
                if (playlist.isEmpty()) {
                    hasMore = false;
                }
                if (isViewAttached()) {
                    view.appendSongs(playlist, page);
                }
            }

            @Override
            public void onError(int code, String message) {
                // The failed page is asked for again on the next call.
                if (requestedStation == stationId) page--;
                if (isViewAttached()) {
                    view.hideLoading();
                }
            }
        });
    }

    /**
     * This reads the current stationId field, not the id captured by the caller.
     */
    private Call<PlaylistResponse> fetchPlaylist(int page) {
        return Api.getServerApi().getStationPlaylist(stationId, page);
    }
}
