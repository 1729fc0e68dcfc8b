/*
 * Checks that the favourite heart on a station's screen adds and removes favourites and that the
 * favourites screen follows those changes while it is open. heartOf opens a station screen and
 * hands back its checkbox only once the checkbox shows the stored state and has its listener
 * attached. The second test shows that a recreated favourites screen still gets later changes, and
 * that destroying it clears the presenter's view.
 */
package com.rendavik.volna.radiovolna.ui.favorites;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.rendavik.volna.radiovolna.R;
import com.rendavik.volna.radiovolna.TestApp;
import com.rendavik.volna.radiovolna.ui.stations.OneStationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;

import static com.rendavik.volna.radiovolna.Rows.laidOutTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {
    @Before
    public void setUp() {
        TestApp.server();
        TestApp.resetStatics();
    }

    @Test
    public void playerHeartAddsAndRemovesFavoritesListedNewestFirst() {
        // Station 1 starts as not a favourite, so this click adds it before the favourites screen
        // exists.
        heartOf(1, false).performClick();
        FavoriteActivity favorites = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        RecyclerView list = (RecyclerView) favorites.getSupportFragmentManager()
                .findFragmentById(R.id.container).getView();
        // The first entry must arrive through loading, not through a live change.
        TestApp.idleUntil(() -> laidOutTexts(list, R.id.tvName).size() == 1);

        // Station 2 is added while the list is shown; it appears first, which shows the newest
        // first order.
        heartOf(2, false).performClick();
        TestApp.idleUntil(() -> laidOutTexts(list, R.id.tvName).size() == 2);
        assertEquals(Arrays.asList("Volna Rock", "Radio Volna"), laidOutTexts(list, R.id.tvName));

        // Station 1 is now stored as a favourite, so heartOf waits for a checked heart, and
        // clicking it removes the station.
        heartOf(1, true).performClick();
        TestApp.idleUntil(() -> laidOutTexts(list, R.id.tvName).size() == 1);
        assertEquals(Collections.singletonList("Volna Rock"), laidOutTexts(list, R.id.tvName));
    }

    @Test
    public void recreatedScreenShowsLaterChangesAndLetsGoOfThePresenterWhenDestroyed() {
        ActivityController<FavoriteActivity> controller = Robolectric.buildActivity(FavoriteActivity.class).setup();
        // Recreation is only meaningful after the first fragment exists, so the fragment manager
        // has something to restore.
        TestApp.idleUntil(() -> controller.get().getSupportFragmentManager().findFragmentById(R.id.container) != null);
        controller.recreate();

        heartOf(3, false).performClick();
        // The list is read after recreation from controller.get(), the new activity, so it shows
        // whether the recreated screen still gets updates.
        RecyclerView list = (RecyclerView) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.container).getView();
        TestApp.idleUntil(() -> laidOutTexts(list, R.id.tvName).size() == 1);
        assertEquals(Collections.singletonList("Zelenograd Jazz"), laidOutTexts(list, R.id.tvName));

        controller.pause().stop().destroy();
        // Read by reflection because the presenter keeps its screen in a private field named view.
        assertNull(ReflectionHelpers.getField(FavoritePresenter.getInstance(), "view"));
    }

    /** Opens the station's screen and waits until its heart shows the stored state and listens. */
    private static CheckBox heartOf(int stationId, boolean favorite) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OneStationActivity.class)
                .putExtra("station_id", stationId);
        OneStationActivity activity = Robolectric.buildActivity(OneStationActivity.class, intent).setup().get();
        // A click before the listener is attached would toggle the box without the presenter
        // seeing it, so the test waits for CompoundButton's private listener field as well as for
        // the checked state.
        TestApp.idleUntil(() -> {
            CheckBox heart = activity.findViewById(R.id.chbFavorite);
            return heart != null && heart.isChecked() == favorite
                    && ReflectionHelpers.getField(heart, "mOnCheckedChangeListener") != null;
        });
        // Looked up again because the lambda's local variable is not visible here.
        return activity.findViewById(R.id.chbFavorite);
    }
}
