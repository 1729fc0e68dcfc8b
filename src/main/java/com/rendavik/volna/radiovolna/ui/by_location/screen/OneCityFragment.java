/*
 * Shows one city in a ViewPager built by CitiesStationsPageAdapter: a sub-cities page and a
 * stations page if the city has sub-cities, otherwise stations only. As the view of
 * OneCityPresenter, chosen by city id, it runs the loads in order: sub-cities, then the first
 * stations page from showSubCities, then one more page per list event while the presenter has
 * more. Taps in either list go to the host LocationActivity, which also holds the title and
 * progress bar. Page fragment tags are saved and given to the adapter built after recreation.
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
import com.rendavik.volna.radiovolna.ui.by_location.presenter.OneCityPresenter;
import com.rendavik.volna.radiovolna.ui.by_location.presenter.OneCityScreen;
import com.rendavik.volna.radiovolna.ui.common.RecoverableFragmentPagerAdapter;
import com.rendavik.volna.radiovolna.ui.stations.screen.StationsFragment;

import java.util.Collections;
import java.util.List;

public class OneCityFragment extends Fragment
    implements OneCityScreen, CitiesFragment.CityListListener,
    StationsFragment.StationListListener {
  @BindView(R.id.tabLayout) TabLayout tabLayout;
  @BindView(R.id.viewPager) ViewPager viewPager;

  private LocationActivity activity;
  /**
   * Comes from the arguments. It sets the page count and decides whether sub-cities load before
   * stations.
   */
  private boolean hasSubCities;
  private int cityId;
  private String cityName;
  private OneCityPresenter presenter;
  private CitiesStationsPageAdapter pageAdapter;

  public static Fragment newInstance(int cityId, String cityName, boolean hasSubCities) {
    Bundle args = new Bundle();
    args.putInt("cityId", cityId);
    args.putString("cityName", cityName);
    args.putBoolean("hasSubCities", hasSubCities);
    Fragment fragment = new OneCityFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    Bundle args = getArguments();
    if (args != null) {
      cityId = args.getInt("cityId");
      cityName = args.getString("cityName");
      hasSubCities = args.getBoolean("hasSubCities");
    }

    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_view_pager, container, false);
    ButterKnife.bind(this, view);

    // Chosen by cityId from onCreate. This attach is matched by detachView in onDestroyView.
    presenter = OneCityPresenter.getInstance(cityId);
    presenter.attachView(this);

    // The host must be a LocationActivity, or this cast throws ClassCastException.
    activity = (LocationActivity) getActivity();
    activity.setTitle(cityName);

    // Null on first creation; after recreation the saved tags go to the new adapter.
    SparseArray<RecoverableFragmentPagerAdapter.FragmentTag> fragmentsTags = null;
    if (savedInstanceState != null) {
      fragmentsTags =
          savedInstanceState.getSparseParcelableArray("fragmentsTags");
    }

    // On Back from a sub-city the fragment makes its view again and keeps its adapter, whose page
    // fragments the ViewPager puts back with their lists.
    boolean back = pageAdapter != null;
    if (!back) {
      pageAdapter = createPageAdapter(fragmentsTags);
    }

    viewPager.setAdapter(pageAdapter);
    // Two pages get a tab strip linked to the pager; with a single stations page the tabs are
    // hidden.
    if (hasSubCities) {
      tabLayout.setupWithViewPager(viewPager);
    } else {
      tabLayout.setVisibility(View.GONE);
    }

    // Loading is started on first creation and on Back; after recreation nothing is requested here.
    if (savedInstanceState == null) {
      if (back) {
        // The sub-cities are still shown. The stations start again from the first page, as the
        // presenter, shared with the sub-city, has paged that one meanwhile.
        pageAdapter.getStationsFragment().setStations(Collections.<Station>emptyList());
        presenter.loadFirstPage();
      } else if (hasSubCities) {
        presenter.loadSubCities();
      } else {
        presenter.loadFirstPage();
      }
    }

    return view;
  }

  private CitiesStationsPageAdapter createPageAdapter(
      SparseArray<RecoverableFragmentPagerAdapter.FragmentTag> fragmentsTags) {
    return new CitiesStationsPageAdapter(getChildFragmentManager(), fragmentsTags) {
      @Override public int getCount() {
        // Read on each call, so the count follows hasSubCities: 2 with sub-cities, 1 without.
        return hasSubCities ? 2 : 1;
      }

      @Override protected Resources getResources() {
        return OneCityFragment.this.getResources();
      }
    };
  }

  @Override public void showSubCities(List<City> subCitiesList) {
    CitiesFragment fragment = pageAdapter.getCitiesFragment();
    // If the sub-cities page fragment does not exist yet, the list is dropped, but the stations
    // load below still starts.
    if (fragment != null) {
      fragment.addCities(subCitiesList);
    }

    presenter.loadFirstPage();
  }

  @Override public void showStations(List<Station> stationsList) {
    // Stations are added to what the page already holds; Back empties it first with setStations.
    // If there is no stations page fragment, the list is dropped, and the progress bar is hidden
    // either way.
    StationsFragment fragment = pageAdapter.getStationsFragment();
    if (fragment != null) {
      fragment.addStations(stationsList);
    }
    activity.hideProgress();
  }

  @Override
  public void appendStations(List<Station> stationList, int page) {
    // Takes the same path as showStations, so each later page is appended after the earlier ones.
    StationsFragment fragment = pageAdapter.getStationsFragment();
    if (fragment != null) {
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
    // A list event from the stations page loads the next page only while getHasMore is true; after
    // that, events do nothing.
    if (presenter.getHasMore()) {
      presenter.loadNextPage();
    }
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    // Saved so the adapter built after recreation receives these tags in onCreateView.
    outState.putSparseParcelableArray("fragmentsTags",
        pageAdapter.saveFragmentTags());

    super.onSaveInstanceState(outState);
  }

  @Override public void onDestroyView() {
    presenter.detachView();
    super.onDestroyView();
  }
}
