/*
 * Hosts a three-step browse inside one container: the genre list, then the sub-genres of a chosen
 * genre, then the stations of a chosen sub-genre. Each later step replaces the previous one and is
 * pushed on the back stack. The fragments call back into the activity to navigate and to toggle
 * the shared progress bar. For stations it drives the shared GenreStationsPresenter: it sets the
 * genre id and asks for the first page, then receives lists through the GenreStationsScreen
 * methods and forwards them to the current StationsFragment.
 */
package com.rendavik.volna.radiovolna.ui.by_genre;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendavik.volna.radiovolna.R;
import com.rendavik.volna.radiovolna.model.Genre;
import com.rendavik.volna.radiovolna.model.Station;
import com.rendavik.volna.radiovolna.model.SubGenre;
import com.rendavik.volna.radiovolna.ui.by_genre.presenter.GenreStationsPresenter;
import com.rendavik.volna.radiovolna.ui.by_genre.presenter.GenreStationsScreen;
import com.rendavik.volna.radiovolna.ui.by_genre.screen.GenresFragment;
import com.rendavik.volna.radiovolna.ui.by_genre.screen.SubGenresFragment;
import com.rendavik.volna.radiovolna.ui.common.BottomBarActivity;
import com.rendavik.volna.radiovolna.ui.common.IndeterminateProgress;
import com.rendavik.volna.radiovolna.ui.stations.OneStationActivity;
import com.rendavik.volna.radiovolna.ui.stations.screen.StationsFragment;

import java.util.List;

import timber.log.Timber;

public class GenreActivity extends BottomBarActivity implements GenreStationsScreen, IndeterminateProgress, StationsFragment.StationListListener {
  private FragmentManager fragmentManager;
  /**
   * The last StationsFragment put in the container. It is null until a sub-genre is chosen and is
   * found again by its tag after recreation; the list callbacks skip the update while it is null.
   */
  private StationsFragment stationsFragment;

  private GenreStationsPresenter presenter;

  @BindView(R.id.container) FrameLayout container;
  @BindView(R.id.progressBar) ProgressBar progressBar;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_category);
    ButterKnife.bind(this);

    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);

    ActionBar actionBar = getSupportActionBar();
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setHomeButtonEnabled(true);


    fragmentManager = getSupportFragmentManager();

    presenter = GenreStationsPresenter.getInstance();
    presenter.attachView(this);

    // Only a fresh start adds the genre list. After recreation the fragment manager restores the
    // fragments itself, so adding again would stack a second copy in the container.
    if (savedInstanceState == null) {
      showGenres();
    } else {
      // Restores the title saved under "title" in onSaveInstanceState, for example the sub-genre
      // name that showStations set.
      setTitle(savedInstanceState.getCharSequence("title"));

      // The tag must match the one given in showStations, or the restored station list would stop
      // receiving pages.
      stationsFragment = (StationsFragment) fragmentManager.findFragmentByTag("StationsFragment");
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    outState.putCharSequence("title", getTitle());
    super.onSaveInstanceState(outState);
  }

  private void showGenres() {
    fragmentManager.beginTransaction()
            .add(R.id.container, GenresFragment.newInstance())
            .commit();
  }

  /**
   * The genre's id and name go in as fragment arguments, and the back stack entry lets back return
   * to the genre list.
   */
  public void showSubGenres(Genre genre) {
    fragmentManager.beginTransaction()
            .replace(R.id.container, SubGenresFragment.newInstance(genre.getId(), genre.getName()))
            .addToBackStack("SubGenresFragment")
            .commit();
  }

  public void showStations(SubGenre genre) {
    setTitle(genre.getName());

    stationsFragment = StationsFragment.newInstance();

    fragmentManager.beginTransaction()
            .replace(R.id.container, stationsFragment, "StationsFragment")
            .addToBackStack("StationsFragment")
            .commit();

    Timber.tag("GenreStationsTag").d("showOneGenre(), next 1");

    // The genre id has to be set before loadFirstPage, because fetchStations reads it to build
    // each request. The sub-genre's own id is what is sent as that genre id.
    presenter.setGenreId(genre.getId());
    presenter.loadFirstPage();
  }

  /**
   * Opens the player screen for one station, passing its id, its title and the getRF value as
   * extras.
   */
  public void openStation(Station station) {
    Intent intent = new Intent(this, OneStationActivity.class);
    intent.putExtra("station_id", station.getId());
    intent.putExtra("station_title", station.getTitle());
    intent.putExtra("station_rf", station.getRF());
    startActivity(intent);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // Up acts as back: it pops the top fragment, or closes the activity when the back stack is
        // empty.
        onBackPressed();

        return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // The presenter is a singleton that outlives this activity, so the view is detached here; the
    // next onCreate gets the same object from getInstance and attaches again.
    if (presenter != null) {
      presenter.detachView();
    }
  }


  @Override
  public void showProgress() {
    progressBar.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideProgress() {
    progressBar.setVisibility(View.GONE);
  }

  @Override
  public void showStations(List<Station> stations) {
    hideProgress();

    if (stationsFragment != null) {
      stationsFragment.showStations(stations);
    }
  }

  @Override
  public void appendStations(List<Station> stations, int page) {
    hideProgress();

    if (stationsFragment != null) {
      stationsFragment.addStations(stations);
    }
  }

  @Override
  public void showLoading() {
    // The loading state is shown through showProgress, which makes the progress bar visible.
    showProgress();
  }

  @Override
  public void hideLoading() {
    hideProgress();
  }

  @Override
  public void onStationClick(Station station, int position) {
    openStation(station);
  }

  @Override
  public void onListEvent(int listType) {
    // This activity holds a single station list, so the list type is not checked; loadNextPage
    // itself skips the request once a page came back empty.
    if (presenter != null) {
      presenter.loadNextPage();
    }
  }
}
