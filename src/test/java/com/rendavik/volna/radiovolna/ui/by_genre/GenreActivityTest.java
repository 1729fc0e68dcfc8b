/*
 * Follows GenreActivity down from genres to sub-genres to stations and back up again. Each level
 * replaces the fragment in R.id.container, and the activity title names the current level.
 * Rows.await takes a view supplier and an expected row count and returns the RecyclerView to read.
 * The test checks rows, titles, the OneStationActivity extras for a tapped station, and that going
 * back detaches the sub-genre presenter's view.
 */
package com.rendavik.volna.radiovolna.ui.by_genre;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rendavik.volna.radiovolna.R;
import com.rendavik.volna.radiovolna.TestApp;
import com.rendavik.volna.radiovolna.ui.by_genre.presenter.GenreStationsPresenter;
import com.rendavik.volna.radiovolna.ui.by_genre.presenter.SubGenresPresenter;
import com.rendavik.volna.radiovolna.ui.stations.OneStationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import static com.rendavik.volna.radiovolna.Rows.await;
import static com.rendavik.volna.radiovolna.Rows.row;
import static com.rendavik.volna.radiovolna.Rows.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class GenreActivityTest {
    private GenreActivity activity;

    @Before
    public void setUp() {
        TestApp.server();
        TestApp.resetStatics();
    }

    @Test
    public void drillsDownGenreSubGenreStationsAndBack() {
        activity = Robolectric.buildActivity(GenreActivity.class).setup().get();
        // list() always returns the current container view, so waiting for three rows also waits
        // for the genre fragment to replace any earlier one.
        RecyclerView genres = await(this::list, 3);
        assertEquals(asList("Rock", "Pop", "Jazz & Blues"), texts(genres, R.id.tvName));
        assertEquals("Genres", activity.getTitle().toString());

        row(genres, R.id.tvName, "Rock").performClick();
        RecyclerView subGenres = await(this::list, 2);
        assertEquals(asList("rock", "indie"), texts(subGenres, R.id.tvName));
        assertEquals("Rock", activity.getTitle().toString());

        row(subGenres, R.id.tvName, "rock").performClick();
        RecyclerView stations = await(this::list, 4);
        // The stations list loads page by page, so the test waits until the presenter reports no
        // further page before checking all four names.
        TestApp.idleUntil(() -> !GenreStationsPresenter.getInstance().getHasMore());
        assertEquals(asList("Radio Volna", "Volna Rock", "Волна Невы", "Munich Indie"), texts(stations, R.id.tvName));
        assertEquals("rock", activity.getTitle().toString());

        row(stations, R.id.tvName, "Volna Rock").performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OneStationActivity.class.getName(), next.getComponent().getClassName());
        // The station id, title and frequency are taken from the tapped row.
        assertEquals(2, next.getIntExtra("station_id", -1));
        assertEquals("Volna Rock", next.getStringExtra("station_title"));
        assertEquals("98.2 FM", next.getStringExtra("station_rf"));

        // Each back press pops one level and restores both its list and its title.
        activity.onBackPressed();
        assertEquals(asList("rock", "indie"), texts(await(this::list, 2), R.id.tvName));
        assertEquals("Rock", activity.getTitle().toString());
        activity.onBackPressed();
        assertEquals(asList("Rock", "Pop", "Jazz & Blues"), texts(await(this::list, 3), R.id.tvName));
        assertEquals("Genres", activity.getTitle().toString());
        // After returning to the genres, the presenter from getInstanceFor(1) no longer holds its
        // view field, so it keeps no reference to the popped fragment.
        assertNull(ReflectionHelpers.getField(SubGenresPresenter.getInstanceFor(1), "view"));
    }

    private View list() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container).getView();
    }
}
