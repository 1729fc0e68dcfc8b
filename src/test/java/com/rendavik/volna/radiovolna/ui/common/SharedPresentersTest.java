/*
 * Checks that each presenter shared between ids drops a network answer meant for an id it has
 * already left. lateAnswer attaches a recording proxy screen to the presenter for the first id and
 * starts a load. It then gets the presenter for the next id and loads again, waits until both
 * requests are done, and returns the recorded calls. Each expected string has two showLoading
 * calls and one show call for the second id only, so a late answer for the first id would show up
 * as an extra entry.
 */
package com.rendavik.volna.radiovolna.ui.common;

import com.rendavik.volna.radiovolna.TestApp;
import com.rendavik.volna.radiovolna.data.net.Api;
import com.rendavik.volna.radiovolna.model.Station;
import com.rendavik.volna.radiovolna.model.station.Song;
import com.rendavik.volna.radiovolna.ui.by_genre.presenter.GenreStationsPresenter;
import com.rendavik.volna.radiovolna.ui.by_genre.presenter.GenreStationsScreen;
import com.rendavik.volna.radiovolna.ui.by_genre.presenter.SubGenresPresenter;
import com.rendavik.volna.radiovolna.ui.by_genre.presenter.SubGenresScreen;
import com.rendavik.volna.radiovolna.ui.by_location.presenter.CountriesPresenter;
import com.rendavik.volna.radiovolna.ui.by_location.presenter.CountriesScreen;
import com.rendavik.volna.radiovolna.ui.by_location.presenter.OneCityPresenter;
import com.rendavik.volna.radiovolna.ui.by_location.presenter.OneCityScreen;
import com.rendavik.volna.radiovolna.ui.by_location.presenter.OneCountryPresenter;
import com.rendavik.volna.radiovolna.ui.by_location.presenter.OneCountryScreen;
import com.rendavik.volna.radiovolna.ui.stations.presenter.PlaylistPresenter;
import com.rendavik.volna.radiovolna.ui.stations.presenter.PlaylistScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.IntFunction;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SharedPresentersTest {

    /** Each shared presenter is switched to the next id before the answer for the first one comes. */
    @Test
    public void anAnswerForAnEarlierIdIsDropped() {
        TestApp.server();
        TestApp.resetStatics();
        // Countries 1 then 2: only the answer for 2, the single country Japan, may reach the
        // screen.
        assertEquals("[showLoading, showLoading, showCountries [Japan]]", lateAnswer(CountriesScreen.class,
                CountriesPresenter::getInstance, CountriesPresenter::loadCountries, 1, 2));
        assertEquals("[showLoading, showLoading, showCities [New York]]", lateAnswer(OneCountryScreen.class,
                OneCountryPresenter::getInstance, OneCountryPresenter::loadCities, 10, 30));
        assertEquals("[showLoading, showLoading, showSubCities [Munich]]", lateAnswer(OneCityScreen.class,
                OneCityPresenter::getInstance, OneCityPresenter::loadSubCities, 100, 111));
        assertEquals("[showLoading, showLoading, showSubGenres [jazz, blues]]", lateAnswer(SubGenresScreen.class,
                SubGenresPresenter::getInstanceFor, SubGenresPresenter::loadSubGenres, 1, 3));
        assertEquals("[showLoading, showLoading, showSongs [So What, The Thrill Is Gone]]", lateAnswer(PlaylistScreen.class,
                PlaylistPresenter::forStation, PlaylistPresenter::loadFirstPage, 1, 3));
        assertEquals("[showLoading, showLoading, showStations [Zelenograd Jazz, Spree Jazz]]", lateAnswer(GenreStationsScreen.class,
                id -> {
                    GenreStationsPresenter.getInstance().setGenreId(id);
                    return GenreStationsPresenter.getInstance();
                }, GenreStationsPresenter::loadFirstPage, 11, 31));
    }

    /**
     * The instance factory must give back the presenter the screen is already attached to, or the
     * second load's events would never be recorded.
     */
    private static <S, P extends Presenter<S>> String lateAnswer(Class<S> screen, IntFunction<P> instance,
            Consumer<P> load, int first, int next) {
        List<String> events = new ArrayList<>();
        P presenter = instance.apply(first);
        // Every call on the proxy becomes one string: a bare method name when there are no
        // arguments, as with showLoading, or the name plus the item names of the first argument,
        // which must then be a list.
        presenter.attachView(screen.cast(Proxy.newProxyInstance(screen.getClassLoader(), new Class<?>[]{screen},
                (proxy, method, args) -> events.add(args == null ? method.getName() : method.getName() + " " + names(args[0])))));
        load.accept(presenter);
        // The second load starts before the first one's answer has been delivered, because nothing
        // has been idled yet.
        load.accept(instance.apply(next));
        // Waiting for zero running OkHttp calls, not only for three events, makes sure the first
        // id's request has also finished.
        TestApp.idleUntil(() -> events.size() >= 3 && Api.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // Answers are posted to the main looper, so draining it lets any late delivery for the
        // first id run before the events are read.
        ShadowLooper.idleMainLooper();
        return events.toString();
    }

    /**
     * Songs are named by getSong and stations by getTitle. Every other item needs a public getName
     * method, or the reflective call throws.
     */
    private static List<String> names(Object list) throws ReflectiveOperationException {
        List<String> names = new ArrayList<>();
        for (Object item : (List<?>) list) {
            names.add(item instanceof Song ? ((Song) item).getSong() : item instanceof Station ? ((Station) item).getTitle()
                    : (String) item.getClass().getMethod("getName").invoke(item));
        }
        return names;
    }
}
