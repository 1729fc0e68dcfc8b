/*
 * Follows LocationActivity from continents through countries to cities, sub-cities and stations.
 * Continents and countries show a plain RecyclerView in R.id.container. A level that has
 * sub-levels shows a fragment with a tab layout and a ViewPager, whose CitiesStationsPageAdapter
 * holds a cities fragment and a stations fragment. A level without sub-levels hides the tabs and
 * has no cities fragment. The suppliers below return null until the wanted list exists, so
 * Rows.await keeps polling. loaded() also ties a list to the level's title and to an idle progress
 * bar.
 */
package com.rendavik.volna.radiovolna.ui.by_location;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rendavik.volna.radiovolna.R;
import com.rendavik.volna.radiovolna.TestApp;
import com.rendavik.volna.radiovolna.ui.by_location.components.CitiesStationsPageAdapter;
import com.rendavik.volna.radiovolna.ui.by_location.presenter.OneCityPresenter;
import com.rendavik.volna.radiovolna.ui.by_location.presenter.OneCountryPresenter;
import com.rendavik.volna.radiovolna.ui.stations.OneStationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.Supplier;

import static com.rendavik.volna.radiovolna.Rows.await;
import static com.rendavik.volna.radiovolna.Rows.row;
import static com.rendavik.volna.radiovolna.Rows.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class LocationActivityTest {
    private LocationActivity activity;

    @Before
    public void setUp() {
        TestApp.server();
        TestApp.resetStatics();
        // Both tests start at the continent level, so the activity is built here once the server
        // is up and the statics are cleared.
        activity = Robolectric.buildActivity(LocationActivity.class).setup().get();
    }

    @Test
    public void drillsDownContinentCountryCityToStation() {
        // topList gives a view only while the container holds a plain list, so this also waits
        // until the continent level is showing.
        RecyclerView continents = await(this::topList, 4);
        assertEquals(asList("Europe", "Asia", "North America", "Antarctica"), texts(continents, R.id.tvName));
        assertEquals("Continents", activity.getTitle().toString());
        tap(continents, "Europe");
        RecyclerView countries = await(this::topList, 3);
        assertEquals("Europe", activity.getTitle().toString());
        tap(countries, "Russia");

        // A country with cities shows a cities tab and a stations tab; here the stations tab lists
        // every station of the country, its cities included.
        assertEquals(asList("Moscow", "Saint Petersburg"), texts(await(cities(), 2), R.id.tvName));
        assertEquals(asList("Radio Volna", "Volna Rock", "Zelenograd Jazz", "Khimki Pop", "Волна Невы"),
                texts(await(stations(), 5), R.id.tvName));
        assertEquals("Russia", activity.getTitle().toString());
        assertEquals(View.VISIBLE, topFragment().getView().findViewById(R.id.tabLayout).getVisibility());

        tap(await(cities(), 2), "Moscow");
        // The loaded guard is needed because the country's cities tab also had two rows, so
        // waiting for two rows alone could read the old tab before the city level replaced it.
        assertEquals(asList("Zelenograd", "Khimki"), texts(await(loaded("Moscow", cities()), 2), R.id.tvName));
        RecyclerView stations = await(stations(), 4);

        tap(stations, "Zelenograd Jazz");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OneStationActivity.class.getName(), next.getComponent().getClassName());
        // Extras come from the tapped row: id 3, its title and its frequency.
        assertEquals(3, next.getIntExtra("station_id", -1));
        assertEquals("Zelenograd Jazz", next.getStringExtra("station_title"));
        assertEquals("89.1 FM", next.getStringExtra("station_rf"));

        // Back from a sub-city, then from a city: each level loads its stations again page by page.
        tap(await(cities(), 2), "Zelenograd");
        // The sub-city's single station must finish loading before going back, so the back press
        // does not interrupt a running request.
        await(loaded("Zelenograd", stations()), 1);
        activity.onBackPressed();
        // Going back reloads the city's stations page by page; the loaded guard waits for the
        // city's title and an idle progress bar before counting four rows.
        assertEquals(asList("Radio Volna", "Volna Rock", "Zelenograd Jazz", "Khimki Pop"),
                texts(await(loaded("Moscow", stations()), 4), R.id.tvName));
        assertEquals(asList("Zelenograd", "Khimki"), texts(await(cities(), 2), R.id.tvName));
        activity.onBackPressed();
        assertEquals(asList("Radio Volna", "Volna Rock", "Zelenograd Jazz", "Khimki Pop", "Волна Невы"),
                texts(await(loaded("Russia", stations()), 5), R.id.tvName));
        assertEquals(asList("Moscow", "Saint Petersburg"), texts(await(cities(), 2), R.id.tvName));
        // The country's stations reload as well, and the test ends only after
        // OneCountryPresenter.getInstance(10) reports no further page.
        TestApp.idleUntil(() -> !OneCountryPresenter.getInstance(10).getHasMore());
    }

    @Test
    public void countryOrCityWithoutSubLevelShowsStationsOnly() {
        tap(await(this::topList, 4), "Europe");
        tap(await(this::topList, 3), "France");
        // A country without cities shows only its stations: the tab layout is gone and the adapter
        // creates no cities fragment.
        assertEquals(asList("Paris Pop"), texts(await(stations(), 1), R.id.tvName));
        assertEquals(View.GONE, topFragment().getView().findViewById(R.id.tabLayout).getVisibility());
        assertNull(pages().getCitiesFragment());

        activity.onBackPressed();
        RecyclerView countries = await(this::topList, 3);
        assertEquals("Europe", activity.getTitle().toString());
        tap(countries, "Germany");
        // A city without sub-cities goes straight to its stations, again with the tabs hidden and
        // the city's name as the title.
        tap(await(cities(), 2), "Berlin");
        assertEquals(asList("Berlin Beats", "Spree Jazz"), texts(await(stations(), 2), R.id.tvName));
        assertEquals(View.GONE, topFragment().getView().findViewById(R.id.tabLayout).getVisibility());
        assertEquals("Berlin", activity.getTitle().toString());
        // Waits for the city presenter's paging to finish, so no page request is still running
        // when the test ends.
        TestApp.idleUntil(() -> !OneCityPresenter.getInstance(110).getHasMore());
    }

    private static void tap(RecyclerView list, String name) {
        row(list, R.id.tvName, name).performClick();
    }

    private Fragment topFragment() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private View topList() {
        View view = topFragment().getView();
        // Null at the levels that use a pager, so waiting on topList cannot pick up a tabbed level
        // by mistake.
        return view instanceof RecyclerView ? view : null;
    }

    private CitiesStationsPageAdapter pages() {
        // Valid only while the current level holds a ViewPager; on a plain list level this lookup
        // finds no pager.
        return (CitiesStationsPageAdapter) ((ViewPager) topFragment().getView().findViewById(R.id.viewPager)).getAdapter();
    }

    private Supplier<View> cities() {
        // Null until the adapter has created the cities fragment and that fragment has a view.
        return () -> pages().getCitiesFragment() == null ? null : pages().getCitiesFragment().getView();
    }

    /** The list once the level titled title shows and no request of it is running. */
    private Supplier<View> loaded(String title, Supplier<View> list) {
        // Returns null, so await keeps polling, while the title names another level or the
        // progress bar is still visible.
        return () -> title.equals(activity.getTitle().toString())
                && activity.progressBar.getVisibility() == View.GONE ? list.get() : null;
    }

    private Supplier<View> stations() {
        // Null until the adapter has created the stations fragment and that fragment has a view.
        return () -> pages().getStationsFragment() == null ? null : pages().getStationsFragment().getView();
    }
}
