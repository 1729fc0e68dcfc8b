/*
 * Drives one PlaylistPresenter through a recording screen and checks the order of its calls.
 * Station 3 has two songs on the first page and an empty page 1. After that empty page,
 * loadNextPage does nothing until loadFirstPage starts over. A failed next page leaves the page
 * number where it was, so the next try asks for page 1 again.
 */
package com.rendavik.volna.radiovolna.ui.stations.presenter;

import com.rendavik.volna.radiovolna.TestApp;
import com.rendavik.volna.radiovolna.model.station.Song;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PlaylistPresenterTest {
    /**
     * Filled by the inner Screen; each test compares it with the full expected order.
     */
    private final List<String> events = new ArrayList<>();

    @Test
    public void anEmptyPageStopsPagingUntilTheFirstPageIsLoadedAgain() {
        TestApp.server();
        TestApp.resetStatics();
        PlaylistPresenter presenter = PlaylistPresenter.forStation(3);
        presenter.attachView(new Screen());

        presenter.loadFirstPage();
        TestApp.idleUntil(() -> events.size() == 2);
        presenter.loadNextPage();
        TestApp.idleUntil(() -> events.size() == 4);
        presenter.loadNextPage();
        // No idling here: the count is still 4 right after the call, so no request was started.
        assertEquals(4, events.size());
        // Loading the first page again resets paging, so page 1 is asked for again and returns
        // empty once more.
        presenter.loadFirstPage();
        TestApp.idleUntil(() -> events.size() == 6);
        presenter.loadNextPage();
        TestApp.idleUntil(() -> events.size() == 8);

        String first = "show [So What, The Thrill Is Gone]";
        assertEquals(Arrays.asList("loading", first, "loading", "append 1 []",
                "loading", first, "loading", "append 1 []"), events);
    }

    @Test
    public void aFailedNextPageIsAskedForAgain() {
        TestApp.server();
        TestApp.resetStatics();
        // forStation is called again below with other ids; the screen attached here records their
        // calls too, which shows they return the presenter already holding this screen.
        PlaylistPresenter.forStation(1).attachView(new Screen());

        PlaylistPresenter.forStation(1).loadFirstPage();
        TestApp.idleUntil(() -> events.size() == 2);
        // Station 99's next page fails: the screen only gets loading and hide, and nothing is
        // appended.
        PlaylistPresenter.forStation(99).loadNextPage();
        TestApp.idleUntil(() -> events.size() == 4);
        // Back on station 1, the next page is still page 1, so the failed request used up no page
        // number.
        PlaylistPresenter.forStation(1).loadNextPage();
        TestApp.idleUntil(() -> events.size() == 6);

        assertEquals(Arrays.asList("loading", "show [Gruppa krovi, Radio Ga Ga, Vladivostok 2000]", "loading", "hide",
                "loading", "append 1 [Help!, Iskala, Waterloo]"), events);
    }

    /**
     * Each screen call is turned into a short string so whole call sequences can be compared as
     * one list.
     */
    private class Screen implements PlaylistScreen {
        @Override
        public void showSongs(List<Song> songs) {
            events.add("show " + titles(songs));
        }

        @Override
        public void appendSongs(List<Song> songs, int page) {
            events.add("append " + page + " " + titles(songs));
        }

        @Override
        public void showLoading() {
            events.add("loading");
        }

        @Override
        public void hideLoading() {
            events.add("hide");
        }

        private List<String> titles(List<Song> songs) {
            List<String> titles = new ArrayList<>();
            for (Song song : songs) titles.add(song.getSong());
            return titles;
        }
    }
}
