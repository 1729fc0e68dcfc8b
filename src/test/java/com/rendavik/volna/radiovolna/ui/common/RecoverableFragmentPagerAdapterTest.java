/*
 * Checks that the country screen's city and station pages survive activity recreation. The test
 * walks the location lists down to one country and waits until both pager pages have loaded. It
 * then recreates the activity and expects a new top fragment whose adapter hands out the fragments
 * the fragment manager restored, already added and showing the same rows. All helpers read through
 * the shared controller, so after recreate they reach the new activity.
 */
package com.rendavik.volna.radiovolna.ui.common;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rendavik.volna.radiovolna.R;
import com.rendavik.volna.radiovolna.TestApp;
import com.rendavik.volna.radiovolna.ui.by_location.LocationActivity;
import com.rendavik.volna.radiovolna.ui.by_location.components.CitiesStationsPageAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static com.rendavik.volna.radiovolna.Rows.await;
import static com.rendavik.volna.radiovolna.Rows.row;
import static com.rendavik.volna.radiovolna.Rows.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/**
 * The tall screen qualifier lets each list lay out all the rows the test waits for at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class RecoverableFragmentPagerAdapterTest {
    /**
     * Set in the test before any helper runs; every helper goes through controller.get(), which
     * after recreate returns the new activity.
     */
    private ActivityController<LocationActivity> controller;

    @Before
    public void setUp() {
        // Runs before each test so every test starts from the same server and static state.
        TestApp.server();
        TestApp.resetStatics();
    }

    @Test
    public void countryPagesAreTheRestoredFragmentsAfterRecreation() {
        controller = Robolectric.buildActivity(LocationActivity.class).setup();
        // await polls topList until it returns a view with the given number of rows, here four,
        // and only then is the row named Europe clicked.
        row(await(this::topList, 4), R.id.tvName, "Europe").performClick();
        row(await(this::topList, 3), R.id.tvName, "Russia").performClick();
        // Both pages must have loaded their rows (two cities, five stations) before recreation;
        // otherwise there would be no restored content to compare with.
        await(() -> view(pages().getCitiesFragment()), 2);
        await(() -> view(pages().getStationsFragment()), 5);

        // Kept so the test can prove recreation built a new top fragment rather than reusing this
        // one.
        Fragment before = topFragment();

        controller.recreate();
        assertNotSame(before, topFragment());
        CitiesStationsPageAdapter pages = pages();
        // isAdded is true only for fragments the fragment manager holds, so a fresh unattached
        // copy from the adapter would fail here.
        assertTrue(pages.getCitiesFragment().isAdded());
        assertTrue(pages.getStationsFragment().isAdded());
        assertEquals(asList("Moscow", "Saint Petersburg"), texts(await(() -> view(pages.getCitiesFragment()), 2), R.id.tvName));
        assertEquals(5, await(() -> view(pages.getStationsFragment()), 5).getChildCount());
    }

    private Fragment topFragment() {
        return controller.get().getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Returns null while the container's fragment has no view or its root is not a list, which
     * keeps await polling.
     */
    private View topList() {
        View view = topFragment().getView();
        return view instanceof RecyclerView ? view : null;
    }

    /**
     * Expects the top fragment's view to contain the pager; before that it throws rather than
     * returning null.
     */
    private CitiesStationsPageAdapter pages() {
        return (CitiesStationsPageAdapter) ((ViewPager) topFragment().getView().findViewById(R.id.viewPager)).getAdapter();
    }

    /**
     * The adapter's page getters can be awaited before the pages exist, so a null fragment yields
     * null and await keeps waiting.
     */
    private static View view(Fragment fragment) {
        return fragment == null ? null : fragment.getView();
    }
}
