/*
 * Checks the station screen against stations from the test server. Pages appear only for data the
 * station has. Opening the screen records a visit. Clicking a similar station starts a new station
 * screen, and clicking the current one returns to the player page. With back_to_main set, pressing
 * back on the last activity of a task opens the main screen. start builds the screen from intent
 * extras and waits for the pager adapter, and pageTitles reads the tab titles from that adapter.
 */
package com.rendavik.volna.radiovolna.ui.stations;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.rendavik.volna.radiovolna.R;
import com.rendavik.volna.radiovolna.TestApp;
import com.rendavik.volna.radiovolna.ThisApp;
import com.rendavik.volna.radiovolna.model.Station;
import com.rendavik.volna.radiovolna.ui.main.MainActivity;
import com.rendavik.volna.radiovolna.ui.stations.presenter.OneStationPresenter;
import com.rendavik.volna.radiovolna.ui.stations.presenter.PlaylistPresenter;
import com.rendavik.volna.radiovolna.ui.stations.screen.StationsTabFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static com.rendavik.volna.radiovolna.Rows.await;
import static com.rendavik.volna.radiovolna.Rows.row;
import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tall screen lets the Channels page lay out all six rows the test waits for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class OneStationActivityTest {
    @Before
    public void setUp() {
        TestApp.server();
        TestApp.resetStatics();
    }

    @Test
    public void showsStationPagesRecordsVisitAndOpensSimilarStation() {
        ActivityController<OneStationActivity> controller = start(1, "Radio Volna", "101.5 FM", false);
        OneStationActivity activity = controller.get();
        // With station_rf given, the title is the station name and the rf joined by a space.
        assertEquals("Radio Volna 101.5 FM", activity.getTitle().toString());
        assertEquals(asList("Player", "Playlist", "Channels", "Cities"), pageTitles(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tabLayout).getVisibility());
        assertEquals("Radio Volna", ((TextView) activity.findViewById(R.id.tvStationName)).getText().toString());
        // blockingFirst takes the first emission of the visited list; the test polls until the
        // recorded visit shows up in it.
        TestApp.idleUntil(() -> !ThisApp.getDatabase().earlyVisitedStationDao().getVisitedStations().blockingFirst().isEmpty());
        assertEquals(1, ThisApp.getDatabase().earlyVisitedStationDao().getVisitedStations().blockingFirst().get(0).getId());

        ViewPager pager = activity.findViewById(R.id.viewPager);
        // The Channels page is selected first so that its fragment gets a view that can be
        // awaited.
        pager.setCurrentItem(2);
        StationsTabFragment sameGenre = (StationsTabFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(2);
        row(await(sameGenre::getView, 6), R.id.tvName, "Volna Rock").performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OneStationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("station_id", -1));
        // The title and rf extras come from the clicked row, so the next screen can show its title
        // before loading.
        assertEquals("Volna Rock", next.getStringExtra("station_title"));
        assertEquals("98.2 FM", next.getStringExtra("station_rf"));

        // A station carrying only id 1, the open one, takes the other branch: no new screen, the
        // pager jumps back to page 0.
        Station same = new Station();
        same.setId(1);
        activity.onStationClick(same, 0);
        assertEquals(0, pager.getCurrentItem());
        assertNull(shadowOf(activity).getNextStartedActivity());

        controller.pause().stop().destroy();
        // OneStationPresenter is reached through its private static instance field, and
        // PlaylistPresenter through forStation(1); destroy must clear the view of both.
        assertNull(ReflectionHelpers.getField(ReflectionHelpers.getStaticField(OneStationPresenter.class, "instance"), "view"));
        assertNull(ReflectionHelpers.getField(PlaylistPresenter.forStation(1), "view"));
    }

    @Test
    public void stationWithoutPlaylistOrCityStationsAndBackToMain() {
        // Without an rf the title is the name alone, and station 10 gets only the Player and
        // Channels pages.
        OneStationActivity activity = start(10, "Hudson Blues", null, true).get();
        assertEquals("Hudson Blues", activity.getTitle().toString());
        assertEquals(asList("Player", "Channels"), pageTitles(activity));

        // A fake app task with one activity whose top is this screen, so pressing back leaves the
        // task empty; with back_to_main true the screen then starts MainActivity and finishes.
        ActivityManager.RecentTaskInfo info = new ActivityManager.RecentTaskInfo();
        info.numActivities = 1;
        info.topActivity = new ComponentName(activity, OneStationActivity.class);
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        shadowOf(task).setTaskInfo(info);
        shadowOf(activity.getSystemService(ActivityManager.class)).setAppTasks(singletonList(task));
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutStationIdShowsNothing() {
        // Without a station_id the screen sets up no pager, and create through destroy must still
        // complete.
        OneStationActivity activity = Robolectric.buildActivity(OneStationActivity.class).setup().destroy().get();
        assertNull(activity.findViewById(R.id.viewPager));
    }

    /**
     * rf may be null, and then no station_rf extra is put, which is how the no-rf title case is
     * tested.
     */
    private static ActivityController<OneStationActivity> start(int id, String title, String rf, boolean backToMain) {
        Intent intent = new Intent()
                .putExtra("station_id", id).putExtra("station_title", title).putExtra("back_to_main", backToMain);
        if (rf != null) intent.putExtra("station_rf", rf);
        ActivityController<OneStationActivity> controller = Robolectric.buildActivity(OneStationActivity.class, intent).setup();
        // The pager is there from the start, but its adapter only appears once the station has
        // loaded, so callers wait for it.
        TestApp.idleUntil(() -> ((ViewPager) controller.get().findViewById(R.id.viewPager)).getAdapter() != null);
        return controller;
    }

    private static List<String> pageTitles(OneStationActivity activity) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) titles.add(pager.getAdapter().getPageTitle(i).toString());
        return titles;
    }
}
