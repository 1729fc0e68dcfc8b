/*
 * Runs OneStationActivity for station 1 under Robolectric, moves the pager to the playlist page
 * and waits until every page is loaded and seven song rows are laid out. It then checks the song
 * order and what each item of a row's overflow menu starts. menu() does the menu work for every
 * check: it opens the popup, finds the popup's ListView among the window manager's views through
 * listIn, clicks the item with the given id and returns the started activity.
 */
package com.rendavik.volna.radiovolna.ui.stations.screen;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.rendavik.volna.radiovolna.R;
import com.rendavik.volna.radiovolna.TestApp;
import com.rendavik.volna.radiovolna.ui.stations.OneStationActivity;
import com.rendavik.volna.radiovolna.ui.stations.presenter.PlaylistPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.rendavik.volna.radiovolna.Rows.await;
import static com.rendavik.volna.radiovolna.Rows.laidOutTexts;
import static com.rendavik.volna.radiovolna.Rows.row;
import static com.rendavik.volna.radiovolna.Rows.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tall screen lets all seven rows lay out at once, which the wait in the test counts on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class PlaylistFragmentTest {
    private OneStationActivity activity;

    @Before
    public void setUp() {
        TestApp.server();
        TestApp.resetStatics();
    }

    @Test
    public void pagesSongsAndMoreMenuSearchesAndShares() {
        Intent intent = new Intent().putExtra("station_id", 1).putExtra("station_title", "Radio Volna");
        activity = Robolectric.buildActivity(OneStationActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // The adapter may not exist yet when setup() returns, so the test idles until it does
        // before selecting page 1.
        TestApp.idleUntil(() -> pager.getAdapter() != null);
        pager.setCurrentItem(1);
        PlaylistFragment playlist = (PlaylistFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        RecyclerView songs = await(playlist::getView, 7);
        // Waits for paging to end and for all seven rows to be laid out; checking sooner could see
        // only part of the list.
        TestApp.idleUntil(() -> !PlaylistPresenter.forStation(1).getHasMore()
                && laidOutTexts(songs, R.id.tvSong).size() == 7);
        assertEquals(asList("Gruppa krovi", "Radio Ga Ga", "Vladivostok 2000", "Help!", "Iskala", "Waterloo",
                "Bespechnyy angel"), texts(songs, R.id.tvSong));
        View queen = row(songs, R.id.tvSong, "Radio Ga Ga");

        Intent web = menu(queen, R.id.more_menu_google);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.google.com/#q=Queen+Radio+Ga+Ga", web.getDataString());

        // Without the YouTube package the item shows only a toast and starts nothing.
        menu(queen, R.id.more_menu_youtube);
        assertEquals("YouTube is not installed", ShadowToast.getTextOfLatestToast());
        // With the package registered, the same tap takes the search path instead.
        PackageInfo youtube = new PackageInfo();
        youtube.packageName = "com.google.android.youtube";
        shadowOf(activity.getPackageManager()).installPackage(youtube);
        Intent search = menu(queen, R.id.more_menu_youtube);
        assertEquals(Intent.ACTION_SEARCH, search.getAction());
        assertEquals("com.google.android.youtube", search.getPackage());
        assertEquals("Queen Radio Ga Ga", search.getStringExtra("query"));

        Intent chooser = menu(queen, R.id.more_menu_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Queen - Radio Ga Ga", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Opens the row's "more" menu, taps the item and returns the activity started, if any. */
    private Intent menu(View row, int itemId) {
        row.findViewById(R.id.ivMore).performClick();
        // Idling lets the popup's window be attached before the views are searched.
        shadowOf(getMainLooper()).idle();
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        ListView items = null;
        // The first window holding a ListView wins; if none does, items stays null and the next
        // loop throws a NullPointerException.
        for (View window : windows) items = items != null ? items : listIn(window);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // The loop does not stop at a match, and the clicked view is null, so only the
            // position and id reach the listener.
            if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == itemId) items.performItemClick(null, i, i);
        }
        shadowOf(getMainLooper()).idle();
        // Once idling has run the item's handler, this gives null when nothing was started, and it
        // takes the returned intent off the shadow's queue.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Depth-first: the view itself, then each child in order; returns null when the subtree has no
     * ListView.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
