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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        TestApp.server();
        TestApp.resetStatics();
    }

    @Test
    public void recommendedTabPagesTheCountryStationsUntilAnEmptyPage() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        TestApp.idleUntil(() -> !MainPresenter.getInstance().getHasMore());
        assertEquals(Arrays.asList("Radio Volna", "Volna Rock", "Zelenograd Jazz", "Khimki Pop", "Волна Невы"),
                rows(tab(0)));
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void failedRecommendedLoadHidesTheProgressBar() {
        TestApp.server().setIpCountry("XX");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        TestApp.idleUntil(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        TestApp.server().setIpCountry("RU");
        assertTrue(rows(tab(0)).isEmpty());
    }

    @Test
    public void visitedTabListsOpenedStationsNewestFirst() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        open(1);
        TestApp.idleUntil(() -> rows(tab(1)).size() == 1);
        open(2);
        TestApp.idleUntil(() -> rows(tab(1)).size() == 2);
        assertEquals(Arrays.asList("Volna Rock", "Radio Volna"), rows(tab(1)));
        TextView description = tab(1).getChildAt(0).findViewById(R.id.tvDescription);
        assertTrue(description.getText().toString().startsWith("55.7512, 37.6184"));
    }

    @Test
    public void searchShowsResultsInsteadOfTabsAndOpensAResult() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        CustomSearchView search = activity.findViewById(R.id.miSearch);
        RecyclerView found = activity.findViewById(R.id.rvFoundStations);

        search.findViewById(R.id.search_button).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.vpStations).getVisibility());
        assertEquals(View.VISIBLE, found.getVisibility());

        search.setQuery("vol", false);
        TestApp.idleUntil(() -> rows(found).size() == 2);
        assertEquals(Arrays.asList("Radio Volna", "Volna Rock"), rows(found));
        search.setQuery("vo", false);
        assertTrue(rows(found).isEmpty());

        search.setQuery("rock", false);
        TestApp.idleUntil(() -> rows(found).size() == 1);
        found.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OneStationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("station_id", -1));

        activity.onBackPressed();
        activity.onBackPressed();
        assertTrue(search.isIconified());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vpStations).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tabLayout).getVisibility());
        assertEquals(View.GONE, found.getVisibility());
        assertFalse(activity.isFinishing());
    }

    private void open(int stationId) {
        Intent intent = new Intent(activity, OneStationActivity.class).putExtra("station_id", stationId);
        Robolectric.buildActivity(OneStationActivity.class, intent).setup();
    }

    private RecyclerView tab(int position) {
        return (RecyclerView) activity.getSupportFragmentManager().getFragments().get(position).getView();
    }

    private static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tvName)).getText().toString());
        }
        return titles;
    }
}
