/*
 * Hosts a drill-down browser by location. The activity starts with the continents list in one
 * container. Each open method is called by the fragment now shown and replaces it with the next
 * level, pushing the old one onto the back stack. Picking a station leaves for a separate
 * activity, passing the station's id, title and rf as extras. The progress bar is shown and hidden
 * through the IndeterminateProgress methods.
 */
package com.rendavik.volna.radiovolna.ui.by_location;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendavik.volna.radiovolna.R;
import com.rendavik.volna.radiovolna.model.City;
import com.rendavik.volna.radiovolna.model.Continent;
import com.rendavik.volna.radiovolna.model.Country;
import com.rendavik.volna.radiovolna.model.Station;
import com.rendavik.volna.radiovolna.ui.by_location.screen.ContinentsFragment;
import com.rendavik.volna.radiovolna.ui.by_location.screen.CountriesFragment;
import com.rendavik.volna.radiovolna.ui.by_location.screen.OneCityFragment;
import com.rendavik.volna.radiovolna.ui.by_location.screen.OneCountryFragment;
import com.rendavik.volna.radiovolna.ui.common.BottomBarActivity;
import com.rendavik.volna.radiovolna.ui.common.IndeterminateProgress;
import com.rendavik.volna.radiovolna.ui.stations.OneStationActivity;

public class LocationActivity extends BottomBarActivity implements IndeterminateProgress {

    @BindView(R.id.progressBar) ProgressBar progressBar;
    @BindView(R.id.container) FrameLayout container;

    /**
     * Set in onCreate so every navigation method commits to the same manager; no open method may
     * run before onCreate has assigned it.
     */
    private FragmentManager fragmentManager;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        fragmentManager = getSupportFragmentManager();
        // On recreation the fragment manager restores the shown fragment and its back stack
        // itself, so adding the continents again would put a second fragment into the container.
        if (savedInstanceState == null) {
            showContinents();
        }
    }

    // this -> ContinentsFragment
    private void showContinents() {
        // This uses add with no back stack entry, so the continents are the root: pressing back
        // here leaves the activity instead of emptying the container.
        fragmentManager.beginTransaction().add(R.id.container, ContinentsFragment.newInstance()).commit();
    }

    // ContinentsFragment -> CountriesFragment
    public void openContinent(Continent continent) {
        // Each level is a replace plus addToBackStack, so back pops to the previous list;
        // continents, then a continent, then a country leaves two entries.
        fragmentManager.beginTransaction().replace(R.id.container, CountriesFragment.newInstance(continent.getId(), continent.getName()))
                .addToBackStack("CountriesFragment").commit();
    }

    // CountriesFragment -> OneCountryFragment
    public void openCountry(Country country) {
        fragmentManager.beginTransaction().replace(R.id.container, OneCountryFragment.newInstance(country.getId(), country.getName(), country.hasCities()))
                .addToBackStack("OneCountryFragment").commit();
    }

    // OneCountryFragment- > OneCityFragment
    public void openCity(City city) {
        // The city id is part of the back stack name because a city can open a sub-city of the
        // same fragment type, so each nested level gets its own name, for example
        // OneCityFragment12 then OneCityFragment34.
        fragmentManager.beginTransaction().replace(R.id.container, OneCityFragment.newInstance(city.getId(), city.getName(), city.hasSubCities()))
                .addToBackStack("OneCityFragment" + city.getId()).commit();
    }

    // OneCountryFragment|OneCityFragment -> OneStationActivity
    public void openStation(Station station) {
        Intent intent = new Intent(this, OneStationActivity.class);
        // The station goes over as three plain extras, not as the Station object; any rename of
        // these keys has to be matched where they are read.
        intent.putExtra("station_id", station.getId());
        intent.putExtra("station_title", station.getTitle());
        intent.putExtra("station_rf", station.getRF());
        startActivity(intent);
    }

    @Override // ActionBar
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow is routed to back handling, so it pops one fragment level,
            // and on the root continents screen it closes the activity.
            case android.R.id.home:
                onBackPressed(); // возврат назад (да, это работает на всю иерархию)
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public void showProgress() {
        // VISIBLE and GONE, not INVISIBLE, so the bar takes no layout space while hidden.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    // ------------------------------ Cycle ------------------------------

    @Override protected void onDestroy() {
        super.onDestroy();
    }
}
