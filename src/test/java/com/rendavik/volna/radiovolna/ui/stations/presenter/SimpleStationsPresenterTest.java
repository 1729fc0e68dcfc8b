/*
 * Runs the same paging checks as the playlist test against GenreStationsPresenter. Its single
 * instance takes the genre through setGenreId, and a recording screen turns each call into a
 * string in events. Genre 31 has two stations on the first page and an empty page 1, which stops
 * loadNextPage until loadFirstPage is called again. For genre 11, switching to genre 99 makes the
 * next page fail. Switching back and asking again then still gets page 1.
 */
package com.rendavik.volna.radiovolna.ui.stations.presenter;

import com.rendavik.volna.radiovolna.TestApp;
import com.rendavik.volna.radiovolna.model.Station;
import com.rendavik.volna.radiovolna.ui.by_genre.presenter.GenreStationsPresenter;
import com.rendavik.volna.radiovolna.ui.by_genre.presenter.GenreStationsScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SimpleStationsPresenterTest {
    /**
     * Shared with the inner Screen, which adds to it; the assertions compare its whole order.
     */
    private final List<String> events = new ArrayList<>();

    @Test
    public void anEmptyPageStopsPagingUntilTheFirstPageIsLoadedAgain() {
        TestApp.server();
        TestApp.resetStatics();
        GenreStationsPresenter presenter = GenreStationsPresenter.getInstance();
        // The genre is set before attaching and loading, because the loads read it from the
        // presenter.
        presenter.setGenreId(31);
        presenter.attachView(new Screen());

        presenter.loadFirstPage();
        TestApp.idleUntil(() -> events.size() == 2);
        presenter.loadNextPage();
        TestApp.idleUntil(() -> events.size() == 4);
        // Called with no idling: the count stays 4 at once, so after the empty page no request is
        // made.
        presenter.loadNextPage();
        assertEquals(4, events.size());
        // Starting over from the first page allows paging again; page 1 is fetched and comes back
        // empty as before.
        presenter.loadFirstPage();
        TestApp.idleUntil(() -> events.size() == 6);
        presenter.loadNextPage();
        TestApp.idleUntil(() -> events.size() == 8);

        String first = "show [Zelenograd Jazz, Spree Jazz]";
        assertEquals(Arrays.asList("loading", first, "loading", "append 1 []",
                "loading", first, "loading", "append 1 []"), events);
    }

    @Test
    public void aFailedNextPageIsAskedForAgain() {
        TestApp.server();
        TestApp.resetStatics();
        GenreStationsPresenter presenter = GenreStationsPresenter.getInstance();
        presenter.setGenreId(11);
        presenter.attachView(new Screen());

        presenter.loadFirstPage();
        TestApp.idleUntil(() -> events.size() == 2);
        // Switching the genre on the same instance keeps the page position, so genre 99 is asked
        // for page 1 and fails: loading, then hide, with no append.
        presenter.setGenreId(99);
        presenter.loadNextPage();
        TestApp.idleUntil(() -> events.size() == 4);
        // Back on genre 11 the next page is still page 1, giving Munich Indie, so the failure did
        // not advance paging.
        presenter.setGenreId(11);
        presenter.loadNextPage();
        TestApp.idleUntil(() -> events.size() == 6);

        assertEquals(Arrays.asList("loading", "show [Radio Volna, Volna Rock, Волна Невы]", "loading", "hide",
                "loading", "append 1 [Munich Indie]"), events);
    }

    /**
     * Each screen callback becomes a short string, so a whole sequence, page numbers included,
     * compares as one list.
     */
    private class Screen implements GenreStationsScreen {
        @Override
        public void showStations(List<Station> stations) {
            events.add("show " + titles(stations));
        }

        @Override
        public void appendStations(List<Station> stations, int page) {
            events.add("append " + page + " " + titles(stations));
        }

        @Override
        public void showLoading() {
            events.add("loading");
        }

        @Override
        public void hideLoading() {
            events.add("hide");
        }

        private List<String> titles(List<Station> stations) {
            List<String> titles = new ArrayList<>();
            for (Station station : stations) titles.add(station.getTitle());
            return titles;
        }
    }
}
