/*
 * Shows one country in a ViewPager built by CitiesStationsPageAdapter: a cities page and a
 * stations page if the country has cities, otherwise stations only. As the view of
 * OneCountryPresenter, chosen by country id, it runs the loads in order: cities, then the first
 * stations page from showCities, then one more page per list event while the presenter has more.
 * Taps on a city or station go to the host LocationActivity, which also holds the title and
 * progress bar. Page fragment tags are saved with the state and given to the adapter built after
 * recreation.
 */
package com.rendavik.volna.radiovolna.ui.by_location.screen;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendavik.volna.radiovolna.R;
import com.rendavik.volna.radiovolna.model.City;
import com.rendavik.volna.radiovolna.model.Station;
import com.rendavik.volna.radiovolna.ui.by_location.LocationActivity;
import com.rendavik.volna.radiovolna.ui.by_location.components.CitiesStationsPageAdapter;
import com.rendavik.volna.radiovolna.ui.by_location.presenter.OneCountryPresenter;
import com.rendavik.volna.radiovolna.ui.by_location.presenter.OneCountryScreen;
import com.rendavik.volna.radiovolna.ui.common.RecoverableFragmentPagerAdapter;
import com.rendavik.volna.radiovolna.ui.stations.screen.StationsFragment;

import java.util.Collections;
import java.util.List;

public class OneCountryFragment extends Fragment
    implements OneCountryScreen, CitiesFragment.CityListListener, StationsFragment.StationListListener {
    @BindView(R.id.tabLayout) TabLayout tabLayout;
    @BindView(R.id.viewPager) ViewPager viewPager;

    private LocationActivity activity;
    /**
     * Comes from the arguments. With cities, the pager has two pages and cities load before
     * stations; without them, it has one page and stations load at once.
     */
    private boolean hasCities;
    private int countryId;
    private String countryName;
    private OneCountryPresenter presenter;
    private CitiesStationsPageAdapter pageAdapter;

    public static Fragment newInstance(int countryId, String countryName, boolean hasCities) {
        Bundle args = new Bundle();
        args.putInt("countryId", countryId);
        args.putString("countryName", countryName);
        args.putBoolean("hasCities", hasCities);
        Fragment fragment = new OneCountryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate. Missing keys give 0, null and false.
        Bundle args = getArguments();
        if (args != null) {
            countryId = args.getInt("countryId");
            countryName = args.getString("countryName");
            hasCities = args.getBoolean("hasCities");
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_pager, container, false);
        ButterKnife.bind(this, view);
        // Chosen by countryId from onCreate. This attach is matched by detachView in
        // onDestroyView.
        presenter = OneCountryPresenter.getInstance(countryId);
        presenter.attachView(this);
        // The host must be a LocationActivity, or this cast throws ClassCastException.
        activity = (LocationActivity) getActivity();
        activity.setTitle(countryName);

        // Null on first creation; after recreation the saved tags go to the new adapter.
        SparseArray<RecoverableFragmentPagerAdapter.FragmentTag> fragmentsTags = null;
        if (savedInstanceState != null) {
            fragmentsTags = savedInstanceState.getSparseParcelableArray(
                    "fragmentsTags");
        }

        // On Back the fragment makes its view again and keeps its adapter, whose page fragments
        // the ViewPager puts back with their lists.
        boolean back = pageAdapter != null;
        if (!back) {
            pageAdapter = createPageAdapter(fragmentsTags);
        }

        viewPager.setAdapter(pageAdapter);
        // Two pages get a tab strip linked to the pager; with a single stations page the tabs are
        // hidden.
        if (hasCities) {
            tabLayout.setupWithViewPager(viewPager);
        } else {
            tabLayout.setVisibility(View.GONE);
        }

        // Loading is started on first creation and on Back; after recreation nothing is requested
        // here.
        if(savedInstanceState == null) {
            if (back) {
                // The cities are still shown. The stations start again from the first page, as a
                // page that came while the view was gone was dropped.
                pageAdapter.getStationsFragment().setStations(Collections.<Station>emptyList());
                presenter.loadFirstPage();
            } else if (hasCities) {
                presenter.loadCities();
            } else {
                presenter.loadFirstPage();
            }
        }

        return view;
    }

    private CitiesStationsPageAdapter createPageAdapter(
        SparseArray<RecoverableFragmentPagerAdapter.FragmentTag> fragmentsTags) {
        return new CitiesStationsPageAdapter(
            getChildFragmentManager(),
            fragmentsTags) {
            @Override public int getCount() {
                // Read on each call, so the count follows hasCities: 2 with cities, 1 without.
                return hasCities ? 2 : 1;
            }

            @Override protected Resources getResources() {
                return OneCountryFragment.this.getResources();
            }
        };
    }

    @Override public void showCities(List<City> cityList) {
        CitiesFragment fragment = pageAdapter.getCitiesFragment();
        // If the cities page fragment does not exist yet, the list is dropped, but the stations
        // load below still starts.
        if(fragment != null) {
            fragment.addCities(cityList);
        }

        presenter.loadFirstPage();
    }

    @Override public void showStations(List<Station> stationList) {
        // Stations are added to what the page already holds; Back empties it first with
        // setStations. If there is no stations page fragment, the list is dropped, and the
        // progress bar is hidden in both cases.
        StationsFragment fragment = pageAdapter.getStationsFragment();
        if(fragment != null) {
            fragment.addStations(stationList);
        }
        activity.hideProgress();
    }

    @Override
    public void appendStations(List<Station> stationList, int page) {
        // Takes the same path as showStations, so each later page is appended after the earlier
        // ones.
        StationsFragment fragment = pageAdapter.getStationsFragment();
        if(fragment != null) {
            fragment.addStations(stationList);
        }
        activity.hideProgress();
    }

    @Override public void showLoading() {
        activity.showProgress();
    }

    @Override public void hideLoading() {
        activity.hideProgress();
    }

    @Override public void onCityClick(City city) {
        activity.openCity(city);
    }

    @Override public void onStationClick(Station station, int position) {
        activity.openStation(station);
    }

    @Override public void onListEvent(int listType) {
        // A list event from the stations page loads the next page only while getHasMore is true;
        // after that, events do nothing.
        if(presenter.getHasMore()) {
            presenter.loadNextPage();
        }
    }

    @Override public void onDestroyView() {
        presenter.detachView();
        super.onDestroyView();
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        // Saved so the adapter built after recreation receives these tags in onCreateView.
        outState.putSparseParcelableArray("fragmentsTags",
            pageAdapter.saveFragmentTags());

        super.onSaveInstanceState(outState);
    }
}
