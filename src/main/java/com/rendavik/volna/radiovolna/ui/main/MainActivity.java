/*
 * Runs the app's main screen: a two-tab pager of station lists (recommended and visited) and a
 * search box that swaps the pager for a list of search results. MainPresenter supplies the data
 * and calls back through the MainScreen methods, which route recommended pages to the first tab's
 * fragment, visited stations to the second, and search hits into the local results list. Tab
 * fragments survive recreation through tags saved in onSaveInstanceState and handed back to the
 * pager adapter in setupViewPager. Toolbar buttons open the favorites, location and genre screens,
 * and station taps open OneStationActivity.
 */
package com.rendavik.volna.radiovolna.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendavik.volna.radiovolna.R;
import com.rendavik.volna.radiovolna.model.Station;
import com.rendavik.volna.radiovolna.ui.by_genre.GenreActivity;
import com.rendavik.volna.radiovolna.ui.by_location.LocationActivity;
import com.rendavik.volna.radiovolna.ui.common.BottomBarActivity;
import com.rendavik.volna.radiovolna.ui.common.RecoverableFragmentPagerAdapter;
import com.rendavik.volna.radiovolna.ui.custom.CustomSearchView;
import com.rendavik.volna.radiovolna.ui.favorites.FavoriteActivity;
import com.rendavik.volna.radiovolna.ui.stations.OneStationActivity;
import com.rendavik.volna.radiovolna.ui.stations.components.StationListAdapter;
import com.rendavik.volna.radiovolna.ui.stations.screen.StationsFragment;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BottomBarActivity implements SearchView.OnQueryTextListener,
        View.OnClickListener, MainScreen, StationListAdapter.OnStationClickListener, StationsFragment.StationListListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.vpStations)
    ViewPager vpStations;
    @BindView(R.id.rvFoundStations)
    RecyclerView rvFoundStations;
    @BindView(R.id.ivLogo)
    ImageView ivLogo;
    @BindView(R.id.miSearch)
    CustomSearchView miSearch;
    @BindView(R.id.emptyView)
    View emptyView;

    private ViewPagerAdapter pagerAdapter;
    private MainPresenter presenter;
    /**
     * Backing list for the search results; it is never reassigned, only cleared and refilled in
     * place, each time followed by notifyDataSetChanged on stationAdapter.
     */
    private List<Station> stations;
    private StationListAdapter stationAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // The presenter is a process-wide singleton; attaching here lets its callbacks reach this
        // activity until onDestroy detaches it.
        presenter = MainPresenter.getInstance();
        presenter.attachView(this);

        setupSearchResults();
        setupViewPager(savedInstanceState);
        // Starts in the browsing state, with the results list hidden and the tabs and pager shown,
        // the same state the search close listener restores.
        rvFoundStations.setVisibility(View.GONE);
        tabLayout.setVisibility(View.VISIBLE);
        vpStations.setVisibility(View.VISIBLE);
        setupToolbarButtons();
        setupSearch();
        // A load is started only on a fresh start; after recreation the pager restores its
        // fragments from the saved tags and no new load is issued.
        if (savedInstanceState == null) {
            presenter.loadStations();
        }
    }

    private void setupSearchResults() {
        stations = new ArrayList<>();
        stationAdapter = new StationListAdapter(stations);
        stationAdapter.setOnStationClickListener(this);
        rvFoundStations.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.list_divider));
        rvFoundStations.addItemDecoration(decoration);
        rvFoundStations.setAdapter(stationAdapter);
    }

    private void setupViewPager(Bundle savedInstanceState) {
        // Stays null on a fresh start, so the adapter gets no saved tags; on recreation it holds
        // the tags written under the same "fragmentsTags" key in onSaveInstanceState.
        SparseArray<RecoverableFragmentPagerAdapter.FragmentTag> fragmentsTagsStorage = null;
        if (savedInstanceState != null) {
            fragmentsTagsStorage = savedInstanceState.getSparseParcelableArray("fragmentsTags");
        }
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentsTagsStorage);
        vpStations.setAdapter(pagerAdapter);
        // The tabs are built from the adapter's count and getPageTitle, giving two tabs.
        tabLayout.setupWithViewPager(vpStations);
    }

    private void setupToolbarButtons() {
        toolbar.findViewById(R.id.miFavorites).setOnClickListener(this);
        toolbar.findViewById(R.id.miCountries).setOnClickListener(this);
        toolbar.findViewById(R.id.miGenres).setOnClickListener(this);
    }

    /**
     * Expanding the search box hides the logo and tabs and shows the results list, closing it does
     * the reverse and empties the results, and every text change goes to onQueryTextChange.
     */
    private void setupSearch() {
        miSearch.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivLogo.setVisibility(View.INVISIBLE);
                vpStations.setVisibility(View.GONE);
                tabLayout.setVisibility(View.GONE);
                rvFoundStations.setVisibility(View.VISIBLE);
            }
        });
        miSearch.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                ivLogo.setVisibility(View.VISIBLE);
                rvFoundStations.setVisibility(View.GONE);
                vpStations.setVisibility(View.VISIBLE);
                tabLayout.setVisibility(View.VISIBLE);
                // Clearing on close means reopening the search starts from an empty list rather
                // than the previous hits.
                stations.clear();
                stationAdapter.notifyDataSetChanged();
                // Returning false leaves the close to SearchView's default handling.
                return false;
            }
        });

        emptyView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the search box width is set
                // once, from emptyView's width measured after the first layout pass; without the
                // removal it would run again on every layout.
                emptyView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width = emptyView.getMeasuredWidth();
                miSearch.setMaxWidth(width);
            }
        });

        miSearch.setOnQueryTextListener(this);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Fewer than three characters clears earlier results and starts no search; for example
        // "ab" (length 2) empties the list, while "abc" (length 3) goes to the presenter.
        if (newText.length() < 3) {
            clearFoundStations();
            return false;
        }

        presenter.searchStations(newText);
        // Returning true marks the text change as handled here.
        return true;
    }

    private void clearFoundStations() {
        // The size check skips a needless adapter refresh when the list is already empty.
        if (stations.size() > 0) {
            stations.clear();
            stationAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showFoundStations(List<Station> stations) {
        progressBar.setVisibility(View.GONE);
        this.stations.clear();
        this.stations.addAll(stations);
        stationAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.miFavorites:
                startActivity(new Intent(this, FavoriteActivity.class));
                break;
            case R.id.miCountries:
                startActivity(new Intent(this, LocationActivity.class));
                break;
            case R.id.miGenres:
                startActivity(new Intent(this, GenreActivity.class));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While the search box is expanded, Back collapses it instead of leaving the activity; a
        // second Back then goes to the default handling.
        if (!miSearch.isIconified()) {
            miSearch.setIconified(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void showStations(List<Station> stations) {
        progressBar.setVisibility(View.GONE);
        // The first recommended page replaces the first tab's list, while later pages arrive
        // through appendStations and are added to it.
        pagerAdapter.getRecommendFragment().setStations(stations);
    }

    @Override
    public void appendStations(List<Station> stations, int page) {
        progressBar.setVisibility(View.GONE);
        // The page argument is not used; the next page is added after the stations already shown.
        pagerAdapter.getRecommendFragment().addStations(stations);
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showVisitedStations(List<Station> stations) {
        // The visited tab's fragment is still null if the adapter has neither created nor restored
        // it yet, and a list arriving then is dropped.
        StationsFragment fragment = pagerAdapter.getVisitedFragment();
        if (fragment != null) {
            fragment.setLoading(false);
            fragment.setStations(stations);
        }
    }

    /**
     * Two-page adapter that keeps direct references to both tab fragments so presenter results can
     * be routed to them. The base class calls createMissingFragment to build a fragment and
     * setFragmentAt to hand back one restored from saved tags; both fill the same two fields,
     * keyed by position 0 (recommended) and 1 (visited).
     */
    class ViewPagerAdapter extends RecoverableFragmentPagerAdapter {

        StationsFragment recommendFragment;
        StationsFragment visitedFragment;

        public StationsFragment getRecommendFragment() {
            return recommendFragment;
        }

        public StationsFragment getVisitedFragment() {
            return visitedFragment;
        }

        ViewPagerAdapter(FragmentManager fm, SparseArray<FragmentTag> tagsStorage) {
            super(fm, tagsStorage);
        }

        @Override
        protected void createMissingFragment(int position) {
            switch (position) {
                case 0:
                    // List type 1 marks the recommended list, and onListEvent uses the same value
                    // to decide when to load the next page.
                    recommendFragment = StationsFragment.forListType(1);
                    break;
                case 1:
                    // List type 3 marks the visited list, whose list events load no further pages.
                    visitedFragment = StationsFragment.forListType(3);
                    break;
            }
        }

        @Override
        protected void setFragmentAt(int position, Fragment fragment) {
            switch (position) {
                case 0:
                    recommendFragment = (StationsFragment) fragment;
                    break;
                case 1:
                    visitedFragment = (StationsFragment) fragment;
                    break;
            }
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return checkFragment(recommendFragment, position);
                case 1:
                    return checkFragment(visitedFragment, position);
            }
            // Any position other than 0 or 1 hands null to checkFragment.
            return checkFragment(null, position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.recommend);
                case 1:
                    return getString(R.string.visited);
            }
            return null;
        }

        @Override
        public int getCount() {
            // Must stay in step with the switch cases above, which handle only positions 0 and 1.
            return 2;
        }
    }

    @Override
    public void onStationClicked(Station station) {
        Intent intent = new Intent(MainActivity.this, OneStationActivity.class);
        intent.putExtra("station_id", station.getId());
        intent.putExtra("station_title", station.getTitle());
        intent.putExtra("station_rf", station.getRF());
        startActivity(intent);
    }

    @Override
    public void onStationClick(Station station, int position) {
        Intent intent = new Intent(MainActivity.this, OneStationActivity.class);
        intent.putExtra("station_id", station.getId());
        intent.putExtra("station_title", station.getTitle());
        intent.putExtra("station_rf", station.getRF());
        startActivity(intent);
    }

    @Override
    public void onListEvent(int listType) {
        // list type 1 is the recommended tab
        if (listType == 1) {
            presenter.loadNextPage();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After detaching, MainPresenter's callbacks skip this activity, since each checks
        // isViewAttached before using the view.
        presenter.detachView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the pager's fragment tags under the key that setupViewPager reads back on
        // recreation.
        outState.putSparseParcelableArray("fragmentsTags", pagerAdapter.saveFragmentTags());
        super.onSaveInstanceState(outState);
    }
}
