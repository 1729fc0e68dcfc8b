/*
 * Shows the user's favorite stations in a single StationsFragment under a toolbar with an up
 * button. FavoritePresenter, a shared singleton, is attached in onCreate and detached in
 * onDestroy; its database subscription pushes each station list into showStations, which fills the
 * fragment. A station tap opens OneStationActivity with the station's id, title and RF value.
 */
package com.rendavik.volna.radiovolna.ui.favorites;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendavik.volna.radiovolna.R;
import com.rendavik.volna.radiovolna.model.Station;
import com.rendavik.volna.radiovolna.ui.common.BottomBarActivity;
import com.rendavik.volna.radiovolna.ui.stations.OneStationActivity;
import com.rendavik.volna.radiovolna.ui.stations.screen.StationsFragment;

import java.util.List;

public class FavoriteActivity extends BottomBarActivity implements FavoriteScreen, StationsFragment.StationListListener {

    private FavoritePresenter presenter;
    private StationsFragment stationsFragment;
    private FragmentManager fragmentManager;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up button's taps arrive as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setTitle(R.string.favorite);

        presenter = FavoritePresenter.getInstance();
        presenter.attachView(this);
        fragmentManager = getSupportFragmentManager();
        // The fragment is added and loading started only on a fresh start. After recreation the
        // FragmentManager restores the fragment, which is looked up again so updates still reach
        // it.
        if (savedInstanceState == null) {
            stationsFragment = StationsFragment.newInstance();
            fragmentManager.beginTransaction()
                    .add(R.id.container, stationsFragment)
                    .commit();
            presenter.loadFavorites();
        } else {
            stationsFragment = (StationsFragment) fragmentManager.findFragmentById(R.id.container);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After detaching, lists still emitted by the presenter's subscription are dropped,
        // because it checks isViewAttached before using the view.
        presenter.detachView();
    }

    @Override
    public void showStations(List<Station> stations) {
        // stationsFragment is null if findFragmentById found nothing after recreation; updates are
        // then dropped.
        if (stationsFragment != null) {
            stationsFragment.setLoading(false);
            // Each emission replaces the fragment's whole list and ends its loading state.
            stationsFragment.setStations(stations);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up behaves exactly like Back.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Favorites come from one getFavoriteStations query, so list events need no paging.
     */
    @Override
    public void onListEvent(int listType) {

    }

    @Override
    public void onStationClick(Station station, int position) {
        openStationScreen(station);
    }

    public void openStationScreen(Station station) {
        Intent intent = new Intent(FavoriteActivity.this, OneStationActivity.class);
        // These three extra keys are the same ones MainActivity uses when opening
        // OneStationActivity.
        intent.putExtra("station_id", station.getId());
        intent.putExtra("station_title", station.getTitle());
        intent.putExtra("station_rf", station.getRF());
        startActivity(intent);
    }
}
