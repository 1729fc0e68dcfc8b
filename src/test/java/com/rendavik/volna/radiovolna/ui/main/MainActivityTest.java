/*
 * Covers the main screen. Tab 0 pages through the recommended stations of the server's country
 * until it gets an empty page. A failed load still hides the progress bar. Tab 1 lists the
 * stations opened, newest first. Search hides the pager and shows its own results list. The
 * activity field is set first in each test and then read by the tab and open helpers.
 */
package com.rendavik.volna.radiovolna.ui.main;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rendavik.volna.radiovolna.R;
import com.rendavik.volna.radiovolna.TestApp;
import com.rendavik.volna.radiovolna.ui.custom.CustomSearchView;
import com.rendavik.volna.radiovolna.ui.stations.OneStationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static com.rendavik.volna.radiovolna.Rows.laidOutTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Assigned at the start of each test; tab and open read it, so they must not be called before
     * that.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        TestApp.server();
        TestApp.resetStatics();
    }

    @Test
    public void recommendedTabPagesTheCountryStationsUntilAnEmptyPage() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();

        // Five rows are not enough on their own: getHasMore turning false shows that the empty
        // page ending the paging has arrived.
        TestApp.idleUntil(() -> laidOutTexts(tab(0), R.id.tvName).size() == 5
                && !MainPresenter.getInstance().getHasMore());
        assertEquals(Arrays.asList("Radio Volna", "Volna Rock", "Zelenograd Jazz", "Khimki Pop", "Волна Невы"),
                laidOutTexts(tab(0), R.id.tvName));
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());

        controller.pause().stop().destroy();
        // After destroy the presenter's private view field must be null so it no longer holds the
        // activity.
        assertNull(ReflectionHelpers.getField(MainPresenter.getInstance(), "view"));
    }

    @Test
    public void failedRecommendedLoadHidesTheProgressBar() {
        // The test expects the XX country to make the recommended load fail. The finally block
        // puts RU back even if the wait times out, so later tests see the normal country.
        TestApp.server().setIpCountry("XX");
        try {
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            TestApp.idleUntil(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        } finally {
            TestApp.server().setIpCountry("RU");
        }
        // No rows after the failure, and the progress bar is already gone.
        assertTrue(laidOutTexts(tab(0), R.id.tvName).isEmpty());
    }

    @Test
    public void visitedTabListsOpenedStationsNewestFirst() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Building a station screen is enough to record a visit; each open waits for the row it
        // adds before the next one.
        open(1);
        TestApp.idleUntil(() -> laidOutTexts(tab(1), R.id.tvName).size() == 1);
        open(2);
        TestApp.idleUntil(() -> laidOutTexts(tab(1), R.id.tvName).size() == 2);
        // Station 2 was opened last, so it comes first.
        assertEquals(Arrays.asList("Volna Rock", "Radio Volna"), laidOutTexts(tab(1), R.id.tvName));
        TextView description = tab(1).getChildAt(0).findViewById(R.id.tvDescription);
        assertTrue(description.getText().toString().startsWith("55.7512, 37.6184"));
    }

    @Test
    public void searchShowsResultsInsteadOfTabsAndOpensAResult() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        CustomSearchView search = activity.findViewById(R.id.miSearch);
        RecyclerView found = activity.findViewById(R.id.rvFoundStations);

        // Expanding the search swaps the pager for the results list at once, before any query.
        search.findViewById(R.id.search_button).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.vpStations).getVisibility());
        assertEquals(View.VISIBLE, found.getVisibility());

        search.setQuery("vol", false);
        TestApp.idleUntil(() -> laidOutTexts(found, R.id.tvName).size() == 2);
        assertEquals(Arrays.asList("Radio Volna", "Volna Rock"), laidOutTexts(found, R.id.tvName));
        // The results list is checked right away with no idling: with the two letter query vo it
        // is already empty.
        search.setQuery("vo", false);
        assertTrue(laidOutTexts(found, R.id.tvName).isEmpty());

        search.setQuery("rock", false);
        TestApp.idleUntil(() -> laidOutTexts(found, R.id.tvName).size() == 1);
        found.getChildAt(0).performClick();
        // Robolectric only records the started intent, so the station screen is checked through
        // its class and station_id extra.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OneStationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("station_id", -1));

        // Two back presses are needed here to close the search: after them the tabs are back, the
        // results are hidden and the activity is still not finishing.
        activity.onBackPressed();
        activity.onBackPressed();
        assertTrue(search.isIconified());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vpStations).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tabLayout).getVisibility());
        assertEquals(View.GONE, found.getVisibility());
        assertFalse(activity.isFinishing());
    }

    /**
     * The station screen is set up and left alone; only the visit it records is used.
     */
    private void open(int stationId) {
        Intent intent = new Intent(activity, OneStationActivity.class).putExtra("station_id", stationId);
        Robolectric.buildActivity(OneStationActivity.class, intent).setup();
    }

    /**
     * Assumes the fragment manager lists the tab fragments in tab order, with tab 0 first.
     */
    private RecyclerView tab(int position) {
        return (RecyclerView) activity.getSupportFragmentManager().getFragments().get(position).getView();
    }

}
